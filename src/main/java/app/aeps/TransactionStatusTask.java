/*
 * Asks the server for the status of the last transaction in the background and passes the result
 * to a caller's Handler. Unlike the other tasks, it takes no AepsData argument and updates the
 * shared AepsData instance in place. sendRequest builds the header and a body holding only a
 * correlation id, posts it, and parseResponse stores status fields in ResponseStore. handleResult
 * closes the loading dialog and messages the Handler or shows an error dialog.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import resources.StringResources;
import app.log.DebugLogger;
import app.device.AppConstants;
import app.device.Base64Util;
import app.device.Logger;
import pbs.network.HttpClient;
import app.ui.LoadingDialog;
import request.RequestBuilder;
import app.data.AepsData;
import model.ErrorReporter;
import model.MerchantConfig;
import model.ResponseStore;
import storage.DeviceHelper;
import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;

public class TransactionStatusTask extends AsyncTask {

    private Handler handler;
    private int requestCode = 520;
    private MerchantConfig config;
    private LoadingDialog progressDialog;
    private String url;
    private String logTag = "AEPSTransactionStatusControllerSDK";
    private Context context;
    private AepsData aepsData;
    /**
     * Shared ResponseStore singleton, also written by the other task classes.
     */
    private ResponseStore statusStore;
    DeviceHelper deviceHelper;

    public TransactionStatusTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.example/BCAPI/UIService.svc/ProcessRequest/AEPSLastTransactionStatus";
        this.config = MerchantConfig.getInstance();
        // The shared AepsData instance; parseResponse modifies this object rather than creating a
        // new one.
        this.aepsData = AepsData.getInstance();
        statusStore = ResponseStore.getInstance();
    }

    /**
     * Background-thread parse. Codes "0" and "1" after trimming both give "success"; any other
     * code gives the text from Base64Util.resolveMessage. Any exception sets ERROR_UNAVAILABLE_MSG
     * and records the exception text in ErrorReporter.
     */
    private ServerResponse parseResponse(String responseText) {
        PbsCommon pbsCommon = PbsCommon.getInstance();

        ServerResponse serverResponse = pbsCommon.parseResponse(responseText);
        String responseCode = "";

        String responseMessage = "";
        try {
            JSONObject json = serverResponse.data;
            json.optString("RequestId");
            responseMessage = json.optString("DisplayMessage");
            responseCode = json.optString("ResponseCode");
            String str = json.optString("ClientRefID");
            json.optString("ResponseMessage");
            String responseData = json.optString("ResponseData");
            statusStore.setDisplayMessage(responseMessage);
            statusStore.setResponseCode(responseCode);
            statusStore.setClientRefId(str);

            DebugLogger.logDebug(logTag, "validateResponse: " + responseData);

            String finalString = "";

            // Example: a code of " 1" trims to "1" and counts as success here, whereas in the
            // balance and withdrawal tasks only "0" does.
            if (responseCode.trim().equals("0") || responseCode.trim().equals("1")) {
                // Empty data or the literal "null" skips the update, so the shared AepsData keeps
                // its earlier values while the message is still "success".
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject resData = new JSONObject(responseData);
                    String lastTxnUiRes = resData.optString("LastTxnUIRes");
                    // LastTxnUIRes is a JSON string nested in ResponseData; if it is missing, the
                    // "" from optString makes this constructor throw into the catch.
                    JSONObject lastTxnJson = new JSONObject(lastTxnUiRes);
                    aepsData.setStatus(lastTxnJson.optString("status"));
                    aepsData.setAmount(lastTxnJson.optString("TxnAmount"));
                    aepsData.setDateTime(lastTxnJson.optString("DateTime"));
                    aepsData.setTxnReferenceNo(lastTxnJson.optString("RefrenceNo"));
                    aepsData.setTxnType(lastTxnJson.optString("TxnType"));
                    aepsData.setAadhaarNo(lastTxnJson.optString("AddharNo"));
                    aepsData.setStatus(lastTxnJson.optString("Status"));
                    aepsData.setClientRes(resData.optString("LastTxnClientRes"));

                    // ClientRes is stored only on these success codes; the error branch leaves the
                    // earlier ClientRes in ResponseStore.
                    statusStore.setClientRes(resData.optString("LastTxnClientRes"));
                }
                finalString = "success";

            } else {
                finalString = Base64Util.resolveMessage(context, responseCode, responseMessage);
            }

            serverResponse.message = finalString;
        } catch (Exception exception) {
            serverResponse.message = AppConstants.ERROR_UNAVAILABLE_MSG;
            ErrorReporter.getInstance().setMessage(serverResponse.message);
            ErrorReporter.getInstance().setStackTrace(exception.toString());
        }
        return serverResponse;
    }

    /**
     * Unlike the other tasks, sends no hash inputs before buildRequest. buildRequest failure
     * returns its message without posting.
     */
    private ServerResponse sendRequest() {
        ServerResponse serverResponse = new ServerResponse();
        try {
            JSONObject json = RequestBuilder.build(context, requestCode, false);
            json.put("ClientRefID", config.getClientRefId());
            json.put("Version", this.config.getVersion());
            json.put("MerchantId", this.config.getMerchantId());
            json.put("Version", this.config.getVersion());
            json.put("ChannelID", AppConstants.CHANNEL_ID);
            json.put("SDKVersion", "1.0.7.6");
            RequestResult requestResult = PbsCommon.getInstance().buildRequest(1, json, buildRequestJson(), AppConstants.SERVICE_AEPS);
            if (requestResult.success) {
                Logger.logInfo(logTag + " Request :" + requestResult);
                String response = HttpClient.post(url, requestResult.payload.toString().getBytes());
                serverResponse = parseResponse(response);
                Logger.logInfo(logTag + " Response :" + response);

            } else {
                serverResponse.message = requestResult.message;
            }
        } catch (JSONException jsonException) {
            // A JSONException is only printed, so the returned response keeps the fields set by
            // its constructor.
            jsonException.printStackTrace();
        }
        return serverResponse;
    }

    /**
     * Body holds only the merchant's client reference id under X_CORRELATION_ID.
     */
    public Object buildRequestJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("X_CORRELATION_ID", config.getClientRefId());
        } catch (Exception exception) {
        }
        return json;
    }


    protected ServerResponse runRequest(Object... objects) {
        return sendRequest();
    }

    /**
     * UI-thread step: the dialog closes, then a passing isSuccessfulTransaction sends arg1 1 with
     * the shared AepsData for "success" or arg1 0 with the message text; a failing check shows an
     * error dialog instead.
     */
    protected void handleResult(ServerResponse response) {
        super.onPostExecute(response);
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
        if (PbsCommon.getInstance().isSuccessfulTransaction(response)) {
            if (response.message.equals("success")) {
                Message message = new Message();
                message.obj = aepsData;
                message.arg1 = 1;
                this.handler.sendMessage(message);
            } else {
                Message message1 = new Message();
                message1.obj = response.message;
                message1.arg1 = 0;
                this.handler.sendMessage(message1);
            }

        } else {
            PbsCommon.getInstance().showErrorDialog(context, response);
        }
    }

    protected Object doInBackground(Object[] params) {
        return this.runRequest(params);
    }

    protected void onPostExecute(Object result) {
        this.handleResult((ServerResponse) result);
    }

    /**
     * Creates the dialog that handleResult later dismisses.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        this.deviceHelper = DeviceHelper.getInstance(this.context);
        progressDialog =new LoadingDialog(this.context, this.context.getString(StringResources.loading_message));
        this.progressDialog.show();
    }
}
