/*
 * Outcome of building a request: validity, error text and the payload to send.
 */
package pbs.common;

import org.json.JSONObject;

public class RequestResult {
    public boolean success;
    public String message;
    public JSONObject payload;
}
