/*
 * Shows a commission wallet statement for a chosen date range, along with the current wallet
 * balance. onCreate sets both range ends to today, loads the statement and wires the floating
 * buttons, date pickers and refresh. loadTransactions sends the request on the IO dispatcher,
 * parses the "Table" array into FTRData rows, sums debits and credits, and hands the rows to a
 * RecyclerView. onStart fetches the balance separately and keeps it in walletBalance, which is
 * later passed to IncomeTransferActivity. The pickers change fromDate/toDate but do not reload;
 * only the refresh button sends them.
 */
package com.dornevia.digitalservices.activity.wallet

import app.report.adapter.TxnAdapter
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.FTRData
import app.ui.binding.MainScreenBinding4
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import helpers.roundTo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiClient
import app.options.IncomeType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class CommissionWalletActivity : AppCompatActivity() {

    lateinit var binding: MainScreenBinding4
    /**
     * False means the child buttons are hidden and the next toggle shows them; toggleFab passes
     * the value as it was before flipping it.
     */
    private var fabExpanded = false
    lateinit var calendar: Calendar
    private val title = "Commission Transfer"
    /**
     * Sent to IncomeTransferActivity as the "ic" extra, alongside the income type label and
     * walletBalance.
     */
    private val incomeCategory = 1
    /**
     * Stays empty until fetchWalletBalance succeeds, so tapping the income button before then
     * passes an empty "walletBalance" extra.
     */
    private var walletBalance = ""

    /**
     * Each animation loads on first use in animateFab and is reused on every later toggle.
     */
    private val showAnimation: Animation by lazy { loadShowAnimation() }
    private val expandAnimation: Animation by lazy { loadExpandAnimation() }
    private val collapseAnimation: Animation by lazy { loadCollapseAnimation() }
    private val hideAnimation: Animation by lazy { loadHideAnimation() }

    /**
     * Request-format dates ("year-month-day") that loadTransactions sends; only initDates and the
     * pickers assign them.
     */
    var toDate = ""
        private set
    var fromDate = ""
        private set
    /**
     * Display-format dates ("month/day/year") shown in the two date views.
     */
    private var fromDateText = ""
    private var toDateText = ""
    private var transactions = ArrayList<FTRData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainScreenBinding4.inflate(layoutInflater)
        setContentView(binding.root)

        calendar = Calendar.getInstance()
        // Must run before loadTransactions, because the request reads fromDate and toDate and
        // would send empty strings otherwise.
        initDates()
        loadTransactions()

        getFabToggle().setOnClickListener { toggleFab() }

        getFabIncome().setOnClickListener {
            val intent = Intent(this, IncomeTransferActivity::class.java)
            intent.putExtra("incomeType", IncomeType.COMMISSION_WALLET_INCOME_NEW.label)
            intent.putExtra("ic", incomeCategory)
            intent.putExtra("walletBalance", walletBalance)
            startActivity(intent)
        }

        getFabHome().setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        getFromDateView().setOnClickListener { showFromDatePicker() }
        getToDateView().setOnClickListener { showToDatePicker() }
        getRefreshButton().setOnClickListener { refreshData() }

        // The passed "wallet" text shows at once; fetchWalletBalance in onStart later overwrites
        // it with the fetched value.
        if (intent.extras != null) {
            getBalanceText().text = intent.extras!!.getString("wallet")
        }

        getBackButton().setOnClickListener { onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onCreate and again each time the activity returns to the foreground,
        // for example after IncomeTransferActivity closes, so the balance is fetched again each
        // time.
        fetchWalletBalance()
    }

    // Both ends of the statement range start at today's date
    private fun initDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Calendar.MONTH is zero-based, so 1 is added and indexes 0 to 8 get a leading zero: index
        // 2 gives "03", index 9 gives "10". The day is never padded, so day 5 appears as "-5" and
        // "/5/".
        val monthStr = if (month < 9) "0${month + 1}" else "${month + 1}"
        fromDate = "$year-$monthStr-$day"
        toDate = "$year-$monthStr-$day"
        fromDateText = "$monthStr/$day/$year"
        getFromDateView().text = fromDateText
        toDateText = "$monthStr/$day/$year"
        getToDateView().text = toDateText
    }

    private fun toggleFab() {
        // Order matters only in that all three helpers see the old state: false makes the children
        // visible, plays their show animation and makes them clickable, then the flag becomes
        // true.
        setFabVisible(fabExpanded)
        animateFab(fabExpanded)
        setFabClickable(fabExpanded)
        fabExpanded = !fabExpanded
    }

    private fun getFabToggle() = findViewById<FloatingActionButton>(R.id.fabMain)
    private fun getFabHome() = findViewById<FloatingActionButton>(R.id.fabHome)
    private fun getFabIncome() = findViewById<FloatingActionButton>(R.id.fabIncome)

    private fun getTransactionList() = findViewById<RecyclerView>(R.id.txn_list)
    private fun getBackButton() = findViewById<ImageView>(R.id.back)
    private fun getFromDateView() = findViewById<TextView>(R.id.from_date)
    private fun getRefreshButton() = findViewById<TextView>(R.id.ref)
    private fun getToDateView() = findViewById<TextView>(R.id.to_date)
    private fun getBalanceText() = findViewById<TextView>(R.id.balance_text)

    private fun loadShowAnimation(): Animation = AnimationUtils.loadAnimation(this, R.anim.exd_show_section_animation)
    private fun loadHideAnimation(): Animation = AnimationUtils.loadAnimation(this, R.anim.exd_hide_section_animation)
    private fun loadExpandAnimation(): Animation = AnimationUtils.loadAnimation(this, R.anim.exd_expand_anim)
    private fun loadCollapseAnimation(): Animation = AnimationUtils.loadAnimation(this, R.anim.exd_collapse_anim)

    private fun animateFab(clicked: Boolean) {
        // Opening (clicked false) gives the children the show animation and the main button the
        // collapse animation; closing does the reverse pair.
        if (!clicked) {
            getFabIncome().startAnimation(showAnimation)
            getFabHome().startAnimation(showAnimation)
            getFabToggle().startAnimation(collapseAnimation)
        } else {
            getFabIncome().startAnimation(hideAnimation)
            getFabHome().startAnimation(hideAnimation)
            getFabToggle().startAnimation(expandAnimation)
        }
    }

    private fun setFabClickable(clicked: Boolean) {
        // The children accept clicks only while visible, so an invisible button cannot start an
        // activity.
        getFabIncome().isClickable = !clicked
        getFabHome().isClickable = !clicked
    }

    private fun setFabVisible(clicked: Boolean) {
        val visibility = if (!clicked) View.VISIBLE else View.INVISIBLE
        getFabIncome().visibility = visibility
        getFabHome().visibility = visibility
    }

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // The dialog always opens at the date held by calendar, which is set once in onCreate, not
        // at the previously picked date.
        val picker = DatePickerDialog(this, { _, y, m, d ->
            val monthStr = if (m < 9) "0${m + 1}" else "${m + 1}"
            // Unlike initDates, the month here is not padded: month index 2 gives "3" in fromDate
            // but "03" in fromDateText.
            fromDate = "$y-${m + 1}-$d"
            fromDateText = "$monthStr/$d/$y"
            getFromDateView().text = fromDateText
        }, year, month, day)
        picker.show()
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val picker = DatePickerDialog(this, { _, y, m, d ->
            val monthStr = if (m < 9) "0${m + 1}" else "${m + 1}"
            // Like the from picker, the month in toDate is unpadded while toDateText pads it.
            toDate = "$y-${m + 1}-$d"
            toDateText = "$monthStr/$d/$y"
            getToDateView().text = toDateText
        }, year, month, day)
        // Only the end date is capped at the current time; the start date has no limit.
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.show()
    }

    private fun showSnackbar(msg: String) {
        // Needs a view with id container in the current layout to anchor the snackbar.
        val snackbar = Snackbar.make(findViewById(R.id.container), msg, Snackbar.LENGTH_LONG)
        snackbar.setAction("OK") { }
        snackbar.show()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun loadTransactions() {
        // The overlay is shown before the coroutine starts; each branch below hides it, except
        // cancellation, which is rethrown.
        LoadingOverlay.showLoading(this)
        // The header shows at the start of each load and is hidden again by showTransactions when
        // the result is empty.
        binding.header.tableHeader.visibility = View.VISIBLE

        lifecycleScope.launch {
            try {
                // Only the member id lookup and the request run on the IO dispatcher; the parsing
                // and view updates that follow run in lifecycleScope's main context.
                val response = withContext(Dispatchers.IO) {
                    val memberId = PreferenceStore.getMemberId(this@CommissionWalletActivity)
                    ApiClient.walletService.getCommissionWalletStatement(memberId, fromDate, toDate)
                }

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string()
                    if (responseBody != null) {
                        val dataList = ArrayList<FTRData>()

                        try {
                            val json = JSONObject(responseBody)
                            // getJSONArray throws JSONException when "Table" is missing; the catch
                            // below only hides the overlay and shows no message.
                            val jsonArray: JSONArray = json.getJSONArray("Table")

                            // An empty "Table" array clears the list and totals and shows a
                            // snackbar.
                            if (jsonArray.length() != 0) {
                                var dr = 0.0
                                var cr = 0.0
                                for (i in 0 until jsonArray.length()) {
                                    val dl: JSONObject = jsonArray.getJSONObject(i)
                                    // The row id is the 1-based position in the response, not a
                                    // server id.
                                    val id = (i + 1).toString()
                                    val txnD = dl.optString("TransactionDate")
                                    // optDouble yields NaN for a missing or non-numeric field, and
                                    // one NaN makes the whole debit or credit total NaN.
                                    val dt = dl.optDouble("Debit")
                                    val ct = dl.optDouble("Credit")
                                    val bl = dl.optDouble("bALANCE")
                                    val narration = dl.optString("Narration")
                                    val txn = dl.optString("SavingTransactionId")
                                    val category = dl.optString("Category")

                                    dataList.add(FTRData(id, txnD, dt, ct, bl, narration, txn, category))
                                    dr += dt
                                    cr += ct
                                }

                                // valueFour shows the debit total and valueThree the credit total,
                                // each passed to roundTo with 2 places and prefixed by the
                                // rupeeFcode string.
                                binding.valueFour.text =
                                    "${getString(R.string.rupeeFcode)} ${roundTo(dr, 2)}"
                                binding.valueThree.text =
                                    "${getString(R.string.rupeeFcode)} ${roundTo(cr, 2)}"

                                LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                                showTransactions(dataList)
                            } else {
                                binding.valueFour.text =
                                    "${getString(R.string.rupeeFcode)} ${roundTo(0.0, 2)}"
                                binding.valueThree.text =
                                    "${getString(R.string.rupeeFcode)} ${roundTo(0.0, 2)}"
                                // Passing the empty list replaces any rows from an earlier range
                                // and hides the table header.
                                showTransactions(dataList)
                                LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                                showSnackbar("No Record Found")
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                            e.printStackTrace()
                        }
                    } else {
                        LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                        showToast("Data fetching error...try after some time")
                    }
                } else {
                    LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                    showToast("Unable to load balance...try after some time")
                }
            } catch (e: Exception) {
                // Rethrowing lets the coroutine end quietly when lifecycleScope cancels it as the
                // activity is destroyed, instead of touching the overlay and showing a toast.
                if (e is CancellationException) throw e
                LoadingOverlay.hideLoading(this@CommissionWalletActivity)
                showToast("Network Error: ${e.message}")
            }
        }
    }

    private fun showTransactions(dataList: ArrayList<FTRData>) {
        getTransactionList().visibility = View.VISIBLE
        // Each load builds a new adapter and layout manager, which replace the previous ones
        // rather than updating them.
        val txnAdapter = TxnAdapter(this, dataList)
        getTransactionList().layoutManager = LinearLayoutManager(this)
        getTransactionList().adapter = txnAdapter
        getTransactionList().isNestedScrollingEnabled = false
        if (dataList.isEmpty()) binding.header.tableHeader.visibility = View.GONE
    }

    private fun refreshData() {
        // This is the only way dates chosen in the pickers reach the server, since the pickers
        // themselves do not reload.
        loadTransactions()
    }

    private fun fetchWalletBalance() {
        lifecycleScope.launch {
            try {
                // The suspend call switches to the IO dispatcher and comes back, so both
                // assignments happen in lifecycleScope's main context.
                val balance = fetchCommissionBalance()
                getBalanceText().text = balance
                walletBalance = balance
            } catch (e: JSONException) {
                e.printStackTrace()
                showToast("JSON parsing error")
            } catch (e: Exception) {
                e.printStackTrace()
                showToast("Unable to load data: ${e.message}")
            }
        }
    }

    /**
     * Reads the member id and code, then takes "CommissionWallet" from the first object of "Table"
     * and formats it with a rupee sign, for example 1250.5 becomes "  ₹ 1250.5" with no rounding.
     * json.length() checks only that the object has keys, so an empty "Table" array makes
     * getJSONObject(0) throw JSONException, and a missing value shows as "  ₹ NaN". Failed
     * responses and null bodies throw exceptions that fetchWalletBalance turns into toasts.
     */
    suspend fun fetchCommissionBalance(): String = withContext(Dispatchers.IO) {
        val response = ApiClient.memberService.getCommissionWallet(
            PreferenceStore.getMemberId(this@CommissionWalletActivity),
            PreferenceStore.getMemberCode(this@CommissionWalletActivity)
        )
        if (response.isSuccessful) {
            val responseBody = response.body()?.string()
            if (responseBody != null) {
                val json = JSONObject(responseBody)
                if (json.length() != 0) {
                    val dataArray = json.getJSONArray("Table")
                    val dataObject = dataArray.getJSONObject(0)
                    val balance = dataObject.optDouble("CommissionWallet")
                    "  ₹ $balance"
                } else {
                    throw JSONException("Empty JSON object")
                }
            } else {
                throw Exception("Response body is null")
            }
        } else {
            throw Exception("Response not successful: ${response.code()}")
        }
    }
}
