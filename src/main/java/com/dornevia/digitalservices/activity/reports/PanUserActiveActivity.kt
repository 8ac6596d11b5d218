/*
 * Shows a member's referral income total and a searchable list of active-member income rows, both
 * fetched from POST endpoints. onCreate wires the views, shows the loading overlay and queues both
 * requests. The dashboard reply fills the income label, and the team-list reply fills teamList and
 * binds it to the RecyclerView. Typing in the search box rebinds either the full teamList or a
 * filtered copy. Both request classes build their headers and MemberId field from PreferenceStore
 * through the activity's context field, so that field must be set before a request is queued.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.PanIncomeWalletTransferActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData
import app.report.adapter.AppReferralIncomeAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Keeps parsed rows in teamList and swaps in a new adapter whenever the displayed list changes,
 * instead of updating an existing one.
 */
class PanUserActiveActivity : AppCompatActivity() {

    /**
     * Both context and activity point at this instance; the nested request classes read context,
     * which is why onCreate assigns it before any request is queued.
     */
    lateinit var context: Context
    lateinit var activity : Activity
    /**
     * Rebuilt from scratch on every non-empty search, so results never carry over between queries.
     */
    private var filteredList = ArrayList<AppReferralIncomeData>()
    /**
     * Only the team-list response assigns this, so it stays an empty list until that reply is
     * parsed.
     */
    var teamList : ArrayList<AppReferralIncomeData> = ArrayList()
        private set
    private var fab: FloatingActionButton? = null
    lateinit var backIcon : ImageView
    lateinit var tvActiveIncome : TextView
    lateinit var searchEt : EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pan_user_active)
        context = this
        activity = this
        backIcon = findViewById(R.id.back_icon)
        fab = findViewById(R.id.fab)
        searchEt = findViewById(R.id.searchEditText)


        // The button is looked up as nullable, so the click handler is attached only when the
        // layout provides it.
        if (fab != null) {
            fab!!.setOnClickListener { view ->
                openWalletTransfer(view)
            }
        }

        backIcon.setOnClickListener { view -> onBackClick(view) }

        tvActiveIncome = findViewById(R.id.tvActiveIncome)


        // One overlay covers both requests, but only the team-list callbacks hide it; the
        // dashboard reply never touches it.
        LoadingOverlay.showLoading(activity)
        // The two requests run independently and may finish in either order, since each one writes
        // to a different view.
        fetchDashboard()
        fetchTeamList()

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // An empty box restores the full teamList; any other text shows only the rows that
            // match.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    // If the search box is empty, show all data
                    showList(teamList, context)
                } else {
                    // If the search box is not empty, filter the data
                    filterList(s.toString())
                }
            }
        })


    }

    /**
     * Shows the ReceivedPanRefferalIncome value from the first row of "Table" as a rupee amount in
     * tvActiveIncome.
     */
    private fun fetchDashboard() {
        val mUrl: String = "https://api.portal.example/api/Masters/GetMemberMLMDashBoard"

        val responseListener = Response.Listener<String?> { response: String? ->
            Log.d("GetMemberMLMDashBoard", response!!)
            try {
                val jSONObject = JSONObject(response)
                // An empty JSON object leaves the label unchanged.
                if (jSONObject.length() == 0) {
                } else {
                    val tableArray = jSONObject.getJSONArray("Table")
                    // An empty Table array makes getJSONObject(0) throw JSONException, which the
                    // catch below logs, and the label keeps its previous text.
                    val firstEntry = tableArray.getJSONObject(0)
                    // optDouble gives NaN when the key is absent or not numeric; a value of 1250
                    // appears as "  ₹ 1250.0", because Double.toString keeps one decimal place.
                    val value = "  ₹ " + firstEntry.optDouble("ReceivedPanRefferalIncome").toString()
                    tvActiveIncome.text = value
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener =
            Response.ErrorListener { error: VolleyError ->
                Log.d("Volley Error ", error.toString())
                // On network or server failure, a short toast shows the Volley error text.
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }
        val stringRequest: StringRequest = ActiveIncomeRequest(mUrl, this, responseListener, errorListener)
        // Uses a 30000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)

    }

    /**
     * Parses each Table row into AppReferralIncomeData, replaces teamList, hides the overlay and
     * shows the full list.
     */
    private fun fetchTeamList() {
        val mURL: String = "https://api.portal.example/api/Masters/Get_PanMemberList_Active"
        Log.d("showTeamView url", mURL)

        val responseListener : Response.Listener<String?> =
            Response.Listener { response: String? ->
                Log.d("TeamView Response", response!!)
                // A new list is made before parsing, so a reply that fails partway leaves teamList
                // holding only the rows read before the exception.
                teamList = ArrayList()
                try {
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.getJSONArray("Table")
                    for (i in 0 until jsonArray.length()) {
                        val innerObject = jsonArray.getJSONObject(i)
                        // Serial numbers come from the row's position in the reply: the third row
                        // gets "3".
                        val srNo = (i + 1).toString()
                        val creditDt = innerObject.optString("CreditDt")
                        val myDetails = innerObject.optString("MyDetails")
                        val memberName = innerObject.optString("MemberName")
                        val amount = innerObject.optDouble("Amount").toString()
                        // When Level is absent, optInt yields 0, so it shows as "0"; an absent
                        // Amount shows as "NaN".
                        val level = innerObject.optInt("Level").toString()
                        val incomeFrom = innerObject.optString("IncomeFrom")
                        val incomeBy = innerObject.optString("IncomeBy")
                        teamList.add(
                            AppReferralIncomeData(
                                srNo,
                                creditDt,
                                myDetails,
                                memberName,
                                amount,
                                level,
                                incomeFrom,
                                incomeBy,
                            )
                        )
                    }
                    // The overlay is hidden both here and in the catch, so a malformed reply still
                    // clears it.
                    LoadingOverlay.hideLoading(activity)
                    showList(teamList, context)
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            }
        // A failed request only hides the overlay; no message is shown, and teamList keeps its
        // previous contents.
        val response: Response.ErrorListener = Response.ErrorListener { error: VolleyError? ->
            LoadingOverlay.hideLoading(activity)
        }
        val stringRequest : StringRequest =
            TeamListRequest(mURL, this, responseListener, response)
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        RequestQueueManager.getInstance(this)
            .addToRequestQueue(stringRequest)
    }

    /**
     * Each call attaches a new adapter and layout manager for the given list, replacing whatever
     * the RecyclerView showed before.
     */
    private fun showList(list: ArrayList<AppReferralIncomeData>, context: Context) {
        val searchResultRecyclerView: RecyclerView =
            findViewById(R.id.active_member_view_list)
        val adapter = AppReferralIncomeAdapter(context, list)
        val layoutManager = LinearLayoutManager(context)

        searchResultRecyclerView.setLayoutManager(layoutManager)
        searchResultRecyclerView.adapter = adapter

        // Disable nested scrolling for this RecyclerView
        searchResultRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Matches a substring of incomeFrom only, ignoring case in the default locale: the query "ram"
     * matches "Ramesh" because both are compared as "RAM" and "RAMESH".
     */
    private fun filterList(query: String) {
        // Filter the list based on the query
        filteredList = ArrayList()
        for (data: AppReferralIncomeData in teamList) {
            if (data.incomeFrom.uppercase(Locale.getDefault())
                    .contains(query.uppercase(Locale.getDefault()))
            ) {
                filteredList.add(data)
            }

            // Update the adapter with the filtered list
            showList(filteredList, context)
        }
    }

    // POST request carrying the login headers and the member id as a form parameter
    class ActiveIncomeRequest(
        url: String?,
        private val activity: PanUserActiveActivity,
        listener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Request.Method.POST, url,
        listener, errorListener
    ) {
        /**
         * Headers are built each time Volley asks for them, so they carry the login values stored
         * in PreferenceStore when the request is sent.
         */
        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> =
                HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * MemberId is sent as a form field; it has the same value as the LoginId header.
         */
        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> =
                HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    // POST request carrying the login headers and the member id as a form parameter
    class TeamListRequest(
        url: String?,
        private val activity: PanUserActiveActivity,
        listener: Response.Listener<String?>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Request.Method.POST, url,
        listener,
        errorListener
    ) {
        /**
         * Builds the same three login headers as ActiveIncomeRequest, read from PreferenceStore on
         * each call.
         */
        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> =
                HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * Sends the stored member id as the only form field, as ActiveIncomeRequest does.
         */
        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> =
                HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    /**
     * Opens the wallet transfer screen on top of this one, so going back returns here.
     */
    private fun openWalletTransfer(view: View?) {
        startActivity(Intent(context, PanIncomeWalletTransferActivity::class.java))
    }

    /**
     * The back icon goes through the normal back handling, which by default finishes this
     * activity.
     */
    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    /**
     * The toolbar home item triggers back navigation, and the superclass result is still returned
     * for every item.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.getItemId()) {
            android.R.id.home -> super.onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
