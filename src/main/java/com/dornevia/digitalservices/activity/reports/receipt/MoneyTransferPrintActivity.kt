/*
 * Shows a money transfer receipt fetched from the server, and lets the user save it to the
 * gallery, share it as an image or print it on a paired Bluetooth ESC/POS printer. onCreate binds
 * the views, reads the transaction id from the intent extras and posts it through
 * ReceiptFetchRequest. The success listener fills the text views, and every later action reads
 * from those views rather than from the response. Saving and sharing both render receiptRelative
 * to a bitmap with captureView, while printing rebuilds the receipt as formatted printer text from
 * the same views. Server messages and errors go through showDialog, whose tag picks the dialog
 * style and what its button does.
 */
package com.dornevia.digitalservices.activity.reports.receipt

import android.Manifest
import android.annotation.SuppressLint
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

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helper.toWords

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
import com.android.volley.toolbox.StringRequest
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dornevia.digitalservices.R

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Every view is held in a lateinit field bound in initViews. Reading any of them before onCreate
 * has called initViews throws UninitializedPropertyAccessException.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class MoneyTransferPrintActivity : AppCompatActivity() {

    private lateinit var tvBillerName: TextView
    private lateinit var tvBillerStatus: TextView
    private lateinit var tvConsumerNumber: TextView
    private lateinit var tvBankName: TextView
    private lateinit var tvPaymentType: TextView
    private lateinit var tvBillerRefNumber: TextView
    private lateinit var tvBillerTransactionId: TextView
    private lateinit var tvBillAmount: TextView
    /**
     * Despite its name, this view is filled with the amount in words by the fetch listener, and
     * printBluetoothReceipt prints it under the "Amount (words)" label.
     */
    private lateinit var tvBillerConvenienceFee: TextView
    private lateinit var tvBillerTotalAmount: TextView
    private lateinit var tvTransactionDate: TextView
    /**
     * Ends up showing the device time at the moment the response arrived, formatted with
     * dateFormat.
     */
    private lateinit var tvPrintDate: TextView
    private lateinit var tvBillerNote: TextView
    private lateinit var tvConsumerName: TextView
    private lateinit var tvPaymentStatus: TextView

    private lateinit var imgReceiptClose: ImageView
    private lateinit var receiptRelative: RelativeLayout
    private lateinit var btnReceiptDownload: Button
    /**
     * The download icon that saves to the gallery; it is the view disabled during the save
     * cooldown.
     */
    lateinit var downloadReceipt: ImageView
    private lateinit var btnReceiptShare: ImageView
    lateinit var operatorLogo: ImageView

    /**
     * Taken from the "id" extra, or 0 when that key is absent. It is logged here, while the id
     * argument passed to fetchReceipt is the value sent as Logid.
     */
    private var transactionId: Int = 0
    /**
     * Both context and activity are set to this in onCreate. ReceiptFetchRequest and
     * LoadingOverlay read them, so neither may run before onCreate has assigned them.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Stays empty until initViews loads rupee_symbol, so amounts formatted before then would have
     * no symbol.
     */
    private var currencySymbol = ""
    /**
     * Uses the default locale, so the month abbreviation follows the device language. The trailing
     * space in the pattern is kept in every formatted string.
     */
    private var dateFormat = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss ")

    /**
     * Holds the most recent cooldown timer; each successful save replaces the reference with a new
     * timer.
     */
    private var enableDownloadTimer: CountDownTimer? = null


    /**
     * The close icon also lands here through handleCloseClick, so closing behaves exactly like the
     * back key.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }


    /**
     * Renders the receipt layout to a bitmap, adds an image row to MediaStore's external images,
     * then writes the bitmap into it as a JPEG at quality 100. On success it shows a toast and
     * starts the cooldown; on any exception it removes the row and reports failure.
     */
    private fun saveReceiptToGallery() {

        // Runs outside the try, so the layout must already be measured with a non-zero size when
        // the user taps download.
        val captureView: Bitmap = captureView(receiptRelative)
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, "title")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // insert may return null. The uri!! below then throws inside the try, so the failure is
        // handled by the catch below.
        val uri =
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            // openOutputStream can return null. The compress call is then skipped, and
            // outputStream!! throws, so control goes to the catch.
            val outputStream = getContentResolver().openOutputStream(uri!!)
            outputStream?.let { captureView.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            outputStream!!.close()
            Toast.makeText(
                context,
                "Receipt Downloaded\nCheck your gallery for receipt",
                Toast.LENGTH_SHORT
            ).show()
            // This disables the download icon wired to saving in onCreate. It is re-enabled after 5 s
            // by startDownloadCooldown.
            downloadReceipt.isEnabled = false
            startDownloadCooldown()
        } catch (e: Exception) {
            System.err.println(e.toString())
            // Removing the row stops an empty or half-written image entry from staying in the
            // gallery.
            uri?.let { contentResolver.delete(it, null, null) }
            Toast.makeText(context, "Unable to save receipt", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posts the receipt request for the given id. The success listener parses the first object of
     * a JSON array and fills the views when Code is "200". Otherwise it shows the server Message
     * in a dialog that closes the screen. A network error or malformed JSON shows a dismissible
     * error dialog instead.
     */
    private fun fetchReceipt(id: Int) {
        Log.d("transactionID", transactionId.toString())
        val url: String = "https://api.payments.example/api/Masters/Receipt_MoneyTransfer"
        val stringRequest: StringRequest =
            ReceiptFetchRequest(url, this, id, { s ->
                LoadingOverlay.hideLoading(activity)

                Log.d("Bill Fetch", "$url\n$s")
                try {
                    // A body that is not a JSON array, or an empty array, makes JSONArray or
                    // getJSONObject throw JSONException, which the catch below turns into the
                    // error dialog.
                    val jsonObject = JSONArray(s).getJSONObject(0)
                    // length counts the keys, so an object with no keys takes the error branch.
                    if (jsonObject.length() > 0) {
                        val code: String = jsonObject.optString("Code")
                        val message: String = jsonObject.optString("Message")

                        // optString turns a numeric value into text, so both "Code": 200 and
                        // "Code": "200" pass this check.
                        if (code == "200") {
                            val id: String = jsonObject.optString("id")
                            val txnDate: String = jsonObject.optString("TxnDate")
                            val txnId: String = jsonObject.optString("TxnID")
                            val accountNo: String = jsonObject.optString("account_no")
                            val beneficiaryName: String = jsonObject.optString("BenificiaryName")
                            val bankName: String = jsonObject.optString("BankName")
                            // optDouble gives NaN when TransferAmount is missing or not numeric,
                            // and the amount views would then read "NaN".
                            val transferAmount: Double = jsonObject.optDouble("TransferAmount")
                            val paymentType: String = jsonObject.optString("PaymentType")
                            val amount: String = jsonObject.optString("amount")
                            val duedate: String = jsonObject.optString("duedate")
                            val bankRefId: String = jsonObject.optString("BankRefID")
                            val status: String = jsonObject.optString("status1")
                            val billPayMessage: String = jsonObject.optString("BillPay_message")
                            val commission: Double = jsonObject.optDouble("Commission")
                            val tDs: Double = jsonObject.optDouble("TDS")
                            val printDate: String = jsonObject.optString("PrintDate")
                            val amountInWord: String = jsonObject.optString("AmountinWord")
                            val operatorName: String = jsonObject.optString("BillPayOperator")
                            val remarks: String = jsonObject.optString("Remark")

                            tvBillerStatus.text = status
                            tvBillerName.text = "Payment Successful"
                            tvConsumerNumber.text = accountNo
                            tvConsumerName.text = beneficiaryName
                            tvBankName.text = bankName
                            tvPaymentType.text = paymentType
                            tvBillerRefNumber.text = bankRefId
                            tvBillerTransactionId.text = txnId
                            // A Double always prints a decimal part. A TransferAmount of 1500
                            // shows the currency symbol, a space and "1500.0", and the total line
                            // below repeats the same value.
                            tvBillAmount.text = "$currencySymbol $transferAmount"
                            tvBillerConvenienceFee.text =
                                transferAmount.toWords() + " Rupees"
                            tvBillerTotalAmount.text =
                                "$currencySymbol $transferAmount"
                            tvTransactionDate.text = txnDate
                            tvPrintDate.text = printDate
                            // This second assignment wins, so the print date shows the device
                            // clock rather than the server's PrintDate.
                            tvPrintDate.text = dateFormat.format(Date())
                            // The match ignores case and only needs the substring. A status of
                            // "Transaction FAILURE" flips the views to failed, while "Failed" does
                            // not, because "failed" does not contain "failure".
                            if (status.lowercase(Locale.ROOT).contains("failure")) {
                                tvPaymentStatus.text = "Payment Failed"
                                tvBillerName.text = "Payment Failed"
                                tvPaymentStatus.setTextColor(ContextCompat.getColor(context, R.color.red))
                            }
                            // The operator logo is shown only when BillPayOperator contains that
                            // text in any case. Otherwise it is set to GONE and takes no space in
                            // the layout.
                            if(operatorName.lowercase(Locale.ROOT).contains("uppcl")) operatorLogo.visibility = View.VISIBLE else operatorLogo.visibility = View.GONE
                        } else {
                            // Tag 3 builds a non-cancelable dialog whose Ok button finishes the
                            // activity, so a non-200 reply leaves the screen.
                            showDialog(3, "Info", message)
                        }
                    } else {
                        showDialog(
                            4,
                            "Error",
                            "Unable to fetch data...try after some time"
                        )
                    }
                } catch (e: JSONException) {
                    // A malformed response hides the overlay and shows an error dialog.
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(4, "Error", "Unable to fetch data...try after some time")
                }
            }, { error ->
                LoadingOverlay.hideLoading(activity)
                showDialog(4, "Error", "Unable to fetch Details...try again later")
            })

        // Gives each attempt a 30000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Volley delivers the listeners on the main thread, which is why they can write to the
        // views directly.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    /**
     * A form POST that adds the login headers and body parameters from PreferenceStore. It keeps a
     * reference to the activity only to reach its context field.
     */
    private class ReceiptFetchRequest(
        url: String,
        private val activity: MoneyTransferPrintActivity,
        private val id: Int,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {


        /**
         * Volley calls this when it sends the request, so the values are read from PreferenceStore
         * at send time, not when the request is built.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap.put("HeaderAuthName", PreferenceStore.getAuthName(activity.context))
            hashMap.put("LoginType", PreferenceStore.getLoginAs(activity.context).toString())
            hashMap.put("LoginId", PreferenceStore.getMemberId(activity.context))
            return hashMap
        }

        /**
         * StringRequest encodes this map as the form body: the member id and the receipt id as
         * Logid.
         */
        override fun getParams(): MutableMap<String, String> {
            val hashMap: HashMap<String, String> = HashMap<String, String>()
            hashMap.put("MemberId", PreferenceStore.getMemberId(activity.context))
            hashMap.put("Logid", id.toString())
            return hashMap
        }
    }

    /**
     * Draws the view, and all its children, into a new ARGB_8888 bitmap of the view's current
     * size. Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
     * out.
     */
    private fun captureView(v: View): Bitmap {
        val bitmap: Bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas: Canvas = Canvas(bitmap)
        val currentBackground: Drawable? = v.background
        // The background is painted first so the saved image keeps it. Without one, white is used,
        // because JPEG has no alpha channel and needs an opaque base.
        if (currentBackground != null) {
            currentBackground.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        // Draws the view tree over the base painted above.
        v.draw(canvas)
        return bitmap
    }


    private fun handleCloseClick(view: View) {
        onBackPressed()
    }

    /**
     * Each click handler takes a View so it matches OnClickListener when passed as a function
     * reference in onCreate.
     */
    private fun handleDownloadClick(view: View) {

        saveReceiptToGallery()

    }

    private fun handlePrintClick(view: View) {
        startPrint()
    }

    private fun handleShareClick(view: View) {
        shareReceiptImage(0)
    }

    /**
     * The print button goes through here, with no check of its own before the Bluetooth path.
     */
    private fun startPrint() {
        printBluetoothReceipt()
    }

    /**
     * onRequestPermissionsResult matches this code to resume printing after the user grants the
     * permission.
     */
    private val permissionRequestCode = 1

    /**
     * Writes the receipt bitmap as a JPEG into the app's "ReceiptImages" external files folder,
     * then offers it through a send chooser. The folder is created on first use, and the method
     * gives up with a toast if that fails.
     */
    private fun shareReceiptImage(tag: Int) {
        val folder: File = File(getApplicationContext().getExternalFilesDir("ReceiptImages").toString())
        var saved: Boolean
        if (!folder.exists()) {
            saved = folder.mkdirs()
            if (!saved) {
                Toast.makeText(applicationContext, "sorry can not make dir", Toast.LENGTH_LONG).show()
                return
            }
        }
        // Names look like "img" followed by 14 timestamp digits and ".jpeg". Two shares within the
        // same second reuse the name and overwrite the earlier file.
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date: Date = Date()

        val imageName: String = "img" + simpleDateFormat.format(date) + ".jpeg"
        val imagePath: String = folder.absolutePath + "/" + imageName
        val newFile: File = File(imagePath)
        try {
            // use closes the stream even when compress or flush throws. The catch then removes the
            // partial file and returns before any intent is sent.
            FileOutputStream(newFile).use { fout ->
                captureView(receiptRelative).compress(Bitmap.CompressFormat.JPEG, 100, fout)
                fout.flush()
            }
        } catch (e: IOException) {
            Toast.makeText(applicationContext, "Unable to share receipt", Toast.LENGTH_SHORT).show()
            newFile.delete()
            return
        }
        val sharingIntent: Intent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("image/jpeg")
        // With tag 2 the intent is pinned to a single package, so the chooser offers only that
        // app.
        if (tag == 2) {
            sharingIntent.setPackage("com.whatsapp")
        }
        // getUriForFile needs a FileProvider declared with this exact authority, with paths that
        // cover the ReceiptImages folder. Otherwise it throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", newFile)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this flag, the receiving app could not open the content URI.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sharingIntent, "Select"))
        // startActivity returns at once, so the file goes to FileDeleteTimer while the chooser may
        // still be open.
        scheduleFileDelete(newFile)
    }


    /**
     * Builds a MaterialDialog chosen by tag. Tag 1 asks for confirmation and offers cancel, tag 2
     * is a warning, tag 3 is an info dialog that finishes the activity, and tag 4 is a cancelable
     * error. Any other tag shows nothing.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        // The overlay is hidden before the tag is checked, so even an unknown tag clears it.
        LoadingOverlay.hideLoading(activity)
        val dialog: AbstractDialog
        when (tag) {
            1 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_check_24) { confirmDialog, which ->
                    dismissConfirmDialog(
                        confirmDialog,
                        which
                    )
                }
                .setNegativeButton("Cancel", R.drawable.ic_close_24) { dialogToCancel, which ->
                    cancelDialog(
                        dialogToCancel,
                        which
                    )
                }
                .build()

            2 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.info_animation)
                .setPositiveButton("Ok", R.drawable.ic_check_24) { warningDialog, which ->
                    dismissWarningDialog(
                        warningDialog,
                        which
                    )
                }
                .build()

            3 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.info_animation)
                .setPositiveButton("Ok", R.drawable.ic_check_24) { infoDialog, which ->
                    finishOnInfoDialog(
                        infoDialog,
                        which
                    )
                }
                .build()

            4 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.error_animation)
                .setPositiveButton("Ok", R.drawable.ic_check_24) { errorDialog, which ->
                    dismissErrorDialog(
                        errorDialog,
                        which
                    )
                }
                .build()

            else -> return
        }
        (dialog as MaterialDialog).show()
    }

    /**
     * Dismisses first, then finishes, so the dialog is closed before the activity is torn down.
     */
    private fun finishOnInfoDialog(infoDialog: DialogInterface, which: Int) {
        infoDialog.dismiss()
        finish()
    }

    private fun dismissErrorDialog(errorDialog: DialogInterface, which: Int) {
        errorDialog.dismiss()
    }

    private fun dismissConfirmDialog(confirmDialog: DialogInterface, which: Int) {
        confirmDialog.dismiss()
    }

    /**
     * The cancel choice shows a short toast before dismissing.
     */
    private fun cancelDialog(cancelDialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        cancelDialog.dismiss()
    }

    private fun dismissWarningDialog(warningDialog: DialogInterface, which: Int) {
        warningDialog.dismiss()
    }


    /**
     * Re-enables the download icon once 5000 ms have passed. The one-second ticks do nothing, and
     * only onFinish changes state.
     */
    private fun startDownloadCooldown() {
        enableDownloadTimer = object : CountDownTimer(5_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                downloadReceipt.isEnabled = true
            }
        }.also { it.start() }
    }

    /**
     * Starts a FileDeleteTimer for the shared file, passing this activity along.
     */
    private fun scheduleFileDelete(newFile: File) {
        FileDeleteTimer(newFile, this).start()
    }

    /**
     * Prints the on-screen receipt to the first paired Bluetooth printer. If BLUETOOTH is not
     * granted, it only requests it; onRequestPermissionsResult calls this method again once the
     * user grants it.
     */
    private fun printBluetoothReceipt() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.BLUETOOTH), permissionRequestCode
            )
        } else {
            try {
                // The DantSu printer is set up for 203 dpi, a 48 mm printing width and 32
                // characters per line, so the separator and label lines are sized for that width.
                val printer = EscPosPrinter(BluetoothPrintersConnections.selectFirstPaired(), 203, 48f, 32)
                // The logo drawable is loaded at medium density and turned into the hex string
                // that the <img> tag below expects.
                val logo = PrinterTextParserImg.bitmapToHexadecimalString(printer, getApplicationContext().resources.getDrawableForDensity(
                    R.drawable.img_logo,
                    DisplayMetrics.DENSITY_MEDIUM
                ))
                // Uses the same case-insensitive "failure" test as the fetch listener, so the
                // printed heading agrees with the on-screen status.
                val heading = if (tvBillerStatus.text.toString().lowercase(Locale.ROOT).contains("failure")) "Payment Failed" else "Bill Paid"
                val billerName: CharSequence? = tvBillerName.text
                val consumerName: CharSequence? = tvConsumerName.text
                val consumerNumber: CharSequence? = tvConsumerNumber.text
                val billerRefNumber: CharSequence? = tvBillerRefNumber.text
                val billerTransactionId: CharSequence? = tvBillerTransactionId.text
                val billDate: CharSequence? = tvTransactionDate.text
                val billAmount: CharSequence? = tvBillAmount.text
                val amountInWords: CharSequence? = tvBillerConvenienceFee.text
                val printDate: CharSequence? = tvPrintDate.text
                // The footer comes from the stored member details and the app name rather than
                // from the receipt response.
                val memberName: String? = PreferenceStore.getMemberName(context)
                val companyName: String? = context.getString(R.string.app_name)
                val memberCode: String? = PreferenceStore.getMemberCode(context)
                try {
                    // In the library markup, [L], [C] and [R] set the alignment. Each detail line
                    // puts a label on the left and the view's text on the right.
                    printer.printFormattedText(
                    "[C]<img>" + logo + "</img>\n" + "[L]\n" + "[C]<u><font size='big'>" + heading + "</font></u>\n" + "[L]\n" + "[L] _______________________________\n" + "[L] Biller [R]" + billerName + "\n" + "[L] Name [R]" + consumerName + "\n" + "[L] Number [R]" + consumerNumber + "\n" + "[L] Ref Id [R]" + billerRefNumber + "\n" + "[L] Txn Id [R]" + billerTransactionId + "\n" + "[L] Bill Date [R]" + billDate + "\n" + "[L] _______________________________\n" + "[L] Bill Amount [R]" + billAmount + "\n" + "[L] Amount (words) [R]" + amountInWords + "\n" + "[L] Print Date [R]" + printDate + "\n" + "[L] _______________________________\n" + "[L]Payment may take up to 3 working days to get updated with the biller\n" + "[L] _______________________________\n" + "[L]\n" + "[C]<font size='tall'>Paid by</font>\n" + "[L] " + memberName + "\n" + "[L] " + companyName + "\n" + "[L] Tel : +91-" + memberCode + "\n" + "[L]\n"
                )

                } finally {
                    // Disconnects even when printing throws, so the connection is not left open.
                    printer.disconnectPrinter()
                }

            } catch (e: EscPosConnectionException) {
                // Each of the four printer exception types shows a plain AlertDialog titled by its
                // kind, with the library's message. Other exception types are not caught here.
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
                AlertDialog.Builder(this).setTitle("Invalid barcode").setMessage(e.message).show()
            }
        }
    }

    /**
     * Resumes printing once the Bluetooth permission request is answered with a grant.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The arrays are empty when the request is interrupted, so the size check stops an index
        // error and a denial just does nothing.
        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                permissionRequestCode -> printBluetoothReceipt()
            }

        }
    }

    /**
     * Binds every lateinit view and sets the fixed note text.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun initViews() {
        operatorLogo = findViewById(R.id.receipt_operator_logo)
            tvBillerName = findViewById<TextView>(R.id.receipt_biller_name)
            tvBillerStatus = findViewById<TextView>(R.id.receipt_biller_status)
            tvConsumerNumber = findViewById<TextView>(R.id.receipt_consumer_number)
            tvBankName = findViewById<TextView>(R.id.receipt_payment_bank_name)
            tvPaymentType = findViewById<TextView>(R.id.receipt_payment_payment_type)

            tvBillerRefNumber = findViewById<TextView>(R.id.receipt_biller_ref_number)
            tvBillerTransactionId = findViewById<TextView>(R.id.receipt_biller_txn_id)
            tvBillAmount = findViewById<TextView>(R.id.receipt_bill_amount)
            tvBillerConvenienceFee = findViewById<TextView>(R.id.receipt_bill_convenience_fee)
            tvBillerTotalAmount = findViewById<TextView>(R.id.receipt_bill_final_amount)
            tvTransactionDate = findViewById<TextView>(R.id.receipt_bill_txn_date)
            tvBillerNote = findViewById<TextView>(R.id.receipt_biller_note)
            tvConsumerName = findViewById<TextView>(R.id.receipt_consumer_name)
            tvPaymentStatus = findViewById<TextView>(R.id.receipt_payment_status)


            imgReceiptClose = findViewById<ImageView>(R.id.icon_receipt_close)
            receiptRelative = findViewById<RelativeLayout>(R.id.receipt_r_relative)
            btnReceiptDownload = findViewById<Button>(R.id.btn_receipt_download)
            btnReceiptShare = findViewById<ImageView>(R.id.receipt_share)
            downloadReceipt = findViewById<ImageView>(R.id.receipt_download)
            tvPrintDate = findViewById<TextView>(R.id.receipt_bill_print_date)
            // Reads context, so onCreate must assign context before calling this method.
            currencySymbol = context.resources.getString(R.string.rupee_symbol)
            // The printed receipt repeats this same sentence in its own text.
            tvBillerNote.text =
                "Payment may take up to 3 working days to get updated with the biller"


    }

    /**
     * Sets the layout, binds the views, starts the fetch when extras are present and wires the
     * click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer_print)
        // Must come before initViews, which reads context.resources; reversing the order throws
        // UninitializedPropertyAccessException.
        context = this
        activity = this
        initViews()

        val bundle = intent.extras
        // With no extras, no request is sent and the views keep their layout defaults.
        if (bundle != null) {
            // A missing "id" key still sends a request, with id 0.
            transactionId = bundle!!.getInt("id", 0)
            fetchReceipt(transactionId)
        }
        // Function references adapt the (View) -> Unit handlers to OnClickListener.
        imgReceiptClose.setOnClickListener(::handleCloseClick)

        downloadReceipt.setOnClickListener(::handleDownloadClick)

        // The button field named for downloading is wired to printing, and the download icon is
        // wired to saving. The cooldown in saveReceiptToGallery disables the download icon.
        btnReceiptDownload.setOnClickListener(::handlePrintClick)
        btnReceiptShare.setOnClickListener(::handleShareClick)


    }

    }
