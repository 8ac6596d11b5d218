/*
 * Runs a screen that moves one kind of earned income into a chosen destination wallet. The income
 * type arrives as an intent extra, and loadIncomeInfo maps it, together with the selected wallet,
 * to a transfer endpoint, a balance endpoint and the JSON field that holds the balance. The
 * balance is fetched through WalletViewModel and shown as an Indian-rupee amount. A transfer
 * passes through a confirm dialog, then a password screen launched for a result, then
 * TransferViewModel, whose LiveData reply becomes a success or failure dialog. walletType and
 * pendingAmount are the state saved across recreation, so the wallet selection and a password
 * request that is still open both survive.
 */
package com.dornevia.digitalservices.m_biz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.InputFormBinding2
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.pojos.reports.IncomeTransferInfo
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import enums.IncomeType
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.PreferenceStore
import transfer.TransferViewModel
import viewmodel.WalletViewModel
import java.text.NumberFormat
import java.util.Locale

class MBizIncomeTransferActivity : AppCompatActivity() {

    lateinit var binding: InputFormBinding2
    private lateinit var viewModel: TransferViewModel
    private lateinit var walletViewModel: WalletViewModel
    /**
     * Holds the action to run once the password screen returns a value; launchPasswordInput sets
     * it and onCreate rebuilds it after recreation.
     */
    private var callback: ((String) -> Unit)? = null
    private val activity: Activity by lazy {
        this
    }
    private val context: Context by lazy {
        this
    }
    /**
     * One of "service", "mbiz" or "income". buildIncomeRequests reads it to pick the transfer
     * endpoint, and handleTransferResponse reads it to label the wallet in dialogs.
     */
    private var walletType = "service"
    private var incomeTitle = ""
    private var incomeType = ""
    /**
     * transferUrl, walletUrl and walletNode are filled only by loadIncomeInfo, so they keep their
     * previous values when the income type has no entry.
     */
    private var transferUrl = ""
    private var walletUrl = ""
    private var walletNode = ""
    /**
     * The amount confirmed by the user, kept so that a password result arriving after recreation
     * can still submit it.
     */
    private var pendingAmount: String? = null

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK is handled, so backing out of the
     * password screen does nothing.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                val value = data?.getStringExtra("keyName")
                if (value != null) {
                    // callback is a plain field; after the activity is recreated it is rebuilt in
                    // onCreate from the saved pending amount.
                    callback?.invoke(value)
                } else {
                    showDialog("Error", "Transaction password required..!", false) {
                        // do nothing
                    }
                    Log.d("Result data", "No data received")
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InputFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Pad the root view by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                barsInsets.left,
                barsInsets.top,
                barsInsets.right,
                barsInsets.bottom
            )
            insets
        }


        // income and wallet
        intent?.apply {
            // A missing extra becomes the literal text "null" through the string template. It then
            // matches no branch, leaves buttonPrimary as inflated, and later finds no entry in
            // loadIncomeInfo.
            incomeType = "${getStringExtra("incomeType")}"
            // buttonPrimary is the Income Wallet choice, shown only for Team Salary, Biz Reward
            // and Downline Income.
            when (incomeType) {
                IncomeType.SELF_CASHBACK.key -> {
                    incomeTitle = "Self Cashback"
                    binding.buttonPrimary.visibility = View.GONE
                }

                IncomeType.TEAM_SALARY.key -> {
                    incomeTitle = "Team Salary"
                    binding.buttonPrimary.visibility = View.VISIBLE
                }

                IncomeType.MBT_CLUB.key -> {
                    incomeTitle = "MBT CLUB"
                    binding.buttonPrimary.visibility = View.GONE
                }

                IncomeType.BIZ_REWARD.key -> {
                    incomeTitle = "BIZ REWARD"
                    binding.buttonPrimary.visibility= View.VISIBLE
                }
                IncomeType.UPLINE_TO_DOWNLINE_INCOME.key -> {
                    incomeTitle = "Downline Income"
                    binding.buttonPrimary.visibility =View.VISIBLE
                }
            }
        }
        // Runs with the default "service" wallet. setupViews and any restored selection below call
        // loadIncomeInfo again, so transferUrl always ends up matching the final walletType.
        loadIncomeInfo()
        viewModel = ViewModelProvider(this)[TransferViewModel::class.java]
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        binding.labelOne.text = incomeTitle + " Income Transfer"
        setupViews()
        // Comes after setupViews, so a saved selection overrides the default "service" highlight
        // and endpoint.
        savedInstanceState?.getString("walletType")?.let { selectWallet(it) }
        savedInstanceState?.getString("pendingAmount")?.let { amount ->
            pendingAmount = amount
            // Rebuilds the password callback around the saved amount, so a password result
            // delivered to the new instance still submits the transfer.
            callback = { pass -> submitTransfer(amount, pass) }
        }
        setupClickListeners()
        // Needs walletUrl, which loadIncomeInfo has already set. The observer is added afterwards,
        // but LiveData hands its latest value to an observer once it becomes active, so an early
        // reply is not lost.
        loadWalletInfo()
        observeViewModels()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("walletType", walletType)
        outState.putString("pendingAmount", pendingAmount)
    }

    private fun setupViews() {
        binding.imageView.setOnClickListener { onBackClick(it) }
        selectWallet("service") // set default selection
    }

    private fun setupClickListeners() {
        binding.buttonQuaternary.setOnClickListener { onServiceWalletClick(it) }
        binding.buttonSecondary.setOnClickListener { onMbizWalletClick(it) }
        binding.buttonPrimary.setOnClickListener { onIncomeWalletClick(it) }
        binding.buttonTertiary.setOnClickListener { onFillAmountClick(it) }
        binding.buttonQuinary.setOnClickListener { onTransferClick(it) }
    }

    private fun observeViewModels() {
        viewModel.transferResult.observe(this) { result ->
            onTransferResult(result)
        }
        walletViewModel.walletResult.observe(this) { result ->
            onBalanceResult(result)
        }
    }

    private fun onTransferResult(result: Result<Any>) {
        // Passes walletType as it is when the reply arrives, which is the wallet used for the
        // label.
        handleTransferResponse(result, walletType)
    }

    private fun onBalanceResult(result: Result<Any>) {
        result.onSuccess {
            val obj = try {
                // Text that does not parse becomes an empty object, which has no "Table" and so
                // ends in the "not available" toast.
                JSONObject(it as String)
            } catch (e: JSONException) {
                JSONObject()
            }
            // A reply without a balance row keeps the label's previous text.
            val json = obj.optJSONArray("Table")?.optJSONObject(0)
            if (json != null) {
                // A missing node gives NaN rather than throwing, and NaN survives the round trip
                // through the string.
                val data = json?.optDouble(walletNode)?.toString().toString()
                // For example, a balance of 123456.5 reaches here as "123456.5" and is shown as
                // "₹1,23,456.50" under Indian digit grouping.
                binding.labelThree.text =
                    NumberFormat.getCurrencyInstance(Locale("en", "IN"))
                        .format(data.toDouble())

            } else {
                ToastHelper.showAppToast("not available")
            }
        }
        result.onFailure {
            // Only this exact message logs the user out and restarts the app; every other failure
            // is shown as a toast.
            if (it.message == "Authentication Failed") {
                SessionHandler.logoutAndRestart(context)
            } else {
                ToastHelper.showAppToast("Error: ${it.message}")
            }
        }
    }

    private fun loadWalletInfo() {
        // The balance request carries only the member id, encrypted by RequestEncryptor; the
        // endpoint alone decides which wallet is read.
        walletViewModel.fetchWallet(
            walletUrl,
            RequestEncryptor.buildEncryptedBody(
                mapOf("MemberId" to PreferenceStore.getMemberId(context))
            )
        )
    }

    private fun loadIncomeInfo() {
        val map = buildIncomeRequests()
        val info = map[incomeType]
        if (info != null) {
            transferUrl = info.transferUrl
            walletUrl = info.walletUrl
            walletNode = info.walletNode

        } else {
            ToastHelper.showAppToast("No income available to transfer")
        }
    }

    // The transfer endpoint depends on the selected destination wallet
    private fun buildIncomeRequests(): Map<String, IncomeTransferInfo> {
        // The map is rebuilt on every call, so it reflects the current walletType. For example,
        // TEAM_SALARY with "income" gives the CommissionTxnPass endpoint, while SELF_CASHBACK and
        // MBT_CLUB test only for "service", so "income" gives their Mbiz endpoint.
        return mapOf(
            IncomeType.SELF_CASHBACK.key to IncomeTransferInfo(
                transferUrl = if (walletType == "service") {
                    "V1_GetSaveTr_BizSelfCashBack_MainTxnPass_Ver2"
                } else {
                    "V1_GetSaveTr_BizSelfCashBack_MbizTxnPass_Ver2"
                },
                walletUrl = "V1_GetBizSelfCashbackWallet_Version2",
                walletNode = "SelfCashbackWallet"
            ),
            IncomeType.TEAM_SALARY.key to IncomeTransferInfo(
                transferUrl = when (walletType) {
                    "mbiz" -> {
                        "V1_GetSaveTr_BizSalaryIncome_MbizTxnPass_Ver2"
                    }

                    "income" -> {
                        "V1_GetSaveTr_BizSalaryIncome_CommissionTxnPass_Ver2"
                    }

                    else -> {
                        "V1_GetSaveTr_BizSalaryIncome_MainTxnPass_Ver2"
                    }
                },
                walletUrl = "V1_GetSalaryIncomeWallet_Version2",
                walletNode = "SalaryIncomeWallet"
            ),
            IncomeType.MBT_CLUB.key to IncomeTransferInfo(
                transferUrl = if (walletType == "service") {
                    "V1_GetSaveTr_MBTClubIncome_MainTxnPass_Ver2"
                } else {
                    "V1_GetSaveTr_MBTClubIncome_MBizTxnPass_Ver2"
                },
                walletUrl = "V1_GetMBTClubeIncomeWallet_Version2",
                walletNode = "MBTIncomeWallet"
            ),
            IncomeType.BIZ_REWARD.key to IncomeTransferInfo(
                transferUrl = when (walletType) {
                    "income" -> {
                        "V1_GetSaveTr_MbizReward_CommissionTxnPass_Ver2"
                    }

                    "service" -> {
                        "V1_GetSaveTr_MbizReward_MainTxnPass_Ver2"
                    }

                    else -> "V1_GetSaveTr_MbizReward_MbizTxnPass_Ver2"
                },
                walletUrl = "V1_GetBizRewardWallet_Version2",
                walletNode = "BizRewardWallet"
            ),
            IncomeType.UPLINE_TO_DOWNLINE_INCOME.key to IncomeTransferInfo(
                transferUrl = when (walletType) {
                    "income" -> {
                        "V1_GetSaveTr_BizDownlineIncome_CommissionTxnPass_Ver2"
                    }
                    "service" -> {
                        "V1_GetSaveTr_BizDownlineIncome_MainTxnPass_Ver2"
                    }
                    else -> "V1_GetSaveTr_BizDownlineIncome_MbizTxnPass_Ver2"
                },
                walletUrl = "V1_GetBizDownlineSupportFundWallet_Version2",
                walletNode = "DownlineIncomeWallet"
            )
        )
    }

    // ---------------- Transfer handling ----------------

    private fun showConfirmTransfer(msg: String, amount: String) {
        // The dialog includes Cancel. Cancelling leaves pendingAmount and callback as they were,
        // and no password screen opens.
        showDialog("Confirm Transfer?", msg, true) { confirmed ->
            if (confirmed) {
                // Stored before the password screen opens, so onSaveInstanceState can save it if
                // the activity is destroyed in the meantime.
                pendingAmount = amount
                launchPasswordInput { transactionPass ->
                    submitTransfer(amount, transactionPass)
                }
            }
        }
    }

    private fun submitTransfer(amount: String, transactionPass: String) {
        // Member id, amount and password go into a single encrypted body. The amount is sent
        // exactly as typed or filled in.
        val body = RequestEncryptor.buildEncryptedBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(context),
                "Amt" to amount,
                "TransactionPassword" to transactionPass
            )
        )
        // The reply comes back through transferResult, observed in observeViewModels, and is
        // handled in handleTransferResponse.
        viewModel.transfer(transferUrl, body)
    }

    private fun handleTransferResponse(result: Result<Any>, walletName: String) {
        result.onSuccess { responseString ->
            val response = responseString as String
            try {
                // Expects a JSON array whose first object holds MsgType and Msg. Text that is not
                // an array throws and lands in the catch below.
                val json = JSONArray(response)
                if (json.length() > 0) {
                    val obj = json.getJSONObject(0)
                    val msgType = obj.optInt("MsgType")
                    val msg = obj.optString("Msg")
                    // This shadows the parameter. "service" is labelled Service Wallet, "income"
                    // Income Wallet, and anything else "M-BIZ Wallet".
                    val walletName = if (walletName == "service") {
                        "Service Wallet"
                    } else if (walletName == "income") {
                        "Income Wallet"
                    } else {
                        "M-BIZ Wallet"
                    }

                    // MsgType 1 is the only success value. A missing MsgType reads as 0 through
                    // optInt and is reported as a failure.
                    if (msgType == 1) {
                        Log.d("TRANSFER_SUCCESS", "$walletName Transfer completed: $msg")
                        showDialog(
                            "TRANSFER SUCCESS",
                            "$walletName Transfer completed: $msg",
                            false
                        ) {
                            // This dialog has only OK and cannot be dismissed otherwise, so the
                            // flag is always true and the screen closes.
                            if (it) {
                                finish()
                            }
                        }
                        // Runs as soon as the dialog is shown, not after OK, so the balance label
                        // updates behind the open dialog.
                        loadWalletInfo()
                    } else {
                        showDialog(
                            "TRANSFER FAILED",
                            "$walletName Transfer failed: $msg",
                            false
                        ) {
                            // do nothing
                        }
                    }
                } else {
                    // An empty array gets a toast and a log entry only, with no dialog.
                    Toast.makeText(this, "Unexpected response format", Toast.LENGTH_LONG).show()
                    Log.e("TRANSFER_FAILED", "Empty response")
                }
            } catch (e: Exception) {
                Toast.makeText(this, "Parsing error: ${e.message}", Toast.LENGTH_LONG)
                    .show()
                Log.e("TRANSFER_FAILED", "Parsing error: ${e.message}")
            }
        }
        // A failed request shows the error message and logs it under the raw walletType value, not
        // the display label.
        result.onFailure { error ->
            Toast.makeText(this, "Transfer failed: ${error.message}", Toast.LENGTH_LONG)
                .show()
            Log.e("TRANSFER_FAILED", "$walletName Transfer failed: ${error.message}")
        }
    }

    // ---------------- UI Actions ----------------

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onServiceWalletClick(view: View) {
        selectWallet("service")
    }

    private fun onMbizWalletClick(view: View) {
        selectWallet("mbiz")
    }

    private fun onIncomeWalletClick(view: View) {
        selectWallet("income")
    }

    private fun onFillAmountClick(view: View) {
        val amount = binding.labelThree.text.toString()
        // Keeps only digits and dots from the shown balance, so "₹1,23,456.50" fills the field
        // with "123456.50".
        val amountValue = amount.replace("[^0-9.]".toRegex(), "").toString()
        binding.inputField.setText(amountValue)
    }

    private fun onTransferClick(view: View) {
        val amount = binding.inputField.text.toString()
        // Only an empty field is rejected here; any other text goes on to the confirm dialog
        // unchanged.
        if (amount.length == 0) {
            Toast.makeText(this, "Please enter amount", Toast.LENGTH_SHORT).show()
            return
        }
        showConfirmTransfer("Want to transfer the amount ?", amount)
    }

    private fun selectWallet(type: String) {
        // Must be set before loadIncomeInfo runs at the end, because buildIncomeRequests reads it
        // to choose transferUrl.
        walletType = type

        // Reset all
        with(binding.buttonQuaternary) {
            // All three wallet buttons are first reset to transparent with black text, and then
            // only the chosen one is tinted. This way a previous highlight never remains.
            backgroundTintList =
                ContextCompat.getColorStateList(context, android.R.color.transparent)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }
        with(binding.buttonSecondary) {
            backgroundTintList =
                ContextCompat.getColorStateList(context, android.R.color.transparent)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }
        with(binding.buttonPrimary) {
            backgroundTintList =
                ContextCompat.getColorStateList(context, android.R.color.transparent)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }

        // Highlight selected
        when (type) {
            "service" -> {
                with(binding.buttonQuaternary) {
                    backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.colorPrimary)
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            }

            "mbiz" -> {
                with(binding.buttonSecondary) {
                    backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.colorPrimary)
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            }

            "income" -> {
                with(binding.buttonPrimary) {
                    backgroundTintList =
                        ContextCompat.getColorStateList(context, R.color.colorPrimary)
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
            }
        }
        Log.d("selectedWalletType", walletType)

        // refresh
        loadIncomeInfo()
    }

    private fun launchPasswordInput(callback: (String) -> Unit) {
        // Replaces any earlier callback, so only the most recent confirmation is served by the
        // next password result.
        this.callback = callback
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        // The result arrives in resultLauncher, which reads the "keyName" extra and passes it to
        // the callback stored above.
        resultLauncher.launch(intent)
    }

    private fun showDialog(
        title: String,
        message: String,
        showNegativeButton: Boolean,
        callback: (Boolean) -> Unit
    ) {
        // Marked non-cancelable, so the dialog closes only through its buttons, and each button
        // dismisses it before calling back.
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.alert_animation)
            .setPositiveButton(
                "OK",
                R.drawable.ic_success
            ) { dialog, _ ->
                dialog.dismiss()
                callback(true)
            }

        // Only dialogs that ask for a decision add Cancel; cancelling shows a toast and calls back
        // with false.
        if (showNegativeButton) {
            dialogBuilder.setNegativeButton(
                "Cancel",
                R.drawable.ic_cancel
            ) { dialog, _ ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()
                callback(false)
            }
        }
        val dialog = dialogBuilder.build()
        dialog.show()
    }
}
