package app.log;

/**
 * Static debug logging for the card-reader tasks, through Logger's level; the tasks call it as
 * log, logDebug or debug.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void debug(String tag, String msg) {
        Logger.getInstance().debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }
}
