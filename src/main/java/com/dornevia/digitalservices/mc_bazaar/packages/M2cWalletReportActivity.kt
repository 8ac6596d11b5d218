/*
 * Shows one wallet's transaction report and balance for a date range, picking the backend
 * endpoints from the "title" extra passed in the intent. onCreate fills the default range, then
 * queues two independent Volley POST requests, one listing transactions and one reading the
 * balance. Both requests send the current from and to display dates plus the stored member id as
 * form parameters. The two date views open pickers that overwrite those dates, and tapping the
 * bioText view re-runs only the transaction request. Each request shows the shared loading
 * overlay, and the response handlers write totals, balance and list rows into the bound layout.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import app.ui.adapters.SummaryAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import app.ui.binding.ProfileListBinding
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar
import app.wallet.model.WalletReportModel
import app.helpers.SessionHeaders
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class M2cWalletReportActivity : AppCompatActivity() {

    private val ctx: Context by lazy { this }
    private val hostActivity: Activity by lazy { this }

    private var reportTitle = "Wallet Report"
    /**
     * Shown in the balance view when the balance request fails or its response cannot be read as
     * the expected JSON.
     */
    private var defaultBalance = "0.0"
    lateinit var binding : ProfileListBinding
    /**
     * Replaced with a fresh list at the start of every transaction or balance response; only the
     * transaction handler fills it and hands it to setupList.
     */
    lateinit var mList : ArrayList<WalletReportModel>
    private var title = ""
    /**
     * Captured once in onCreate, so both pickers always open on the date the screen was created,
     * not on the last picked date.
     */
    lateinit var calendar: Calendar
    /**
     * Display strings use month/day/year with only the month zero-padded, and these are what
     * fromDate and toDate expose to the request parameters; the pickers also set the Api strings,
     * in year-month-day form with no padding.
     */
    private var fromDateDisplay = ""
    private var fromDateApi = ""
    private var toDateDisplay = ""
    private var toDateApi = ""

    /**
     * setDefaultDates runs before the requests are queued, so the display dates already hold the
     * current month's range when Volley reads them through getParams.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ProfileListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        calendar = Calendar.getInstance()
        binding.statsSection.iconImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setDefaultDates()
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            // The string template turns a missing title extra into the text null, which matches no
            // report key, so the endpoint mappers return an empty name.
            title = "${bundle.getString("title")}"
            binding.statsSection.titleText.text = title
            fetchReport(title.toString())
            fetchWalletBalance(title.toString())
            }
        else
        {
            Toast.makeText(ctx, "No Report Found", Toast.LENGTH_SHORT).show()
        }



        binding.footerText.setOnClickListener {

            showFromDatePicker()

        }

        binding.moreText.setOnClickListener {

            showToDatePicker()
        }

        // Re-queries only the transaction list with the current dates; the balance on screen is
        // not refreshed.
        binding.bioText.setOnClickListener {

            fetchReport(title.toString())

        }

    }

    // Maps a report key to the endpoint that lists its transactions
    private fun reportEndpoint(reportKey: String): String {
        // Any key outside the four known reports yields an empty string, leaving the request URL
        // ending at the Masters path.
        return when (reportKey) {
            "PurchaseWalletReport" -> "Get_m2c_PurchaseWallet_Report"
            "ProductWalletReport" -> "Get_m2c_ProductWallet_Report"
            "RedeemWalletReport" -> "Get_m2c_RedeemWallet_Report"
            "CashbackWalletReport" -> "Get_m2c_CashbackWallet_Report"
            else -> ""
        }
    }
    // Maps a report key to the endpoint that returns the wallet balance
    private fun balanceEndpoint(reportKey: String): String {
        return when (reportKey) {
            "PurchaseWalletReport" -> "Getm2cPurchaseWallet"
            "ProductWalletReport" -> "Getm2cProductWallet"
            "RedeemWalletReport" -> "Getm2cRedeemWallet"
            "CashbackWalletReport" -> "Getm2cCashbackWallet"
            else -> ""
        }
    }
    // Maps a report key to the balance field in the response
    private fun balanceKey(reportKey: String): String {
        return when (reportKey) {
            "PurchaseWalletReport" -> "PurchaseWallet"
            "ProductWalletReport" -> "ProductWallet"
            "RedeemWalletReport" -> "RedeemWallet"
            "CashbackWalletReport" -> "CashbackWallet"
            else -> ""
        }
    }
    /**
     * The requests send these display-format dates, such as 03/01 followed by the year, not the
     * year-first Api strings.
     */
    val fromDate: String
        get() = fromDateDisplay

    val toDate: String
        get() = toDateDisplay

    private fun showFromDatePicker()
    {
        // Initializing Date Picker Dialog
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The callback month is zero-based, so month < 9 covers January to September and gets a
        // leading zero. Picking month 2, day 5 gives 03/5 followed by the year for display, and
        // the year then 3-5 for the Api string. The day is never padded.
        DatePickerDialog(ctx, { _, year, month, dayOfMonth ->
          var  monthAsString = if (month<9) {
                "0${month+1}"
            } else {
                "${month+1}"
            }
             fromDateApi = "$year-${month+1}-$dayOfMonth"
             fromDateDisplay = "$monthAsString/$dayOfMonth/$year"
            binding.footerText.text = fromDateDisplay
        }, year, month, day).show()

    }

    private fun showToDatePicker()
    {
        // Initializing Date Picker Dialog
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Formats dates the same way as the from picker, but the dialog's maxDate is set to the
        // current time, so days after today cannot be chosen.
        val datePickerDialog = DatePickerDialog(ctx, { view, year, month, dayOfMonth ->
            val monthAsString = if (month<9) {
                "0${month+1}"
            } else {
                "${month+1}"
            }
            toDateApi = "$year-${month+1}-$dayOfMonth"
            toDateDisplay = "$monthAsString/$dayOfMonth/$year"
            binding.moreText.text =  toDateDisplay
        }, year, month, day).apply {

            // Disallow future dates
            datePicker.maxDate = System.currentTimeMillis()
        }.show()

    }

    /**
     * Posts the date range and member id to the endpoint chosen by reportKey, then rebuilds the
     * transaction list and the credit and debit totals from the Table array of the response. The
     * overlay is hidden on every outcome: by setupList when rows exist, and directly on an empty
     * table, unparseable JSON or a network error.
     */
    private fun fetchReport(reportKey: String) {
        showLoadingOverlay()

        val endpoint = reportEndpoint(reportKey)
        val url = "https://api.wallet-backend.example/api/Masters/" + endpoint
        Log.d("achievement report", url)
        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->
                var totCredit = 0.0
                var totDebit = 0.0
                 mList = ArrayList<WalletReportModel>()
                Log.d("reportResponse", response)

                try {
                    val obj = JSONObject(response)
                    val reportList: JSONArray = obj.getJSONArray("Table")

                    if (reportList.length() > 0) {
                        for (i in 0 until reportList.length()) {
                            val `object` = reportList.getJSONObject(i)
                            val txnDate = `object`.optString("TxnDate")
                            // optDouble yields NaN when Credit or Debit is missing or not numeric,
                            // and that NaN then carries into the running totals.
                            val credit = `object`.optDouble("Credit")
                            val debit = `object`.optDouble("Debit")
                            val narration = `object`.optString("Narration")
                            mList.add(
                                WalletReportModel(
                                    txnDate = txnDate,
                                    credit = credit,
                                    debit = debit,
                                    narration = narration,
                                )
                            )
                            totCredit += credit
                            totDebit += debit
                        }
                        // Totals are summed across all rows; for example, credits 100.0 and 50.5
                        // with debits 20.0 and 0.0 show 150.5 and 20.0.
                        binding.profileSection.detail.text = totCredit.toString()
                        binding.profileSection.status.text = totDebit.toString()
                        setupList(ctx, mList)
                    } else {
                        // The credit and debit totals are reset to zero here.
                        binding.profileSection.detail.text = totCredit.toString()
                        binding.profileSection.status.text = totDebit.toString()
                        hideLoadingOverlay()
                        Toast.makeText(ctx, "No Data found", Toast.LENGTH_SHORT).show()
                        // Hiding the list rather than replacing its adapter leaves the rows of any
                        // earlier result in place, only out of sight.
                        binding.itemsList.visibility= View.INVISIBLE

                    }
                } catch (exception: JSONException) {
                    hideLoadingOverlay()
                    binding.profileSection.detail.text = 0.0.toString()
                    binding.profileSection.status.text = 0.0.toString()
                    Toast.makeText(ctx, "No Data found", Toast.LENGTH_SHORT).show()
                    binding.itemsList.visibility= View.INVISIBLE
                    exception.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                hideLoadingOverlay()
                binding.itemsList.visibility= View.INVISIBLE
                Toast.makeText(ctx, "Network Error", Toast.LENGTH_SHORT).show()
                val networkResponse = error.networkResponse
                if (networkResponse != null && networkResponse.data != null) {
                    try {
                        val jsonError = String(networkResponse.data, Charset.forName("UTF-8"))
                        Log.d("body1", jsonError)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(ctx)
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(ctx)
                return params
            }
        }
        // A 20 second timeout with zero retries means a slow or failed call reaches the error
        // listener once instead of being resent.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(ctx).addToRequestQueue(stringRequest)
    }

    /**
     * Reads a single balance figure for the same date range and member, with the response field
     * picked by balanceKey from the same report key. It is queued alongside fetchReport, so the
     * two responses may arrive in either order.
     */
    private fun fetchWalletBalance(reportKey: String) {
        showLoadingOverlay()

        val endpoint = balanceEndpoint(reportKey)
        val url = "https://api.wallet-backend.example/api/Masters/" + endpoint

        val stringRequest = object : StringRequest(
            Method.POST, url,
            Response.Listener { response ->

                 mList = ArrayList<WalletReportModel>()
                Log.d("fetchWalletBalance", response)

                try {
                    val obj = JSONObject(response)
                    val reportList: JSONArray = obj.getJSONArray("Table")
                        // Only the first row is read; an empty Table makes getJSONObject(0) throw
                        // JSONException, which the catch turns into the default balance.
                        val `object` = reportList.getJSONObject(0)
                        // A missing or non-numeric balance field makes optDouble return NaN, which
                        // is shown as NaN rather than as the default balance.
                        val balance = `object`.optDouble(balanceKey(reportKey))
                        binding.profileSection.amount.text = balance.toString()


                } catch (exception: JSONException) {
                    hideLoadingOverlay()
                    binding.profileSection.amount.text = defaultBalance
                    exception.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                hideLoadingOverlay()
                binding.profileSection.amount.text = defaultBalance
                Toast.makeText(ctx, "Network Error", Toast.LENGTH_SHORT).show()
                val networkResponse = error.networkResponse
                if (networkResponse != null && networkResponse.data != null) {
                    try {
                        val jsonError = String(networkResponse.data, Charset.forName("UTF-8"))
                        Log.d("body1", jsonError)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
            }) {
            override fun getHeaders(): Map<String, String> {
                return SessionHeaders.buildHeaders(ctx)
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["FromDate"] = fromDate
                params["ToDate"] = toDate
                params["MemberId"] = PreferenceStore.getMemberId(ctx)
                return params
            }
        }
        stringRequest.retryPolicy = DefaultRetryPolicy(
            20000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(ctx).addToRequestQueue(stringRequest)
    }


    /**
     * A new adapter and layout manager are attached on each call, so every refresh replaces the
     * shown rows as a whole.
     */
    private fun setupList(context: Context, reports: ArrayList<WalletReportModel>) {
        binding.itemsList.visibility= View.VISIBLE
        val adapter = SummaryAdapter(context,reports)
        val layoutManager = LinearLayoutManager(context)
        binding.itemsList.layoutManager = layoutManager
        binding.itemsList.adapter = adapter

        binding.itemsList.isNestedScrollingEnabled = false
        hideLoadingOverlay()
    }

    private fun setDefaultDates() {
        // Default range: first day of the current month up to today
        val year1 = calendar.get(Calendar.YEAR)
        val month1 = calendar.get(Calendar.MONTH) // Note: zero based!
        val day1 = calendar.get(Calendar.DAY_OF_MONTH)
        val monthAsString = (month1+1)

        // With month1 = 2 and day1 = 9, this produces 03/01 and 03/9, each followed by the year,
        // so the range runs from the first of the month to today.
        fromDateDisplay = if (month1<9) {
            "0$monthAsString/01/$year1"
        } else {
            "$monthAsString/01/$year1"
        }
        binding.footerText.text = fromDateDisplay
        toDateDisplay = if (month1<9) {
            "0$monthAsString/$day1/$year1"
        } else {
            "$monthAsString/$day1/$year1"
        }
        binding.moreText.text = toDateDisplay


    }
    /**
     * showLoading is called once per request, so it runs twice during onCreate before either
     * response arrives.
     */
    private fun showLoadingOverlay() {
        LoadingOverlay.showLoading(hostActivity)
    }

    private fun hideLoadingOverlay() {
        LoadingOverlay.hideLoading(hostActivity)
    }



}
