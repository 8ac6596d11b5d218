/*
 * Sends a client validation request to a fixed HTTP endpoint in the background and passes the
 * outcome to a Handler. submitRequest wraps the caller's requestData in a JSON envelope, encrypted
 * with the PbsCommon UUID when PAYLOAD_ENCRYPTION is set, then posts it and hands the reply to
 * parseResponse. parseResponse decrypts the reply, stores session values in PbsCommon and fills
 * the shared MerchantConfig from ClientReq. It also rebuilds the cached bank master table when the
 * server sends a newer version. onPreExecute must run first, because it creates the dialog,
 * database and MerchantConfig references that parseResponse and showResult use.
 */
package app.aeps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import resources.StringResources;
import app.ui.LoadingDialog;
import pbs.network.HttpClient;
import app.crypto.SecureDataCipher;
import app.crypto.CryptoUtils;
import pbs.common.PbsCommon;
import app.device.AppConstants;
import app.device.Base64Util;
import app.device.Logger;
import model.MerchantConfig;
import model.ResponseStore;
import model.UserStore;
import model.ErrorReporter;
import storage.DeviceHelper;
import database.DatabaseManager;
import database.ImpsMapping;

public class ClientValidationTask extends AsyncTask {
    private String tag = "ClientValidationController";
    /**
     * Sent as MethodId in every request.
     */
    String methodId = "1";
    /**
     * Holds "MasterVersion", the version of the cached bank master, which is sent with each
     * request and compared with the server's versionID.
     */
    SharedPreferences masterPrefs;
    SharedPreferences.Editor masterPrefsEditor;
    DeviceHelper sessionStore;
    private LoadingDialog progressDialog;
    private MerchantConfig transactionData;
    private DatabaseManager bankMasterStore;
    private Context context;
    private ResponseStore responseStore;
    private UserStore sessionInfo;
    private Handler handler;
    private String url;
    private String requestData;

    public ClientValidationTask(Context context, Handler handler, String requestData) {
        this.context = context;
        this.handler = handler;
        this.requestData = requestData;
        this.url = "https://partner.service.example/BCAPI/UIService.svc/ClientValidationRequest";
        masterPrefs = context.getSharedPreferences("MasterData", Context.MODE_PRIVATE);
        masterPrefsEditor = masterPrefs.edit();
        responseStore = ResponseStore.getInstance();
        sessionInfo = UserStore.getInstance();
    }

    /**
     * Returns "success"; "fail" when the code is 0 but ResponseData is empty; a resolved message
     * for other codes; the input unchanged when it starts with "Error:"; or ERROR_UNAVAILABLE_MSG
     * on any exception.
     */
    private String parseResponse(String responseStr) {
        if (responseStr.startsWith("Error:")) {
            return responseStr;
        }

        try {
            JSONObject json;
            String displayMessage;
            String responseCode;
            String responseData;

            // In encrypted mode the body is an envelope whose payloadResponse, dk and seq fields
            // are Base64 ciphertexts.
            if (AppConstants.PAYLOAD_ENCRYPTION) {
                JSONObject server = new JSONObject(responseStr);
                String encryptedPayload = (String)server.opt("payloadResponse");
                String dkEncoded = server.optString("dk");
                String seqEncoded = server.optString("seq");
                String rc = server.optString("rc");

                String decrypted;
                // When rc parses to 0, dk and seq are decrypted with the UUID and stored, and the
                // payload is then decrypted with that new session key, so setSessionKey must come
                // before the last decrypt. Otherwise the payload itself is decrypted with the
                // UUID.
                if (PbsCommon.getInstance().parseResponseCode(rc) == 0) {
                    String decryptedDk = SecureDataCipher.getInstance()
                            .decrypt(Base64Util.decode(dkEncoded), PbsCommon.getInstance().getUuid());
                    PbsCommon.getInstance().setSessionKey(decryptedDk);

                    String decryptedSeq = SecureDataCipher.getInstance()
                            .decrypt(Base64Util.decode(seqEncoded), PbsCommon.getInstance().getUuid());
                    PbsCommon.getInstance().setSequence(decryptedSeq);

                    decrypted = SecureDataCipher.getInstance()
                            .decrypt(Base64Util.decode(encryptedPayload), PbsCommon.getInstance().getSessionKey());
                } else {
                    decrypted = SecureDataCipher.getInstance()
                            .decrypt(Base64Util.decode(encryptedPayload), PbsCommon.getInstance().getUuid());
                }

                json = new JSONObject(decrypted);
                json.optString("ResponseMessage");
                displayMessage = json.optString("DisplayMessage");
                responseCode = json.optString("ResponseCode");
                responseData = json.optString("ResponseData");
                // Only this branch records the display message and response code in ResponseStore.
                responseStore.setDisplayMessage(displayMessage);
                responseStore.setResponseCode(responseCode);
            } else {
                json = new JSONObject(responseStr);
                json.optString("ResponseMessage");
                displayMessage = json.optString("DisplayMessage");
                responseCode = json.optString("ResponseCode");
                String rawData = json.optString("ResponseData");
                // In plain mode ResponseData may itself be encrypted with DATA_KEY, and
                // decryptIfFlagged handles both forms.
                responseData = SecureDataCipher.getInstance().decryptIfFlagged(rawData, AppConstants.DATA_KEY);
            }

            // Applies to both branches; a missing SessionId stores an empty string, since
            // optString returns "" for absent keys.
            PbsCommon.getInstance().setSessionId(json.optString("SessionId"));

            // Trimming lets a padded " 0" count as success.
            if (responseCode.trim().equals("0")) {
                if (responseData == null || responseData.equalsIgnoreCase("null") || responseData.equalsIgnoreCase("") || responseData.length() == 0) {
                    return "fail";
                }

                // ClientReq is a JSON document nested as a string. If it is absent, the empty
                // string fails to parse and the catch below returns the unavailable message.
                JSONObject responseDataJson = new JSONObject(responseData);
                String clientReq = responseDataJson.optString("ClientReq");
                JSONObject clientReqJson = new JSONObject(clientReq);
                transactionData.setMerchantId(clientReqJson.optString("MerchantId"));
                transactionData.setServiceId(clientReqJson.optString("SERVICEID"));
                transactionData.setReturnUrl(clientReqJson.optString("RETURNURL"));
                transactionData.setVersion(clientReqJson.optString("Version"));
                transactionData.setAmount(clientReqJson.optString("Amount"));
                transactionData.setClientRefId(clientReqJson.optString("ClientRefID"));
                transactionData.setClientInitiatorId(clientReqJson.optString("ClientInitiatorId"));

                String bankMaster = responseDataJson.optString("BankMaster");
                if (!bankMaster.equals("")) {
                    JSONObject bankMasterJson = new JSONObject(bankMaster);
                    int versionId = bankMasterJson.optInt("versionID");
                    // Only a strictly newer version replaces the cache. With 3 stored, a versionID
                    // of 3 is skipped and 4 triggers a rebuild. A missing versionID reads as 0 and
                    // never exceeds the stored default of 0.
                    if (versionId > masterPrefs.getInt("MasterVersion", 0)) {
                        // getJSONArray throws when CacheMaster is missing, which ends in the catch
                        // below.
                        JSONArray cacheMaster = bankMasterJson.getJSONArray("CacheMaster");
                        if (cacheMaster != null && cacheMaster.length() > 0) {
                            // The table is emptied before the new rows are inserted, so it holds
                            // only the server's latest list.
                            bankMasterStore.deleteAll(48);
                            ArrayList impsBankMasters = new ArrayList<>();

                            for (int i = 0; i < cacheMaster.length(); i++) {
                                JSONObject bankObj = cacheMaster.getJSONObject(i);
                                ImpsMapping bankMaster1 = new ImpsMapping(
                                        bankObj.optString("IFSC"),
                                        bankObj.optInt("ImpsStatus"),
                                        bankObj.optInt("DefaultIFSCStatus"),
                                        bankObj.optString("BankName"),
                                        bankObj.optBoolean("IsActive"),
                                        bankObj.optInt("VerifyStatus"),
                                        bankObj.optString("DefaultIIFSCCode"),
                                        bankObj.optBoolean("AEPSStatus"),
                                        bankObj.optInt("NBIN"),
                                        bankObj.optBoolean("NBINStatus"),
                                        bankObj.optInt("IMPSNBIN"));
                                impsBankMasters.add(bankMaster1);
                            }

                            bankMasterStore.insertAll(48, impsBankMasters);
                            // The version is saved only after insertAll. An exception before this
                            // point leaves the stored version unchanged, so a later response with
                            // the same versionID is applied again.
                            masterPrefsEditor.putInt("MasterVersion", versionId);
                            masterPrefsEditor.commit();
                        }
                    }
                }

                return "success";
            } else {
                // Non-zero codes become a user-facing message built from the code and the server's
                // display message.
                return Base64Util.resolveErrorMessage(
                        context, responseCode, displayMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(
                    e.toString());
            ErrorReporter.getInstance().setMessage(
                    AppConstants.ERROR_UNAVAILABLE_MSG);
            return AppConstants.ERROR_UNAVAILABLE_MSG;
        }
    }

    /**
     * Version tells the server which bank master version is already cached, and the reply's
     * versionID is compared against the same preference.
     */
    public String submitRequest() {
        try {
            JSONObject request = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("IsEncrypt", AppConstants.FLAG_ENABLED);
            data.put("MethodId", methodId);
            data.put("Version", masterPrefs.getInt("MasterVersion", 0));
            data.put("SessionId", PbsCommon.getInstance().getSessionId());
            data.put("ChannelID", AppConstants.LEVEL_ONE);
            data.put("SDKVersion", "1.0.7.6");
            // SessionId is read before renewInstance is called, while the UUID used for every
            // encryption below is read after it.
            PbsCommon.renewInstance();

            String requestString;
            if (AppConstants.PAYLOAD_ENCRYPTION) {
                data.put("RequestData", requestData);
                // payloadData is the data JSON encrypted with the UUID. hashValue is the SHA-256
                // hex of the UUID plus "LOGIN", encrypted with the UUID. sessionId carries the
                // UUID RSA-encrypted. Each value is passed through Base64Util.decode.
                request.put("payloadData",
                        Base64Util.decode(SecureDataCipher.getInstance().encryptWithKey(data.toString(),
                                PbsCommon.getInstance().getUuid())));
                request.put("hashValue",
                        Base64Util.decode(SecureDataCipher.getInstance().encryptWithKey(
                                CryptoUtils.sha256Hex(PbsCommon.getInstance().getUuid()
                                        + "LOGIN"), PbsCommon.getInstance().getUuid())));
                request.put("sessionId",
                        Base64Util.decode(
                                CryptoUtils.encryptRsa(context,
                                        PbsCommon.getInstance().getUuid())));
                requestString = request.toString();
            } else {
                // Plain mode posts the data JSON directly, with no envelope.
                data.put("RequestData", requestData);
                requestString = data.toString();
            }

            // getBytes() without an argument encodes the body in the platform default charset.
            String responseStr = HttpClient.post(url, requestString.getBytes());
            return parseResponse(responseStr);
        } catch (JSONException jsonException) {
            return jsonException.toString();
        }
    }

    protected String backgroundWork(Void... params) {
        return submitRequest();
    }

    /**
     * On "success" the shared MerchantConfig is sent with arg1 1; any other string is sent as the
     * message with arg1 0.
     */
    protected void showResult(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (result.equals("success")) {
            Message completeMessage = new Message();
            completeMessage.obj = transactionData;
            completeMessage.arg1 = 1;
            handler.sendMessage(completeMessage);
        } else {
            Message errorMessage = new Message();
            errorMessage.obj = result;
            errorMessage.arg1 = 0;
            handler.sendMessage(errorMessage);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Parameters from execute() are not used; the request comes from the constructor's
        // requestData.
        return backgroundWork();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        sessionStore = DeviceHelper.getInstance(context);
        bankMasterStore = DatabaseManager.getInstance(context);
        progressDialog = new LoadingDialog(context,
                context.getString(StringResources.PLEASE_WAIT));
        progressDialog.show();
        // parseResponse writes into this instance, and showResult later sends it to the Handler on
        // success.
        transactionData = MerchantConfig.getInstance();
    }
}
