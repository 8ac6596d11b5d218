/*
 * Shows a member's booster wallet: a balance line and a list of transactions between two dates the
 * user picks. onCreate fills both date fields with today's date and sends the transaction request
 * at once, while onStart asks for the balance each time the screen becomes visible. Both requests
 * are Volley POSTs whose nested request classes read headers from PreferenceStore and read the
 * current dates back from the activity when the request is built. JSON replies are parsed here,
 * into a TxnAdapter list or the balance text. A small floating-button menu is shown and hidden by
 * flipping the expanded flag.
 */
package com.dornevia.digitalservices.activity.wallet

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
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.report.adapter.TxnAdapter
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.FTRData
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class BoosterWalletActivity: AppCompatActivity() {

    private val title = "Booster Transfer"
    private val walletType = 2

    lateinit var calendar: Calendar

    /**
     * Public to read, set only inside this class; PassBookRequest.getParams reads it when the
     * request body is built. The month is zero-padded but the day is not, so month index 2 and day
     * 5 become "03/5/…" followed by the year.
     */
    var fromDate: String = ""
        private set
    var toDate: String = ""
        private set

    /**
     * Holds whether the menu is open before the toggle; toggleFabs passes this old value to the
     * helpers, so false means "open the menu now".
     */
    private var expanded = false

    /**
     * Loaded on first use, after the activity exists; the expand and collapse animations are
     * shared by both menu buttons.
     */
    private val showAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.rotate_show_anim)
    }

    private val hideAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.rotate_hide_anim)
    }

    private val expandAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.fab_show_anim)
    }

    private val collapseAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.fab_hide_anim)
    }

    /**
     * Each view getter calls findViewById on every access, so they only work after setContentView
     * in onCreate.
     */
    private val backButton: ImageView
        get() = findViewById(R.id.imageView30)

    private val toggleFab: FloatingActionButton
        get() = findViewById(R.id.add_fab)

    private val homeFab: FloatingActionButton
        get() = findViewById(R.id.add_alarm_fab)

    private val transferFab: FloatingActionButton
        get() = findViewById(R.id.add_person_fab)

    private val fromDateView: TextView
        get() = findViewById(R.id.fromDate)

    private val toDateView: TextView
        get() = findViewById(R.id.toDate)

    private val searchView: TextView
        get() = findViewById(R.id.buttonSearch)

    /**
     * Lets the nested request classes reach a Context through their activity reference.
     */
    private val activityContext: Context
        get() = this

    private val balanceView: TextView
        get() = findViewById(R.id.balance)

    private var transactions: ArrayList<FTRData> = ArrayList()

    private var fromDateIso: String = ""
    private var toDateIso: String = ""


    private val recyclerView: RecyclerView
        get() = findViewById(R.id.incomeRv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initDates and the listener setup, which reach views through the getters
        // above.
        setContentView(R.layout.activity_wallet)

        // Read once here; both date pickers always open at this moment, not at the date last
        // chosen.
        calendar = Calendar.getInstance()

        initDates()
        // Runs after initDates, so the first list covers only today's date in both fields.
        requestPassBook()

        toggleFab.setOnClickListener(this::onToggleClicked)
        transferFab.setOnClickListener(this::onTransferClicked)
        homeFab.setOnClickListener(this::onHomeClicked)
        fromDateView.setOnClickListener(this::onFromDateClicked)
        toDateView.setOnClickListener(this::onToDateClicked)
        searchView.setOnClickListener(this::onRefreshClicked)

        val bundle = intent.extras

        // The passed-in balance is a placeholder until fetchMemberBalance's reply overwrites
        // balanceView.
        if (bundle != null) {
            val balance = bundle.getString("wallet")
            balanceView.text = balance
        }

        backButton.setOnClickListener(this::onBackClicked)
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs when returning from the transfer screen, so the balance is fetched
        // again after a transfer.
        fetchMemberBalance()
    }

    private fun initDates() {
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        val tMonth: String
        // Calendar months are 0-based: index 0 to 8 gets a leading zero ("01" to "09"), and index
        // 9 becomes "10".
        tMonth = if (month < 9) {
            "0" + (month + 1)
        } else {
            (month + 1).toString()
        }

        fromDate = "$tMonth/$day/$year"
        fromDateView.text = fromDate
        toDate = "$tMonth/$day/$year"
        toDateView.text = toDate
    }

    /**
     * With expanded false the helpers show, expand and enable the two buttons; the flag flips only
     * afterwards, so the next tap collapses them.
     */
    private fun toggleFabs() {
        setButtonsVisible(expanded)
        animateButtons(expanded)
        setButtonsClickable(expanded)
        expanded = !expanded
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onToggleClicked(view: View) {
        toggleFabs()
    }

    private fun onTransferClicked(view: View) {
        val transferIntent = Intent(this, BoosterIncomeTransferActivity::class.java)
        // The transfer screen gets the title under "it" and wallet type 2 under "ic".
        transferIntent.putExtra("it", title)
        transferIntent.putExtra("ic", walletType)
        startActivity(transferIntent)
    }

    private fun onHomeClicked(view: View) {
        val homeIntent = Intent(this, MainActivity::class.java)
        startActivity(homeIntent)
        finish()
    }



    private fun onFromDateClicked(view: View) {
        showFromDatePicker()
    }

    private fun onToDateClicked(view: View) {
        showToDatePicker()
    }

    private fun onRefreshClicked(view: View) {
        // Re-sends only the transaction request with the current fromDate and toDate; the balance
        // is not refreshed.
        fetchBalance()
    }

    private fun animateButtons(clicked: Boolean) {
        if (!clicked) {
            transferFab.startAnimation(expandAnimation)
            homeFab.startAnimation(expandAnimation)
            toggleFab.startAnimation(showAnimation)
        }
        else {
            transferFab.startAnimation(collapseAnimation)
            homeFab.startAnimation(collapseAnimation)
            toggleFab.startAnimation(hideAnimation)
        }
    }

    private fun setButtonsClickable(clicked: Boolean) {
        // Hidden buttons are also made unclickable, since INVISIBLE views still take up layout
        // space.
        transferFab.isClickable = !clicked
        homeFab.isClickable = !clicked
    }

    private fun setButtonsVisible(clicked: Boolean) {
        if (!clicked) {
            transferFab.visibility = View.VISIBLE
            homeFab.visibility = View.VISIBLE
        }
        else {
            transferFab.visibility = View.INVISIBLE
            homeFab.visibility = View.INVISIBLE
        }
    }

    private fun showMessage(msg: String) {
        // Anchored to the fullActivity view; tapping "OK" just closes the bar.
        val bar = Snackbar
            .make(findViewById(R.id.fullActivity), msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { v -> onSnackbarActionClicked(v) }
        bar.show()
    }

    private fun onSnackbarActionClicked(view: View) {
        // The action only dismisses the snackbar
    }

    fun showTransactions(pojoFtrs: ArrayList<FTRData>) {
        recyclerView.visibility = View.VISIBLE
        // A new adapter and layout manager are built on every call, which replaces any earlier
        // list.
        val adapter = TxnAdapter(this, pojoFtrs)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setAdapter(adapter)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun fetchBalance() {
        requestPassBook()
    }

    private fun requestPassBook() {
        Log.d("MemberId", PreferenceStore.getMemberId(this))
        Log.d("FDate", fromDate)
        Log.d("Tdate", toDate)
        // Every path out of parsePassBook and onPassBookError hides this overlay again.
        LoadingOverlay.showLoading(this)
        val url = "https://api.wallet.example/api/Masters/Get_BoosterWallet_Report"
        Log.d("url_balanceBook", url)
        val responseListener = Response.Listener<String?> {
                response -> parsePassBook(response)
        }
        val errorListener = Response.ErrorListener {
                error -> onPassBookError(error)
        }
        val passBookRequest = BoosterWalletActivity.PassBookRequest(url, this, responseListener, errorListener)
        // 30-second timeout, with Volley's default retry count and backoff.
        passBookRequest.setRetryPolicy(DefaultRetryPolicy(30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(passBookRequest)
    }

    private fun parsePassBook(response: String?) {
        Log.d("fetchBalancePassBook", response!!)
        // A fresh list, so rows from an earlier search never pile up with new ones.
        transactions = ArrayList()
        try {
            val obj = JSONObject(response)
            val array = obj.getJSONArray("Table")
            if (array.length() != 0) {
                for (i in 0 until array.length()) {
                    val temp = array.getJSONObject(i)
                    // 1-based row number as text, so the first row gets "1".
                    val idx = (i + 1).toString()
                    val date = temp.optString("PayDate")
                    // org.json's optDouble gives NaN when a key is missing or not numeric, so such
                    // rows are still added.
                    val dbt = temp.optDouble("Debit")
                    val cdt = temp.optDouble("Credit")
                    val bal = temp.optDouble("bALANCE")
                    val nar = temp.optString("Narration")
                    val no = temp.optString("SavingTransactionId")
                    val type = temp.optString("Category")
                    transactions.add(FTRData(idx, date, dbt, cdt, nar, no, type))
                }
                LoadingOverlay.hideLoading(this)
                showTransactions(transactions)
            } else {
                LoadingOverlay.hideLoading(this)
                // An empty "Table" hides the previous list rather than leaving stale rows on
                // screen.
                recyclerView.visibility = View.GONE
                showMessage("No Record Found")
            }
        } catch (e: JSONException) {
            // Every branch hides the loader. A malformed body logs the error, hides the previous
            // list and tells the user.
            LoadingOverlay.hideLoading(this)
            e.printStackTrace()
            recyclerView.visibility = View.GONE
            showMessage("Unable to load records")
        }
    }

    private fun onPassBookError(error: VolleyError) {
        LoadingOverlay.hideLoading(this)
        Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show()
        // A failed request also hides the list, so old rows are not taken for this search's
        // results.
        recyclerView.visibility = View.GONE
    }

    private fun showBalance(response: String?) {
        Log.d("GetCommissionWallet", response!!)
        try {
            val obj = JSONObject(response)
            // Only checks that the object has some key; a missing or empty "Table" throws
            // JSONException below, which leaves the old balance text in place.
            if (obj.length() != 0) {
                val balance: Double = obj.getJSONArray("Table").getJSONObject(0).optDouble("BoosterWallet")
                // The Double is concatenated as is, so 1500 shows as "1500.0" after two spaces and
                // the currency sign.
                val wallet:String = "  \u20B9 " + balance
                balanceView.text = wallet
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the transaction request, the balance call never shows the loading overlay, so nothing
     * has to be hidden here.
     */
    private fun onBalanceError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        val msg = "Error : " + error
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showFromDatePicker() {
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker =
            DatePickerDialog(this, { view, y, m, d -> onFromDateSet(view, y, m, d) }, year, month, day)

        datePicker.show()
    }

    /**
     * month is 0-based here too; the view text uses the same padded mm/dd/yyyy form as initDates.
     */
    private fun onFromDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // mm/dd/yyyy is shown in the view
        val tMonth: String = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        // Unpadded year-month-day form, so month index 2 and day 5 give "…-3-5".
        fromDateIso = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
        fromDate = "$tMonth/$dayOfMonth/$year"
        fromDateView.text = fromDate
    }

    private fun showToDatePicker() {
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        val datePicker =
            DatePickerDialog(this, { view, y, m, d -> onToDateSet(view, y, m, d) }, year, month, day)
        // Only the end date is capped at the current time; the start picker has no limit, and
        // nothing checks that the start comes before the end.
        datePicker.datePicker.maxDate = System.currentTimeMillis()
        datePicker.show()
    }

    private fun onToDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // mm/dd/yyyy is shown in the view

        val tMonth: String = if (month < 9) "0" + (month + 1) else (month + 1).toString()
        toDateIso = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
        toDate = "$tMonth/$dayOfMonth/$year"
        toDateView.text = toDate
    }

    /**
     * A nested (not inner) class that keeps its own activity reference; Volley calls getHeaders
     * and getParams when sending, and form-encodes the params into the POST body.
     */
    class PassBookRequest(
        url: String,
        private val activity: BoosterWalletActivity,
        responseListener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, responseListener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            // All three headers come from PreferenceStore for the logged-in member; BalanceRequest
            // sends the same set.
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
            return headers
        }

        @Throws(AuthFailureError::class)
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.activityContext)
            // Read at send time, so a date picked after queueing but before sending goes into this
            // request.
            params["FromDate"] = activity.fromDate
            params["ToDate"] = activity.toDate
            return params
        }
    }

    /**
     * Same headers as PassBookRequest, but the body carries only MemberId.
     */
    class BalanceRequest(
        url: String,
        private val activity: BoosterWalletActivity,
        responseListener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?,
    ) : StringRequest(Method.POST, url, responseListener, errorListener) {

        @Throws(AuthFailureError::class)
        override fun getHeaders(): MutableMap<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.activityContext)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.activityContext).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.activityContext)
            return headers
        }

        @Throws(AuthFailureError::class)
        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.activityContext)
            return params
        }
    }

    /**
     * Public, and called from onStart on every return to this screen; the reply goes to
     * showBalance and errors to onBalanceError.
     */
    fun fetchMemberBalance() {
        val url = "https://api.wallet.example/api/Masters/GetMemberBoosterWallet"
        val responseListener = Response.Listener<String?> {
                response -> showBalance(response)
        }
        val errorListener = Response.ErrorListener {
                error -> onBalanceError(error)
        }
        val balanceRequest = BoosterWalletActivity.BalanceRequest(url, this, responseListener, errorListener)
        balanceRequest.setRetryPolicy(DefaultRetryPolicy(30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this)
            .addToRequestQueue(balanceRequest)
    }
}
