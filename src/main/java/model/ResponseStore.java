package model;

/**
 * The last BC API reply of the session in the form the client gets it back (ClientRes, display
 * message, response code, client reference), posted to the client by SendClientResponseTask.
 */
public final class ResponseStore {
    private static ResponseStore instance;

    private String clientResponse;
    private String displayMessage;
    private String responseCode;
    private String clientRefId;

    private ResponseStore() {
    }

    public static synchronized ResponseStore getInstance() {
        if (instance == null) {
            instance = new ResponseStore();
        }
        return instance;
    }

    /** The instance the tasks of this session have filled. */
    public static ResponseStore getStoredInstance() {
        return getInstance();
    }

    public String getClientResponse() {
        return clientResponse;
    }

    public void setClientResponse(String clientResponse) {
        this.clientResponse = clientResponse;
    }

    public void setClientRes(String clientRes) {
        setClientResponse(clientRes);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getClientRefId() {
        return clientRefId;
    }

    public void setClientRefId(String clientRefId) {
        this.clientRefId = clientRefId;
    }
}
