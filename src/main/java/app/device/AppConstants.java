package app.device;

/**
 * Settings shared by the card-reader stack's BC API tasks. EMPTY_TEXT and connectionMode are
 * written at run time (FormUtils keeps the saved reader address in EMPTY_TEXT).
 */
public final class AppConstants {

    /** Requests are wrapped and encrypted with the session key (PbsCommon.buildRequest). */
    public static final boolean SECURE_MODE = true;
    /** Replies carry encrypted payloads (ClientValidationTask). */
    public static final boolean PAYLOAD_ENCRYPTION = true;
    public static final boolean IS_ENCRYPT = true;
    public static final boolean DATA_KEY = true;
    /** Sent as IsEncrypt and used as the key of the plain-mode request wrapping. */
    public static final String FLAG_ENABLED = "1";

    public static final String LEVEL_ONE = "1";
    public static final String CHANNEL_ID = LEVEL_ONE;

    public static final String SERVICE_AEPS = "AEPS";
    public static final String SERVICE_MICRO_ATM = "MATM";

    public static final String ERROR_UNAVAILABLE_MSG = "Service is unavailable, please try again later.";

    public static String EMPTY_TEXT = "";
    /** 1: the reader is reached without a saved Bluetooth address. */
    public static int connectionMode = 0;

    private AppConstants() {
    }
}
