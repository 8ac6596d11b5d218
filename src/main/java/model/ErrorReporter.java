package model;

/**
 * Holds the last error of the card-reader tasks: a short message (read back as the error code)
 * and its details (an exception's text), plus whether the last server reply was decoded whole.
 * One instance per process; the tasks set it under several names.
 */
public final class ErrorReporter {
    private static ErrorReporter instance;

    private String errorCode = "";
    private String errorDescription = "";
    private boolean status;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setErrorCode(String message) {
        errorCode = message == null ? "" : message;
    }

    public void setMessage(String message) {
        setErrorCode(message);
    }

    public void setErrorMessage(String message) {
        setErrorCode(message);
    }

    public void setErrorDetail(String detail) {
        errorDescription = detail == null ? "" : detail;
    }

    public void setErrorDetails(String detail) {
        setErrorDetail(detail);
    }

    public void setStackTrace(String detail) {
        setErrorDetail(detail);
    }

    public void report(String detail) {
        setErrorDetail(detail);
    }
}
