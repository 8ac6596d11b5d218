/*
 * Shows a bill-payment receipt for the transaction id passed in the launching intent, fetched by
 * POST and written into the layout's text views. Those views are then the source for three
 * outputs: a JPEG snapshot of the receipt layout saved to the shared images collection, a snapshot
 * file shared through a chooser, and a text receipt printed on the first paired Bluetooth ESC/POS
 * printer. onCreate must bind every view before fetchBillReceipt runs, since the response listener
 * writes into them. Shared snapshot files are deleted by a FileDeleteTimer after 60 s, and each
 * gallery save locks the download control for 5 s.
 */
package com.dornevia.digitalservices.activity.reports.receipt

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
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
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps the receipt state only in its views and a few fields; nothing is saved across recreation,
 * so a recreated activity fetches again when its intent still carries extras.
 */
class ConfirmationPagePrintActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var operatorLogo: ImageView
    private lateinit var tvBillerName: TextView
    private lateinit var tvBillerStatus: TextView
    private lateinit var tvConsumerNumber: TextView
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
    /**
     * Bound to R.id.relative; both the gallery save and the share capture exactly this view, so
     * nothing outside it appears in the image.
     */
    private lateinit var receiptRelative: RelativeLayout
    /**
     * Bound to R.id.btnReceiptDownload, but onCreate wires it to printing, not to saving.
     */
    private lateinit var btnReceiptDownload: Button
    /**
     * Replaced by a new timer on every successful gallery save.
     */
    private var countDownTimer: CountDownTimer? = null
    private lateinit var btnReceiptShare: ImageView
    /**
     * Triggers gallery saves; it is disabled after each successful save and re-enabled by the
     * cooldown timer.
     */
    lateinit var downloadReceipt: ImageView
    private lateinit var tvPrintDate: TextView

    /**
     * Filled from R.string.currency in onCreate and put, with a space, in front of the amounts
     * shown on screen.
     */
    private var currency =""

    /**
     * Set from the "id" intent extra, default 0, and sent to the server as the Logid form field.
     */
    private var transactionId = 0

    /**
     * Request code sent with the Bluetooth permission request; onRequestPermissionsResult resumes
     * printing only when the result carries this same code.
     */
    private val permissionRequestCode = 1

    /**
     * Renders the on-screen receipt layout to a JPEG at quality 100 in the shared images
     * collection. Any failure is written to stderr and shown in a toast, with no cooldown.
     */
    private fun saveReceiptToGallery() {
        // The bitmap takes the view's current size, so the receipt layout must already be laid out
        // when a save starts.
        val bitmap = captureViewBitmap(receiptRelative)


        val contentValues = ContentValues()

        // Every save uses the same fixed title and sets no display name.
        contentValues.put(MediaStore.MediaColumns.TITLE, "title")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

        // Inserting first creates an empty row and returns its content URI, or null; a null makes
        // the !! below throw, and the catch turns that into the failure toast.
        val insert = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        try {
            val openOutputStream = contentResolver.openOutputStream(
                (insert!!)
            )
            openOutputStream!!.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            Toast.makeText(
                context,
                "Receipt Downloaded" + "\n" + "Check your gallery for receipt",
                Toast.LENGTH_SHORT
            ).show()
            // The download control stays disabled until the timer from startDownloadCooldown
            // finishes, about 5 s later, so repeat saves are blocked in that window.
            downloadReceipt.isEnabled = false
            startDownloadCooldown()
        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removes the half-written row so a failed save leaves no empty image behind; this
            // step is skipped when the insert itself returned null.
            insert?.let { contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Unable to save receipt", Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * Sends the transaction id as form data, along with identity headers from PreferenceStore,
     * then fills the receipt views from the first object of the JSON array reply. Every outcome
     * hides the loading overlay: success, a server error code, bad JSON and network failure alike.
     * Every path other than success ends in showDialog.
     */
    private fun fetchBillReceipt(transactionID: Int) {

        val url = "https://api.receipts.example/api/Masters/Receipt_UtilityBill"
        Log.d("transactionID", transactionId.toString())

        val stringRequest: StringRequest =
            object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
                LoadingOverlay.hideLoading(activity)
                Log.d("Bill Fetch", "$url\n$response")
                try {
                    val jsonArray = JSONArray(response)
                    // An empty array throws here. The JSONException handler then shows an error
                    // dialog and the views keep their layout text.
                    val obj = jsonArray.getJSONObject(0)


                    // An object with no keys counts as an unusable reply and shows the retry-later
                    // error instead of reading any fields.
                    if (obj.length() > 0) {
                        val code = obj.optString("Code")
                        val message = obj.optString("Message")
                        // Code is compared as a string; optString turns a numeric 200 into "200",
                        // so that also matches. Any other code shows the server's Message in
                        // dialog type 3, whose OK button closes this screen.
                        if (code == "200") {
                            val memberId = obj.optString("memberid")
                            val memberMobileNo = obj.optString("Mobile")
                            val fetchingStatus = obj.optString("status1")
                            val amount = obj.optString("amount")
                            val caNumber = obj.optString("canumber")
                            val name = obj.optString("name")
                            val dueDate = obj.optString("duedate")
                            val fetchingMessage = obj.optString("message1")
                            val refId = obj.optString("RefId")
                            val txnId = obj.optString("TxnId")
                            val billPayStatus = obj.optString("BillPay_Status")
                            val billPayMessage = obj.optString("BillPay_message")
                            // optDouble yields NaN when TxnAmount is missing or not numeric, and
                            // that NaN is then shown as the amount text.
                            val billAmount = obj.optDouble("TxnAmount")
                            val commission = obj.optDouble("Commission")
                            val tds = obj.optDouble("TDS")
                            val entryOn = obj.optString("EntryON")
                            val printDate = obj.optString("PrintDate")
                            val amountInWord = obj.optString("AmountinWord")
                            val billerName = obj.optString("BillPayOperator")
                            val remark = obj.optString("Remark")


                            // printViaBluetooth later reads these view texts back, so what is
                            // assigned here is exactly what the printed receipt contains.
                            tvBillerStatus.text = billPayStatus
                            tvBillerName.text = remark
                            tvConsumerNumber.text = caNumber
                            tvConsumerName.text = name
                            tvBillerRefNumber.text = refId
                            tvBillerTransactionId.text = txnId
                            // The Double is appended with its default formatting, so a TxnAmount
                            // of 150 shows as the currency string, a space and 150.0; the total
                            // view gets the same text.
                            tvBillAmount.text = currency + " " + billAmount
                            // The view named for the convenience fee receives the amount in words,
                            // and printViaBluetooth prints it on the Amount (words) line.
                            tvBillerConvenienceFee.text = amountInWord
                            tvBillerTotalAmount.text = currency + " " + billAmount
                            tvTransactionDate.text = entryOn
                            tvPrintDate.text = printDate

                            // This is a lowercase substring test, so a status such as PAYMENT
                            // FAILURE switches the status view to Payment Failed in the failure
                            // color. Any other status keeps the layout's own text and color.
                            if (billPayStatus.lowercase().contains("failure")) {
                                tvPaymentStatus.text = "Payment Failed"
                                tvPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.response_failure))
                            }

                            // The operator logo is shown only when the operator name contains the
                            // fixed lowercase string in any letter case, and is hidden otherwise.
                            if (billerName.lowercase().contains("uppcl")){
                                operatorLogo.visibility = View.VISIBLE
                            }else{
                                operatorLogo.visibility = View.GONE
                            }
                        } else {
                            showDialog(3, "Info", message)
                        }
                    } else {
                        showDialog(4, "Error", "Unable to fetch data...try after some time")
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)

                    e.printStackTrace()
                    showDialog(4, "Error", "Unable to fetch data...try after some time")
                }
            }, Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                // Any Volley failure, including a timeout after the retry policy below, shows a
                // cancellable error dialog and leaves the screen open.
                showDialog(4, "Error", "Unable to fetch Details...try again later")
            }) {
                    // Identity headers are read from PreferenceStore when Volley sends the
                    // request, so they reflect the stored login at send time.
                    override fun getHeaders(): MutableMap<String, String> {
                        val params = HashMap<String, String>()
                        params["HeaderAuthName"] =
                            PreferenceStore.getAuthName(context)

                        params["LoginType"] =
                            PreferenceStore.getLoginAs(context).toString()

                        params["LoginId"] =
                            PreferenceStore.getMemberId(context)

                        return params
                    }


                // Sent as a form body: MemberId from the store and Logid set to the transactionID
                // argument.
                override fun getParams(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["MemberId"] = PreferenceStore.getMemberId(context)
                    params["Logid"] = transactionID.toString()

                    return params

                }
            }
        // Each attempt waits up to 30 000 ms before Volley's default retry count and backoff
        // multiplier take effect.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        // Volley delivers the listeners on the main thread, which is why they can write to the
        // views directly.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }


    /**
     * Draws v into a new ARGB_8888 bitmap of its current width and height: first the background
     * drawable, or a solid fill when there is none, then the view itself on top. A width or height
     * of zero, as before layout, makes Bitmap.createBitmap throw.
     */
    private fun captureViewBitmap(v: View): Bitmap {
        val createBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(createBitmap)
        val drawable = v.background
        if (drawable != null) {
            drawable.draw(canvas)
        } else {
            // As an ARGB int, -1 has every bit set, which is opaque white, so the image gets an
            // opaque base.
            canvas.drawColor(-1)
        }
        v.draw(canvas)
        return createBitmap
    }


    private fun onCloseClicked(view: View?) {
        onBackPressed()
    }

    private fun onDownloadClicked(view: View?) {
        saveReceiptToGallery()
    }

    private fun onPrintClicked(view: View?) {
        printReceipt()
    }

    private fun onShareClicked(view: View?) {
        // Passing 0 leaves the share intent unrestricted; in shareReceipt only the value 2 targets
        // a single app.
        shareReceipt(0)
    }

    private fun printReceipt() {
        printViaBluetooth()
    }

    /**
     * Writes a fresh JPEG snapshot of the receipt into the app-specific DigitalReceipts directory
     * and exposes it through this app's FileProvider with a read grant. It then opens a chooser
     * and schedules the file's deletion. from picks the target: 2 limits the intent to one fixed
     * package, and any other value lets the user choose.
     */
    private fun shareReceipt(from: Int) {
        val directory = File(applicationContext.getExternalFilesDir("DigitalReceipts").toString())
        // Continues when the directory already exists or was just created; only when both fail
        // does it toast and stop.
        if (!(directory.exists() || directory.mkdirs())) {
            Toast.makeText(applicationContext, "sorry can not make dir", Toast.LENGTH_LONG).show()
            return
        }
        // The name is img followed by a 14-digit yyyyMMddHHmmss timestamp, so two shares within
        // the same second write to the same file.
        var saveTime = "img${SimpleDateFormat("yyyyMMddHHmmss").format(Date())}.jpeg"
        val path = directory.absolutePath + "/" + saveTime
        val saveFile = File(path)
        val outputStream: FileOutputStream?
        try {
            // Any IOException while opening, writing or closing the file ends the share with a
            // toast, and no intent is sent.
            outputStream = FileOutputStream(saveFile)
            captureViewBitmap(receiptRelative).compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: IOException) {
            Toast.makeText(applicationContext, "Unable to share receipt", Toast.LENGTH_SHORT).show()
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        if (from == 2) {
            shareIntent.setPackage("com.whatsapp")
        }
        // The authority is this package name plus .fileprovider; it must match a provider declared
        // for this app that covers this directory, or getUriForFile throws
        // IllegalArgumentException.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", saveFile))
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "Select"))
        // Deletion is scheduled right after the chooser opens; FileDeleteTimer removes the file 60
        // s later and toasts only if the delete fails.
        scheduleFileDeletion(saveFile)
    }

    /**
     * Hides the loading overlay, then builds a dialog by type. Type 1 asks Confirm or Cancel; type
     * 2 is a non-cancellable info notice; type 3 is a non-cancellable info notice whose OK also
     * finishes the activity; type 4 is a cancellable error notice. Any other type shows nothing.
     * In this activity, only types 3 and 4 are called.
     */
    private fun showDialog(type: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)

        when (type) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                        "Confirm",
                        R.drawable.circle_shape_completed
                    ) { dialog: DialogInterface, which: Int ->
                        dismissOnConfirm(
                            dialog,
                            which
                        )
                    }
                    .setNegativeButton(
                        "Cancel",
                        R.drawable.circle_shape_paid
                    ) { dialog: DialogInterface, which: Int ->
                        cancelAndDismiss(
                            dialog,
                            which
                        )
                    }.build().show()
            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.circle_shape_completed
                    ) { dialog: DialogInterface, which: Int ->
                        dismissOnAcknowledge(
                            dialog,
                            which
                        )
                    }.build().show()
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.circle_shape_completed) { dialog: DialogInterface, which: Int ->
                        dismissAndClose(
                            dialog,
                            which
                        )
                    }.build().show()
            }

            // Being cancellable, this dialog can be dismissed without its button, and the receipt
            // screen stays open either way.
            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_error)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.circle_shape_completed) { dialog: DialogInterface, which: Int ->
                        dismissOnly(
                            dialog,
                            which
                        )
                    }.build().show()
            }
        }
    }

    /**
     * Finishing after the dismiss closes the receipt screen; type 3 dialogs use this when the
     * server answers with a non-200 code.
     */
    private fun dismissAndClose(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }


    private fun dismissOnly(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun dismissOnConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The negative action of type 1 shows a short Cancelled! toast before dismissing.
     */
    private fun cancelAndDismiss(dialog: DialogInterface, which: Int) {
        val selectedOption = Toast.makeText(
            applicationContext, "Cancelled!",
            Toast.LENGTH_SHORT
        )
        selectedOption.show()
        dialog.dismiss()
    }

    private fun dismissOnAcknowledge(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Re-enables downloadReceipt 5 000 ms after the save; onTick is empty, so the 1 000 ms tick
     * interval has no visible effect.
     */
    private fun startDownloadCooldown() {
        val cooldownTime = 5000L  // 5 seconds
        countDownTimer = object : CountDownTimer(cooldownTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                downloadReceipt.isEnabled = true
            }
        }
        countDownTimer!!.start()
    }

    /**
     * The FileDeleteTimer keeps this activity for its failure toast, so it holds a reference to it
     * for the full 60 s.
     */
    private fun scheduleFileDeletion(outputFile: File) {
        val timer = FileDeleteTimer(outputFile, this)
        timer.start()
    }

    /**
     * When the BLUETOOTH permission is missing, it requests it and returns;
     * onRequestPermissionsResult calls back here once permission is granted. With the permission,
     * it connects to the first paired Bluetooth printer and builds the receipt as the library's
     * tagged text from the current view texts and stored member data. It then prints the text and
     * disconnects.
     */
    fun printViaBluetooth() {
        val permissionCheck =
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.BLUETOOTH"
            )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>("android.permission.BLUETOOTH"),
                permissionRequestCode
            )
        } else {
            try {
                // After the connection, the library's constructor takes the printer dpi (203), the
                // paper width in millimetres (48) and the characters per line (32).
                val printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(),
                    203, 48f, 32).apply {
                    // Receipt logo converted for the printer
                    val originalDrawable =
                        applicationContext.resources.getDrawableForDensity(
                            R.drawable.billsplash,
                            DisplayMetrics.DENSITY_DEFAULT
                        )
                    // Inside apply, this is the printer, whose size settings the converter needs
                    // to turn the drawable into printable image data.
                    val logo = PrinterTextParserImg.bitmapToHexadecimalString(this, originalDrawable)
                    // Every receipt value is read back from the on-screen views, so the print
                    // holds whatever those views show at this moment.
                    val providerName = tvBillerName.text
                    val consumerName = tvConsumerName.text
                    val consumerNumber = tvConsumerNumber.text
                    val refId = tvBillerRefNumber.text
                    // This local shadows the transactionId field, so the printed Txn Id is the
                    // server's TxnId text, not the intent's id.
                    val transactionId = tvBillerTransactionId.text
                    val billDate = tvTransactionDate.text
                    val billAmount = tvBillAmount.text
                    val amountInWords = tvBillerConvenienceFee.text
                    val printDate = tvPrintDate.text
                    // Applies the same case-insensitive failure test as fetchBillReceipt to the
                    // status view text: a status containing failure prints Payment Failed, and any
                    // other prints Bill Paid.
                    val heading = if (tvBillerStatus.text.toString().lowercase().contains("failure")) "Payment Failed" else "Bill Paid"
                    val memberName = PreferenceStore.getMemberName(this@ConfirmationPagePrintActivity)
                    val shopName = this@ConfirmationPagePrintActivity
                        .getString(R.string.shop_name)
                    val memberCode = PreferenceStore.getMemberCode(this@ConfirmationPagePrintActivity)

                    // Uses the library's formatted-text syntax: [L], [C] and [R] set each column's
                    // alignment, and <img>, <u> and <font size=...> add the logo, the underline
                    // and the text size.
                    val text =

                        "[C]<img>" + logo + "</img>\n" +
                                "[L]\n" +
                                "[C]<u><font size='big'>" + heading + "</font></u>\n" +
                                "[L]\n" +
                                "[L]" + " _______________________________" + "\n" +
                                "[L] Biller" + " [R]" + providerName + "\n" +
                                "[L] Name" + " [R]" + consumerName + "\n" +
                                "[L] Number" + " [R]" + consumerNumber + "\n" +
                                "[L] Ref Id" + " [R]" + refId + "\n" +
                                "[L] Txn Id" + " [R]" + transactionId + "\n" +
                                "[L] Bill Date" + " [R]" + billDate + "\n" +
                                "[L]" + " _______________________________" + "\n" +
                                "[L] Bill Amount" + " [R]" + billAmount + "\n" +
                                "[L] Amount (words)" + " [R]" + amountInWords + "\n" +
                                "[L] Print Date" + " [R]" + printDate + "\n" +
                                "[L]" + " _______________________________" + "\n" +
                                "[L]Payment may take up to 3 working days to get updated with the biller" + "\n" +
                                "[L]" + " _______________________________" + "\n" +
                                "[L]" + "\n" +
                                "[C]<font size='tall'>Paid by</font>\n" +
                                "[L] $memberName\n" +
                                "[L] $shopName\n" +
                                "[L] Tel : +91-" + memberCode + "\n" +
                                "[L]" + "\n"

                    // On a print failure, the connection is closed first and the exception is
                    // rethrown, so the outer handlers still show their dialog.
                    try {
                        printFormattedText(text)
                    } catch (e: Exception) {
                        disconnectPrinter()
                        throw e
                    }

                }
                // Reached only after a successful print.
                printer.disconnectPrinter()
            } catch (e: EscPosConnectionException) {
                e.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Broken connection")
                    .setMessage(e.message)
                    .show()
            } catch (e: EscPosParserException) {
                e.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Invalid formatted text")
                    .setMessage(e.message)
                    .show()
            } catch (e: EscPosEncodingException) {
                e.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Bad selected encoding")
                    .setMessage(e.message)
                    .show()
            } catch (e: EscPosBarcodeException) {
                e.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Invalid barcode")
                    .setMessage(e.message)
                    .show()
            }
        }
    }

    /**
     * Only delegates to the default back handling; onCloseClicked goes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Binds every view before the fetch starts, because the response listener writes into them.
     * The fetch runs only when the intent carries extras; if those extras lack the "id" key, it
     * still fetches, with 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmationpageprint)

        context = this
        activity = this
        operatorLogo = findViewById(R.id.operatorLogo)
        tvBillerName = findViewById(R.id.tvBillerName)
        tvBillerStatus = findViewById(R.id.tvBillerStatus)
        tvConsumerNumber = findViewById(R.id.tvConsumerNumber)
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
        receiptRelative = findViewById(R.id.relative)
        btnReceiptDownload = findViewById(R.id.btnReceiptDownload)
        btnReceiptShare = findViewById(R.id.btnReceiptShare)
        downloadReceipt = findViewById(R.id.downloadReceipt)
        tvPrintDate = findViewById(R.id.tvPrintDate)
        currency = getString(R.string.currency)


        // Set here, so the note shows whatever the fetch returns.
        tvBillerNote.text = "Payment may take up to 3 working days to get updated with the biller"

        val bundle = intent.extras
        if(bundle != null){
            this.transactionId = bundle.getInt("id",0)
            fetchBillReceipt(this.transactionId)
        }


        imgReceiptClose.setOnClickListener { view ->
            onCloseClicked(
                view
            )
        }
        downloadReceipt.setOnClickListener { view ->
            onDownloadClicked(
                view
            )
        }
        // The button bound to btnReceiptDownload prints over Bluetooth; gallery saving is on
        // downloadReceipt.
        btnReceiptDownload.setOnClickListener { view -> onPrintClicked(view) }
        btnReceiptShare.setOnClickListener { view ->
            onShareClicked(
                view
            )
        }
    }


    /**
     * Restarts printing when the first result is granted and the code matches
     * permissionRequestCode; on a denial the screen stays unchanged and no message is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == permissionRequestCode) {
                printViaBluetooth()
            }
        }
    }
}
