/*
 * Shows one of two wallet ledgers, chosen by the "arg1" text. When that text equals "Salary
 * Wallet" it shows the salary income wallet, and any other value shows the support fund wallet.
 * onCreateView reads the arguments, fills both date labels with today and sets the title.
 * onViewCreated wires the clicks and requests the balance, and onResume requests the ledger each
 * time the screen returns. Both requests go through RequestQueueManager, and their handlers write
 * into the shared binding: rows go into the list, and the totals and balance go into the included
 * header. The progress overlay is shown before each request and hidden again by the response and
 * error handlers.
 */
package com.dornevia.digitalservices.activity.salary.salaryFragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.pojos.reports.ReferralIncomeReportData
import app.ui.binding.ListScreenBinding3
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import listener.TitleChangeListener
import app.options.IncomeType
import org.json.JSONException
import org.json.JSONObject
import app.report.adapter.ReferralIncomeListAdapter
import java.util.Calendar

class SalaryIncomeWalletReportFragment : Fragment(){

    /**
     * binding, mContext, activity and calendar are all set in onCreateView, so the click handlers
     * and request callbacks that read them depend on it having run first.
     */
    lateinit var binding : ListScreenBinding3
    lateinit var mContext: Context
    lateinit var activity: Activity
    lateinit var calendar: Calendar
    private var titleListener: TitleChangeListener? = null
    /**
     * Replaced by a fresh list on each report response, so rows from an earlier load are not kept.
     */
    lateinit var mList : ArrayList<ReferralIncomeReportData>
    /**
     * Display dates use month/day/year, with the month padded to two digits and the day left
     * unpadded.
     */
    var fromDisplayDate: String = ""
    var toDisplayDate: String = ""
    /**
     * Set only by the date pickers, as year-month-day with nothing padded, and empty until a date
     * is picked.
     */
    private var toApiDate: String=""
    private var fromApiDate: String=""
    /**
     * Copied from the "arg1" argument; every comparison against "Salary Wallet" treats any other
     * value as the support fund wallet.
     */
    private var walletType:String =""
    private var extraArgument:String =""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement TitleChangeListener; any other host fails at attach
        // time with a RuntimeException.
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    companion object Factory {
        /**
         * Stores the wallet name under "arg1" and the extra text under "arg2", which onCreateView
         * reads back.
         */
        fun newInstance(argument1: String, argument2: String): SalaryIncomeWalletReportFragment {

            val fragment = SalaryIncomeWalletReportFragment()
            val bundle = Bundle()
            bundle.putString("arg1", argument1)
            bundle.putString("arg2", argument2)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListScreenBinding3.inflate(inflater, container, false)
        mContext = requireContext()

        activity = requireActivity()
        calendar = Calendar.getInstance()
        // A missing argument becomes the text "null" through toString(), which selects the support
        // fund branches.
        walletType = arguments?.getString("arg1").toString()
        extraArgument = arguments?.getString("arg2").toString()

        // Runs after the inflate above because it writes into the binding's date labels.
        initDefaultDates()


        val title = if (walletType == "Salary Wallet") "Salary Income Wallet" else "Support Fund Wallet"

        titleListener?.setTitle(title)
        return binding.root
    }

    override fun onResume() {
        // call api
        fetchWalletReport(walletType)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        Log.d("SalaryArgument1",walletType)
        Log.d("SalaryArgument2",extraArgument)

        // Tapping the empty-state text retries the ledger request.
        binding.emptyText.setOnClickListener {
            fetchWalletReport(walletType)
        }

        // countText and statusText hold the from and to dates, and tapping either opens its
        // picker.
        binding.countText.setOnClickListener {
            showFromDatePicker()
        }

        binding.statusText.setOnClickListener {
            showToDatePicker()
        }

        // The balance is requested once per created view, while the ledger reloads on each resume.
        fetchWalletBalance(walletType)

        // Opens the transfer screen with the wallet's IncomeType label and an "ic" code: "3" for
        // the salary wallet and "4" for any other.
        binding.fab.setOnClickListener {
            val intent = Intent(context, IncomeTransferActivity::class.java)
            var ic=""
            if(walletType == "Salary Wallet"){
                intent.putExtra("incomeType", IncomeType.SALARY_INCOME.label)
                ic="3"
            }else{
                intent.putExtra("incomeType", IncomeType.SUPPORT_FUND_INCOME.label)
                ic="4"
            }
            intent.putExtra("ic", ic)
            startActivity(intent)
        }
    }

    private fun initDefaultDates() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // Calendar months start at zero, so MONTH 2 gives "03"; the day is not padded, so day 5
        // shows as "03/5/" followed by the year.
        var monthText = if (month + 1 < 10) "0${month + 1}" else "${month + 1}"
        fromDisplayDate = "$monthText/$day/$year"
        binding.countText.text = fromDisplayDate
        toDisplayDate = "$monthText/$day/$year"
        binding.statusText.text = toDisplayDate
    }

    private fun fetchWalletReport(mod:String) {
        showProgress()
        // The endpoint name is the only part of the URL that depends on the wallet.
        val baseUrl = if (mod == "Salary Wallet") "Get_SalaryIncomeWallet_Report" else "Get_SupportFundWallet_Report"
        val url = "https://api.portal.example/api/Masters/$baseUrl"

        val request = WalletReportRequest(
            url,
            this,
            Response.Listener { referralResponse ->
                handleReportResponse(url, referralResponse)
            },
            Response.ErrorListener { error ->
                handleReportError(error)
            }
        )

        // Waits up to 20 seconds and makes no retry before the error listener runs.
        request.retryPolicy = DefaultRetryPolicy(20_000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(mContext).addToRequestQueue(request)
    }

    private fun handleReportResponse(url: String, referralResponse: String?) {
        mList = ArrayList()
        Log.d("referralResponse", "$url\n${referralResponse!!}")

        try {
            val obj = JSONObject(referralResponse)
            // getJSONArray throws JSONException when "Table" is absent, which lands in the catch
            // below and hides the list.
            val jsonArray = obj.getJSONArray("Table")

            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    // The opt getters fall back to defaults for missing keys instead of throwing,
                    // so a partial row still becomes an item.
                    val id = json.optInt("id")
                    val incomeDate = json.optString("date")
                    val memberId = json.optString("memberid")
                    val txnDate = json.optString("TxnDate")
                    val creditAmount = json.optDouble("Credit")
                    val debitAmount = json.optDouble("Debit")
                    val narration = json.optString("Narration")


                    val item = ReferralIncomeReportData(
                        incomeDate, memberId, txnDate, creditAmount, debitAmount, narration
                    )
                    mList.add(item)
                    showReportList(mContext, mList)
                }
            } else {
                // With no rows the overlay is hidden here, because showReportList never runs.
                hideProgress()
                Toast.makeText(mContext, "No Data found", Toast.LENGTH_SHORT).show()
                binding.recyclerView.visibility = View.INVISIBLE
            }

            // Table1 is read whether or not Table had rows. Its first row carries both totals, and
            // a missing or empty Table1 throws into the catch.
            val table1Array = obj.getJSONArray("Table1")
            val table1Json = table1Array.getJSONObject(0)

            val totalIncome = table1Json.optDouble("Column2")
            val totalIncomeWallet = table1Json.optDouble("Column3")

            // a literal "null" in the response is shown as zero
            val totalIncomeVal = if (totalIncome.equals(null) || table1Json.optString("Column2") == "null") 0.0 else totalIncome
            val totalIncomeWalletVal = if (totalIncomeWallet.equals(null) || table1Json.optString("Column3") == "null") 0.0 else totalIncomeWallet

            // Each total is shown after the rupee string resource and a space, so 1250.5 appears
            // as that prefix followed by " 1250.5".
            val totalIncomeText = mContext.getString(R.string.rupee) + " " + totalIncomeVal
            val totalIncomeWalletText = mContext.getString(R.string.rupee) + " " + totalIncomeWalletVal

            binding.includeHeader.subtitle.text = totalIncomeText
            binding.includeHeader.detail.text = totalIncomeWalletText

        } catch (e: JSONException) {
            hideProgress()
            binding.recyclerView.visibility = View.INVISIBLE
            e.printStackTrace()
        }
    }

    /**
     * Any Volley failure, including the 20-second timeout, hides the overlay and the list and
     * shows a fixed message.
     */
    private fun handleReportError(error: VolleyError) {
        hideProgress()
        binding.recyclerView.visibility = View.INVISIBLE
        Toast.makeText(mContext, "Network Error", Toast.LENGTH_SHORT).show()
    }

    private fun fetchWalletBalance(mod:String) {
        LoadingOverlay.showLoading(activity)
        // The endpoint and the JSON key read from the reply are both picked from the same wallet
        // name, so they always belong to the same wallet.
        val url = when(mod){
            "Salary Wallet" -> "GetSalaryIncomeWallet"
            else -> "GetSupportFundWallet"
        }
        val balanceUrl = "https://api.portal.example/api/Masters/$url"
        val jsonKey = when(mod){
            "Salary Wallet" -> "SalaryWallet"
            else -> "SupportFundWallet"
        }
        val request = WalletBalanceRequest(
            balanceUrl, this,
            Response.Listener { response -> handleBalanceResponse(jsonKey,response) },
            Response.ErrorListener { error -> handleBalanceError(error) }
        )

        // Waits up to 30 seconds and allows one retry, with the timeout grown by the default
        // backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(30_000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        RequestQueueManager.getInstance(mContext).addToRequestQueue(request)


    }

    private fun handleBalanceResponse(jsonKey:String,response: String?) {
        // The overlay is hidden before parsing, so it clears even when the JSON is malformed.
        LoadingOverlay.hideLoading(activity)

        Log.d("response", response!!)
        try {
            val jsonResponse = JSONObject(response)
            // An empty object is ignored. Otherwise the first row of "Table" holds the balance
            // under the wallet's key, and a missing key shows NaN through optDouble.
            if (jsonResponse.length() != 0) {
                val jsonTableArray = jsonResponse.getJSONArray("Table")
                val firstRow = jsonTableArray.getJSONObject(0)

                val totalBal = firstRow.optDouble(jsonKey)
                val totalBalance = "  \u20b9 $totalBal"
                binding.includeHeader.amount.text = totalBalance

            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * The toast shows the error's own text, while the ledger error uses a fixed message.
     */
    private fun handleBalanceError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(mContext, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog opens on the date held in calendar, which stays at the fragment's creation time
     * because a pick is never written back to it.
     */
    private fun showFromDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(
            mContext,
            DatePickerDialog.OnDateSetListener { view, year, month, day ->
                onFromDateSet(
                    view,
                    year,
                    month,
                    day
                )
            },
            year, month, day
        )
        datePickerDialog.show()

    }

    private fun onFromDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        // month is zero-based, so values below 9 (January to September) get a leading zero; month
        // 8 shows as "09".
        var monthDisplay = "${month+1}"
        if(month<9){
            monthDisplay = "0${month+1}"
        }
        // The API form is not padded, so month 8 and day 5 give the year followed by "-9-5".
        fromApiDate = "$year-${month+1}-$day"
        fromDisplayDate = "$monthDisplay/$day/$year"
        binding.countText.text = fromDisplayDate
    }

    private fun showToDatePicker() {
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val datePickerDialog = DatePickerDialog(
            mContext,
            DatePickerDialog.OnDateSetListener { view, year, month, day ->
                onToDateSet(
                    view,
                    year,
                    month,
                    day
                )
            },
            year, month, day
        )
        // Only the to-date is capped at the current time; the from-date picker has no limit.
        datePickerDialog.datePicker.maxDate=System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onToDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        var monthDisplay = "${month+1}"
        if(month<9){
            monthDisplay = "0${month+1}"
        }
        toApiDate = "$year-${month+1}-$day"
        toDisplayDate = "$monthDisplay/$day/$year"
        binding!!.statusText.text = toDisplayDate
    }

    /**
     * Each call builds a new adapter, so the view shows exactly the list passed in, and the
     * overlay is hidden once it is attached.
     */
    private fun showReportList(
        context: Context,
        list: ArrayList<ReferralIncomeReportData>
    ) {
        binding.recyclerView.visibility = View.VISIBLE
        val adapter = ReferralIncomeListAdapter(context, list)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false
        hideProgress()
    }

    /**
     * Both wrappers act on the host activity captured in onCreateView.
     */
    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }
    private fun showProgress() {
        LoadingOverlay.showLoading(activity)
    }

}
