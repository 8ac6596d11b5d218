/*
 * Gathers a member's bank, identity and business details and six document images, then posts them
 * to a backend as one JSON body for a KYC request. Tapping an image view opens the gallery picker
 * with a request code from 10 to 15. onActivityResult then shows the chosen image, scales it to
 * 400x400, encodes it as PNG and keeps it as a Base64 string in a field. The submit button runs
 * validateAndSubmit, which checks the text fields and then asks for confirmation in a dialog; only
 * that dialog's positive button calls submitKycRequest. The server reply is shown through
 * showMessageDialog, and on a success code the OK button returns the user to MainActivity.
 */
package com.dornevia.digitalservices.activity.kyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so one onClick switch serves all six image views and the
 * submit button.
 */
public class KycRequestActivity extends AppCompatActivity implements View.OnClickListener {


    Toolbar toolbar;

    /**
     * Both this and context are set to this in initViews, so they stay null until onCreate has
     * run; the network callbacks and dialogs depend on them.
     */
    Activity activity;

    Context context;


    EditText accountHolderNameField,accountNumberField,ifscField,bankNameField,branchNameField,
            aadharNumberField,panNumberField,businessNameField;


    ImageView panImageView,aadharImageView,softPhotoImageView,personalPhotoImageView,
            passbookImageView,miscPhotoImageView;

    /**
     * Picked image URIs are kept only for display; the upload sends the Base64 strings built from
     * them, not the URIs.
     */
    Uri panImageUri,aadharImageUri,softPhotoUri,personalPhotoUri,passbookUri,miscPhotoUri;



    /**
     * Builds the JSON body from the six Base64 strings, the member id and code from
     * PreferenceStore and the trimmed text of each field, then queues one POST. The text is read
     * again from the views rather than from the fields validateAndSubmit filled. With org.json,
     * putting a null value removes the key, so an image that was never picked is left out of the
     * body rather than sent as null.
     */
    private void submitKycRequest() {
        // The overlay shown here is hidden by either Volley listener, since both end in
        // showMessageDialog or call hideLoading directly.
        LoadingOverlay.showLoading(activity);
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("pancard_b64", panCardBase64);
            jsonParams.put("aadhar_b64", aadharBase64);
            jsonParams.put("softphoto_b64", softPhotoBase64);
            jsonParams.put("personal_Photo_b64", personalPhotoBase64);
            jsonParams.put("passbook_b64", passbookBase64);
            jsonParams.put("miscphoto_b64", miscPhotoBase64);
            jsonParams.put("MemberId", PreferenceStore.getMemberId(context));
            jsonParams.put("AccountHolderName", accountHolderNameField.getText().toString().trim());
            jsonParams.put("AccNO", accountNumberField.getText().toString().trim());
            jsonParams.put("Ifsc", ifscField.getText().toString().trim());
            jsonParams.put("BankName", bankNameField.getText().toString().trim());
            jsonParams.put("BranchName", branchNameField.getText().toString().trim());
            jsonParams.put("AdharNo", aadharNumberField.getText().toString().trim());
            jsonParams.put("PanNO", panNumberField.getText().toString().trim());
            jsonParams.put("businessName", businessNameField.getText().toString().trim());
            jsonParams.put("MemberCode", PreferenceStore.getMemberCode(context));

            final String requestBody1 = jsonParams.toString();
            // A new RequestQueue is created on every submission, using the HTTP stack supplied by
            // BackendHost.
            RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(KycRequestActivity.this, app.network.BackendHost.httpStack());
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://api.kyc-portal.example/api/Masters/Member_Kyc_Request",
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object resp) {
                            // Volley hands over the String built by parseNetworkResponse below, so
                            // this cast matches what is delivered.
                            handleResponse((String) resp);
                        }

                        public void handleResponse(String response) {
                            Log.d("KycRequest Response", response);

                            LoadingOverlay.hideLoading(activity);
                            try {
                                // Only "Code" decides the outcome; success and status are read but
                                // never used. optString turns a number into text, so
                                // {"Code":200,"Message":"Saved"} gives code "200" and a type 2
                                // dialog showing "Saved". A reply with no Code key gives "" and a
                                // type 3 dialog, with an empty message if Message is also missing.
                                JSONObject jsonObject = new JSONObject(response);
                                String success = jsonObject.optString("success");
                                String message = jsonObject.optString("Message");
                                String status = jsonObject.optString("status");
                                String code = jsonObject.optString("Code");

                                if (code.equals("200")) {
                                    showMessageDialog(2, context.getResources().getString(R.string.app_name), message);
                                } else {
                                    showMessageDialog(3, context.getResources().getString(R.string.app_name), message);
                                }

                            } catch (JSONException e) {
                                // Reached when the reply body is not a JSON object, for example an
                                // HTML error page returned with a 2xx status.
                                e.printStackTrace();
                                showMessageDialog(3, context.getResources().getString(R.string.app_name), "Unable to read the server response. Please try again.");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Timeouts, connection failures and non-2xx statuses all arrive here,
                            // and the user sees one generic message whatever the cause.
                            LoadingOverlay.hideLoading(activity);
                            Log.e("LOG_VOLLEY Error", error.toString());
                            showMessageDialog(3, context.getResources().getString(R.string.app_name), "Request failed. Please check your connection and try again.");
                        }
                    }
            ) {
                @Override
                protected Response parseNetworkResponse(NetworkResponse response) {
                    try {
                        // Decodes the raw bytes with the charset from the Content-Type header;
                        // Volley's parseCharset falls back to ISO-8859-1 when the header names
                        // none.
                        return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)), HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    }
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Sends the JSON text as UTF-8 bytes, matching the charset declared in
                        // getBodyContentType.
                        return requestBody1 == null ? null : requestBody1.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of the request body using %s",
                                "utf-8");
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // 45000 ms timeout, zero retries and a backoff multiplier of 1.0, so Volley makes a
            // single attempt and never resends the image-laden body after a timeout.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(45000, 0, 1.0F));
            queue.add(postRequest);
        } catch (Exception e) {
            // Mostly guards against JSONException from put; if it fires, no request is queued.
            e.printStackTrace();
        }
    }

    /**
     * Filled by onActivityResult and null until the matching image has been picked and decoded.
     */
    String panCardBase64, aadharBase64, softPhotoBase64, personalPhotoBase64, passbookBase64, miscPhotoBase64;
    /**
     * Each request code from 10 to 15 matches one branch of pickImage, and every branch follows
     * the same steps for its own view and field. A cancelled pick does not give RESULT_OK, so it
     * leaves the earlier URI and Base64 value as they were. createScaledBitmap ignores the aspect
     * ratio: a 1200x800 photo becomes 400x400 and is squashed horizontally.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 10) {
            // The picker returns the chosen image's content URI in the result Intent.
            panImageUri = data.getData();
            panImageView.setImageURI(panImageUri);
            try {
                Bitmap bitmap = decodeUri(panImageUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                panCardBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // openInputStream throws this when the URI cannot be opened, and panCardBase64
                // then keeps whatever value it had before.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 11) {
            aadharImageUri = data.getData();
            aadharImageView.setImageURI(aadharImageUri);
            try {
                Bitmap bitmap = decodeUri(aadharImageUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                aadharBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // On this failure aadharBase64 keeps its previous value, and the view still shows
                // the URI set above.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 12) {
            softPhotoUri = data.getData();
            softPhotoImageView.setImageURI(softPhotoUri);
            try {
                Bitmap bitmap = decodeUri(softPhotoUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                softPhotoBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // On this failure softPhotoBase64 keeps its previous value.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 13) {
            personalPhotoUri = data.getData();
            personalPhotoImageView.setImageURI(personalPhotoUri);
            try {
                Bitmap bitmap = decodeUri(personalPhotoUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                personalPhotoBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // On this failure personalPhotoBase64 keeps its previous value.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 14) {
            passbookUri = data.getData();
            passbookImageView.setImageURI(passbookUri);
            try {
                Bitmap bitmap = decodeUri(passbookUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                passbookBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // On this failure passbookBase64 keeps its previous value.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 15) {
            miscPhotoUri = data.getData();
            miscPhotoImageView.setImageURI(miscPhotoUri);
            try {
                Bitmap bitmap = decodeUri(miscPhotoUri);
                // Resize bitmap
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
                // Convert bitmap to base64
                miscPhotoBase64 = encodeBitmapToBase64(resizedBitmap);
            } catch (FileNotFoundException e) {
                // On this failure miscPhotoBase64 keeps its previous value.
                e.printStackTrace();
            }
        }
    }

    /**
     * PNG is lossless, and Android ignores the quality argument for PNG, so 100 has no effect
     * here. Base64.DEFAULT adds a line break every 76 characters, so the string placed in the JSON
     * contains newlines that the server must accept.
     */
    private String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
    }

    /**
     * Opens the content URI through the ContentResolver and decodes the whole image at full size
     * before any scaling. BitmapFactory.decodeStream returns null when the data is not a decodable
     * image. The stream is closed in finally whether or not decoding succeeds, and an error on
     * close is ignored.
     */
    private Bitmap decodeUri(Uri uri) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    Button submitButton;
    /**
     * Needs the layout to be set already, since every findViewById here looks up views from it.
     * context and activity are set first because the listeners attached below use them.
     */
    private void initViews() {
        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Kyc Request");
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // and requireNonNull passes; the up arrow it shows is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        accountHolderNameField=findViewById(R.id.accountHolderName);
        accountNumberField=findViewById(R.id.bankAccountNumber);
        ifscField=findViewById(R.id.bankAccountIfsc);
        bankNameField=findViewById(R.id.bankName);
        branchNameField=findViewById(R.id.bankAccountBranch);
        aadharNumberField=findViewById(R.id.aadharNumber);
        panNumberField=findViewById(R.id.panNumber);
        businessNameField=findViewById(R.id.businessName);


        panImageView=findViewById(R.id.panImage);
        aadharImageView=findViewById(R.id.aadharImage);
        softPhotoImageView=findViewById(R.id.softPhoto);
        personalPhotoImageView=findViewById(R.id.personalPhoto);
        passbookImageView=findViewById(R.id.passbookImage);
        miscPhotoImageView=findViewById(R.id.miscDoc);

        submitButton=findViewById(R.id.submitButton);

        panImageView.setOnClickListener(this);
        aadharImageView.setOnClickListener(this);
        softPhotoImageView.setOnClickListener(this);
        personalPhotoImageView.setOnClickListener(this);
        passbookImageView.setOnClickListener(this);
        miscPhotoImageView.setOnClickListener(this);

        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls would find nothing.
        setContentView(R.layout.activity_kyc_request_add);
        initViews();
    }

    @Override
    public void onClick(View view) {
        // Ids with no case, such as other views in the layout, fall through and do nothing.
        switch (view.getId()) {

            case R.id.panImage:
                pickImage(1);
                break;

            case R.id.aadharImage:
                pickImage(2);
                break;

            case R.id.softPhoto:
                pickImage(3);
                break;

            case R.id.personalPhoto:
                pickImage(4);
                break;

            case R.id.passbookImage:
                pickImage(5);
                break;

            case R.id.miscDoc:
                pickImage(6);
                break;

            case R.id.submitButton:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Maps method 1 to 6 onto request codes 10 to 15 (method plus 9). For example, pickImage(3)
     * starts the picker with 12, which onActivityResult routes to the soft photo. Any other value
     * starts nothing.
     */
    private void pickImage(int method) {
        if (method == 1) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 10);
        } else if (method == 2) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 11);
        } else if (method == 3) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 12);
        } else if (method == 4) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 13);
        } else if (method == 5) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 14);
        } else if (method == 6) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(gallery, 15);
        }
    }



    /**
     * Stores the trimmed text in fields, then checks in order: any field empty, IFSC not 11
     * characters, Aadhaar not 12, PAN not 10. Only the first failing check shows a toast. Only
     * lengths are checked, not characters: "1234 5678 9012" is 14 characters and fails, while any
     * 12 characters pass. Picked images are not checked here.
     */
    private void validateAndSubmit() {
        accountHolderName = accountHolderNameField.getText().toString().trim();
        accountNumber = accountNumberField.getText().toString().trim();
        ifscCode = ifscField.getText().toString().trim();
        bankName = bankNameField.getText().toString().trim();
        branchName = branchNameField.getText().toString().trim();
        aadharNumber = aadharNumberField.getText().toString().trim();
        panNumber = panNumberField.getText().toString().trim();
        businessName = businessNameField.getText().toString().trim();

        if (accountHolderName.equals("") || accountNumber.equals("") ||
                ifscCode.equals("") || bankName.equals("") ||
                branchName.equals("") || aadharNumber.equals("")||
                panNumber.equals("") || businessName.equals("")) {
            // Hides any overlay left showing before the toast; the other failure branches only
            // show a toast.
            LoadingOverlay.hideLoading(activity);
            Toast.makeText(context, "All Fields are required", Toast.LENGTH_SHORT).show();
        } else if (ifscCode.length() != 11) {
            Toast.makeText(context, "Enter valid ifsc code", Toast.LENGTH_SHORT).show();
        } else if (aadharNumber.length() != 12) {
            Toast.makeText(context, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();
        } else if (panNumber.length() != 10) {
            Toast.makeText(context, "Enter valid pan number", Toast.LENGTH_SHORT).show();
        } else {
            // Passing validation only opens the confirmation dialog; the upload waits for its
            // positive button.
            showMessageDialog(1, context.getResources().getString(R.string.app_name),
                    "Want to submit the Kyc Request");
        }

    }

    /**
     * Written by validateAndSubmit and used there only for the checks; submitKycRequest reads the
     * views again.
     */
    String accountHolderName,accountNumber,ifscCode,bankName,branchName,
            aadharNumber,panNumber,businessName;



    /**
     * Type 1 asks for confirmation and can submit, type 2 reports success and leaves for
     * MainActivity, and type 3 reports a failure and just closes. Any other type returns before a
     * dialog is built. Every dialog is non-cancellable, so the user must tap a button to close it.
     * Hiding the overlay first means callers need not hide it themselves.
     */
    private void showMessageDialog(int dialogType, String title, String message) {
        LoadingOverlay.hideLoading(activity);
        AbstractDialog.Builder builder = null;
        if (dialogType == 1) {
            builder = new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_confirm)
                    .setPositiveButton("Yes ! do it", R.drawable.dialog_success_button, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, @IdRes int clickedButtonId) {
                            // Submission starts before the dialog is dismissed; submitKycRequest
                            // shows the loading overlay over the closing dialog.
                            submitKycRequest();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", R.drawable.dialog_cancel_button, new AbstractDialog.OnClickListener() {

                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, @IdRes int clickedButtonId) {
                            // Cancelling leaves the form and picked images as they are, so the
                            // user can change them and submit again.
                            Toast.makeText(getApplicationContext(), "Cancelled!", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
        } else if (dialogType == 2) {
            builder = new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_result)
                    .setPositiveButton("OK", R.drawable.dialog_success_button, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, @IdRes int clickedButtonId) {

                            // Opens MainActivity and finishes this activity, so Back does not
                            // return to the submitted form.
                            Intent intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                            KycRequestActivity.this.finish();
                            dialog.dismiss();
                        }
                    });
        } else if (dialogType == 3) {
            builder = new MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_result)
                    .setPositiveButton("OK", R.drawable.dialog_success_button, new AbstractDialog.OnClickListener() {
                        @Override
                        public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialog, @IdRes int clickedButtonId) {
                            dialog.dismiss();
                        }
                    });
        } else {
            return;
        }
        // builder cannot be null here, because the unmatched-type branch has already returned.
        final MaterialDialog dialog = (MaterialDialog) builder.build();
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow acts like Back, which finishes this activity and discards the form.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
