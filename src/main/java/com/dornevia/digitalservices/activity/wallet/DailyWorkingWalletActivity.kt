/*
 * Shows a member's daily working wallet report as a list and their current wallet balance.
 * onCreate puts today's date in both date fields, requests the report and wires the click
 * listeners, and onStart requests the balance again each time the screen returns. The report
 * response's "Table" array becomes FTRData rows shown through FtrAdapter; empty, malformed or
 * failed responses hide the list instead. Both requests are handed the activity itself. A floating
 * menu opens and closes around the isExpanded flag, and the date pickers rewrite the
 * fromDate/toDate strings shown in the text fields.
 */
package com.dornevia.digitalservices.activity.wallet

import app.report.adapter.FtrAdapter
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.FTRData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class DailyWorkingWalletActivity : AppCompatActivity() {

    /**
     * Each view getter calls findViewById on every access without caching, so these are usable
     * only after setContentView in onCreate.
     */
    private val fabMain: FloatingActionButton
        get() = findViewById(R.id.fab_main)
    private val fabHome: FloatingActionButton
        get() = findViewById(R.id.fab_home)
    private val fabTransfer: FloatingActionButton
        get() = findViewById(R.id.fab_transfer)
    private val backIcon: ImageView
        get() = findViewById(R.id.backIcon)
    private val recyclerView: RecyclerView
        get() = findViewById(R.id.recyclerView)
    private val fromDateText: TextView
        get() = findViewById(R.id.fromDateText)
    private val refreshButton: TextView
        get() = findViewById(R.id.reportButton)
    private val toDateText: TextView
        get() = findViewById(R.id.toDateText)
    private val walletText: TextView
        get() = findViewById(R.id.walletText)

    /**
     * False means the floating menu is collapsed; the menu helpers read this flag before it is
     * flipped.
     */
    private var isExpanded = false
    /**
     * Lazy loading defers creating the animation until first use, when the activity already has a
     * context.
     */
    private val menuOpenAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.menu_open)
    }

    private val menuCloseAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.menu_close)
    }

    private val fabShowAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.fab_show)
    }
    private val fabHideAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.fab_hide)
    }
    /**
     * All three helpers get the old value, then it flips: from false, the menu is shown, the open
     * animation plays, the buttons become clickable, and the flag becomes true.
     */
    private fun toggleFabMenu() {
        setFabVisibility(isExpanded)
        animateFabMenu(isExpanded)
        setFabClickable(isExpanded)
        isExpanded = !isExpanded
    }

    private fun animateFabMenu(clicked: Boolean) {
        if (!clicked) {
            fabTransfer.startAnimation(fabShowAnim)
            fabHome.startAnimation(fabShowAnim)

            fabMain.startAnimation(menuOpenAnim)
        } else {
            fabTransfer.startAnimation(fabHideAnim)
            fabHome.startAnimation(fabHideAnim)

            fabMain.startAnimation(menuCloseAnim)
        }
    }

    private fun setFabClickable(clicked: Boolean) {
        if (!clicked) {
            fabTransfer.isClickable = true
            fabHome.isClickable = true
        } else {
            fabTransfer.isClickable = false
            fabHome.isClickable = false
        }
    }

    /**
     * INVISIBLE keeps the hidden buttons' layout space, unlike GONE.
     */
    private fun setFabVisibility(clicked: Boolean) {
        if (!clicked) {
            fabTransfer.visibility = View.VISIBLE
            fabHome.visibility = View.VISIBLE
        } else {
            fabTransfer.visibility = View.INVISIBLE
            fabHome.visibility = View.INVISIBLE
        }
    }
    private fun showSnackbar(msg: String) {
        val snackbar = Snackbar.make(findViewById(R.id.main), msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { }

        snackbar.show()
    }
    /**
     * Set only by the picker callbacks, in year-month-day form with month and day unpadded.
     */
    private var fromDateApi = ""
    private var toDateApi = ""
    private fun setupFabClick() {
        fabMain.setOnClickListener {
            toggleFabMenu()
        }

        fabTransfer.setOnClickListener {
            val intent = Intent(this, DailyIncomeWalletTransferActivity::class.java)
            startActivity(intent)
        }

        fabHome.setOnClickListener {
            val i = Intent(this, MainActivity::class.java)
            startActivity(i)
            finish()
        }
    }

    private fun refreshReport() {
        fetchDailyReport()
    }

    /**
     * The loading overlay shown here is hidden by parseBalanceResponse on every branch, or by
     * onNetworkError.
     */
    private fun fetchDailyReport() {
        Log.d("MemberId", PreferenceStore.getMemberId(this))
        Log.d("FDate", fromDate)
        Log.d("Tdate",toDate)

        LoadingOverlay.showLoading(this)
        val url = "https://api.wallet-portal.example/api/Masters/Get_DailyWorkingWallet_Report"
        Log.d("url_balanceBook", url)

        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        val request = DailyReportRequest(
            url,
            this,
            Response.Listener<String> { response: String -> this.parseBalanceResponse(response) },
            Response.ErrorListener { error: VolleyError -> this.onNetworkError(error) })

        // Allows 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private fun parseBalanceResponse(balanceResponse: String) {
        Log.d("fetchBalancePassBook", balanceResponse)

        // A fresh list replaces the old one, so a repeated refresh does not append to earlier
        // results.
        ftrList = ArrayList()

        try {
            val jsonObject = JSONObject(balanceResponse)
            val data = jsonObject.getJSONArray("Table")

            // An empty array hides the list and shows a snackbar instead of binding an empty
            // adapter.
            if (data.length() != 0) {
                for (i in 0 until data.length()) {
                    val item = data.getJSONObject(i)

                    // One-based position, so array index 0 becomes "1".
                    val rowNo = (i + 1).toString()
                    val date = item.optString("date")
                    // optDouble yields NaN when a key is missing or not numeric, and that value
                    // goes into FTRData.
                    val debit = item.optDouble("Debit")
                    val credit = item.optDouble("Credit")
                    // JSON key lookups are case-sensitive, so this must match the response's
                    // spelling exactly.
                    val balance = item.optDouble("bALANCE")
                    val remark = item.optString("Narration")

                    val tranId = item.optString("SavingTransactionId")
                    val category = item.optString("Category")
                    val ftrData = FTRData(rowNo, date, debit, credit, balance, remark, tranId, category)

                    ftrList.add(ftrData)
                }

                LoadingOverlay.hideLoading(this)
                showFtrList(ftrList)
            } else {
                LoadingOverlay.hideLoading(this)
                recyclerView.visibility = View.GONE
                showSnackbar("No Record Found")
            }

        } catch (ee: JSONException) {
            // A malformed response hides the loading overlay and the list, and tells the user.
            LoadingOverlay.hideLoading(this)
            recyclerView.visibility = View.GONE
            showSnackbar("Unable to load report")
            ee.printStackTrace()
        }

    }

    /**
     * A failed request leaves the previous list hidden rather than showing stale rows.
     */
    private fun onNetworkError(error: VolleyError) {
        LoadingOverlay.hideLoading(this)
        Toast.makeText(this, "Network Error", Toast.LENGTH_SHORT).show()
        recyclerView.visibility = View.GONE
    }

    var toDate: String = ""
    var fromDate: String = ""
    var ftrList = ArrayList<FTRData>()
    /**
     * Captured once at creation, so both pickers always open on that date, not on the last
     * selection.
     */
    var calendar: Calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_working_wallet)

        // Dates are filled before the first fetch, so fetchDailyReport logs today's date for both.
        setInitialDates()

        fetchDailyReport()

        setupFabClick()

        fromDateText.setOnClickListener { showFromDatePicker() }
        toDateText.setOnClickListener { showToDatePicker() }
        refreshButton.setOnClickListener { refreshReport() }

        // An optional "wallet" extra is shown until a successful fetchMemberWallet response
        // overwrites it.
        val extras = intent.extras
        if (extras != null) {
            val value = extras.getString("wallet")
            walletText.text = value
        }

        backIcon.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Runs on every return to the foreground, so the balance is requested again each time.
     */
    override fun onStart() {
        super.onStart()
        fetchMemberWallet()
    }
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(this, { _, year, month, day ->
            onFromDateSet(year, month, day)
        }, year, month, day)
        dialog.show()
    }

    private fun onFromDateSet(year: Int, month: Int, dayOfMonth: Int) {

        // Calendar months are zero-based, so month values below 9 get a leading zero: month 2
        // gives "03", month 10 gives "11". The day is not padded, so month 2, day 5 gives
        // "03/5/<year>" here and "<year>-3-5" for fromDateApi.
        val monthVal: String = if (month < 9) {
            "0" + (month + 1)
        } else {
            (month + 1).toString()
        }
        fromDateApi = "$year-${(month + 1)}-$dayOfMonth"
        fromDate = "$monthVal/$dayOfMonth/$year"
        fromDateText.text = fromDate

    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog = DatePickerDialog(this, { _, year, month, day ->
            onToDateSet(year, month, day)
        }, year, month, day)

        // Only the end date is capped at the current time; the start picker has no limit.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    private fun onToDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val monthVal: String = if (month < 9) {
            "0" + (month + 1)
        } else {
            (month + 1).toString()
        }
        toDateApi = "$year-${(month + 1)}-$dayOfMonth"
        toDate = "$monthVal/$dayOfMonth/$year"
        toDateText.text = toDate
    }

    private fun setInitialDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val monthVal: String = if (month < 9) {
            "0" + (month + 1)
        } else {
            (month + 1).toString()
        }

        fromDate = "$monthVal/$day/$year"
        fromDateText.text = fromDate

        toDate = "$monthVal/$day/$year"
        toDateText.text = toDate
    }

    /**
     * A new adapter and layout manager are created on each call; nested scrolling is off so the
     * list scrolls with its parent.
     */
    fun showFtrList(ftrList: ArrayList<FTRData>) {
        recyclerView.visibility = View.VISIBLE

        val ftrAdapter = FtrAdapter(this, ftrList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = ftrAdapter
        recyclerView.isNestedScrollingEnabled = false
    }

    fun fetchMemberWallet() {
        val url = "https://api.wallet-portal.example/api/Masters/GetMemberDailyWorkingWallet"
        val request = MemberWalletRequest(
            url,
            this,
            Response.Listener<String> { response: String -> this.parseWalletResponse(response) },
            Response.ErrorListener { error: VolleyError -> this.onVolleyError(error) })

        request.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private fun parseWalletResponse(response: String) {
        Log.d("GetCommissionWallet", response)

        try {
            val walletResponse = JSONObject(response)
            // If "Table" is missing, getJSONArray throws, and an empty array makes
            // getJSONObject(0) throw; both end in the catch, leaving the balance text unchanged.
            if (walletResponse.length() != 0) {
                val data1 = walletResponse.getJSONArray("Table")
                val walletData = data1.getJSONObject(0)
                // Prints the double's default string form, so 150 shows as "  ₹ 150.0", and a
                // missing value shows as NaN.
                val wallet = "  ₹ " + walletData.optDouble("DailyWorkingWallet")
                walletText.text = wallet
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike onNetworkError, this leaves the list and the loading overlay alone and shows the raw
     * error text in the toast.
     */
    private fun onVolleyError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        Toast.makeText(this, "Error : $error", Toast.LENGTH_SHORT).show()
    }
}
