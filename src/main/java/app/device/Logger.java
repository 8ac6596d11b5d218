package app.device;

/**
 * Static info logging for the card-reader stack, handed on to app.log.Logger.
 */
public final class Logger {

    private static final String TAG = "CardReader";

    private Logger() {
    }

    public static void logInfo(String msg) {
        app.log.Logger.getInstance().info(TAG, msg);
    }
}
