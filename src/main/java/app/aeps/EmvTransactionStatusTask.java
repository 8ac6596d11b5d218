/*
 * Queries the status of an EMV card transaction in the background and reports it through a
 * Handler. The body carries only an empty terminal id and the session's client reference id as the
 * correlation id. isStatusCheck picks the parser: parseStatusResponse treats a "Failed" or "Fail"
 * status as a failure, while parseResponse accepts codes 0 and 1 as success. Both fill the
 * StatusStore singleton on success. ResponseStore gets the envelope fields on every parse in
 * parseResponse, but only on failing paths in parseStatusResponse. onPostExecute sends StatusStore
 * with arg1 1 on "success", and the message with arg1 0 otherwise.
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
import model.MerchantConfig;
import model.ResponseStore;
import model.StatusStore;
import request.RequestBuilder;
import resources.StringResources;

public class EmvTransactionStatusTask extends AsyncTask<Object, Object, ServerResponse> {

	// progress dialog
	private LoadingDialog progressDialog;

	private String tag = "EMVTransactionStatusControllerSDK";

	private Context context;
	private Handler handler;
	private int methodId = 0;
	private String serviceUrl;
	/**
	 * Fixed at construction; sendRequest reads it to pick parseStatusResponse or parseResponse.
	 */
	private boolean isStatusCheck;

	private MerchantConfig sessionManager;

	StatusStore statusDetails;
	/**
	 * Assigned from ResponseStore.getInstance() inside the parsers rather than in the constructor,
	 * so it stays null until a parser reaches one of those assignments.
	 */
	private ResponseStore transactionStore;

	public EmvTransactionStatusTask(Context context, Handler handler, boolean isStatusCheck) {

		this.context = context;
		this.handler = handler;
		this.isStatusCheck = isStatusCheck;
		this.serviceUrl = "https://partner.finopaymentbank.in/PaymentBankBCAPI/UIService.svc/ProcessRequest/CardTransactionStatusEMV";
        this.sessionManager = MerchantConfig.getInstance();
        this.statusDetails = StatusStore.getInstance();
	}
	
	/**
	 * Codes "0" and "1" both succeed, and an empty ResponseData still yields "success" while
	 * StatusStore keeps its previous values. For example, code "1" with ResponseData "" gives the
	 * message "success", so onPostExecute sends the unchanged StatusStore with arg1 1.
	 */
	private ServerResponse parseResponse(String response) {

		ServerResponse serverResponse = PbsCommon.getInstance().parseResponse(response);

		try {
			
			JSONObject jsonObject = serverResponse.data;
			
			jsonObject.optString("RequestId");
			final String displayMessage = jsonObject.optString("DisplayMessage");
			final String responseCode = jsonObject.optString("ResponseCode");
			final String clientRefId = jsonObject.optString("ClientRefID");
            jsonObject.optString("ResponseMessage");

			String responseData = jsonObject.optString("ResponseData");

			transactionStore = ResponseStore.getInstance();
			transactionStore.setDisplayMessage(displayMessage);
			transactionStore.setResponseCode(responseCode);
			transactionStore.setClientRefId(clientRefId);
			
			DebugLogger.log(tag, "validateResponse: code " + responseCode);
			
			if (responseCode.trim().equals("0")||responseCode.trim().equals("1")) {

                if (responseData != null && !responseData.equals("null") && !responseData.equals("") &&
                        responseData.length() != 0) {

                    JSONObject objRequest = new JSONObject(responseData);
                    String uiResponse = objRequest.optString("Uires");

                    JSONObject objMainResponse = new JSONObject(uiResponse);

                    statusDetails.setStatus(objMainResponse.optString("status"));
                    statusDetails.setAmount(objMainResponse.optString("Amount"));
                    statusDetails.setLocalDate(objMainResponse.optString("Localdate"));
                    statusDetails.setRrn(objMainResponse.optString("RRN"));
                    statusDetails.setTransactionType(objMainResponse.optString("TransactionType"));
                    statusDetails.setClientRes(objRequest.optString("ClientRes"));
                    transactionStore.setClientRes(objRequest.optString("ClientRes"));

                }
				serverResponse.message = "success";
		
			} else {
				serverResponse.message = Base64Util.resolveMessage(context,responseCode, displayMessage);
			}

		} catch (Exception e) {
			
			serverResponse.message = AppConstants.ERROR_UNAVAILABLE_MSG;
			ErrorReporter.getInstance().setErrorCode(serverResponse.message);
			ErrorReporter.getInstance().setErrorDetail(e.toString());
		}
		

		return serverResponse;
	}

	private ServerResponse sendRequest() {

		ServerResponse serverResponse = new ServerResponse();

		try {

			JSONObject jsonObject = RequestBuilder.build(context, methodId, false);
			jsonObject.put("ClientRefID", sessionManager.getClientRefId());
			jsonObject.put("Version",sessionManager.getVersion());
			jsonObject.put("MerchantId",sessionManager.getMerchantId());
			jsonObject.put("Version",sessionManager.getVersion());
            jsonObject.put("ChannelID", AppConstants.LEVEL_ONE);
            jsonObject.put("SDKVersion", "1.0.7.6");

			// In this class no setHashParams call precedes buildRequest.
			RequestResult requestResult = PbsCommon.getInstance().buildRequest(1, jsonObject,
					buildRequestJson(), AppConstants.SERVICE_MICRO_ATM);

			if (requestResult.success) {

				Logger.logInfo(tag + " Request sent");

				String response = HttpClient.post(serviceUrl, requestResult.payload.toString().getBytes());

				// The same reply is judged differently depending on the parser. With code "0" and
				// an empty ResponseData, parseResponse returns "success", but parseStatusResponse
				// returns a resolved message.
				if (isStatusCheck) {
					serverResponse = parseStatusResponse(response);
				} else {
					serverResponse = parseResponse(response);
				}

				Logger.logInfo(tag + " Response received, length: " + (response != null ? response.length() : 0));

			} else {
				serverResponse.message = requestResult.message;
			}

		} catch (JSONException e) {
			serverResponse.message = e.toString();
		}

		return serverResponse;
	}
	
	/**
	 * For code "0" or "1" with data, the status is compared to "Failed" and "Fail" ignoring case.
	 * For example, "FAIL" fills ResponseStore and yields a resolved message despite the zero code.
	 * Any other status, even empty, is copied to StatusStore with message "success".
	 */
	private ServerResponse parseStatusResponse(String response) {
		

		ServerResponse serverResponse = PbsCommon.getInstance().parseResponse(response);
		
		try {

			JSONObject jsonObject = serverResponse.data;
			
			jsonObject.optString("RequestId");
			final String displayMessage = jsonObject.optString("DisplayMessage");
			final String responseCode = jsonObject.optString("ResponseCode");
			final String clientRefId = jsonObject.optString("ClientRefID");
            jsonObject.optString("ResponseMessage");

			String responseData = jsonObject.optString("ResponseData");
			
			Logger.logInfo(tag + " validateResponse: code " + responseCode);
			

			if (responseCode.trim().equals("0")||responseCode.trim().equals("1")) {

				if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {

					JSONObject objRequest = new JSONObject(responseData);
					String uiResponse = objRequest.optString("Uires");

					JSONObject objMainResponse = new JSONObject(uiResponse);

					if (objMainResponse.optString("status").equalsIgnoreCase("Failed") ||objMainResponse.optString("status").equalsIgnoreCase("Fail")) {
						transactionStore = ResponseStore.getInstance();

						transactionStore.setClientRes(objRequest.optString("ClientRes"));
						transactionStore.setDisplayMessage(displayMessage);
						transactionStore.setResponseCode(responseCode);
						transactionStore.setClientRefId(clientRefId);

						serverResponse.message = Base64Util.resolveMessage(context,responseCode, displayMessage);
					} else {
						statusDetails.setStatus(objMainResponse.optString("status"));
						statusDetails.setAmount(objMainResponse.optString("Amount"));
						statusDetails.setLocalDate(objMainResponse.optString("Localdate"));
						statusDetails.setRrn(objMainResponse.optString("RRN"));
						statusDetails.setTransactionType(objMainResponse.optString("TransactionType"));
						statusDetails.setClientRes(objRequest.optString("ClientRes"));
						serverResponse.message = "success";
					}

				} else {
					serverResponse.message = Base64Util.resolveMessage(context,responseCode, displayMessage);
				}
			} else {

				if (responseData != null && !responseData.equals("null") && !responseData.equals("") && responseData.length() != 0) {
					JSONObject objRequest = new JSONObject(responseData);
					transactionStore = ResponseStore.getInstance();

					// ClientRes is copied only when present, so a missing key does not overwrite
					// the stored value with the empty string that optString would return.
					if (objRequest.has("ClientRes")) {
						transactionStore.setClientRes(objRequest.optString("ClientRes"));
					}
					transactionStore.setDisplayMessage(displayMessage);
					transactionStore.setResponseCode(responseCode);
					transactionStore.setClientRefId(clientRefId);
				}
				
				serverResponse.message = Base64Util.resolveMessage(context,responseCode, displayMessage);
			}

		} catch (Exception e) {
			
			serverResponse.message = AppConstants.ERROR_UNAVAILABLE_MSG;
			ErrorReporter.getInstance().setErrorCode(serverResponse.message);
			ErrorReporter.getInstance().setErrorDetail(e.toString());
		}
		
		return serverResponse;
	}

	@Override
	protected ServerResponse doInBackground(Object... params) {

		return sendRequest();
	}

	/**
	 * X_CORRELATION_ID reuses the session's client reference id. Exceptions while filling the body
	 * are swallowed, and the object is returned as is.
	 */
	public Object buildRequestJson() {

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("TerminalId", "");
			jsonObject.put("X_CORRELATION_ID",sessionManager.getClientRefId());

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

		// When PbsCommon rejects the response, only the error dialog appears and the handler
		// receives no Message.
		if (PbsCommon.getInstance().isSuccessfulTransaction(serverResponse)) {

			if (serverResponse.message.equals("success")) {

				Message msg = new Message();
				msg.obj = statusDetails;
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

		// show progress
		progressDialog = new LoadingDialog(context, context.getString(StringResources.LOADING_MESSAGE));
		progressDialog.show();
	}
}
