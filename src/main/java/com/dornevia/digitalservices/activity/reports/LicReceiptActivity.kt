/*
 * Shows a receipt for a completed payment and saves it as an image in the shared gallery. onCreate
 * binds every view through bindViews, then fills the fields from the launching intent's extras,
 * from member data in PreferenceStore, and from the current time. The print button goes through
 * checkPermissionAndSave. If no permission is needed or it is already held, saveReceiptToGallery
 * captures relativeLayout with captureView and writes it as a JPEG through MediaStore. Otherwise
 * the request runs first, and onRequestPermissionsResult resumes the save when it is granted.
 * Pressing back leaves for MainActivity in a fresh task.
 */
package com.dornevia.digitalservices.activity.reports

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import app.helper.PreferenceStore
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import androidx.core.content.ContextCompat
import java.text.DateFormat
import java.util.Date

class LicReceiptActivity : AppCompatActivity() {

    lateinit var tv_policyNumber: TextView
    lateinit var tv_cusName: TextView
    lateinit var tv_Amount: TextView
    lateinit var tv_DueDate: TextView
    lateinit var tv_email: TextView
    lateinit var tv_refId: TextView
    lateinit var tv_txnId: TextView
    lateinit var tv_txnDate:TextView
    lateinit var btnPrint: Button
    /**
     * Both context and activity point to this instance from onCreate onward; dialogs, toasts and
     * permission calls read them, so none of those may run before onCreate.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Both requestPermissions calls pass this code, and onRequestPermissionsResult compares
     * against it to ignore results from other requests.
     */
    private val permissionRequestCode = 1

    lateinit var relativeLayout: RelativeLayout

    lateinit var tvReceiptTitle: TextView
    lateinit var tvAgentCode: TextView
    lateinit var tvAgentName: TextView
    lateinit var tvBcName: TextView
    lateinit var tvBcLocation: TextView
    lateinit var tvTxnStatus: TextView
    lateinit var tvAvailBalance: TextView
    lateinit var tvSubtitle: TextView
    lateinit var tvFooter: TextView
    lateinit var tvAgentLabel: TextView
    lateinit var tvBcLabel: TextView
    lateinit var tvCusLabel: TextView
    lateinit var tvPolicyLabel: TextView
    lateinit var tvDateLabel: TextView
    lateinit var tvBalanceLabel: TextView
    lateinit var tvAmountLabel: TextView
    lateinit var tvPermissionLabel: TextView
    lateinit var tvEmailLabel: TextView
    lateinit var tvTxnIdLabel: TextView
    lateinit var tvDueLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lic_receipt)

        context = this@LicReceiptActivity
        activity = this@LicReceiptActivity

        // Must come before the listener and text assignments below, because reading a lateinit
        // field that has not been assigned throws UninitializedPropertyAccessException.
        bindViews()

        btnPrint.setOnClickListener {
            checkPermissionAndSave()
        }

        // The stored member name fills both the agent name and the BC name, while the BC location
        // is always the literal "NA".
        tvAgentCode.text = PreferenceStore.getMemberCode(context)
        tvAgentName.text = PreferenceStore.getMemberName(context)
        tvBcLocation.text = "NA"
        tvBcName.text = PreferenceStore.getMemberName(context)

        // The `!!` throws NullPointerException when the activity is started with no extras at all;
        // a single missing key only makes getString return null for that value.
        val sdPolicyNumber = intent.extras!!.getString("sdPolicyNumber")
        val sdCusName = intent.extras!!.getString("sdCusName")
        val sdNetAmount = intent.extras!!.getString("sdNetAmount")
        val sdDueDate = intent.extras!!.getString("sdDueDate")
        val sdReceiptSendTo = intent.extras!!.getString("sdReceiptSendTo")
        val sdRefId = intent.extras!!.getString("sdRefId")
        val sdTxnId = intent.extras!!.getString("sdTxnId")

        // The status is fixed text and is not read from the extras.
        tvTxnStatus.text = "Success"
        tv_policyNumber.text = sdPolicyNumber
        tv_cusName.text = sdCusName
        tv_Amount.text = sdNetAmount
        tv_DueDate.text = sdDueDate
        tv_email.text = sdReceiptSendTo
        tv_refId.text = sdRefId
        tv_txnId.text = sdTxnId
        // The net amount is reused here with a prefix, so "250.00" becomes "Rs. 250.00", and a
        // missing extra becomes "Rs. null".
        tvAvailBalance.text = "Rs. $sdNetAmount"

        val date = Date()
        // Short date style with medium time style in the default locale; the value is the moment
        // onCreate runs, so recreating the activity shows a new time.
        val dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
        val dateedit = dateFormat.format(date)
        tv_txnDate.text = dateedit

    }

    private fun bindViews() {

        tv_txnDate = findViewById(R.id.tv_txnDate)
        tvReceiptTitle = findViewById(R.id.tvReceiptTitle)
        tvAgentCode = findViewById(R.id.tvAgentCode)
        tvAgentName = findViewById(R.id.tvAgentName)
        tvBcName = findViewById(R.id.tvBcName)
        tvPolicyLabel = findViewById(R.id.tvPolicyLabel)
        tvTxnStatus = findViewById(R.id.tvTxnStatus)
        tvBcLocation = findViewById(R.id.tvBcLocation)
        tvAvailBalance = findViewById(R.id.tvAvailBalance)
        tvAgentLabel = findViewById(R.id.tvAgentLabel)
        tvBcLabel = findViewById(R.id.tvBcLabel)
        tvCusLabel = findViewById(R.id.tvCusLabel)
        tvDateLabel = findViewById(R.id.tvDateLabel)
        tvBalanceLabel = findViewById(R.id.tvBalanceLabel)
        tvAmountLabel = findViewById(R.id.tvAmountLabel)
        tvPermissionLabel = findViewById(R.id.tvPermissionLabel)
        tvEmailLabel = findViewById(R.id.tvEmailLabel)
        tvTxnIdLabel = findViewById(R.id.tvTxnIdLabel)
        tvDueLabel = findViewById(R.id.tvDueLabel)
        tvSubtitle = findViewById(R.id.tvSubtitle)
        tvFooter = findViewById(R.id.tvFooter)
        btnPrint = findViewById(R.id.btnPrint)
        relativeLayout = findViewById(R.id.relativeLayout)
        tv_policyNumber = findViewById(R.id.tv_policyNumber)
        tv_cusName = findViewById(R.id.tv_cusName)
        tv_Amount = findViewById(R.id.tv_Amount)
        tv_DueDate = findViewById(R.id.tv_DueDate)
        tv_email = findViewById(R.id.tv_email)
        tv_refId = findViewById(R.id.tv_refId)
        tv_txnId = findViewById(R.id.tv_txnId)
    }

    /**
     * When the user has already declined once, a dialog explains the request first. Its OK button
     * asks again, and cancel only dismisses it, so nothing is saved. Otherwise the system prompt
     * is shown directly. In both cases the answer arrives in onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {

            AlertDialog.Builder(context)
                .setTitle("Permission needed")
                .setMessage("Permission Require to Store the Data")
                .setPositiveButton("ok") { dialog, which ->
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        permissionRequestCode
                    )
                }
                .setNegativeButton("cancel") { dialog, which -> dialog.dismiss() }
                .create().show()

        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                permissionRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {

            // Only one permission is requested, so only the first result is checked; an empty
            // array, as when the prompt is interrupted, takes the denied branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show()
                saveReceiptToGallery()
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show()
                Toast.makeText(context, "For receipt download start it from settings", Toast.LENGTH_SHORT).show()
            }

        }
    }

    // Renders the view into a bitmap, using a white fill when it has no background.
    fun captureView(view: View): Bitmap? {

        // The size comes from the view's current layout, so capturing works only after the view
        // has been measured; a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            view.getWidth(),
            view.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        val drawable = view.getBackground()
        if (drawable != null) {
            drawable.draw(c)
        } else {
            // JPEG keeps no alpha channel, so without this fill any transparent pixels would
            // depend on how the encoder handles them.
            c.drawColor(Color.WHITE)
        }
        view.draw(c)
        return bitmap
    }

    /**
     * From Android 10 (Q) on, inserting into MediaStore needs no write permission, so the check is
     * skipped there.
     */
    fun checkPermissionAndSave() {

        // Without the permission it is asked for, and a grant triggers the save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) saveReceiptToGallery()
        else requestStoragePermission()
    }

    /**
     * Each call inserts a new gallery entry with the same fixed title, so repeated taps produce
     * separate copies.
     */
    private fun saveReceiptToGallery() {

        val bitmap = captureView(relativeLayout)
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // The entry is created before any bytes are written, which is why the catch block must
        // delete it on failure.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            // A null uri from insert, or a null stream, throws inside this try. It is caught,
            // printed and reported with a toast, and any inserted entry is removed.
            val outstream = contentResolver.openOutputStream(uri!!)
            if (outstream != null) {
                // Quality 100 is the top of JPEG's 0 to 100 range, which favours legibility over
                // file size.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outstream)
            }
            // Closing flushes the stream, so the success toast appears only once the write has
            // completed without an exception.
            outstream!!.close()
            Toast.makeText(context, "Receipt Downloaded", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            System.err.println(e.toString())
            if (uri != null) contentResolver.delete(uri, null, null)
            Toast.makeText(context, "Receipt could not be saved", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Back does not return to the screen that opened the receipt; it always hands over to
     * navigateToMain.
     */
    override fun onBackPressed() {
        navigateToMain()
    }

    private fun navigateToMain() {
        val newIntent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the current task, so back from MainActivity cannot
        // return to this receipt or the steps before it; finish() then ends this instance.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(newIntent)
        finish()
    }

}
