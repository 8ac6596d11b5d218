/*
 * Shows the member's virtual bank account and UPI QR code, and lets the member copy, share or save
 * them. onCreate wires the views and click handlers, then fetchVirtualAccount posts the encrypted
 * member id in a coroutine, copies the first JSON element into the mutable account properties and
 * labels, and loads the QR image with Glide. shareAccountDetails and the copy action read those
 * properties and labels, so they hold empty values until a fetch succeeds. The QR save and share
 * paths render linearLayoutVirtual through capture, which needs the layout to be measured first.
 * When the account number or UPI id is missing, a button appears that calls
 * generateVirtualAccount; a "200" reply restarts this activity, so the fetch runs again.
 */
package com.dornevia.digitalservices.activity.member_activities

import app.ui.binding.ProfileFormBinding
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import app.network.ApiClient
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dornevia.digitalservices.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as View.OnClickListener only for the two QR icons, which register `this`; every other
 * button uses its own lambda.
 */
class VirtualAccount : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ProfileFormBinding
    /**
     * Both are lazy aliases for this activity; the nested VirtualAccountRequest reaches
     * hostContext through its account reference.
     */
    val hostContext: Context by lazy { this }
    val hostActivity: Activity by lazy { this }

    lateinit var headerIcon: ImageView
    lateinit var qrImage: ImageView
    lateinit var headMemberName: TextView
    lateinit var downloadImageView: ImageView
    lateinit var saveImageView: ImageView
    lateinit var linearLayoutVirtual: LinearLayout
    /**
     * These start empty and are overwritten only by a successful fetch; sharing and the
     * generate-button check read them.
     */
    var accountNumber=""
    var ifscCode=""
    var upiId=""
    var qrCodeUrl=""
    var bankName=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        headerIcon=findViewById(R.id.adminImageHeader)
        qrImage=findViewById(R.id.qrCodeBackgroundImage)
        // Shows blank_page until Glide replaces it with the fetched QR bitmap.
        qrImage.setImageDrawable(ContextCompat.getDrawable(hostContext, R.drawable.blank_page))
        downloadImageView=findViewById(R.id.qr_download_image)
        saveImageView=findViewById(R.id.qr_save_image)
        linearLayoutVirtual=findViewById(R.id.linearLayoutVirtual)
        headMemberName=findViewById(R.id.headMemberName)
        binding.iconFourth.setOnClickListener {
            copyUpiId()
        }
        downloadImageView.setOnClickListener(this)
        saveImageView.setOnClickListener(this)
        binding.iconThird.setOnClickListener {
            shareAccountDetails()
        }
        // On API 24 and up, fromHtml is called with FROM_HTML_MODE_COMPACT; older devices use the
        // flagless overload, which newer APIs deprecate.
        val paintText="Receive using "+hostContext.getText(R.string.app_name)+" or any UPI App"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.labelSeventeenth.text = Html.fromHtml("<font color=#2bb1ff>$paintText</font>",Html.FROM_HTML_MODE_COMPACT)
        } else {
            binding.labelSeventeenth.text = Html.fromHtml("<font color=#2bb1ff>$paintText</font>")
        }
        // bankName is still empty at this point, so this leaves the label blank until
        // fetchVirtualAccount sets it from the response.
        binding.labelFourteenth.text=bankName
        binding.inputFirst.setText(PreferenceStore.getMemberName(hostContext))
        binding.labelFourth.text=hostContext.getString(R.string.app_name)+" Account Number"
        // fetchVirtualAccount shows the overlay again and hides it once a response or an exception
        // comes back.
        LoadingOverlay.showLoading(hostActivity)
        fetchVirtualAccount()

        binding.saveButton.setOnClickListener {
            // The cast works on the BitmapDrawable the ImageView holds after Glide's asBitmap
            // load; any other drawable type throws ClassCastException here.
            val drawable:Drawable=qrImage.drawable
            val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
            saveBitmapToStorage(bitmap,"MyQrCode")
        }
        binding.iconFifth.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.labelNinth.text=PreferenceStore.getMemberName(hostContext)
        binding.labelSixteenth.text=PreferenceStore.getMemberName(hostContext)
        // Starts hidden; fetchVirtualAccount shows it only when the account number or UPI id comes
        // back empty or "null".
        binding.iconSeventh.visibility=View.GONE
        binding.iconSeventh.setOnClickListener {
            // Only a stored KYC value of exactly 1 lets the generate request go out; any other
            // value just shows a toast.
            if (PreferenceStore.getKycApproved(hostContext)==1){
                generateVirtualAccount()
            }else{
                Toast.makeText(hostContext,"Complete you kyc first",Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onPause() {
        super.onPause()
    }


    /**
     * Writes a JPEG at quality 90 to <external storage>/<app name>/filename, replacing any
     * existing file. Failures are logged and reported to the user with a toast.
     */
    private fun saveBitmapToStorage(bitmap:Bitmap, filename:String){
        // The folder is the external storage root plus the app name. The mkdirs result is not
        // checked, so a folder that cannot be made shows up as an exception in the try. The
        // filename is used as given, with no extension added.
        val external_storage_path = Environment.getExternalStorageDirectory().toString()+
                "/" +hostContext.getString(R.string.app_name)
        var file=File(external_storage_path)
        file.mkdirs()
        var imageFile= File(file, filename)
        try {
            // createNewFile returns false rather than failing when the file exists, and
            // FileOutputStream without append truncates it, which is how an old file gets
            // replaced.
            imageFile.createNewFile()
            var fileOutputStream =FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG,90,fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(hostContext,"QrCode Downloaded",Toast.LENGTH_SHORT).show()
        }catch (e:Exception){
            e.printStackTrace()
            Log.d("Error",e.toString())
            Toast.makeText(hostContext,"Download failed",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Renders the whole linearLayoutVirtual, not only the QR image. It inserts a new MediaStore
     * row with only a title and MIME type, so each successful tap adds another gallery image.
     */
    private fun saveQrToGallery() {
        qrImage.buildDrawingCache()
        qrImage.getDrawingCache()
        val bitmapFull = capture(linearLayoutVirtual)

        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.TITLE, "title")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // insert can return null; the !! below then throws NullPointerException, which the catch
        // writes to stderr without a toast.
        val url: Uri? = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            val outputStream: OutputStream? = contentResolver.openOutputStream(url!!)
            if (outputStream != null) {
                bitmapFull.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream!!.close()
            Toast.makeText(hostContext,"QrCode Downloaded",Toast.LENGTH_SHORT).show()
            // After a write the download icon is disabled and re-enabled five seconds later, so
            // quick repeated taps cannot insert duplicates.
            downloadImageView.isEnabled=false
            disableDownloadTemporarily()
        } catch (e: Exception) {
            System.err.println(e.toString());
        }
    }
    private fun disableDownloadTemporarily(){
        // 5000 ms in total with 1000 ms ticks; the ticks do nothing and only onFinish re-enables
        // the icon.
        val timer = object: CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {  }
            override fun onFinish() { downloadImageView.isEnabled=true }
        }
        timer.start()
    }

    override fun onClick(v: View) {
        // Dispatches on the view id; ids other than the two QR icons fall through with no action.
        when (v.id) {
            R.id.qr_download_image -> {
                saveQrToGallery()
            }
            R.id.qr_save_image -> {
                // Both share paths run only after Dexter reports READ_EXTERNAL_STORAGE as granted.
                Dexter.withContext(hostContext)
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(object : PermissionListener {
                        override fun onPermissionGranted(response: PermissionGrantedResponse) {
                            // Above API 29 the capture goes through MediaStore. On 29 and below it
                            // is written under app-specific storage and shared by its content URI.
                            if (Build.VERSION.SDK_INT> Build.VERSION_CODES.Q)
                                shareQrFromGlide()
                            else
                                saveAndShareQr()
                        }
                        override fun onPermissionDenied(response: PermissionDeniedResponse) {
                            // A denial that is not permanent is silent; tapping again asks once
                            // more.
                            if (response.isPermanentlyDenied){
                                Toast.makeText(hostContext,"permission denied by user",Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest,token: PermissionToken) {
                            // Continues straight to the system prompt without showing any
                            // rationale.
                            token.continuePermissionRequest()
                        }
                    }).check()
            }
        }
    }

    /**
     * Hides both icons and shows headMemberName before capture, so the shared image carries the
     * name and not the buttons.
     */
    private fun shareQrFromGlide() {
        findViewById<View>(R.id.qr_download_image).visibility = View.GONE
        findViewById<View>(R.id.qr_save_image).visibility = View.GONE
        headMemberName.visibility= View.VISIBLE
        // The bitmap is already rendered when it is handed to Glide. The callback stores it with
        // MediaStore.insertImage and shares the returned content URI string as the stream.
        Glide.with(hostContext)
            .asBitmap()
            .load(capture(linearLayoutVirtual))
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap,transition: Transition<in Bitmap>?) {
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    // The text extra is empty, so only the image carries content.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "")
                    val path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null)
                    Log.i("quoteswahttodo","is onresoursereddy"+ path)
                    val imageUri = Uri.parse(path)
                    sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                    sendIntent.setType("image/*")

                    startActivity(Intent.createChooser(sendIntent, "Share image via..."))
                }
            })
        // The capture is taken when load() is called, so the icons can be shown again now.
        findViewById<View>(R.id.qr_download_image).visibility = View.VISIBLE
        findViewById<View>(R.id.qr_save_image).visibility = View.VISIBLE
    }



    /**
     * Builds a plain-text message from the stored member name, the fetched account fields and the
     * bank label; before a successful fetch the account fields are empty strings.
     */
    private fun shareAccountDetails() {

        val name=PreferenceStore.getMemberName(hostContext)
        val accNo=accountNumber
        val ifsc=ifscCode
        // Read from the label, which fetchVirtualAccount fills from the BankName field.
        val text=binding.labelFourteenth.text
        val upi=upiId
        val shareBody = "Hi There!\n\n" +
                "Here are my "+hostContext.getString(R.string.app_name)+" Bank account details:\n" +
                "Name - "+name+"\n" +
                "Account Number- "+accNo+"\n"+
                "IFSC  - "+ifsc+"\n"+
                "Bank Name - "+text+"\n"+
                "UPI ID - "+upi+"\n\n"+
        "Experience the revolutionary banking with me at "+hostContext.getString(R.string.app_name)


        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)))
    }

    /**
     * lifecycleScope cancels the coroutine when the activity is destroyed and runs on the main
     * dispatcher, so the view updates below run on the UI thread.
     */
    private fun fetchVirtualAccount(){
        lifecycleScope.launch {

            LoadingOverlay.showLoading(hostActivity)

            val apiService = ApiClient.getMemberService()

            // Sends the member id as an encrypted raw payload, whereas generateVirtualAccount
            // sends it as a form param with session headers.
            val encryptedBody = RequestEncryptor.buildEncryptedBody(
                mapOf("MemberId" to PreferenceStore.getMemberId(hostContext))
            )

            try {
            // Errors thrown by this call are caught by the catch below.
            val response = apiService.postRawPayloadWithUrl(
                url = "https://api.portal.example/api/Masters/V1_getVirtualAccountDetails_Ver2",
                request = encryptedBody
            )

            // Hides the overlay as soon as any response arrives, whether or not it succeeded.
            LoadingOverlay.hideLoading(hostActivity)


                if (response.isSuccessful) {
                    // A null body becomes "", which takes the "no data found" branch with no
                    // toast.
                    val jsonString = response.body()?.string() ?: ""
                    if (jsonString.isNotEmpty()) {
                        // The body must be a JSON array, and only element 0 is read; an empty
                        // array makes getJSONObject(0) throw JSONException, which the catch turns
                        // into the generic toast.
                        val jsonArray = JSONArray(jsonString)
                        val jsonObject = jsonArray.getJSONObject(0)
                       // optString returns "" for a missing key and "null" for a JSON null, which
                       // is why the check below compares against both.
                       accountNumber=jsonObject.optString("VirtualAccountNo")
                        ifscCode=jsonObject.optString("IFSCCode")
                        upiId=jsonObject.optString("MerchantVPA")
                        qrCodeUrl=jsonObject.optString("QrCode")
                        bankName=jsonObject.optString("BankName")
                        binding.inputFourth.setText(accountNumber)
                        binding.inputSecond.setText(ifscCode)

                        if (jsonArray.length()!=0) {
                            binding.labelEleventh.setText(accountNumber)
                            binding.labelEighteenth.setText(ifscCode)
                            binding.labelTwentieth.setText(upiId)
                            binding.labelThirteenth.setText(upiId)
                            binding.labelFourteenth.setText(bankName)
                            Glide.with(hostContext)
                                .asBitmap()
                                .load(qrCodeUrl)
                                .into(qrImage)
                            LoadingOverlay.hideLoading(hostActivity)
                            // Example: VirtualAccountNo "A1" with MerchantVPA null gives upiId
                            // "null", so the generate button shows; it stays hidden only when both
                            // values are real.
                            if(accountNumber==""  || accountNumber=="null" || upiId==null ||  upiId=="" || upiId=="null"){
                                binding.iconSeventh.visibility=View.VISIBLE
                            }else{
                                binding.iconSeventh.visibility=View.GONE
                            }
                        }else{
                            LoadingOverlay.hideLoading(hostActivity)
                            Toast.makeText(hostContext,"Something went wrong",Toast.LENGTH_SHORT).show()
                        }

                    } else {
                        ToastHelper.logDebug("no data found")
                    }

                } else {
                    // On a non-2xx status the code is logged and the properties keep their
                    // previous values.
                    ToastHelper.logDebug(response.code().toString())
                    Toast.makeText(hostContext,"Something went wrong",Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Catches network failures from the call as well as JSON parsing errors, hides the
                // overlay and shows the generic toast.
                ToastHelper.logDebug(e.message.toString())
                LoadingOverlay.hideLoading(hostActivity)
                Toast.makeText(hostContext,"Something went wrong",Toast.LENGTH_SHORT).show()
            }
        }
    }

    // POST request that sends the member id with the session headers
    class VirtualAccountRequest(
        url: String,
        private val account: VirtualAccount,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            // Headers come from SessionHeaders for the owning activity's context.
            return SessionHeaders.buildHeaders(account.hostContext)
        }

        /**
         * Volley sends these params as a form-encoded POST body.
         */
        override fun getParams(): MutableMap<String, String> = hashMapOf(
            "MemberId" to PreferenceStore.getMemberId(account.hostContext)
        )
    }

    private fun generateVirtualAccount() {
        val url = "https://api.portal.example/api/Masters/Generate_MemberVirtualAccount"
        Log.d("Url", url)
        val request = VirtualAccountRequest(
            url,
            this,
            { response ->
                try {
                    // The reply must be a JSON object. Code is compared as a string, and optString
                    // turns a numeric 200 into "200", so both forms match.
                    val jsonObject = JSONObject(response)
                    val code = jsonObject.optString("Code")
                    val message = jsonObject.optString("Message")
                    if (code == "200") {
                        // Starts a fresh instance and finishes this one, so onCreate runs again
                        // and fetches the newly generated account.
                        startActivity(Intent(hostContext, VirtualAccount::class.java))
                        finish()
                    } else {
                        // Any other code shows the server Message in dialog type 3, with a
                        // notification icon and an OK button.
                        showResultDialog(0, 3, message)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(hostActivity)
                    e.printStackTrace()
                }
            },
            { error: VolleyError ->
                Toast.makeText(hostContext, "Error : $error", Toast.LENGTH_SHORT).show()
                LoadingOverlay.hideLoading(hostActivity)
            }
        )
        // Each attempt waits up to 30 seconds; the retry count and backoff use Volley's defaults.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    companion object {
        /**
         * Draws a view into a new ARGB_8888 bitmap at its current size. The view must be non-null
         * and laid out, because a width or height of 0 makes createBitmap throw
         * IllegalArgumentException.
         */
        fun capture(view: View?): Bitmap {
            val bitmap = Bitmap.createBitmap(view!!.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Draw background if available
            val bgDrawable = view.background
            if (bgDrawable != null) {
                bgDrawable.draw(canvas)
            } else {
                // JPEG output has no alpha channel, so the canvas is filled white first wherever
                // the view has no background.
                canvas.drawColor(Color.WHITE)
            }

            view.draw(canvas)
            return bitmap
        }
    }


    /**
     * Writes the capture to a folder named after the app inside app-specific external files, then
     * shares it through FileProvider with a read grant.
     */
    private fun saveAndShareQr() {
        findViewById<View>(R.id.qr_download_image).visibility = View.GONE
        findViewById<View>(R.id.qr_save_image).visibility = View.GONE
        headMemberName.visibility= View.VISIBLE
        // getExternalFilesDir returns null when the storage is unavailable, and requireNonNull
        // then throws NullPointerException.
        val root = Objects.requireNonNull(hostContext.getExternalFilesDir(hostContext.getString(R.string.app_name))).toString()
        val myDir = File(root)
        if (!myDir.exists()) {
            // If the folder cannot be created, the method returns without writing or sharing
            // anything.
            if (!myDir.mkdirs()) {
                return
            }
        }
        // The pattern yields 14 digits down to the second, so two captures within the same second
        // get the same name and the second overwrites the first.
        val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageName = "img" + timeStamp + ".jpeg"
        val imagePath = myDir.absolutePath + "/" + imageName
        val imageFile = File(imagePath)
        try {
            val fos = FileOutputStream(imageFile)
            capture(linearLayoutVirtual).compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val sendIntent= Intent(Intent.ACTION_SEND)
        // The authority must match a FileProvider declared as "<package>.fileprovider" whose paths
        // cover this folder; otherwise getUriForFile throws IllegalArgumentException.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.fileprovider", imageFile))
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.setType("image/*")
        startActivity(Intent.createChooser(sendIntent,"Select"))
        findViewById<View>(R.id.qr_download_image).visibility = View.VISIBLE
        findViewById<View>(R.id.qr_save_image).visibility = View.VISIBLE
    }

    private fun copyUpiId() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the text shown in labelThirteenth, which fetchVirtualAccount fills with the UPI
        // id, rather than reading the upiId property.
        val clip = ClipData.newPlainText("text", binding.labelThirteenth.text)
        clipboard.setPrimaryClip(clip) // Set the clipdata
        Toast.makeText(hostContext, "copied !", Toast.LENGTH_SHORT).show()
    }
    /**
     * Result 1 gives a Yes/No dialog, 2 an OK dialog with the good icon, and 3 an OK dialog with
     * the notification icon; any other value returns without showing anything. This activity
     * passes only 3.
     */
    private fun showResultDialog(bankId: Int, result: Int, msg: String): Unit {
        val dial = android.app.AlertDialog.Builder(hostContext)
        when (result) {
            2 -> {
                dial.setMessage(msg).setTitle(R.string.app_name).setIcon(R.drawable.baseline_gpp_good_24).setPositiveButton("OK", DialogInterface.OnClickListener { _, _ ->
                })
            }

            3 -> {
                dial.setMessage(msg).setTitle(R.string.app_name).setIcon(R.drawable.baseline_notifications_none_24).setPositiveButton("OK", null)
            }

            1 -> {
                dial
                    .setMessage(msg).setTitle(R.string.app_name).setIcon(R.drawable.baseline_gpp_good_24)
                    .setPositiveButton("Yes ! Activate it", DialogInterface.OnClickListener { _, _ -> })
                    .setNegativeButton("No", null)
            }

            else -> return
        }
        // The result of create() is discarded; show() builds a new dialog from the builder, so the
        // cancelable flag set afterwards still applies to the one displayed.
        dial.create()
        dial.setCancelable(true)
        dial.show()
    }
}
