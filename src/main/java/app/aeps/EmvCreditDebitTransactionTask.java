/*
 * Sends one EMV card credit/debit transaction in the background and reports the outcome through a
 * Handler. buildRequestJson assembles the card body from the shared CardInfo (PIN block, track 2,
 * card number, chip data) and the session amount. It also stores a copy as a TransactionRequest on
 * MainTransactionActivity when that activity is the context. parseResponse writes the server's
 * answer to three shared places: the CardInfo passed in, the ResponseStore singleton, and
 * DeviceHelper fields for the RRN and request id. onPreExecute must run first, because it obtains
 * DeviceHelper and clears the stored RRN.
 */
package app.aeps;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.finopaytech.finosdk.activity.MainTransactionActivity;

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
import model.CardInfo;
import model.ErrorReporter;
import model.MerchantConfig;
import model.ResponseStore;
import request.RequestBuilder;
import resources.StringResources;
import storage.DeviceHelper;
import transaction.TransactionRequest;

public class EmvCreditDebitTransactionTask extends AsyncTask<Object, Object, ServerResponse> {

	// progress dialog
	private LoadingDialog progressDialog;

	private String tag = "EMVCreditDebitTransactionController";

	private Context context;
	private Handler handler;
	private int methodId = 2;
	private String serviceUrl;

	DeviceHelper microAtmManager;
	private MerchantConfig sessionManager;

	/**
	 * Serves as both input and output. Its PIN, track 2, card and chip values feed the request,
	 * and parseResponse overwrites its status, amount, RRN, chip data and codes. On success it is
	 * sent as msg.obj.
	 */
	CardInfo resultListener;
	private ResponseStore transactionStore;


	public EmvCreditDebitTransactionTask(Context context, Handler handler, CardInfo resultListener) {
		
		this.context = context;
		this.handler = handler;
		this.serviceUrl = "https://partner.finopaymentbank.in/PaymentBankBCAPI/UIService.svc/ProcessRequest/CreditDebitTransactionEMV";
		this.resultListener = resultListener;
        this.sessionManager = MerchantConfig.getInstance();
        transactionStore = ResponseStore.getInstance();
	}
	
	/**
	 * Envelope fields go into ResponseStore before the code is checked, so they describe this
	 * reply even on failure. ResponseData is a JSON string whose "Uires" member is again a JSON
	 * string. Three parse steps lead to the transaction fields, and a malformed level at any step
	 * throws into the catch.
	 */
	private ServerResponse parseResponse(String response) {



		ServerResponse serverResponse = PbsCommon.getInstance().parseResponse(response);

		try {


			JSONObject jsonObject = serverResponse.data ;
			
			jsonObject.optString("RequestId");
			final String displayMessage = jsonObject.optString("DisplayMessage");
			final String responseCode = jsonObject.optString("ResponseCode");
			final String clientRefId = jsonObject.optString("ClientRefID");
            jsonObject.optString("ResponseMessage");
			String responseData = jsonObject.optString("ResponseData");
			
			transactionStore.setDisplayMessage(displayMessage);
			transactionStore.setResponseCode(responseCode);
			transactionStore.setClientRefId(clientRefId);
			
			DebugLogger.log(tag, "validateResponse: code " + responseCode);
			
			// A code of "0" with no ResponseData yields the message "fail", which onPostExecute
			// reports with arg1 0 despite the zero code.
			if (responseCode.trim().equals("0")) {

                if (responseData != null && !(responseData.equalsIgnoreCase("null")) &&
                        !((responseData.equalsIgnoreCase(""))) &&
                        responseData.length() != 0) {

                    JSONObject objRequest = new JSONObject(responseData);

                    String uiResponse = objRequest.optString("Uires");

                    JSONObject objMainResponse = new JSONObject(uiResponse);

                    resultListener.setTxnStatus(objMainResponse.optString("TxnStatus"));
                    resultListener.setAmount(objMainResponse.optString("TxnAmt"));
                    resultListener.setRrn(objMainResponse.optString("RRN"));
                    // The RRN and correlation id are kept through DeviceHelper as well as on
                    // CardInfo. microAtmManager is set in onPreExecute, which runs before
                    // doInBackground.
                    microAtmManager.put(DeviceHelper.MicroAtmField.MICRO_ATM_RRN,objMainResponse.optString("RRN"));
                    microAtmManager.put(DeviceHelper.MicroAtmField.MICRO_ATM_REQUEST_ID,objMainResponse.optString("X_CORRELATION_ID"));

                    String time = objMainResponse.optString("TransactionTime");
                    String date = objMainResponse.optString("TransactionDate");

                    // Time and date go into the TransactionRequest that buildRequestJson placed on
                    // the activity earlier in the same background run. The null check covers an
                    // activity whose details were never set.
                    if (context instanceof MainTransactionActivity) {
                        if(!(((MainTransactionActivity) context).transactionDetails == null)) {
                            ((MainTransactionActivity) context).transactionDetails.setTransactionTime(time);
                            ((MainTransactionActivity) context).transactionDetails.setTransactionDate(date);
                        }
                    }

                    resultListener.setCardNumber(objMainResponse.optString("CardNumber"));
                    resultListener.setAvailableBalance(objMainResponse.optString("AvailableBalance"));
                    resultListener.setTransactionDateTime(objMainResponse.optString("TransactionDatetime"));
                    // Status "success" is set only on this path; the failure branch below leaves
                    // the earlier status on CardInfo untouched.
                    resultListener.setStatus("success");
                    resultListener.setClientResponse(objRequest.optString("ClientRes"));
                    resultListener.setRupayFailed(objMainResponse.optString("RupayFailed"));

                    resultListener.setChipData(objMainResponse.optString("ChipData"));
                    resultListener.setAuthCode(objMainResponse.optString("AuthCode"));
                    resultListener.setReturnCode(objMainResponse.optString("returnCode"));

                    transactionStore.setClientRes(objRequest.optString("ClientRes"));

                    serverResponse.message = "success";

                } else {
                    serverResponse.message = "fail";
                }

			} else {

                // A non-zero code may still carry ResponseData. The chip data, auth code, return
                // code and failure flag are kept because onPostExecute reads that flag to choose
                // arg1 2.
                if (responseData != null && !(responseData.equalsIgnoreCase("null")) &&
                        !((responseData.equalsIgnoreCase(""))) &&
                        responseData.length() != 0) {

                    JSONObject objRequest = new JSONObject(responseData);
                    transactionStore.setClientRes(objRequest.optString("ClientRes"));

                    String uiResponse = objRequest.optString("Uires");

                    JSONObject objMainResponse = new JSONObject(uiResponse);

                    resultListener.setChipData(objMainResponse.optString("ChipData"));
                    resultListener.setAuthCode(objMainResponse.optString("AuthCode"));
                    resultListener.setReturnCode(objMainResponse.optString("returnCode"));
                    resultListener.setRupayFailed(objMainResponse.optString("RupayFailed"));

                    microAtmManager.put(DeviceHelper.MicroAtmField.MICRO_ATM_REQUEST_ID,objMainResponse.optString("X_CORRELATION_ID"));

                }



				// The resolved text is what reaches the handler as msg.obj on failure, after any
				// ResponseData above has been stored.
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
	 * Copies the request body into a new TransactionRequest and, only when the context is
	 * MainTransactionActivity, replaces that activity's transactionDetails with it. Keys that
	 * buildRequestJson never puts, such as Product_Code or Fraud_Score, read back as empty
	 * strings, because optString returns "" for absent names.
	 */
	private void storeTransactionDetails(JSONObject jsonRequest) {
		
		TransactionRequest trnDetails = new TransactionRequest();
		
		if (jsonRequest != null) {
			
			try {

				trnDetails.setTerminalId(jsonRequest.optString("TerminalId"));
				trnDetails.setProductCode(jsonRequest.optString("Product_Code"));
				trnDetails.setFraudScore(jsonRequest.optString("Fraud_Score"));
				trnDetails.setAmount(jsonRequest.optString("Amount"));
				trnDetails.setCardAcceptorId(jsonRequest.optString("card_acceptor_ID"));
				trnDetails.setCardAcceptorNameLocation(jsonRequest.optString("card_acceptor_namelocation"));
				trnDetails.setPosDataCode(jsonRequest.optString("PoS_Data_Code"));
				trnDetails.setMerchantPostalCode(jsonRequest.optString("Merchant_Postal_Code"));
				trnDetails.setMerchantAddress(jsonRequest.optString("Merchant_Address"));
				trnDetails.setPinData(jsonRequest.optString("PIN_Data"));
				trnDetails.setTrack2Data(jsonRequest.optString("Track_2_data"));
				trnDetails.setCreditDebitFlag(jsonRequest.optString("creditDebitFlag"));
				trnDetails.setTransactionDate(jsonRequest.optString("TransactionDate"));
				trnDetails.setChargeAmount(jsonRequest.optString("chargeAmount"));
				trnDetails.setClientId(jsonRequest.optString("ClientId"));
				trnDetails.setCostCenter(jsonRequest.optString("costCenter"));
				trnDetails.setCurrency(jsonRequest.optString("currency"));
				trnDetails.setMobileNumber(jsonRequest.optString("mobileNumber"));
				trnDetails.setCardSequenceNumberEmv(jsonRequest.optString("card_Sequence_Number_EMV"));
				trnDetails.setChipDataEmv(jsonRequest.optString("chip_Data_EMV"));
				trnDetails.setIsEmv(jsonRequest.optString("IsEMV"));
				trnDetails.setAppId(jsonRequest.optString("AppId"));


				trnDetails.setExtraField1(jsonRequest.optString(""));
				trnDetails.setExtraField2(jsonRequest.optString(context.getString(StringResources.MERCHANT_NAME)));
				trnDetails.setExtraField3(jsonRequest.optString(""));
				trnDetails.setExtraField4(jsonRequest.optString(""));
				trnDetails.setExtraField5(jsonRequest.optString(""));

				// This runs on the background thread, since buildRequestJson is called from
				// sendRequest inside doInBackground.
				if (context instanceof MainTransactionActivity) {
					((MainTransactionActivity) context).transactionDetails = trnDetails;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the same header fields as the log-on request, plus MethodId.
	 */
	private ServerResponse sendRequest() {

		ServerResponse serverResponse = new ServerResponse();

		try {

			JSONObject jsonObject = RequestBuilder.build(context, methodId, false);
			jsonObject.put("ClientRefID", sessionManager.getClientRefId());
			jsonObject.put("Version",sessionManager.getVersion());
			jsonObject.put("MerchantId",sessionManager.getMerchantId());
			jsonObject.put("MethodId",methodId);
            jsonObject.put("ChannelID", AppConstants.LEVEL_ONE);
            jsonObject.put("SDKVersion", "1.0.7.6");

			// The hash inputs take the amount, PIN data, track 2 and card number from the same
			// sources as the body built in buildRequestJson, so the two stay consistent. They are
			// set before buildRequest is called.
			PbsCommon.getInstance().setHashParams("", "", sessionManager.getAmount(), "",
			"", resultListener.getPinData(), resultListener.getTrack2Data(), resultListener.getCardNumber());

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
	 * Building the body has a side effect: storeTransactionDetails replaces the activity's
	 * transactionDetails. mobileNumber is filled with the merchant id. A failed put is swallowed,
	 * and the body, complete or not, is still stored and returned.
	 */
	public Object buildRequestJson() {

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("TerminalId", "");
			jsonObject.put("Amount", sessionManager.getAmount());
			jsonObject.put("PIN_Data", resultListener.getPinData());
			jsonObject.put("Track_2_data", resultListener.getTrack2Data());
			jsonObject.put("card_Num", resultListener.getCardNumber());
			jsonObject.put("card_Sequence_Number_EMV", resultListener.getCardSequenceNumber());
			jsonObject.put("chip_Data_EMV", resultListener.getChipData());
			jsonObject.put("mobileNumber", sessionManager.getMerchantId());
			jsonObject.put("IsEMV", resultListener.isEmv());
			jsonObject.put("Merchant_Address", "");

		} catch (Exception e) {

		}

		storeTransactionDetails(jsonObject);

		return jsonObject;
	}

	@Override
	protected void onPostExecute(ServerResponse serverResponse) {

		super.onPostExecute(serverResponse);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		if (PbsCommon.getInstance().isSuccessfulTransaction(serverResponse)) {

			// "success" comes only from parseResponse's code "0" path with ResponseData present.
			if (serverResponse.message.equals("success")) {

				Message msg = new Message();
				msg.obj = resultListener;
				msg.arg1 = 1;
				handler.sendMessage(msg);

			} else {

				// The flag was read into CardInfo by parseResponse on either branch. If no
				// ResponseData came back, CardInfo keeps whatever flag it already held. For
				// example, a code of "05" with RupayFailed " Y " trims and matches "y", so arg1 is
				// 2.
				Message msg = new Message();


                // arg1 2 signals a failure with the fallback flag set, 0 a plain failure
                if(!(resultListener.getRupayFailed() == null) && resultListener.getRupayFailed().trim().equalsIgnoreCase("y")) {
                    msg.obj = serverResponse.message;
                    msg.arg1 = 2;

                } else {
                    msg.obj = serverResponse.message;
                    msg.arg1 = 0;
                }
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
		// Clearing the RRN before the request means a run that fails before parseResponse stores a
		// new one does not leave the previous transaction's RRN in DeviceHelper.
		microAtmManager.put(DeviceHelper.MicroAtmField.MICRO_ATM_RRN,"");

		// show progress
		progressDialog = new LoadingDialog(context, context.getString(StringResources.LOADING_MESSAGE));
		progressDialog.show();
	}
}
