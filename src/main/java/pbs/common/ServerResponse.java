/*
 * Decoded server reply: success flag, error text, payload and numeric code.
 */
package pbs.common;

import org.json.JSONObject;

public class ServerResponse {
    public boolean success;
    public String message;
    public JSONObject data;
    public int responseCode;
}
