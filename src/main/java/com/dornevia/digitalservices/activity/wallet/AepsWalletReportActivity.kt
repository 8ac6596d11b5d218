/*
 * Shows a wallet's ledger entries for a date range and gives a small floating-button menu for
 * settlement and home. onCreate wires the clicks and fills in the default dates. onStart and the
 * search button then post a form request, and that request reads fromDate and toDate back from the
 * activity at the moment it is sent. parsePassBook turns the JSON "Table" array into FTRData rows
 * for the RecyclerView, and the expanded flag tracks whether the two secondary buttons are shown.
 */
package com.dornevia.digitalservices.activity.wallet

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.aeps.AepsAmountSettlementActivity
import com.dornevia.digitalservices.pojos.reports.FTRData

import app.report.adapter.TxnAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

import org.json.JSONException
import org.json.JSONObject

import java.util.ArrayList
import java.util.Calendar

class AepsWalletReportActivity : AppCompatActivity() {

    /**
     * Taken once when the activity is created, so the pickers and default dates all start from
     * that moment rather than a fresh "today".
     */
    private var calendar:Calendar = Calendar.getInstance()
    /**
     * Shown text and the value posted as FDate, in MM/d/yyyy form; the Iso fields are set only by
     * the pickers, as year-month-day with no zero padding.
     */
    private var fromDate: String = ""
    private var fromDateIso: String = ""
    private var toDate: String = ""
    private var toDateIso: String = ""
    /**
     * False means collapsed; toggleFabMenu applies the current value and only then flips it.
     */
    private var expanded:Boolean = false
    private var transactions: ArrayList<FTRData?> = ArrayList()
    /**
     * Lazy, so each animation is loaded from resources on the first toggle and then reused.
     */
    private val openViewAnim by lazy { loadOpenAnimation() }
    private val closeViewAnim by lazy { loadCloseAnimation() }
    private val fabShowAnim by lazy { loadFabShowAnimation() }
    private val fabHideAnim by lazy { loadFabHideAnimation() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aeps_wallet_report)

        fabMenu.setOnClickListener { onFabMenuClick(it) }
        fabSettlement.setOnClickListener { onSettlementClick(it) }
        fabHome.setOnClickListener { onHomeClick(it) }

        fromDateView.setOnClickListener { onFromDateClick(it) }
        toDateView.setOnClickListener { onToDateClick(it) }
        searchView.setOnClickListener { onSearchClick(it) }


        // The "wallet" extra may be absent, in which case walletView keeps its layout text.
        val bundle = intent.extras
        if (bundle != null) {
            val wallet: String? = bundle.getString("wallet")
            walletView.text = wallet
        }

        backIcon.setOnClickListener { onBackClick(it) }

        // Runs before onStart, so the first fetch already carries the default range.
        setDefaultDates()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onFabMenuClick(view: View) {
        toggleFabMenu()
    }

    /**
     * Each helper gets the value before the flip: with expanded false the buttons become visible,
     * play the show animation and turn clickable, then expanded becomes true.
     */
    private fun toggleFabMenu() {
        setButtonsVisible(expanded)
        animateButtons(expanded)
        setButtonsClickable(expanded)
        expanded = !expanded
    }

    private fun onSettlementClick(view: View) {
        // Handle Settlement button click here
        val intent = Intent(context, AepsAmountSettlementActivity::class.java)
        startActivity(intent)
    }

    private fun onHomeClick(view: View) {
        // Handle Home button click here
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Fetching in onStart reruns the request each time the screen becomes visible again, for
     * example after returning from the settlement screen.
     */
    override fun onStart() {
        super.onStart()
        fetchPassBook()
    }

    private fun onFromDateClick(view: View){
        showFromDatePicker()
    }

    private fun onToDateClick(view: View){
        showToDatePicker()
    }

    private fun onSearchClick(view: View) {
        refreshPassBook()
    }

    private fun setButtonsVisible(isExpanded: Boolean) {
        // The parameter is inverted: false (collapsed) makes the buttons VISIBLE. INVISIBLE keeps
        // their layout space when hidden.
        val visibility = if (!isExpanded) View.VISIBLE else View.INVISIBLE
        fabSettlement.visibility = visibility
        fabHome.visibility = visibility
    }

    private fun animateButtons(isExpanded: Boolean) {
        // With isExpanded false the buttons get fabShowAnim and the menu button gets
        // closeViewAnim; true swaps in fabHideAnim and openViewAnim.
        val operationViewAnim = if (!isExpanded) closeViewAnim else openViewAnim
        val operationButtonAnim = if (!isExpanded) fabShowAnim else fabHideAnim

        fabSettlement.startAnimation(operationButtonAnim)
        fabHome.startAnimation(operationButtonAnim)
        fabMenu.startAnimation(operationViewAnim)
    }

    private fun setButtonsClickable(isExpanded: Boolean) {
        // Hidden buttons are also made unclickable, so they cannot receive clicks while invisible.
        fabSettlement.isClickable = !isExpanded
        fabHome.isClickable = !isExpanded
    }

    private fun loadOpenAnimation(): Animation {
        return AnimationUtils.loadAnimation(this, R.anim.open_animation)
    }

    private fun loadCloseAnimation(): Animation {
        return AnimationUtils.loadAnimation(this, R.anim.close_animation)
    }

    private fun loadFabShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(this, R.anim.fab_show_animation)
    }
    private fun loadFabHideAnimation(): Animation {
        return AnimationUtils.loadAnimation(this, R.anim.fab_hide_animation)
    }

    /**
     * The snackbar is anchored to R.id.root_content; its OK action does nothing beyond the
     * dismissal Snackbar performs on an action click.
     */
    private fun showSnackbar(message:String){
        val snackbar = Snackbar.make(findViewById(R.id.root_content),message, Snackbar.LENGTH_LONG).
        setAction("OK"){ onSnackbarAction(it) }
        snackbar.show()
    }

    private fun onSnackbarAction(view: View?){
    }

    /**
     * A new adapter and layout manager are set on every call, so each result replaces the previous
     * list entirely.
     */
    fun showTransactions(txns: ArrayList<FTRData?>) {
        recyclerView.visibility = View.VISIBLE
        val adapter = TxnAdapter(context, txns)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun refreshPassBook(){
        fetchPassBook()
    }

    private fun fetchPassBook(){
        // The overlay stays up until a callback hides it; both parsePassBook branches, its catch
        // and onBalanceError each call hideLoading.
        LoadingOverlay.showLoading(this.activity)

        val url = "https://api.wallet-portal.example/api/Masters/GetAepsWallet_st"
        Log.d("url_balanceBook", url)
        val request = AepsWalletReportRequest(
            url,
            this,
            Response.Listener { response -> parsePassBook(response) },
            Response.ErrorListener { error -> onBalanceError(error) })

        // Each attempt waits up to 30000 ms, using Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        // The request runs asynchronously, and Volley delivers the listener callbacks on the main
        // thread.
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * A failure hides the list instead of leaving the previous range's rows on screen.
     */
    private fun onBalanceError(error: VolleyError?) {
        LoadingOverlay.hideLoading(this.activity)
        (Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT)).show()
        recyclerView.visibility = View.GONE
    }

    private fun parsePassBook(response: String?){
        Log.d("fetchBalancePassBook", response!!)
        // A fresh list on each response keeps rows from earlier searches from piling up.
        this.transactions = ArrayList()
        try {
            val jsonResponse = JSONObject(response)
            // JSONObject and getJSONArray throw JSONException when the body is not JSON or "Table"
            // is missing or not an array, which leads to the catch branch.
            val tableArray = jsonResponse.getJSONArray("Table")
            // An empty "Table" hides the previous rows and shows a snackbar.
            if (!(tableArray.length() == 0)) {
                for (i in 0 until tableArray.length()) {
                    val transactionDetails = tableArray.getJSONObject(i)
                    // Serial numbers are 1-based positions in the array: index 0 becomes "1".
                    val srNo: String = (i + 1).toString()
                    val transactionDate = transactionDetails.optString("TransactionDate")
                    // optDouble yields NaN when the key is missing or not numeric, and that NaN
                    // goes into FTRData unchanged.
                    val debit = transactionDetails.optDouble("Debit")
                    val credit = transactionDetails.optDouble("Credit")
                    // JSON keys are case-sensitive, so only a key spelled exactly "bALANCE" is
                    // read here.
                    val balance = transactionDetails.optDouble("bALANCE")
                    val narration = transactionDetails.optString("Narration")
                    val transactionId = transactionDetails.optString("SavingTransactionId")
                    val transactionType = transactionDetails.optString("Category")

                    this.transactions.add(
                        FTRData(
                            srNo,
                            transactionDate,
                            debit,
                            credit,
                            balance,
                            narration,
                            transactionId,
                            transactionType
                            )
                    )
                }
                LoadingOverlay.hideLoading(this.activity)
                showTransactions(this.transactions)
            }else{
                LoadingOverlay.hideLoading(this.activity)
                recyclerView.visibility = View.GONE
                showSnackbar("No Record Found")
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(this.activity)
            e.printStackTrace()
            recyclerView.visibility = View.GONE
            showSnackbar("Unable to load records")
        }
    }

    private fun showFromDatePicker(){
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

       // DatePickerDialog uses 0-based months, matching Calendar.MONTH, so the current month is
       // preselected directly.
       val dialog = DatePickerDialog(context, ::onFromDateSet, year, month, day)
       dialog.show()
    }

    /**
     * Index 2 (March) and day 5 give fromDate "03/5/" followed by the year, and fromDateIso
     * year-3-5; the month is padded but the day is not.
     */
    private fun onFromDateSet(view:DatePicker, year:Int, month:Int, day:Int){
        //Value of month starts from 0 i.e. for January month value is 0 and for December value is 11
        val monthValue:String = if(month < 9){
            "0" + (month + 1)
        }else{
            "" + (month + 1)
        }
        fromDateIso ="$year-${month + 1}-$day"
        fromDate = "$monthValue/$day/$year"
        fromDateView.text = fromDate

    }

    private fun showToDatePicker(){
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(context, ::onToDateSet, year, month, day)
        // Only the to-date is capped at today; the from-date has no limit, and nothing checks that
        // from is before to.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun onToDateSet(view:DatePicker, year:Int, month:Int, day:Int){
        val monthValue:String = if(month < 9){
            "0" + (month + 1)
        }else{
            "" + (month + 1)
        }

        // Same format as onFromDateSet, but this value is posted as Tdate.
        toDateIso ="$year-${month + 1}-$day"
        toDate = "$monthValue/$day/$year"
        toDateView.text = toDate
    }

    private fun setDefaultDates(){
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val monthValue:String = if(month < 9){
                "0" + (month + 1)
            }else{
                "" + (month + 1)
            }

        // The range starts on the 1st of the current month with a padded "01", while the to-date
        // uses the unpadded current day.
        fromDate = "$monthValue/01/$year"
        fromDateView.text = fromDate
        toDate = "$monthValue/$day/$year"
        toDateView.text = toDate
    }

    /**
     * Volley calls getHeaders and getParams when it builds the request, so the dates sent are the
     * ones current at that moment, not when the request was created.
     */
    class AepsWalletReportRequest(
        url: String?,
        private val activity: AepsWalletReportActivity,
        listener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {
        override fun getHeaders(): MutableMap<String, String> {
            val headers = HashMap<String, String>()
            // All three header values come from PreferenceStore, with the login type converted to
            // a string.
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * For a POST StringRequest these params are form-encoded into the request body.
         */
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            // The MM/d/yyyy display strings are sent, not the Iso variants.
            params["FDate"] = activity.getFromDate()
            params["Tdate"] = activity.getToDate()
            return params
        }

    }

    /**
     * Both return the activity itself, so handlers can pass "context" or "activity" wherever those
     * are expected.
     */
    private val activity: Activity
        get() = this
    private val context: Context
        get() = this

    /**
     * Each of these getters calls findViewById on every access; the result is not cached.
     */
    private val recyclerView: RecyclerView
        get() = findViewById(R.id.item_list)

    private val backIcon: ImageView
        get() = findViewById(R.id.back_icon)

    private val fabMenu: FloatingActionButton
        get() = findViewById(R.id.fab_menu)

    private val fabHome: FloatingActionButton
        get() = findViewById(R.id.fab_home)

    private val fabSettlement: FloatingActionButton
        get() = findViewById(R.id.fab_settlement)

    private val fromDateView: TextView
        get() = findViewById(R.id.from_date_view)

    /**
     * Public so the nested request class can read the current range when Volley builds the body.
     */
    fun getFromDate(): String = fromDate

    private val toDateView: TextView
        get() = findViewById(R.id.to_date_view)

    fun getToDate(): String = toDate

    private val searchView: TextView
        get() = findViewById(R.id.search_view)

    private val walletView: TextView
        get() = findViewById(R.id.wallet_view)

}
