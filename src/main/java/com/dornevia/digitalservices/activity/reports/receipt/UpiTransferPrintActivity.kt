/*
 * Shows the receipt for one UPI transfer whose numeric id arrives in the launching intent's "id"
 * extra. The receipt is fetched with a Volley POST and written into the text views of the receipt
 * layout. Those views are then the only data source for three outputs: a JPEG inserted into the
 * shared image store, a JPEG written to an app folder and offered through a share chooser, and an
 * ESC/POS text receipt sent to the first paired Bluetooth printer. Each output reads whatever the
 * views hold at that moment, so using one before the response arrives gives the layout's default
 * text. Server messages, parse failures and network errors all go through showDialog, whose
 * numeric tag picks the dialog style and what its OK button does.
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
import android.net.Uri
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

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helper.amountInWords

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
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dornevia.digitalservices.R

class UpiTransferPrintActivity : AppCompatActivity() {
    /**
     * Timer that re-enables the gallery icon after a save; each save assigns a new timer here.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Log id of the transaction from the "id" extra. It stays 0 when the intent has no extras, and
     * then no fetch is made at all.
     */
    private var transactionId=0
    lateinit var context: Context
    lateinit var activity : Activity
    lateinit var operatorLogo:ImageView
    private lateinit var tvBillerName:TextView
     private lateinit var tvBillerStatus: TextView
     private lateinit var tvConsumerNumber: TextView
     private   lateinit var tvBankName: TextView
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
    lateinit var downloadReceipt:ImageView
    private lateinit var tvPrintDate:TextView
    /**
     * Filled from a string resource in onCreate, before any response can arrive, and put in front
     * of both amount views.
     */
    private var currency =""

    /**
     * Formats as day.short-month.year followed by 24-hour time and a trailing space, using the
     * default locale for month names.
     */
    private val dateFormat = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss ");
    /**
     * Request code for the Bluetooth permission request; onRequestPermissionsResult compares
     * against it before it retries printing.
     */
    private val requestCode =1
    /**
     * Binds every view before calling fetchReceipt, because the response handler writes into these
     * fields and would fail on an uninitialized lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_paid_print)
        context =this
        activity=this
        operatorLogo=findViewById(R.id.biller_operator_image)
        tvBillerName=findViewById(R.id.tvBillerName)
        tvBillerStatus=findViewById(R.id.tvBillerStatus)
        tvConsumerNumber=findViewById(R.id.tvConsumerNumber)
        tvBankName=findViewById(R.id.tvBankName)
        tvPaymentType=findViewById(R.id.tvPaymentType)
        tvBillerRefNumber=findViewById(R.id.tvBillerRefNumber)
        tvBillerTransactionId=findViewById(R.id.tvBillerTransactionId)
        tvBillAmount=findViewById(R.id.tvBillerAmount)
        tvBillerConvenienceFee=findViewById(R.id.tvBillerConvenienceFee)
        tvBillerTotalAmount=findViewById(R.id.tvBillerTotalAmount)
        tvTransactionDate=findViewById(R.id.tvTransactionDate)
        tvBillerNote=findViewById(R.id.tvBillerNote)
        tvConsumerName=findViewById(R.id.tvConsumerName)
        tvPaymentStatus=findViewById(R.id.tvPaymentStatus)
        imgReceiptClose=findViewById(R.id.img_receipt_close)
        receiptRelative=findViewById(R.id.relative_receipt)
        btnReceiptDownload=findViewById(R.id.btn_receipt_download)
        btnReceiptShare=findViewById(R.id.btn_receipt_share)
        downloadReceipt=findViewById(R.id.download_receipt)
        tvPrintDate=findViewById(R.id.tvPrintDate)
        currency = context.resources.getString(R.string.Rupee_Sign)
        // Printed again word for word as a fixed line of the Bluetooth receipt.
        tvBillerNote.text = "Payment may take up to 3 working days to get updated with the biller"
        val bundle=intent.extras
        if (bundle!=null) {
            // A bundle without "id" gives 0, which is still sent to the server as Logid.
            transactionId=bundle.getInt("id",0)
            fetchReceipt(transactionId)
        }
        imgReceiptClose.setOnClickListener {
            onCloseClick(it)
        }
        downloadReceipt.setOnClickListener {
            onDownloadReceiptClick(it)
        }
        btnReceiptDownload.setOnClickListener {
            onPrintClick(it)
        }
        btnReceiptShare.setOnClickListener {
            onShareClick(it)
        }
    }

    /**
     * Renders the receipt layout to a bitmap and inserts a MediaStore image row. It then writes
     * the JPEG through that row's URI and disables the save icon for five seconds.
     */
    private fun saveReceiptToGallery() {
        val bitmap: Bitmap =captureReceiptBitmap(receiptRelative)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(
            MediaStore.Images.Media.MIME_TYPE,
            "image/jpeg"
        )
        // If insert returns null, the open below throws inside the try. That is logged and a
        // failure toast is shown, and the button is not disabled.
        val uri: Uri? = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )
        try {
            val outStream: OutputStream? = contentResolver.openOutputStream(uri!!)
            if (outStream != null) {
                // Quality 100 is the highest JPEG setting, which gives the largest file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            }
            outStream!!.close()
            Toast.makeText(
                context,
                "Receipt Downloaded\nCheck your gallery for receipt",
                Toast.LENGTH_SHORT
            ).show()
            // Disabling the icon until enableDownloadAfterDelay fires stops repeated taps from
            // inserting duplicate gallery entries within five seconds.
            downloadReceipt.isEnabled = false
            enableDownloadAfterDelay()
        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removing the row drops the empty gallery entry that insert created when the write
            // did not complete.
            if (uri != null) contentResolver.delete(uri, null, null)
            Toast.makeText(context, "Unable to save receipt", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Queues a POST whose auth headers and form fields come from PreferenceStore, with the id
     * argument sent as Logid. The log line prints the transactionId field, which onCreate sets to
     * the same value just before this call. Volley delivers the result to one of the two listeners
     * on the main thread.
     */
    private fun fetchReceipt(id:Int){
        Log.d("transactionID",transactionId.toString())
        val url= "https://api.service.example/api/Masters/Receipt_UPITxn"
        val responseListener=Response.Listener<String>{
            response -> onFetchReceiptResponse(url,response)
        }
        val errorListener=Response.ErrorListener {
            onFetchReceiptError(it)
        }
        // request method 1 is POST
        val request =object :StringRequest(Request.Method.POST,url,responseListener,errorListener){
            // PreferenceStore is read each time Volley asks for headers, so the values are the
            // ones current when the request is sent.
            override fun getHeaders(): MutableMap<String, String> {
                val header= HashMap<String,String>()
                header["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                header["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                header["LoginId"] = PreferenceStore.getMemberId(context)
                return header
            }

            // Volley form-encodes this map as the POST body.
            override fun getParams(): MutableMap<String, String> {
                val param= HashMap<String,String>()
                param["MemberId"] = PreferenceStore.getMemberId(context)
                param["Logid"] = id.toString()
                return param
            }
        }
        // Timeout starts at 30000 ms. On timeout Volley resends the same POST up to the default
        // retry count, growing the timeout by the default multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }
    private fun onFetchReceiptResponse(url:String,response:String?){
        LoadingOverlay.hideLoading(activity)
        // The !! means a null body throws here instead of being parsed.
        Log.d("Bill Fetch", "$url\n${response!!}")
        try {
            val main = JSONArray(response)
            // Only the first array element is read. An empty array throws JSONException, which the
            // catch below handles by hiding the overlay and showing an error dialog.
            val obj: JSONObject = main.getJSONObject(0)
            if (obj.length() > 0) {
                val Code = obj.optString("Code")
                val mssg = obj.optString("Message")
                // Compared as text. optString turns a numeric JSON 200 into "200", so either form
                // of the code matches.
                if (Code.equals("200")) {
                    val ID=obj.optString("id")
                    val TxnDate=obj.optString("TxnDate")
                    val TxnId=obj.optString("TxnID")
                    val ConsumerNumber=obj.optString("account_no")
                    val ConsumerName=obj.optString("BenificiaryName")
                    val BankName=obj.optString("BankName")
                    // optDouble returns NaN when the key is missing or not numeric, and NaN then
                    // shows as "NaN" in the amount views.
                    val TransferAmount=obj.optDouble("TransferAmount")
                    val PaymentType=obj.optString("PaymentType")
                    val ConsumerAccount=obj.optString("amount")
                    val DueDate=obj.optString("duedate")
                    val RefId=obj.optString("BankRefID")
                    val BillPayStatus=obj.optString("status1")
                    val BillPay_Message=obj.optString("BillPay_message")
                    val Commision=obj.optDouble("Commission")
                    val TDS=obj.optDouble("TDS")
                    val Print=obj.optString("PrintDate")
                    val AmountInWord =obj.optString("AmountinWord")
                    val BillPayOperator =obj.optString("BillPayOperator")
                    val remark =obj.optString("Remark")

                    tvBillerStatus.text = BillPayStatus
                    tvBillerName.text="Payment Successful"
                    tvConsumerNumber.text = ConsumerNumber
                    tvConsumerName.text = ConsumerName
                    tvBankName.text = BankName
                    tvPaymentType.text = PaymentType
                    tvBillerRefNumber.text = RefId
                    tvBillerTransactionId.text = TxnId
                    // A Double always prints with a decimal part; for example, a TransferAmount of
                    // 1500 shows as the currency sign, a space and "1500.0".
                    tvBillAmount.text = "$currency $TransferAmount"
                    // The view named for the convenience fee holds the amount in words with
                    // "Rupees" appended. printReceipt prints it under "Amount (words)".
                    tvBillerConvenienceFee.text = "${amountInWords(TransferAmount)} Rupees"
                    tvBillerTotalAmount.text = "$currency $TransferAmount"
                    tvTransactionDate .text = TxnDate
                    tvPrintDate.text=Print
                    // The text that stays in the view is the device's current time in dateFormat,
                    // which replaces the server's PrintDate set on the line above.
                    tvPrintDate.text=dateFormat.format(Date())
                    // Case-insensitive substring test, so both "FAILURE" and "Txn Failure" switch
                    // to the failed texts and the red colour. Any other status leaves the
                    // payment-status view with its layout text and colour.
                    if (BillPayStatus.lowercase().contains("failure")) {
                        tvPaymentStatus.text = "Payment Failed"
                        tvBillerName.text="Payment Failed"
                        tvPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.red_4))
                    }
                    // The logo is shown only when the operator name contains "uppcl" in any letter
                    // case. Every other operator hides it, and GONE also removes its space from
                    // the layout.
                    if (BillPayOperator.lowercase().contains("uppcl")) {
                        operatorLogo.visibility = View.VISIBLE
                    } else {
                        operatorLogo.visibility = View.GONE
                    }
                } else {
                    // Tag 3 cannot be cancelled, and its OK button finishes the activity, so a
                    // non-200 code never leaves an empty receipt open.
                    showDialog(3, "Info", mssg)
                }
            } else showDialog(4,"Error","Unable to fetch data...try after some time")
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace();
            showDialog(4,"Error","Unable to fetch data...try after some time")
        }
    }
    /**
     * Runs for connection errors, timeouts after all retries, and HTTP error statuses alike. The
     * error is not inspected, and the cancelable tag-4 dialog leaves the receipt at its layout
     * defaults.
     */
    private fun onFetchReceiptError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        showDialog(4,"Error","Unable to fetch Details...try again later")

    }

    /**
     * Draws onto an ARGB_8888 bitmap the size of the view's current layout. The background is
     * painted first, or plain white when there is none, so the JPEG has an opaque base under the
     * drawn content. A view not yet laid out has width or height 0, and createBitmap throws
     * IllegalArgumentException for that.
     */
    private fun captureReceiptBitmap(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(
            view.width, view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(returnedBitmap)
        val backgroundDrawable = view.background
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }
    private fun onDownloadReceiptClick(view: View) {
        saveReceiptToGallery()
    }
    /**
     * The button named for download starts Bluetooth printing; saving to the gallery is wired to
     * the downloadReceipt icon instead.
     */
    private fun onPrintClick(view: View) {
        onPrintRequested()
    }
    private fun onShareClick(view: View) {
        // Tag 0 leaves the chooser open to any app that accepts image/jpeg; only tag 2 narrows the
        // target.
        shareReceipt(0)
    }

    private fun onPrintRequested() {
        printReceipt()
    }

    /**
     * Writes the receipt JPEG into the app's external files folder "ExampleApp" and shares it
     * through a FileProvider content URI with read permission granted. It also schedules the file
     * for deletion.
     */
    private fun shareReceipt(tag: Int) {
        val file= File("${applicationContext.getExternalFilesDir("ExampleApp")}")
        if (!file.exists()){
            if (!file.mkdirs()){
                Toast.makeText(applicationContext,"sorry can not make dir",Toast.LENGTH_LONG).show()
                return
            }
        }
        val strDirectory: String = file.absolutePath
        val t:StringBuilder = StringBuilder()
        val dateFormat:DateFormat= SimpleDateFormat("yyyyMMddHHmmss")
        val date:Date=Date()
        // The name is "img", then a 14-digit timestamp down to the second, then ".jpeg". Two
        // shares in the same second therefore write to the same file.
        val strDate:String=t.append("img").append(dateFormat.format(date)).append(".jpeg").toString()
        val newFile=File("$strDirectory/$strDate")
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(newFile).use { fc ->
                captureReceiptBitmap(receiptRelative).compress(Bitmap.CompressFormat.JPEG, 100, fc)
                fc.flush()
            }
        } catch (e: IOException) {
            Toast.makeText(applicationContext,"Unable to share receipt",Toast.LENGTH_SHORT).show()
            return
        }
        // The chooser opens only after the file has been written.
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            // Tag 2 limits the intent to one fixed package; if that package is not installed, the
            // chooser has no matching target.
            if (tag == 2) setPackage("com.whatsapp")
            // getUriForFile throws IllegalArgumentException unless a provider with the authority
            // "<packageName>.fileprovider" is declared with a path that covers this folder.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this@UpiTransferPrintActivity, "$packageName.fileprovider", newFile))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(share, "Select"))
        // The file is removed 60 seconds after the chooser starts, whether or not the chosen app
        // has read it by then.
        deleteFileLater(newFile)
    }

    /**
     * Builds and shows a MaterialDialog chosen by tag, after first hiding the loading overlay so
     * the dialog is not covered. Tags 3 and 4 are the ones passed in this class: 3 closes the
     * activity on OK, 4 only dismisses. Any tag outside 1 to 4 returns without showing anything.
     */
    private fun showDialog(tag:Int,title:String,message:String){
        LoadingOverlay.hideLoading(activity)
        var dialog: MaterialDialog
        when(tag){
            1->{
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_btn_confirm, AbstractDialog.OnClickListener { dialogHandle, which -> dismissOnConfirm(dialogHandle, which) })
                    .setNegativeButton("Cancel", R.drawable.ic_btn_cancel, AbstractDialog.OnClickListener { dialogHandle, which -> cancelDialog(dialogHandle, which) }).build()

            }
            2->{
                dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok", R.drawable.ic_btn_confirm, AbstractDialog.OnClickListener { dialogHandle, which -> dismissOnInfo(dialogHandle, which) }).build()
            }
            3->{
                dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_info)
                    .setPositiveButton("Ok", R.drawable.ic_btn_confirm, AbstractDialog.OnClickListener { dialogHandle, which -> closeActivityOnOk(dialogHandle, which) })
                    .build()
            }
            // The only cancelable variant, so back or an outside tap also dismisses it without
            // finishing the activity.
            4->{
                dialog= MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_dismiss_anim)
                    .setPositiveButton("Ok", R.drawable.ic_btn_confirm, AbstractDialog.OnClickListener { dialogHandle, which -> dismissOnOk(dialogHandle, which) })
                    .build()
            }
            else->return
        }

        dialog.show()

    }
    /**
     * Dismisses first so the dialog window is gone before finish tears down the activity.
     */
    private fun closeActivityOnOk(dialogHandle: DialogInterface, which: Int) {
        dialogHandle.dismiss()
        finish()
    }

    private fun dismissOnOk(dialogHandle: DialogInterface,which: Int){
        dialogHandle.dismiss()

    }
    private fun dismissOnConfirm(dialogHandle: DialogInterface,which: Int){
        dialogHandle.dismiss()

    }
    private fun cancelDialog(dialogHandle: DialogInterface, which: Int){
        // Uses the application context so the toast does not depend on the dialog's window.
        Toast.makeText(applicationContext,"Cancelled!",Toast.LENGTH_SHORT).show()
        dialogHandle.dismiss()
    }
    private fun dismissOnInfo(dialogHandle: DialogInterface, which: Int){
        dialogHandle.dismiss()
    }

    private fun enableDownloadAfterDelay() {
        // Runs 5000 ms in total with 1000 ms ticks, but only onFinish does any work.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Not used in this case
            }

            override fun onFinish() {
                downloadReceipt.isEnabled = true // Enable the download button
            }
        }
        countDownTimer?.start()
    }
    private fun deleteFileLater(newFile:File) {
        // A toast is shown only when delete fails.
        val appContext = applicationContext
        // The timer is not kept in a field, so it cannot be cancelled and still fires after the
        // activity has finished. applicationContext is captured for the toast for that reason.
        object :CountDownTimer(60000,1000){
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                val delete=newFile.delete()
                if (!delete) Toast.makeText(appContext,"Unable to remove shared receipt file",Toast.LENGTH_SHORT).show()
            }
        }.start()
    }
    /**
     * Requests the BLUETOOTH permission when it is missing and returns; a grant comes back through
     * onRequestPermissionsResult, which calls this method again. With permission held, it connects
     * to the first paired Bluetooth printer and prints text built from the current view contents.
     * Each library exception type is shown in an AlertDialog with its own title.
     */
    fun printReceipt(){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH),requestCode)
        } else {
            //Getting the bluetooth printer
            var printer: EscPosPrinter? = null
            try {
                // The library arguments are printer DPI 203, paper width 48 mm and 32 characters
                // per line. Text is wrapped to that character count.
                printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32)
                // The drawable is loaded at medium density so the logo's pixel size is the same on
                // every phone. It is then turned into the hex form the <img> tag expects.
                val logo = PrinterTextParserImg.bitmapToHexadecimalString(printer, applicationContext.resources.getDrawableForDensity(R.drawable.logo,DisplayMetrics.DENSITY_MEDIUM))

                val billerName = tvBillerName.text
                val name = tvConsumerName.text
                val consumerNumber = tvConsumerNumber.text
                val billerRefNumber = tvBillerRefNumber.text
                val billerTransactionId = tvBillerTransactionId.text
                val billDate = tvTransactionDate.text
                val billAmount = tvBillAmount.text
                val strPayment = tvBillerConvenienceFee.text
                val printDate = tvPrintDate.text
                // Uses the same case-insensitive "failure" test as the response handler, but on
                // the status view's text, so it follows what the screen shows.
                val heading = if (tvBillerStatus.text.toString().lowercase().contains("failure")) "Payment Failed" else "Bill Paid"
                val memberName = PreferenceStore.getMemberName(context)
                val companyName = context.getString(R.string.app_name)
                val memberCode = PreferenceStore.getMemberCode(context)
                // [L], [C] and [R] set the alignment of the text after them within each
                // 32-character line, so each label sits on the left and its value is pushed to the
                // right edge. Values longer than the remaining width wrap onto the next line.
                printer.printFormattedText(
                    "[C]<img>"
                            + logo + "</img>\n"
                            + "[L]\n"
                            + "[C]<u><font size='big'>" + heading + "</font></u>\n"
                            + "[L]\n"

                            + "[L] _______________________________\n"
                            + "[L] Biller [R]" + billerName + "\n"
                            + "[L] Name [R]" + name + "\n"
                            + "[L] Number [R]" + consumerNumber + "\n"
                            + "[L] Ref Id [R]" + billerRefNumber + "\n"
                            + "[L] Txn Id [R]" + billerTransactionId + "\n"
                            + "[L] Bill Date [R]" + billDate + "\n"
                            + "[L] _______________________________\n"
                            + "[L] Bill Amount [R]" + billAmount + "\n"
                            + "[L] Amount (words) [R]" + strPayment + "\n"
                            + "[L] Print Date [R]" + printDate + "\n"
                            + "[L] _______________________________\n"
                            + "[L]Payment may take up to 3 working days to get updated with the biller\n"
                            + "[L] _______________________________\n"
                            + "[L]\n"

                            + "[C]<font size='tall'>Paid by</font>\n"
                            + "[L] " + memberName + "\n"
                            + "[L] "+companyName+"\n"
                            + "[L] Tel : +91-" + memberCode + "\n"
                            + "[L]\n"
                )
                printer.disconnectPrinter()
            } catch (e: EscPosConnectionException) {
                e.printStackTrace()
                AlertDialog.Builder(this).setTitle("Broken connection").setMessage(e.message).show()
            } catch (e: EscPosParserException) {
                e.printStackTrace()
                AlertDialog.Builder(this).setTitle("Invalid formatted text").setMessage(e.message)
                    .show()
            } catch (e: EscPosEncodingException) {
                e.printStackTrace()
                AlertDialog.Builder(this).setTitle("Bad selected encoding").setMessage(e.message)
                    .show()
            } catch (e: EscPosBarcodeException) {
                e.printStackTrace()
                AlertDialog.Builder(this)
                    .setTitle("Invalid barcode")
                    .setMessage(e.message)
                    .show()
            } finally {
                // Runs after success and after each caught exception; when the constructor itself
                // throws, printer is still null and nothing is disconnected.
                printer?.disconnectPrinter()
            }
        }
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Checks only the first grant result and retries printing only for this class's request code;
     * a denial does nothing and shows no message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == this.requestCode) {
                printReceipt()
            }
        }
    }
}
