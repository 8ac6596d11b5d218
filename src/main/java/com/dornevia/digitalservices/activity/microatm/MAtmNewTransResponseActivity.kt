/*
 * Shows the result of a micro ATM transaction and lets the agent save it as a receipt image.
 * onCreate inflates the layout, binds the views and fills the agent fields from PreferenceStore.
 * It then copies the result extras from the launching Intent into fields and text views, choosing
 * balance enquiry or cash withdrawal wording from the transaction type. The print button captures
 * the receipt layout as a JPEG in the shared image collection, asking for write-storage permission
 * first below Android 10; a grant resumes the same save in onRequestPermissionsResult. Back press
 * opens MainActivity and finishes this screen.
 */
package com.dornevia.digitalservices.activity.microatm

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.helper.NumberToWords
import app.helper.PreferenceStore
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * The view and data fields are lateinit and are only assigned in onCreate, bindViews and
 * populateFromIntent, so reading any of them earlier throws UninitializedPropertyAccessException.
 */
class MAtmNewTransResponseActivity : AppCompatActivity() {
    /**
     * Both context and activity are set to this same instance in onCreate; they are kept as
     * separate references for the dialog, Toast and permission calls.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var relativeLayout: RelativeLayout
    lateinit var tvTitle: TextView
    lateinit var tvAgentCode: TextView
    lateinit var tvAgentName: TextView
    lateinit var tvBcName: TextView
    lateinit var tvBankName: TextView
    lateinit var tvTxnStatus: TextView
    lateinit var tvBcLocation: TextView
    lateinit var tvAvailBalance: TextView
    lateinit var tvAvailBalanceWords: TextView
    lateinit var tvRrn: TextView
    lateinit var tvAadharNumber: TextView
    lateinit var tvAepsStatus: TextView
    lateinit var tvTerminalID: TextView
    lateinit var tvUidaiAuthCode: TextView
    lateinit var tvAepsMessage: TextView
    lateinit var tvAepsReqID: TextView
    lateinit var tvResponseCode: TextView
    lateinit var tvResponseMessage: TextView
    lateinit var btnPrint: Button
    lateinit var containerLayout: LinearLayout
    private var titleText: String? = null
    /**
     * Defaults hold when the Intent lacks the "status" or "response" extra; status false makes the
     * message extra the shown result text.
     */
    private var status: Boolean = false
    private var response: Int = 0
    /**
     * Each string field takes getStringExtra(...).toString(), so a missing extra becomes the
     * literal text "null" rather than a null reference.
     */
    lateinit var message: String
    lateinit var dataResponse: String
    lateinit var dataTransAmount: String
    lateinit var dataBalAmount: String
    lateinit var dataBalRrn: String
    lateinit var dataTxnId: String
    lateinit var dataTransType: String
    lateinit var dataType: String
    lateinit var dataCardNumber: String
    lateinit var dataCardType: String
    lateinit var dataTerminalId: String
    lateinit var dataBankName: String
    /**
     * Result text shown in both the status and response message views: "success" when status is
     * true, otherwise the message extra.
     */
    lateinit var sMsg: String
    lateinit var withdrawalLayout: LinearLayout
    lateinit var tvTransAmount: TextView
    lateinit var tvTransAmountWords: TextView

    private fun bindViews() {
        tvTitle = findViewById(R.id.tv_title)
        tvAgentCode = findViewById(R.id.tv_agent_code)
        tvAgentName = findViewById(R.id.tv_agent_name)
        tvBcName = findViewById(R.id.tv_bc_name)
        tvBankName = findViewById(R.id.tv_bank_name)
        tvTxnStatus = findViewById(R.id.tv_txn_status)
        tvBcLocation = findViewById(R.id.tv_bc_location)
        tvAvailBalance = findViewById(R.id.tv_avail_balance)
        tvAvailBalanceWords = findViewById(R.id.tv_avail_balance_words)
        tvRrn = findViewById(R.id.tv_rrn)
        tvAadharNumber = findViewById(R.id.tv_aadhar_number)
        tvAepsStatus = findViewById(R.id.tv_aeps_status)
        tvTerminalID = findViewById(R.id.tv_terminal_id)
        tvUidaiAuthCode = findViewById(R.id.tv_uidai_auth_code)
        tvAepsMessage = findViewById(R.id.tv_aeps_message)
        tvAepsReqID = findViewById(R.id.tv_aeps_req_id)
        tvResponseCode = findViewById(R.id.tv_response_code)
        tvResponseMessage = findViewById(R.id.tv_response_message)
        btnPrint = findViewById(R.id.btn_print)
        relativeLayout = findViewById(R.id.relativeLayout)
        containerLayout = findViewById(R.id.containerLayout)
        withdrawalLayout = findViewById(R.id.ll_cash_withdrawal)
        tvTransAmount = findViewById(R.id.tv_trans_amount)
        tvTransAmountWords = findViewById(R.id.tv_trans_amount_words)
        // The withdrawal amount block starts hidden; populateFromIntent shows it for every
        // transaction type that is not a balance enquiry.
        withdrawalLayout.visibility = View.GONE
    }

    /**
     * Forwards the print click to downloadReceipt on the given activity, which decides whether
     * permission must be requested first.
     */
    private fun onPrintButtonClick(activity: MAtmNewTransResponseActivity, view: View) {
        activity.downloadReceipt()
    }

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 1
    private fun requestStoragePermission() {
        // Shows the explanation dialog only when the platform reports a rationale is due,
        // typically after an earlier denial; otherwise it asks for the permission straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            AlertDialog.Builder(context).setTitle("Permission needed").setMessage("Permission Require to Store the Data").setPositiveButton("ok") { dialog, which ->
                    onPermissionRationaleOk(
                        this, dialog, which
                    )
                }.setNegativeButton("cancel") { dialog, which -> onPermissionRationaleCancel(dialog, which) }.create()
                .show()
        } else {
            ActivityCompat.requestPermissions(
                activity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), permissionRequestCode
            )
        }
    }

    /**
     * Re-issues the same permission request from the rationale dialog, using the passed activity's
     * own activity reference and request code.
     */
    private fun onPermissionRationaleOk(
        activity: MAtmNewTransResponseActivity, dialog: DialogInterface, which: Int
    ) {
        ActivityCompat.requestPermissions(
            activity.activity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), activity.permissionRequestCode
        )
    }

    private fun onPermissionRationaleCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Draws the view into a new bitmap of its current laid-out size, so it must run after layout;
     * a zero width or height makes createBitmap throw.
     */
    fun createBitmapFromView(view: View): Bitmap {
        // create bitmap screen capture
        val bitmap = Bitmap.createBitmap(
            view.width, view.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The background is painted first so the receipt has an opaque base; without a background,
        // plain white is used instead.
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return bitmap
    }

    private val receiptTitle = "Receipt"

    fun downloadReceipt() {
        // From Android 10 (Q) onward the save proceeds without a check, because inserting into
        // MediaStore images needs no write permission there; below that, the granted permission is
        // required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // permission already granted or not needed
            saveReceipt()
        } else {
            requestStoragePermission()
        }
    }

    private fun saveReceipt() {
        // capture the receipt layout and save it as a JPEG in the image gallery
        val bitmap = createBitmapFromView(relativeLayout)
        val values = ContentValues()
        // Every save inserts a new MediaStore row with the same fixed title, so repeated prints
        // add separate images rather than overwriting one.
        values.put(MediaStore.Images.Media.TITLE, "title")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // insert can return null; the uri!! below then throws inside the try and ends in the
        // failure toast.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        try {
            //Write file
            val stream = contentResolver.openOutputStream(uri!!)!!
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // quality setting.
            stream.use { bitmap.compress(
                Bitmap.CompressFormat.JPEG, 100, it
            ) }
            Toast.makeText(context, "Receipt Downloaded", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any failure from opening the stream or compressing is logged to stderr and reported
            // to the user as a failed download.
            System.err.println(e.toString())
            Toast.makeText(context, "Receipt download failed", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request started by this screen is handled; other request codes are left
        // to the superclass.
        if (requestCode == permissionRequestCode) {
            // grantResults is empty when the request is interrupted, which is treated the same as
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission GRANTED", Toast.LENGTH_SHORT).show()
                saveReceipt()
            } else {
                Toast.makeText(this, "Permission DENIED", Toast.LENGTH_SHORT).show()
                Toast.makeText(context, "For receipt download start it from settings", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private val defaultResponseCode = "00"
    private fun populateFromIntent() {
        // Reads every result extra, logs it and writes it into the views; runs only after
        // bindViews so the lateinit views exist.
        if (intent != null) {
            status = intent.getBooleanExtra("status", false)
            response = intent.getIntExtra("response", 0)
            message = intent.getStringExtra("message").toString()
            dataResponse = intent.getStringExtra("dataResponse").toString()
            dataTransAmount = intent.getStringExtra("dataTransAmount").toString()
            dataBalAmount = intent.getStringExtra("dataBalAmount").toString()
            dataBalRrn = intent.getStringExtra("dataBalRrn").toString()
            dataTxnId = intent.getStringExtra("dataTxnId").toString()
            dataTransType = intent.getStringExtra("dataTransType").toString()
            dataType = intent.getStringExtra("dataType").toString()
            dataCardNumber = intent.getStringExtra("dataCardNumber").toString()
            dataCardType = intent.getStringExtra("dataCardType").toString()
            dataTerminalId = intent.getStringExtra("dataTerminalId").toString()
            dataBankName = intent.getStringExtra("dataBankName").toString()
            tvBankName.text = dataBankName

            Log.d("status", status.toString())
            Log.d("response", response.toString())
            Log.d("message", message)
            Log.d("dataResponse", dataResponse)
            Log.d("dataTransAmount", dataTransAmount)
            Log.d("dataBalAmount", dataBalAmount)
            Log.d("dataBalRrn", dataBalRrn)
            Log.d("dataTxnId", dataTxnId)
            Log.d("dataTransType", dataTransType)
            Log.d("dataType", dataType)
            // Only the last four card digits are logged, prefixed with asterisks.
            Log.d("dataCardNumber", "****" + dataCardNumber.takeLast(4))
            Log.d("dataCardType", dataCardType)
            Log.d("dataTerminalId", dataTerminalId)
            Log.d("dataBankName", dataBankName)
            // Case-insensitive prefix test: a type such as "BE" lowercases to "be" and gives
            // Balance Enquiry, while "CW" or a missing type (the text "null") gives Cash
            // Withdrawal with the amount block shown.
            titleText = if (dataTransType.lowercase(Locale.getDefault()).startsWith("be")) {
                withdrawalLayout.visibility = View.GONE
                "Balance Enquiry"
            } else {
                withdrawalLayout.visibility = View.VISIBLE
                "Cash Withdrawal"
            }
            tvTitle.text = titleText

            // Views are filled from fields whose names differ from the view names: the terminal ID
            // view gets the transaction ID, the Aadhar view the card number, the UIDAI code view
            // the card type and the request ID view the terminal ID.
            tvTerminalID.text = dataTxnId

            tvAadharNumber.text = dataCardNumber

            tvTransAmount.text = dataTransAmount

            tvAvailBalance.text = dataBalAmount

            // Non-numeric amounts, including the text "null", fall back to 0.0 so the words
            // conversion still gets a number.
            val availBalance =
                dataBalAmount.toDoubleOrNull() ?: 0.00

            val transAmount =
                dataTransAmount.toDoubleOrNull() ?: 0.00

            // toInt truncates the decimal part before conversion, so "1500.75" is spelled as 1500.
            tvAvailBalanceWords.text =
                NumberToWords.toWords(availBalance.toInt()) + "Rupees"

            tvTransAmountWords.text =
                NumberToWords.toWords(transAmount.toInt()) + "Rupees"

            tvUidaiAuthCode.text = dataCardType

            tvAepsReqID.text = dataTerminalId

            tvRrn.text = dataBalRrn

            tvResponseCode.text = dataResponse

            // Status decides the shown text, not the response code: a true status always shows
            // "success" whatever dataResponse holds.
            sMsg = if (status) "success" else message
            tvResponseMessage.text = sMsg

            tvTxnStatus.text = sMsg
        }
    }

    /**
     * Starts a new MainActivity and finishes this one, so this result screen is removed from the
     * back stack.
     */
    private fun navigateToMain() {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Replaces the default back behaviour without calling super, so back always goes to
     * MainActivity instead of the previous screen.
     */
    override fun onBackPressed() {
        navigateToMain()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because findViewById resolves the ids against
        // it.
        setContentView(R.layout.activity_m_atm_new_trans_response)
        context = this
        activity = this

        bindViews()

        btnPrint.setOnClickListener { view -> onPrintButtonClick(this, view) }


        // Agent name and BC name both come from the stored member name, and the BC location is
        // fixed to "NA".
        tvAgentCode.text = PreferenceStore.getMemberCode(context)
        tvAgentName.text = PreferenceStore.getMemberName(context)
        tvBcLocation.text = "NA"
        tvBcName.text = PreferenceStore.getMemberName(context)


        // Called last so that the views are bound and the agent fields are set before the
        // transaction data is written.
        populateFromIntent()

    }


}
