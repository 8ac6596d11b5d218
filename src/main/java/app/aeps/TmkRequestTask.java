/*
 * Sends a key request tied to a hardware serial number and reports whether the server accepted it.
 * The header comes from RequestBuilder with method id 42 plus merchant fields. The hash inputs are
 * all blank with a "0" amount, and the body carries a generated RRN, the serial number and an
 * empty terminal id. Only the response code decides the outcome, and no shared store is written.
 * The result always reaches the caller's Handler; there is no PbsCommon error dialog path. A
 * ProgressDialog is shown while the request runs and dismissed in onPostExecute.
 */
package app.aeps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.AppConstants;
import app.device.Base64Util;
import app.device.Logger;
import app.log.DebugLogger;
import resources.StringResources;
import model.ErrorReporter;
import model.HsmKeyData;
import model.MerchantConfig;
import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;
import pbs.network.HttpClient;
import request.RequestBuilder;

public class TmkRequestTask extends AsyncTask
{
    private String tag = "TMKTwoRequestController";
    private String url;
    private Context context;
    private Handler handler;
    /**
     * Supplied by the caller and sent as HwSrNo in the body.
     */
    private String hwSerialNo;
    private int methodId = 42;
    private ProgressDialog progressDialog;
    /**
     * Created empty in the constructor and sent to the handler on success.
     */
    HsmKeyData keyData;
    private MerchantConfig config;

    public TmkRequestTask(Context context, Handler handler, String hwSerialNo) {
        this.context = context;
        this.handler = handler;
        this.hwSerialNo = hwSerialNo;
        config = MerchantConfig.getInstance();
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/AckHSM";
        keyData = new HsmKeyData();
    }


    /**
     * Yields "success" for code "0". Any other code yields "fail" followed directly by the
     * server's ResponseMessage, or by the default failure text when that is blank: a
     * ResponseMessage of "Key not found" gives "failKey not found". A parse exception yields the
     * unavailable constant.
     */
    private ServerResponse parseResponse(String response)
    {
        String message = "success";

        ServerResponse serverResult = PbsCommon.getInstance().parseResponse(response);
        try {

            JSONObject object = serverResult.data;
            object.optString("RequestId");
            object.optString("DisplayMessage");
            String ResponseMessage = object.optString("ResponseMessage");
            String ResponseCode = object.optString("ResponseCode");
            String ResponseData = object.optString("ResponseData");

            DebugLogger.debug(tag, "validateResponse: " + ResponseData);
            // Code "0" is the only success; unlike the transaction tasks, no error resolution
            // through Base64Util is used.
            if (ResponseCode.trim().equals("0")) {

                message = "success";
            } else {

                // trim means a ResponseMessage of only spaces counts as blank and falls back to
                // the default text.
                if (ResponseMessage.trim().length() > 0) {

                    message = "fail"+ResponseMessage;
                } else
                    message = "fail"+context.getString(StringResources.default_failure_message);


            }
            serverResult.message = message;
        } catch (Exception e)
        {
            // Any exception sets the unavailable constant and records the exception text in
            // ErrorReporter.
            serverResult.message=AppConstants.ERROR_UNAVAILABLE_MSG;
            // report error
            ErrorReporter.getInstance().setErrorMessage(serverResult.message);
            ErrorReporter.getInstance().setErrorDetails(e.toString());

        }


        return serverResult;
    }


    /**
     * On the background thread, the header is filled, hash inputs are cleared to blanks, and
     * PbsCommon builds the payload, which is then posted and parsed. A failed build returns its
     * message without posting, and a JSONException returns its text.
     */
    private ServerResponse executeRequest() {

        ServerResponse response = new ServerResponse();

        try {
            JSONObject requestHeader = RequestBuilder.build(context, methodId, false);
            requestHeader.put("ClientRefID", config.getClientRefId());
            requestHeader.put("Version", config.getVersion());
            requestHeader.put("MerchantId", config.getMerchantId());

            requestHeader.put("ChannelID", AppConstants.LEVEL_ONE );
            requestHeader.put("SDKVersion", "1.0.7.6");
            // TxnHash is sent empty, matching the blank hash inputs set on the next line.
            requestHeader.put("TxnHash", "");
            PbsCommon.getInstance().setHashParams("", "", "0", "", "", "", "", "");

            // Built with 2 as the first argument, the same as CreditDebitTask.
            RequestResult requestResult=PbsCommon.getInstance().buildRequest(2, requestHeader, buildRequestBody(),AppConstants.SERVICE_MICRO_ATM);
            if (requestResult.success) {
                Logger.logInfo(tag+" Request :"+requestResult);
                String responseStr=HttpClient.post(url, requestResult.payload.toString().getBytes());
                response = parseResponse(responseStr);
                Logger.logInfo(tag+" Response :"+responseStr);
            } else {
                response.message = requestResult.message;
            }

        } catch (JSONException e) {
            response.message = e.toString();
        }

        return  response;
    }

    protected ServerResponse runInBackground(Object... objects) {
        return executeRequest();
    }


    /**
     * The RRN is generated from the merchant id on each call, so a repeated execution sends a new
     * value. An exception inside the try returns the fields added so far.
     */
    public Object buildRequestBody()
    {
        // the actual request body object will be created  here and returned
        JSONObject msg = new JSONObject();
        try {
            msg.put("RRN", Base64Util.generateRrn(config.getMerchantId()));
            msg.put("HwSrNo", hwSerialNo);
            msg.put("TerminalId", "");
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * The success check is only an exact match on "success". Any other message, including
     * "fail..." text or the unavailable constant, goes to the handler as obj with arg1 0.
     */
    protected void handleResult(ServerResponse result) {

        super.onPostExecute(result);
        // progressDialog is created in onPreExecute, which AsyncTask runs before this method.
        progressDialog.dismiss();
        if(result.message.equals("success")) {
            Message msg = new Message();
            msg.obj = keyData;
            msg.arg1 = 1;
            handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.obj = result.message;
            msg.arg1 = 0;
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
        // A plain ProgressDialog with a fixed message is used here, where the other tasks use
        // LoadingDialog with a string resource.
        progressDialog= new ProgressDialog(context);
        progressDialog.setMessage("Loading keys...");
        progressDialog.show();
    }

}
