/*
 * Builds the outgoing request payload and reads server responses for a session-based protocol,
 * keeping the session state in one lazily created shared instance. That state is a random uuid, a
 * session id, a session key, a '~'-separated digit sequence and a set of hash parameters.
 * buildRequest validates the request and, in secure mode, wraps the inner request in the outer
 * JSON, adds SHA-256 hashes built from the sequence, and encrypts with the session key.
 * parseResponse checks the response code, decrypts a new session key and sequence with the uuid,
 * then decrypts the payload with that new key. setSequence, setSessionKey, setSessionId and
 * setHashParams must run before a secure buildRequest, because generateHash reads all of them.
 */
package pbs.common;

import resources.StringResources;

import app.crypto.CryptoUtils;
import app.crypto.SecureDataCipher;
import app.device.AppConstants;
import app.device.Base64Util;
import app.device.Logger;
import model.ErrorReporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PbsCommon {
    /**
     * The shared instance: getInstance creates it lazily, renewInstance replaces it and
     * clearInstance drops the reference.
     */
    private static PbsCommon instance = null;

    /**
     * Type one hashes with the first sequence segment. Type two hashes with the second segment and
     * also adds TxnHash to the outer request.
     */
    public final int transactionTypeOne = 1;
    public final int transactionTypeTwo = 2;
    /**
     * Splits the sequence into per-transaction-type digit strings, e.g. "12~345" gives "12" for
     * type one and "345" for type two.
     */
    private final String separator = "~";
    /**
     * Set by setSessionKey or replaced by parseResponse from the dynamic key. It encrypts the
     * request payload and hash, and decrypts the response payload.
     */
    private String sessionKey;
    /**
     * Random per instance. It is the key for decrypting the dynamic key and sequence in responses,
     * and digit 1 in a hash sequence.
     */
    private String uuid;
    private ServerResponse response;
    private RequestResult requestResult;
    private String errorMessage;
    /**
     * Replaced after each successful secure response, so the next request hashes with the sequence
     * the server last sent.
     */
    private String sequence;
    /**
     * Starts empty, so until setSessionId is called digit 2 contributes only "|" and the request
     * sends an empty sessionId.
     */
    private String sessionId = "";
    /**
     * Stays null until setHashParams is called. Any digit from 4 to 8 in a sequence then throws a
     * NullPointerException.
     */
    private HashParams hashParams = null;

    /**
     * A new uuid per instance means renewInstance also changes the key that response dynamic keys
     * are decrypted with.
     */
    private PbsCommon() {
        generateUuid();
    }

    public static PbsCommon getInstance() {
        if (instance == null) {
            instance = new PbsCommon();
        }
        return instance;
    }

    /**
     * Checks run in order and the first failure sets the message, e.g. type 3 gives "Transaction
     * type not set" and an empty outer {} gives "Request(Outer) not set". The sequence is checked
     * only when the inner request is non-null and not a JSONObject, such as a String.
     */
    private RequestResult validateRequest(int transactionType, JSONObject outerReq, Object dataReq) {
        RequestResult result = new RequestResult();
        result.success = true;
        if (transactionType == transactionTypeOne || transactionType == transactionTypeTwo) {
            if (outerReq == null) {
                result.message = "Request(Outer) can not be Null";
                result.success = false;
            } else if (outerReq.length() == 0 || TextUtils.isEmpty(outerReq.toString())) {
                result.message = "Request(Outer) not set";
                result.success = false;
            } else if (dataReq == null) {
                result.message = "Request(Inner) can not be Null";
                result.success = false;
            } else if (dataReq instanceof JSONObject) {
                JSONObject dataRequest = (JSONObject) dataReq;
                if (dataRequest.length() == 0 || TextUtils.isEmpty(dataReq.toString())) {
                    result.message = "Request(Inner) not set";
                    result.success = false;
                }
            } else if (TextUtils.isEmpty(sequence)) {
                result.message = "Sequence not set";
                result.success = false;
            }
        } else {
            result.message = "Transaction type not set";
            result.success = false;
        }
        return result;
    }

    /**
     * Maps 5000 and 5001 to session expiry, 5003 and 5002 to detail mismatches, and any other
     * code, including -1 from an unparseable code, to the generic message. The original code is
     * kept in responseCode.
     */
    private ServerResponse buildErrorResponse(int serverResponseCode) {
        ServerResponse response = new ServerResponse();
        Logger.logInfo("PBSCommon response code :" + serverResponseCode);

        switch (serverResponseCode) {
            case 5001:
            case 5000:
                response.message = "Session Expired.";
                break;

            case 5003:
                response.message = "Security Details not matched";
                break;

            case 5002:
                response.message = "Hash Txn Details not matched";
                break;

            default:
                response.message = "Service is currently unavailable.";
                break;
        }
        response.responseCode = serverResponseCode;
        return response;
    }


    /**
     * The old instance is cleared first. The new one therefore has a new uuid and none of the
     * previous session key, sequence, session id or hash parameters.
     */
    public static PbsCommon renewInstance() {
        if (instance != null) {
            instance.clearInstance();
        }
        instance = new PbsCommon();
        return instance;
    }

    /**
     * responseCode stays -1 unless all four tags are present and non-null. The first missing tag
     * names the failure. isNull is true both for an absent key and for a JSON null.
     */
    private ServerResponse validateResponseJson(int serverResponseCode, String jsonResponse) {
        ServerResponse response = new ServerResponse();
        response.responseCode = -1;
        try {
            response.success = false;
            JSONObject jsonObject = new JSONObject(jsonResponse);
            if (jsonObject.isNull(ResponseTags.responseCodeTag)) {
                response.message = "ResponseCode TAG not found";
            } else if (jsonObject.isNull(ResponseTags.payloadResponseTag)) {
                response.message = "Payload TAG not found";
            } else if (jsonObject.isNull(ResponseTags.dynamicKeyTag)) {
                response.message = "Dynamic TAG not found";
            } else if (jsonObject.isNull(ResponseTags.sequenceTag)) {
                response.message = "Sequence TAG not found";
            } else {
                response.success = true;
                response.responseCode = serverResponseCode;
            }
        } catch (JSONException e) {
            response.message = "Response is not in JSON format.";
        }
        return response;
    }

    /**
     * The result is also stored in the errorMessage field. A message starting with "fail" or
     * "Fail" loses those four characters, e.g. "FailTimeout" becomes "Timeout".
     */
    private String getErrorMessage(ServerResponse response) {
        errorMessage = response.message;
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "Service is currently unavailable.";
        } else if (response.message.startsWith("fail") || response.message.startsWith("Fail")) {
            errorMessage = response.message.substring(4);
        }
        return errorMessage;
    }

    // Each digit of the sequence selects a value; the values are joined with '|'.
    private String buildHashSequence(String sequenceTxnType) {
        // Every selected value is followed by "|", so a non-empty result always ends with "|",
        // which generateHash removes. Example: "132" gives uuid|sessionKey|sessionId|. A null
        // value is written as "null".
        StringBuilder hashSeq = new StringBuilder("");
        char[] listOfTxnStringSequence = sequenceTxnType.toCharArray();
        for (int index = 0; index < listOfTxnStringSequence.length; index++) {
            String strTem = "";
            // Characters other than 1 to 8 match no case and add nothing.
            switch (String.valueOf(listOfTxnStringSequence[index])) {
                case "1":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("1", uuid + "|");
                    break;
                case "2":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("2", sessionId + "|");
                    break;
                case "3":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("3", sessionKey + "|");
                    break;
                case "4":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("4", hashParams.part1 + "|");
                    break;
                case "5":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("5", hashParams.part2 + "|");
                    break;
                case "6":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("6", hashParams.part3 + "|");
                    break;
                case "7":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("7", hashParams.part4 + "|");
                    break;
                case "8":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("8", hashParams.part5 + "|");
                    break;
            }
            hashSeq.append(strTem);
        }
        return hashSeq.toString();
    }

    // Same as buildHashSequence, but digits 4 to 8 select a different set of hash parameters.
    private String buildHashSequenceAlt(String sequenceTxnType) {
        // Digits 1 to 3 map as in buildHashSequence.
        StringBuilder hashSeq = new StringBuilder("");
        char[] listOfTxnStringSequence = sequenceTxnType.toCharArray();
        for (int index = 0; index < listOfTxnStringSequence.length; index++) {
            String strTem = "";
            switch (String.valueOf(listOfTxnStringSequence[index])) {
                case "1":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("1", uuid + "|");
                    break;
                case "2":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("2", sessionId + "|");
                    break;
                case "3":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("3", sessionKey + "|");
                    break;
                // In this variant digit 4 maps to part5, 5 to part3, and 6, 7 and 8 to part6,
                // part7 and part8.
                case "4":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("4", hashParams.part5 + "|");
                    break;
                case "5":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("5", hashParams.part3 + "|");
                    break;
                case "6":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("6", hashParams.part6 + "|");
                    break;
                case "7":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("7", hashParams.part7 + "|");
                    break;
                case "8":
                    strTem = String.valueOf(listOfTxnStringSequence[index]).replace("8", hashParams.part8 + "|");
                    break;
            }
            hashSeq.append(strTem);
        }
        return hashSeq.toString();
    }

    private void generateUuid() {
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Validation failure returns the result with its message and no payload. The caller's outerReq
     * is modified in place by the put calls, in both modes.
     */
    public RequestResult buildRequest(int requestType, JSONObject outerReq, Object dataReq, String serviceName) {
        requestResult = new RequestResult();
        JSONObject outerJson = new JSONObject();
        try {
            requestResult = validateRequest(requestType, outerReq, dataReq);
            if (requestResult.success) {
                if (AppConstants.SECURE_MODE) {
                    outerReq.put("IsEncrypt", AppConstants.IS_ENCRYPT);
                    outerReq.put("RequestData", dataReq.toString());
                    String payloadCode = "0";

                    // Only type two sends a TxnHash, and rf tells the server which form was sent:
                    // "1" with TxnHash, "0" without.
                    if (requestType == transactionTypeTwo) {
                        outerReq.put("TxnHash", Base64Util.sanitize(generateHash(requestType, serviceName)));
                        payloadCode = "1";
                    }
                    outerJson.put("rf", payloadCode);
                    outerJson.put("payloadData", Base64Util.sanitize(SecureDataCipher.getInstance().encryptWithKey(outerReq.toString(), getInstance().getSessionKey())));
                    // hashValue always uses the type-one hash over sequence segment 0, whatever
                    // requestType is. The service name argument is not read for type one.
                    outerJson.put("hashValue", Base64Util.sanitize(SecureDataCipher.getInstance().encryptWithKey(generateHash(transactionTypeOne, AppConstants.SERVICE_AEPS), getInstance().getSessionKey())));
                    outerJson.put("sessionId", sessionId);
                    requestResult.payload = outerJson;
                } else {
                    String decryptedStr = null;
                    // In non-secure mode a JSONObject inner request goes through encryptWithKey, a
                    // String is used as is, and other types leave RequestData unset.
                    if (dataReq instanceof JSONObject) {
                        decryptedStr = SecureDataCipher.getInstance().encryptWithKey(dataReq.toString(), AppConstants.FLAG_ENABLED);
                        outerReq.put("RequestData", decryptedStr);
                    } else if (dataReq instanceof String) {
                        decryptedStr = dataReq.toString();
                        outerReq.put("RequestData", decryptedStr);
                    }
                    requestResult.payload = outerReq;
                }
            }
        } catch (JSONException e) {
            // On a JSON error the message is set, while success keeps the value validation gave.
            requestResult.message = "Request not in JSON format.";
        }
        return requestResult;
    }

    public String generateHash(int transactionType, String serviceNameStr) {
        String hashEncrypted = null;
        // Segment 0 serves type one and segment 1 serves type two, so a type-two hash needs a
        // sequence with at least one separator.
        String[] seq = Base64Util.split(sequence, separator);
        switch (transactionType) {
            case transactionTypeOne:
                hashEncrypted = buildHashSequence(seq[0]);
                break;

            case transactionTypeTwo:
                // For type two, only the service name "AEPS" uses the main digit mapping. Every
                // other name uses the alternate mapping.
                if (serviceNameStr.equals("AEPS")) {
                    hashEncrypted = buildHashSequence(seq[1]);
                } else {
                    hashEncrypted = buildHashSequenceAlt(seq[1]);
                }
                break;
        }
        // The trailing "|" is cut before hashing. Example: segment "12" gives "uuid|sessionId",
        // which is then hashed to SHA-256 hex. A type other than one or two leaves hashEncrypted
        // null, and a segment that selects no value gives "", so substring fails in both cases.
        hashEncrypted = Base64Util.sanitize(CryptoUtils.sha256Hex(hashEncrypted.substring(0, hashEncrypted.length() - 1)));

        return hashEncrypted;
    }

    /**
     * context must be an Activity, because the OK handler casts it to finish it. The dialog cannot
     * be cancelled, so the only way out is OK.
     */
    public void showErrorDialog(Context context, final ServerResponse response) {
        Logger.logInfo("PBSCommon response code :" + response.responseCode);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent returnIntent = new Intent();
                // Both branches build the same extra: "code | description" from ErrorReporter, or
                // "" when both are empty.
                switch (response.responseCode) {
                    case 5001:
                    case 5000: {
                        returnIntent = new Intent();
                        String errorDtls = "";
                        errorDtls = ErrorReporter.getInstance().getErrorCode() + " | " + ErrorReporter.getInstance().getErrorDescription();
                        if (ErrorReporter.getInstance().getErrorCode().equalsIgnoreCase("") && ErrorReporter.getInstance().getErrorDescription().equalsIgnoreCase(""))
                            returnIntent.putExtra("ErrorDtls", "");
                        else
                            returnIntent.putExtra("ErrorDtls", errorDtls);
                        break;
                    }

                    default:
                        returnIntent = new Intent();
                        String errorDtls = "";
                        errorDtls = ErrorReporter.getInstance().getErrorCode() + " | " + ErrorReporter.getInstance().getErrorDescription();
                        if (ErrorReporter.getInstance().getErrorCode().equalsIgnoreCase("") && ErrorReporter.getInstance().getErrorDescription().equalsIgnoreCase(""))
                            returnIntent.putExtra("ErrorDtls", "");
                        else
                            returnIntent.putExtra("ErrorDtls", errorDtls);
                        break;
                }

                ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
                ((Activity) context).finish();
            }
        });
        alertDialog.setMessage(getErrorMessage(response));
        AlertDialog alert = alertDialog.create();
        // The title is set on the created dialog after the builder has produced it.
        alert.setTitle(context.getString(StringResources.error));
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Used as digit 2 in hash sequences and sent as the sessionId field of secure requests.
     */
    public void setSessionId(String tksId) {
        this.sessionId = tksId;
    }

    /**
     * The argument order decides which part each hash digit selects, e.g. part1 is digit 4 in the
     * main mapping and is unused by the alternate one.
     */
    public void setHashParams(String part1, String part2, String part3, String part4, String part5, String part6, String part7, String part8) {
        this.hashParams = new HashParams(part1, part2, part3, part4, part5, part6, part7, part8);
    }

    public boolean isSuccessfulTransaction(ServerResponse response) {
        // Both flags must hold. Error responses from buildErrorResponse carry the server code,
        // which for that path is never 0 or 1.
        return response.success && (response.responseCode == 0 || response.responseCode == 1);
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * Returns its argument unchanged, so the call can be used inline.
     */
    public String setSessionKey(String sk) {
        this.sessionKey = sk;
        return sk;
    }

    /**
     * Only the static reference is dropped. This object keeps its fields, and the next getInstance
     * builds a fresh instance with a new uuid.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * On a JSON error the stack trace is printed and the response is returned marked as not
     * successful.
     */
    public ServerResponse parseResponse(String response) {
        this.response = new ServerResponse();
        try {
            if (AppConstants.SECURE_MODE) {
                JSONObject jsonObject = new JSONObject(response);
                // optString returns "" for a missing tag, so a missing response code parses to -1
                // and takes the error branch.
                String payloadData = jsonObject.optString(ResponseTags.payloadResponseTag);
                String dynamicKey = jsonObject.optString(ResponseTags.dynamicKeyTag);
                String seqFlag = jsonObject.optString(ResponseTags.sequenceTag);
                String serverResponseCode = jsonObject.optString(ResponseTags.responseCodeTag);
                this.response.responseCode = parseResponseCode(serverResponseCode);
                // The default label comes first, but the switch still sends 0 and 1 to their own
                // case and every other code to default.
                switch (this.response.responseCode) {
                    default:
                        this.response = buildErrorResponse(parseResponseCode(serverResponseCode));
                        ErrorReporter.getInstance().setStatus(false);
                        break;
                    case 0:
                    case 1:
                        // This replaces the response object, so its responseCode now comes from
                        // validateResponseJson. If a tag is missing, success stays false and
                        // ErrorReporter's status is left unchanged.
                        this.response = validateResponseJson(this.response.responseCode, response);
                        if (this.response.success) {
                            // The new session key must be set before the payload is decrypted with it.
                            setSessionKey(SecureDataCipher.getInstance().decrypt(Base64Util.sanitize(dynamicKey), getInstance().getUuid()));
                            // The sequence is decrypted with the uuid, like the dynamic key, while
                            // the payload below uses the newly set session key.
                            String seq = SecureDataCipher.getInstance().decrypt(Base64Util.sanitize(seqFlag), getInstance().getUuid());
                            String payloadData1 = SecureDataCipher.getInstance().decrypt(Base64Util.sanitize(payloadData), getInstance().getSessionKey());
                            setSequence(seq);
                            JSONObject payload = new JSONObject(payloadData1);
                            this.response.data = payload;
                            ErrorReporter.getInstance().setStatus(true);
                        }
                        break;
                }
            } else {
                JSONObject jsonObject = new JSONObject(response);
                String payloadData = jsonObject.optString("ResponseData");
                // In non-secure mode, ResponseData is decrypted only when IS_ENCRYPT is set. The
                // whole outer object, with ResponseData replaced, becomes the data.
                String decryptedPayload = SecureDataCipher.getInstance().decryptIfFlagged(payloadData, AppConstants.IS_ENCRYPT);
                jsonObject.put("ResponseData", decryptedPayload);
                this.response.success = true;
                this.response.data = jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.response.success = false;
        }
        return this.response;
    }

    public String getUuid() {
        return uuid;
    }

    public int parseResponseCode(String responseCode) {
        // Any parse failure, including null or "", gives -1, e.g. "5002" gives 5002 and "abc"
        // gives -1.
        int respCode = -1;
        try {
            respCode = Integer.parseInt(responseCode);
        } catch (Exception e) {
            respCode = -1;
        }
        return respCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null until setSessionKey or a successful secure parseResponse sets it.
     */
    public String getSessionKey() {
        return sessionKey;
    }
}
