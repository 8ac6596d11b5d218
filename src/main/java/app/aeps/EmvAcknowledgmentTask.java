/*
 * Sends an acknowledgment for a micro ATM card transaction and reports the outcome to a handler.
 * The constructor reads MerchantConfig from storage. doInBackground builds the request through
 * RequestBuilder and PbsCommon, posts it and parses the reply, keeping any available balance
 * found. The correlation id and RRN come from values already saved in DeviceHelper. onPostExecute
 * dismisses the wait dialog and posts either the balance with arg1 1 or the whole ServerResponse
 * with arg1 0.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import resources.StringResources;
import app.ui.LoadingDialog;
import request.RequestBuilder;
import pbs.network.HttpClient;
import app.log.DebugLogger;
import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;
import app.device.AppConstants;
import app.device.Base64Util;
import app.device.Logger;
import model.MerchantConfig;
import model.ErrorReporter;
import model.CardInfo;
import storage.DeviceHelper;

public class EmvAcknowledgmentTask extends AsyncTask {
    private LoadingDialog progressDialog;
    private String tag = "EMVAcknowledgmentController";
    private Context context;
    private String refId;
    private Handler handler;
    private String url;
    private MerchantConfig transactionData;
    private String balance;
    private int status = 0;
    /**
     * Passed to RequestBuilder.build as its second argument when the acknowledgment body is built.
     */
    private int mode;

    public EmvAcknowledgmentTask(Context context, CardInfo cardData,
                                 Handler handler, String refId, int mode) {
        this.context = context;
        this.refId = refId;
        this.handler = handler;
        this.mode = mode;
        // Starts empty, so a success reply without ResponseData still reports an empty string
        // rather than null.
        this.balance = "";
        this.transactionData = MerchantConfig.fromStorage();
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/AckEMV";
    }

    private ServerResponse buildAckRequest() {
        ServerResponse result = new ServerResponse();
        try {
            JSONObject payload = RequestBuilder.build(
                    this.context, this.mode, false);
            payload.put("ClientRefID", this.transactionData.getClientRefId());
            payload.put("Version", this.transactionData.getVersion());
            payload.put("MerchantId", this.transactionData.getMerchantId());
            payload.put("ChannelID", AppConstants.LEVEL_ONE);
            payload.put("SDKVersion", "1.0.7.6");
            // Only the third hash parameter is set ("0"); every card field stays empty for an
            // acknowledgment.
            PbsCommon.getInstance().setHashParams("", "", "0", "", "", "", "", "");
            // If PbsCommon does not build the request, nothing is posted and its message becomes
            // the result.
            RequestResult request = PbsCommon.getInstance().
                    buildRequest(2, payload,
                            buildRequestData(),
                            AppConstants.SERVICE_MICRO_ATM);
            if (request.success) {
                String responseStr = HttpClient.post(this.url,
                        request.payload.toString().getBytes());
                result = parseAckResponse(responseStr);
            } else {
                result.message = request.message;
            }
        } catch (JSONException jsonException2) {
            result.message = jsonException2.toString();
        }
        return result;
    }

    private ServerResponse parseAckResponse(String responseStr) {
        // A null data object from parseResponse throws on the next line and ends in the catch with
        // ERROR_UNAVAILABLE_MSG.
        ServerResponse result = PbsCommon.getInstance().parseResponse(responseStr);
        try {
            JSONObject data = result.data;
            data.optString("RequestId");
            String displayMessage = data.optString("DisplayMessage");
            String responseMessage = data.optString("ResponseMessage");
            String responseCode = data.optString("ResponseCode");
            String responseData = data.optString("ResponseData");

            // A trimmed code of "0" is a success whether or not ResponseData is present. When
            // ResponseData is present, its Uires field is a nested JSON string that is parsed
            // again for AvailableBalance.
            if (responseCode.trim().equals("0")) {
                if (responseData == null || responseData.equalsIgnoreCase("null") || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                    responseMessage = "success";
                } else {
                    JSONObject responseDataJson = new JSONObject(responseData);
                    String uires = responseDataJson.optString("Uires");
                    JSONObject uiresJson = new JSONObject(uires);
                    this.balance = uiresJson.optString("AvailableBalance");
                    responseMessage = "success";

                }
            } else if (responseData == null || responseData.equalsIgnoreCase("null") || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                // Any non-zero code gives resolveErrorMessage's text as the message, whether or
                // not ResponseData is present.
                responseMessage = Base64Util.resolveErrorMessage(this.context, responseCode, displayMessage);
            } else {
                // ResponseData is still parsed on a failure code, so malformed data turns the
                // result into ERROR_UNAVAILABLE_MSG instead of the resolved text.
                JSONObject responseDataJson = new JSONObject(responseData);
                responseDataJson.optString("Uires");
                data.optString("ClientRefID");
                responseMessage = Base64Util.resolveErrorMessage(this.context, responseCode, displayMessage);
            }
            result.message = responseMessage;
        } catch (Exception e) {
            result.message = AppConstants.ERROR_UNAVAILABLE_MSG;
            ErrorReporter.getInstance().setMessage(result.message);
            ErrorReporter.getInstance().report(e.toString());
        }
        return result;
    }

    private Object buildRequestData() {
        JSONObject payload = new JSONObject();
        try {
            // With org.json, put with a null value removes the key, so an unsaved correlation id
            // or RRN is left out of the body rather than sent as null.
            payload.put("X_CORRELATION_ID", DeviceHelper.getInstance(this.context).getString(DeviceHelper.MicroAtmField.MICRO_ATM_REQUEST_ID, null));
            payload.put("RRN", DeviceHelper.getInstance(this.context).getString(DeviceHelper.MicroAtmField.MICRO_ATM_RRN, null));
            payload.put("Status", "S");
        } catch (Exception exception) {
        }
        // Exceptions in the puts are swallowed, so whatever was filled before a failure is still
        // returned.
        return payload;
    }

    protected ServerResponse doWork(Object... params) {
        return buildAckRequest();
    }

    protected void showAckResult(ServerResponse result) {
        super.onPostExecute(result);

        try {
            // The dialog can be null when onPreExecute failed to create it, hence the check.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The handler tells outcomes apart by arg1. A value of 1 comes with the balance string in
        // obj and the status field in arg2; a value of 0 comes with the ServerResponse itself in
        // obj.
        if (result.message.equals("success")) {
            Message completeMessage = new Message();
            completeMessage.obj = this.balance;
            completeMessage.arg2 = this.status;
            completeMessage.arg1 = 1;
            this.handler.sendMessage(completeMessage);
        } else {
            Message errorMessage = new Message();
            errorMessage.obj = result;
            errorMessage.arg1 = 0;
            this.handler.sendMessage(errorMessage);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doWork(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showAckResult((ServerResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Failures creating or showing the dialog are only printed, so the request still runs
        // without it.
        try {
            this.progressDialog = new LoadingDialog(this.context,
                    this.context.getString(StringResources.PLEASE_WAIT));
            this.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
