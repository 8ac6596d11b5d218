package app.device2;

/**
 * Text for the reader's errors: type 1 is a numeric device code from onFailure, type 2 an EMV
 * message that is shown as it is.
 */
final class ErrorCatalog {

    private static final ErrorCatalog INSTANCE = new ErrorCatalog();

    private ErrorCatalog() {
    }

    static ErrorCatalog getInstance() {
        return INSTANCE;
    }

    String getMessage(String errorCode, int errorType) {
        if (errorType == 2) {
            return errorCode;
        }
        return "Card reader error " + errorCode;
    }
}
