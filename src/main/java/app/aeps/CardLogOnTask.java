/*
 * Runs a card log-on request off the main thread and hands the keys it returns to the caller's
 * Handler. onPreExecute shows a loading dialog. doInBackground builds a common header plus a body
 * holding the encoded merchant id and the hardware serial number, posts it, and parses the reply
 * into the HsmKeyData owned by this object. onPostExecute dismisses the dialog and reports the
 * result, using the parsed message string to carry the outcome from the background step to the
 * main thread. Exactly "success" sends the key data with arg1 1; any other message goes with arg1
 * 0. A response that PbsCommon rejects shows an error dialog, and the handler gets nothing.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import pbs.common.PbsCommon;
import pbs.common.RequestResult;
import pbs.common.ServerResponse;

import app.log.DebugLogger;
import app.device.AppConstants;
import app.device.Logger;
import app.device.Base64Util;
import app.ui.LoadingDialog;
import pbs.network.HttpClient;
import model.ErrorReporter;
import model.HsmKeyData;
import model.MerchantConfig;
import request.RequestBuilder;
import resources.StringResources;
import storage.DeviceHelper;

public class CardLogOnTask extends AsyncTask<Object, Object, ServerResponse> {

	// progress dialog
	private LoadingDialog progressDialog;

	private String tag = "LogOnControllerSDK";

	private Context context;
	private Handler handler;
	private int methodId = 1;
    private String serviceUrl;

	DeviceHelper microAtmManager;
	private MerchantConfig sessionManager;

	String hwSerialNumber;
	/**
	 * Filled by parseResponse on the background thread and sent as msg.obj in onPostExecute. Each
	 * instance creates its own, so one run never reports another run's keys.
	 */
	private HsmKeyData keyStore;

	public CardLogOnTask(Context context, Handler handler, String hwSerialNumber) {

		this.context = context;
		this.handler = handler;
		serviceUrl = "https://partner.finopaymentbank.in/PaymentBankBCAPI/UIService.svc/ProcessRequest/CardTransactionLogOn";
        this.sessionManager = MerchantConfig.getInstance();
        this.hwSerialNumber = hwSerialNumber;
        keyStore = new HsmKeyData();
	}
	
	/**
	 * Success needs a ResponseCode of "0" after trimming, plus a ResponseData that is non-empty
	 * and is not the text "null". ResponseData is itself a JSON string and is parsed a second time
	 * to reach the key fields. Any parse failure replaces the message with the unavailable text
	 * and records it in ErrorReporter.
	 */
	private ServerResponse parseResponse(String response) {


		ServerResponse serverResponse = PbsCommon.getInstance().parseResponse(response);
		try {

			JSONObject jsonObject = serverResponse.data;
			
			jsonObject.optString("RequestId");
			final String displayMessage = jsonObject.optString("DisplayMessage");
            jsonObject.optString("ResponseMessage");
			final String responseCode = jsonObject.optString("ResponseCode");
			String responseData = jsonObject.optString("ResponseData");
			
			
			DebugLogger.log(tag, "validateResponse: code " + responseCode);
			
			if (responseCode.trim().equals("0")) {
				
				if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {

					JSONObject objRequest = new JSONObject(responseData);
					objRequest.optString("RRN");
					objRequest.optString("Response");
					String newTmkFlg = objRequest.optString("New_TMK_Flag");
					
					// default to "N" when the server sends no flag
					if (newTmkFlg != null  && !newTmkFlg.trim().isEmpty()) {
						keyStore.setNewTmkFlag(newTmkFlg);
					} else {
						keyStore.setNewTmkFlag("N");
					}

					String tlk = objRequest.optString("TLK");
					String tpk = objRequest.optString("TPK");
					
					keyStore.setTlk(tlk);
					keyStore.setTpk(tpk);

					serverResponse.message = "success";

				} else {
					// The message starts with "fail", so onPostExecute's equals("success") test
					// sends it to the handler with arg1 0 even though the code was "0".
					serverResponse.message = "fail" + context.getString(StringResources.FAIL_MESSAGE);
				}

			} else {
				// For a non-zero code, the text is resolved from the code and the server's display
				// message, and onPostExecute reports it as a failure.
				serverResponse.message = Base64Util.resolveMessage(context,responseCode, displayMessage);
			}

		} catch (Exception e) {
			
			serverResponse.message = AppConstants.ERROR_UNAVAILABLE_MSG;
			ErrorReporter.getInstance().setErrorCode(serverResponse.message);
			ErrorReporter.getInstance().setErrorDetail(e.toString());
		}

		return serverResponse;
	}

	/**
	 * Adds the client reference, version and merchant id from the shared MerchantConfig to the
	 * base request. PbsCommon then wraps it with the body from buildRequestJson, and the payload
	 * is posted only when that wrapping succeeds. A JSONException while assembling leaves a fresh
	 * ServerResponse whose message is the exception text.
	 */
	private ServerResponse sendRequest() {

		ServerResponse serverResponse = new ServerResponse();

		try {

			JSONObject jsonObject = RequestBuilder.build(context, methodId, false);
			jsonObject.put("ClientRefID", sessionManager.getClientRefId());
			jsonObject.put("Version",sessionManager.getVersion());
			jsonObject.put("MerchantId",sessionManager.getMerchantId());
            jsonObject.put("ChannelID", AppConstants.LEVEL_ONE);
            jsonObject.put("SDKVersion", "1.0.7.6");

            // The hash inputs go to the shared PbsCommon instance before buildRequest is called.
            // Here "0" sits in the position where EmvCreditDebitTransactionTask passes the session
            // amount.
            PbsCommon.getInstance().setHashParams("", "", "0", "",
            "", "", "", "");

            RequestResult requestResult = PbsCommon.getInstance().buildRequest(2, jsonObject,
					buildRequestJson(), AppConstants.SERVICE_MICRO_ATM);

			if (requestResult.success) {

				Logger.logInfo(tag + " Request sent");

				String response = HttpClient.post(serviceUrl, requestResult.payload.toString().getBytes());

				serverResponse = parseResponse(response);

				Logger.logInfo(tag + " Response received, length: " + (response != null ? response.length() : 0));

			} else {
				serverResponse.message = requestResult.message;
			}

		} catch (JSONException e) {
			serverResponse.message = e.toString();
		}

		return serverResponse;
	}

	@Override
	protected ServerResponse doInBackground(Object... params) {

		return sendRequest();
	}

	/**
	 * Any exception while filling the body is swallowed, so a partly filled object is returned and
	 * the request still goes ahead.
	 */
	public Object buildRequestJson() {

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("RRN",Base64Util.encode(sessionManager.getMerchantId()));
			jsonObject.put("HwSrNo",hwSerialNumber);
			jsonObject.put("TerminalId", "");

		} catch (Exception e) {

		}

		return jsonObject;
	}

	@Override
	protected void onPostExecute(ServerResponse serverResponse) {

		super.onPostExecute(serverResponse);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		// When this check fails, only the error dialog is shown and no Message reaches the
		// handler, so callers must not wait on the handler alone.
		if (PbsCommon.getInstance().isSuccessfulTransaction(serverResponse)) {

			if (serverResponse.message.equals("success")) {

				Message msg = new Message();
				msg.obj = keyStore;
				msg.arg1 = 1;
				handler.sendMessage(msg);

			} else {

				Message msg = new Message();
				msg.obj = serverResponse.message;
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}

		} else {
			PbsCommon.getInstance().showErrorDialog(context, serverResponse);
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		microAtmManager = DeviceHelper.getInstance(context);
		// show progress
		progressDialog = new LoadingDialog(context, "Log On Request...");
		progressDialog.show();
	}
}
