/*
 * Shows a completed transaction from the JSON string passed in the "data" extra: header fields in
 * text views, mini-statement rows in a RecyclerView, and options to save the receipt area as a
 * JPEG or email the raw data. onCreate first stores the raw string in PreferenceStore, fills the
 * header, then rewrites the string so that a MiniStatement value sent as an escaped string can be
 * parsed as an array of AepsSubmitData rows. Saving goes from downloadReceipt through a
 * storage-permission check on older Android versions to saveReceiptToGallery, which renders
 * receiptLayout with captureViewBitmap and writes it into MediaStore. Back and the home arrow both
 * go to MainActivity and finish this screen.
 */
package com.dornevia.digitalservices.aeps;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AepsSubmitSimpleAdapter;
import app.helper.PreferenceStore;

import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.pojos.AepsSubmitData;

import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.MessageDialog;

public class AepsSubmitReportActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    Toolbar toolbar;
    /**
     * Holds AepsSubmitData rows built in onCreate and handed to the adapter.
     */
    ArrayList statements;
    RecyclerView recyclerView;
    TextView transactionTypeView, transactionIdView, rrnView, typeView, bankNameView, amountView, balanceView, statusView;
    RelativeLayout receiptLayout;
    Button downloadButton;
    MessageDialog messageDialog = new MessageDialog();
    URI pendingUri = null;
    /**
     * The raw "data" extra, used for both parsing passes and as the email body in emailMe.
     */
    String responseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_submit_report);

        context = this;
        activity = this;
        // Toolbar Declared
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        transactionTypeView = findViewById(R.id.id_transaction_type_view);
        transactionIdView = findViewById(R.id.id_transaction_id_view);
        rrnView = findViewById(R.id.id_rrn_view);
        typeView = findViewById(R.id.id_type_view);
        bankNameView = findViewById(R.id.id_bank_name_view);
        amountView = findViewById(R.id.id_amount_view);
        balanceView = findViewById(R.id.id_balance_view);
        statusView = findViewById(R.id.id_status_view);
        recyclerView = findViewById(R.id.id_mini_statement_view);
        receiptLayout = findViewById(R.id.id_receipt_object_view);
        downloadButton = findViewById(R.id.id_download_button);

        // The "data" extra must be present: the string replace calls further down would throw a
        // NullPointerException on a null value.
        PreferenceStore.setTransactionData(this, getIntent().getStringExtra("data"));
        responseData = getIntent().getStringExtra("data");
        Log.d("Data Balance String", responseData);
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            Log.d("Data of Balance Enquiry", jsonObject.toString());

            transactionTypeView.setText(getIntent().getStringExtra("type"));
            // optString returns "" for a missing key, so absent header fields show empty text
            // instead of failing.
            transactionIdView.setText(jsonObject.optString("TransactionId"));
            rrnView.setText(jsonObject.optString("banktrid"));
            typeView.setText(getIntent().getStringExtra("type"));
            bankNameView.setText(getIntent().getStringExtra("bankname"));
            amountView.setText(jsonObject.optString("transactionAmount"));
            balanceView.setText("Rs. " + jsonObject.optString("balanceAmount"));
            statusView.setText(jsonObject.optString("transactionStatus"));

            String bankName = getIntent().getStringExtra("bankname");
            // getJSONObject throws when "details" or its "data" is missing; the header views set
            // above keep their values and the catch only logs.
            JSONObject dataJ = jsonObject.getJSONObject("details");
            JSONObject jdetail = dataJ.getJSONObject("data");

            String rrn = jdetail.getString("bankRRN");
            String type = getIntent().getStringExtra("tt");
            String accountBalance = jsonObject.optString("balanceAmount");
            String merchantTxnId = jdetail.getString("merchantTxnId");
            String iino = getIntent().getStringExtra("iino");
            String transactionAmount = jsonObject.optString("transactionAmount");
            String transactionStatus = jsonObject.optString("transactionStatus");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadReceipt();
            }
        });
        String s = responseData;
        // Strips literal backslash-r-backslash-n sequences, then every backslash, then the quotes
        // around the MiniStatement array. Example: {"MiniStatement":"[{\"date\":\"x\"}]"} becomes
        // {"MiniStatement":"[{"date":"x"}]"}, then {"MiniStatement":[{"date":"x"}]"}, then
        // {"MiniStatement":[{"date":"x"}]}. Any other escaped quote in the payload loses its
        // backslash as well.
        s = s.replace("\\r\\n", "");
        s = s.replace("\\", "");
        s = s.replace("\"MiniStatement\":\"", "\"MiniStatement\":");
        s = s.replace("}]\"}", "}]}");
        Log.d("String s", s);

        try {
            // If the rewritten string has no MiniStatement array, the JSONException leaves the
            // list empty and setupStatementList is never called, so the RecyclerView gets no
            // adapter.
            statements = new ArrayList<AepsSubmitData>();
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("MiniStatement");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                // optString gives "" for any missing field in a row, so a partial row is still
                // added.
                String date = jobj.optString("date"),
                        txnType = jobj.optString("txnType"),
                        amount = jobj.optString("amount"),
                        narration = jobj.optString("narration");
                AepsSubmitData aepsSubmitData = new AepsSubmitData(date, txnType, amount, narration);
                statements.add(aepsSubmitData);
            }
            setupStatementList(statements, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses a vertical LinearLayoutManager whatever columns is. Nested scrolling is turned off so
     * the list moves with an enclosing scroll container instead of scrolling on its own.
     */
    private void setupStatementList(ArrayList aepsSubmitData, int columns) {
        AepsSubmitSimpleAdapter adapter = new AepsSubmitSimpleAdapter(context, aepsSubmitData);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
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
     * Both back and the home arrow end here, so this screen never returns to the screen that
     * started it.
     */
    private void goToHome() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        goToHome();
    }

    public void downloadReceipt() {
        // From Android Q (API 29) on, no permission is checked before the MediaStore insert; on
        // older versions WRITE_EXTERNAL_STORAGE must already be granted, otherwise it is requested
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //We already have permission
            saveReceiptToGallery();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
        // Shows an explanation dialog first only when the user has already denied once. Both paths
        // use request code 1, which onRequestPermissionsResult matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //If the user has denied the permission previously your code will come to this block
            new AlertDialog.Builder(context)
                    .setTitle("Permission needed")
                    .setMessage("Permission Require to Store the Data")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            //And finally ask for the permission
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Checking the request code of our request
        if (requestCode == 1) {
            // An empty grantResults array, as from an interrupted request, is treated the same as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show();
                saveReceiptToGallery();
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show();
                Toast.makeText(context, "For receipt download start it from settings", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveReceiptToGallery() {
        // receiptLayout must already be laid out, since Bitmap.createBitmap rejects a zero width
        // or height and this call sits outside the try.
        Bitmap bitmap = captureViewBitmap(receiptLayout);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");


        // Each save inserts a new image entry titled "title", so repeated saves create separate
        // images.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outStream = null;
        try {
            outStream = getContentResolver().openOutputStream(uri);
            // Quality 100 gives the least JPEG compression. A false return is turned into an
            // exception so the failure toast is shown.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                throw new Exception("Image could not be written");
            }
            outStream.close();
            Toast.makeText(context, "Receipt Downloaded", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(context, "Receipt download failed", Toast.LENGTH_SHORT).show();
        } finally {
            // Also closes the stream when writing failed; after a successful close, the second
            // close's exception is ignored.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Paints the view's background, or white when there is none, before drawing the view. JPEG has
     * no alpha channel, so this keeps transparent areas white in the saved receipt.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap returnBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnBitmap;
    }

    /**
     * Sends the raw response string as the mail body; the "message/rfc822" type limits the chooser
     * to apps that handle email.
     */
    public void emailMe(View view) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@service.example", });
        email.putExtra(Intent.EXTRA_SUBJECT, "mini statement");
        email.putExtra(Intent.EXTRA_TEXT, responseData);
        //need this to prompts email client only
        email.setType("message/rfc822");
        startActivity(Intent.createChooser(email, "Choose an Email client :"));
    }
}
