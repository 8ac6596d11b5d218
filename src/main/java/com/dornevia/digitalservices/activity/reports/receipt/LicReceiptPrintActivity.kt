/*
 * Shows the receipt for one bill payment transaction. onCreate reads a transaction id from the
 * launching intent and posts it with stored login values; the reply's first JSON object fills the
 * receipt views. Those views then feed three outputs: a JPEG of the receipt layout saved to the
 * media store, a JPEG written to app storage and offered through a share chooser, and ESC/POS text
 * sent to the first paired Bluetooth printer. Fetch outcomes end in MaterialDialog dialogs chosen
 * by a numeric type, and print failures end in platform AlertDialogs. One countdown re-enables the
 * download icon, and a separate timer deletes shared images.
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
import android.graphics.drawable.Drawable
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
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException
import com.dantsu.escposprinter.exceptions.EscPosConnectionException
import com.dantsu.escposprinter.exceptions.EscPosEncodingException
import com.dantsu.escposprinter.exceptions.EscPosParserException
import com.dantsu.escposprinter.textparser.PrinterTextParserImg
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dornevia.digitalservices.R
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The receipt views are the shared state here. onBillFetched writes them, and
 * saveReceiptToGallery, shareReceipt and printReceipt all read them back. Any output made before
 * the fetch succeeds shows the layout's own text.
 */
class LicReceiptPrintActivity : AppCompatActivity() {
    /**
     * Both this field and activity are set to this activity in onCreate. They are lateinit, so
     * reading them earlier throws. ReceiptRequest reads context through its activity reference.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Filled from a string resource in onCreate and placed before each amount shown on screen.
     */
    private var currency = ""

    private lateinit var closeButton: ImageView
    private lateinit var billerName: TextView
    private lateinit var billerStatus: TextView
    private lateinit var billerTransactionId: TextView
    private lateinit var billerNote: TextView
    private lateinit var billerRefNumber: TextView
    private lateinit var consumerNumber: TextView
    private lateinit var consumerName: TextView
    private lateinit var billAmount: TextView
    private lateinit var convenienceFee: TextView
    private lateinit var totalAmount: TextView
    private lateinit var transactionDate: TextView
    private lateinit var paymentStatus: TextView
    private lateinit var dueDate: TextView
    lateinit var operatorLogo:ImageView
    private lateinit var printDate: TextView
    private lateinit var downloadButton: Button
    private lateinit var shareButton: ImageView
    lateinit var downloadReceipt: ImageView
    private lateinit var receiptLayout: RelativeLayout
    /**
     * Stays 0 when the intent has no extras. In that case no fetch is made.
     */
    private var transactionId = 0
    /**
     * Holds the latest cooldown timer. Each successful save replaces the reference with a new
     * started timer.
     */
    private var reenableTimer: CountDownTimer? = null

    /**
     * The request code passed to requestPermissions. onRequestPermissionsResult only retries
     * printing when the code matches.
     */
    private val permissionRequestCode = 1

    /**
     * Only delegates to the default. handleClose also routes here, so the close icon and the back
     * key behave the same.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lic_receipt_print)
        context = this@LicReceiptPrintActivity
        activity = this@LicReceiptPrintActivity
        // All view lookups must happen before fetchReceipt is queued, because onBillFetched writes
        // to these fields.
        operatorLogo = findViewById(R.id.img_operatore_logo)
        billerName = findViewById(R.id.biller_name_txt)
        billerStatus = findViewById(R.id.biller_status_txt)
        consumerNumber = findViewById(R.id.consumer_number_txt)
        billerRefNumber = findViewById(R.id.biller_ref_txt)
        billerTransactionId = findViewById(R.id.transaction_id_txt)
        billAmount = findViewById(R.id.bill_amount_txt)
        convenienceFee = findViewById(R.id.convenience_charge_txt)
        totalAmount = findViewById(R.id.total_amount_txt)
        transactionDate = findViewById(R.id.transaction_date_txt)
        billerNote = findViewById(R.id.biller_note_txt)
        dueDate = findViewById(R.id.due_date_txt)
        consumerName = findViewById(R.id.consumer_name_txt)
        paymentStatus = findViewById(R.id.payment_status_txt)
        closeButton = findViewById(R.id.close_receipt)
        receiptLayout=findViewById(R.id.receipt_layout)
        downloadButton = findViewById(R.id.download_button)
        shareButton = findViewById(R.id.share_button)
        downloadReceipt = findViewById(R.id.download_receipt)
        printDate=findViewById(R.id.print_date_txt)
        currency = context.resources.getString(R.string.rupees)
        // The same sentence is hard-coded again in the printed text in printReceipt.
        billerNote.text="Payment may take up to 3 working days to get updated with the biller"

        // Retrieve data from previous Activity
        val bundle = intent.extras
        // Without extras, nothing is fetched and the screen keeps its layout text. If extras exist
        // but lack "id", getInt returns 0, and 0 is still sent.
        if (bundle != null) {
            transactionId = bundle.getInt("id", 0)
            // The request runs asynchronously. The Volley listeners call back onBillFetched or
            // onFetchFailed later, on the main thread.
            fetchReceipt(transactionId)
        }

        // Each click handler ignores its view and calls one action: back, save to gallery,
        // Bluetooth print or share.
        closeButton.setOnClickListener { handleClose(it) }
        downloadReceipt.setOnClickListener{ handleDownload(it)}
        downloadButton.setOnClickListener { handlePrintClick(it) }
        shareButton.setOnClickListener { handleShareClick(it) }
    }

    /**
     * Captures the receipt layout and inserts a media-store image row, with a fixed title and the
     * image/jpeg type. It then writes the bitmap as a JPEG at quality 100 into that row.
     */
    private fun saveReceiptToGallery() {
        // The capture uses the layout's current width and height, so it reflects whatever the
        // views show at the moment of the click.
        val bitmap = captureView(receiptLayout)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri = this.contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            val outstream: OutputStream?
            outstream = this.contentResolver.openOutputStream(uri!!)
            // If openOutputStream or the insert returns null, the !! throws inside the try. An
            // error toast appears and no cooldown starts.
            if (outstream != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            // On success the stream is closed before the toast, so the image is fully written when
            // the user is told to check the gallery.
            outstream!!.close()
            Toast.makeText(context, "Receipt Downloaded\nCheck your gallery for receipt", Toast.LENGTH_SHORT).show()
            //Disable Button before cool down timer has finished
            downloadReceipt.isEnabled = false
            //Start Cool Down timer
            startButtonCooldown()
        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removes the row that insert created, so a failed write leaves no empty gallery
            // entry.
            uri?.let { contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Unable to save receipt", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a POST for the given id and routes the reply to onBillFetched and errors to
     * onFetchFailed. The log prints the transactionId field, which matches id for the only call in
     * onCreate.
     */
    private fun fetchReceipt(id: Int){
        Log.d("transactionID",transactionId.toString())
        val url = "https://api.billing-portal.example/api/Masters/Receipt_LicBill"
        val listener =
                Response.Listener<String> { response: String -> onBillFetched(url, response) }
        val errorListener =
                Response.ErrorListener { error: VolleyError -> onFetchFailed(error) }
        val stringRequest: StringRequest = ReceiptRequest(url, this, id, listener, errorListener)
        // Sets a 30000 ms timeout with Volley's default retry count (1) and backoff multiplier
        // (1.0). The retry timeout grows by itself times the multiplier, so attempt one waits 30 s
        // and the retry waits 60 s.
        stringRequest.setRetryPolicy(
                DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
        )
        // Uses the app-wide queue, so the request outlives nothing but the queue itself. The reply
        // can still arrive after this activity is finished.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    /**
     * Parses the reply as a JSON array and uses only its first object. A "Code" of "200" fills the
     * views. Any other code shows "Message" in a type 3 dialog, which finishes the activity on Ok.
     */
    private fun onBillFetched(url: String, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Bill Fetch", "$url\n$response")
        try {
            val array = JSONArray(response)
            // An empty array makes getJSONObject(0) throw. The catch below then hides the overlay
            // and shows the error dialog, and the views keep their layout text.
            val jsonObject = array.getJSONObject(0)
            // An object with no keys at all gets the generic type 4 error dialog instead of the
            // info dialog.
            if (jsonObject.length() > 0) {
                val statusCode = jsonObject.optString("Code")
                val message = jsonObject.optString("Message")
                // The code is compared as a string. optString returns "" for a missing key, so a
                // missing Code takes the else branch with an empty message.
                if (statusCode== "200") {
                    val memberId = jsonObject.optString("memberid")
                    val userMobile = jsonObject.optString("Mobile")
                    val paymentInfo = jsonObject.optString("status1")
                    val amountFetched = jsonObject.optString("amount")
                    val consumerNumberFetched = jsonObject.optString("canumber")
                    val fetchedConsumerName = jsonObject.optString("name")
                    val fetchedDueDate = jsonObject.optString("duedate")
                    val remarkNotes = jsonObject.optString("message1")
                    val refId = jsonObject.optString("RefId")
                    val txnId = jsonObject.optString("TxnId")
                    val billPayStatus = jsonObject.optString("BillPay_Status")
                    val billPayMessage = jsonObject.optString("BillPay_message")
                    // optDouble yields NaN for a missing or non-numeric value. For example,
                    // TxnAmount 250 becomes 250.0 and is shown as the currency text followed by "
                    // 250.0".
                    val txnAmount = jsonObject.optDouble("TxnAmount")
                    val commission = jsonObject.optDouble("Commission")
                    val tds = jsonObject.optDouble("TDS")
                    val date = jsonObject.optString("EntryON")
                    val fetchedPrintDate = jsonObject.optString("PrintDate")
                    val amountInWords=jsonObject.optString("AmountinWord")
                    val operatorName=jsonObject.optString("BillPayOperator")
                    val remark=jsonObject.optString("Remark")
                    billerStatus.text = billPayStatus
                    // The biller line shows the "Remark" value, not "BillPayOperator". The
                    // operator name only decides the logo's visibility below.
                    billerName.text = remark
                    consumerNumber.text = consumerNumberFetched
                    consumerName.text = fetchedConsumerName
                    dueDate.text = fetchedDueDate
                    billerRefNumber.text = refId
                    billerTransactionId.text = txnId
                    // Both the bill amount and the total show TxnAmount. Commission and TDS are
                    // read but not added, so the two lines always match.
                    billAmount.text = "$currency $txnAmount"
                    // The view bound as convenienceFee carries the amount in words. printReceipt
                    // reads it back under the "Amount (words)" label.
                    convenienceFee.text = amountInWords
                    totalAmount.text = "$currency $txnAmount"
                    transactionDate.text = date
                    printDate.text=fetchedPrintDate
                    // The match is case-insensitive, so "FAILURE" and "Failure" both count. When
                    // the status does not match, paymentStatus keeps its layout text and colour.
                    if(billPayStatus.lowercase().contains("failure")){
                        paymentStatus.text="Payment Failed"
                        paymentStatus.setTextColor(ContextCompat.getColor(context,R.color.red))
                    }
                    // The logo is shown only when the operator name, lowercased, contains the
                    // fixed marker. Every other operator, including an empty name, hides it.
                    if(operatorName.lowercase().contains("uppcl")){
                        operatorLogo.visibility=View.VISIBLE
                    }
                    else{
                        operatorLogo.visibility= View.GONE
                    }
                } else {
                    showMessageDialog(3, "Info", message)
                }
            } else {
                showMessageDialog(
                        4,
                        "Error",
                        "Unable to fetch data...try after some time"
                )
            }
        } catch (e: JSONException) {
            // Hides the overlay again here, although showMessageDialog also hides it first.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            showMessageDialog(4, "Error", "Unable to fetch data...try after some time")
        }
    }

    /**
     * The error is not inspected. Timeouts after the retry, HTTP errors and network failures all
     * give the same cancelable type 4 dialog, and the activity stays open.
     */
    private fun onFetchFailed(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        showMessageDialog(4, "Error", "Unable to fetch Details...try again later")
    }

    /**
     * A form POST whose headers and body come from PreferenceStore and the transaction id. It
     * keeps the activity only to reach its context when Volley asks for headers and params.
     */
    class ReceiptRequest(
        url: String,
        val activity: LicReceiptPrintActivity,
        val id: Int,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(
        Request.Method.POST, url, listener, errorListener
    ) {
        /**
         * The returned map is the whole header set for this request: an auth name, the login type
         * as text and the member id.
         */
        override fun getHeaders(): Map<String, String> {
            val headers = HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * Volley encodes this map as the form body. Logid carries the transaction id as decimal
         * text, for example 42 becomes "42".
         */
        override fun getParams(): Map<String, String> {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["Logid"] = id.toString()
            return params
        }
    }

    /**
     * Draws the view's background first, or white when it has none, and then the view. JPEG has no
     * alpha, so transparent areas would otherwise come out black.
     */
    private fun captureView(v: View): Bitmap {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        val bgDrawable = v.background
        if (bgDrawable != null) bgDrawable.draw(c) else c.drawColor(Color.WHITE)
        v.draw(c)
        return bitmap
    }

    //OnClick methods
    private fun handleClose(view: View) {
        onBackPressed()
    }

    private fun handleDownload(view:View){
        saveReceiptToGallery()
    }

    private fun handlePrintClick(view: View) {
        //Print Logic
        startPrint()
    }

    private fun handleShareClick(view: View) {
        //Share as Image
        shareReceipt(0)
    }

    //Printer Methods
    private fun startPrint() {
        printReceipt()
    }

    /**
     * Writes the receipt as a JPEG under the app's external files folder "ReceiptImages", creating
     * the folder if needed. It then sends it through a chooser by content URI, and schedules the
     * file's deletion.
     */
    private fun shareReceipt(req: Int) {
        val path = applicationContext.getExternalFilesDir("ReceiptImages").toString()
        val dir = File(path)
        var isDirectoryCreated = dir.exists()
        if (!isDirectoryCreated) {
            isDirectoryCreated = dir.mkdirs()
        }
        if (isDirectoryCreated) {
            // The 14-digit stamp has one-second resolution. Two shares within the same second get
            // the same name, and the second write replaces the first file.
            val timestamp = SimpleDateFormat("yyyyMMddHHmmss")
                    .format(Date())
            val imageName = "img$timestamp.jpeg"
            val imagePath = "${dir.absolutePath}/$imageName"
            // Sharing writes a new file each time in the app folder. A failed write shows a toast
            // and sends no intent.
            val imageFile = File(imagePath)

            try {
                FileOutputStream(imageFile).use { fos ->
                    captureView(receiptLayout).compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }
            } catch (ignored: IOException) {
                Toast.makeText(applicationContext, "Unable to share receipt", Toast.LENGTH_SHORT).show()
                imageFile.delete()
                return
            }
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/jpeg"
            // Only req 2 pins the intent to a fixed package. The shown caller always passes 0.
            if (req == 2) {
                share.setPackage("com.whatsapp")
            }
            // getUriForFile throws IllegalArgumentException when no provider with the authority
            // "<package>.fileprovider" covers this folder.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", imageFile))
            // Lets the receiving app read the content URI without holding any storage permission.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, "Select"))

            //Schedule file deletion after 1 minute
            scheduleFileDeletion(imageFile)

        } else {
            Toast.makeText(applicationContext, "sorry can not make dir", Toast.LENGTH_LONG).show()
        }
    }

    //Alert Dialog; type: 1 confirm/cancel, 2 info, 3 finish on Ok, 4 error
    private fun showMessageDialog(type: Int, title: String, message: String) {
        // Hides any loading overlay before building the dialog. A type outside 1 to 4 returns
        // without showing anything.
        LoadingOverlay.hideLoading(activity)
        val dialog: AbstractDialog = when (type) {
            // Only this error type can be dismissed by tapping outside. Its Ok button calls
            // onInfoDismiss, which only closes the dialog.
            4 -> {
                MaterialDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setAnimation(R.raw.error)
                        .setPositiveButton("Ok",
                                R.drawable.bs_ic_arrow_right_outline
                        ) { handle: DialogInterface, which: Int ->
                            onInfoDismiss(
                                    handle,
                                    which
                            )
                        }
                        .build()
            }

            // Used for non-200 codes. It cannot be cancelled, so the user must press Ok, and that
            // finishes the activity.
            3 -> {
                MaterialDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setAnimation(R.raw.dialog_info)
                        .setPositiveButton("Ok",
                                R.drawable.bs_ic_arrow_right_outline
                        ) { handle: DialogInterface, which: Int ->
                            onExitDismiss(
                                    handle,
                                    which
                            )
                        }
                        .build()
            }

            // Cannot be cancelled. Ok calls onErrorDismiss, which only closes the dialog and keeps
            // the activity.
            2 -> {
                MaterialDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setAnimation(R.raw.dialog_info)
                        .setPositiveButton("Ok",
                                R.drawable.bs_ic_arrow_right_outline
                        ) { handle: DialogInterface, which: Int ->
                            onErrorDismiss(
                                    handle,
                                    which
                            )
                        }
                        .build()
            }

            // Has two buttons. Confirm only dismisses, while Cancel shows a toast and then
            // dismisses.
            1 -> {
                MaterialDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("Confirm",
                                R.drawable.bs_ic_arrow_right_outline
                        ) { handle: DialogInterface, which: Int ->
                            onConfirmClicked(
                                    handle,
                                    which
                            )
                        }
                        .setNegativeButton("Cancel",
                                R.drawable.bs_ic_x_circle
                        ) { handle: DialogInterface, which: Int ->
                            onCancelClicked(
                                    handle,
                                    which
                            )
                        }
                        .build()
            }

            else -> return
        }
        (dialog as MaterialDialog).show()
    }

    //Dialog On click Methods
    private fun onExitDismiss(handle: DialogInterface, which: Int) {
        // The dismiss comes before finish so the dialog is closed before the activity goes away.
        handle.dismiss()
        finish()
    }

    private fun onInfoDismiss(handle: DialogInterface, which: Int) {
        handle.dismiss()
    }

    private fun onConfirmClicked(handle: DialogInterface, which: Int) {
        handle.dismiss()
    }

    private fun onCancelClicked(handle: DialogInterface, which: Int) {
        // Uses the application context, so the toast still shows as the dialog closes.
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        handle.dismiss()
    }

    private fun onErrorDismiss(handle: DialogInterface, which: Int) {
        handle.dismiss()
    }

    private fun startButtonCooldown() {
        // The download icon is re-enabled 5000 ms after a save. onTick does nothing, and the 1000
        // ms interval only paces the countdown.
        reenableTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                downloadReceipt.isEnabled = true
            }
        }.start()
    }

    /**
     * Hands the file and this activity to FileDeleteTimer and starts it at once.
     */
    private fun scheduleFileDeletion(file: File) {
        FileDeleteTimer(file, this).start()
    }

    //Permission check for Bluetooth printing, also run from onRequestPermissionsResult
    private fun printReceipt() {
        // With the permission granted, it connects to the first paired printer at 203 dpi, 48 mm
        // print width and 32 characters per line, and prints. Otherwise it requests the
        // permission.
        when (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH
        )) {
            PackageManager.PERMISSION_GRANTED -> try {
                val printer = EscPosPrinter(
                        BluetoothPrintersConnections.selectFirstPaired(),
                        203,
                        48f,
                        32
                )
                // The inner try exists for its finally block: the printer is disconnected even
                // when formatting or printing throws.
                try {

                //Format Bluetooth image for POS
                val logo:Drawable = applicationContext.resources.getDrawableForDensity(R.drawable.print_logo,
                        DisplayMetrics.DENSITY_DEFAULT)
                val logoTag= PrinterTextParserImg.bitmapToHexadecimalString(printer,logo)
                // Every printed value is read back from the screen views, not from the JSON reply.
                val billerNameTxt=billerName.text
                val consumerNameTxt=consumerName.text
                val consumerNumberTxt=consumerNumber.text
                val billerRefNumberTxt=billerRefNumber.text
                val billerTransactionIdTxt=billerTransactionId.text
                val transactionDateTxt=transactionDate.text
                val billAmountTxt=billAmount.text
                val amountInWords=convenienceFee.text
                val printDateTxt=printDate.text
                // Uses the same case-insensitive "failure" test as onBillFetched, so the printed
                // heading agrees with the on-screen status.
                val heading=if (billerStatus.text.toString().lowercase().contains("failure")) "Payment Failed" else "Bill Paid"
                // The "Paid by" block comes from stored member values and the address resource.
                // The phone line always gets a +91 prefix.
                val comName=PreferenceStore.getMemberName(context)
                val comAddress=context.getString(R.string.company_address)
                val comTel=PreferenceStore.getMemberCode(context)

                //String formatting
                printer.printFormattedText(
                        "[C]<img>" + logoTag + "</img>\n" +
                                "[L]\n" +
                                "[C]<u><font size='big'>$heading</font></u>\n"
                                + "[L]\n" +
                                "[L] _______________________________\n" +
                                "[L] Biller [R]${billerNameTxt}\n" +
                                "[L] Name [R]${consumerNameTxt}\n" +
                                "[L] Number [R]${consumerNumberTxt}\n" +
                                "[L] Ref Id [R]${billerRefNumberTxt}\n" +
                                "[L] Txn Id [R]${billerTransactionIdTxt}\n" +
                                "[L] Bill Date [R]${transactionDateTxt}\n" +
                                "[L] _______________________________\n" +
                                "[L] Bill Amount [R]$billAmountTxt\n"+
                                "[L] Amount (words) [R]$amountInWords\n"+
                                "[L] Print Date [R]$printDateTxt\n"+
                                "[L] _______________________________\n"+
                                "[L]Payment may take up to 3 working days to get updated with the biller\n"+
                                "[L] _______________________________\n"+
                        "[L]\n" +
                                "[C]<font size='tall'>Paid by</font>\n" +
                                "[L] ${comName}\n" +
                                "[L] ${comAddress}\n" +
                                "[L] Tel : +91-${comTel}\n" +
                                "[L]\n"
                )
                } finally {
                printer.disconnectPrinter()
                }
            } catch (e: EscPosConnectionException) {
                // Each library exception gets its own title and shows its message in a plain
                // AlertDialog. Other exception types are not caught here.
                e.printStackTrace()
                val builder = AlertDialog.Builder(this)
                        .setTitle("Broken connection")
                        .setMessage(e.message)
                builder.show()
            } catch (e: EscPosParserException) {
                e.printStackTrace()
                val builder = AlertDialog.Builder(this)
                        .setTitle("Invalid formatted text")
                        .setMessage(e.message)
                builder.show()
            } catch (e: EscPosEncodingException) {
                e.printStackTrace()
                val builder = AlertDialog.Builder(this)
                        .setTitle("Bad selected encoding")
                        .setMessage(e.message)
                builder.show()
            } catch (e: EscPosBarcodeException) {
                e.printStackTrace()
                val builder = AlertDialog.Builder(this)
                        .setTitle("Invalid barcode")
                        .setMessage(e.message)
                builder.show()
            }
            else -> ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.BLUETOOTH),
                    permissionRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Printing is retried only when the first result is granted and the code matches. A denial
        // does nothing and shows no message.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == permissionRequestCode) {
                printReceipt()
            }
        }
    }
}
