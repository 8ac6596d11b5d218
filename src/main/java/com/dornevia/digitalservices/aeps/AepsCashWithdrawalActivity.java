/*
 * Runs one AEPS cash withdrawal or Aadhaar Pay request: the user picks a bank, enters mobile,
 * Aadhaar and amount, gives a fingerprint on an RD service app, and the captured PID XML is sent
 * as JSON to a backend. Control goes from showBankList (request code 100) and proceedTransaction,
 * through launchDeviceCapture (request code 1), to onActivityResult, which parses the capture,
 * builds the body and posts it with Volley. The fields aadhaarNumber, mobileNumber and
 * transactionAmount are copied from the inputs in proceedTransaction and read later in
 * onActivityResult. iinNumber and bankName are set only by the bank picker result. Each failure
 * path that ends in a reset hides the loading overlay and re-enables the proceed button; a
 * successful response opens AepsNewSubmitReportActivity.
 */
package com.dornevia.digitalservices.aeps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.material.snackbar.Snackbar;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.BankDetails;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import util.AadhaarValidator;
import util.MessageDialog;
import session.SessionStore;

public class AepsCashWithdrawalActivity extends AppCompatActivity {

    /**
     * Copied from etMobile only after every check in proceedTransaction passes; read later for the
     * request body and the report extras.
     */
    String mobileNumber;
    Activity hostActivity;
    /**
     * These defaults are replaced in onCreate by the launching intent's "type" and "device"
     * extras, even when those extras are absent.
     */
    String deviceName = "mantra";
    /**
     * Both stay empty until the bank picker returns a result for request code 100; they are sent
     * as nationalBankIdentificationNumber and BankName.
     */
    String iinNumber = "";
    String bankName = "";
    Context mContext;
    /**
     * Upper-cased before sending, so "cw" goes out as "CW"; the value "apw" also selects the
     * "Aadhaar Pay" label on the report screen.
     */
    String transactionType = "cw";

    /**
     * Copied from the inputs when the capture starts, so edits made while the fingerprint is being
     * taken do not change what is sent.
     */
    String aadhaarNumber;
    String transactionAmount;

    Toolbar mToolbar;
    EditText etBankName;
    EditText etMobile;
    EditText etAadhaar;
    EditText etAmount;
    Button mProceedButton;
    /**
     * Created on the first submit, reused for later submits, and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Reads the "type" and "device" extras that AepsDeviceSettingActivity.openService puts on the
     * intent.
     */
    private void readIntentExtras()
    {
        transactionType = getIntent().getStringExtra("type");
        deviceName = getIntent().getStringExtra("device");
    }

    /**
     * Volley error listener for the submit request. It undoes the waiting state so the user can
     * retry; the error is only logged and no message is shown.
     */
    private void onRequestError(VolleyError error) {

        LoadingOverlay.hideLoading(hostActivity);
        Log.e("LOG_VOLLEY", error.toString());
        mProceedButton.setText("PROCEED NOW");
        mProceedButton.setEnabled(true);

    }

    /**
     * Requires exactly twelve digits before calling AadhaarValidator; because && short-circuits,
     * "12345" fails the pattern and the validator is never called.
     */
    public static boolean isValidAadhaar(String aadhaarNumber)
    {
        boolean isregex = Pattern.compile("\\d{12}").matcher(aadhaarNumber).matches();
        return isregex && AadhaarValidator.isValid(aadhaarNumber);
    }


    // Step 1: start a fingerprint capture on the selected RD service.
    public void launchDeviceCapture(String deviceName)
    {
         // deviceAction stays null only for an unknown device name, and that case returns before
         // the intent is used. For "mantra" only the action is set, so Android resolves it to any
         // installed app that handles it; for "morpho" the package is fixed to com.scl.rdservice.
         Intent deviceAction = null;
        if (deviceName.equals("mantra"))
        {
            deviceAction = new Intent();
            deviceAction.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

        }
        else if (deviceName.equals("morpho"))
        {
            deviceAction = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            deviceAction.setPackage("com.scl.rdservice");
        }
        else
        {
            return;
        }
        // Asks for one finger (fCount 1), no iris or face capture (iCount and pCount 0), and a
        // 10000 ms capture timeout.
        deviceAction.putExtra("PID_OPTIONS",
                "<PidOptions ver=\"1.0\"> " +
                        "<Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/>" +
                        "\"</PidOptions>"
        );

        // Request code 1 sends the capture result to the first branch of onActivityResult; the
        // loading overlay stays visible until that branch ends.
        startActivityForResult(deviceAction,1);
    }

    /**
     * Has to run after setContentView, because findViewById returns null before the layout is set.
     */
    public void bindViews()
    {
        etBankName = findViewById(R.id.aeps_cw_bank_name);
        etMobile = findViewById(R.id.aeps_cw_mobile);
        etAadhaar = findViewById(R.id.aeps_cw_aadhaar);
        etAmount = findViewById(R.id.aeps_cw_amount);
        mProceedButton = findViewById(R.id.proceed_button);

    }

    //Step 2: Get Biometric Response from device on finger press scan
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

                // A cancelled capture or missing data undoes the waiting state set by
                // proceedTransaction.
                if (resultCode != Activity.RESULT_OK || data == null) {
                    LoadingOverlay.hideLoading(hostActivity);
                    mProceedButton.setText("PROCEED NOW");
                    mProceedButton.setEnabled(true);
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {

                    // If PID_DATA is missing, new StringReader(null) throws NullPointerException,
                    // which the outer catch handles by resetting the button.
                    String pidDataXML = extras.getString("PID_DATA");
                    mProceedButton.setText("Capture Success ... Transaction Processing.");
                    mProceedButton.setEnabled(false);

                    // Catches any runtime exception thrown while the capture is parsed or read, so
                    // the button and overlay are restored.
                    try {
                    Document doc = null;
                    try {

                        // Parses the PID XML string into a DOM; a parse failure resets the UI and
                        // stops before anything is sent.
                        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        InputSource is = new InputSource();
                        is.setCharacterStream(new StringReader(pidDataXML));
                        doc = db.parse(is);

                    } catch (IOException | SAXException | ParserConfigurationException e) {
                        e.printStackTrace();

                        LoadingOverlay.hideLoading(hostActivity);
                        mProceedButton.setText("PROCEED NOW");
                        mProceedButton.setEnabled(true);
                        return;
                    }

                    // Each tag is searched anywhere in the document, and only the first match of
                    // each is used below.
                    NodeList respNodeList = doc.getElementsByTagName("Resp");
                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                    NodeList nodeListParam = doc.getElementsByTagName("Param");
                    NodeList nodeListSkey = doc.getElementsByTagName("Skey");
                    NodeList nodeListHmac = doc.getElementsByTagName("Hmac");
                    NodeList nodeListData = doc.getElementsByTagName("Data");

                    // Only the Resp element is checked; if another element is missing, item(0)
                    // gives null and the getAttribute call on it throws inside the inner try,
                    // whose catch restores the UI.
                    if (respNodeList.getLength() > 0) {

                        Element respNode = (Element) respNodeList.item(0);
                        Element deviceNode = (Element) nodeList.item(0);
                        Element paramNode = (Element) nodeListParam.item(0);
                        Element skeyNode = (Element) nodeListSkey.item(0);
                        Element hmacNode = (Element) nodeListHmac.item(0);
                        Element dataNode = (Element) nodeListData.item(0);



                        try {

                            // Builds the request body mostly from attributes of Resp, DeviceInfo,
                            // Param, Skey and Data. errInfo is always "Success", whatever errCode
                            // the device reports.
                            JSONObject inputDetails = new JSONObject();
                            inputDetails.put("MemberId", PreferenceStore.getMemberId(mContext));
                            inputDetails.put("errInfo", "Success");
                            inputDetails.put("errCode", respNode.getAttribute("errCode"));
                            inputDetails.put("fCount", respNode.getAttribute("fCount"));
                            inputDetails.put("fType", respNode.getAttribute("fType"));
                            inputDetails.put("iCount", respNode.getAttribute("iCount"));
                            // iType is the fixed string "0" and pType the number 0; the device's
                            // own values for these two are not used.
                            inputDetails.put("iType", "0");
                            inputDetails.put("pCount", respNode.getAttribute("pCount"));
                            inputDetails.put("pType", 0);
                            inputDetails.put("nmPoints", respNode.getAttribute("nmPoints"));
                            inputDetails.put("qScore", respNode.getAttribute("qScore"));
                            inputDetails.put("dpID", deviceNode.getAttribute("dpId"));
                            inputDetails.put("rdsID", deviceNode.getAttribute("rdsId"));
                            inputDetails.put("rdsVer", deviceNode.getAttribute("rdsVer"));
                            inputDetails.put("dc", deviceNode.getAttribute("dc"));
                            inputDetails.put("mi", deviceNode.getAttribute("mi"));
                            inputDetails.put("mc", deviceNode.getAttribute("mc"));
                            inputDetails.put("deviceSRNO", paramNode.getAttribute("value"));
                            inputDetails.put("ci", skeyNode.getAttribute("ci"));
                            // replaceAll("\\s", "") strips all whitespace, line breaks included,
                            // so a text content of "AB\nCD" is sent as "ABCD"; Hmac and Data are
                            // treated the same way.
                            inputDetails.put("sessionKey", skeyNode.getTextContent().replaceAll("\\s", ""));
                            inputDetails.put("hmac", hmacNode.getTextContent().replaceAll("\\s", ""));
                            inputDetails.put("PidDatatype", dataNode.getAttribute("type"));
                            inputDetails.put("Piddata", dataNode.getTextContent().replaceAll("\\s", ""));
                            inputDetails.put("aadhaarNumber", aadhaarNumber);
                            inputDetails.put("nationalBankIdentificationNumber", iinNumber);
                            inputDetails.put("mobileNumber", mobileNumber);
                            // Locale.ROOT keeps the upper-casing the same on every device locale;
                            // for example, Turkish rules would map "i" to a dotted capital.
                            inputDetails.put("transactionType", transactionType.toUpperCase(java.util.Locale.ROOT));
                            // Two separate random UUIDs are made on each submit, so every capture
                            // sends new merchant and device transaction IDs.
                            inputDetails.put("merchantTransactionId", UUID.randomUUID().toString());
                            inputDetails.put("deviceTransactionId", UUID.randomUUID().toString());
                            inputDetails.put("merchantUserName", PreferenceStore.getAepsMerchantCode(mContext));
                            inputDetails.put("merchantPin", PreferenceStore.getAepsMerchantPin(mContext));
                            inputDetails.put("transactionAmount", transactionAmount);
                            // balanceAmount is always 0, and latitude and longitude are fixed
                            // numbers rather than a measured location.
                            inputDetails.put("balanceAmount", 0);
                            inputDetails.put("latitude", 26.92207);
                            inputDetails.put("longitude", 75.778885);
                            inputDetails.put("BankName", bankName);

                            final String requestBody = inputDetails.toString();

                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(this, app.network.BackendHost.httpStack());
                            }
                            RequestQueue queue = requestQueue;
                            // POSTs the JSON body; the anonymous subclass overrides how the
                            // response is decoded, how the body is encoded, and the content type.
                            StringRequest submitRequest = new StringRequest(Request.Method.POST, "https://api.aeps-portal.example/api/Masters/Save_as_enq?", new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {
                                    Log.d("LOG_VOLLEY", response);

                                    String parse_response = response.trim();
                                    parse_response = parse_response.substring(1,parse_response.length() -1);
                                    parse_response =  parse_response.replace("\\","");

                                    try {
                                        // The raw response must be a JSON object holding a
                                        // "Table1" array, and only its first row is read; a
                                        // missing key or a non-JSON reply throws JSONException,
                                        // which resets the UI.
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray tableArray = jsonObject.getJSONArray("Table1");
                                        JSONObject json = tableArray.getJSONObject(0);
                                        String messageType = json.getString("MessageType");


                                        // Succeeds when MessageType is "1" or Code is "200", so
                                        // {"MessageType":"0","Code":"200"} succeeds. Code is read
                                        // only when MessageType is not "1", and a missing Code
                                        // then throws JSONException.
                                        if (messageType.equals("1") || json.getString("Code").equals("200")) {

                                            mProceedButton.setText("PROCEED NOW");
                                            mProceedButton.setEnabled(true);

                                            // The report screen receives the inputs and the whole
                                            // first response row as a string in "data".
                                            Intent proceed = new Intent(mContext, AepsNewSubmitReportActivity.class);
                                            proceed.putExtra("type", transactionType.equals("apw") ? "Aadhaar Pay" : "Cash Withdrawal");
                                            proceed.putExtra("tt", transactionType.toUpperCase(java.util.Locale.ROOT));
                                            proceed.putExtra("mobile", mobileNumber);
                                            proceed.putExtra("aadhar", aadhaarNumber);
                                            proceed.putExtra("bankname", bankName);
                                            proceed.putExtra("device", deviceName);
                                            proceed.putExtra("iino", iinNumber);
                                            proceed.putExtra("data", String.valueOf(json));
                                            startActivity(proceed);
                                            SessionStore.clearSession(mContext);

                                            LoadingOverlay.hideLoading(hostActivity);

                                        } else {
                                            // On a non-success row, the Message text is shown both
                                            // in a dialog and in a toast.
                                            LoadingOverlay.hideLoading(hostActivity);
                                            mProceedButton.setText("PROCEED NOW");
                                            mProceedButton.setEnabled(true);

                                            String errorMessage = json.getString("Message");
                                            final MessageDialog messageDialog = new MessageDialog();
                                            messageDialog.show(mContext, errorMessage);
                                            Toast.makeText(mContext,"" + errorMessage, Toast.LENGTH_LONG).show();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LoadingOverlay.hideLoading(hostActivity);
                                        mProceedButton.setText("PROCEED NOW");
                                        mProceedButton.setEnabled(true);
                                    }
                                }
                            }, this::onRequestError){
                                @Override
                                protected com.android.volley.Response parseNetworkResponse(NetworkResponse response) {
                                    String responseString;
                                    try {
                                        responseString = new String(response.data,
                                                HttpHeaderParser.parseCharset(response.headers));
                                    } catch (UnsupportedEncodingException e) {
                                        return com.android.volley.Response.error(new ParseError(e));
                                    }
                                    return com.android.volley.Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                                }
                                @Override
                                public byte[] getBody() {
                                    try {
                                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                                    } catch (UnsupportedEncodingException uee) {
                                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                                        return null;
                                    }
                                }

                                @Override
                                public String getBodyContentType() {
                                    return "application/json; charset=utf-8";
                                }
                            };

                            // A timeout of 0 ms is passed as the policy's initial timeout,
                            // together with Volley's default retry count and backoff multiplier.
                            int socketTimeout = 0;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            submitRequest.setRetryPolicy(policy);
                            // The request runs asynchronously, and Volley delivers the listener
                            // callbacks on the main thread, so they may touch views.
                            queue.add(submitRequest);

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            LoadingOverlay.hideLoading(hostActivity);
                            mProceedButton.setText("PROCEED NOW");
                            mProceedButton.setEnabled(true);
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoadingOverlay.hideLoading(hostActivity);
                        mProceedButton.setText("PROCEED NOW");
                        mProceedButton.setEnabled(true);
                    }

                }

        }else if (requestCode == 100)
        {
            // Result from the bank picker: the "bn" and "iinno" extras update the shown bank name
            // and the IIN together, and proceedTransaction checks that text.
            if (resultCode == Activity.RESULT_OK)
            {
                String bank_name = data.getStringExtra("bn");
                String iinno = data.getStringExtra("iinno");

                etBankName.setText(bank_name);
                iinNumber = iinno;
                bankName = bank_name;

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a submit was made; stopping it ends its dispatcher threads
        // along with the activity.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aeps_cash_withdrawal);

        // Both fields point to this activity and are used inside listeners, where this would refer
        // to the listener object.
        mContext = this;
        hostActivity = this;
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Fails fast with NullPointerException if no action bar is present; setSupportActionBar on
        // the line above normally provides one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("AEPS Cash Withdrawal");
        // Both calls come after setContentView, which bindViews needs.
        readIntentExtras();
        bindViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    public void proceedTransaction(View view)
    {
        // The checks run in a fixed order: mobile, amount, Aadhaar, then bank, and the first one
        // that fails shows its snackbar. The mobile check is on length only, so any ten or more
        // characters pass.
        if (etMobile.getText().toString().length() < 10)
        {
            Snackbar.make(view, "Please Enter Valid Mobile Number", Snackbar.LENGTH_SHORT).show();
        }
        else {
            if (etAmount.getText().toString().equals(null) || etAmount.getText().toString().isEmpty()) {
                Snackbar.make(view, "Please Enter Amount", Snackbar.LENGTH_SHORT).show();
            }
            else {
                // The amount must parse as an int of at least 1, so "0" is rejected and "1" is
                // accepted.
                if (Integer.parseInt(etAmount.getText().toString()) < 1) {
                    Snackbar.make(view, "Amount should be Rs.50 or more", Snackbar.LENGTH_SHORT).show();
                }
                else {
                    // Rejects the input unless it is exactly twelve digits and AadhaarValidator
                    // accepts it.
                    if (!isValidAadhaar(etAadhaar.getText().toString()) || etAadhaar.getText().toString().length() < 12) {
                        Snackbar.make(view, "Please Enter Valid Aadhar Number", Snackbar.LENGTH_SHORT).show();
                    }
                    else {
                        // The bank text is set by the bank picker result, so this step in effect
                        // requires a bank to have been picked.
                        if (etBankName.getText().toString().equals("") || etBankName.getText().toString() == null) {
                            Snackbar.make(view, "Select Your Bank", Snackbar.LENGTH_SHORT).show();
                        }
                        else {
                            // Shows the waiting state before the capture starts; the failure paths
                            // in onActivityResult reset it.
                            LoadingOverlay.showLoading(hostActivity);
                            mProceedButton.setText("Please Wait..");
                            mProceedButton.setEnabled(false);
                            // These copies are what onActivityResult later sends.
                            aadhaarNumber = etAadhaar.getText().toString();
                            mobileNumber = etMobile.getText().toString();
                            transactionAmount = etAmount.getText().toString();
                            launchDeviceCapture(deviceName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 100 sends the picked bank to the second branch of onActivityResult.
     */
    public void showBankList(View view)
    {
        Intent showBanks = new Intent(this, BankDetails.class);
        startActivityForResult(showBanks,100);
    }
}
