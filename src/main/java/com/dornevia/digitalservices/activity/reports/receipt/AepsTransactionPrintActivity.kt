/*
 * Shows, saves, prints and shares the receipt for one AEPS transaction. onCreate reads the
 * transaction id from the launching intent and posts it with ReceiptRequest. onReceiptFetched
 * copies the first JSON object of the reply into the TextViews, or shows a dialog through
 * showMessageDialog. Every later action reads from those views: the gallery and share actions
 * render receiptRelative to a JPEG with renderReceiptBitmap, and printReceipt sends the TextView
 * texts, plus amountInWords, to a paired Bluetooth ESC/POS printer on a worker thread. Printing
 * needs the BLUETOOTH permission first; onRequestPermissionsResult calls printReceipt again once
 * it is granted.
 */
package com.dornevia.digitalservices.activity.reports.receipt

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import com.dornevia.digitalservices.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException

class AepsTransactionPrintActivity : AppCompatActivity() {
    private lateinit var tvBillerName: TextView
    private lateinit var tvBillerStatus: TextView
    private lateinit var tvConsumerNumber: TextView
    private lateinit var tvBankName: TextView
    private lateinit var tvPaymentType: TextView
    private lateinit var tvBillerRefNumber: TextView
    private lateinit var tvBillerTransactionId: TextView
    private lateinit var tvBillAmount: TextView
    private lateinit var tvBillerConvenienceFee: TextView
    private lateinit var tvBillerTotalAmount: TextView
    private lateinit var tvTransactionDate: TextView
    private lateinit var tvBillerNote: TextView
    private lateinit var tvConsumerName: TextView
    private lateinit var tvPaymentStatus: TextView
    private lateinit var receiptRelative: RelativeLayout
    private lateinit var btnReceiptDownload: Button
    private lateinit var btnReceiptShare: ImageView
    private lateinit var imgReceiptClose: ImageView
    private lateinit var tvPrintDate: TextView
    /**
     * Filled from the R.string.Rs resource in onCreate and put, with a space, before each amount
     * shown.
     */
    private var currencySymbol = ""
    /**
     * Set from AmountinWord in a successful response. printReceipt reads it directly because no
     * TextView in this class shows it, so it stays empty if printing happens before a receipt
     * loads.
     */
    private var amountInWords = ""
    lateinit var operatorLogo: ImageView
    /**
     * Both point to this activity once onCreate runs. ReceiptRequest and the dialogs read them, so
     * they must not be used before onCreate.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Taken from the intent extra "id", with 0 when the key is absent, and sent to the server as
     * Logid.
     */
    private var transactionId = 0
    /**
     * Formats the on-screen and printed print date as day, month abbreviation and year, then
     * 24-hour time and a trailing space. Month names follow the device's default locale.
     */
    private var dateFormat = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss ")
    lateinit var downloadReceipt: ImageView
    /**
     * Holds the timer that re-enables the save icon; each save replaces it with a new timer.
     */
    private var receiptTimer: CountDownTimer? = null
    /**
     * Matched in onRequestPermissionsResult to decide whether to retry printing.
     */
    private val permissionRequestCode = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps_transaction_print)
        context = this
        activity = this
        operatorLogo = findViewById(R.id.operatorAvatar)
        tvBillerName = findViewById(R.id.tvBillerName)
        tvBillerStatus = findViewById(R.id.tvBillerStatus)
        tvConsumerNumber = findViewById(R.id.tvConsumerNumber)
        tvBankName = findViewById(R.id.tvBankName)
        tvPaymentType = findViewById(R.id.tvPaymentType)
        tvBillerRefNumber = findViewById(R.id.tvBillerRefNumber)
        tvBillerTransactionId = findViewById(R.id.tvBillerTransactionId)
        tvBillAmount = findViewById(R.id.tvBillAmount)
        tvBillerConvenienceFee = findViewById(R.id.tvBillerConvenienceFee)
        tvBillerTotalAmount = findViewById(R.id.tvBillerTotalAmount)
        tvTransactionDate = findViewById(R.id.tvTransactionDate)
        tvBillerNote = findViewById(R.id.tvBillerNote)
        tvConsumerName = findViewById(R.id.tvConsumerName)
        tvPaymentStatus = findViewById(R.id.tvPaymentStatus)
        imgReceiptClose = findViewById(R.id.imgReceiptClose)
        receiptRelative = findViewById(R.id.receiptRelative)
        btnReceiptDownload = findViewById(R.id.btnReceiptDownload)
        btnReceiptShare = findViewById(R.id.btnReceiptShare)
        downloadReceipt = findViewById(R.id.downloadReceipt)
        tvPrintDate = findViewById(R.id.tvPrintDate)
        currencySymbol = context.resources.getString(R.string.Rs)
        tvBillerNote.text = "Payment may take up to 3 working days to get updated with the biller"
        // Without extras nothing is fetched, and the views keep their layout text.
        val extras = intent.extras
        if (extras != null) {
            transactionId = extras.getInt("id", 0)
            fetchReceipt(transactionId)
        }
        imgReceiptClose.setOnClickListener { onBackPressed() }
        // downloadReceipt saves to the gallery, btnReceiptDownload prints, and btnReceiptShare
        // opens a share chooser. All three use whatever the views show at that moment.
        downloadReceipt.setOnClickListener {
            saveReceiptToGallery()
        }
        btnReceiptDownload.setOnClickListener {
            printReceipt()
        }
        btnReceiptShare.setOnClickListener {
            shareReceipt(0)
        }
    }


    /**
     * Inserts a MediaStore image row first, then streams the JPEG into the Uri it returns. On
     * success the save icon is disabled for five seconds. On any exception the row is deleted, so
     * no empty gallery entry remains.
     */
    private fun saveReceiptToGallery() {
        // Capture the receipt as a Bitmap
        val bitmap = renderReceiptBitmap(receiptRelative)

        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.TITLE, "title")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        val url =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            // A null Uri from insert or a null stream throws here. The catch removes the entry,
            // shows a toast, and the button stays enabled.
            val imageOut = contentResolver.openOutputStream(url!!)
            val written = imageOut?.let {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            imageOut!!.close()
            // compress returns false, or written is null when no stream was opened. Both count as
            // failure, so the catch below cleans up.
            if (written != true) throw IOException("Receipt image not written")
            Toast.makeText(
                context,
                "Receipt Downloaded" + "\n" + "Check your gallery for receipt",
                Toast.LENGTH_SHORT
            ).show()
            // downloadReceipt (save) stays disabled until the 5-second timer in
            // enableDownloadAfterDelay finishes.
            downloadReceipt.isEnabled = false
            enableDownloadAfterDelay()
        } catch (e: Exception) {
            System.err.println(e.toString())
            url?.let { contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Unable to save receipt", Toast.LENGTH_SHORT).show()
        }
    }

    private fun fetchReceipt(transactionId: Int) {
        val URL = "https://api.backend.example/api/Masters/Receipt_AEPS"
        // Logs the field, which equals the argument when called from onCreate.
        Log.d("transactionID", this.transactionId.toString())
        val strReq = ReceiptRequest(
            URL, this, transactionId,
            Response.Listener { response -> onReceiptFetched(URL, response) },
            Response.ErrorListener { error -> onReceiptFetchError(error) }
        )
        // Timeout for each attempt, in milliseconds. With Volley's default retry count of 1 and
        // multiplier of 1, the first attempt waits 30000 ms and the retry 30000 + 30000 × 1 =
        // 60000 ms. An error can therefore take about 90 seconds to reach onReceiptFetchError.
        val socketTimeout = 30000 // 30 seconds
        val policy: RetryPolicy = DefaultRetryPolicy(
            socketTimeout,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        strReq.setRetryPolicy(policy)
        // The request runs on Volley's shared queue. Both listeners are delivered on the main
        // thread, so they can touch the views directly.
        RequestQueueManager.getInstance(this).addToRequestQueue(strReq)
    }

    /**
     * A POST StringRequest that carries session details from PreferenceStore as headers and the
     * member and transaction ids as a form body. It is a nested class, not an inner one, so it
     * keeps an explicit reference to the activity to reach its context.
     */
    class ReceiptRequest(
        url: String,
        private val activity: AepsTransactionPrintActivity,
        private val id: Int,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) :
        StringRequest(
            Request.Method.POST, url,
            listener, errorListener
        ) {

        override fun getHeaders(): MutableMap<String, String> {
            val headers =
                HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * Volley form-encodes this map as the POST body. Logid carries the transaction id passed
         * in, which is 0 when the intent had no "id".
         */
        override fun getParams(): MutableMap<String, String> {
            val body =
                HashMap<String, String>()
            body["MemberId"] = PreferenceStore.getMemberId(activity.context)
            body["Logid"] = id.toString()
            return body
        }
    }

    /**
     * Parses the response as a JSON array and fills the views from its first object when Code is
     * "200". A non-200 Code shows the server's Message in a dialog whose OK closes the activity.
     * An empty object or unparsable text shows a cancelable error dialog instead. URL is used only
     * for logging.
     */
    private fun onReceiptFetched(URL: String, response: String?) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Bill Fetch", "$URL\n$response")
        try {
            // Only the first element of the array is read. An empty array makes getJSONObject(0)
            // throw JSONException, which the catch below handles by hiding the overlay and showing
            // an error dialog.
            val array = JSONArray(response)
            val obj = array.getJSONObject(0)
            if (obj.length() > 0) {
                val statusCode = obj.optString("Code")
                val statusMessage = obj.optString("Message")
                // optString yields an empty string for a missing key. A reply without Code
                // therefore falls to the info dialog, with an empty message if Message is also
                // missing.
                if (statusCode == "200") {
                    val id = obj.optString("id")
                    val txnId = obj.optString("TxnId")
                    val bankRefNo = obj.optString("BankRefNO")
                    val transactionDate = obj.optString("TxnDate")
                    val paymentMode = obj.optString("Type")
                    val bankName = obj.optString("Bank_Name")
                    val aadhaarNumber = obj.optString("Aadhar")
                    val name = obj.optString("Bank_Name")
                    // amt is a Double, so 500 is shown as "500.0" after the currency symbol; the
                    // same text fills both amount rows.
                    val amt = obj.optDouble("Amount")
                    val custPayableAmt = obj.optString("amount")
                    val dueDate = obj.optString("duedate")
                    val status = obj.optString("status1")
                    val billerMessage = obj.optString("BillPay_message")
                    val commission = obj.optDouble("Commission")
                    val tds = obj.optDouble("TDS")
                    val printDate = obj.optString("PrintDate")
                    amountInWords = obj.optString("AmountinWord")
                    val operatorName = obj.optString("BillPayOperator")
                    val remmiter_remark = obj.optString("Remark")
                    tvBillerStatus.text = "success"
                    tvBillerName.text = paymentMode
                    // Mask all but the last four characters
                    tvConsumerNumber.text =
                        aadhaarNumber.replace("\\w(?=\\w{4})".toRegex(), "*")
                    tvConsumerName.text = bankName
                    tvBankName.text = name
                    tvPaymentType.text = paymentMode
                    tvBillerRefNumber.text = bankRefNo
                    tvBillerTransactionId.text = txnId
                    tvBillAmount.text = "$currencySymbol $amt"
                    tvBillerTotalAmount.text = "$currencySymbol $amt"
                    tvTransactionDate.text = transactionDate
                    tvPrintDate.text = printDate
                    tvPrintDate.text = dateFormat.format(Date())

                    // Matching is case-insensitive and by substring, so any status containing
                    // "failure" switches the labels. The "Payment Failed" text set on tvBillerName
                    // is what printReceipt later tests to choose its heading.
                    if (status.lowercase().contains("failure")) {
                        tvPaymentStatus.text = "Transaction Failed"
                        tvBillerName.text = "Payment Failed"
                        tvPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.pending))
                    }
                    // The logo is shown only when BillPayOperator contains "uppcl" in any letter
                    // case. Otherwise it is removed from the layout.
                    if (operatorName.lowercase().contains("uppcl")) {
                        operatorLogo.visibility = View.VISIBLE
                    } else {
                        operatorLogo.visibility = View.GONE
                    }
                } else {
                    showMessageDialog(3, "Info", statusMessage)
                }
            } else {
                showMessageDialog(4, "Error", "Unable to fetch data...try after some time")
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            showMessageDialog(4, "Error", "Unable to fetch data...try after some time")
        }
    }

    /**
     * Any Volley failure ends here, including the timeout above; the error itself is not
     * inspected.
     */
    private fun onReceiptFetchError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        showMessageDialog(4, "Error", "Unable to fetch Details...try again later")
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size. The view must already be laid
     * out, since createBitmap rejects a zero width or height. The background, or plain white when
     * there is none, is painted first, so the JPEG output, which has no alpha, gets an opaque
     * backdrop.
     */
    private fun renderReceiptBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) bgDrawable.draw(canvas) else canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Prints the receipt to the first paired Bluetooth printer. Without the BLUETOOTH permission
     * it only requests it. The grant comes back through onRequestPermissionsResult, which calls
     * this again.
     */
    fun printReceipt() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH),
                permissionRequestCode
            )
        } else {
            // Connecting and writing block, so they run off the main thread.
            Thread {
            try {
                // The arguments are the connection, 203 dpi, a 48 mm printable width and 32
                // characters per line. The layout of the text below is measured against those 32
                // characters.
                val printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32)
                try {
                // Loads the logo drawable at medium density and converts it to the hex form that
                // the <img> tag expects.
                val printerLogo = PrinterTextParserImg.bitmapToHexadecimalString(
                    printer, applicationContext.resources.getDrawableForDensity(
                        R.drawable.logo, DisplayMetrics.DENSITY_MEDIUM
                    )
                )
                // Most rows are read from the on-screen TextViews, so the printout matches the
                // screen, including the masked number.
                val utilityBillName = tvBillerName.text
                val consumerName = tvConsumerName.text
                val consumerNumber = tvConsumerNumber.text
                val utilityReferenceNumber = tvBillerRefNumber.text
                val utilityTransactionId = tvBillerTransactionId.text
                val billDateTime = tvTransactionDate.text
                val billAmount = tvBillAmount.text
                val utilityAmountInWords = amountInWords
                val generatedBillDate = tvPrintDate.text
                // The heading depends on the failure label set in onReceiptFetched.
                val heading = if (tvBillerName.text.toString() == "Payment Failed") "Payment Failed" else "Bill Paid"
                val username = PreferenceStore.getMemberName(context)
                val userCompanyName = context.getString(R.string.app_name)
                val memberCode = PreferenceStore.getMemberCode(context)
                // In the formatted text, [C] centres a line. A line with [L], a label, then [R]
                // and a value puts both on one line, with the value flush right.
                printer.printFormattedText(
                    """
    [C]<img>${printerLogo}</img>
    [L]
    [C]<u><font size='big'>$heading</font></u>
    [L]
    [L] _______________________________
    [L] Biller [R]$utilityBillName
    [L] Name [R]$consumerName
    [L] Number [R]$consumerNumber
    [L] Ref Id [R]$utilityReferenceNumber
    [L] Txn Id [R]$utilityTransactionId
    [L] Bill Date [R]$billDateTime
    [L] _______________________________
    [L] Bill Amount [R]$billAmount
    [L] Amount (words) [R]$utilityAmountInWords
    [L] Print Date [R]$generatedBillDate
    [L] _______________________________
    [L]Payment may take up to 3 working days to get updated with the biller
    [L] _______________________________
    [L]
    [C]<font size='tall'>Paid by</font>
    [L] $username
    [L] $userCompanyName
    [L] Tel : +91-$memberCode
    [L]
    """.trimIndent() + "\n"
                )
                } finally {
                // Runs even if formatting throws, so the Bluetooth connection is released before
                // the error is reported.
                printer.disconnectPrinter()
                }
            } catch (e: EscPosConnectionException) {
                e.printStackTrace()
                // Dialogs must be built on the UI thread. The isFinishing check avoids showing one
                // on an activity that is closing.
                runOnUiThread { if (!isFinishing) hasOpenConnection(e.message) }
            } catch (e: EscPosParserException) {
                e.printStackTrace()
                runOnUiThread { if (!isFinishing) hasInvalidFormatedText(e.message) }
            } catch (e: EscPosEncodingException) {
                e.printStackTrace()
                runOnUiThread { if (!isFinishing) hasBadSelectedEncoding(e.message) }
            } catch (e: EscPosBarcodeException) {
                e.printStackTrace()
                runOnUiThread { if (!isFinishing) hasInvalidBarcode(e.message) }
            }
            }.start()
        }
    }

    /**
     * Each of these four dialogs shows the exception message under a fixed title. None has
     * buttons, so the user closes it by cancelling.
     */
    private fun hasOpenConnection(message: String?) {
        AlertDialog.Builder(this)
            .setTitle("Broken connection")
            .setMessage(message)
            .show()
    }

    private fun hasInvalidFormatedText(message: String?) {
        AlertDialog.Builder(this)
            .setTitle("Invalid formatted text")
            .setMessage(message)
            .show()
    }

    private fun hasBadSelectedEncoding(message: String?) {
        AlertDialog.Builder(this)
            .setTitle("Bad selected encoding")
            .setMessage(message)
            .show()
    }

    private fun hasInvalidBarcode(message: String?) {
        AlertDialog.Builder(this)
            .setTitle("Invalid barcode")
            .setMessage(message)
            .show()
    }

    /**
     * Saves a JPEG of the receipt into an app-specific folder and offers it to other apps through
     * a FileProvider Uri. The file name uses the time to the second, so two shares within the same
     * second reuse one name, and the second overwrites the first.
     */
    private fun shareReceipt(i: Int) {
        val folder: File = File(
            "${applicationContext.getExternalFilesDir("ReceiptShare")}"
        )
        var success = true
        if (!folder.exists()) {
            success = folder.mkdirs()
        }
        if (!success) {
            Toast.makeText(applicationContext, "sorry can not make dir", Toast.LENGTH_LONG).show()
            return
        }
        val temp_bmp_img = "img" + SimpleDateFormat(
            "yyyyMMddHHmmss"
        ).format(Date()) + ".jpeg"
        val path = folder.absolutePath + "/" + temp_bmp_img
        val newFile = File(path)

        // If writing fails the partial file is removed and no share intent is sent.
        try {
            val written = FileOutputStream(newFile).use { fos ->
                val bmp = renderReceiptBitmap(receiptRelative)
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos).also { fos.flush() }
            }
            if (!written) throw IOException("Receipt image not written")
        } catch (e: IOException) {
            newFile.delete()
            Toast.makeText(applicationContext, "Unable to share receipt", Toast.LENGTH_SHORT).show()
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        if (i == 2) {
            // If whatsapp was selected, open whatsapp directly
            shareIntent.setPackage("com.whatsapp") // is package name of WhatsApp
        }
        // The authority must match a FileProvider declared for the app, and the folder must lie
        // within its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", newFile)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content Uri without any storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Select"))

        // Schedule a task to delete the file after 1 minute
        scheduleFileDeletion(newFile)
    }

    private fun scheduleFileDeletion(file: File) {
        // Create and start the CountDownTimer to delete the file after 1 minute
        FileDeleteTimer(file, this).start()
    }

    /**
     * Waits 5000 ms, ticking every 1000 ms with no work, then re-enables the save icon.
     * saveReceiptToGallery disabled it, so repeated taps within those five seconds do nothing.
     */
    private fun enableDownloadAfterDelay() {
        receiptTimer = object : CountDownTimer(5000, 1000) { // 5 seconds, interval 1 second

            override fun onTick(millisUntilFinished: Long) {
                // Do nothing during the countdown
            }

            override fun onFinish() {
                // Enable the download button after 5 seconds
                downloadReceipt.isEnabled = true
            }
        }

        receiptTimer?.start()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Only the first grant result is checked. When it is granted and the code matches
     * permissionRequestCode, printing restarts and now passes the permission check. A denial does
     * nothing and shows no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // check for granted permission and print receipt
        if (grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == permissionRequestCode) {
                    printReceipt()
                }
            }
        }
    }

    /**
     * Hides the loading overlay, then builds a dialog by type. Type 1 offers Confirm and Cancel;
     * type 2 is a non-cancelable error with OK; type 3 is the same, but OK also finishes the
     * activity; type 4 is a cancelable notice with OK. Any other type shows nothing once the
     * overlay is hidden. Only types 3 and 4 are used in this class.
     */
    private fun showMessageDialog(actionWith: Int, title: String, msg: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = when (actionWith) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.tick) { d, _ ->
                        d.dismiss()
                    }
                    .setNegativeButton("Cancel", R.drawable.close_24px) { d, _ ->
                        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                        d.dismiss()
                    }
            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.tick) { d, _ ->
                        d.dismiss()
                    }
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.tick) { d, _ ->
                        d.dismiss()
                        // Finishing here means a non-200 reply returns the user to the previous
                        // screen.
                        finish()
                    }
            }

            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setAnimation(R.raw.login)
                    .setPositiveButton("Ok", R.drawable.tick) { d, _ ->
                        d.dismiss()
                    }
            }

            else -> return
        }
        builder.build().show()
    }


}
