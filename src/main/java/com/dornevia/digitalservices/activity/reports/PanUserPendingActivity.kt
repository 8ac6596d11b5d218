/*
 * Shows a grid of members whose PAN Center is still pending, together with the referral income
 * waiting on them, and lets the user search that grid and send a reminder. onCreate shows a
 * loading overlay and starts two independent Volley requests: one fills the pending-income label,
 * the other fills memberList and draws the grid. The search box then redraws the grid from
 * memberList, either in full or filtered by income source. Only the member-list request hides the
 * overlay, so it stays up until that call answers, whichever of the two finishes first.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ReferralIncomeAdapter
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import helpers.showToast
import androidx.core.content.ContextCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.RewardTransferToMainActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class PanUserPendingActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Replaced with a new list on every member-list response; both the search reset and the filter
     * read from it, so searching before the response arrives works on the empty list.
     */
    lateinit var memberList: ArrayList<AppReferralIncomeData>
    /**
     * Rebuilt on every filtering keystroke and never read elsewhere.
     */
    lateinit var filterMemberList: ArrayList<AppReferralIncomeData>
    private var searchQuery: String = ""
    lateinit var backIcon: ImageView
    lateinit var fab_btn: FloatingActionButton
    lateinit var tvInActiveIncome: TextView
    lateinit var searchEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pan_user_pending)
        context = this
        activity = this

        memberList = ArrayList()

        backIcon = findViewById<ImageView>(R.id.iv_left_action)
        tvInActiveIncome = findViewById<TextView>(R.id.inactive_income)
        searchEt = findViewById<EditText>(R.id.editText_search)
        fab_btn = findViewById(R.id.fabBtn)

        fab_btn.setOnClickListener { openRewardTransfer(it) }
        backIcon.setOnClickListener { onBackClicked(it) }

        // The transfer button starts hidden and nothing here makes it visible again, so
        // openRewardTransfer is reachable only if other code shows it.
        fab_btn.visibility = View.GONE

        LoadingOverlay.showLoading(activity)
        fetchDashboard()
        fetchPendingPanList()

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Clearing the box restores the full memberList; any other text filters it, so each
            // keystroke causes a redraw.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length == 0) {
                    showMembersGrid(memberList, context)
                } else {
                    filterMembers(s.toString())
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow triggers a back press, and the method still returns the superclass
        // result.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openRewardTransfer(view: View) {
        startActivity(Intent(context, RewardTransferToMainActivity::class.java))
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun fetchDashboard() {
        val listener: Response.Listener<String> = Response.Listener { response -> parseDashboard(response) }
        val errorListener = Response.ErrorListener { error -> onDashboardError(error) }
        val url = "https://api.portal.example/api/Masters/GetMemberMLMDashBoard?"

        val request = DashboardRequest(url, this, listener, errorListener)
        // Each call allows 30000 ms per attempt, with Volley's default retry count and backoff
        // multiplier.
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    private fun parseDashboard(response: String?) {
        Log.d("GetMemberMLMDashBoard", response!!)
        try {
            val jsonObject = JSONObject(response)
            // An empty object leaves the label unchanged. A "Table" array that is missing or empty
            // makes getJSONArray or getJSONObject(0) throw, and the catch below swallows it, so
            // the label keeps its layout text.
            if (jsonObject.length() != 0) {
                val jsonArray = jsonObject.getJSONArray("Table")
                val data = jsonArray.getJSONObject(0)
                // optDouble yields NaN when the key is absent, so the label would read "₹ NaN". A
                // value of 150 becomes "  ₹ 150.0", with two leading spaces.
                val inactiveIncome = "  ₹ " + data.optDouble("PendingPanRefferalIncome").toString()
                tvInActiveIncome.setText(inactiveIncome)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun onDashboardError(error: VolleyError) {
        Log.d("Volley Error ", error.toString())
        // The toast shows the raw VolleyError text.
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    private fun fetchPendingPanList() {
        val url = "https://api.portal.example/api/Masters/Get_PanMemberList_Pending"
        Log.d("showTeamView url", url)
        val listener: Response.Listener<String> = Response.Listener<String> { response -> parsePendingPanList(response) }
        val errorListener = Response.ErrorListener { error -> onPendingPanListError(error) }

        val request = PendingPanListRequest(url, this, listener, errorListener)
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    private fun parsePendingPanList(response: String?) {
        Log.d("PanMemberList_Pending", response!!)
        // Starting from a fresh list means a repeated response replaces the earlier rows instead
        // of adding to them.
        memberList = ArrayList()

        try {
            // The overlay is hidden before parsing, so it also goes away when the JSON is
            // malformed; the catch hides it a second time.
            LoadingOverlay.hideLoading(activity)
            val jsonObject = JSONObject(response)
            val jsonArray = jsonObject.getJSONArray("Table")

            if(jsonArray.length() > 0){
                for (i in 0 until jsonArray.length()) {
                    val data = jsonArray.getJSONObject(i)
                    // The serial number is the 1-based position in the response, so the third row
                    // gets "3".
                    val slNo = (i + 1).toString()
                    val regDate = data.optString("RegDt")
                    val memberId = data.optString("MyDetails")
                    val memberName = data.optString("MemberName")
                    val amount = data.optDouble("Amount").toString()
                    // optInt returns 0 when Status is missing, so such rows show "0".
                    val status = data.optInt("Status").toString()
                    val incomeTitle = data.optString("IncomeFrom")
                    memberList.add(
                        AppReferralIncomeData(
                            slNo, regDate, memberId,
                            memberName, amount, status, incomeTitle,
                        )
                    )
                }

                showMembersGrid(memberList, context)
            }else{
                // For an empty table the grid is never drawn and the previous adapter, if any,
                // stays in place.
                showToast(this, context, "Data not found...!")
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }


    /**
     * A new adapter and GridLayoutManager with two columns are built on every call, so each search
     * keystroke replaces the whole grid. Nested scrolling is turned off on the RecyclerView.
     */
    private fun showMembersGrid(memberList: ArrayList<AppReferralIncomeData>, context: Context) {
        val listMember = findViewById<RecyclerView>(R.id.rv_member)
        val referralIncomeAdapter = ReferralIncomeAdapter(context, memberList)
        listMember.layoutManager = GridLayoutManager(context, 2)
        listMember.adapter = referralIncomeAdapter
        listMember.isNestedScrollingEnabled = false
    }

    private fun onPendingPanListError(error: VolleyError) {
        // The error is dropped without logging or a toast; the user only sees the overlay go away
        // and an empty grid.
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Matching is a case-insensitive substring test on incomeFrom, using the default locale. For
     * example, "pan" matches "PAN Referral". If memberList is empty the loop body never runs, so
     * the grid keeps whatever it showed before.
     */
    private fun filterMembers(query: String) {
        filterMemberList = ArrayList()
        for (member in memberList) {
            val income =
                member.incomeFrom.uppercase(Locale.getDefault()).contains(query.uppercase(Locale.getDefault()))
            if (income) {
                filterMemberList.add(member)
            }
            // The grid is refreshed with the matches found so far after every member
            showMembersGrid(filterMemberList, context)
        }
    }

    /**
     * Public entry point that only forwards to showRemindDialog.
     */
    fun remindMember(data: AppReferralIncomeData, name: String) {
        showRemindDialog(data, name)
    }

    private fun showRemindDialog(data: AppReferralIncomeData, name: String) {
        // The bottom sheet is shown before the button gets its text and click handler. Because
        // every view lookup may return null, the safe calls skip any view the layout lacks.
        val dialog = BottomSheetDialog(this, R.style.myCustomeStyleForRegisterDailog)
        dialog.setContentView(R.layout.layout_remind_member)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_remindMemberTitle)
        val tvSubtitle = dialog.findViewById<TextView>(R.id.tv_dec)
        val button = dialog.findViewById<Button>(R.id.btn_remindMember)

        button?.setBackgroundColor(ContextCompat.getColor(context, R.color.color_orange))

        val remainderTitle = "Remind $name to activate PAN Center"
        tvTitle?.setText(remainderTitle)
        // The app name comes from string resources, so the title and message follow the app's
        // configured name.
        val remainderSubtitle = "Once they successfully set up their ${context.getString(R.string.app_name)} PAN Center , you will get your reward."
        tvSubtitle?.setText(remainderSubtitle)
        dialog.show()


        // The store link is built from this app's own package name.
        val playstoreUrl = "https://play.google.com/store/apps/details?id=" + context.packageName
        val shareMessage =
            "Hey! I've been premium on ${context.getString(R.string.app_name)} and it is very simple to use. Complete your activate PAN Center to get your reward and start earning higher commission on every transaction than other applications. check commission list https://portal.example/services-commission.html offer only on $playstoreUrl"

        button?.run {
            setText("REMIND " + name)
            // Each tap fires an ACTION_SEND plain-text intent with the prepared message, without a
            // chooser, and leaves the dialog open.
            setOnClickListener {
                val intent = Intent()
                intent.setAction(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                intent.setType("text/plain")
                startActivity(intent)
            }
        }
    }
}
