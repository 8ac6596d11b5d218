package request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import pbs.common.PbsCommon;

/**
 * Starts the outer request of a BC API call: the method id, the session id of the current
 * session and whether the inner request is encrypted. The tasks add the merchant fields.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    public static JSONObject build(Context context, int methodId, boolean encrypted) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("MethodId", methodId);
        request.put("SessionId", PbsCommon.getInstance().getSessionId());
        request.put("IsEncrypt", encrypted);
        return request;
    }
}
