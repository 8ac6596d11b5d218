/*
 * Collects a member's KYC details (name, father's name, gender, email and a referral code) and
 * submits them to a remote registration endpoint as a form-encoded POST. Typing or restoring a
 * 10-character referral code triggers a server lookup whose result lands in referralId, the shared
 * state that the submit button checks before it allows submission. Submitting runs in a fixed
 * order: the click validates the fields, showAlert asks for confirmation, submitRegistration
 * posts, handleSubmitResponse parses the reply, and showAlert shows the outcome. Three image
 * pickers fill the photo views and keep a Base64 JPEG of each picked image in fields.
 */
package com.dornevia.digitalservices.activity.kyc;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen-level state lives in plain fields that the listeners, the Volley callbacks and
 * onActivityResult all read and write, all on the main thread.
 */
public class KycRegistrationActivity extends AppCompatActivity {

    /**
     * Endpoint names are appended to this prefix, for example GetReferralId in fetchReferral.
     */
    private static final String BASE_URL = "https://api.service-portal.example/api/Masters/";
    /**
     * Endpoint name appended to BASE_URL by submitRegistration.
     */
    private static final String WITHOUT_UPLOAD_ADHAR_EMAIL = "SubmitUserRegistration_WithoutImage_Email";

    // Request codes for the image pickers
    private static final int CODE_POISA = 100;
    /**
     * Each picker position in openImagePicker maps to its own code, so onActivityResult can tell
     * which view and which Base64 field the returned image belongs to: 1 to 100, 2 to 101 and 3 to
     * 103.
     */
    private static final int CODE_ANK = 101;
    private static final int CODE_PLATE = 103;

    // Alert types for showAlert
    private static final int ALERT_FAILED = 0;
    /**
     * showAlert compares its result argument with these values, and handleSubmitResponse passes
     * the server's numeric result straight in, so the server codes 0 and 1 must keep meaning
     * failure and success.
     */
    private static final int ALERT_SUCCESS = 1;
    /**
     * Used only locally, for the confirmation dialog that opens from the submit button.
     */
    private static final int ALERT_KYC_CONFIRM_WITHOUT_ADHAR = 3;

    Context context;
    Activity activity;

    ImageView photo1View, photo2View, photo3View,infoIcon,backIcon;
    Uri photo1Uri, photo2Uri, photo3Uri;
    Button submitButton;
    EditText nameField,fatherNameField,pancardField,aadharField,referralField,emailField;
    RadioButton maleRadioButton,femaleRadioButton;
    TextView statusView, referralLabel;

    /**
     * These values are copied from the fields on a submit click or in submitRegistration, and
     * getParams reads them when Volley builds the request body.
     */
    String memberName,fatherName,pancardNo,aadharNo,referralCode,email;

    /**
     * Back-press toast; it is non-null while a "press back to exit" prompt is active, and
     * onBackPressed uses that to decide whether to finish.
     */
    private Toast toast;

    /**
     * Each photo field holds the literal text "null" until onActivityResult stores the Base64 JPEG
     * of a picked image in it.
     */
    String photo1Base64 = "null";
    String photo2Base64 = "null";
    String photo3Base64 = "null";
    /**
     * referralId is overwritten by the server in fetchReferral and reset to "1" by the referral
     * watcher; the value "0" blocks submission in the submit click handler.
     */
    String referralId="0", referralName, referralMessage;

    /**
     * Recomputed from the male radio button on every submit click, so any state other than male
     * checked is sent as 2.
     */
    int genderId = 1; // 1 - Male , 2 - Female



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aadhar_kyc);

        context = KycRegistrationActivity.this;
        activity = KycRegistrationActivity.this;

        photo1View = findViewById(R.id.photo1View);
        photo2View = findViewById(R.id.photo2View);
        photo3View = findViewById(R.id.photo3View);
        submitButton = findViewById(R.id.btnSubmit);
        nameField = findViewById(R.id.etName);
        fatherNameField = findViewById(R.id.etFatherName);
        pancardField = findViewById(R.id.etPanCard);
        aadharField = findViewById(R.id.etAadhaar);
        emailField = findViewById(R.id.etEmail);
        maleRadioButton = findViewById(R.id.radioMale);
        femaleRadioButton = findViewById(R.id.radioFemale);
        referralField = findViewById(R.id.etReferral);
        referralLabel = findViewById(R.id.txtReferralName);
        infoIcon = findViewById(R.id.referral_info_icon);
        backIcon = findViewById(R.id.backIcon);

        referralLabel.setVisibility(View.INVISIBLE);
        statusView = findViewById(R.id.statusView);
        // Starts as "1" so that a form with no referral code passes the referral check on submit.
        referralId = "1";
        statusView.setVisibility(View.GONE);


        // Once the PAN field reaches 10 characters the keyboard is hidden; shorter or longer text
        // does nothing.
        pancardField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()==10){
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // A stored referral containing utm_source is blanked, so it is neither shown in the field
        // nor looked up.
        String RefBy = PreferenceStore.getReferralBy(context);
        if(RefBy.contains("utm_source")){
            RefBy="";
        }
        // The text is set before the referral watcher is attached below, so this setText does not
        // itself trigger a second lookup; fetchReferral is called explicitly once instead.
        referralField.setText(RefBy);
        if (RefBy.length()>0){
            // Looks up the value read from preferences again rather than the local copy; it runs
            // only when the stored value did not contain utm_source.
            fetchReferral(PreferenceStore.getReferralBy(context));
        }

        referralField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code sent to the server is trimmed, but the length test uses the raw text,
                // so for example "ABCDE12345" (10 characters) is looked up, while deleting one
                // character resets referralId to "1" and hides the name label.
                String referralCode = referralField.getText().toString().trim();
                if (s.length()==10){
                    fetchReferral(referralCode);
                }else {
                    referralId = "1";
                    referralLabel.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // SMS and storage permissions are requested at startup; the result only produces a toast,
        // and nothing else on this screen waits for it.
        Dexter.withContext(context).withPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Toast.makeText(context, "Permission Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "All Permission Required", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Continuing the request lets the system permission dialog appear again instead of
                // stopping at the rationale step.
                permissionToken.continuePermissionRequest();
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back icon also wipes every stored preference; see
                // navigateToSplash.
                navigateToSplash();
            }
        });

        photo1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker(1);
            }
        });

        photo2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker(2);
            }
        });

        photo3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker(3);
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first failing one gets an error; with
                // name and email both empty, only the name field is marked.
                memberName = nameField.getText().toString().trim();
                fatherName = fatherNameField.getText().toString().trim();
                pancardNo = pancardField.getText().toString().trim();
                aadharNo = aadharField.getText().toString().trim();
                referralCode =  referralField.getText().toString().trim();
                email = emailField.getText().toString().trim();
                // Gender is fixed here, so getParams later sends the value captured at the last
                // submit click.
                genderId = maleRadioButton.isChecked()?1:2;

                if (TextUtils.isEmpty(memberName)){
                    nameField.setError("Can't be Empty");
                }else if (TextUtils.isEmpty(fatherName)){
                    fatherNameField.setError("Can't be Empty");
                }
                else  if (TextUtils.isEmpty(email)){
                    emailField.setError("Required");
                }else if (referralId.equals("0")){
                    referralField.setError("Required");
                    LoadingOverlay.hideLoading(activity);
                }else {
                    referralField.setError(null);
                    // showAlert hides the overlay again right away, so the overlay does not sit
                    // over the confirmation dialog; the actual request happens only when Submit is
                    // chosen.
                    LoadingOverlay.showLoading(activity);
                    showAlert(ALERT_KYC_CONFIRM_WITHOUT_ADHAR, "Submit for KYC  ?");
                }
            }
        });


    }


    /**
     * Posts the member code with identity headers from PreferenceStore and expects a JSON object
     * whose "Table" array holds one row. The reply sets referralId and updates the name label.
     * Nothing stops overlapping lookups; the last response to arrive decides referralId.
     */
    private void fetchReferral(String memberCode) {

        String url = BASE_URL+ "GetReferralId";

        StringRequest request = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingOverlay.hideLoading(activity);
                Log.d("UrlReferral", response+"\n"+url+"\nMemberCode= "+memberCode);
                try {
                    // Reads only the first row; an empty array or a non-JSON body throws
                    // JSONException, which is logged and leaves referralId and the label
                    // unchanged.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("Table");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    int MessageType = jsonObject.optInt("MessageType");
                    referralMessage = jsonObject.optString("Message");
                    // referralId takes the server value even when the code is invalid, so a
                    // returned "0" is what makes the submit handler refuse the form.
                    referralId = jsonObject.optString("ReferralId");
                    referralName = jsonObject.optString("RefraralName");
                    referralLabel.setText(referralName);
                    Log.d("ReferralID",String.valueOf(referralId));
                    // A referral counts as valid only if MessageType is 1 and the id is not "0";
                    // for example MessageType 1 with ReferralId "0" still shows "Invalid Referral"
                    // in the error color.
                    if (MessageType == 1 && !referralId.equals("0"))
                    {
                        referralLabel.setTextColor(getResources().getColor(R.color.txtSuccess));
                        referralLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_check_circle_24, 0, 0, 0);
                        referralLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        referralLabel.setTextColor(getResources().getColor(R.color.errorColor));
                        referralLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_round_error_outline_24, 0, 0, 0);
                        referralLabel.setVisibility(View.VISIBLE);
                        referralLabel.setText("Invalid Referral");
                        referralLabel.setText("Invalid Referral");
                    }
                } catch (JSONException e) {
                    LoadingOverlay.hideLoading(activity);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingOverlay.hideLoading(activity);

                // A transport failure leaves referralId at its previous value.
                Toast.makeText(context, "Error : "+ error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders()  {
                Map<String, String> headers = new HashMap<>();
                // Auth name, login type and member id come from stored preferences at send time,
                // since Volley calls getHeaders when it builds the request.
                headers.put("HeaderAuthName",PreferenceStore.getAuthName(context));
                headers.put("LoginType",String.valueOf(PreferenceStore.getLoginAs(context)));
                headers.put("LoginId",PreferenceStore.getMemberId(context));

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("MemberCode", memberCode);

                return map;
            }
        };

        // 10 second initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which inserts line breaks
     * into the output.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }
    private void hideKeyboard() {

        // With no focused view there is no window token to use, so nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Expects the same "Table" row shape as the referral lookup. optInt returns 0 when "result" is
     * missing or not numeric, so such a reply shows the failure dialog with whatever "message"
     * holds.
     */
    private void handleSubmitResponse(String response) {
        try {
            LoadingOverlay.hideLoading(activity);
            Log.d("Get Response", String.valueOf(response));
            JSONArray jsonArray = new JSONObject(response).getJSONArray("Table");
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            int result = jsonObject.optInt("result");
            String message = jsonObject.optString("message");
            showAlert(result, message);
        } catch (JSONException e) {
            LoadingOverlay.hideLoading(activity);
            e.printStackTrace();
        }
    }


    /**
     * Positions outside 1 to 3 start no picker.
     */
    private void openImagePicker(int position) {
        if (position == 1){
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, CODE_POISA);
        }else if (position == 2){
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, CODE_ANK);
        }else if (position == 3){
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, CODE_PLATE);
        }
    }

    private void showAlert(int result,String msg) {
        // Hides the overlay before any dialog, so every path that ends here also clears the
        // loading state.
        LoadingOverlay.hideLoading(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(KycRegistrationActivity.this);


        if (result == ALERT_KYC_CONFIRM_WITHOUT_ADHAR){
            builder.setMessage(msg).setTitle(R.string.alert_title).setIcon(R.drawable.ic_baseline_check_circle_24)
                    .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Only this positive button starts the network submission; Cancel
                            // simply dismisses the dialog and leaves the form as it is.
                            submitRegistration();
                        }
                    }).setNegativeButton("Cancel", null);
            builder.create();
        }

        else if(result == ALERT_SUCCESS){
            builder.setMessage(msg).setTitle(R.string.alert_title).setIcon(R.drawable.ic_baseline_check_circle_24)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // After a successful submit, OK opens the main screen and finishes
                            // this one, so back does not return to the form.
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }
                    });
            builder.create();
            // Setting this on the builder still works because show() builds a new dialog from the
            // builder; back and outside taps cannot dismiss the success or failure dialog.
            builder.setCancelable(false);
        }else if(result == ALERT_FAILED){
            builder.setMessage(msg).setTitle(R.string.alert_title).setIcon(R.drawable.ic_baseline_error_outline_24)
                    .setPositiveButton("OK", null);
            builder.create();
            builder.setCancelable(false);
        }
        builder.show();
    }

    private void submitRegistration() {

        LoadingOverlay.showLoading(activity);

        // The text fields are re-read at send time, but email, gender and referralId keep the
        // values captured on the submit click or left by the last referral lookup.
        memberName = nameField.getText().toString().trim();
        fatherName = fatherNameField.getText().toString().trim();
        pancardNo = pancardField.getText().toString().trim();
        aadharNo = aadharField.getText().toString().trim();

        String url = BASE_URL+WITHOUT_UPLOAD_ADHAR_EMAIL;
        Log.d("Url",url);


        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSubmitResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError(error);
                LoadingOverlay.hideLoading(activity);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("MemberId", PreferenceStore.getMemberId(context));
                map.put("MemberName",memberName);
                map.put("FatherName",fatherName);
                map.put("GenderId",String.valueOf(genderId));
                map.put("PancardNo","00");
                map.put("AadharNo","00");
                map.put("Email",email);
                map.put("ReferralId",String.valueOf(referralId));
                map.put("stepComplete","1");
                map.put("tag","1");
                map.put("IfscCode","ifsccode");
                map.put("BankAccount","bankaccount");
                map.put("AccountHolderName","holdername");

                Log.d("MemberId",PreferenceStore.getMemberId(context));
                Log.d("MemberName",memberName);
                Log.d("FatherName",fatherName);
                Log.d("GenderId",String.valueOf(genderId));
                // PAN, Aadhaar and email are logged only as "empty" or "entered", never as their
                // values.
                Log.d("PancardNo",TextUtils.isEmpty(pancardNo) ? "empty" : "entered");
                Log.d("AadharNo",TextUtils.isEmpty(aadharNo) ? "empty" : "entered");
                Log.d("Email",TextUtils.isEmpty(email) ? "empty" : "entered");
                Log.d("ReferralId",String.valueOf(referralId));
                Log.d("stepComplete","1");
                Log.d("tag","1");
                Log.d("IfscCode","ifsccode");
                Log.d("BankAccount","bankaccount");
                Log.d("AccountHolderName","holdername");

                return map;
            }
        };

        // Same timeout and retry settings as the referral lookup.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(request);

    }

    private void navigateToSplash() {
        // Clears every stored preference, including the referral code and login values read
        // elsewhere on this screen, before opening the splash screen and finishing.
        PreferenceStore.clearAll(context);
        Intent splashIntent = new Intent(context, SplashScreenActivity.class);
        startActivity(splashIntent);
        finish();
    }

    private void showNetworkError(VolleyError volleyError) {
        String server_error_msg = null;
        // NoConnectionError is a subclass of NetworkError in Volley, so a missing connection takes
        // this first branch.
        if (volleyError instanceof NetworkError) {
                server_error_msg = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ServerError) {
            server_error_msg = "The server could not be found. Please try again after some time!!";
        } else if (volleyError instanceof AuthFailureError) {
            server_error_msg = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ParseError) {
            server_error_msg = "Parsing error! Please try again after some time!!";
        } else if (volleyError instanceof TimeoutError) {
            server_error_msg = "Connection TimeOut! Please check your internet connection.";
        }
        Toast.makeText(context, "Network Error"+ server_error_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //POISA

        if (resultCode == RESULT_OK && requestCode == CODE_POISA) {
            // For a picked image, the view shows it straight from the URI, and the stream is
            // opened separately to build the Base64 copy; try-with-resources closes the stream
            // even when decoding fails.
            photo1Uri = data.getData();
            photo1View.setImageURI(photo1Uri);
            try (InputStream photo1Stream = getContentResolver().openInputStream(photo1Uri)) {
                Bitmap photo1Bitmap = BitmapFactory.decodeStream(photo1Stream);
                // Scaled to exactly 400 by 400 pixels whatever the source aspect ratio, so a 1200
                // by 800 photo is squeezed horizontally before encoding.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(photo1Bitmap, 400, 400, true);
                photo1Base64 = bitmapToBase64(resizedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //ANK
        else if (resultCode == RESULT_OK && requestCode == CODE_ANK) {
            photo2Uri = data.getData();
            photo2View.setImageURI(photo2Uri);
            try (InputStream photo2Stream = getContentResolver().openInputStream(photo2Uri)) {
                Bitmap photo2Bitmap = BitmapFactory.decodeStream(photo2Stream);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(photo2Bitmap, 400, 400, true);
                photo2Base64 = bitmapToBase64(resizedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //PLATE
        else if (resultCode == RESULT_OK && requestCode == CODE_PLATE) {
            photo3Uri = data.getData();
            photo3View.setImageURI(photo3Uri);
            try (InputStream photo3Stream = getContentResolver().openInputStream(photo3Uri)) {
                Bitmap photo3Bitmap = BitmapFactory.decodeStream(photo3Stream);
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(photo3Bitmap, 400, 400, true);
                photo3Base64 = bitmapToBase64(resizedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Pressing back again while the toast is still showing closes the screen
        View toastView = toast != null ? toast.getView() : null;
        // On API 30 and later a plain text toast returns a null view, so only the non-null toast
        // reference matters there; on older versions the view's window token is non-null only
        // while the toast is on screen.
        if (toast != null && (toastView == null || toastView.getWindowToken() != null)) {
            finish();
        } else {
            // The first press only shows the prompt; a second press while it is active finishes
            // the activity without calling the superclass handler.
            toast = Toast.makeText(this, "Press back to exit", Toast.LENGTH_SHORT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final Toast shown = toast;
                shown.addCallback(new Toast.Callback() {
                    @Override
                    public void onToastHidden() {
                        // The callback clears the field only if it still holds this toast, so a
                        // newer toast made in the meantime is not dropped; after it hides, the
                        // next press starts the prompt again.
                        if (toast == shown) {
                            toast = null;
                        }
                    }
                });
            }
            toast.show();
        }
    }

}
