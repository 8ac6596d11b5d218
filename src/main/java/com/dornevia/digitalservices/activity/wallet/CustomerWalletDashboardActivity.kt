/*
 * Lets a member send a wallet top-up request made of an amount and a UTR number, and shows their
 * passbook for the current financial year. onCreate sets up the binding, toolbar and click
 * listeners, then loads the passbook at once. Both network paths build a field map, post it on an
 * IO thread through ApiClient.memberService, and switch to the main thread to parse the JSON and
 * show a dialog, a toast or the list. A request is sent only after the user taps the positive
 * button of a confirmation dialog. Tapping the title opens the QR fragment over the screen.
 */
package com.dornevia.digitalservices.activity.wallet

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.PreferenceStore
import app.helper.DialogHelper
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.report.adapter.TxnAdapter
import app.ui.binding.MainScreenBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dmr.fragment.FundRequestQrFragment
import com.dornevia.digitalservices.pojos.reports.FTRData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import java.util.Calendar

/**
 * binding is assigned first thing in onCreate, and every handler below reads it, so none of them
 * may run before that.
 */
class CustomerWalletDashboardActivity : AppCompatActivity() {
    /**
     * Resolves to the activity itself, so dialogs and the adapter get an activity context rather
     * than the application context.
     */
    val context: Context by lazy { this }
    lateinit var binding: MainScreenBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // applyInsets pads the root by the system bar sizes, so content sits inside the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainLayout)) { v, insets ->
            applyInsets(v, insets)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = "Add Transaction"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        //listeners
        binding.toolbar.setNavigationOnClickListener { onBackClicked() }
        binding.button.setOnClickListener { onSubmitClicked() }
        binding.titleView.setOnClickListener { onFundRequestClicked() }

        // Load transactions
        fetchPassBook()
    }

    /**
     * Financial years run from April to March. Calendar.MONTH is zero-based and is compared with
     * the APRIL constant, so in March of year Y this returns Y-1, and from April on it returns Y.
     */
    private fun financialYearStart(): Int {
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        return if (cal.get(Calendar.MONTH) >= Calendar.APRIL) year else year - 1
    }

    private fun applyInsets(v: android.view.View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * The up arrow goes through the back dispatcher, like the toolbar navigation click. super's
     * result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onBackClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onSubmitClicked() {
        val amount = binding.input1.text.toString().trim()
        // An empty, signed, decimal or overflowing entry becomes 0, so it fails the check below.
        // For example "1500" gives 1500, but "15.0", "-5" and a twelve-digit string all give 0.
        val amountValue = if (amount.isNotEmpty() && TextUtils.isDigitsOnly(amount)) amount.toIntOrNull() ?: 0 else 0
        val refNo = binding.input2.text.toString().trim()

        // Only the first failing field is reported. Each branch returns before the confirmation
        // dialog is built.
        when {
            amountValue == 0 -> {
                ToastHelper.showAppToast("Enter valid amount")
                return
            }
            refNo.isEmpty() -> {
                ToastHelper.showAppToast("Enter valid UTR number")
                return
            }
        }

        // confirmation dialog
        DialogHelper.showAlertDialog(
            context = context,
            title = "Confirm Payment Request",
            message = "Are you sure you want to send ₹$amountValue with UTR $refNo?",
            positive = "Yes",
            negative = "No",
            onPositive = {  submitPayment(context, amountValue.toString(), refNo)  }
        )
    }

    /**
     * Runs in lifecycleScope on the IO dispatcher, so the work is cancelled when the activity is
     * destroyed. Any exception, including a JSON parse error thrown inside showPaymentResponse,
     * lands in the catch and is shown as a toast.
     */
    private fun submitPayment(context: Context, amount: String, refNo: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val fields = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "utrno" to refNo,
                    "Amount" to amount,
                    "Customer_name" to "TestingA"
                )
                Log.d("WalletDashboard", "Payment API Success: $fields")
                val body = RequestBodyFactory.toRequestBody(fields)
                val response = ApiClient.memberService
                    .postToEndpoint("V1_ValidatePaymentPG_Member_Ver2",body)

                // Dialogs and toasts must be shown on the main thread, so the response is handed
                // back there.
                withContext(Dispatchers.Main) {
                    showPaymentResponse(response)
                }

            } catch (e: Exception) {
                Log.e("ApiHelper", "Error: ${e.message}")
                withContext(Dispatchers.Main){
                    ToastHelper.showAppToast("Error: ${e.message}")
                }
            }
        }
    }

    /**
     * The server's "Code" is compared as a string, so only the exact text "200" triggers
     * refreshTransactions, and only once OK is tapped. A non-2xx reply shows just the HTTP status
     * number.
     */
    private fun showPaymentResponse(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val responseBodyString = response.body()?.string() ?: ""
            Log.d("WalletDashboard", "Payment API Success: $responseBodyString")

            if (responseBodyString.isNotEmpty()) {
                val jsonObject = JSONObject(responseBodyString)
                val code = jsonObject.optString("Code")
                val title = jsonObject.optString("status")
                val message = jsonObject.optString("message")

                DialogHelper.showAlertDialog(
                    context = context,
                    title = title,
                    message = message,
                    positive = "OK",
                    onPositive = { if (code=="200") {refreshTransactions()} },
                )

            } else {
                    ToastHelper.showAppToast("no data found")
            }
        } else {
            Log.e("WalletDashboard", "Payment API Failed: ${response.code()}")
            ToastHelper.showAppToast(response.code().toString())
        }
    }

    /**
     * The inputs are set to a single space. onSubmitClicked trims them, so a second submit without
     * new input fails validation again.
     */
    private fun refreshTransactions() {
        ToastHelper.showAppToast("refresh transactions")
        binding.input1.setText(" ")
        binding.input2.setText(" ")
    }

    /**
     * The container is shown and raised so the fragment covers the form. Because of
     * addToBackStack, the back button pops the fragment instead of closing the activity.
     */
    private fun onFundRequestClicked() {
        binding.container.visibility = View.VISIBLE
        binding.container.bringToFront()
        val fragment = FundRequestQrFragment.newInstance(R.drawable.ic_qr)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Requests one whole financial year. A start year of Y gives FDate "Y-04-01" and TDate
     * "(Y+1)-03-31". Parse errors from showPassBook are caught here as well.
     */
    private fun fetchPassBook() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val yearStart = financialYearStart()
                val fields = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "FDate" to "$yearStart-04-01",
                    "TDate" to "${yearStart + 1}-03-31"
                )

                Log.d("transaction",fields.toString())
                val body = RequestBodyFactory.toRequestBody(fields)
                val response = ApiClient.memberService
                    .postToEndpoint("V1_GetTransaction_st_Ver2", body)

                withContext(Dispatchers.Main) {
                    showPassBook(response)
                }

            } catch (e: Exception) {
                Log.e("fetchBalancePassBook", "Error: ${e.message}")
                withContext(Dispatchers.Main) {
                    ToastHelper.showAppToast("Error: ${e.message}")
                }
            }
        }
    }


    private fun showPassBook(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val responseBodyString = response.body()?.string() ?: ""
            Log.d("fetchBalancePassBook", "API Response: $responseBodyString")

            if (responseBodyString.isNotEmpty()) {
                val jsonResponse = JSONObject(responseBodyString)
                // getJSONArray throws if "Table" is missing, and the catch in fetchPassBook shows
                // that as a toast. An empty array leaves the current list unchanged.
                val table = jsonResponse.getJSONArray("Table")
                if (table.length()==0) {
                    ToastHelper.showAppToast("No Record Found")
                }
                else {
                    val transactions = ArrayList<FTRData>()

                    for (i in 0 until table.length()) {
                        val item = table.getJSONObject(i)
                        // The id is the row's 1-based position in the response, not a value sent
                        // by the server.
                        val id = (i + 1).toString()
                        val dateTime = item.optString("TransactionDate")
                        // optDouble returns NaN when a key is missing or its value is not numeric,
                        // so those amounts reach FTRData as NaN.
                        val debit = item.optDouble("Debit")
                        val credit = item.optDouble("Credit")
                        val balance = item.optDouble("bALANCE")
                        val remark = item.optString("Narration")
                        val refNo = item.optString("SavingTransactionId")
                        val category = item.optString("Category")

                        transactions.add(
                            FTRData(id, dateTime, debit, credit, balance, remark, refNo, category)
                        )
                    }
                    showTransactions(transactions)
                }
            } else {
                ToastHelper.showAppToast("No Data Found")
            }

        } else {
            Log.e("fetchBalancePassBook", "API Failed: ${response.code()}")
            ToastHelper.showAppToast(response.code().toString())
        }
    }

    /**
     * Each call builds a new adapter and layout manager, so the whole list is replaced rather than
     * added to. Turning off nested scrolling stops the RecyclerView from taking part in nested
     * scrolling with a parent.
     */
    fun showTransactions(list: ArrayList<FTRData>){
        val adapter = TxnAdapter(context,list)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
    }


}
