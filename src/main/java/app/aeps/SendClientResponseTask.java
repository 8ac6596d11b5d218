/*
 * Forwards the stored client response, display message, response code and client reference to the
 * URL set in MerchantConfig, and reports whether that endpoint accepted them. The body is plain
 * JSON built here, not a PbsCommon payload, and the reply is parsed directly. The caller must pass
 * an Integer as the first execute argument. It is echoed back as arg2 so the handler can tell
 * which request finished.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.AppConstants;
import app.device.Logger;
import app.log.DebugLogger;
import resources.StringResources;
import model.MerchantConfig;
import model.ResponseStore;
import app.ui.LoadingDialog;
import pbs.common.ServerResponse;
import pbs.network.HttpClient;

public class SendClientResponseTask extends AsyncTask
{
    private String tag = "SendClientResponseControllerSDK";
    private String url;
    private Context context;
    private Handler handler;
    private LoadingDialog dialog;
    /**
     * Set on the worker thread in runInBackground and read on the UI thread in handleResult;
     * AsyncTask makes the write visible to onPostExecute.
     */
    private int requestCode;
    private ResponseStore responseStore;

    public SendClientResponseTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // The URL is read once, so a later change to MerchantConfig does not affect this instance.
        this.url = MerchantConfig.getInstance().getClientResponseUrl();
        responseStore = ResponseStore.getStoredInstance();
    }

    private ServerResponse sendRequest()
    {
        ServerResponse response = new ServerResponse();


            // The body is built once for the log line and again for the post; both read the same
            // ResponseStore fields.
            Logger.logInfo(tag+" Request :"+buildRequestBody());
            String responseStr=HttpClient.post(url, buildRequestBody().getBytes());
            response = parseResponse(responseStr);
            Logger.logInfo(tag+" Response :"+responseStr);


        return  response;
    }


    /**
     * Starts from "fail" and switches to "success" only for code "0" or "1". A missing
     * ResponseCode reads as "" and stays "fail", and a reply that is not valid JSON yields the
     * unavailable constant.
     */
    private ServerResponse parseResponse(String response) {

        ServerResponse serverResponse = new ServerResponse();
        String message = "fail";

        try {
            DebugLogger.debug(tag, "validateResponse: " + response);
            JSONObject responseObject = new JSONObject(response);
            String ResponseCode = responseObject.optString("ResponseCode");
            if (ResponseCode.equalsIgnoreCase("0") || ResponseCode.equalsIgnoreCase("1")) {
                message = "success";

            }
            serverResponse.message = message;
        } catch (Exception exception) {
            serverResponse.message = AppConstants.ERROR_UNAVAILABLE_MSG;
        }


        return serverResponse;
    }



    /**
     * Copies the four ResponseStore fields into a fresh JSONObject and returns its text.
     */
    private String buildRequestBody() {

        JSONObject request = null;
        try {
            request = new JSONObject();
            request.put("ClientResponse", responseStore.getClientResponse());
            request.put("DisplayMessage", responseStore.getDisplayMessage());
            request.put("ResponseCode", responseStore.getResponseCode());
            request.put("ClientRefID", responseStore.getClientRefId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request.toString();
    }

    protected ServerResponse runInBackground(Object... objects) {
        // The first execute argument must be an Integer; a missing argument or another type makes
        // this line throw.
        requestCode = (Integer) objects[0];
        return sendRequest();
    }

    /**
     * Unlike the transaction tasks, there is no isSuccessfulTransaction check, so the handler
     * always gets a message. It carries arg1 1 with no obj on success, arg1 0 with the message
     * text otherwise, and arg2 set to the request code in both cases.
     */
    protected void handleResult(ServerResponse result) {

        super.onPostExecute(result);
        if(dialog!=null)
            dialog.dismiss();

            Message msg;
            if(result.message.equals("success")) {
                msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = requestCode;
                handler.sendMessage(msg);

            } else {
                msg = new Message();
                msg.obj = result.message;
                msg.arg1 = 0;
                msg.arg2 = requestCode;
                handler.sendMessage(msg);
            }


    }


    @Override
    protected Object doInBackground(Object[] objects) {
        return runInBackground(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((ServerResponse)o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses the sending-response text rather than the processing text used by the transaction
        // tasks.
        dialog=new LoadingDialog(context,context.getString(StringResources.sending_response_message));
        dialog.show();
    }

}
