/*
 * Shows a date-ranged list of referral transactions with credit and debit totals, plus a wallet
 * balance chosen by the "title" extra. onCreate sets a default range of the first of the current
 * month to today, then queues both POST requests through Volley. Picking either date rewrites
 * fromDate or toDate and requests the list again. The two nested request classes read the range
 * and member id from the activity, and each response parses its "Table" array into the header
 * texts and the RecyclerView. A loading overlay is shown before each request and hidden in the
 * error paths and when the list is bound.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import app.ui.adapters.SummaryAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SummaryBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import app.wallet.model.WalletReportModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Owns all request state as plain fields, so the nested request classes need a reference to this
 * activity rather than copies of the values.
 */
class M2cReferralReportActivity: AppCompatActivity() {

    lateinit var binding: SummaryBinding
    /**
     * Passed to fetchReferralReport by the date pickers and at the end of onCreate, instead of the
     * title taken from the intent.
     */
    private  var title = "Referral Reports"
    private var defaultBalance = "0.0"
    /**
     * Both lazy delegates resolve to this same activity instance; they only give it a Context or
     * an Activity type.
     */
    private val appContext: Context by lazy { this@M2cReferralReportActivity }
    private val activity: Activity by lazy { this@M2cReferralReportActivity }
    /**
     * Replaced with a fresh list in each response listener, so a new report replaces the previous
     * rows instead of adding to them.
     */
    lateinit var mList: ArrayList<WalletReportModel>

    /**
     * Set in onCreate before initDefaultDates or either picker reads from it; it holds the moment
     * the screen was created and is never changed by the pickers.
     */
    lateinit var calendar: Calendar
    // dates
    var fromDate = ""
    /**
     * Both are sent as MM/d/yyyy strings: the month is zero-padded and the day is not.
     */
    var toDate = ""

    // Calendar dates
    private var toDateIso = ""
    /**
     * Filled by the pickers as year-month-day without padding, but no request reads them.
     */
    private var fromDateIso = ""

    // POST request sending the session headers and the selected date range
    class WalletBalanceRequest(
        url: String, private val activity: M2cReferralReportActivity,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        /**
         * Sends the session headers built from the activity's context, the same way
         * ReferralListRequest does.
         */
        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.appContext)
        }

        /**
         * Volley calls this when it builds the form body, so the values come from the activity
         * fields at send time, not at construction time.
         */
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["FromDate"]=activity.fromDate
            params["ToDate"]= activity.toDate
            params["MemberId"]= PreferenceStore.getMemberId(activity.appContext)
            return params
        }

    }

    // POST request sending the session headers and the selected date range
    class ReferralListRequest(
        url: String, private val activity: M2cReferralReportActivity,
        listener: Response.Listener<String>, errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.appContext)
        }

        /**
         * Sends the same three form fields as WalletBalanceRequest; only the endpoint URL passed
         * in differs.
         */
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["FromDate"]=activity.fromDate
            params["ToDate"]= activity.toDate
            params["MemberId"]= PreferenceStore.getMemberId(activity.appContext)
            return params
        }

    }

    /**
     * Order matters here: binding and calendar must be set before initDefaultDates, and the
     * default dates must be set before any request reads fromDate and toDate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SummaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        calendar = Calendar.getInstance()
        binding.footerSection.iconImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        initDefaultDates()
        // Get extras
        val extras = intent.extras

        // Without extras, neither the wallet balance nor the intent-titled report is requested;
        // the list is still fetched by the call at the end of this method.
        if (extras != null) {
            val reportTitle = extras.getString("title")
            binding.footerSection.titleText.text = reportTitle

            // toString on a missing "title" value gives the text "null", which matches no case in
            // endpointFor or walletKeyFor.
            fetchReferralReport(reportTitle.toString())
            fetchWalletBalance(reportTitle.toString())
        } else {
            // Handle missing title
            Toast.makeText(appContext, "No Report Found", Toast.LENGTH_SHORT).show()
        }
        // The date and amount texts double as the from and to date buttons.
        binding.dateText.setOnClickListener {

            showFromDatePicker()
        }

        binding.amountText.setOnClickListener {

            showToDatePicker()
        }

        fetchReferralReport(title)
    }


    /////////////////Date Picker///////////
    private fun showFromDatePicker() {
        // Get current year, month and day.
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so January is 0 and December is 11.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog =
            DatePickerDialog(
                appContext,
                { _: DatePicker?, year: Int, month: Int, day: Int ->

                    var mon = ""

                    // The month is shifted to one-based and padded to two digits: index 8 gives
                    // "09", and index 9 gives "10".
                    if (month < 9) {
                        mon = "0${(month + 1)}"
                    } else {
                        mon = (month + 1).toString()
                    }

                    fromDateIso = "${year}-${(month + 1)}-${day}"
                    fromDate = "${mon}/${day}/${year}"
                    binding.dateText.setText("${fromDate}")
                    // Each new start date refetches the list right away, using the current toDate.
                    fetchReferralReport(title)

                },
                year, // Initial year selection
                month, // Initial month selection
                day // Initial day selection
            )

        datePickerDialog.show()
    }

    /**
     * Unlike the from picker, this one caps selection at the current time.
     */
    private fun showToDatePicker() {
        // Get current year, month and day.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog =
            DatePickerDialog(
                appContext,
                { _: DatePicker?, year: Int, month: Int, day: Int ->

                    var mon = ""

                    if (month < 9) {
                        mon = "0${(month + 1)}"
                    } else {
                        mon = (month + 1).toString()
                    }
                    toDateIso = "${year}-${(month + 1)}-${day}"
                    toDate = "${mon}/${day}/${year}"
                    binding.amountText.setText(toDate)
                    // Each new end date refetches the list right away, using the current fromDate.
                    fetchReferralReport(title)
                },
                year, // Initial year selection
                month, // Initial month selection
                day // Initial day selection
            )

        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }
    /////////RecyclerView/////////////
    private fun setupRecyclerView(context: Context,transactions: ArrayList<WalletReportModel>){

        // Makes the list visible again after an empty or failed response set it to INVISIBLE.
        binding.listView.visibility = View.VISIBLE
        val adapter = SummaryAdapter(context,transactions)
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.adapter = adapter
        // Turns off the list's own nested scrolling, so scrolling is handled by whatever contains
        // it.
        binding.listView.isNestedScrollingEnabled = false
        // The overlay is hidden here on a list with rows; the empty and error paths hide it
        // themselves.
        hideProgress()
    }

    /**
     * Builds the default range from the calendar: with month index 2 and day 5, fromDate becomes
     * "03/01/" plus the year and toDate becomes "03/5/" plus the year.
     */
    private fun initDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        var mon = ""

        if (month < 9) {
            mon = "0${(month + 1)}"
        } else {
            mon = (month + 1).toString()
        }
        fromDate = "${mon}/01/${year}"
        binding.dateText.setText(fromDate)

        toDate = "${mon}/${day}/${year}"
        binding.amountText.setText(toDate)
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(activity)
    }

    /**
     * Maps a report title to the JSON field that holds the balance; any other title gives an empty
     * key.
     */
    private fun walletKeyFor(title: String): String = when (title) {
        "PurchaseWalletReport"  -> "PurchaseWallet"
        "ProductWalletReport"   -> "ProductWallet"
        "RedeemWalletReport"    -> "RedeemWallet"
        "CashbackWalletReport"  -> "CashbackWallet"
        else                    -> ""
    }
    ///////// Fetching wallet balance depending upon the selected wallet category///
    private fun endpointFor(title: String): String = when (title) {
        "PurchaseWalletReport"  -> "Getm2cPurchaseWallet"
        "ProductWalletReport"   -> "Getm2cProductWallet"
        "RedeemWalletReport"    -> "Getm2cRedeemWallet"
        "CashbackWalletReport"  -> "Getm2cCashbackWallet"
        else                    -> ""
    }

    /**
     * The endpoint and the response key both come from the same title, so the four known titles
     * each hit their own wallet URL and read their own field.
     */
    private fun fetchWalletBalance(title: String) {
        showProgress()
        // An unrecognised title leaves the endpoint empty, so the URL ends at the Masters path.
        val url = "https://api.backend.example/api/Masters/${endpointFor(title)}"

        val stringRequest = WalletBalanceRequest(
            url, this,
            Response.Listener { response ->
                mList = ArrayList()
                Log.d("fetchWalletBalance", response)

                try {
                    val jsonObject = JSONObject(response)
                    val jsonArrayData = jsonObject.getJSONArray("Table")
                    // Only the first row of "Table" is read; an empty array throws JSONException
                    // and shows defaultBalance.
                    val data = jsonArrayData.getJSONObject(0)

                    // optDouble returns NaN rather than throwing when the key is absent, so a
                    // missing or empty key displays "NaN".
                    val amount = data.optDouble(walletKeyFor(title))
                    binding.headerSection.amount.setText("${amount}")

                } catch (e: JSONException) {
                    hideProgress()
                    binding.headerSection.amount.setText(defaultBalance)
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                hideProgress()
                binding.headerSection.amount.setText(defaultBalance)
                Toast.makeText(appContext, "Network Error", Toast.LENGTH_SHORT).show()

                // Logs the server's error body as UTF-8 text only when the failure carried a
                // response.
                error.networkResponse?.data?.let { body ->
                    try {
                        Log.d("body1", String(body, Charset.forName("UTF-8")))
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }
        )

        // A 20000 ms timeout with zero retries means each request is tried only once.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )

        RequestQueueManager.getInstance(appContext).addToRequestQueue(stringRequest)
    }

    /**
     * Totals start at zero on every call, so they reflect only the rows in this response.
     */
    private fun fetchReferralReport(title: String) {
        var totalCredit = 0.0
        var totalDebit = 0.0
        showProgress()
        Log.d(
            "achievement report",
            "https://api.backend.example/api/Masters/Get_Activem2cReferralList"
        )

        val stringRequest = ReferralListRequest(
            "https://api.backend.example/api/Masters/Get_Activem2cReferralList",
            this,
            Response.Listener { response ->
                // response
                mList =  ArrayList()
                Log.d("reportResponse", response)
                try {
                    val jsonObject = JSONObject(response)
                    //////////the data comes from WebServices///////////
                    val jsonArrayData = jsonObject.getJSONArray("Table")
                    // With no rows, the credit and debit texts are reset to zero.
                    if (jsonArrayData.length()>0)
                    {
                        var item: JSONObject
                        // Each row becomes one WalletReportModel and adds to the running totals;
                        // for example, rows with credit 100, debit 0 and credit 0, debit 40 show
                        // "100.0" and "40.0".
                        for (i in 0 until jsonArrayData.length()) {
                            item = jsonArrayData.getJSONObject(i)

                            val date = item.optString("TxnDate")
                            // optDouble yields NaN for a missing or non-numeric value, and one NaN
                            // makes that total NaN.
                            val credit = item.optDouble("Credit")
                            val debit = item.optDouble("Debit")
                            val note = item.optString("Narration")

                            val report = WalletReportModel(date, credit, debit, note)
                            mList.add(report)
                            totalCredit += credit
                            totalDebit += debit

                        }
                        binding.headerSection.detail.setText(totalCredit.toString())
                        binding.headerSection.status.setText(totalDebit.toString())

                        setupRecyclerView(appContext,mList)
                    }

                    else{
                        // Both totals are still 0.0 here, so the header shows "0.0" for credit and
                        // debit.
                        binding.headerSection.detail.setText(totalCredit.toString())
                        binding.headerSection.status.setText(totalDebit.toString())
                        hideProgress()
                        Toast.makeText(appContext,"No Data found",Toast.LENGTH_SHORT).show()
                        binding.listView.visibility = View.INVISIBLE
                    }


                } catch (e: JSONException) {
                    // A malformed body or a missing "Table" array hides the list but leaves the
                    // header totals as they were.
                    hideProgress()
                    binding.listView.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error -> // error
                hideProgress()
                binding.listView.visibility = View.INVISIBLE
                Toast.makeText(
                    appContext,
                    "Network Error",
                    Toast.LENGTH_SHORT
                ).show()
                try {
                    val body1: String
                    // The body is present only when the server replied with an error status;
                    // timeouts and connection failures leave networkResponse null.
                    val data: ByteArray? = error.networkResponse?.data
                    if (data != null) {
                        body1 = data.toString(Charset.forName("UTF-8"))
                        Log.d("body1", body1)
                    }
                } catch (e1: UnsupportedEncodingException) {
                    e1.printStackTrace()
                }
            }
        )
        // Same single-attempt policy as the wallet balance request.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // Adding the string request to the queue
        RequestQueueManager.getInstance(appContext).addToRequestQueue(stringRequest)
    }
}
