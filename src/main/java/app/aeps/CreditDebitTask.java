/*
 * Performs a card credit or debit for the amount held in MerchantConfig, off the UI thread.
 * onPreExecute shows a loading dialog. The background step sets hash inputs, builds a payload with
 * PbsCommon, posts it and parses the reply. onPostExecute reports to the caller's Handler. The
 * caller's StatusStore supplies PIN data, track 2 data and card number, which must be set before
 * execute. On success that same StatusStore receives the transaction result, while the reply's
 * display message, code and client reference are always written to the ResponseStore singleton.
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

public class CreditDebitTask extends AsyncTask
{
    private String tag = "MAtmCreditDebitTransactionControllerSDK";
    private String url;
    private Context context;
    private Handler handler;
    /**
     * Passed to RequestBuilder.build and sent as the MethodId header; the balance enquiry uses 3
     * and the status query 0.
     */
    private int methodId = 2;
    private LoadingDialog dialog;
    private MerchantConfig config;
    private ResponseStore responseStore;
    /**
     * Supplied by the caller; it provides the card inputs and receives the parsed result.
     */
    StatusStore transactionData;
    DeviceHelper session;

    public CreditDebitTask(Context context, Handler handler, StatusStore transactionData) {

        this.context = context;
        this.handler = handler;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/CreditDebitTransaction";
        this.transactionData =  transactionData;
        config = MerchantConfig.getInstance();
        responseStore = ResponseStore.getInstance();
    }

    /**
     * The message it sets is "success", "fail", a resolved error text or the unavailable constant,
     * and handleResult checks for the exact string "success".
     */
    private ServerResponse parseResponse(String response)
    {
        String message = "success";

        ServerResponse serverResult = PbsCommon.getInstance().parseResponse(response);
        try {

            // Missing keys read as "", so an absent ResponseCode goes to the error branch; a
            // missing data object or bad nested JSON is caught below.
            JSONObject object = serverResult.data;
            object.optString("RequestId");
            String DisplayMessage = object.optString("DisplayMessage");
            String ResponseCode = object.optString("ResponseCode");
            String ClientRefID = object.optString("ClientRefID");
            object.optString("ResponseMessage");
            String ResponseData = object.optString("ResponseData");

            // Written before the code check, so these values are stored on failure too.
            responseStore.setDisplayMessage(DisplayMessage);
            responseStore.setResponseCode(ResponseCode);
            responseStore.setClientRefId(ClientRefID);

            DebugLogger.debug(tag, "validateResponse: " + ResponseData);
            // Only code "0" is success for this operation.
            if (ResponseCode.trim().equals("0")) {
                // Requires a payload that is neither empty nor the literal text null.
                if (ResponseData != null && !ResponseData.equalsIgnoreCase("null") && !ResponseData.equalsIgnoreCase("") && ResponseData.length() != 0) {
                    // Two nested JSON strings are decoded: ResponseData, then its Uires member.
                    // For example, {"Uires":"{\"TxnAmt\":\"...\"}"} yields an inner object read by
                    // key below.
                    JSONObject dataobj = new JSONObject(ResponseData);
                    String ClientRes = dataobj.optString("Uires");
                    JSONObject object1 = new JSONObject(ClientRes);

                    // Status and amount come from TxnStatus and TxnAmt here, while the balance
                    // task reads BalanceEnquiryStatus and has no amount.
                    transactionData.setStatus(object1.optString("TxnStatus"));
                    transactionData.setAmount(object1.optString("TxnAmt"));
                    transactionData.setRrn(object1.optString("RRN"));
                    transactionData.setCardNumber(object1.optString("CardNumber"));
                    transactionData.setAvailableBalance(object1.optString("AvailableBalance"));
                    transactionData.setTransactionDateTime(object1.optString("TransactionDatetime"));
                    transactionData.setResult("success");
                    // ClientRes is kept on both the StatusStore and ResponseStore.
                    transactionData.setClientResponse(dataobj.optString("ClientRes"));
                    responseStore.setClientResponse(dataobj.optString("ClientRes"));
                } else {
                    // Code 0 without a payload reports "fail" and leaves the StatusStore
                    // unchanged.
                    message = "fail";
                }
            } else {
                // On an error code, ClientRes is still stored when a payload is present.
                if (ResponseData != null && !ResponseData.equalsIgnoreCase("null") && !ResponseData.equalsIgnoreCase("") && ResponseData.length() != 0) {
                    JSONObject dataobj = new JSONObject(ResponseData);
                    responseStore.setClientResponse(dataobj.optString("ClientRes"));
                }
                // The message text is resolved from the response code and display message.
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
     * On the background thread: header, hash inputs and body are assembled, PbsCommon builds the
     * payload, and the reply is posted and parsed. A failed build returns its message and nothing
     * is sent; a JSONException returns its text.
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
            // The configured amount fills the third hash slot, where the balance enquiry passes
            // "0"; the card inputs match the ones placed in the body.
            PbsCommon.getInstance().setHashParams("", "", config.getAmount(), "", "", transactionData.getPinData(), transactionData.getTrack2Data(), transactionData.getCardNumber());
            // Built with 2 as the first argument, where the balance enquiry and status query pass
            // 1.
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
     * Body carries an empty TerminalId, the configured amount and the card fields. An exception
     * inside the try returns whatever was already added.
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
     * On the UI thread, an accepted result sends arg1 1 with the StatusStore when the message is
     * "success", or arg1 0 with the message text otherwise. A rejected result shows PbsCommon's
     * error dialog and sends nothing to the handler.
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
     * Results cross the raw AsyncTask as Object and are cast back in onPostExecute.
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
        // Created before the background step starts and dismissed in handleResult.
        dialog=new LoadingDialog(context,context.getString(StringResources.processing_message));
        dialog.show();
    }

}
