/*
 * Looks up the status of a card transaction off the UI thread. A loading dialog is shown, a
 * request identified only by the merchant's client reference is posted and parsed, and the outcome
 * goes to the caller's Handler. Results are written into the StatusStore singleton rather than a
 * caller-supplied object. The reply's display message, code and client reference go into
 * ResponseStore through the same getInstance call the other transaction tasks use. Unlike the
 * balance and credit/debit tasks, no card data or hash parameters are set before the request is
 * built.
 */
package app.aeps;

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
import model.MerchantConfig;
import model.ResponseStore;
import model.StatusStore;
import app.ui.LoadingDialog;
import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;
import pbs.network.HttpClient;
import request.RequestBuilder;

public class CardTransactionStatusTask extends AsyncTask
{
    private String tag = "MAtmTransactionStatusControllerSDK";
    private String url;
    private Context context;
    private Handler handler;
    /**
     * Passed to RequestBuilder.build; unlike the other transaction tasks, no MethodId header field
     * is added here.
     */
    private int methodId = 0;
    private LoadingDialog dialog;
    private ResponseStore responseStore;
    private MerchantConfig config;
    /**
     * Taken from StatusStore.getInstance(), so the object sent to the handler is that shared
     * instance.
     */
    StatusStore transactionData;

    public CardTransactionStatusTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/CardTransactionStatus";
        config = MerchantConfig.getInstance();
        transactionData =  StatusStore.getInstance();
        responseStore = ResponseStore.getInstance();
    }

    /**
     * Returns a ServerResponse whose message is "success", a resolved error text or the
     * unavailable constant, and handleResult compares that string.
     */
    private ServerResponse parseResponse(String response)
    {
        String message = "success";

        ServerResponse serverResult = PbsCommon.getInstance().parseResponse(response);
        try {

            // Absent keys read as "", so a reply without ResponseCode takes the error branch; a
            // missing data object or malformed nested JSON throws into the catch.
            JSONObject object = serverResult.data;
            object.optString("RequestId");
            String DisplayMessage = object.optString("DisplayMessage");
            String ResponseCode = object.optString("ResponseCode");
            String ClientRefID = object.optString("ClientRefID");
            object.optString("ResponseMessage");
            String ResponseData = object.optString("ResponseData");

            // Stored before the code check, so they are set whatever the outcome.
            responseStore.setDisplayMessage(DisplayMessage);
            responseStore.setResponseCode(ResponseCode);
            responseStore.setClientRefId(ClientRefID);

            DebugLogger.debug(tag, "validateResponse: " + ResponseData);
            // Codes "0" and "1" both count as success here, while the balance and credit/debit
            // tasks accept only "0".
            if (ResponseCode.trim().equals("0") || ResponseCode.trim().equals("1")) {
                // Rejects an empty payload and the literal text null returned for a JSON null
                // value.
                if (ResponseData != null && !ResponseData.equalsIgnoreCase("null") && !ResponseData.equalsIgnoreCase("") && ResponseData.length() != 0) {
                    // ResponseData and its Uires member are both JSON strings, so each needs its
                    // own parse, and a failure in either throws into the catch.
                    JSONObject dataobj = new JSONObject(ResponseData);
                    String ClientRes = dataobj.optString("Uires");
                    JSONObject object1 = new JSONObject(ClientRes);

                    // The key names here, lowercase "status" and "Localdate", differ from the ones
                    // the other tasks read.
                    transactionData.setStatus(object1.optString("status"));
                    transactionData.setAmount(object1.optString("Amount"));
                    transactionData.setTransactionDateTime(object1.optString("Localdate"));
                    transactionData.setRrn(object1.optString("RRN"));
                    transactionData.setTransactionType(object1.optString("TransactionType"));
                    transactionData.setClientResponse(dataobj.optString("ClientRes"));
                    responseStore.setClientResponse(dataobj.optString("ClientRes"));
                }
                // Success is reported even when no payload came, so the handler can receive a
                // StatusStore whose fields this reply did not update.
                message = "success";
            } else {
                // On any other code only the resolved error text is kept, and ClientRes is not
                // captured.
                message = Base64Util.resolveErrorMessage(context, ResponseCode, DisplayMessage);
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
     * Builds the header and body, has PbsCommon assemble the payload, posts it and parses the
     * reply. A failed build returns its message without posting, and a JSONException returns the
     * exception text.
     */
    private ServerResponse executeRequest() {

        ServerResponse response = new ServerResponse();

        try {
            JSONObject requestHeader = RequestBuilder.build(context, methodId, false);
            requestHeader.put("ClientRefID", config.getClientRefId());
            requestHeader.put("Version", config.getVersion());
            requestHeader.put("MerchantId", config.getMerchantId());

            requestHeader.put("Version", config.getVersion());
            requestHeader.put("ChannelID", AppConstants.LEVEL_ONE );
            requestHeader.put("SDKVersion", "1.0.7.6");

            // No setHashParams call comes before this build, unlike the other request tasks in
            // this package.
            RequestResult requestResult=PbsCommon.getInstance().buildRequest(1, requestHeader, buildRequestBody(),AppConstants.SERVICE_MICRO_ATM);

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
     * The body carries only an empty TerminalId and the client reference under X_CORRELATION_ID,
     * which is the same value sent as the ClientRefID header.
     */
    public Object buildRequestBody()
    {
        // the actual request body object will be created  here and returned
        JSONObject msg = new JSONObject();
        try {
            msg.put("TerminalId", "");
            msg.put("X_CORRELATION_ID", config.getClientRefId());
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * On the UI thread, an accepted result with message "success" sends arg1 1 with the
     * StatusStore, and any other accepted message sends arg1 0 with the text. A rejected result
     * shows PbsCommon's error dialog instead, and no message is sent.
     */
    protected void handleResult(ServerResponse result) {

        super.onPostExecute(result);
        if(dialog!=null)
            dialog.dismiss();

        if(PbsCommon.getInstance().isSuccessfulTransaction(result)) {
            Message msg;
            if(result.message.equals("success")) {
                msg = new Message();
                msg.obj = transactionData;
                msg.arg1 = 1;
                handler.sendMessage(msg);

            } else {
                msg = new Message();
                msg.obj = result.message;
                msg.arg1 = 0;
                handler.sendMessage(msg);
            }
        } else {
            PbsCommon.getInstance().showErrorDialog(context, result);
        }

    }


    /**
     * The raw AsyncTask type passes the result as Object; onPostExecute casts it back to
     * ServerResponse.
     */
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
        // Shown on the UI thread before doInBackground runs, and dismissed in handleResult.
        dialog=new LoadingDialog(context,context.getString(StringResources.processing_message));
        dialog.show();
    }

}
