/*
 * Lets the user identify a payee in one of three ways: scanning a code with the camera, picking an
 * image from the gallery, or typing a code. It then resolves the code and opens the matching next
 * screen. Decoded text containing "upi" goes straight to CodeScannerDashboardActivity. Other text
 * is sent by a Volley POST to either a referral lookup or a shop lookup, chosen by the integer
 * requestType read from the "code" intent extra. Both lookups share the shopId field, the submit
 * button's enabled state and the loading overlay, and their failures mostly end in
 * showMessageDialog. The scanner is built in onCreate, started in onResume and released in
 * onPause.
 */
package com.dornevia.digitalservices.dmr

import com.dornevia.digitalservices.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result

import com.google.zxing.common.HybridBinarizer

class QrCodeScannerActivity : AppCompatActivity() {
    private lateinit var codeScanner: CodeScanner
    /**
     * Read from the "code" extra in onCreate, and stays 0 when the activity starts without extras.
     * 1 selects the referral lookup, and 2 and 3 select the shop lookup, with 3 also changing
     * which screen opens after a match.
     */
    private var requestType = 0
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Set by fetchShopCode from the response row. fetchReferralId also sends it as "userId", so it
     * passes whatever the last shop lookup stored, or 0 if none ran.
     */
    private var shopId = 0
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the camera request.
     */
    private val cameraRequestCode = 101
    lateinit var etCode: EditText
    lateinit var btnCodeSubmit: Button
    lateinit var imgGalleryImage: ImageView
    lateinit var codeTextLayout: TextInputLayout


    /**
     * Filled from the shop lookup response alongside shopId.
     */
    private var shopCode = ""
    private var shopName = ""

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and above take a VibrationEffect, and older releases use the deprecated
        // duration-only call; both vibrate for 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(500)
        }
    }

    private fun setupCodeScanner() {
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView).apply {
            setCamera(-1)
            formats = CodeScanner.ALL_FORMATS
            autoFocusMode = AutoFocusMode.SAFE
            // Single scan mode decodes once per preview run; tapping the view or pressing OK on
            // dialog type 4 calls startPreview to scan again.
            scanMode = ScanMode.SINGLE
            setAutoFocusEnabled(true)
            setFlashEnabled(false)
            // Both callbacks hand their work to runOnUiThread before touching views, toasts or
            // activities.
            setDecodeCallback { result: Result ->
                handleDecodedResult(result)
            }
            setErrorCallback { error: Throwable ->
                handleScanError(error)
            }
        }
        scannerView.setOnClickListener {
            toggleScanner()
        }
    }

    private fun handleDecodedResult(result: Result) {
        runOnUiThread {
            Log.d("upi response", result.text)
            vibrate()
            if (result.text.contains("upi")) {
                openUpiDashboard(result.text)
            } else {
                // requestType 0, or any value outside 1..3, matches no branch, so the scan only
                // logs and vibrates.
                when (requestType) {
                    1 -> {
                        fetchReferralId(result.text)
                    }
                    2, 3 -> {
                        fetchShopCode(result.text)
                    }
                }
            }
        }
    }

    private fun checkCameraPermission() {
        // Any value other than PERMISSION_GRANTED requests the camera. onCreate
        // then sets up the scanner at once, without waiting for the answer.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission()
        }
    }

    private fun handleScanError(error: Throwable) {
        runOnUiThread {
            showScanError(error)
        }
    }

    private fun showScanError(error: Throwable) {
        Toast.makeText(
            this,
            "Camera initialization error: ${error.message}",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            cameraRequestCode
        )
    }

    /**
     * Only calls startPreview, so a tap never stops a running preview.
     */
    private fun toggleScanner() {
        codeScanner.startPreview()
    }

    /**
     * When a lookup is queued, the button stays disabled until its response or error arrives.
     * Both fetch calls only queue a request, so the response may still be pending.
     */
    private fun onSubmitClicked(p0: View?) {
        // The !! relies on the click listener set in onCreate always passing the button itself.
        p0!!.isEnabled = false
        val code = etCode.text.toString().trim().toString()
        if (code.isNotEmpty()) {

            if (requestType == 1) {
                fetchReferralId(code)
            } else if (requestType == 2 || requestType == 3) {
                fetchShopCode(code)
            } else {
                // A requestType outside 1..3 uses dialog type 3, which closes the screen when OK
                // is pressed.
                showMessageDialog(3, "Unable to connect...retry")
            }
        } else {
            showMessageDialog(4, "Code Required !")
        }

        // The button is re-enabled here only on the paths that queue nothing. Example: blank input
        // re-enables at once, while code "ABC" with type 2 stays disabled until the shop lookup
        // answers.
        if (code.isEmpty() || requestType !in 1..3) p0.isEnabled = true
    }


    private fun openGallery(p0: View?) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // onActivityResult does not check request code 1000 and treats any OK result as a picked
        // image.
        startActivityForResult(intent, 1000)
    }

    private fun openUpiDashboard(upi: String) {
        // The full decoded text goes in "upi" and "id" is fixed at 1; this activity is not
        // finished, so it stays on the back stack.
        val intent = Intent(context, CodeScannerDashboardActivity::class.java)
        intent.putExtra("upi", upi)
        intent.putExtra("id", 1)
        startActivity(intent)
    }

    /**
     * Listener for the Yes button of dialog type 1, which takes no action.
     */
    private fun doNothing(p0: DialogInterface?, p1: Int) {

    }

    private fun finishOnOk(p0: DialogInterface?, p1: Int) {
        finish()
    }

    private fun restartScannerOnDismiss(p0: DialogInterface?, p1: Int) {
        codeScanner.startPreview() // ensure scanner restarts when dialog closed
    }

    private fun showSnackbar(s: String) {
        // Attached to the content root. The OK action has an empty body, so pressing it only
        // dismisses the bar.
        Snackbar.make(
            findViewById<View>(android.R.id.content),
            s,
            Snackbar.LENGTH_LONG
        ).setAction("OK") {

        }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
            .show()
    }

    /**
     * Unlike fetchShopCode, this method does not show the loading overlay itself. It expects a
     * JSON object whose "Table" array has at least one row. An empty array or any other shape
     * throws JSONException, which is logged and reported in a dialog.
     */
    private fun fetchReferralId(code: String) {
        val url = "https://api.backend.example/api/Masters/GetReferralId"
        Log.d("ReferralUrl", url)

        val postRequest1 =
            object : com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, com.android.volley.Response.Listener<String> { response ->

            LoadingOverlay.hideLoading(activity)
            btnCodeSubmit.isEnabled = true

                    Log.d("UrlReferral", response)

                    try {
                        val jObject = JSONObject(response)
                        // Only row 0 is read, and optInt gives 0 for a missing MessageType, which
                        // then counts as not found. Example:
                        // {"Table":[{"MessageType":1,"ReferralId":"42"}]} opens SendMoneyUserCode.
                        val tableRow = jObject.getJSONArray("Table").getJSONObject(0)
                        val MessageType = tableRow.optInt("MessageType")
                        val Message = tableRow.optString("Message")
                        val ReferralId = tableRow.optString("ReferralId")
                        val RefraralName = tableRow.optString("RefraralName")
                        val referralID = ReferralId
                        Log.d("ReferralID", referralID.toString())


                        // Both conditions must hold, so MessageType 1 with ReferralId "0" still
                        // shows Member Not Found. The typed or scanned code, not ReferralId, is
                        // passed on as "userCode".
                        if (MessageType == 1 && referralID!="0") {
                            Log.d("fetchResponse", "Member Found")
                            val intent = Intent(context, SendMoneyUserCode::class.java)
                            intent.putExtra("userId", shopId)
                            intent.putExtra("payeeCode", 1)
                            intent.putExtra("userCode", code)
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                context,
                                "Member Not Found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } catch (e: JSONException) {
                        LoadingOverlay.hideLoading(activity)
                        showMessageDialog(4, "Unable to fetch...try after some time")
                        e.printStackTrace()
                    }

            }, com.android.volley.Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                btnCodeSubmit.isEnabled = true
                    // Network and HTTP errors show the Volley error text in a toast and no dialog,
                    // so the preview is not restarted here.
                    Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT)
                        .show()
                    }) {
                override fun getHeaders(): Map<String, String?>? {
                    return SessionHeaders.buildHeaders(context)
                }

                // StringRequest sends these params as a form-encoded POST body.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["MemberCode"] = code
                    return params
                }
            }

        // A 10 s initial timeout, with Volley's default retry count and backoff multiplier.
        postRequest1.setRetryPolicy(
            com.android.volley.DefaultRetryPolicy(
                10000,
                com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Volley delivers the response and error callbacks above on the main thread.
        RequestQueueManager.getInstance(this).addToRequestQueue(postRequest1)
    }

    private fun fetchShopCode(code: String) {
        // The overlay is shown before queuing. Each outcome below hides it, either directly or
        // through showMessageDialog.
        LoadingOverlay.showLoading(activity)
        val url =
            "https://api.backend.example/api/Masters/GetShopCode_Details"
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("ShopCode", code)
        val postRequest1 =
            object : com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST, url, com.android.volley.Response.Listener<String> { response ->

                btnCodeSubmit.isEnabled = true
                Log.d("GetShopCode_Details", response)

                try {
                    // This endpoint is parsed as a top-level array, unlike the referral endpoint's
                    // object. An object body throws JSONException and reaches the catch.
                    val jarr = JSONArray(response)
                    if (jarr.length() > 0) {
                        LoadingOverlay.hideLoading(activity)

                        val jObject = jarr.getJSONObject(0)

                        // optInt yields 0 when ShopId is missing or not numeric, and 0 counts as
                        // an invalid code below.
                        shopId = jObject.optInt("ShopId")
                        shopCode = jObject.optString("ShopCode")
                        shopName = jObject.optString("ShopName")

                        if (shopId != 0) {
                            // Type 3 opens PayShopDirectActivity with payeeCode 3. Any other type,
                            // in practice 2, opens SendMoneyPassCode with payeeCode 2.
                            if (requestType == 3) {
                                val intent = Intent(context, PayShopDirectActivity::class.java)
                                intent.putExtra("userId", shopId)
                                intent.putExtra("payeeCode", 3)
                                intent.putExtra("userCode", code)
                                startActivity(intent)
                            } else {
                                val intent = Intent(context, SendMoneyPassCode::class.java)
                                intent.putExtra("userId", shopId)
                                intent.putExtra("payeeCode", 2)
                                intent.putExtra("userCode", code)
                                startActivity(intent)

                            }
                            // After a match the scanner screen closes, so going back skips it.
                            finish()
                        } else {
                            showMessageDialog(4, "Oops! not a valid code")
                        }


                    } else {
                        showMessageDialog(4, "Oops! not a valid code")
                    }

                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    showMessageDialog(4, "Unable to fetch...try after some time")
                    e.printStackTrace()
                }


            }, com.android.volley.Response.ErrorListener { error ->

                    btnCodeSubmit.isEnabled = true
                    // Unlike the referral lookup, failures here use dialog type 4, which restarts
                    // the preview on OK.
                    showMessageDialog(4, "Unable to fetch...try after some time")

                }) {
                override fun getHeaders(): Map<String, String?>? {
                    return SessionHeaders.buildHeaders(context)
                }



                // MemberId is read from PreferenceStore each time the body is built.
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["MemberId"] = PreferenceStore.getMemberId(context)
                    params["ShopCode"] = code
                    return params
                }
            }

        postRequest1.setRetryPolicy(
            com.android.volley.DefaultRetryPolicy(
                10000,
                com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(postRequest1)


    }

    // result: 1 asks yes/no, 2 informs, 3 shows an error and closes the screen, 4 shows an error and resumes scanning
    fun showMessageDialog(result: Int, msg: String) {
        // Hides the overlay first, so every dialog type clears the loading state left by a lookup.
        LoadingOverlay.hideLoading(activity)
        val builder =
            AlertDialog.Builder(context)
        // A result outside 1..4 sets nothing, so a bare dialog with no message or buttons appears.
        when (result) {


            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_check_circle_24)
                    .setPositiveButton(
                        "Yes",
                        DialogInterface.OnClickListener { p0, p1 -> doNothing(p0, p1) })
                    .setNegativeButton("No", null)
                builder.create()
            }

            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_check_circle_24)
                    .setPositiveButton("OK", null)
                builder.create()
                // builder.show() below builds the dialog that appears, so setCancelable still
                // applies to it after create().
                builder.setCancelable(false)
            }


            3 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_warning_24)
                    .setPositiveButton("OK", DialogInterface.OnClickListener { p0, p1 ->
                        finishOnOk(p0, p1)
                    })
                builder.create()
                builder.setCancelable(false)
            }

            4 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_warning_24)
                    .setPositiveButton("OK", DialogInterface.OnClickListener { p0, p1 ->
                        restartScannerOnDismiss(p0, p1)
                    })
                builder.create()
                builder.setCancelable(false)
            }

        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any OK result is handled, whatever its request code.
        if (resultCode == RESULT_OK) {
            //select image from gallery
            var inputStream: InputStream? = null
            //detect qr code
            try {
                //read input stream
                val imageUri: Uri? = data?.data
                inputStream = contentResolver.openInputStream(imageUri!!)
                //convert input stream to bitmap
                val bitmap = BitmapFactory.decodeStream(inputStream)

                // A null bitmap from an unreadable image, or a decode failure, throws inside this
                // block and ends in dialog type 4.
                try {

                    // One ARGB int per pixel: a 1000 x 800 image needs 800,000 ints.
                    val intArray = IntArray(bitmap.width * bitmap.height)
                    //copy pixel data from the bitmap into the 'intArray' array
                    bitmap.getPixels(intArray,0, bitmap.width,0,0, bitmap.width,bitmap.height)


                    val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)

                    val bitmap1 = com.google.zxing.BinaryBitmap(HybridBinarizer(source))
                    val qrReader = MultiFormatReader()
                    // decode throws when it finds no supported code in the image, and the catch
                    // below reports that.
                    val result = qrReader.decode(bitmap1)

                    var code = result.text
                    Log.d("Qr Image",code);

                    code = code.lowercase(Locale.ROOT)
                    if (code.contains("upi")) {
                        openUpiDashboard(result.text)
                    } else {
                        // Gallery codes that are not UPI go to the shop lookup for types 2 and 3,
                        // and to the referral lookup otherwise.
                        if (requestType == 2 || requestType == 3) fetchShopCode(result.text) else fetchReferralId(result.text)
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                    showMessageDialog(4, "Oops! not a valid code")
                }


            } catch (e: FileNotFoundException) {
                // Raised when the picked URI cannot be opened. Only this case gets the snackbar.
                e.printStackTrace()
                showSnackbar("Something went wrong")
            } finally {
                // Closes the stream whether the block finished or threw.
                inputStream?.close()
            }


        } else {
            // A cancelled or failed pick lands here.
            showSnackbar("You haven't picked Image")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scanner)
        context = this@QrCodeScannerActivity
        activity = this@QrCodeScannerActivity

        etCode = findViewById<EditText>(R.id.etCode)
        btnCodeSubmit = findViewById<Button>(R.id.btnCodeSubmit)
        codeTextLayout = findViewById<TextInputLayout>(R.id.codeTextLayout)
        imgGalleryImage = findViewById<ImageView>(R.id.imgGalleryImage)

        checkCameraPermission()
        setupCodeScanner()

        val bundle = intent.extras
        if (bundle != null) {
            // Bundle.getInt returns 0 when "code" is absent, which leaves requestType at 0.
            requestType = bundle.getInt("code") // retrieve the data using keyName

            if (requestType == 2 || requestType == 3)
                // Types 2 and 3 switch the input hint to a shop code, and other types keep the
                // layout's hint.
                codeTextLayout.hint = "Enter Shop Code"
        }

        btnCodeSubmit.setOnClickListener {
            onSubmitClicked(it)
        }

        imgGalleryImage.setOnClickListener {
            openGallery(it)
        }
    }

    override fun onPause() {
        // Frees the camera while paused, and onResume starts the preview again.
        codeScanner.releaseResources()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == cameraRequestCode) {
            // An empty result counts as a denial. Only a toast is shown, and the scanner stays set
            // up.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    "You need the camera permission",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate, so codeScanner is already built. This call also restarts scanning
        // on return from a launched screen.
        codeScanner.startPreview()
    }

}
