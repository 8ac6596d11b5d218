/*
 * Runs one balance enquiry off the UI thread and reports the outcome to the caller's Handler.
 * onPreExecute shows a loading dialog, and doInBackground reaches sendRequest. sendRequest fills a
 * request from the shared MerchantConfig and the supplied AepsData, wraps it through the shared
 * PbsCommon instance and posts it with HttpClient. parseResponse copies the reply's status fields
 * into the shared ResponseStore and, on a zero code, into a new AepsData. handleResult then closes
 * the dialog and either messages the Handler or shows an error dialog.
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
import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;

public class BalanceEnquiryTask extends AsyncTask {

    private Handler handler;
    private int requestCode = 520;
    private MerchantConfig config;
    private LoadingDialog progressDialog;
    private String url;
    private String logTag = "AEPSBalanceEnquiryControllerSDK";
    private Context context;
    private AepsData aepsData;
    private String rcValue = "Y";
    /**
     * Shared ResponseStore singleton; all three task classes here write their latest reply fields
     * into this same instance.
     */
    private ResponseStore statusStore;

    public BalanceEnquiryTask(Context context, Handler handler, AepsData aepsData) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.example/BCAPI/UIService.svc/ProcessRequest/AEPSBalanceInquiry";
        this.aepsData = aepsData;
        this.config = MerchantConfig.getInstance();
        statusStore = ResponseStore.getInstance();
    }

    /**
     * Runs on the background thread. A trimmed ResponseCode of "0" gives message "success"; any
     * other code gives the text Base64Util.resolveMessage returns for that code and
     * DisplayMessage. Any exception, such as null data or a nested string that is not JSON, turns
     * the message into ERROR_UNAVAILABLE_MSG and records it with the exception text in
     * ErrorReporter.
     */
    private ServerResponse parseResponse(String responseText) {
        PbsCommon pbsCommon = PbsCommon.getInstance();

        ServerResponse serverResponse = pbsCommon.parseResponse(responseText);

        String responseCode;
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
            // Trimming lets " 0 " count as success, while "00" or "1" take the error branch.
            if (responseCode.trim().equals("0")) {
                // Skips empty data and the literal text "null"; a zero code without data still
                // ends as "success", with aepsData left as the constructor's object.
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject resData = new JSONObject(responseData);
                    String uiRes = resData.optString("UIRes");
                    // UIRes is a JSON string nested inside ResponseData, so it is parsed again; if
                    // it is absent, optString yields "" and this constructor throws into the
                    // catch.
                    JSONObject uiResJson = new JSONObject(uiRes);
                    // A fresh AepsData replaces the supplied one, so the success Message carries
                    // this new object; keys such as Newbalence and RefrenceNo must match the
                    // reply's spelling exactly.
                    aepsData = AepsData.create();
                    aepsData.setAmount(uiResJson.optString("Amount"));
                    aepsData.setNewBalance(uiResJson.optString("Newbalence"));
                    aepsData.setReferenceNo(uiResJson.optString("RefrenceNo"));
                    aepsData.setAadhaarNo(uiResJson.optString("AdhaarNo"));
                    aepsData.setClientRes(resData.optString("ClientRes"));
                    statusStore.setClientRes(resData.optString("ClientRes"));
                }
                finalString = "success";
            } else {
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject resData = new JSONObject(responseData);
                    String clientRes = resData.optString("ClientRes");
                    statusStore.setClientRes(clientRes);
                }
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
     * A JSONException while filling fields becomes the message text instead of propagating, and
     * when buildRequest reports failure its message is returned without any network call.
     */
    private ServerResponse sendRequest() {
        ServerResponse serverResponse = new ServerResponse();
        try {
            JSONObject json = RequestBuilder.build(context, requestCode, false);
            json.put("ClientRefID", config.getClientRefId());
            json.put("Version", this.config.getVersion());
            json.put("MerchantId", this.config.getMerchantId());
            json.put("ChannelID", AppConstants.CHANNEL_ID);
            json.put("SDKVersion", "1.0.7.6");

            // Hash inputs go to the shared PbsCommon instance immediately before buildRequest is
            // called on that same instance.
            PbsCommon.getInstance().setHashParams("", aepsData.getAadhaarNo(), config.getTotalAmount(), aepsData.getNbin(), "", "", "", "");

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
            serverResponse.message = jsonException.toString();
        }
        return serverResponse;
    }

    /**
     * Body fields come from the supplied AepsData and MerchantConfig; TerminalId and MobileNo go
     * out empty.
     */
    public Object buildRequestJson() {

        JSONObject json = new JSONObject();
        try {
            json.put("AadharNo", aepsData.getAadhaarNo());
            json.put("TotalAmount", config.getTotalAmount());
            json.put("BankName", aepsData.getBankName());
            json.put("PidData", aepsData.getPidData());
            json.put("RC", rcValue);
            json.put("NBIN", aepsData.getNbin());
            json.put("TerminalId", "");
            json.put("MobileNo", "");
        } catch (Exception exception) {
        }
        return json;
    }


    protected ServerResponse runRequest(Object... objects) {
        return sendRequest();
    }

    /**
     * Runs on the UI thread. If isSuccessfulTransaction passes, message "success" sends arg1 1
     * with the AepsData, and any other text sends arg1 0 with that text; otherwise only an error
     * dialog appears and the Handler gets nothing.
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
     * The dialog built here on the UI thread is the one handleResult dismisses.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog =new LoadingDialog(this.context, this.context.getString(StringResources.loading_message));
        this.progressDialog.show();
    }
}
