/*
 * Shows the signed-in member's QR code and lets them save or share it. onCreate binds the views
 * and shows a placeholder image, then posts a Volley request. Its response fills the image from a
 * base64 PNG and shows the user code. The Download and Share buttons each draw the qrCard view
 * into a bitmap. Download writes a PNG into the shared Pictures collection, through MediaStore on
 * Android 10 and later or as a file plus a media scan before that. Share writes the PNG under the
 * cache directory and passes a FileProvider URI to a chooser. The loading overlay shown before the
 * request is hidden by whichever branch ends the response or error handling, and the pending
 * request is kept so onDestroy can cancel it.
 */
package com.dornevia.digitalservices.dmr

import com.dornevia.digitalservices.R
import android.app.Activity
import android.app.AlertDialog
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
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import androidx.core.content.ContextCompat
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.io.File
import java.io.FileOutputStream
import org.json.JSONException
import org.json.JSONObject

/**
 * A single screen that requests the QR data once, in onCreate, and turns the card on screen into
 * PNG images on demand.
 */
class MyQrcodeActivity : AppCompatActivity() {

    /**
     * Both context and activity are set to this in onCreate, before fetchMemberQr runs.
     * MemberQrRequest reads activity.context when Volley asks for headers and params, so this
     * order matters.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var btnDownload: MaterialButton
    private lateinit var btnShare: MaterialButton
    private lateinit var tvUserCode: TextView
    private lateinit var tvSubHeading: TextView
    private lateinit var tvExpiryInfo: TextView
    private lateinit var qrImage: ImageView
    private lateinit var qrCard: MaterialCardView
    private lateinit var headerView: View

    /**
     * These four are first assigned in parseQrResponse. Reading them before a response arrives
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var virtualAccountNo: String
    private lateinit var ifscCode: String
    private lateinit var merchantVpa: String
    private lateinit var qrCode: String
    /**
     * Holds a single space until a response supplies UserCode.
     */
    private var userCode: String = " "
    /**
     * Kept only so onDestroy can cancel the request while it is still in flight.
     */
    private var memberQrRequest: MemberQrRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_my_qrcode)

        context = this
        activity = this

        // Views must be bound before the toolbar, listeners and placeholder touch them. The fetch
        // goes last because its callbacks write into those views.
        bindViews()
        setupToolbar()
        setupClickListeners()
        setupQrView()

        fetchMemberQr()
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        btnDownload = findViewById(R.id.btnDownload)
        btnShare = findViewById(R.id.btnShare)
        tvUserCode = findViewById(R.id.tvUserCode)
        tvSubHeading = findViewById(R.id.tvSubHeading)
        tvExpiryInfo = findViewById(R.id.tvExpiryInfo)
        qrImage = findViewById(R.id.ivQrCode)
        qrCard = findViewById(R.id.qrCard)
        headerView = findViewById(R.id.top_base_layout)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.outline_arrow_back_24)
            title = ""
        }
        toolbarTitle.text = getString(R.string.qr_code)
    }

    private fun setupQrView() {
        // Placeholder image, replaced by the Glide load in parseQrResponse when the response
        // carries a code.
        qrImage.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.static_qrcode))

        val message = "QR code for ${getString(R.string.app_name_caps)} use only"
        tvSubHeading.text = message
    }

    private fun setupClickListeners() {
        btnDownload.setOnClickListener { captureAndSave() }
        btnShare.setOnClickListener { shareQrCode() }
    }

    private fun fetchMemberQr() {
        // Shown here and hidden only by parseQrResponse, showResultDialog or handleNetworkError.
        LoadingOverlay.showLoading(activity)

        val url = "https://api.qrportal.example/api/Masters/getMemberQR"
        Log.d("Url", url)

        val request = MemberQrRequest(
            url,
            this,
            Response.Listener { response ->
                parseQrResponse(response)
            },
            Response.ErrorListener { error ->
                handleNetworkError(error)
            }
        )

        // Each attempt waits 30 seconds at first, and Volley's default retry count and backoff
        // multiplier apply after that.
        request.retryPolicy = DefaultRetryPolicy(
            30_000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        // A cancelled Volley request does not deliver to its listeners, so cancelling this one in
        // onDestroy keeps the callbacks off a dead screen.
        memberQrRequest = request
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private fun captureAndSave() {
        val qrView = findViewById<View>(R.id.qrCard)
        if (qrView == null) {
            Toast.makeText(this, "QR code view not found", Toast.LENGTH_SHORT).show()
            return
        }

        // Uses the card's current laid-out size, so the image includes whatever QR drawable Glide
        // has put into qrImage so far.
        val bitmap = createBitmap(qrView.width, qrView.height)
        val canvas = Canvas(bitmap)
        qrView.draw(canvas)

        saveBitmap(bitmap)
    }

    private fun saveBitmap(bitmap: Bitmap) {
        // The millisecond timestamp gives each save its own name, so repeated downloads never
        // overwrite each other.
        val filename = "qr_code_${System.currentTimeMillis()}.png"

        try {
            // RELATIVE_PATH and IS_PENDING exist only from API 29 (Q). Older versions write
            // straight to the public Pictures directory instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(bitmap, filename)
            } else {
                saveToExternalStorage(bitmap, filename)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to save QR code", Toast.LENGTH_SHORT).show()
        }
    }

    private fun saveToMediaStore(bitmap: Bitmap, filename: String) {
        val resolver = contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // A pending entry is hidden from other apps until the flag is cleared below, so a
            // half-written image never shows in the gallery.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // Returns null when the provider cannot create the row, which leads to the failure
        // message.
        val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        val message = if (uri != null) {
            resolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            // Clearing IS_PENDING after the stream is closed publishes the finished image.
            contentValues.clear()
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)

            "QR code saved to gallery"
        } else {
            "Failed to create gallery entry"
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun saveToExternalStorage(bitmap: Bitmap, filename: String) {
        val directory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )

        // Creates Pictures and any missing parents. A failed mkdirs shows up as an exception from
        // FileOutputStream, which saveBitmap catches.
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory, filename)

        FileOutputStream(file).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        }

        // Notify gallery
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.absolutePath),
            arrayOf("image/png"),
            null
        )

        Toast.makeText(this, "QR code saved to gallery", Toast.LENGTH_SHORT).show()
    }

    private fun shareQrCode() {
        val qrView = findViewById<View>(R.id.qrCard)
        if (qrView == null) {
            Toast.makeText(this, "QR code view not found", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // Unlike captureAndSave, this path can measure a view that has zero size and paints a
            // fill behind it.
            val bitmap = viewToBitmap(qrView)
            shareBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Error sharing QR Code", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareBitmap(bitmap: Bitmap) {
        try {
            // getUriForFile needs a FileProvider declared with authority "<package>.fileprovider"
            // whose paths cover cache/images. Otherwise it throws IllegalArgumentException, which
            // the catch below turns into a toast.
            val file = File(cacheDir, "images")
            if (!file.exists()) {
                file.mkdirs()
            }

            val imageFile = File(file, "shared_qr_${System.currentTimeMillis()}.png")

            FileOutputStream(imageFile).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            val imageUri = FileProvider.getUriForFile(
                this,
                "$packageName.fileprovider",
                imageFile
            )

            Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, imageUri)
                putExtra(Intent.EXTRA_TEXT, "Check out my QR code!")
                type = "image/png"
                // Lets the app that receives the share read the content URI without any storage
                // permission.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                // Inside apply, this is the Intent being built. startActivity resolves to the
                // activity, because Intent has no such method.
                startActivity(Intent.createChooser(this, "Share QR Code"))
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Error sharing QR Code", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * When the view has not been laid out yet, it is measured with UNSPECIFIED specs to its
     * natural size and laid out at the origin, so createBitmap gets non-zero dimensions.
     */
    fun viewToBitmap(view: View): Bitmap {
        // Ensure view is measured and laid out
        if (view.width == 0 || view.height == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }

        val bitmap = createBitmap(view.width, view.height)
        val canvas = Canvas(bitmap)

        // Draw background
        val background = view.background
        // With no background drawable, the canvas is filled white before drawing, so the PNG is
        // opaque rather than transparent.
        if (background != null) {
            background.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }

        // Draw view content
        view.draw(canvas)
        return bitmap
    }

    /**
     * Type 1 gets the success icon, and types 2 and 3 get the error icon. Any other value shows a
     * toast and returns with no dialog, but the overlay is already hidden by then.
     */
    private fun showResultDialog(type: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)

        val builder = AlertDialog.Builder(context)

        when (type) {
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name_caps)
                    .setIcon(R.drawable.ic_dialog_success)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
            }
            2, 3 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name_caps)
                    .setIcon(R.drawable.ic_dialog_error)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
            }
            else -> {
                Toast.makeText(context, "Invalid Type", Toast.LENGTH_SHORT).show()
                return
            }
        }

        val dialog = builder.create()
        // The dialog cannot be cancelled, so the only way to dismiss it is the OK button.
        dialog.setCancelable(false)
        dialog.show()
    }

    // Volley Request Class
    class MemberQrRequest(
        url: String,
        private val activity: MyQrcodeActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Built fresh on each call from PreferenceStore. The login type is turned into a string
         * because header values must be strings.
         */
        override fun getHeaders(): MutableMap<String, String> = HashMap<String, String>().apply {
            val context = activity.context
            put("HeaderAuthName", PreferenceStore.getAuthName(context))
            put("LoginType", PreferenceStore.getLoginAs(context).toString())
            put("LoginId", PreferenceStore.getMemberId(context))
        }

        /**
         * For a POST, Volley's default getBody form-encodes this map, so the body carries just
         * MemberId.
         */
        override fun getParams(): MutableMap<String, String> = HashMap<String, String>().apply {
            val context = activity.context
            put("MemberId", PreferenceStore.getMemberId(context))
        }
    }

    /**
     * A member extension whose receiver is this activity, so isFinishing, the lateinit fields and
     * the views all refer to the same screen.
     */
    private fun MyQrcodeActivity.parseQrResponse(response: String) {
        // Reset before parsing, so the lateinit fields are initialized even when parsing fails or
        // the table is empty.
        virtualAccountNo = ""
        ifscCode = ""
        merchantVpa = ""
        qrCode = ""

        Log.d("Virtual Response", response)

        try {
            val jsonObject = JSONObject(response)
            // A missing "Table" key throws JSONException and ends in the catch below. Only the
            // first row of the array is read.
            val jsonArray = jsonObject.getJSONArray("Table")

            if (jsonArray.length() == 0) {
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "No QR code data available", Toast.LENGTH_SHORT).show()
                return
            }

            val item = jsonArray.getJSONObject(0)

            // optString returns "" for a missing key. On Android it returns the text "null" for a
            // JSON null, which is why qrCode is checked against both.
            virtualAccountNo = item.optString("VirtualAccountNo")
            ifscCode = item.optString("IFSCCode")
            merchantVpa = item.optString("MerchantVPA")
            userCode = item.optString("UserCode")
            qrCode = item.optString("QrCode")

            if (qrCode == "null" || qrCode.isEmpty()) {
                // No dialog is shown on a screen that is finishing or destroyed; the overlay is
                // only hidden.
                if (isFinishing || isDestroyed) {
                    LoadingOverlay.hideLoading(activity)
                } else {
                    showResultDialog(3, "Your Card Service may not be active")
                }
            } else {
                // Wrapping the bare base64 text in a data URI lets Glide decode it as a PNG.
                val base64Image = "data:image/png;base64,$qrCode"

                // Glide.with throws IllegalArgumentException for a destroyed activity, so the load
                // is skipped in that case.
                if (!isFinishing && !isDestroyed) {
                    Glide.with(context)
                        .asDrawable()
                        .load(base64Image)
                        .into(qrImage)
                }

                tvUserCode.text = userCode
                // The expiry text is shown only when a code was actually loaded.
                tvExpiryInfo.visibility = View.VISIBLE

                LoadingOverlay.hideLoading(activity)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Error parsing data: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun MyQrcodeActivity.handleNetworkError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        // When the error has no message, the string template prints "null".
        Toast.makeText(context, "Network error: ${error.message}", Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Cancelling here means neither listener runs after the views are gone.
        memberQrRequest?.cancel()
        memberQrRequest = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            // Sends the toolbar's up arrow through the normal back handling.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
