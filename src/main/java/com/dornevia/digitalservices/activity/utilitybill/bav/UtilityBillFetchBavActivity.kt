/*
 * Shows a bill-fetch form for one biller and sends the entered values off to fetch the bill. It
 * reads the operator and biller record from the intent and reveals up to five param fields that
 * the record defines. Each field is either typed in, with its keyboard and length cap taken from
 * the record, or picked from a bottom sheet of comma-separated options; the pick comes back as a
 * fragment result keyed by the param name. On fetch, the fields are validated and the required
 * ones are checked, then an encrypted payload goes to UtilityBillPaymentBavViewModel. That view
 * model's loading drives an overlay, and its fetchResult opens a FASTAG or general bill viewer or
 * shows the server's message. The wallet balance observed from WalletViewModel is shown on screen
 * and saved to preferences.
 */
package com.dornevia.digitalservices.activity.utilitybill.bav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import viewmodels.UtilityBillPaymentBavViewModel
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dialog_fragment.BottomSheetListFragment
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import com.dornevia.digitalservices.pojos.utilitybillpayments.BbpsOperatorListData
import databinding.UtilityBillFetchBavBinding
import app.options.BillCategory
import app.helper.DialogHelper
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import okio.Buffer
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import viewmodel.WalletViewModel

class UtilityBillFetchBavActivity : AppCompatActivity() {

    private lateinit var binding: UtilityBillFetchBavBinding
    /**
     * Both lazy contexts resolve to this activity; they only give the Context and Activity views
     * of it separate names.
     */
    private val appCtx: Context by lazy { this }
    private val activityCtx: Activity by lazy { this }

    /**
     * Both view models are assigned in onCreate before observeViewModels runs, so every observer
     * and handler sees them set.
     */
    lateinit var walletViewModel: WalletViewModel
    lateinit var utilityBillPaymentBavViewModel: UtilityBillPaymentBavViewModel

    /**
     * operatorName, operatorCode and serverType come from the intent extras "op", "code" and
     * "server"; the two Ints stay 0 when their extras are absent.
     */
    private var operatorName: String = ""
    private var operatorCode = 0
    private var serverType = 0
    /**
     * Set only when the intent carries "op"; every param, validation and payload method reads it.
     */
    private lateinit var utilityBill: BbpsOperatorListData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UtilityBillFetchBavBinding.inflate(layoutInflater)
        setContentView(binding.root)

        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        utilityBillPaymentBavViewModel = ViewModelProvider(this)[UtilityBillPaymentBavViewModel::class.java]

        // resetParamFields hides all five rows before readIntentExtras shows the ones the biller
        // defines, so rows with no param name stay hidden.
        resetParamFields()
        readIntentExtras()
        setupBackButton()
        // Observers are registered after the extras are read, so a result handled here can already
        // use utilityBill and the operator fields.
        observeViewModels()

        // The plain progress bar stays hidden; onLoadingChanged shows progress with LoadingOverlay
        // instead.
        binding.progressBar.visibility = View.GONE

        binding.btnFetch.setOnClickListener { onFetchButtonClick(it) }
        // A param's option sheet hands its pick back as the result named after the param, also
        // when the sheet was restored after rotation.
        listOf(binding.etParam1, binding.etParam2, binding.etParam3, binding.etParam4, binding.etParam5).forEachIndexed { i, field ->
            supportFragmentManager.setFragmentResultListener("param${i + 1}", this) { _, result ->
                field.setText(result.getString("item"))
                // Clearing the error removes any message left on the field by an earlier
                // validateAllFields pass.
                field.error = null
            }
        }
        // The consent text is built at runtime so that it names the app from the app_name string
        // resource.
        val infoText = "By proceeding further, you allow ${appCtx.getString(R.string.app_name)} to fetch your current and future bills and remind you"
        binding.tvInfo.text = infoText
    }

    private fun readIntentExtras() {
        intent?.let {
            // Extras are read only when "op" is present; in that case "cls" must hold a
            // BbpsOperatorListData, because the cast to a non-null type throws on a missing or
            // different value.
            if (it.hasExtra("op")) {
                operatorName = it.getStringExtra("op").toString()
                operatorCode = it.getIntExtra("code", 0)
                serverType = it.getIntExtra("server", 0)
                utilityBill = it.getSerializableExtra("cls") as BbpsOperatorListData
                binding.tvOperatorName.text = operatorName
                binding.tvBillerName.text = utilityBill.billerName
                configureParamFields()
            } else {
                // In this branch utilityBill is left unset, and confirming the dialog closes the
                // screen.
                DialogHelper.showConfirmDialog(activityCtx, "Info", "Something went wrong...try again later") {
                    finish()
                }
            }
        }
    }

    private fun configureParamFields() {
        hideAllParamFields()

        // A param counts as defined only when its name is non-null and non-empty; its label text
        // is that name.
        utilityBill.param1?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutParam1.visibility = View.VISIBLE
            binding.tvParam1.text = utilityBill.param1
            // A non-empty values list turns the field into a picker that opens the option sheet on
            // tap; otherwise it becomes a typed field shaped by the record's datatype and lengths.
            if (!utilityBill.param1Values.isNullOrEmpty()) {
                setEditTextEnabled(binding.etParam1, true)
                binding.etParam1.setOnClickListener { view -> onParam1Click(view) }
            } else {
                configureInput(
                    editText = binding.etParam1,
                    datatype = utilityBill.param1Datatype,
                    minLength = utilityBill.param1MinLength,
                    maxLength = utilityBill.param1MaxLength,
                    regex = utilityBill.param1Regex
                )
            }
        }

        utilityBill.param2?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutParam2.visibility = View.VISIBLE
            binding.tvParam2.text = utilityBill.param2
            if (!utilityBill.param2Values.isNullOrEmpty()) {
                setEditTextEnabled(binding.etParam2, true)
                binding.etParam2.setOnClickListener { view -> onParam2Click(view) }
            } else {
                configureInput(
                    editText = binding.etParam2,
                    datatype = utilityBill.param2Datatype,
                    minLength = utilityBill.param2MinLength,
                    maxLength = utilityBill.param2MaxLength,
                    regex = utilityBill.param2Regex
                )
            }
        }

        utilityBill.param3?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutParam3.visibility = View.VISIBLE
            binding.tvParam3.text = utilityBill.param3
            if (!utilityBill.param3Values.isNullOrEmpty()) {
                setEditTextEnabled(binding.etParam3, true)
                binding.etParam3.setOnClickListener { view -> onParam3Click(view) }
            } else {
                configureInput(
                    editText = binding.etParam3,
                    datatype = utilityBill.param3Datatype,
                    minLength = utilityBill.param3MinLength,
                    maxLength = utilityBill.param3MaxLength,
                    regex = utilityBill.param3Regex
                )
            }
        }

        utilityBill.param4?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutParam4.visibility = View.VISIBLE
            binding.tvParam4.text = utilityBill.param4
            if (!utilityBill.param4Values.isNullOrEmpty()) {
                setEditTextEnabled(binding.etParam4, true)
                binding.etParam4.setOnClickListener { view -> onParam4Click(view) }
            } else {
                configureInput(
                    editText = binding.etParam4,
                    datatype = utilityBill.param4Datatype,
                    minLength = utilityBill.param4MinLength,
                    maxLength = utilityBill.param4MaxLength,
                    regex = utilityBill.param4Regex
                )
            }
        }

        utilityBill.param5?.takeIf { it.isNotEmpty() }?.let {
            binding.layoutParam5.visibility = View.VISIBLE
            binding.tvParam5.text = utilityBill.param5
            if (!utilityBill.param5Values.isNullOrEmpty()) {
                setEditTextEnabled(binding.etParam5, true)
                binding.etParam5.setOnClickListener { view -> onParam5Click(view) }
            } else {
                configureInput(
                    editText = binding.etParam5,
                    datatype = utilityBill.param5Datatype,
                    minLength = utilityBill.param5MinLength,
                    maxLength = utilityBill.param5MaxLength,
                    regex = utilityBill.param5Regex
                )
            }
        }
    }

    /**
     * Only shapes typing: it caps the length and picks a keyboard, while the actual checks are
     * left to validateField at fetch time.
     */
    private fun configureInput(
        editText: EditText,
        datatype: String?,
        minLength: String?,
        maxLength: String?,
        regex: String?
    ) {
        // Set maximum length filter when a minimum length is given
        if (!minLength.isNullOrEmpty()) {
            // maxLength is parsed only when minLength is present. For example, min "10" with max
            // "12" gives LengthFilter(12), and min "10" with no max gives Int.MAX_VALUE, which
            // means no cap. A non-numeric max makes toInt throw.
            val maxLengthValue = maxLength?.toInt() ?: Int.MAX_VALUE
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLengthValue))
        }

        // Set input type based on datatype
        if (!datatype.isNullOrEmpty()) {
            // The datatype is tested as a substring: "NUMERIC" selects TYPE_CLASS_NUMBER, and a
            // value like "ALPHA" falls back to text. With an empty datatype the field keeps the
            // input type from the layout.
            editText.inputType = when {
                datatype.contains("NUMERIC") -> InputType.TYPE_CLASS_NUMBER
                else -> InputType.TYPE_CLASS_TEXT // Fallback to plain text
            }
        }
    }

    private fun onParam1Click(view: View) {
        // Each tap sets a new focus listener on the field, which replaces the one set on any
        // earlier tap.
        attachFocusHighlight(binding.etParam1)
        // The !! holds because this listener is only attached when param1 and param1Values are
        // both non-empty.
        showOptionsSheet("param1", utilityBill.param1Values!!)
    }

    private fun onParam2Click(view: View) {
        attachFocusHighlight(binding.etParam2)
        showOptionsSheet("param2", utilityBill.param2Values!!)
    }

    private fun onParam3Click(view: View) {
        attachFocusHighlight(binding.etParam3)
        showOptionsSheet("param3", utilityBill.param3Values!!)
    }

    private fun onParam4Click(view: View) {
        attachFocusHighlight(binding.etParam4)
        showOptionsSheet("param4", utilityBill.param4Values!!)
    }

    private fun onParam5Click(view: View) {
        attachFocusHighlight(binding.etParam5)
        showOptionsSheet("param5", utilityBill.param5Values!!)
    }

    /**
     * Passing true makes the field non-focusable but clickable, so a tap reaches the click
     * listener that opens the option sheet and the keyboard does not open.
     */
    private fun setEditTextEnabled(editText: EditText, enabled: Boolean) {
        editText.isFocusable = !enabled // Make it focusable if it's not enabled
        editText.isClickable = enabled // Make it clickable if it's enabled
    }
    private fun showOptionsSheet(param: String, valuesCsv: String) {
        // The values are split on commas without trimming, so "A, B" becomes "A" and " B", and the
        // sheet shows them exactly as split.
        val optionsList = valuesCsv.split(",")
        // The param name passed here must match a key registered in onCreate ("param1" to
        // "param5") for the pick to land in the right field.
        val bottomSheet = BottomSheetListFragment.newInstance(param, optionsList)
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }
    private fun onFetchButtonClick(view: View) {
        attemptFetch()
    }

    private fun setupBackButton() {
        binding.ivBack.setOnClickListener { onBackButtonClick(it) }
    }

    private fun onBackButtonClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun observeViewModels() {
        // A null balance model is ignored by its handler.
        walletViewModel.walletBalance.observe(this) { showWalletBalanceFromModel(it) }

        utilityBillPaymentBavViewModel.loading.observe(this) { onLoadingChanged(it) }

        utilityBillPaymentBavViewModel.fetchResult.observe(this) { handleFetchResult(it) }
    }

    private fun handleFetchResult(result: Result<String>) {
        // Success and failure are mutually exclusive, so exactly one of the two blocks below runs
        // for each result.
        result.onSuccess { jsonString ->
            val requestJSON = JSONObject(jsonString)
            // An empty JSON object such as {} produces no dialog and no navigation.
            if (requestJSON.length() > 0) {
                // optString returns "" for a missing key, so a response without "Code" takes the
                // message-dialog branch, with an empty message if that key is missing too.
                val responseCode = requestJSON.optString("Code")
                val message      = requestJSON.optString("message")
                // Only the exact two-character sequence "\n\r" is removed; a lone "\n" or a "\r\n"
                // pair is kept in the forwarded data.
                val responseData = requestJSON.optString("data").replace("\n\r", "")

                if (responseCode == "200") {
                    // The overlay is hidden here as well as in onLoadingChanged when loading ends.
                    LoadingOverlay.hideLoading(activityCtx)

                    val jsonObj = JSONObject(requestJSON.optString("data"))

                    // The FASTAG category opens its own viewer with the operator fields and param1
                    // as the bill number, but without the other params or their hints.
                    if (utilityBill.category == BillCategory.FASTAG.label) {
                        val intent = Intent(appCtx, FasttagBillViewerBavActivity::class.java)
                        intent.apply {
                            putExtra("result", responseData)
                            putExtra(
                                "billNumber",
                                binding.etParam1.text.toString().trim()
                            )
                            putExtra("op", operatorName)
                            putExtra("code", operatorCode)
                            putExtra("billerCode", utilityBill.billerCode)
                            putExtra("opName", utilityBill.billerName)
                            putExtra("server", serverType)
                        }
                        startActivity(intent)
                    } else {
                        // Other categories receive every param value together with its label (the
                        // "hint" keys), so the viewer can show what was entered; hidden params go
                        // in as empty strings.
                        val bundle = Bundle().apply {
                            putString("result", responseData)
                            putString(
                                "billNumber",
                                binding.etParam1.text.toString().trim()
                            )
                            putString("op", operatorName)
                            putInt("code", operatorCode)
                            putString("billerCode", utilityBill.billerCode)
                            putString("opName", utilityBill.billerName)
                            putInt("server", serverType)
                            putString(
                                "param1",
                                binding.etParam1.text.toString().trim()
                            )
                            putString("param1hint", utilityBill.param1)
                            putString(
                                "param2",
                                binding.etParam2.text.toString().trim()
                            )
                            putString("param2hint", utilityBill.param2)
                            putString(
                                "param3",
                                binding.etParam3.text.toString().trim()
                            )
                            putString("param3hint", utilityBill.param3)
                            putString(
                                "param4",
                                binding.etParam4.text.toString().trim()
                            )
                            putString("param4hint", utilityBill.param4)
                            putString(
                                "param5",
                                binding.etParam5.text.toString().trim()
                            )
                            putString("param5hint", utilityBill.param5)
                        }
                        val intent = Intent(appCtx, UtilityBillViewerBavActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                } else {
                    // For a non-200 code the server's message is shown as it is, and the dialog's
                    // confirm does nothing else.
                    DialogHelper.showConfirmDialog(activityCtx, "Info", message) { }
                }
            }
        }
        result.exceptionOrNull()?.let {
            // A failed fetch shows the exception message as a toast; a null message shows up as
            // the text "null".
            ToastHelper.showAppToast(it.message.toString())
        }
    }


    private fun showWalletBalanceFromModel(model: MLMDashboardResponseModel?) {
        if (model != null) {
            // The label from the wallet_balance resource is followed by the model's savingBalance,
            // and showWalletBalance puts its own prefix in front of the whole string.
            val walletBalanceStr = "${appCtx.getString(R.string.wallet_balance)} ${model.savingBalance}"
            showWalletBalance(walletBalanceStr)
            // The same savingBalance is saved as a string in PreferenceStore whenever a non-null
            // model arrives.
            PreferenceStore.setSavingBalance(this, model.savingBalance.toString())
        }
    }

    private fun showWalletBalance(balanceText: String) {
        binding.tvWalletBalance.text = "Wallet Balance : $balanceText"
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // A false value hides the overlay, whatever the outcome of the request.
        if (isLoading) {
            LoadingOverlay.showLoading(activityCtx)
        } else {
            LoadingOverlay.hideLoading(activityCtx)
        }
    }

    private fun attemptFetch() {
        // Format and length errors come first and show on the fields themselves. A blank required
        // field with no rules set passes this step and is only stopped by areRequiredParamsFilled
        // below.
        if (!validateAllFields()) {
            Toast.makeText(this, "Please fix the errors", Toast.LENGTH_SHORT).show()
            return
        }

        logInputValues()

        if (areRequiredParamsFilled()) {
            sendFetchRequest()
        } else {
            // No request is sent while a required field is empty.
            Toast.makeText(this, "Please fill all required fields", Toast.LENGTH_SHORT).show()
        }
    }

    private fun logInputValues() {
        val memberId = PreferenceStore.getMemberId(appCtx)
        Log.d("MemberId", memberId)
        Log.d("param1", binding.etParam1.text.toString())
        Log.d("param2", binding.etParam2.text.toString())
        Log.d("param3", binding.etParam3.text.toString())
        Log.d("param4", binding.etParam4.text.toString())
        Log.d("param5", binding.etParam5.text.toString())
        Log.d("operatorId", utilityBill.billerCode)
    }

    private fun validateAllFields(): Boolean {
        var isValid = true

        // Every field is validated so that each one shows its own error
        isValid = validateField(binding.etParam1, utilityBill.param1Regex, utilityBill.param1MinLength, utilityBill.param1MaxLength) && isValid
        // Placing the call to the left of && keeps short-circuiting from skipping it once isValid
        // has turned false.
        isValid = validateField(binding.etParam2, utilityBill.param2Regex, utilityBill.param2MinLength, utilityBill.param2MaxLength) && isValid
        isValid = validateField(binding.etParam3, utilityBill.param3Regex, utilityBill.param3MinLength, utilityBill.param3MaxLength) && isValid
        isValid = validateField(binding.etParam4, utilityBill.param4Regex, utilityBill.param4MinLength, utilityBill.param4MaxLength) && isValid
        isValid = validateField(binding.etParam5, utilityBill.param5Regex, utilityBill.param5MinLength, utilityBill.param5MaxLength) && isValid

        return isValid
    }

    /**
     * Runs three checks in order, and each failing check overwrites the field error. For example,
     * with minLength "10", the text "12ab" fails the regex and the length check, and the field
     * ends up showing "Minimum length is 10".
     */
    private fun validateField(editText: EditText, regex: String?, minLength: String?, maxLength: String?): Boolean {
        var isValid = true

        if (!regex.isNullOrEmpty()) {
            // The record wraps its pattern in <regEx> tags, which are removed first, so
            // "<regEx>^[0-9]{10}$</regEx>" becomes "^[0-9]{10}$". matches then requires the whole
            // text to fit the pattern.
            val pattern = regex.replace("<regEx>", "").replace("</regEx>", "")
            if (!Regex(pattern).matches(editText.text.toString())) {
                editText.error = "Invalid format"
                isValid = false
            }
        }

        // Length is counted in characters of the untrimmed text, and a non-numeric length string
        // makes toInt throw.
        if (!minLength.isNullOrEmpty() && editText.text.length < minLength.toInt()) {
            editText.error = "Minimum length is ${minLength.toInt()}"
            isValid = false
        }

        if (!maxLength.isNullOrEmpty() && editText.text.length > maxLength.toInt()) {
            editText.error = "Maximum length is ${maxLength.toInt()}"
            isValid = false
        }

        return isValid
    }

    private fun areRequiredParamsFilled(): Boolean {
        // This checks the text the user entered for each param the biller defines. Only
        // the exact string "false" marks a param as required.
        if (utilityBill.param1IsOptional == "false" && !utilityBill.param1.isNullOrEmpty() && binding.etParam1.text.isNullOrBlank()) return false
        if (utilityBill.param2IsOptional == "false" && !utilityBill.param2.isNullOrEmpty() && binding.etParam2.text.isNullOrBlank()) return false
        if (utilityBill.param3IsOptional == "false" && !utilityBill.param3.isNullOrEmpty() && binding.etParam3.text.isNullOrBlank()) return false
        if (utilityBill.param4IsOptional == "false" && !utilityBill.param4.isNullOrEmpty() && binding.etParam4.text.isNullOrBlank()) return false
        if (utilityBill.param5IsOptional == "false" && !utilityBill.param5.isNullOrEmpty() && binding.etParam5.text.isNullOrBlank()) return false
        return true
    }

    private fun sendFetchRequest() {
        // linkedMapOf keeps the keys in the order listed here, so they reach buildEncryptedBody in
        // that order; the values are trimmed, and any null text becomes "".
        val payload = linkedMapOf<String, String>(
            "MemberId"   to PreferenceStore.getMemberId(appCtx),
            "param1"     to binding.etParam1.text?.toString()?.trim().orEmpty(),
            "param2"     to binding.etParam2.text?.toString()?.trim().orEmpty(),
            "param3"     to binding.etParam3.text?.toString()?.trim().orEmpty(),
            "param4"     to binding.etParam4.text?.toString()?.trim().orEmpty(),
            "param5"     to binding.etParam5.text?.toString()?.trim().orEmpty(),
            "operatorId" to utilityBill.billerCode
        )

        // The request body is built from the payload map by RequestEncryptor, and that body is
        // what gets sent.
        val body = RequestEncryptor.buildEncryptedBody(payload)

        try {
            val buffer = Buffer()
            body.writeTo(buffer)
        } catch (e: Exception) {
        }

        // The view model reports this request back through loading and fetchResult, which the
        // observers from observeViewModels then handle.
        utilityBillPaymentBavViewModel.fetchBill(
            "https://api.billservice.example/api/Masters/V1_Utility_BIllFetch_Bav_Ver4",
            body
        )
    }


    private fun attachFocusHighlight(editText: EditText) {
        editText.setOnFocusChangeListener { v, hasFocus ->
            updateFocusBackground(editText, v, hasFocus)
        }
    }

    private fun updateFocusBackground(editText: EditText, view: View, hasFocus: Boolean) {
        // A focused field gets the red border and an unfocused one gets the blue border, both
        // loaded from drawable resources through the app context.
        val drawableRes = if (hasFocus) R.drawable.customborder_red_background else R.drawable.customborder_blue_background
        editText.background = ContextCompat.getDrawable(appCtx, drawableRes)
    }

    private fun hideAllParamFields() {
        binding.layoutParam1.visibility = View.GONE
        binding.layoutParam2.visibility = View.GONE
        binding.layoutParam3.visibility = View.GONE
        binding.layoutParam4.visibility = View.GONE
        binding.layoutParam5.visibility = View.GONE
    }

    /**
     * For now, resetting only hides the rows; the field text and errors are left as they are.
     */
    private fun resetParamFields() {
        hideAllParamFields()
    }
}
