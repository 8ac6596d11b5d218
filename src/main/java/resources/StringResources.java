package resources;

import com.dornevia.digitalservices.R;

/**
 * The string resources of the card-reader tasks under the name those tasks use for them; each
 * is the id of the app's string of the same name.
 */
public final class StringResources {
    public static final int error = R.string.error;
    public static final int loading_message = R.string.loading_message;
    public static final int FAIL_MESSAGE = R.string.FAIL_MESSAGE;
    public static final int LOADING_MESSAGE = R.string.LOADING_MESSAGE;
    public static final int MERCHANT_NAME = R.string.MERCHANT_NAME;
    public static final int deviceConnectFailed = R.string.deviceConnectFailed;
    public static final int deviceConnected = R.string.deviceConnected;
    public static final int deviceDisconnected = R.string.deviceDisconnected;
    public static final int default_failure_message = R.string.default_failure_message;
    public static final int processing_message = R.string.processing_message;
    public static final int sending_response_message = R.string.sending_response_message;
    public static final int PLEASE_WAIT = R.string.PLEASE_WAIT;
    public static final int emptyFieldErrorMessage = R.string.emptyFieldErrorMessage;
    public static final int ifscNotFoundMessage = R.string.ifscNotFoundMessage;
    public static final int alertTitle = R.string.alertTitle;

    private StringResources() {
    }
}
