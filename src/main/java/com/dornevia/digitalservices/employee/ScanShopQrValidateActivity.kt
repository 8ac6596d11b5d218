/*
 * Lets the user read a QR code either live through the camera or from a picked gallery image, and
 * forwards any decoded text containing "upi" to another screen. Camera results come from
 * CodeScanner callbacks, which post to the UI thread before processScanResult either vibrates and
 * opens ValidateShopQrActivity or shows a dialog whose OK restarts the preview. Gallery picks
 * return through onActivityResult, where ZXing decodes the image; a match opens
 * CodeScannerDashboardActivity, otherwise a red snackbar appears. onCreate must assign context and
 * build codeScanner before onResume calls startPreview, and onPause releases the camera so
 * onResume can reopen it.
 */
package com.dornevia.digitalservices.employee

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dmr.CodeScannerDashboardActivity

import java.io.FileNotFoundException
import java.util.Locale

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result

import com.google.zxing.common.HybridBinarizer

import androidx.core.content.ContextCompat

/**
 * Screen holding one CodeScanner plus flash and gallery buttons; all handlers take the activity
 * explicitly and reach its fields through that reference.
 */
class ScanShopQrValidateActivity : AppCompatActivity() {

        /**
         * Assigned in onCreate and used by showResultDialog and the intents; reading it earlier
         * throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
        lateinit var activity: Activity
        /**
         * Mirrors the scanner's flash state and starts false to match isFlashEnabled = false in
         * initCodeScanner.
         */
        private var flashOn = false
        private lateinit var codeScanner: CodeScanner
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to
         * requestCameraPermission.
         */
        private val cameraPermissionRequestCode = 101
        lateinit var imgFlash:ImageView
        lateinit var imgGalleryImage:ImageView

    /**
     * Binds the scanner to the layout view. In SINGLE scan mode one result is delivered per
     * preview, so scanning resumes only through startPreview, called from a tap on the view, the
     * OK button of dialog type 4, or onResume.
     */
    private fun initCodeScanner() {
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView).apply {
            camera = -1
            formats = CodeScanner.ALL_FORMATS
            autoFocusMode = AutoFocusMode.SAFE
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false
            // Both callbacks forward to handlers that switch to the UI thread before touching
            // views, dialogs or toasts.
            setDecodeCallback { onQrDecoded(this@ScanShopQrValidateActivity, it) }
            setErrorCallback { onScanError(this@ScanShopQrValidateActivity, it) }
        }

        scannerView.setOnClickListener { restartScanning(this, it) }
    }


    /**
     * Posts the decoded result to the UI thread so that processScanResult can start activities and
     * show dialogs.
     */
    private fun onQrDecoded(activity: ScanShopQrValidateActivity, result: Result) {
        activity.runOnUiThread {
            processScanResult(result,activity)
        }
    }

    private fun processScanResult(result: Result, activity: ScanShopQrValidateActivity) {
        Log.d("upi response",result.text)
        if (result.text.contains("upi")) {
            activity.vibrateDevice() // Add vibration
            val intent = Intent(activity.context, ValidateShopQrActivity::class.java)
            intent.putExtra("upi", result.text)
            activity.startActivity(intent)
        } else {
            // Type 4 keeps the dialog non-cancelable and restarts the preview on OK, so the user
            // can scan again.
            activity.showResultDialog(4, "Seems not a valid qr")
        }
    }

    private fun onScanError(activity: ScanShopQrValidateActivity, error: Throwable) {
        activity.runOnUiThread { showScanError(activity, error) }
    }

    /**
     * Shows the throwable's message in a long toast; scanning is not restarted here.
     */
    private fun showScanError(activity: ScanShopQrValidateActivity, error: Throwable) {
        Toast.makeText(activity, "Camera initialization error: ${error.message}", Toast.LENGTH_LONG).show()
    }

    /**
     * Fired by a tap on the scanner view; restarts the preview after a single-mode result has
     * paused it.
     */
    private fun restartScanning(activity: ScanShopQrValidateActivity, view: View) {
        activity.codeScanner.startPreview()
    }

    /**
     * The system answers asynchronously in onRequestPermissionsResult with request code 101.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), cameraPermissionRequestCode)
    }
    /**
     * Chooses the new flash setting from the stored flag rather than querying the scanner, so both
     * must stay in step.
     */
    private fun toggleFlash(activity: ScanShopQrValidateActivity, view: View) {
        val cameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            if (activity.flashOn) {
                activity.codeScanner.isFlashEnabled = false
            } else {
                activity.codeScanner.isFlashEnabled = true
            }
            // The flag flips only after the scanner's flash setting is applied; on an exception the
            // stored state stays as it was.
            activity.flashOn = !activity.flashOn
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the system image picker; the chosen image arrives in onActivityResult with request
     * code 1000.
     */
    private fun openGalleryPicker(activity: ScanShopQrValidateActivity, view: View) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        activity.startActivityForResult(intent, 1000)
    }


    /**
     * Sends the gallery-decoded text under "upi" together with an "id" of 1 to the dashboard
     * screen.
     */
    private fun openDashboard(upi: String) {
        val intent = Intent(context, CodeScannerDashboardActivity::class.java)
        intent.putExtra("upi", upi)
        intent.putExtra("id", 1)
        startActivity(intent)
    }

    /**
     * Asks only when the permission is missing; initCodeScanner still runs straight afterwards in
     * onCreate, whatever the answer turns out to be.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission()
        }
    }

    /**
     * OK handler for dialog type 3; closes this screen.
     */
    private fun finishOnDialogOk(activity: ScanShopQrValidateActivity, dialog: DialogInterface, id: Int) {
        activity.finish() // Handle the click event
    }

    /**
     * OK handler for dialog type 4; resumes camera scanning after an invalid code.
     */
    private fun restartScanningOnDialogOk(activity: ScanShopQrValidateActivity, dialog: DialogInterface, id: Int) {
        activity.codeScanner.startPreview()
    }


    private fun onDialogYes(dialog: DialogInterface, id: Int) {
        // Handle yes action if needed
    }


    /**
     * Anchored to the view with id main and tinted red; tapping OK dismisses the snackbar, and
     * onSnackbarAction adds nothing further.
     */
    private fun showSnackbar(message: String) {

        val snackbar = Snackbar.make(
            findViewById<View>(R.id.main),
            message,
            Snackbar.LENGTH_LONG
        ).setAction("OK") { view ->
            onSnackbarAction(view)
        }.setBackgroundTint(resources.getColor(android.R.color.holo_red_light))
        snackbar.show()
    }




    private fun onSnackbarAction(view: View) {

    }

    /**
     * Vibrates for 500 ms, through VibrationEffect on API 26 and above and through the older
     * duration-only call below that.
     */
    private fun vibrateDevice() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(500)
        }
    }


    /**
     * Result code picks the layout: 1 gives Yes/No, 2 gives a plain OK, 3 gives OK that finishes
     * the activity, 4 gives OK that restarts scanning. Any other code shows the builder with
     * nothing set on it.
     */
    fun showResultDialog(result: Int, msg: String) {
        val builder = AlertDialog.Builder(context)

        when (result) {
            1 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.dialog_img_info_new)
                    .setPositiveButton("Yes") { dialog, id ->
                        // Handle yes action
                        onDialogYes(dialog, id)
                    }
                    .setNegativeButton("No", null)
                builder.create()
            }
            2 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.dialog_img_info_new)
                    .setPositiveButton("OK", null)
                builder.create()
                // Set before builder.show() at the end, so the shown dialog ignores back presses
                // and outside taps; the same holds for cases 3 and 4.
                builder.setCancelable(false)
            }
            3 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.dialog_img_success)
                    .setPositiveButton("OK") { dialog, id ->
                        // Handle the click event
                        finishOnDialogOk(this, dialog, id)
                    }
                builder.create()
                builder.setCancelable(false)
            }
            4 -> {
                builder.setMessage(msg)
                    .setTitle(R.string.app_name)
                    .setIcon(R.drawable.dialog_img_success)
                    .setPositiveButton("OK") { dialog, id ->
                        // Handle the click event
                        restartScanningOnDialogOk(this, dialog, id)
                    }
                builder.create()
                builder.setCancelable(false)
            }

        }

        // show() creates a fresh dialog from the builder's current settings and displays it.
        builder.show()
    }




    /**
     * Handles the gallery pick; any non-OK result code is treated as the user cancelling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            var bitmap: Bitmap?
            try {
                val uri: Uri = data?.data!!
                val result = contentResolver.openInputStream(uri)
                // use closes the stream after decoding. decodeStream returns null for data that is
                // not an image; the bitmap!! below then throws, and the generic catch turns that
                // into the invalid-QR snackbar.
                bitmap = result?.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show()
                return
            }

            try {
                // Convert the bitmap to a binary image for the reader
                val pixels = IntArray(bitmap!!.width * bitmap.height)
                // Stride equals the width, so rows are packed back to back; a 1080x1920 image
                // fills 2,073,600 ints.
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                val luminanceSource = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
                val binaryBitmap = BinaryBitmap(HybridBinarizer(luminanceSource))

                // Decode QR code
                val reader = MultiFormatReader()
                // When no code is found, the catch below prints the stack trace and shows the
                // invalid-QR message.
                val result = reader.decode(binaryBitmap)
                Log.d("Qr Image",result.text)
                if (result.text.lowercase(Locale.ROOT).contains("upi")) {
                    openDashboard(result.text)
                } else {
                    showSnackbar("Oops! not look like a valid QR")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showSnackbar("Oops! not look like a valid QR")
            }
        } else {
            // picker has been canceled manually
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Order matters: context must be set before any dialog, and codeScanner must exist before
     * onResume runs startPreview.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_validate)
        context = this
        activity = this
        imgFlash=findViewById(R.id.imgFlash)
        imgGalleryImage=findViewById(R.id.imgGalleryImage)
        checkCameraPermission()
        initCodeScanner()

        // Setup UI elements
        imgFlash.setOnClickListener { toggleFlash(this,it) }
        imgGalleryImage.setOnClickListener { openGalleryPicker(this,it) }
    }


    override fun onPause() {
        // Frees the camera while the screen is hidden; onResume starts it again.
        codeScanner.releaseResources()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, and it is treated the
        // same as a denial.
        if (requestCode == cameraPermissionRequestCode && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "You need the camera permission", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including the first start right after onCreate.
        codeScanner.startPreview()
    }




}
