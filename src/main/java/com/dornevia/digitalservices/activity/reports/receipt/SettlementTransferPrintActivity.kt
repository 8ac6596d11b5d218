/*
 * Shows one settlement transfer receipt and lets the user save it as a gallery image, share it as
 * a JPEG, or print it on a paired Bluetooth ESC/POS printer. The receipt is fetched by the log id
 * passed in the launching intent. onCreate binds the views and starts fetchReceipt, whose Volley
 * callbacks fill the TextViews from the first object of the JSON array reply. Those views are the
 * shared state: saving and sharing render receiptRelative into a bitmap through
 * captureViewAsBitmap, and printViaBluetooth reads the texts back out of the same views. When the
 * Bluetooth permission is missing, printing requests it, and the permission result handler calls
 * printViaBluetooth again once it is granted.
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
import app.helper.numberToWords
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Keeps no receipt model: the bound TextViews are the only copy of the fetched data. A recreated
 * activity fetches it again in onCreate from the same intent extra.
 */
class SettlementTransferPrintActivity : AppCompatActivity() {

    lateinit var operatorLogo: ImageView

    /**
     * Comes from the "id" extra, with 0 when the extra is absent, and is sent to the server as
     * Logid.
     */
    private var transactionId: Int = 0


    /**
     * Formats the print date with the default locale, so month abbreviations follow the device
     * language; the trailing space in the pattern is kept in the output.
     */
    private var dateFormat = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss ")


    /**
     * Must equal the code checked in onRequestPermissionsResult, otherwise a granted permission
     * does not resume printing.
     */
    private val PERMISSION_REQUEST_CODE = 1

    /**
     * Holds the 5 second timer that re-enables downloadReceipt after a gallery save.
     */
    private var downloadButtonTimer: CountDownTimer? = null

    lateinit var context: Context
    private lateinit var tvBillerName: TextView
    private lateinit var tvBillerStatus: TextView
    private lateinit var tvConsumerNumber: TextView
    private lateinit var tvBankName:TextView
    private lateinit var tvPaymentType:TextView
    private lateinit var tvBillerRefNumber: TextView
    private lateinit var tvBillerTransactionId: TextView
    private lateinit var tvBillAmount: TextView
    private lateinit var tvBillerConvenienceFee: TextView
    private lateinit var tvBillerTotalAmount: TextView
    private lateinit var tvTransactionDate: TextView
    private lateinit var tvBillerNote: TextView
    private lateinit var tvConsumerName: TextView
    private lateinit var tvPaymentStatus: TextView
    private lateinit var imgReceiptClose: ImageView
    private lateinit var receiptRelative: RelativeLayout
    private lateinit var btnReceiptDownload: Button
    lateinit var downloadReceipt: ImageView

    private lateinit var btnReceiptShare: ImageView
    lateinit var activity: Activity
    private lateinit var tvPrintDate: TextView
    /**
     * Set in onCreate before any fetch starts, so the response callback can prefix amounts with
     * it.
     */
    private var currencySymbol = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settlement_receipt_new)

        context = this
        activity = this

        operatorLogo = findViewById(R.id.operatorLogo)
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

        currencySymbol = context.resources.getString(R.string.Currency)

        // printViaBluetooth prints the same note as fixed text, so changing it here does not
        // change the printout.
        tvBillerNote.text = "Payment may take up to 3 working days to get updated with the biller"


        val extras = intent.extras
        // Without extras no request is made, and the views keep their layout text for saving,
        // sharing and printing.
        if (extras != null) {
            transactionId = extras.getInt("id", 0)
            fetchReceipt(transactionId)
        }

        imgReceiptClose.setOnClickListener {
            // onBackPressed below only defers to the default, so the close icon behaves exactly
            // like the back key.
            onBackPressed()

        }

        // The downloadReceipt icon saves to the gallery, while btnReceiptDownload below prints.
        downloadReceipt.setOnClickListener {


            saveReceiptToGallery()
        }

        btnReceiptDownload.setOnClickListener {
            printReceipt()
        }

        btnReceiptShare.setOnClickListener {
            // Key 0 leaves the share intent without a target package, so the chooser lists every
            // app that accepts image/jpeg.
            shareReceipt(0)
        }


    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Renders receiptRelative and writes it as a new MediaStore image row. The view must already
     * be laid out with a nonzero size, because the capture runs before the try and
     * Bitmap.createBitmap rejects zero dimensions.
     */
    private fun saveReceiptToGallery() {
        // Capture the receipt view as a Bitmap
        val bitmap = captureViewAsBitmap(receiptRelative)

        // Save the Bitmap to the device's gallery
        val values = ContentValues()
        // Every save uses the same title, but each insert still creates its own row.
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        try {
            // If insert returns null, the !! throws. So does a null stream at close. Both are
            // caught below, where any inserted entry is removed and a failure toast is shown.
            val outputStream: OutputStream? = contentResolver.openOutputStream(uri!!)
            if (outputStream != null) {
                // 100 is the highest JPEG quality; the boolean result of compress is not checked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            outputStream!!.close()
            Toast.makeText(context,"Receipt Downloaded\nCheck your gallery for receipt",Toast.LENGTH_SHORT).show()
            // Disable the download button after successful download
            downloadReceipt.isEnabled = false

            // Start the timer to re-enable the button after 5 seconds
            startDownloadButtonTimer()

        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removes the row created by insert so the gallery does not keep an empty entry.
            if (uri != null) contentResolver.delete(uri, null, null)
            Toast.makeText(context,"Unable to save receipt",Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Posts the member id and log id as form fields, then fills the receipt views from the reply
     * or shows a dialog. The outcome goes to the views or to showMessageDialog, never back to the
     * caller.
     */
    private fun fetchReceipt(id:Int) {

        Log.d("transactionID", transactionId.toString())
        val url = "https://api.service.example/api/Masters/Receipt_Settellment"
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, url ,
            Response.Listener<String>{ response ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Bill Fetch",url+"\n"+response)
                try {
                    // The body must be a JSON array. A bare object or an HTML error page throws
                    // JSONException and ends in the tag 4 error dialog.
                    val jsonArray = JSONArray(response)
                    // An empty array makes getJSONObject throw. The catch below then hides
                    // the overlay and shows an error dialog.
                    val jsonObj = jsonArray.getJSONObject(0)
                    // An empty object {} skips all field handling and shows the generic error
                    // dialog.
                    if (jsonObj.length() > 0) {
                        val code = jsonObj.optString("Code")
                        val message = jsonObj.optString("Message")

                        // Code is compared as text. A missing Code gives "" and shows the server
                        // Message in a tag 3 dialog, whose Ok closes the activity.
                        if (code == "200") {
                            // This id shadows the parameter only inside this branch; getParams
                            // still sends the parameter.
                            val id = jsonObj.optString("id")
                            val txnDate = jsonObj.optString("TxnDate")
                            val txnId = jsonObj.optString("TxnID")
                            val accountNo = jsonObj.optString("account_no")
                            val beneName = jsonObj.optString("BenificiaryName")
                            var bankName = jsonObj.optString("BankName")
                            // optDouble yields NaN when TransferAmount is missing or not numeric,
                            // and the amount views then read "NaN".
                            val transferAmount = jsonObj.optDouble("TransferAmount")
                            val paymentType = jsonObj.optString("PaymentType")
                            val amount = jsonObj.optString("amount")
                            val dueDate = jsonObj.optString("duedate")
                            var bankRefId = jsonObj.optString("BankRefID")
                            var status = jsonObj.optString("status1")
                            val billerMessage = jsonObj.optString("BillPay_message")
                            val comission = jsonObj.optDouble("Commission")
                            val tds = jsonObj.optDouble("TDS")
                            val printDate = jsonObj.optString("PrintDate")
                            val amountInWords = jsonObj.optString("AmountinWord")
                            val operatorName = jsonObj.optString("BillPayOperator")
                            val remark = jsonObj.optString("Remark")

                            // An empty bank reference or bank name is shown as "NA" instead of a
                            // blank line.
                            if (bankRefId==""){
                                bankRefId = "NA"
                            }

                            if (bankName=="") {
                                bankName = "NA"
                            }

                            tvBillerStatus.text = status
                            tvBillerName.text = "Payment Successful"
                            tvConsumerNumber.text = accountNo
                            tvConsumerName.text = beneName
                            tvBankName.text = bankName
                            tvPaymentType.text = paymentType
                            tvBillerRefNumber.text = bankRefId
                            tvBillerTransactionId.text = txnId
                            // Double.toString always keeps a decimal part, so an amount of 1500
                            // shows as the currency symbol, a space and "1500.0". The total view
                            // repeats the same transfer amount.
                            tvBillAmount.text = currencySymbol+" "+transferAmount.toString()
                            // The view named for the convenience fee holds the text numberToWords
                            // returns for transferAmount, followed by " Rupees"; printViaBluetooth
                            // prints it as the amount in words.
                            tvBillerConvenienceFee.text = numberToWords(transferAmount)+" Rupees"
                            tvBillerTotalAmount.text = currencySymbol+" "+transferAmount.toString()
                            tvTransactionDate.text = txnDate
                            tvPrintDate.text = printDate
                            tvPrintDate.text = dateFormat.format(Date())



                            // Lowercasing makes the match case-insensitive, so "FAILURE" and
                            // "Transfer Failure" both replace the title set above with "Payment
                            // Failed" in red. Otherwise tvPaymentStatus keeps its layout text.
                            if (status.lowercase().contains("failure")){
                                tvPaymentStatus.text ="Payment Failed"
                                tvBillerName.text ="Payment Failed"
                                tvPaymentStatus.setTextColor(ContextCompat.getColor(context,R.color.dark_red))
                            }

                            // The logo shows only when the operator name contains this lowercase
                            // substring, in any letter case.
                            if (operatorName.lowercase().contains("uppcl")){
                                operatorLogo.visibility = View.VISIBLE
                            }else{
                                operatorLogo.visibility = View.GONE
                            }
                        }else{
                            // Tag 3 closes the activity when Ok is tapped, so a non-200 code
                            // leaves the receipt screen.
                            showMessageDialog(3,"Info",message)
                        }

                    }else{
                        showMessageDialog(4,"Error","Unable to fetch data...try after some time")
                    }

                } catch (ex: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    ex.printStackTrace()
                    showMessageDialog(4,"Error","Unable to fetch data...try after some time")

                }
            } , Response.ErrorListener {

                // Volley routes connection failures, timeouts left after retries and non-2xx
                // statuses here.
                LoadingOverlay.hideLoading(activity)
                showMessageDialog(4,"Error","Unable to fetch Details...try again later")
            }) {


            // StringRequest sends these pairs as a form-encoded POST body; Logid is the parameter,
            // not the shadowing id read from the reply.
            override fun getParams(): kotlin.collections.Map<kotlin.String, kotlin.String>? {

                val params: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = kotlin.collections.HashMap<kotlin.String, kotlin.String>()


                params["MemberId"] = PreferenceStore.getLoginId(context)
                params["Logid"] = id.toString()

                return params
            }

            // Header values are read from PreferenceStore when Volley asks for them, not when
            // fetchReceipt is called.
            override fun getHeaders(): kotlin.collections.Map<kotlin.String, kotlin.String> {
                val headers: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = kotlin.collections.HashMap<kotlin.String, kotlin.String>()

                headers["HeaderAuthName"] = PreferenceStore.getHeaderAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginType(context).toString()
                headers["LoginId"] = PreferenceStore.getLoginId(context)

                return headers
            }
        }
         // Allows 30000 ms for the first attempt, with Volley's default retry count and backoff
         // multiplier.
         stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)

    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. The background
     * drawable, or a white fill, is painted first, so transparent areas do not turn black when the
     * bitmap is saved as JPEG.
     */
    private fun captureViewAsBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Set the background color of the capture view
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }

        // Draw the view on the canvas
        view.draw(canvas)
        return bitmap
    }

    // Function to print the receipt via Bluetooth printer
    private fun printReceipt() {

        // The print button only delegates, so permission handling lives in printViaBluetooth.
        printViaBluetooth()

    }

    // Function to share the receipt
    private fun shareReceipt(key: Int) {

        // Writes the receipt into app-specific external storage, then shares it through
        // FileProvider. Key 2 narrows the intent to a single package, and any other key leaves it
        // open; this file only passes 0.
        val file = File(applicationContext.getExternalFilesDir("ReceiptImages").toString())

        if (!file.exists()) {
            if (!file.mkdirs()) {
                Toast.makeText(applicationContext, "sorry can not make dir", Toast.LENGTH_LONG)
                    .show()
                return
            }
        }
        // The name is "img" plus 14 timestamp digits to the second plus ".jpeg", so two shares
        // within one second write the same file.
        val name =
            "img" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + ".jpeg"
        val path =
            file.absolutePath + "/" + name
        val newFile = File(path)
        try {
            // use closes the stream on both the normal and the failing path.
            FileOutputStream(newFile).use { outputStream ->
                captureViewAsBitmap(receiptRelative).compress(
                    Bitmap.CompressFormat.JPEG,
                    100,
                    outputStream
                )
                outputStream.flush()
            }
        } catch (_: IOException) {
            Toast.makeText(applicationContext, "Unable to share receipt", Toast.LENGTH_SHORT).show()
            // Removes the partly written file before returning, so no chooser is opened.
            newFile.delete()
            return
        }
        val share = Intent("android.intent.action.SEND")
        share.type = "image/jpeg"
        if (key == 2) share.setPackage("com.whatsapp")
        share.putExtra(
            "android.intent.extra.STREAM",
            FileProvider.getUriForFile(this, "$packageName.fileprovider", newFile)
        )
        // Lets the receiving app read the content URI without any storage permission of its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(share, "Select"))
        // Deletion is scheduled as soon as the chooser opens. The receiving app reads the file by
        // URI, so the file must still exist at that point.
        scheduleFileDeletion(newFile)

    }

    /**
     * Passes the file and this activity to FileDeleteTimer and starts it at once.
     */
    private fun scheduleFileDeletion(newFile: File) {
        // Schedule the file deletion after 1 minute using a CountDownTimer
        val timer = FileDeleteTimer(newFile, this)
        timer.start()
    }

    /**
     * Runs 5000 ms with 1000 ms ticks; only onFinish has work, so the tick rate affects nothing
     * visible.
     */
    private fun startDownloadButtonTimer() {
        // Start the timer to re-enable the button after 5 seconds
        downloadButtonTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Not needed in this case
            }

            override fun onFinish() {
                downloadReceipt.isEnabled = true
            }
        }.start()
    }

    /**
     * Builds a MaterialDialog chosen by tag: 1 is Confirm/Cancel, 2 is info with Ok, 3 is info
     * whose Ok also finishes the activity, and 4 is a cancelable error. Any other tag returns
     * without showing a dialog. This file calls it only with 3 and 4.
     */
    private fun showMessageDialog(tag:Int,title: String, msg: String) {

        // Runs before the tag check, so every caller drops the loading overlay, even with an
        // unknown tag.
        LoadingOverlay.hideLoading(activity)

        val dialogBuilder = when (tag) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_done_black) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .setNegativeButton("Cancel", R.drawable.cancel) { dialogInterface, _ ->
                        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                        dialogInterface.dismiss()
                    }
            }
            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok", R.drawable.ic_done_black) { dialogInterface, _ -> dialogInterface.dismiss() }
            }
            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok", R.drawable.ic_done_black) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        // Closing here, after the server reported a non-200 code, keeps an empty
                        // receipt from staying on screen.
                        finish()
                    }
            }
            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setAnimation(R.raw.error)
                    .setPositiveButton("Ok", R.drawable.ic_done_black) { dialogInterface, _ -> dialogInterface.dismiss() }
            }

            else -> {
                return
            }
        }
        dialogBuilder
            .build()
            .show()


    }

    /**
     * Prints whatever the receipt views show right now, so printing before the fetch completes
     * prints the layout defaults. Only the BLUETOOTH permission is checked before connecting.
     */
    fun printViaBluetooth() {
        // Check bluetooth permissions are enabled
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            // Permission is missing, Ask for permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.BLUETOOTH),
                PERMISSION_REQUEST_CODE
            )
        } else {
            var printer: EscPosPrinter? = null
            try {
                // Connects to the first paired Bluetooth printer at 203 dpi, 48 mm printable width
                // and 32 characters per line.
                printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32)
                // Loads the logo at medium density and encodes it to the hexadecimal form that the
                // <img> tag in the formatted text expects.
                val logo: String = PrinterTextParserImg.bitmapToHexadecimalString(printer, applicationContext.resources.getDrawableForDensity(R.drawable.executium, DisplayMetrics.DENSITY_MEDIUM))
                val billerName = tvBillerName.text
                val consumerName = tvConsumerName.text
                val consumerNumber = tvConsumerNumber.text
                val billerTransactionId = tvBillerRefNumber.text
                val billerTransactionNumber = tvBillerTransactionId.text
                val billDate = tvTransactionDate.text
                val billAmount = tvBillAmount.text
                val amountInWords = tvBillerConvenienceFee.text
                val printDate = tvPrintDate.text
                // Uses the same case-insensitive "failure" test as fetchReceipt, applied to the
                // status view's text.
                val heading = if (tvBillerStatus.text.toString().lowercase().contains("failure")) "Payment Failed" else "Bill Paid"


                // The retailer name and number come from stored preferences, and the address is a
                // fixed string resource.
                val retailer_name = PreferenceStore.getRetailerName(context)
                val retailer_address1 = context.getString(R.string.address)
                val retailer_number = PreferenceStore.getRetailerNumber(context)


                // [C], [L] and [R] set alignment within a line, so each row places a label at the
                // left and its value at the right edge of the 32-character width.
                printer.printFormattedText(
                    """[C]<img>${
                        logo
                    }</img>
[L]
[C]<u><font size='big'>$heading</font></u>
[L]
[L] _______________________________
[L] Biller [R]${
                    billerName
                }
[L] Name [R]$consumerName
[L] Number [R]$consumerNumber
[L] Ref Id [R]${
                    billerTransactionId
                }
[L] Txn Id [R]$billerTransactionNumber
[L] Bill Date [R]${
                    billDate
                }
[L] _______________________________
[L] Bill Amount [R]$billAmount
[L] Amount (words) [R]$amountInWords
[L] Print Date [R]$printDate
[L] _______________________________
[L]Payment may take up to 3 working days to get updated with the biller
[L] _______________________________
[L]
[C]<font size='tall'>Paid by</font>
[L] $retailer_name
[L] $retailer_address1
[L] Tel : +91-$retailer_number
[L]
"""
                )
                printer.disconnectPrinter()
            } catch (exConnection: EscPosConnectionException) {
                exConnection.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Broken connection")
                    .setMessage(exConnection.message)
                    .show()
            } catch (exEncoding: EscPosEncodingException) {
                exEncoding.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Bad selected encoding")
                    .setMessage(exEncoding.message)
                    .show()
            } catch (exParser: EscPosParserException) {
                exParser.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Invalid formatted text")
                    .setMessage(exParser.message)
                    .show()
            } catch (exBarcode: EscPosBarcodeException) {
                exBarcode.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Invalid barcode")
                    .setMessage(exBarcode.message)
                    .show()
            } finally {
                printer?.disconnectPrinter()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which matches the single permission requested in
        // printViaBluetooth. A denial simply ends without printing.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // Permission Granted
                printViaBluetooth()
            }
        }
    }

}
