/*
 * Loads one recharge receipt and lets the user save or share it as an image. The transaction id
 * comes from the intent extras, a Volley POST fetches the receipt, and the first JSON object fills
 * the bound text views. The on-screen receipt layout `receiptRelative` is drawn to a bitmap by
 * `captureView`. Saving writes a JPEG to Pictures/Receipts. Sharing writes a JPEG into the cache
 * folder `shared_images` and hands a FileProvider URI to a chooser; `onDestroy` later prunes that
 * folder.
 */
package com.dornevia.digitalservices.activity.reports.receipt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.R

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import helpers.formatAmount

import app.ui.binding.ItemPlayerBinding

import dev.shreyaspatil.MaterialDialog.MaterialDialog

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONArray
import org.json.JSONException

class MobileRechargePrintActivity : AppCompatActivity() {
    lateinit var binding: ItemPlayerBinding

    lateinit var imgReceipt: ImageView
    private lateinit var imgReceiptClose: ImageView
    lateinit var downloadReceipt: ImageView
    private lateinit var btnReceiptShare: ImageView
    private lateinit var receiptRelative: RelativeLayout
    private lateinit var tvStatus: TextView
    private lateinit var tvPaymentStatus: TextView
    /**
     * Stays 0 when the activity starts without extras; in that case no request is sent.
     */
    private var transactionId:Int=0
    /**
     * Both lazy properties resolve to this activity, so `ReceiptRequest` and the callbacks can
     * reach it as a Context or an Activity.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    private var currency:String=""
    /**
     * Formats as day.abbreviated-month.year hours:minutes:seconds with a trailing space, in the
     * device's default locale; it stamps the time the receipt was shown, not the transaction time.
     */
    private val dateFormat = SimpleDateFormat("dd.MMM.yyyy HH:mm:ss ")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        imgReceipt=findViewById(R.id.img_receipt)
        tvPaymentStatus=findViewById(R.id.tv_payment_status)
        imgReceiptClose=findViewById(R.id.img_receipt_close)
        receiptRelative=findViewById(R.id.receipt_relative)
        btnReceiptShare=findViewById(R.id.btn_receipt_share)
        downloadReceipt=findViewById(R.id.download_receipt)
        tvStatus=findViewById(R.id.tv_status)
        // Read once here and put in front of every amount string shown in `fetchReceipt`.
        currency=context.resources.getString(R.string.rupees)


        binding.titleText.text = "Payment may take up to 3 working days to get updated with the biller"
        val extras = intent.extras
        if (extras != null){
            // A missing "id" key also gives 0, and the request is still sent with Logid "0".
            transactionId = extras.getInt("id", 0)
            fetchReceipt(transactionId)
        }


        imgReceiptClose.setOnClickListener {
            onBackPressed()
        }


        downloadReceipt.setOnClickListener {
            saveReceipt()
        }
        btnReceiptShare.setOnClickListener {
            shareReceipt()
        }
    }

    /**
     * A nested, not inner, class, so it holds the activity explicitly. Headers and form parameters
     * are read from PreferenceStore only when Volley asks for them, at send time.
     */
    class ReceiptRequest(
        url:String,
        val activity: MobileRechargePrintActivity,
        val id:Int,
        l: Response.Listener<String>?,
        el:Response.ErrorListener?
    ) : StringRequest(Method.POST, url, l, el) {


        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()

            // The member id is sent twice: here as the LoginId header, and again as the MemberId
            // form parameter in `getParams`.
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers

        }

        /**
         * Volley's StringRequest encodes this map as the form body of the POST.
         */
        override fun getParams(): MutableMap<String, String>? {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["Logid"] = id.toString()
            return params
        }

    }

    // Clean up cached files
    override fun onDestroy() {
        super.onDestroy()
        clearCache()
    }

    // Deletes shared images older than one hour
    private fun clearCache() {
        try {
            // In the initializer the local name is not yet in scope, so `cacheDir` on the right is
            // the activity's own cache directory.
            val cacheDir = File(cacheDir, "shared_images")
            if (cacheDir.exists()) {
                // Only files whose lastModified is more than 3,600,000 ms old are deleted. A
                // receipt shared ten minutes before `onDestroy` survives until a later
                // `onDestroy`.
                cacheDir.listFiles()?.forEach { file ->
                    if (System.currentTimeMillis() - file.lastModified() > 60 * 60 * 1000) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so a cleanup error never blocks the activity from being
            // destroyed.
            Log.e("CleanupCache", "Error cleaning cache", e)
        }
    }

    private fun fetchReceipt(id:Int){
        Log.d("transactionID",transactionId.toString())
        val url= "https://api.recharge-service.example/api/Masters/Receipt_Recharge"
        // Volley runs both callbacks on the main thread, so they can touch views directly.
        val r = ReceiptRequest(url, activity = this,id, { response: String? ->
            LoadingOverlay.hideLoading(activity)
            Log.d("Bill Fetch",url+"\n"+ response)
            try {
                val jsonArray = JSONArray(response)
                // An empty array makes getJSONObject(0) throw JSONException, which is caught
                // below; the overlay is hidden and an error dialog is shown.
                val c = jsonArray.getJSONObject(0)
                // `length()` counts keys; an empty object `{}` goes to the generic error dialog
                // and the screen stays open.
                if(c.length() > 0){
                    val code = c.optString("Code")
                    val message = c.optString("Message")

                    // Code is compared as a string, so a numeric 200 in the JSON still matches,
                    // because `optString` turns it into "200".
                    if(code == "200"){
                        val amount = c.optString("Rec_amount")
                        binding.artistText.text = c.optString("status1")
                        binding.countText.text = c.optString("Service_type")
                        binding.detailText.text = c.optString("mobileno")
                        binding.labelText.text = c.optString("Service_type")
                        binding.dateText.text = c.optString("Txn_id")
                        binding.tagText.text = c.optString("Txn_id")
                        // With Rec_amount "199", the text becomes the rupees string, a space, then
                        // 199. The line two below gets the same text.
                        binding.durationText.text = "$currency $amount"
                        binding.timeText.text ="${formatAmount(amount.toDouble())} Rupees"
                        binding.infoText.text = "$currency $amount"
                        binding.statusText.text = c.optString("TxnDate")
                        binding.noteText.text = dateFormat.format(Date())
                        val status = c.optString("status1")
                        // The match ignores case and checks for a substring, so "FAILED" and
                        // "Payment failed" both switch the label to red. Any other status leaves
                        // the label's layout text as it is.
                        if(status.lowercase().contains("failed")){
                            tvPaymentStatus.text="Recharged Failed"
                            tvPaymentStatus.setTextColor(ContextCompat.getColor(context,R.color.red))
                        }
                    } else {
                        // A non-200 code shows the server's Message; OK finishes the activity,
                        // since there is no receipt to show.
                        showAlertDialog(
                            "Info",
                            message,
                            R.raw.theme,
                            "OK",
                            "",
                            onPositive = {
                                finish()
                            })

                    }
                } else {
                    showAlertDialog("Error", "Unable to fetch data...try after some time", R.raw.warning, "OK","",onPositive = {})

                }
            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                showAlertDialog("Error", "Unable to fetch data...try after some time", R.raw.warning, "OK","",onPositive = {})
            }
        }, { error: VolleyError? ->
            LoadingOverlay.hideLoading(activity)
            showAlertDialog("Error", "Unable to fetch Details...try again later", R.raw.warning, "OK","",onPositive = {})
        }
        )
        // Each attempt waits up to 30 seconds; the retry count and backoff are Volley's defaults.
        r.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // `!!` throws if the queue manager returns null, before any request is queued.
        RequestQueueManager.getInstance(this)!!.addToRequestQueue(r)
    }

    /**
     * Returns a bitmap the size of the view. A view that was never laid out is first measured with
     * UNSPECIFIED specs, so it takes its wanted size. If the size is still zero, `createBitmap`
     * throws, and the catch-all in `saveReceipt` or `shareReceipt` shows the failure toast.
     */
    @SuppressLint("UseKtx")
    private fun captureView(view: View): Bitmap {
        // Ensure view is measured & laid out
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val backgroundDrawable = view.background
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas)
        } else {
            // With no background, the canvas is filled white so the receipt sits on an opaque base
            // before JPEG encoding.
            canvas.drawColor(Color.WHITE)
        }

        view.draw(canvas)
        return bitmap
    }

    private fun saveReceipt() {
        try {
            val bitmap = captureView(receiptRelative)
            // RELATIVE_PATH exists only from API 29 (Q). Older versions instead write a File into
            // the public Pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveBitmapToMediaStore(bitmap)
            } else {
                saveBitmapToPictures(bitmap)
            }
        } catch (e: Exception) {
            Log.e("DownloadImage", "Error downloading image", e)
            Toast.makeText(context, "Failed to download receipt", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveBitmapToPictures(bitmap: Bitmap) {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageDir = File(directory, "Receipts")
        // `mkdirs` also creates missing parent folders; its result is not checked, so a failure
        // shows up as an IOException when the stream opens.
        if (!imageDir.exists()) imageDir.mkdirs()

        // The name is unique per millisecond; the same pattern is used in the MediaStore branch,
        // but without the extension.
        val fileName = "Receipt_${System.currentTimeMillis()}.jpg"
        val imageFile = File(imageDir, fileName)

        try {
            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }
            // Scanning adds the new file to the media index, so gallery apps list it without a
            // rescan.
            MediaScannerConnection.scanFile(this, arrayOf(imageFile.absolutePath), arrayOf("image/jpeg"), null)
            Toast.makeText(context, "Receipt saved to Pictures/Receipts", Toast.LENGTH_LONG).show()
        } catch (e: IOException) {
            Log.e("SaveImage", "Error saving image", e)
            Toast.makeText(context, "Failed to save receipt", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveBitmapToMediaStore(bitmap: Bitmap) {
        val resolver = contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "Receipt_${System.currentTimeMillis()}")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Receipts")
        }

        // `insert` returns null when the row cannot be created, which leads to the failure toast
        // below.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        uri?.let {
            // When `openOutputStream` returns null, neither toast appears.
            resolver.openOutputStream(it)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                Toast.makeText(context, "Receipt saved to Gallery/Pictures/Receipts", Toast.LENGTH_LONG).show()
            }
        } ?: run {
            Toast.makeText(context, "Failed to save receipt", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareReceipt() {
        try {
            val bitmap = captureView(receiptRelative)
            // Saved to the cache rather than the gallery, so sharing leaves no copy in Pictures;
            // `clearCache` removes it later.
            val imageUri = saveBitmapToCache(bitmap)
            imageUri?.let { uri ->
                launchShareIntent(uri)
            } ?: run {
                Toast.makeText(context, "Failed to create shareable image", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Log.e("ShareImage", "Error sharing image", e)
            Toast.makeText(context, "Failed to share receipt", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveBitmapToCache(bitmap: Bitmap): Uri? {
        try {
            val cacheDir = File(cacheDir, "shared_images")
            if (!cacheDir.exists()) cacheDir.mkdirs()

            // Lower-case "receipt_" tells these cache copies apart from saved gallery images.
            val fileName = "receipt_${System.currentTimeMillis()}.jpg"
            val imageFile = File(cacheDir, fileName)

            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            }

            // Throws IllegalArgumentException when the file is outside the paths set up for this
            // authority; the catch below then returns null, and `shareReceipt` shows "Failed to
            // create shareable image".
            return FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                imageFile
            )
        } catch (e: Exception) {
            Log.e("SaveToCache", "Error saving bitmap to cache", e)
            return null
        }
    }

    private fun launchShareIntent(imageUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            putExtra(Intent.EXTRA_TEXT, "Receipt from ${getString(R.string.app_name)}")
            // Without this grant, the receiving app could not open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // The chooser lists only apps that accept image/jpeg sends; a launch failure is caught
            // and reported as "no apps".
            startActivity(Intent.createChooser(shareIntent, "Share Receipt"))
        } catch (e: Exception) {
            Log.e("ShareIntent", "Error starting share intent", e)
            Toast.makeText(context, "No apps available to share", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides the loading overlay first so it cannot cover the dialog. The dialog cannot be
     * cancelled, so only its buttons close it, and `onPositive` runs before dismissal. Every call
     * in this activity passes an empty `negativeText`, so only the positive button appears. A null
     * `animationRes` skips the animation.
     */
    private fun showAlertDialog(title: String, message: String, animationRes: Int?, positiveText: String, negativeText:String, onPositive: () -> Unit) {
        LoadingOverlay.hideLoading(activity)
        val builder = MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveText, R.drawable.ic_close) { dialog, _ ->
                onPositive.invoke()
                dialog.dismiss()
            }

        if(negativeText.isNotEmpty()){
            builder.setNegativeButton(negativeText,R.drawable.ic_cancel) { dialog, _ ->
                Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        }
        animationRes?.let { builder.setAnimation(it) }
        builder.build().show()
    }
}
