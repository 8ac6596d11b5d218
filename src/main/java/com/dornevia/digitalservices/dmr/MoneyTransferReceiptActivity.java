/*
 * Shows the receipt of a money transfer and lets the user copy its transaction ID or share the
 * receipt as an image. onCreate binds the views, wires the buttons and fills the screen from a
 * JSON string passed in the launching intent under "json". The download button asks for a storage
 * permission, then, by API level, either saves a JPEG in app storage and shares it through a
 * FileProvider, or inserts the image into MediaStore and shares that URI. Both share paths capture
 * the receipt container with captureView while the back arrow is hidden.
 */
package com.dornevia.digitalservices.dmr;

import com.bumptech.glide.request.target.SimpleTarget;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.avatarfirst.avatargenlib.AvatarGenerator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dornevia.digitalservices.MainActivity;
import com.dornevia.digitalservices.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.PreferenceStore;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

public class MoneyTransferReceiptActivity extends AppCompatActivity {
    TextView senderText, amountText, amountLabelText, receiverText, utrText, statusText,dateText,copyButton,txnIdText,homeButton,downloadButton,detailsText;
    ImageView statusIcon, bankLogo, backButton;
    Context context;
    Activity activity;
    /**
     * Holds the raw "json" extra, which is null when the intent carries none.
     */
    String json="";
    RelativeLayout statusLayout,receiptLayout,receiptContainer;

    @Override
    public void onBackPressed() {
        // Back, the back arrow and the home button all end here, so the user lands on a fresh
        // MainActivity and this receipt is closed, not just popped.
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mt_receipt);
        context=this;
        activity=this;
        statusLayout = findViewById(R.id.reciept_status_layout);
        downloadButton = findViewById(R.id.reciept_download_txt_btn);
        txnIdText = findViewById(R.id.reciept_txn_id_txt);
        copyButton = findViewById(R.id.reciept_copy_txt_btn);
        receiptLayout = findViewById(R.id.receiptLayout);
        backButton = findViewById(R.id.receipt_back_img);
        receiptContainer = findViewById(R.id.receiptContainer);
        receiverText = findViewById(R.id.receipt_acc_name_holder_txt);
        senderText = findViewById(R.id.receipt_customer_number_txt);
        amountText = findViewById(R.id.reciept_amount_heading_txt);
        amountLabelText = findViewById(R.id.reciept_amount_txt);
        statusIcon = findViewById(R.id.reciept_statusicon_img);
        bankLogo = findViewById(R.id.reciept_bank_logo_img);
        utrText = findViewById(R.id.reciept_utr_no_txt);
        detailsText = findViewById(R.id.receipt_details_txt);
        homeButton = findViewById(R.id.reciept_backhome_txt);
        statusText = findViewById(R.id.status_text);
        dateText = findViewById(R.id.date);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dexter shows the system prompt; only a grant goes on to build and share the
                // receipt image.
                Dexter.withContext(context)
                        .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // Above Q (API 30 and up) the image goes through MediaStore. On Q
                                // and below it is written to app-specific external storage and
                                // shared through the FileProvider.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                                {
                                    // The argument 0 leaves the share chooser open to any app.
                                    shareReceiptScoped(0);


                                }
                                else
                                {
                                    saveReceiptLegacy(0);

                                }

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // A denial the user can still reverse ends silently; only a
                                // permanent denial shows a toast.
                                if (response.isPermanentlyDenied()) {
                                    Toast.makeText(context,"permission denied by user",Toast.LENGTH_SHORT).show();
                                }                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Lets the system dialog appear again without a rationale screen
                                // in between.
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so stray spaces around the ID are not copied.
                String sampleString = txnIdText.getText().toString().trim();
                copyToClipboard(sampleString);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String data = getIntent().getStringExtra("json");
        json = data;
        // Without the extra the views keep their layout defaults and only the date below is set.
        if (data!=null){
            populateReceipt(data);
        }
        else {
            Log.d("Bundle","no data found");
        }
        // The shown time is when this screen was created, not a time read from the JSON.
        String todaysDate = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm aa").format(Calendar.getInstance().getTime());
        Date date = Calendar.getInstance().getTime();
        dateText.setText(todaysDate);
    }
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label",text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Copied...",
                Toast.LENGTH_SHORT).show();
    }
    /**
     * An argument of 2 limits the share to one fixed package; any other value, such as the 0
     * passed here, leaves the chooser open.
     */
    private void saveReceiptLegacy(int whatsapp)
    {
        receiptLayout.getDrawingCache();
        File sdCard = new File(String.valueOf(getApplicationContext().getExternalFilesDir("SampleWallet")));
        if (!sdCard.exists()) {

            // If the folder can't be created the method returns with nothing saved or shared.
            if (!sdCard.mkdirs())
            {
                return;
            }
        }
        // The name is "img", 14 timestamp digits and ".jpeg", so two saves in the same second
        // write the same file.
        String imageName="img"+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+".jpeg";
        String filelocation=sdCard.getAbsolutePath()+"/"+imageName;
        File myPath = new File(filelocation);

        FileOutputStream fos = null;
        // Hides the back image so it does not appear in the captured picture. It is shown again
        // once the capture is done.
        backButton.setVisibility(View.GONE);
        try {
            fos = new FileOutputStream(myPath);
            // The container must already be laid out; a zero width or height makes
            // Bitmap.createBitmap throw.
            Bitmap receiptBitmap = captureView(receiptContainer, receiptContainer.getWidth(),receiptContainer.getHeight());
            // Quality 100 is the highest JPEG setting.
            receiptBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e("Receipt", "could not save receipt", e);
            // On a write failure nothing is shared, though the finally block still restores the
            // arrow and closes the stream.
            return;
        } finally {
            backButton.setVisibility(View.VISIBLE);
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        if(whatsapp==2)
        share.setPackage("com.whatsapp");
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", myPath));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(share, "Select"));

        // The file is deleted after 60 seconds, so the app picked in the chooser has that long to
        // read it.
        deleteAfterDelay(myPath);
    }
    /**
     * Expects a top-level object whose "data" field is an object or a JSON string holding one. If
     * "data" is missing, optString gives "" and the inner parse throws. That JSONException is
     * caught, and no view is filled.
     */
    private void populateReceipt(String json) {
        String msg;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String success = jsonObject.optString("success");
            msg = jsonObject.optString("Message");
            String status = jsonObject.optString("status");
            String code = jsonObject.optString("Code");
            String data = jsonObject.optString("data");
            JSONObject jsonObject2 = new JSONObject(data);
            String BID = jsonObject2.optString("BID");
            String CustomerID = jsonObject2.optString("CustomerID");
            // The rupee symbol resource and a space go before the raw amount, so "500" becomes the
            // symbol followed by " 500".
            String Amount = context.getString(R.string.rupee_symbol)+" "+jsonObject2.optString("Amount");
            String AccountNumber = jsonObject2.optString("AccountNumber");
            String IFSC = jsonObject2.optString("IFSC");
            String AccountHolder = jsonObject2.optString("AccountHolder");
            String BankName = jsonObject2.optString("BankName");
            String TxnID = jsonObject2.optString("TxnID");
            String BANKREFID = jsonObject2.optString("BANKREFID");
            String RefID = jsonObject2.optString("RefID");

            // Avatar built from the first letters of the account holder's name
            BitmapDrawable drawable1 = new AvatarGenerator.AvatarBuilder(context)
                    .setLabel(AccountHolder.substring(0, Math.min(2, AccountHolder.length()))).build();
            // The label is at most two characters: "ABC Traders" gives "AB", and an empty name
            // gives an empty label.
            ImageView iconText1 = (ImageView) findViewById(R.id.receipt_receiver_bank_logo_img);

            iconText1.setImageDrawable(drawable1);

            String receiverName = AccountHolder;
            // The sender shown is the customer number stored in preferences, not a field of the
            // JSON.
            String senderNumber = PreferenceStore.getCustomerNumber(context);
            String utr = "UTR : "+BANKREFID;
            String detail = "Receiver : "+AccountHolder+"\n"+
                    "Credit to : "+AccountNumber+"\n"+
                    "Ifsc : "+IFSC+"\n"+
                    "Bank : "+BankName;
            // The check ignores case, so "Success" and "SUCCESS" also count; any other value,
            // including a missing status, shows the failure style.
            if(status.toLowerCase(Locale.ROOT).equals("success"))
            {
                Drawable drawable= getResources().getDrawable(R.drawable.mt_receipt_drawable);
                statusLayout.setBackground(drawable);
                statusText.setText("Transaction Successful");
            }
            else
            {
                Drawable drawable= getResources().getDrawable(R.drawable.mt_receipt_drawable_fail);
                statusLayout.setBackground(drawable);
                statusText.setText("Transaction UnSuccessful");
                // On failure the icon is hidden, so the animation loaded below stays out of view.
                statusIcon.setVisibility(View.GONE);
            }
            txnIdText.setText(TxnID);
            amountText.setText(Amount);
            amountLabelText.setText(Amount);
            receiverText.setText(receiverName);
            senderText.setText(senderNumber);
            utrText.setText(utr);
            detailsText.setText(detail);
            // The success animation is loaded for both outcomes.
            Glide.with(context).load(R.drawable.successgif)
                    .placeholder(R.drawable.successgif).into(statusIcon);
            Glide.with(context).load(R.drawable.payesapayment).into( bankLogo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The capture runs before Glide starts, so the bitmap is taken while the back arrow is hidden.
     * Glide then hands it to onResourceReady on the main thread.
     */
    private void shareReceiptScoped(int whatsapp)
    {
        backButton.setVisibility(View.GONE);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(captureView(receiptContainer, receiptContainer.getWidth(), receiptContainer.getHeight()))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    public void showBitmap(Bitmap bitmap, Transition transition)
                    {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        // insertImage saves the bitmap as a new MediaStore image and returns its
                        // content URI as a string.
                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,"", null);
                        Log.i("quoteswahttodo","is onresoursereddy"+path);
                        Uri imageUri = Uri.parse(path);
                        Log.i("quoteswahttodo","is onresoursereddy"+imageUri);

                        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                        share.setType("image/*");
                        startActivity(Intent.createChooser(share, "Share image via..."));
                    }
                });

    }
    /**
     * The timer only counts down; it deletes the file once, after 60 seconds, with a tick every
     * second.
     */
    private void deleteAfterDelay(File myPath)
    {
        new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                myPath.delete();
            }

        }.start();

    }
    /**
     * Draws the view and its children into a new bitmap at its current layout. ARGB_8888 uses 4
     * bytes a pixel, so a 1080 by 1920 view takes about 8.3 MB.
     */
    private static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
}
