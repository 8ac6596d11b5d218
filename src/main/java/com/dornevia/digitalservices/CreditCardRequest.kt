package com.dornevia.digitalservices

import androidx.core.content.ContextCompat
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.helper.PreferenceStore
import app.network.ApiClient
import app.network.RequestBodyFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.util.Calendar
import java.util.Locale

class CreditCardRequest : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var bankSpinner: Spinner
    private lateinit var nameEditText: TextInputEditText
    private lateinit var mobileEditText: TextInputEditText
    private lateinit var emailEditText: TextInputEditText
    private lateinit var pincodeEditText: TextInputEditText
    private lateinit var dobEditText: TextInputEditText
    private lateinit var panEditText: TextInputEditText
    private lateinit var cibilEditText: TextInputEditText
    private lateinit var submitButton: MaterialButton

    private lateinit var nameInputLayout: TextInputLayout
    private lateinit var mobileInputLayout: TextInputLayout
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var pinInputLayout: TextInputLayout
    private lateinit var dobInputLayout: TextInputLayout
    private lateinit var panInputLayout: TextInputLayout
    private lateinit var cibilInputLayout: TextInputLayout

    private var mpin: String? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val mpinLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val receivedMpin = result.data?.getStringExtra("keyName")
            // A missing or empty MPIN stops the flow with a toast, and nothing is submitted.
            if (receivedMpin.isNullOrEmpty()) {
                Toast.makeText(this, "MPIN is required!", Toast.LENGTH_SHORT).show()
                return@registerForActivityResult
            }
            mpin = receivedMpin
            submitForm(receivedMpin)
        } else {
            Toast.makeText(this, "Transaction canceled!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_card_request)

        // Must run first, because every later setup step reads the lateinit views.
        bindViews()
        setupToolbar()
        setupBankSpinner()
        setupDobPicker()
        setupSubmitButton()

        if (intent.getStringExtra("name") == "CREDIT_CARD") {
            toolbar.title = "Credit Card Request"
        }
    }

    private fun bindViews() {
        toolbar         = findViewById(R.id.toolbar)
        bankSpinner     = findViewById(R.id.bankSpinner)
        nameEditText    = findViewById(R.id.nameEditText)
        mobileEditText  = findViewById(R.id.mobileEditText)
        emailEditText   = findViewById(R.id.emailEditText)
        pincodeEditText = findViewById(R.id.pincodeEditText)
        dobEditText     = findViewById(R.id.dobEditText)
        panEditText     = findViewById(R.id.panEditText)
        cibilEditText   = findViewById(R.id.cibilEditText)
        submitButton    = findViewById(R.id.submitButton)

        nameInputLayout    = findViewById(R.id.nameInputLayout)
        mobileInputLayout  = findViewById(R.id.mobileInputLayout)
        emailInputLayout   = findViewById(R.id.emailInputLayout)
        pinInputLayout     = findViewById(R.id.pinInputLayout)
        dobInputLayout     = findViewById(R.id.dobInputLayout)
        panInputLayout     = findViewById(R.id.panInputLayout)
        cibilInputLayout   = findViewById(R.id.cibilInputLayout)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupBankSpinner() {
        val bankPlaceholders = listOf(
            "-- Select Credit Card --",
            "IDFC Credit Card",
            "IndusInd Credit Card",
            "Axis Credit Card",
            "Bajaj RBL SuperCard",
            "AU Small Finance Bank Credit Card"
        )
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, bankPlaceholders)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        bankSpinner.adapter = adapter
    }

    private fun setupDobPicker() {
        dobEditText.setOnClickListener { showDatePicker(it) }
    }

    private fun setupSubmitButton() {
        submitButton.setOnClickListener { validateAndSubmit() }
    }

    private fun validateAndSubmit() {
        var isValid = true

        // Each callback only ever receives false, so a passing field never turns isValid back to
        // true after an earlier failure.
        validateRequired(nameInputLayout, nameEditText, "Enter your full name") { isValid = it }
        validateRequired(mobileInputLayout, mobileEditText, "Enter mobile number") { isValid = it }
        validateRequired(emailInputLayout, emailEditText, "Enter email address") { isValid = it }
        validateRequired(pinInputLayout, pincodeEditText, "Enter pincode") { isValid = it }
        validateRequired(panInputLayout, panEditText, "Enter PAN number") { isValid = it }
        validateRequired(cibilInputLayout, cibilEditText, "Enter CIBIL score") { isValid = it }

        if (dobEditText.text.isNullOrBlank()) {
            dobInputLayout.error = "Select date of birth"
            isValid = false
        }

        if (bankSpinner.selectedItemPosition == 0) {
            Toast.makeText(this, "Please select a bank", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        // These format checks run after the required checks on purpose. validateRequired clears a
        // non-blank field's error, so running them earlier would erase their messages.
        if (!mobileEditText.text.toString().matches(Regex("^[0-9]{10}$"))) {
            mobileInputLayout.error = "Enter valid 10-digit mobile number"
            isValid = false
        }

        if (!pincodeEditText.text.toString().matches(Regex("^[0-9]{6}$"))) {
            pinInputLayout.error = "Enter valid 6-digit pincode"
            isValid = false
        }

        // The uppercased copy is used only for matching. The pan_no sent later is the raw field
        // text.
        val pan = panEditText.text.toString().uppercase(Locale.getDefault())
        if (!pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]{1}"))) {
            panInputLayout.error = "Enter valid PAN (e.g., ABCDE1234F)"
            isValid = false
        }

        // Non-numeric or blank input gives null and fails. For example, "699" is rejected and
        // "700" passes.
        val cibil = cibilEditText.text.toString().toIntOrNull()
        if (cibil == null || cibil < 700) {
            Toast.makeText(this, "Low CIBIL score \u2014 not eligible for credit card", Toast.LENGTH_LONG).show()
            isValid = false
        }

        // The form is submitted only after the MPIN screen returns, through mpinLauncher.
        if (isValid) launchMpinInput()
    }

    private inline fun validateRequired(
        layout: TextInputLayout,
        field: TextInputEditText,
        message: String,
        setValid: (Boolean) -> Unit
    ) {
        if (field.text.isNullOrBlank()) {
            layout.error = message
            setValid(false)
        } else {
            layout.error = null
        }
    }

    private fun launchMpinInput() {
        val intent = Intent(this, PasswordInputActivity::class.java).apply {
            putExtra("tvHead", "Enter Your MPIN")
            putExtra("key", 0)
        }
        mpinLauncher.launch(intent)
    }

    /**
     * Codes map to spinner positions, so they must stay in the same order as the list in
     * setupBankSpinner. Position 0 is the placeholder and is rejected during validation.
     */
    private fun submitForm(mpin: String) {
        val params = mapOf(
            "MemberId"            to PreferenceStore.getMemberId(this),
            "mobile"              to mobileEditText.text.toString(),
            "product_code"        to when (bankSpinner.selectedItemPosition) {
                1 -> "IF"
                2 -> "IC"
                3 -> "AC"
                4 -> "BR"
                5 -> "AK"
                else -> ""
            },
            "name"                to nameEditText.text.toString(),
            "pan_no"              to panEditText.text.toString(),
            "email"               to emailEditText.text.toString(),
            "pincode"             to pincodeEditText.text.toString(),
            "cibil_score"         to cibilEditText.text.toString(),
            "dob"                 to dobEditText.text.toString(),
            "Latitude"            to "0.0",
            "Longitude"           to "0.0",
            "TransactionPassword" to mpin
        )

        val body = RequestBodyFactory.instance.toRequestBody(params)
        // The network call runs on IO. Results and errors switch to Main before touching the UI.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.instance
                    .getMemberService()
                    .postToEndpoint("V1_CreditCardRequest_ver3", body)
                // This runs inside the try, so a JSON parse failure in handleSubmitResponse also
                // ends up in the "Error:" toast.
                withContext(Dispatchers.Main) { handleSubmitResponse(response) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@CreditCardRequest, "Error: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun handleSubmitResponse(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // A null body becomes "", and JSONObject rejects that with an exception.
            val json     = JSONObject(response.body()?.string() ?: "")
            // optString turns a JSON boolean true into "true", so both a boolean and a string
            // "true" count as success.
            val isSuccess = json.optString("success")
            val message  = json.optString("message")
            // optString returns "" when the key is absent, and then no link is shown.
            val redirect = json.optString("redirect_url")
            if (isSuccess.equals("true", ignoreCase = true)) {
                showSuccessDialog(message, redirect)
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "Server error: ${response.code()}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The picker opens on today's date.
     */
    private fun showDatePicker(view: View) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            this,
            { _, year, month, day ->
                dobEditText.setText(String.format("%02d/%02d/%04d", day, month + 1, year))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showWebDialog(url: String) {
        val dialog     = Dialog(this, R.style.AppTheme)
        // Generated ids are needed because ConstraintSet connects views by id.
        val layout     = ConstraintLayout(this).apply { id = View.generateViewId() }
        val webToolbar = Toolbar(this).apply {
            id            = View.generateViewId()
            navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_left_arrow)
            navigationIcon?.setTint(ContextCompat.getColor(context, android.R.color.black))
            elevation     = 8f
            // Pads the toolbar by the status bar height so its content sits below the status bar.
            // The padding is 0 if the platform dimension is not found.
            val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarH  = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
            setPadding(0, statusBarH, 0, 0)
        }
        val webView = WebView(this).apply {
            id = View.generateViewId()
            settings.javaScriptEnabled  = true
            settings.domStorageEnabled  = true
            webViewClient               = WebViewUrlClient()
            loadUrl(url)
        }
        // Back steps through the WebView history first and closes the dialog only when there is
        // nothing to go back to.
        webToolbar.setNavigationOnClickListener { if (webView.canGoBack()) webView.goBack() else dialog.dismiss() }
        layout.addView(webToolbar)
        layout.addView(webView)
        // Cloned after both views are added, so the set knows about them before the constraints
        // are applied.
        ConstraintSet().apply {
            clone(layout)
            connect(webToolbar.id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
            connect(webView.id,    ConstraintSet.TOP, webToolbar.id, ConstraintSet.BOTTOM)
            connect(webView.id,    ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
            applyTo(layout)
        }
        dialog.setContentView(layout)
        dialog.show()
    }

    private fun showSuccessDialog(message: String, redirectUrl: String?) {
        val dialogBuilder = AlertDialog.Builder(this)
            .setTitle("Form Submitted Successfully")
            .setMessage(message)
            .setCancelable(true)

        // Declared before the span so its onClick can dismiss the dialog. It is assigned at
        // create(), which happens before any click is possible.
        var alertDialog: AlertDialog? = null

        if (!redirectUrl.isNullOrEmpty()) {
            val spannable = SpannableString("Click here to complete the process")
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        alertDialog?.dismiss()
                        showWebDialog(redirectUrl)
                    }
                },
                0, spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            dialogBuilder.setView(
                TextView(this).apply {
                    text = spannable
                    // Without LinkMovementMethod the ClickableSpan would not receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                    setPadding(50, 20, 50, 20)
                }
            )
        }

        dialogBuilder.setPositiveButton("Close") { dialog, _ -> dialog.dismiss() }

        alertDialog = dialogBuilder.create()
        alertDialog?.show()
    }

    /**
     * Loads every navigation inside the same WebView and returns true, so links never leave the
     * dialog for another app.
     */
    private class WebViewUrlClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }
    }
}
