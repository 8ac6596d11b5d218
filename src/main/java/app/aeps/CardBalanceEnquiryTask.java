/*
 * Runs one card balance enquiry off the UI thread. onPreExecute shows a loading dialog.
 * doInBackground builds a request from MerchantConfig and the card data in the caller's
 * StatusStore, posts it and parses the reply. onPostExecute hands the outcome to the caller's
 * Handler. Parsing writes the reply's display message, response code and client reference into the
 * ResponseStore singleton and, on success, fills the same StatusStore with the balance details, so
 * the object the caller passed in is the one returned. PIN data, track 2 data and card number must
 * be set on that StatusStore before execute, because both the hash parameters and the body read
 * them.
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
import storage.DeviceHelper;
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

public class CardBalanceEnquiryTask extends AsyncTask
{
    private String tag = "MAtmBalanceEnquiryControllerSDK";
    private String url;
    private Context context;
    private Handler handler;
    /**
     * Passed to RequestBuilder.build and also sent as the MethodId header field; the other tasks
     * in this package use 0, 2 and 42.
     */
    private int methodId = 3;
    private LoadingDialog dialog;
    private ResponseStore responseStore;
    private MerchantConfig config;
    /**
     * Supplied by the caller; its card fields feed the request, and parseResponse writes the
     * result fields back into this same object.
     */
    StatusStore transactionData;
    DeviceHelper session;

    public CardBalanceEnquiryTask(Context context, Handler handler, StatusStore transactionData) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/CardBalanceEnquiry";
        config = MerchantConfig.getInstance();
        this.transactionData =  transactionData;
        responseStore = ResponseStore.getInstance();
    }

    /**
     * Produces the ServerResponse whose message is exactly one of "success", "fail", a resolved
     * error text or the unavailable constant, and handleResult branches on that string.
     * PbsCommon.parseResponse supplies the envelope whose data object is read here.
     */
    private ServerResponse parseResponse(String response)
    {
        String message = "success";

        ServerResponse serverResult = PbsCommon.getInstance().parseResponse(response);
        try {

            // optString returns "" for an absent key, so a reply without ResponseCode falls into
            // the error branch instead of throwing; a missing data object or malformed nested JSON
            // throws into the catch below.
            JSONObject object = serverResult.data;
            object.optString("RequestId");
            String DisplayMessage = object.optString("DisplayMessage");
            String ResponseCode = object.optString("ResponseCode");
            String ClientRefID = object.optString("ClientRefID");
            object.optString("ResponseMessage");
            String ResponseData = object.optString("ResponseData");

            // Recorded before the code is checked, so these ResponseStore fields are set on
            // failures as well as successes.
            responseStore.setDisplayMessage(DisplayMessage);
            responseStore.setResponseCode(ResponseCode);
            responseStore.setClientRefId(ClientRefID);

            DebugLogger.debug(tag, "validateResponse: " + ResponseData);
            // Only code "0" counts as success here; CardTransactionStatusTask also accepts "1".
            if (ResponseCode.trim().equals("0")) {
                // Rejects an empty payload and the literal text null, which optString returns for
                // a JSON null value.
                if (ResponseData != null && !ResponseData.equalsIgnoreCase("null") && !ResponseData.equalsIgnoreCase("") && ResponseData.length() != 0) {
                    // ResponseData is itself a JSON string whose Uires member is a second JSON
                    // string, so two more parses are needed, e.g.
                    // {"Uires":"{\"AvailableBalance\":\"...\"}","ClientRes":"..."}; either parse
                    // failing lands in the catch.
                    JSONObject dataobj = new JSONObject(ResponseData);
                    String ClientRes = dataobj.optString("Uires");
                    JSONObject object1 = new JSONObject(ClientRes);

                    // Keys missing from the inner object become empty strings on the StatusStore,
                    // not nulls.
                    transactionData.setStatus(object1.optString("BalanceEnquiryStatus"));
                    transactionData.setRrn(object1.optString("RRN"));
                    transactionData.setCardNumber(object1.optString("CardNumber"));
                    transactionData.setAvailableBalance(object1.optString("AvailableBalance"));
                    transactionData.setTransactionDateTime(object1.optString("TransactionDatetime"));
                    transactionData.setAccountNumber(object1.optString("AccountNo"));

                    transactionData.setResult("success");
                    // The raw ClientRes text is kept on the StatusStore for the handler and in
                    // ResponseStore as well.
                    transactionData.setClientResponse(dataobj.optString("ClientRes"));
                    responseStore.setClientResponse(dataobj.optString("ClientRes"));
                } else {
                    // Code 0 with no payload leaves the StatusStore untouched and reports "fail",
                    // which handleResult does not treat as success.
                    message = "fail";
                }
            } else {
                // On an error code, ClientRes is still captured when a payload exists.
                if (ResponseData != null && !ResponseData.equalsIgnoreCase("null") && !ResponseData.equalsIgnoreCase("") && ResponseData.length() != 0) {
                    JSONObject dataobj = new JSONObject(ResponseData);
                    responseStore.setClientResponse(dataobj.optString("ClientRes"));
                }
                // The error text is resolved from the response code and the server's display
                // message.
                message = Base64Util.resolveErrorMessage(context, ResponseCode, DisplayMessage);
            }
            serverResult.message = message;
        } catch (Exception e)
        {
            // Any exception replaces the message with the unavailable constant and records the
            // exception text in ErrorReporter.
            serverResult.message=AppConstants.ERROR_UNAVAILABLE_MSG;
            // report error
            ErrorReporter.getInstance().setErrorMessage(serverResult.message);
            ErrorReporter.getInstance().setErrorDetails(e.toString());

        }


        return serverResult;
    }


    /**
     * Builds the header and body, has PbsCommon assemble the payload, posts it and parses the
     * reply. If the build fails, its message is returned and nothing is posted; a JSONException
     * while filling the header returns the exception text as the message.
     */
    private ServerResponse executeRequest() {

        ServerResponse response = new ServerResponse();

        try {
            JSONObject requestHeader = RequestBuilder.build(context, methodId, false);
            requestHeader.put("ClientRefID", config.getClientRefId());
            requestHeader.put("Version", config.getVersion());
            requestHeader.put("MerchantId", config.getMerchantId());
            requestHeader.put("MethodId", methodId);
            requestHeader.put("ChannelID", AppConstants.LEVEL_ONE );
            requestHeader.put("SDKVersion", "1.0.7.6");
            // Hash inputs are set on the PbsCommon singleton just before buildRequest. The third
            // slot is the amount: "0" here, while CreditDebitTask passes the configured amount.
            PbsCommon.getInstance().setHashParams("", "", "0", "", "", transactionData.getPinData(), transactionData.getTrack2Data(), transactionData.getCardNumber());
            // The first argument is 1 here; CreditDebitTask and TmkRequestTask pass 2.
            RequestResult requestResult=PbsCommon.getInstance().buildRequest(1, requestHeader, buildRequestBody(), AppConstants.SERVICE_MICRO_ATM);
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
     * Body holds an empty TerminalId, the configured amount and the three card fields from the
     * StatusStore. An exception inside the try leaves a partly filled object, which is still
     * returned.
     */
    public Object buildRequestBody()
    {
        // the actual request body object will be created  here and returned
        JSONObject msg = new JSONObject();
        try {
            msg.put("TerminalId", "");
            msg.put("Amount", config.getAmount());
            msg.put("PIN_Data", transactionData.getPinData());
            msg.put("Track_2_data", transactionData.getTrack2Data());
            msg.put("card_Num", transactionData.getCardNumber());
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * Runs on the UI thread. If PbsCommon accepts the result, the handler gets arg1 1 with the
     * StatusStore when the message is "success", or arg1 0 with the message text otherwise. If
     * PbsCommon does not accept it, an error dialog is shown and no message is sent.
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
     * The raw AsyncTask type passes results as Object, so onPostExecute casts them back to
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
        session = DeviceHelper.getInstance(context);
        // Created on the UI thread before the background work starts; handleResult dismisses it.
        dialog=new LoadingDialog(context,context.getString(StringResources.processing_message));
        dialog.show();
    }

}
