/*
 * Shows the member's virtual-account payment QR code and VPA, and can save the QR panel as a JPEG
 * in the device image collection. onCreate binds the views, wires the download and back buttons
 * and calls fetchVirtualAccountDetails. That method sends a Volley GET with auth headers, reads
 * the first object of the returned array, sets the VPA text and loads the QR image URL with Glide.
 * saveQrCodeToGallery renders qrCodeLayout with captureViewAsBitmap and writes it through
 * MediaStore. After a successful save, startDownloadCooldown keeps the download button disabled
 * for five seconds.
 */
package com.dornevia.digitalservices.activity.kyc;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dornevia.digitalservices.R;

import app.helper.LoadingOverlay;
import app.helper.PreferenceStore;
import app.helper.RequestQueueManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KycQrCodeActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    ImageView backButton, qrCodeImage, downloadButton;
    TextView merchantVpaText;
    String virtualAccountNo, ifscCode, merchantVpa, qrCodeUrl;
    LinearLayout qrCodeLayout;
    /**
     * Holds the most recent cooldown timer. When it finishes it re-enables the download button.
     */
    CountDownTimer downloadCooldownTimer;


    /**
     * The download button is hidden while the layout is drawn. It is made visible again whether
     * the save succeeds or fails.
     */
    private void saveQrCodeToGallery() {
        downloadButton.setVisibility(View.GONE);

        qrCodeImage.buildDrawingCache();
        qrCodeImage.getDrawingCache();
        Bitmap bitmap = captureViewAsBitmap(qrCodeLayout);
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // Creates an empty image entry and returns its content URI. A null URI or a failed stream
        // throws inside the try and lands in the catch.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            OutputStream outStream = getContentResolver().openOutputStream(uri);
            // JPEG at maximum quality (100). The stream is then closed so the entry's data is
            // complete.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            Toast.makeText(context, "QrCode Downloaded", Toast.LENGTH_SHORT).show();
            // Disabled only after a successful save. After a failure the button stays usable, so
            // the user can retry at once.
            downloadButton.setEnabled(false);
            downloadButton.setVisibility(View.VISIBLE);
            startDownloadCooldown();
        } catch (Exception e) {
            System.err.println(e.toString());
            if (uri != null) {
                // Removes the entry inserted above, so a failed write does not leave an empty
                // image record behind.
                getContentResolver().delete(uri, null, null);
            }
            Toast.makeText(context, "QrCode download failed", Toast.LENGTH_SHORT).show();
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    private void fetchVirtualAccountDetails() {

        String urlString = "https://portal.example/Android.asmx/getVirtualAccountDetails?"
                + "MemberId=" + PreferenceStore.getMemberId(context);
        Log.d("Url", urlString);

        Request stringRequest = new StringRequest(
                Request.Method.GET,
                urlString,
                new Response.Listener() {

                    public void handleResponse(String response) {
                        // Drops a response that arrives after the activity is finishing or
                        // destroyed. Glide rejects loads tied to a destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        try {
                            JSONArray jsArray = new JSONArray(response);
                            // getJSONObject(0) throws on an empty array, so an empty response goes
                            // to the catch block and shows the exception text.
                            JSONObject jsonData = jsArray.getJSONObject(0);
                            virtualAccountNo = jsonData.optString("VirtualAccountNo");
                            ifscCode = jsonData.optString("IFSCCode");
                            merchantVpa = jsonData.optString("MerchantVPA");
                            qrCodeUrl = jsonData.optString("QrCode");

                            if (jsArray.length() != 0) {
                                merchantVpaText.setText(merchantVpa);
                                // QrCode holds an image URL. Glide loads it as a bitmap into
                                // qrCodeImage asynchronously, after the overlay is already hidden.
                                Glide.with(context).asBitmap().load(qrCodeUrl).into(qrCodeImage);
                                LoadingOverlay.hideLoading(activity);

                            } else {
                                LoadingOverlay.hideLoading(activity);
                                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoadingOverlay.hideLoading(activity);
                            Toast.makeText(context, "Error : " + e, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((String) response);
                    }
                }, error -> showErrorToast(error)) {
            @Override
            public Map getHeaders() {
                Map<String, String> params2 = new HashMap<String, String>();
                params2.put("HeaderAuthName", PreferenceStore.getAuthName(context));
                params2.put("LoginType", String.valueOf(PreferenceStore.getLoginAs(context)));
                params2.put("LoginId", PreferenceStore.getMemberId(context));

                return params2;
            }
        };
        // 30-second timeout per attempt, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * The view must already be laid out. A zero width or height makes createBitmap throw. When the
     * view has no background drawable, white is painted first so the JPEG does not get black from
     * the transparent ARGB pixels.
     */
    public static Bitmap captureViewAsBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE); // Set a background color if necessary
        }
        view.draw(canvas);
        return bitmap;
    }


    private void showErrorToast(VolleyError error) {
        Toast.makeText(context, "Error : " + error, Toast.LENGTH_SHORT).show();
        LoadingOverlay.hideLoading(activity);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void startDownloadCooldown() {
        // Runs for 5000 ms in 1000 ms ticks. The ticks do nothing, and only onFinish matters.
        downloadCooldownTimer = new CountDownTimer(5000, 1000) { // 5 seconds countdown
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                downloadButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    ImageView shareIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_qr_code);
        context = KycQrCodeActivity.this;
        activity = KycQrCodeActivity.this;
        backButton = findViewById(R.id.back_btn1);
        qrCodeImage = findViewById(R.id.qrcode_image);
        downloadButton = findViewById(R.id.download_btn);
        merchantVpaText = findViewById(R.id.vpa_text);
        shareIcon = findViewById(R.id.share_icon);
        qrCodeLayout = findViewById(R.id.layout_qr_code);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQrCodeToGallery();
            }
        });

        // The custom back icon goes through onBackPressed, the same path as the system back
        // button.
        backButton.setOnClickListener(this::onBackButtonClick);
        fetchVirtualAccountDetails();
    }

}
