/*
 * Runs a card balance enquiry against the partner service and reports it to a handler. The
 * constructor loads MerchantConfig from storage and takes the CardInfo whose PIN block, track 2
 * data and card number feed both the hash parameters and the card payload. The reply is parsed
 * into the shared ResponseStore and back into the same CardInfo, so the caller sees balance, RRN
 * and chip data on the object it passed in. onPostExecute first asks PbsCommon whether the result
 * may be reported. If it may not, PbsCommon shows its error dialog and the handler gets no
 * message.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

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
import model.ResponseStore;
import model.ErrorReporter;
import model.CardInfo;
import storage.DeviceHelper;

public class EmvBalanceEnquiryTask extends AsyncTask {
    private String tag = "EMVBalanceEnquiryController";

    DeviceHelper sessionStore;
    private LoadingDialog progressDialog;
    private String url;
    private MerchantConfig transactionData;
    private ResponseStore statusStore;
    private Context context;
    private Handler handler;

    CardInfo cardData;
    /**
     * Used both for RequestBuilder.build and as the MethodId field of the body.
     */
    private int methodId = 5;


    public EmvBalanceEnquiryTask(Context context,
                                 Handler handler, CardInfo cardData) {
        this.context = context;
        this.handler = handler;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ProcessRequest/CardBalanceEnquiryEMV";
        this.transactionData = MerchantConfig.fromStorage();
        this.cardData = cardData;
        statusStore = ResponseStore.getInstance();
    }

    private ServerResponse parseBalanceResponse(String responseStr) {
        // Stays "success" unless a branch below replaces it, so the code-0 path with data needs no
        // assignment.
        String responseMessage = "success";
        ServerResponse result = PbsCommon.getInstance().parseResponse(responseStr);
        try {
            JSONObject data = result.data;
            data.optString("RequestId");
            String displayMessage = data.optString("DisplayMessage");
            String responseCode = data.optString("ResponseCode");
            String clientRefId = data.optString("ClientRefID");
            data.optString("ResponseMessage");
            String responseData = data.optString("ResponseData");
            // Display message, code and client reference are stored before branching, so they are
            // recorded for failures too.
            statusStore.setDisplayMessage(displayMessage);
            statusStore.setResponseCode(responseCode);
            statusStore.setClientRefId(clientRefId);

            if (responseCode.trim().equals("0")) {
                if (responseData == null || responseData.equalsIgnoreCase("null")
                        || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                    // A success code without usable ResponseData becomes "fail", which
                    // showBalanceResult handles as an error.
                    responseMessage = "fail";
                } else {
                    JSONObject responseDataJson = new JSONObject(responseData);
                    // Uires is a JSON string nested inside ResponseData and needs its own parse;
                    // missing fields become empty strings on the CardInfo.
                    String uires = responseDataJson.optString("Uires");
                    JSONObject uiresJson = new JSONObject(uires);
                    cardData.setBalanceEnquiryStatus(uiresJson.optString("BalanceEnquiryStatus"));
                    cardData.setRrn(uiresJson.optString("RRN"));
                    cardData.setCardNumber(uiresJson.optString("CardNumber"));
                    cardData.setAvailableBalance(uiresJson.optString("AvailableBalance"));
                    cardData.setTransactionDateTime(uiresJson.optString("TransactionDatetime"));
                    cardData.setAccountNo(uiresJson.optString("AccountNo"));
                    cardData.setStatus("success");
                    cardData.setClientResponse(responseDataJson.optString("ClientRes"));
                    cardData.setRupayFailed(uiresJson.optString("RupayFailed"));
                    // The chip data written here is what CardTransactionTask.runCardTransaction
                    // reads back through getChipData when it is handed this same CardInfo.
                    cardData.setChipData(uiresJson.optString("ChipData"));
                    cardData.setAuthCode(uiresJson.optString("AuthCode"));
                    cardData.setReturnCode(uiresJson.optString("returnCode"));
                    statusStore.setClientResponse(responseDataJson.optString("ClientRes"));
                }
            } else if (responseData == null || responseData.equalsIgnoreCase("null")
                    || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                displayMessage = Base64Util.resolveErrorMessage(this.context,
                        responseCode, displayMessage);
                responseMessage = displayMessage;
            } else {
                // On a failure code with data, RupayFailed, chip data, auth code and return code
                // are still copied, because showBalanceResult reads RupayFailed to pick the error
                // kind.
                JSONObject responseDataJson = new JSONObject(responseData);
                statusStore.setClientResponse(responseDataJson.optString("ClientRes"));
                String uires = responseDataJson.optString("Uires");
                JSONObject uiresJson = new JSONObject(uires);
                cardData.setRupayFailed(uiresJson.optString("RupayFailed"));
                cardData.setChipData(uiresJson.optString("ChipData"));
                cardData.setAuthCode(uiresJson.optString("AuthCode"));
                cardData.setReturnCode(uiresJson.optString("returnCode"));
                displayMessage = Base64Util.resolveErrorMessage(this.context,
                        responseCode, displayMessage);
                responseMessage = displayMessage;
            }
            result.message = responseMessage;
        } catch (Exception e) {
            // Parse failures end as ERROR_UNAVAILABLE_MSG, including ResponseData or Uires that is
            // not valid JSON.
            result.message = AppConstants.ERROR_UNAVAILABLE_MSG;
            ErrorReporter.getInstance().setMessage(result.message);
            ErrorReporter.getInstance().report(e.toString());
        }
        return result;
    }

    private ServerResponse buildRequest() {
        ServerResponse result = new ServerResponse();
        try {
            JSONObject payload = RequestBuilder.build(
                    this.context, this.methodId, false);
            payload.put("ClientRefID", this.transactionData.getClientRefId());
            payload.put("Version", this.transactionData.getVersion());
            payload.put("MerchantId", this.transactionData.getMerchantId());
            payload.put("MethodId", this.methodId);
            payload.put("ChannelID", AppConstants.LEVEL_ONE);
            payload.put("SDKVersion", "1.0.7.6");
            // Hash parameters carry the PIN block, track 2 data and card number, leaving the other
            // slots empty or "0".
            PbsCommon.getInstance().setHashParams("", "", "0",
                    "", "", this.cardData.getPinData(), this.cardData.getTrack2Data(), this.cardData.getCardNumber());
            // The first argument is 1 here, where the acknowledgment task passes 2.
            RequestResult request = PbsCommon.getInstance().buildRequest(
                    1, payload, buildCardPayload(),
                    AppConstants.SERVICE_MICRO_ATM);
            if (request.success) {
                String responseStr = HttpClient.post(this.url,
                        request.payload.toString().getBytes());
                result = parseBalanceResponse(responseStr);
            } else {
                result.message = request.message;
            }
        } catch (JSONException jsonException2) {
            result.message = jsonException2.toString();
        }
        return result;
    }

    protected ServerResponse doWork(Object... params) {
        return buildRequest();
    }

    public Object buildCardPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("TerminalId", "");
            payload.put("Amount", this.transactionData.getAmount());
            // org.json's put removes a key whose value is null, so any card getter returning null
            // leaves its key out of the payload.
            payload.put("PIN_Data", this.cardData.getPinData());
            payload.put("Track_2_data", this.cardData.getTrack2Data());
            payload.put("card_Num", this.cardData.getCardNumber());
            payload.put("card_Sequence_Number_EMV", this.cardData.getCardSequenceNumber());
            payload.put("chip_Data_EMV", this.cardData.getChipData());
            // mobileNumber is filled with the merchant id from MerchantConfig.
            payload.put("mobileNumber", this.transactionData.getMerchantId());
            payload.put("IsEMV", this.cardData.isEmv());
            payload.put("Merchant_Address", "");
        } catch (Exception exception) {
        }
        // Exceptions in the puts are swallowed, and the partially filled object is returned.
        return payload;
    }

    protected void showBalanceResult(ServerResponse result) {
        super.onPostExecute(result);

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        // The handler hears nothing unless isSuccessfulTransaction accepts the result.
        if (PbsCommon.getInstance().isSuccessfulTransaction(result)) {
            if (result.message.equals("success")) {
                Message completeMessage = new Message();
                completeMessage.obj = this.cardData;
                completeMessage.arg1 = 1;
                this.handler.sendMessage(completeMessage);
            } else {
                Message errorMessage;
                int arg1;
                // arg1 is 2 only when RupayFailed equals "y" after trimming, in any letter case.
                // So " Y " gives 2, while "N", empty or null give 0. In the "fail" path nothing is
                // parsed, so RupayFailed keeps whatever the CardInfo held before the enquiry.
                if (this.cardData.getRupayFailed() == null || !this.cardData.getRupayFailed().trim().equalsIgnoreCase("y")) {
                    errorMessage = new Message();
                    errorMessage.obj = result.message;
                    arg1 = 0;
                } else {
                    errorMessage = new Message();
                    errorMessage.obj = result.message;
                    arg1 = 2;
                }
                errorMessage.arg1 = arg1;
                this.handler.sendMessage(errorMessage);
            }
        } else {
            PbsCommon.getInstance()
                    .showErrorDialog(this.context, result);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return doWork(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBalanceResult((ServerResponse) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.sessionStore = DeviceHelper.getInstance(this.context);
        this.progressDialog = new LoadingDialog(this.context,
                this.context.getString(StringResources.PLEASE_WAIT));
        this.progressDialog.show();
    }
}
