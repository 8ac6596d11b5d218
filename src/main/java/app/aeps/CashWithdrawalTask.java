/*
 * Performs one cash withdrawal request in the background and hands the result to a caller-supplied
 * Handler. The UI-thread steps show and later dismiss a loading dialog. The background step builds
 * a header from RequestBuilder and MerchantConfig and a body from the supplied AepsData, then lets
 * the shared PbsCommon instance produce the payload that HttpClient posts. The reply's status
 * fields are stored in the shared ResponseStore, and a zero code fills a new AepsData that
 * handleResult sends onward.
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

public class CashWithdrawalTask extends AsyncTask {

    private Handler handler;
    private MerchantConfig config;
    private LoadingDialog progressDialog;
    private String url;
    private String logTag = "AEPSCashWithdrawalController";
    private Context context;
    private AepsData aepsData;
    private String rcValue = "Y";
    /**
     * Same ResponseStore singleton the other task classes write to, so it holds whichever reply
     * was parsed last.
     */
    private ResponseStore statusStore;
    DeviceHelper deviceHelper;
    /**
     * Given to buildRequest; RequestBuilder.build below receives the same value as a literal.
     */
    private int requestCode = 2;

    public CashWithdrawalTask(Context context, Handler handler, AepsData aepsData) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.example/BCAPI/UIService.svc/ProcessRequest/AEPSCashWithdraw";
        this.aepsData = aepsData;
        this.config = MerchantConfig.getInstance();
        statusStore = ResponseStore.getInstance();
    }

    /**
     * Called on the background thread with the raw reply. It records DisplayMessage, ResponseCode
     * and ClientRefID before branching, so they are stored even if nested parsing later fails. Any
     * exception sets ERROR_UNAVAILABLE_MSG and logs the exception text to ErrorReporter.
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
            String clientRefID = json.optString("ClientRefID");
            json.optString("ResponseMessage");
            String responseData = json.optString("ResponseData");

            statusStore.setDisplayMessage(responseMessage);
            statusStore.setResponseCode(responseCode);
            statusStore.setClientRefId(clientRefID);

            DebugLogger.logDebug(logTag, "validateResponse: " + responseData);

            String finalString = "";
            // Only a code that trims to exactly "0" is success; for example "0 " passes and "1"
            // falls to resolveMessage.
            if (responseCode.trim().equals("0")) {
                // Guards against empty data and the literal "null"; with a zero code but no data
                // the message is still "success" and the constructor's AepsData is kept.
                if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
                    JSONObject resData = new JSONObject(responseData);
                    String clientRes = resData.optString("UIRes");
                    // UIRes arrives as a JSON string, so it needs its own parse; a missing UIRes
                    // gives "" here and the constructor throws into the catch.
                    JSONObject uiRes = new JSONObject(clientRes);
                    // From here the task holds a new AepsData, which is what handleResult sends;
                    // field keys must match the reply's spelling, such as Newbalence and
                    // RefrenceNo.
                    aepsData = AepsData.create();
                    aepsData.setAmount(uiRes.optString("Amount"));
                    aepsData.setNewBalance(uiRes.optString("Newbalence"));
                    aepsData.setReferenceNo(uiRes.optString("RefrenceNo"));
                    aepsData.setAadhaarNo(uiRes.optString("AdhaarNo"));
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
     * Returns a response whose message is the parse result, buildRequest's failure text, or a
     * JSONException's text; no post happens when buildRequest fails.
     */
    private ServerResponse sendRequest() {
        ServerResponse serverResponse = new ServerResponse();
        try {
            JSONObject json = RequestBuilder.build(context, 2, false);
            json.put("ClientRefID", config.getClientRefId());
            json.put("Version", this.config.getVersion());
            json.put("MerchantId", this.config.getMerchantId());
            json.put("ChannelID", AppConstants.CHANNEL_ID);
            json.put("SDKVersion", "1.0.7.6");

            // Stores hash inputs from AepsData and MerchantConfig on the shared PbsCommon instance
            // just before buildRequest runs on it.
            PbsCommon.getInstance().setHashParams("", aepsData.getAadhaarNo(), config.getTotalAmount(), aepsData.getNbin(), "", "", "", "");

            RequestResult requestResult = PbsCommon.getInstance().buildRequest(requestCode, json, buildRequestJson(), AppConstants.SERVICE_AEPS);

            if (requestResult.success) {
                Logger.logInfo(logTag + " Request :" + requestResult);
                // Blocking post, run on the background thread through doInBackground; getBytes
                // uses the platform default charset.
                String response = HttpClient.post(url, requestResult.payload.toString().getBytes());
                serverResponse = parseResponse(response);
                Logger.logInfo(logTag + " Response received");
            } else {
                serverResponse.message = requestResult.message;
            }
        } catch (JSONException jsonException) {
            serverResponse.message = jsonException.toString();
        }
        return serverResponse;
    }

    /**
     * Request body from AepsData and MerchantConfig, with RC from rcValue and TerminalId and
     * MobileNo empty.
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
     * UI-thread step. After the dialog closes, isSuccessfulTransaction decides the path: "success"
     * posts arg1 1 with aepsData, any other message posts arg1 0 with the text, and a failed check
     * shows PbsCommon's error dialog without messaging the Handler.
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
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = response.message;
                message.arg1 = 0;
                handler.sendMessage(message);
            }

        } else {
            PbsCommon.getInstance().showErrorDialog(context, response);
        }
    }

    protected Object doInBackground(Object[] objects) {
        return runRequest(objects);
    }

    protected void onPostExecute(Object o) {
        handleResult((ServerResponse) o);
    }

    /**
     * Runs before doInBackground on the UI thread; the DeviceHelper lookup needs the context given
     * to the constructor.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        deviceHelper = DeviceHelper.getInstance(context);
        progressDialog = new LoadingDialog(context, context.getString(StringResources.loading_message));
        progressDialog.show();
    }
}
