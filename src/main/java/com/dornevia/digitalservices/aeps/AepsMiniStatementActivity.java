/*
 * Collects a mobile number, an Aadhaar number and a bank for a mini-statement style request,
 * captures one fingerprint through an external RD-service app, and posts the captured PID data
 * with form and stored merchant values as JSON to a backend. proceedTransaction validates the
 * form, saves aadhaarNumber and mobileNumber in fields, shows the loading overlay, disables the
 * button and calls startFingerprintCapture, which launches the capture app with request code 1.
 * onActivityResult parses the returned PID XML, builds the request body and sends it through a
 * lazily created Volley queue; a success row opens AepsNewSubmitReportActivity. The bank picker
 * (request code 100) fills bankName and nationalBankIdentificationNumber, which the request reads
 * later. The proceed button text, its enabled state and the loading overlay are shared UI state
 * that the failure paths put back to "PROCEED NOW".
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.BankDetails;

import com.android.volley.ParseError;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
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

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;

import util.AadhaarValidator;
import util.MessageDialog;
import session.SessionStore;

public class AepsMiniStatementActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    Toolbar toolbar;
    EditText bankNameInput, mobileInput, aadhaarInput;
    Button proceedButton;
    /**
     * deviceType and transactionType are overwritten from intent extras in loadIntentExtras, so
     * these defaults only stand until onCreate runs. Bank name and IIN start empty and change only
     * when the bank picker returns; the request sends whatever they hold at that moment.
     */
    String deviceType = "mantra", aadhaarNumber, mobileNumber, nationalBankIdentificationNumber = "", bankName = "";
    String transactionType = "ms";
    /**
     * Created on the first request and reused afterwards; onDestroy stops it only if it was ever
     * created.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_mini_statement);

        context = this;
        activity = this;
        // Toolbar Declared
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Method to load Intent Extras
        loadIntentExtras();
        bindViews();
    }

    /**
     * The launching intent must carry a "type" extra: getStringExtra returns null when it is
     * missing, and the equals call below would then throw a NullPointerException.
     */
    private void loadIntentExtras() {
//        Get Type and Device
        transactionType = getIntent().getStringExtra("type");
        deviceType = getIntent().getStringExtra("device");

//        Change Toolbar According to Type
        if (transactionType.equals("ms")) {
            toolbar.setTitle("Mini Statement");
        }
    }

    /**
     * matches() requires the whole input to be exactly 12 digits, so "12345" or a 13-digit string
     * returns false without reaching AadhaarValidator; only a 12-digit string is passed on, and
     * the validator's answer becomes the result.
     */
    public static boolean isValidAadhaar(String aadhaar) {
        boolean flag = false;
        String pattern = "\\d{12}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(aadhaar);
        if (m.matches()) {
            flag = AadhaarValidator.validate(aadhaar);
        }
        return flag;
    }

    /**
     * The first supported device value sends an implicit capture action that the system resolves
     * to any matching app. The second value pins the same action to one package. Any other value
     * returns without launching anything, so onActivityResult is never reached for it.
     */
    public void startFingerprintCapture(String deviceType) {
        Intent intent;
        if (deviceType.equals("mantra")) {
            intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        } else if (deviceType.equals("morpho")) {
            intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setPackage("com.scl.rdservice");
        } else {
            return;
        }
        // Asks for one finger (fCount="1") with fType="2", format="0", no iris or face captures,
        // PID version 2.0 and a 10000 ms timeout. The XML is passed unchanged as the PID_OPTIONS
        // extra.
        String pidOptions = "<PidOptions ver=\"1.0\"> <Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"UNKNOWN\" timeout=\"10000\"/>\"</PidOptions>";
        intent.putExtra("PID_OPTIONS", pidOptions);
        // Request code 1 routes the capture result to the first branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void bindViews() {
        bankNameInput = findViewById(R.id.id_bankNameInput);
        mobileInput = findViewById(R.id.id_mobileInput);
        aadhaarInput = findViewById(R.id.id_aadhaarInput);
        proceedButton = findViewById(R.id.id_proceed_Button);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked for the capture; whether extras are present decides between
        // processing and resetting the button.
        if (requestCode == 1) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                String piddata = extras.getString("PID_DATA");
                proceedButton.setText("Capture Success..Transaction Processing..");
                proceedButton.setEnabled(false);
                try {
                    // If parsing fails, document stays null and the next getElementsByTagName call
                    // throws a NullPointerException; the outer catch then resets the button and
                    // shows the generic toast.
                    Document document = null;
                    try {
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                        document = builder.parse(new InputSource(new StringReader(piddata)));
                    } catch (IOException | SAXException | ParserConfigurationException e) {
                        LoadingOverlay.hideLoading(activity);
                        e.printStackTrace();
                    }
                    // Each lookup searches the whole document, and only the first match of each
                    // tag is used further on.
                    NodeList respTag = document.getElementsByTagName("Resp");
                    NodeList deviceTag = document.getElementsByTagName("DeviceInfo");
                    NodeList paramTag = document.getElementsByTagName("Param");
                    NodeList skeyTag = document.getElementsByTagName("Skey");
                    NodeList hmacTag = document.getElementsByTagName("Hmac");
                    NodeList pidTag = document.getElementsByTagName("Data");

                    // With no Resp element the method ends here without sending a request.
                    if (respTag.getLength() > 0) {
                        Element elementResponse = (Element) respTag.item(0);
                        // item(0) returns null when a tag is absent; the first getAttribute or
                        // getTextContent on such a null throws, and the inner catch resets the UI.
                        Element elementDeviceInfo = (Element) deviceTag.item(0);
                        Element elementParam = (Element) paramTag.item(0);
                        Element elementSkey = (Element) skeyTag.item(0);
                        Element elementHmac = (Element) hmacTag.item(0);
                        Element elementPidData = (Element) pidTag.item(0);
                        try {
                            JSONObject inputDetails = new JSONObject();
                            inputDetails.put("MemberId", PreferenceStore.getMemberId(context));
                            inputDetails.put("errInfo", "Success");
                            // Resp attributes are copied as strings, while iType is a fixed string
                            // "0" and pType a fixed number 0, not values read from the capture.
                            inputDetails.put("errCode", elementResponse.getAttribute("errCode"));
                            inputDetails.put("fCount", elementResponse.getAttribute("fCount"));
                            inputDetails.put("fType", elementResponse.getAttribute("fType"));
                            inputDetails.put("iCount", elementResponse.getAttribute("iCount"));
                            inputDetails.put("iType", "0");
                            inputDetails.put("pCount", elementResponse.getAttribute("pCount"));
                            inputDetails.put("pType", 0);
                            inputDetails.put("nmPoints", elementResponse.getAttribute("nmPoints"));
                            inputDetails.put("qScore", elementResponse.getAttribute("qScore"));
                            inputDetails.put("dpID", elementDeviceInfo.getAttribute("dpId"));
                            inputDetails.put("rdsID", elementDeviceInfo.getAttribute("rdsId"));
                            inputDetails.put("rdsVer", elementDeviceInfo.getAttribute("rdsVer"));
                            inputDetails.put("dc", elementDeviceInfo.getAttribute("dc"));
                            inputDetails.put("mi", elementDeviceInfo.getAttribute("mi"));
                            inputDetails.put("mc", elementDeviceInfo.getAttribute("mc"));
                            inputDetails.put("deviceSRNO", elementParam.getAttribute("value"));
                            inputDetails.put("ci", elementSkey.getAttribute("ci"));
                            // replaceAll("\\s", "") removes every whitespace character, so a block
                            // that the capture app wrapped across lines is sent as one continuous
                            // string; the same applies to hmac and Piddata.
                            inputDetails.put("sessionKey", elementSkey.getTextContent().replaceAll("\\s", ""));
                            inputDetails.put("hmac", elementHmac.getTextContent().replaceAll("\\s", ""));
                            inputDetails.put("PidDatatype", elementPidData.getAttribute("type"));
                            inputDetails.put("Piddata", elementPidData.getTextContent().replaceAll("\\s", ""));

                            inputDetails.put("aadhaarNumber", aadhaarNumber);
                            inputDetails.put("nationalBankIdentificationNumber", nationalBankIdentificationNumber);
                            inputDetails.put("mobileNumber", mobileNumber);
                            // Locale.ROOT keeps the upper-casing independent of the device
                            // language, so "ms" always becomes "MS".
                            inputDetails.put("transactionType", transactionType.toUpperCase(java.util.Locale.ROOT));
                            // Two independent random UUIDs are generated for every capture, so
                            // each request carries a fresh pair of ids.
                            inputDetails.put("merchantTransactionId", UUID.randomUUID().toString());
                            inputDetails.put("deviceTransactionId", UUID.randomUUID().toString());
                            inputDetails.put("merchantUserName", PreferenceStore.getMerchantUserName(context));
                            inputDetails.put("merchantPin", PreferenceStore.getMerchantPin(context));
                            // Both amounts are sent as 0, and latitude and longitude are fixed
                            // numbers rather than a location reading from the device.
                            inputDetails.put("transactionAmount", 0);
                            inputDetails.put("balanceAmount", 0);
                            inputDetails.put("latitude", 26.922070);
                            inputDetails.put("longitude", 75.778885);
                            inputDetails.put("BankName", bankName);

                            // Declared final so the anonymous StringRequest's getBody can capture
                            // it.
                            final String mRequestBody = inputDetails.toString();

                            // Refers to the same object as the activity field. The error lambda
                            // uses it to reach the private handleVolleyError, and the listener
                            // uses it for hideLoading.
                            AepsMiniStatementActivity activity = this;
                            if (requestQueue == null) {
                                // Built with the HTTP stack from BackendHost.httpStack(), and
                                // created only once per activity instance.
                                requestQueue = Volley.newRequestQueue(AepsMiniStatementActivity.this, app.network.BackendHost.httpStack());
                            }
                            RequestQueue queue = requestQueue;
                            String url = "https://api.service-portal.example/api/Masters/Save_as_enq?";
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String responseString) {
                                    Log.d("LOG_VOLLEY", responseString);
                                    String trimmed = responseString.trim();
                                    // the unwrapped value is not used; the raw response is parsed below
                                    trimmed.substring(1, trimmed.length() - 1).replace("\\", "");
                                    try {
                                        // The body must be a JSON object with a "Table1" array;
                                        // only its first row is read, and an empty array or
                                        // missing key lands in the JSONException branch.
                                        JSONObject obj = new JSONObject(responseString);
                                        JSONArray jsonArray = obj.getJSONArray("Table1");
                                        JSONObject jobj = jsonArray.getJSONObject(0);
                                        // The error branch needs both checks to fail. For example,
                                        // MessageType "0" with Code "200" still goes to the
                                        // success branch, and so does MessageType "1" with Code
                                        // "500".
                                        if (!(jobj.getString("MessageType").equals("1")) && !(jobj.getString("Code").equals("200"))) {
                                            LoadingOverlay.hideLoading(activity);
                                            proceedButton.setText("PROCEED NOW");
                                            proceedButton.setEnabled(true);

                                            MessageDialog messageDialog = new MessageDialog();
                                            messageDialog.show(context, jobj.getString("Message"));
                                            Toast.makeText(context, "" + jobj.getString("Message"), Toast.LENGTH_LONG).show();
                                        } else {
                                            proceedButton.setText("PROCEED NOW");
                                            proceedButton.setEnabled(true);
                                            Intent intent = new Intent(context, AepsNewSubmitReportActivity.class);
                                            // Only the type "be" is labelled "Balance Enquiry";
                                            // every other type, including "ms", is labelled "Mini
                                            // Statement".
                                            intent.putExtra("type", transactionType.equals("be") ? "Balance Enquiry" : "Mini Statement");
                                            intent.putExtra("tt", transactionType.toUpperCase(java.util.Locale.ROOT));
                                            intent.putExtra("mobile", mobileNumber);
                                            intent.putExtra("aadhar", aadhaarNumber);
                                            intent.putExtra("bankname", bankName);
                                            intent.putExtra("device", deviceType);
                                            intent.putExtra("iino", nationalBankIdentificationNumber);
                                            // The whole first row is forwarded as a JSON string
                                            // for the report screen to parse.
                                            intent.putExtra("data", String.valueOf(jobj));
                                            startActivity(intent);
                                            // SessionStore.update runs after the report screen has
                                            // been started, and the overlay is hidden last.
                                            SessionStore.update(context);
                                            LoadingOverlay.hideLoading(activity);
                                        }
                                    } catch (JSONException e) {
                                        LoadingOverlay.hideLoading(activity);
                                        e.printStackTrace();
                                        proceedButton.setText("PROCEED NOW");
                                        proceedButton.setEnabled(true);
                                    }
                                }
                            }, error -> activity.handleVolleyError(error))
                            {
                                @Override
                                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                                    try {
                                        String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                        return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
                                    } catch (UnsupportedEncodingException e) {
                                        return Response.error(new ParseError(e));
                                    }
                                }

                                @Override
                                public byte[] getBody() {
                                    try {
                                        // The body is encoded as UTF-8, which matches the charset
                                        // declared in getBodyContentType.
                                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                                    } catch (UnsupportedEncodingException uee) {
                                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                                        return null;
                                    }
                                }

                                @Override
                                public String getBodyContentType() {
                                    return "application/json; charset=utf-8";
                                }
                            };
                            // 36000 ms is the socket timeout, and the retry count 0 means the
                            // request is sent once; a timeout goes straight to handleVolleyError.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(36000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            queue.add(stringRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoadingOverlay.hideLoading(activity);
                            proceedButton.setText("PROCEED NOW");
                            proceedButton.setEnabled(true);
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadingOverlay.hideLoading(activity);
                    proceedButton.setText("PROCEED NOW");
                    proceedButton.setEnabled(true);
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached when the capture app returns no extras, for example when it is cancelled
                // without data.
                LoadingOverlay.hideLoading(activity);
                proceedButton.setText("PROCEED NOW");
                proceedButton.setEnabled(true);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            String bn = data.getStringExtra("bn"), iinno = data.getStringExtra("iinno");
            bankNameInput.setText(bn);
            nationalBankIdentificationNumber = iinno;
            bankName = bn;
        }
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a request was made; stopping it halts its dispatcher threads
        // when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and the first failure is shown in a Snackbar. The mobile number
     * is only checked for a length of at least 10, so any 10 or more characters pass.
     */
    public void proceedTransaction(View view) {
        String errorMessage = null;
        if (mobileInput.getText().toString().length() < 10) {
            errorMessage = "Please Enter Valid Mobile Number";
        } else if (!isValidAadhaar(aadhaarInput.getText().toString()) || aadhaarInput.getText().toString().length() < 12) {
            errorMessage = "Please Enter Valid Aadhar Number";
        } else if (bankNameInput.getText().toString().equals("") || bankNameInput.getText().toString() == null) {
            errorMessage = "Select Your Bank";
        } else {
            // The overlay and the disabled button stay in place until onActivityResult or a
            // network callback resets them.
            LoadingOverlay.showLoading(activity);
            proceedButton.setText("Please Wait....");
            proceedButton.setEnabled(false);
            // Stored in fields because the request is built later in onActivityResult, after the
            // capture app returns.
            aadhaarNumber = aadhaarInput.getText().toString();
            mobileNumber = mobileInput.getText().toString();
            startFingerprintCapture(deviceType);
            return;
        }

        Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens BankDetails with request code 100; its result supplies the "bn" and "iinno" extras
     * read in onActivityResult.
     */
    public void showBankList(View view) {
        Intent intent = new Intent(this, BankDetails.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Always hides the overlay and re-enables the button. A toast appears only when the server
     * sent a response body, which is decoded as UTF-8 and logged; errors without a response, such
     * as timeouts, show nothing beyond the reset.
     */
    private void handleVolleyError(VolleyError error) {
        LoadingOverlay.hideLoading(activity);
        Log.e("LOG_VOLLEY", error.toString());
        proceedButton.setText("PROCEED NOW");
        proceedButton.setEnabled(true);
        byte[] htmlBodyBytes = error.networkResponse != null ? error.networkResponse.data : null;
        if (htmlBodyBytes != null) {
            String htmlBodyError = null;
            try {
                htmlBodyError = new String(htmlBodyBytes, "UTF-8");
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                Log.d("body1", htmlBodyError);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
