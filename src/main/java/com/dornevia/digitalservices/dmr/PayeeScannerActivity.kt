/*
 * Lets the user pick a payee by scanning a code with the camera or by typing it, then looks that
 * code up on the backend and opens the matching payment screen. The integer extra "code", held in
 * payeeCode, picks the route: 2 and 3 go to the shop lookup, and other values go to the referral
 * lookup (typed input accepts 1, 4 and 5; scans accept 1 and 5). Both lookups are Volley POST
 * requests. Their listeners hide the loading overlay, parse the JSON, and either start the next
 * activity or show a type-4 dialog whose OK restarts the camera preview. The lookups, the dialogs
 * and the lifecycle methods share the fields payeeCode, userId and flashlightOn.
 */
package com.dornevia.digitalservices.dmr

import com.dornevia.digitalservices.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.Result
import androidx.core.content.ContextCompat
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helpers.SessionHeaders

class PayeeScannerActivity : AppCompatActivity() {

    /**
     * context and activity both point at this activity and are assigned at the start of onCreate.
     * The dialogs, toasts, overlay calls and the nested request classes all read them.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity

    private lateinit var codeScanner: CodeScanner
    private lateinit var scannerView: CodeScannerView
    private lateinit var flashlightButton: ImageView
    private lateinit var infoText: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var contentView: View
    /**
     * Stays 0 when the activity starts without extras. A typed code then gets the type-3 dialog,
     * which finishes the activity, and a scan that does not contain "upi" matches no branch in
     * handleScanResult.
     */
    private var payeeCode = 0
    private var flashlightOn = false

    private lateinit var codeEditText: TextInputEditText
    private lateinit var submitButton: MaterialButton
    private lateinit var codeTextLayout: TextInputLayout

    private lateinit var cameraManager: CameraManager
    /**
     * Stays null if the camera list cannot be read; onPause then skips turning the torch off.
     */
    private var cameraId: String? = null
    /**
     * Must match the check in onRequestPermissionsResult so that only this activity's camera
     * request is handled there.
     */
    private val CAMERA_REQUEST_CODE = 101

    private var ShopCode:String=""
    private var ShopName:String=""
    /**
     * Overwritten by each lookup response. "0" is treated as no payee found.
     */
    private var userId: String="0"
    private var transfer:String=""

    /**
     * Must run after bindViews, because it writes to codeTextLayout. If there are no extras, the
     * hint set in the layout is kept.
     */
    private fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            payeeCode = extras.getInt("code", 0)
            transfer = extras.getString("transfer", "")

            // Hint text depends on the payee type
            when (payeeCode) {
                // Payee codes 2 and 3 identify shops; any other code, including 0, is looked up as
                // a mobile number.
                2, 3 -> codeTextLayout.hint = "Enter Shop Code"
                else -> codeTextLayout.hint = "Enter Mobile Number"
            }
        }
    }

    /**
     * Reading cameraIdList[0] throws when the device reports no cameras. The catch hides the flash
     * controls, so the toggle cannot be reached. cameraId is used only by onPause; the toggle
     * itself goes through codeScanner.
     */
    private fun initFlashlight() {
        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            cameraId = cameraManager.cameraIdList[0]
        } catch (e: Exception) {
            Log.e("Flashlight", "Failed to get camera ID", e)
            findViewById<View>(R.id.flashContainer).visibility = View.GONE
        }
        flashlightOn = false
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        scannerView = findViewById(R.id.scanner_view)
        flashlightButton = findViewById(R.id.btFlash)
        infoText = findViewById(R.id.tvInfo)
        contentView = findViewById(R.id.rlContent)
        codeEditText = findViewById(R.id.etMobileNo)
        submitButton = findViewById(R.id.btSend)
        codeTextLayout = findViewById(R.id.panLayout)
    }

    private fun handleScanResult(text: String) {
        when {
            text.contains("upi") -> {
                showMessageDialog(
                    4, "Oops! not a valid code"
                )
            }

            payeeCode == 1 || payeeCode == 5 -> {
                fetchReferralId(text, payeeCode)
            }

            payeeCode == 2 || payeeCode == 3 ->{
                fetchShopDetails(text)
            }
        }
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult under CAMERA_REQUEST_CODE.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_REQUEST_CODE
        )
    }

    private fun setClickListeners() {
        // Scanner view click to start scanning
        scannerView.setOnClickListener { view ->
            onScannerViewClick(view)
        }

        // Flashlight button click
        flashlightButton.setOnClickListener { view ->
            onFlashlightClick(view)
        }

        // Submit button click
        submitButton.setOnClickListener { view ->
            onSubmitClick(view)
        }

    }

    // Individual click handler methods
    private fun onScannerViewClick(view: View) {
        // Tapping the view restarts the preview after single-scan mode has stopped it on a decode.
        codeScanner.startPreview()
    }

    private fun onFlashlightClick(view: View) {
        toggleFlashlight()
    }

    private fun onSubmitClick(view: View) {
        // Both lookups only queue a request and return, so the button is enabled again as soon as
        // the request has been queued, not when the response arrives.
        view.isEnabled = false

        // Trimming makes whitespace-only input count as empty, so it gets the "Code Required!"
        // dialog.
        val code = codeEditText.text.toString().trim()
        if (code.isNotEmpty()) {
            when (payeeCode) {
                2, 3 -> fetchShopDetails(code)
                // Unlike a scan, typed input also accepts payee code 4, and it is routed to the
                // referral lookup.
                1, 4, 5 -> fetchReferralId(code, payeeCode)
                else -> showMessageDialog(3, "Unable to connect...retry")
            }
        } else {
            showMessageDialog(4, "Code Required!")
        }

        view.isEnabled = true  // Reset after operation
    }

    /**
     * Only asks when the permission is missing. The scanner is set up straight afterwards either
     * way, and onResume starts the preview.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission()
        }
    }

    /**
     * Uses single-scan mode, so each decode stops the preview. The preview is restarted by tapping
     * the view, by the OK of a type-4 dialog, or by onResume.
     */
    private fun setupCodeScanner() {
        val options = CodeScanner.ALL_FORMATS
        codeScanner = CodeScanner(this, scannerView)
        codeScanner.setCamera(-1)
        codeScanner.setFormats(options)
        codeScanner.setAutoFocusMode(AutoFocusMode.SAFE)
        codeScanner.setScanMode(ScanMode.SINGLE)
        codeScanner.setAutoFocusEnabled(true)
        // flashlightOn is still false here, because initFlashlight runs later in onCreate.
        codeScanner.setFlashEnabled(flashlightOn)
        codeScanner.setDecodeCallback { result -> onDecodeResult(result) }
        codeScanner.setErrorCallback { error -> onScanError(error) }
    }

    private fun onDecodeResult(result: Result) {
        // The scanner's callbacks are wrapped in runOnUiThread so that the dialogs, toasts and
        // request setup that follow run on the main thread.
        runOnUiThread {
            handleDecodedResult(result)
        }
    }

    private fun handleDecodedResult(result: Result) {
        Log.d("QRScanResult", result.text)
        vibrateDevice()
        // The raw decoded text is passed on unchanged; handleScanResult does not trim it.
        handleScanResult(result.text)
    }

    private fun onScanError(error: Throwable) {
        runOnUiThread {
            showCameraError(error)
        }
    }

    private fun showCameraError(error: Throwable) {
        // If error.message is null, the string concatenation shows "Camera error: null".
        Toast.makeText(context, "Camera error: " + error.message, Toast.LENGTH_LONG).show()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener { view ->
            onToolbarNavigate(view)
        }
    }

    private fun onToolbarNavigate(view: View) {
        // The toolbar's up arrow behaves like the system back action.
        onBackPressed()
    }

    private fun ignoreDialogClick(di: DialogInterface, i: Int) {
        // Do nothing
    }

    private fun finishOnDialogOk(di: DialogInterface, i: Int) {
        finish()
    }

    /**
     * Used by the type-4 dialogs, so dismissing an error brings the scanner back to life for
     * another attempt.
     */
    private fun restartScanningOnDialog(di: DialogInterface, i: Int) {
        codeScanner.startPreview()
    }

    /**
     * The dialog cannot be cancelled, so the user must either request the permission again or
     * leave. "Grant" goes back through onRequestPermissionsResult, which can show this dialog
     * again.
     */
    private fun showPermissionRationale() {
        AlertDialog.Builder(this)
            .setTitle("Camera Permission Required")
            .setMessage("This app needs camera permission to scan QR codes. Please grant this permission to continue.")
            .setPositiveButton("Grant") { dialog, which -> onGrantPermissionClick(dialog, which) }
            .setNegativeButton("Exit") { dialog, which -> onExitPermissionClick(dialog, which) }
            .setCancelable(false)
            .show()
    }

    private fun onGrantPermissionClick(dialog: DialogInterface, which: Int) {
        requestCameraPermission()
    }

    private fun onExitPermissionClick(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun toggleFlashlight() {
        // The state is flipped first, so the icon and the toast below both describe the new state.
        // For example, off becomes on, the icon becomes ic_flash_on and the toast reads
        // "Flashlight ON".
        flashlightOn = !flashlightOn
        codeScanner.setFlashEnabled(flashlightOn)

        // Update the icon based on state
        flashlightButton.setImageResource(
            if (flashlightOn) R.drawable.ic_flash_on
            else R.drawable.ic_flash_off
        )

        // Show feedback to user
        val message = if (flashlightOn) "Flashlight ON" else "Flashlight OFF"
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Posts the code as MemberCode and expects an object whose "Table" array holds the result in
     * its first element. On success it starts SendMoneyUserCode but does not finish this activity,
     * unlike fetchShopDetails.
     */
    private fun fetchReferralId(code: String, payee: Int) {
        LoadingOverlay.showLoading(activity)
        val url = "https://backend.example/api/Masters/GetReferralId_New"
        Log.d("ReferralUrl", url)

        val mActivity = this@PayeeScannerActivity
        val mContext = this@PayeeScannerActivity

        val eReferralID = Response.Listener<String> { response ->
            LoadingOverlay.hideLoading(mActivity)
            Log.d("UrlReferral", response)

            try {
                val jsonObject = JSONObject(response)
                // getJSONArray and getJSONObject(0) throw JSONException if "Table" is missing or
                // empty; the catch turns that into the "Error processing data" dialog.
                val tableArray = jsonObject.getJSONArray("Table")
                val responseObject = tableArray.getJSONObject(0)

                val MessageType = responseObject.optInt("MessageType")
                val Message = responseObject.optString("Message")
                userId = responseObject.optString("ReferralId")
                val Refname = responseObject.optString("RefraralName")

                Log.d("ReferralID", userId)

                // Both conditions must hold. For example, MessageType 1 with ReferralId "1234"
                // opens the payment screen, while MessageType 1 with "0", or a missing MessageType
                // (read as 0), shows "Member Not Found".
                if (MessageType == 1 && userId != "0") {
                    Log.d("fetchResponse", "Member Found")
                    Log.d("userId", userId)
                    Log.d("payeeCode", payee.toString())
                    Log.d("userCode", code)

                    val intent = Intent(mContext, SendMoneyUserCode::class.java)
                    intent.putExtra("userId", userId)
                    intent.putExtra("payeeCode", payee)
                    intent.putExtra("userCode", code)
                    startActivity(intent)
                } else {
                    showMessageDialog(4, "Member Not Found")
                }
            } catch (e: JSONException) {
                // showMessageDialog hides the overlay as well; hiding it here keeps the order
                // explicit.
                LoadingOverlay.hideLoading(mActivity)
                e.printStackTrace()
                showMessageDialog(4, "Error processing data")
            }
        }

        val errorRefId = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(mActivity)
            showMessageDialog(4, "Network error: ${error.message}")
        }

        val eRequest = ReferralRequest(url, code, this@PayeeScannerActivity, eReferralID, errorRefId)
        // Sets a 10000 ms initial timeout together with Volley's default retry count and backoff
        // multiplier.
        eRequest.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(mContext).addToRequestQueue(eRequest)
    }

    // Request class
    class ReferralRequest(
        url: String,
        private val code: String,
        private val activity: PayeeScannerActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Method.POST, url, listener, errorListener) {

        /**
         * ReferralRequest is a nested class, not an inner one, so it receives the activity
         * explicitly in order to reach its context for the session headers.
         */
        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String?> {
            return SessionHeaders.buildHeaders(activity.context)
        }

        @Throws(AuthFailureError::class)
        override fun getParams(): Map<String, String> {
            // StringRequest sends these params as the form body of the POST.
            return mapOf("MemberCode" to code)
        }
    }


    /**
     * Unlike the referral lookup, the response here is a top-level JSON array. The first element
     * is used, and an empty array means the code is invalid.
     */
    private fun fetchShopDetails(code: String) {
        LoadingOverlay.showLoading(activity)
        Log.d("MemberId", PreferenceStore.getMemberId(this@PayeeScannerActivity))
        Log.d("ShopCode", code)
        val urlWithID = "https://backend.example/api/Masters/GetShopCode_Details"
        val eReferralID = Response.Listener<String> { response ->
            Log.d("GetShopCode_Details", response)
            try {
                val jsonArray = JSONArray(response)
                if (jsonArray.length() > 0) {
                    LoadingOverlay.hideLoading(activity)
                    val responseObject = jsonArray.getJSONObject(0)
                    // optInt returns 0 when ShopId is missing, so userId becomes "0" and the code
                    // is rejected. For example, ShopId 57 gives userId "57".
                    userId = responseObject.optInt("ShopId").toString()
                    ShopCode = responseObject.optString("ShopCode")
                    ShopName= responseObject.optString("ShopName")
                    if(userId != "0") {
                        // Reads the payeeCode field rather than a parameter. Both callers reach
                        // this method only with 2 or 3, so every other case goes to
                        // SendMoneyUserCode with payeeCode 2.
                        if (payeeCode == 3) {
                            val intent = Intent(
                                this@PayeeScannerActivity,
                                PayShopDirectActivity::class.java
                            )
                            intent.putExtra("userId", userId)
                            intent.putExtra("payeeCode", 3)
                            intent.putExtra("userCode", code)
                            startActivity(intent)
                        } else {
                            val intent = Intent(
                                this@PayeeScannerActivity,
                                SendMoneyUserCode::class.java
                            )
                            intent.putExtra("userId", userId)
                            intent.putExtra("payeeCode", 2)
                            intent.putExtra("userCode", code)
                            startActivity(intent)
                        }
                        // On success this activity is finished, so going back from the payment
                        // screen does not return to the scanner.
                        finish()
                    }else{
                        showMessageDialog(4, "Oops! not a valid code")
                    }
                }else{
                    showMessageDialog(4, "Oops! not a valid code")
                }

            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                showMessageDialog(4, "Unable to fetch...try after some time")
                e.printStackTrace()
            }
        }
        val errorRefId = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            showMessageDialog(4, "Network error: ${error.message}")
        }

        val eRequest = ShopCodeRequest(
            urlWithID,
            activity = this@PayeeScannerActivity,
            code = code,
            eReferralID,
            errorRefId
        )
        eRequest.setRetryPolicy(DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this@PayeeScannerActivity).addToRequestQueue(eRequest)
    }

    /**
     * Unlike ReferralRequest, this class builds its headers directly from PreferenceStore instead
     * of through SessionHeaders.
     */
    private class ShopCodeRequest(
        url: String,
        private val activity: PayeeScannerActivity,
        private val code: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Method.POST, url, listener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            return mapOf(
                "HeaderAuthName" to PreferenceStore.getAuthName(activity.context),
                "LoginType" to PreferenceStore.getLoginAs(activity.context).toString(),
                "LoginId" to PreferenceStore.getMemberId(activity.context)
            )
        }

        @Throws(AuthFailureError::class)
        override fun getParams(): Map<String, String> {
            // The logged-in member id is sent together with the entered or scanned shop code.
            return mapOf(
                "MemberId" to PreferenceStore.getMemberId(activity.context),
                "ShopCode" to code
            )
        }
    }


    private fun vibrateDevice() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26; older devices use the long-duration overload
        // for the same 200 ms pulse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(200)
        }
    }

    /**
     * result chooses the buttons. With 1, Yes does nothing and No dismisses. With 2, OK dismisses.
     * With 3, OK finishes the activity. With 4, OK restarts the scanner preview. Types 2 to 4
     * cannot be cancelled. The overlay is hidden first so every error path clears the spinner.
     */
    fun showMessageDialog(result: Int, msg: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)

        when (result) {
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.warning_icon)
                    .setPositiveButton("Yes") { dialog, which -> ignoreDialogClick(dialog, which) }
                    .setNegativeButton("No", null)
                builder.create()
            }
            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.warning_icon)
                    .setPositiveButton("OK", null)
                builder.create()
                builder.setCancelable(false)
            }
            3 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.info_black_24dp)
                    .setPositiveButton("OK") { dialog, which -> finishOnDialogOk(dialog, which) }
                builder.create()
                builder.setCancelable(false)
            }
            4 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.info_black_24dp)
                    .setPositiveButton("OK") { dialog, which -> restartScanningOnDialog(dialog, which) }
                builder.create()
                builder.setCancelable(false)
            }
        }
        builder.show()
    }



    /**
     * The order matters. Views are bound before setupToolbar, setupCodeScanner and
     * readIntentExtras use them, and the scanner exists before setClickListeners wires handlers
     * that call it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payee_scanner)

        context = this
        activity = this@PayeeScannerActivity

        bindViews()
        setupToolbar()
        checkCameraPermission()
        setupCodeScanner()
        initFlashlight()
        readIntentExtras()
        setClickListeners()
    }

    /**
     * The torch is switched off through CameraManager only when cameraId is known, and any camera
     * exception is logged rather than thrown. The scanner's resources are released here and
     * reopened by startPreview in onResume.
     */
    override fun onPause() {
        // Turn off torch when app goes to background
        if (flashlightOn) {
            try {
                cameraId?.let {
                    cameraManager.setTorchMode(it, false)
                    flashlightOn = false
                }
            } catch (e: Exception) {
                Log.e("Flashlight", "Failed to turn off flashlight", e)
            }
        }
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_REQUEST_CODE) {
            // Only the first result is checked, because only the camera permission is requested.
            // An empty array, which can come from an interrupted request, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera permission is required", Toast.LENGTH_LONG).show()
                showPermissionRationale()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so this is where the preview first starts, and it starts
        // again on every return to the foreground.
        codeScanner.startPreview()
    }
}
