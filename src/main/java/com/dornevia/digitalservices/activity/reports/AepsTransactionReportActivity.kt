/*
 * Shows a date-filtered report of the member's AEPS transactions, with the total amount and total
 * commission below the list. onCreate binds the views, sets both dates to today and posts the
 * report request at once. The date pickers rewrite the date strings that AepsReportRequest reads
 * when the request is sent, and the Show button posts it again. The response is parsed into a
 * fresh list and handed to a new adapter while the totals are summed. openDetail sends a chosen
 * transaction to the dispute screen or the receipt screen.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.report.adapter.AepsTransactionAdapter
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.help_support.DisputeRegistrationActivity
import com.dornevia.digitalservices.activity.reports.receipt.AepsTransactionPrintActivity
import com.dornevia.digitalservices.pojos.reports.AepsTransactionData
import com.github.ybq.android.spinkit.style.WanderingCubes
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Calendar

class AepsTransactionReportActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Both context and activity are set to this in onCreate, before any request runs, because
     * AepsReportRequest reads activity.context for its headers and params.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var recyclerView: RecyclerView
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var calendar: Calendar
    /**
     * The from and to date strings are in month/day/year form with only the month zero-padded:
     * month index 2 and day 5 give "03/5/" plus the year. They are lateinit, so initDates must run
     * before a request reads them in getParams.
     */
    private lateinit var st_from_date: String
    private lateinit var st_to_date: String
    lateinit var progressBar: ProgressBar
    lateinit var back_icon : ImageView
    lateinit var aepsTransactionList : ArrayList<AepsTransactionData>
    lateinit var totalTvTrans : TextView
    lateinit var totalTvComTrans : TextView

    /**
     * These are running sums for one load, reset to 0.0 at the start of each loadTransactions
     * call.
     */
    private var totalAmount = 0.0
    private var totalCommission = 0.0

    /**
     * Only the pickers set these, with neither month nor day padded: month index 2 and day 5
     * become "year-3-5".
     */
    private var toDateIso = ""
    private var fromDateIso = ""

    /**
     * The totals and their labels are reset to 0.00 before the request goes out, so figures from
     * an earlier range are not shown while the new one loads.
     */
    private fun loadTransactions() {
        LoadingOverlay.showLoading(activity)
        totalAmount = 0.0
        totalCommission = 0.0
        totalTvTrans.text = context.getString(R.string.rupee_sign) + " " + String.format("%.2f", totalAmount)
        totalTvComTrans.text = context.getString(R.string.rupee_sign) + " " + String.format("%.2f", totalCommission)
        val url = "https://api.service.example/api/Masters/Get_MemberAepsReport"
        Log.d("url_aepsTransaction", url)
        // Every response builds a new list, so results from an earlier range never mix with the
        // current one.
        val listener = Response.Listener<String> { response ->
            aepsTransactionList = ArrayList()
            Log.d("aepsTransactionList", response)
            try {
                val jsonObjectmain = JSONObject(response)
                val jsonArray = jsonObjectmain.getJSONArray("Table")
                // An empty "Table" array is the no-results case. A missing array throws a
                // JSONException and is handled below.
                if (jsonArray.length()>0){

                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val TxnId = jsonObject.optString("TxnId")
                        val BankRefNO = jsonObject.optString("BankRefNO")
                        val TxnDate = jsonObject.optString("TxnDate")
                        val type = jsonObject.optString("Type")
                        val bankName = jsonObject.optString("Bank_Name")
                        val aadharNum = jsonObject.optString("Aadhar")
                        // optDouble yields NaN when Amount is absent or non-numeric, so the values
                        // added to the running totals fall back to 0.0 instead.
                        val amount = jsonObject.optDouble("Amount")
                        val amount1 = jsonObject.optDouble("Amount", 0.0)
                        val commission = jsonObject.optDouble("Commission")
                        val commission1= jsonObject.optDouble("Commission", 0.0)
                        val tds= jsonObject.optDouble("TDS")
                        val surcharge= jsonObject.optDouble("Surcharge")
                        val pdata = AepsTransactionData(
                            id,TxnId,BankRefNO,TxnDate,type,bankName,aadharNum,amount,commission,tds,surcharge

                        )
                        aepsTransactionList.add(pdata)
                        // This runs once per row and each time replaces the adapter with a new one
                        // over the same growing list, so the adapter holds every row after the
                        // last pass. On success it is also the only step that hides the loading
                        // overlay.
                        showTransactions(context, aepsTransactionList)
                        totalAmount += amount1
                        totalCommission += commission1
                    }

                    totalTvTrans.text = context.getString(R.string.rupee_sign) + " " + String.format("%.2f", totalAmount)
                    // Uses the default locale with two decimals, so 12.345 shows as "12.35". The
                    // amount total above is formatted the same way.
                    val formattedCommission = String.format("%.2f", totalCommission)
                    totalTvComTrans.text = context.getString(R.string.rupee_sign) + " " + formattedCommission
                }else{
                    // showTransactions never runs on this path, so the overlay has to be hidden
                    // here.
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                    recyclerView.visibility = View.INVISIBLE
                    progressBar.visibility = View.GONE
                }
            } catch (e: JSONException) {
                // The JSON can fail partway through the loop. In that case the rows already bound
                // stay in the adapter, but the list is hidden.
                LoadingOverlay.hideLoading(activity)
                recyclerView.visibility = View.INVISIBLE
                e.printStackTrace()
            }
        }

        // A failed request hides the list but does not clear the totals, which were already reset
        // to 0.00. When the server returned a body, it is logged as UTF-8 text.
        val errorListener = Response.ErrorListener { error ->
            // on error
            LoadingOverlay.hideLoading(activity)
            recyclerView.visibility = View.INVISIBLE
            val response = error.networkResponse
            if (response != null && response.data != null) {
                val charset: Charset = Charset.forName("UTF-8")
                try {
                    Log.d("body1", String(response.data, charset))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            }
        }

        val request = AepsReportRequest(url, this, listener, errorListener)
        // 20 s timeout, no retries, backoff multiplier 1
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }


    /**
     * This is a POST whose form fields come from getParams. Those values are read from the
     * activity's current fields when Volley builds the request, so dates picked before Show is
     * pressed are used.
     */
    class AepsReportRequest(url:String,private val activity: AepsTransactionReportActivity, listener: Response.Listener<String>, errorListener: Response.ErrorListener
    ) : StringRequest(
        // 1 is the POST method
        1,url,listener, errorListener) {

        /**
         * Values are looked up from PreferenceStore each time, so a changed login is reflected on the
         * next request.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }
        /**
         * MemberId is sent both here as a form field and in the LoginId header, and both come from
         * the same PreferenceStore call.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["FromDate"] = activity.st_from_date
            params["ToDate"] = activity.st_to_date
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }



    /**
     * The picker opens at the values of calendar, which is created once in onCreate and never
     * updated, so it starts at that day and not at the last date picked. Unlike the to picker, it
     * sets no maximum date.
     */
    private fun showFromDatePicker() {
        val fromYear = calendar.get(Calendar.YEAR)
        val fromMonth = calendar.get(Calendar.MONTH)
        val fromDay = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(context, { view, year, monthOfYear, dayOfMonth ->
            val dateString = if (monthOfYear < 9) "0${monthOfYear + 1}" else "${monthOfYear+1}"
             fromDateIso = "${year.toString()}-${monthOfYear + 1}-${dayOfMonth}"
            st_from_date = "$dateString/$dayOfMonth/$year"
            tv_fromDate.text = st_from_date
        }, fromYear, fromMonth, fromDay)
        datePickerDialog.show()
    }

    /**
     * This mirrors showFromDatePicker but writes the to-date fields and stops the picker at the
     * present time.
     */
    private fun showToDatePicker() {
        val toYear = calendar.get(Calendar.YEAR)
        val toMonth = calendar.get(Calendar.MONTH)
        val toDay = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(context, { view, year, monthOfYear, dayOfMonth ->
            val dateString = if (monthOfYear < 9) "0${monthOfYear + 1}" else "${monthOfYear+1}"
             toDateIso = "${year.toString()}-${monthOfYear + 1}-${dayOfMonth}"
            st_to_date = "$dateString/$dayOfMonth/$year"
            tv_toDate.text = st_to_date
        }, toYear, toMonth, toDay)

        // Set the maximum date to the current date
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    /**
     * This rebuilds the layout manager and adapter on every call instead of updating the existing
     * ones. Turning off nested scrolling lets an enclosing scroll container drive the list.
     */
    private fun showTransactions(context: Context, list: ArrayList<AepsTransactionData>) {
        recyclerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        val adapter = AepsTransactionAdapter(context,list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * This must run before initDates and loadTransactions, which write to these views. The
     * progress bar's spinner drawable is replaced with a WanderingCubes animation.
     */
    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_view)
        tv_fromDate = findViewById(R.id.fromDate)
        tv_toDate = findViewById(R.id.toDate)
        tv_show_btn= findViewById(R.id.show_button)
        back_icon = findViewById(R.id.backIcon)
        progressBar = findViewById(R.id.progressBar)
        progressBar.indeterminateDrawable = WanderingCubes()
        totalTvTrans = findViewById(R.id.tv_totalTransaction)
        totalTvComTrans = findViewById(R.id.tv_totalCommission)
    }

    /**
     * Both dates start as today, so the automatic first load covers only the current day.
     */
    private fun initDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dateString = if (month < 9) "0${month + 1}" else "${month+1}"
        st_from_date = "$dateString/$day/$year"
        tv_fromDate.text = st_from_date
        st_to_date = "$dateString/$day/$year"
        tv_toDate.text = st_to_date
    }

    private fun setClickListeners() {
        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    /**
     * Type 1 opens dispute registration with the transaction's txnId under "id" and a fixed txn
     * code of 5. Type 2 opens the receipt screen with the numeric row id under "id". Any other
     * type does nothing.
     */
    fun openDetail(type: Int, support: String, rpd: AepsTransactionData) {
        when(type) {
            1->{
                // dispute
                val intent = Intent(context, DisputeRegistrationActivity::class.java)
                intent.putExtra("id",rpd.txnId)
                intent.putExtra("txn",5)
                startActivity(intent)
            }
            2->{
                val intent = Intent(context, AepsTransactionPrintActivity::class.java)
                intent.putExtra("id",rpd.id)
                startActivity(intent)
            }
        }
    }

    /**
     * The when branch is used only for its side effects, so clicks on views other than these four
     * are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fromDate-> {
                showFromDatePicker()
            }
            R.id.toDate-> {
                showToDatePicker()
            }
            R.id.show_button-> {
                loadTransactions()
            }
            R.id.backIcon-> {
                onBackPressed()
            }
            else -> null
        }
    }

    /**
     * The order matters here: context, activity and calendar are assigned first, then views are
     * bound, listeners are set and dates are filled in, and only then is the first report
     * requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aeps_transaction_report)
        context = this
        activity = this
        calendar = Calendar.getInstance()

        bindViews()
        setClickListeners()
        initDates()
        loadTransactions()
    }

}
