/*
 * Shows the outcome of an AEPS transaction as an on-screen receipt and lets the user save that
 * receipt as a JPEG image. onCreate binds the views through initViews, then fills the labels from
 * intent extras, PreferenceStore and the JSON string passed as the "data" extra. It then parses
 * the mini statement list out of that same string and hands it to the RecyclerView. The print
 * button goes through downloadReceipt, and through the permission callback where one is needed, to
 * saveReceipt. saveReceipt renders relativeLayout with createBitmapFromView and writes the image
 * to MediaStore. The lateinit fields are all assigned in onCreate, and nothing may read them
 * before that.
 */
package com.dornevia.digitalservices.aeps

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.AepsSubmitAdapter
import app.helper.NumberToWords
import app.helper.PreferenceStore

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.AepsSubmitData

import androidx.core.content.ContextCompat

import org.json.JSONException
import org.json.JSONObject

class AepsNewSubmitReportActivity : AppCompatActivity() {

    /**
     * Both context and activity are set to this in onCreate. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context;
    lateinit var activity: Activity;

    lateinit var relativeLayout: RelativeLayout

    lateinit var tvTitle: TextView;
    lateinit var tvAgentCode: TextView;
    lateinit var tvAgentName: TextView;
    lateinit var tvBcName: TextView;
    lateinit var tvBankName: TextView;
    lateinit var tvTxnStatus: TextView;
    lateinit var tvBcLocation: TextView;
    lateinit var tvAvailBalance: TextView;
    lateinit var tvAvailBalanceWords: TextView;
    lateinit var tvTransBalance: TextView;
    lateinit var tvTransBalanceWords: TextView;
    lateinit var tvRrn: TextView;
    lateinit var tvAadharNumber: TextView;
    lateinit var tvDateTime: TextView;
    lateinit var tvTerminalID: TextView;
    lateinit var tvUidaiAuthCode: TextView;
    lateinit var tvStan: TextView;
    lateinit var tvAepsReqID: TextView;
    lateinit var tvResponseCode: TextView;
    lateinit var tvResponseMessage: TextView;

    lateinit var btnPrint: Button;

    lateinit var recycler: RecyclerView;

    /**
     * Assigned only inside the mini statement try block in onCreate. It is left empty when parsing
     * stops at the first entry.
     */
    lateinit var aepsDataList: ArrayList<AepsSubmitData>;

    /**
     * Holds the raw "data" extra. It is read by the summary parse and again by the mini statement
     * parse.
     */
    lateinit var data: String;

    lateinit var miniLinear: LinearLayout


    /**
     * Sent with each permission request and compared in onRequestPermissionsResult, so only this
     * activity's storage request leads to a save.
     */
    private val permissionRequestCode = 1

    private fun saveReceipt() {
        // Renders the receipt container at its current laid-out size. The button click comes after
        // layout, so the width and height are already set.
        val bm = createBitmapFromView(relativeLayout)
        val contentValues = ContentValues();
        // Only the title and MIME type are given, so MediaStore picks the display name and
        // location for the new image.
        contentValues.put(MediaStore.Images.Media.TITLE, "title");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            val uri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null uri from insert throws here. That exception, and any write error, is caught
            // below, printed and reported with a toast.
            val outputStream = contentResolver.openOutputStream(uri!!);
            if (outputStream != null) {
                // Quality 100 is the highest JPEG setting, so the receipt text stays sharp.
                bm?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream!!.close();
            Toast.makeText(context, "Receipt Downloaded", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // The error goes to stderr, not Logcat, and the user only sees the generic toast
            // below.
            System.err.println(e.toString());
            Toast.makeText(context, "Receipt could not be saved", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The list is rebuilt from scratch with a new adapter each time, and the type argument plays
     * no part in the setup.
     */
    private fun setupRecycler(list: ArrayList<AepsSubmitData>, type: Int) {
        val adapter = AepsSubmitAdapter(context, list);
        recycler.layoutManager = LinearLayoutManager(context);
        recycler.adapter = adapter;
        // Turning off nested scrolling makes the list scroll with its parent rather than as a
        // separate scroll area.
        recycler.isNestedScrollingEnabled = false;
    }

    /**
     * Must run after setContentView, because findViewById looks up ids in the layout that is
     * already inflated.
     */
    private fun initViews() {
        tvTitle = findViewById<TextView>(R.id.tvTitle);
        tvAgentCode = findViewById<TextView>(R.id.tvAgentCode);
        tvAgentName = findViewById<TextView>(R.id.tvAgentName);
        tvBcName = findViewById<TextView>(R.id.tvBcName);
        tvBankName = findViewById<TextView>(R.id.tvBankName);
        tvTxnStatus = findViewById<TextView>(R.id.tvTxnStatus);
        tvBcLocation = findViewById<TextView>(R.id.tvBcLocation);
        tvAvailBalance = findViewById<TextView>(R.id.tvAvailBalance);
        tvAvailBalanceWords = findViewById<TextView>(R.id.tvAvailBalanceWords);
        tvRrn = findViewById<TextView>(R.id.tvRrn);
        tvAadharNumber = findViewById<TextView>(R.id.tvAadharNumber);
        tvDateTime = findViewById<TextView>(R.id.tvDateTime);
        tvTerminalID = findViewById<TextView>(R.id.tvTerminalID);
        tvUidaiAuthCode = findViewById<TextView>(R.id.tvUidaiAuthCode);
        tvStan = findViewById<TextView>(R.id.tvStan);
        tvAepsReqID = findViewById<TextView>(R.id.tvAepsReqID);
        tvResponseCode = findViewById<TextView>(R.id.tvResponseCode);
        tvResponseMessage = findViewById<TextView>(R.id.tvResponseMessage);
        tvTransBalance = findViewById<TextView>(R.id.tvTransBalance);
        tvTransBalanceWords = findViewById<TextView>(R.id.tvTransBalanceWords);
        recycler = findViewById<RecyclerView>(R.id.recycler);

        btnPrint = findViewById<Button>(R.id.btnPrint);

        relativeLayout = findViewById<RelativeLayout>(R.id.relativeLayout);
        miniLinear = findViewById<LinearLayout>(R.id.miniLinear);
    }

    private fun requestStoragePermission() {
        // When the user has already declined once, an explanation dialog is shown first and the
        // request is made only after they press ok. Pressing cancel just closes the dialog, so
        // nothing is saved.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            AlertDialog.Builder(context).setTitle("Permission needed")
                .setMessage("Permission Require to Store the Data")
                .setPositiveButton("ok") { _, _ ->
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode
                    )
                }.setNegativeButton(
                    "cancel"
                ) { dialog, _ -> dialog.dismiss() }.create().show()
        } else {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode
            )
        }
    }

     override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Only one permission is requested, so checking the first result is enough. An empty
            // array means the request was interrupted, and it is handled the same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show()
                // Saves straight away after a grant, so the user does not have to press print a
                // second time.
                saveReceipt()
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show()
                Toast.makeText(context, "For receipt download start it from settings", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    fun createBitmapFromView(view: View): Bitmap? {
        // ARGB_8888 gives a full-color bitmap the same size as the view. The view must already
        // have been measured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888);

        val canvas = Canvas(bitmap);

        val drawable = view.background;
        // The background is painted first, or plain white when there is none. The bitmap starts
        // fully transparent, and JPEG has no alpha channel.
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas)
        return bitmap
    }

    /**
     * Saves only when the permission is already held or, from Android 10, not needed. Otherwise
     * it asks for it, and onRequestPermissionsResult saves after a grant.
     */
    fun downloadReceipt() {
        // From Android 10 (Q), inserting into the shared images collection does not need
        // WRITE_EXTERNAL_STORAGE, so the save happens without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveReceipt()
        } else {
            requestStoragePermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps_new_submit_report)

        context = this;
        activity = this;

        initViews();

        btnPrint.setOnClickListener {
            downloadReceipt()
        }


        // The whole data string is passed to PreferenceStore before any of it is parsed here.
        PreferenceStore.setDefaultValue(this, intent.getStringExtra("data"));

        // If the extra is missing, toString returns the text "null". JSONObject then throws
        // JSONException on that text, and both try blocks below catch it.
        data = intent.getStringExtra("data").toString();

        // The agent code, agent name and BC name come from stored preferences rather than from the
        // transaction JSON. The location is always shown as NA.
        tvAgentCode.text = PreferenceStore.getMemberCode(context);
        tvAgentName.text = PreferenceStore.getMemberName(context);
        tvBcLocation.text = "NA";
        tvBcName.text = PreferenceStore.getMemberName(context)

        try {
            val jsonObject = JSONObject(data);
            Log.d("Data of Balance Enquiry", jsonObject.toString());
            tvTitle.text = intent.getStringExtra("type")

            // The match ignores case, so a type such as "Mini Statement" shows the statement
            // section and any other type hides it.
            if (intent.getStringExtra("type")!!.lowercase().contains("mini")) {
                miniLinear.visibility = View.VISIBLE
            } else {
                miniLinear.visibility = View.GONE
            }

            // Only the last four characters of the aadhar extra are kept. For example, "12345678"
            // is shown as "XXXX - XXXX - 5678".
            tvAadharNumber.text =
                "XXXX - XXXX - " + intent.getStringExtra("aadhar")
                    ?.let { it.substring(it.length - 4) };
            tvTerminalID.text = jsonObject.optString("TransactionId")
            tvDateTime.text = jsonObject.optString("requestTransactionTime");
            tvRrn.text = jsonObject.optString("banktrid");
            tvAepsReqID.text = jsonObject.optString("fptrans")
            tvStan.text = jsonObject.optString("merchantTransactionId");
            tvBankName.text = intent.getStringExtra("bankname");
            // optDouble returns NaN when the key is missing or is not a number.
            tvAvailBalance.text = "Rs. ${jsonObject.optDouble("balanceAmount")}";
            tvAvailBalanceWords.text =
                NumberToWords.toWords(jsonObject.optDouble("balanceAmount").toInt()) + "Rupees";
            tvTransBalance.text = "Rs. ${jsonObject.optDouble("transactionAmount")}";
            tvTransBalanceWords.text =
                NumberToWords.toWords(jsonObject.optDouble("transactionAmount").toInt()) + "Rupees";
            // Both codes are fixed at "00" and are not read from the response.
            tvResponseCode.text = "00";
            tvUidaiAuthCode.text = "00";
            var status = jsonObject.optString("transactionStatus");
            // Any status that contains "success", in any case, becomes "success". Everything else,
            // including an empty or missing status, becomes "failed".
            status = if (status.lowercase().contains("success")) {
                "success"
            } else {
                "failed"
            }
            tvTxnStatus.text = status;
            tvResponseMessage.text = status;

            // Values below are read but not shown; the nested "details" lookups still throw on a missing key
            val bankName = intent.getStringExtra("bankname")
            // If this lookup throws, control jumps to the catch below. Every label has already
            // been filled by then, so the screen still shows the full summary.
            val rrn = jsonObject.getJSONObject("details").getJSONObject("data").getString("bankRRN");
            val tt = intent.getStringExtra("tt")

            val balance = jsonObject.optString("balanceAmount");
            val merchantTxn =
                jsonObject.getJSONObject("details").getJSONObject("data").getString("merchantTxnId");
            val iino = intent.getStringExtra("iino");
            val txnAmount = jsonObject.optString("transactionAmount");
            val resMsg = jsonObject.optString("transactionStatus");
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Unescapes the MiniStatement string value so it parses as a JSON array
        val str = data.replace("\\r\\n", "").replace("\\", "")
            .replace("\"MiniStatement\":\"", "\"MiniStatement\":").replace("}]\"}", "}]}");

        // Logs the rewritten string so the unescaping can be checked when the array parse fails.
        Log.d("String s", str)

        try {
            aepsDataList = ArrayList<AepsSubmitData>()

            val jsonObject = JSONObject(str)

            // getJSONArray throws when the key is missing or its value is not an array after the
            // rewrite. In that case the recycler gets no adapter and the list stays empty.
            val ministatment = jsonObject.getJSONArray("MiniStatement")

            // Each entry's fields are read with optString, so a missing field gives an empty
            // string rather than stopping the loop. A non-object entry does throw, and it ends the
            // loop at that index.
            for (i in 0 until ministatment.length()) {
                val singleStatement = ministatment.getJSONObject(i)
                val date = singleStatement.optString("date")
                val amount = singleStatement.optString("amount")
                val type = singleStatement.optString("txnType")
                val narration = singleStatement.optString("narration")

                // The constructor takes type before amount, which is a different order from the
                // one the fields are read in above.
                aepsDataList.add(AepsSubmitData(date, type, amount, narration))
            }

            setupRecycler(aepsDataList, 1)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
