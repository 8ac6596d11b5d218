/*
 * Fetches a list of shops from a JSON endpoint and shows it in a RecyclerView. Two date labels,
 * each opening a date picker, set a range that defaults to the first of the current month through
 * today. onCreate binds the views, sets the default dates and starts the first load, and the show
 * button reloads. Each load shows a loading overlay, sends one ShopListRequest, turns a successful
 * response into ShopInfo rows for ShopListAdapter, and shows an error dialog when the response is
 * empty, rejected, not JSON, or the request fails. Every callback path hides the overlay again.
 */
package com.dornevia.digitalservices.employee

import adapter.ShopListAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import shop.model.ShopInfo

/**
 * Acts as its own click listener for the two date labels, the show button and the back icon, and
 * onClick routes each click by view id.
 */
class EmployeeShopListActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var recyclerView: RecyclerView
    lateinit var tv_fromDate: TextView
    lateinit var tv_toDate: TextView
    lateinit var tv_show_btn: TextView
    lateinit var back_icon: ImageView
    /**
     * Replaced with a new empty list at the start of every successful response, so a reload never
     * adds to earlier rows. It is first assigned only when a response arrives.
     */
    lateinit var cashDepositReportList: ArrayList<ShopInfo>
    lateinit var totalTvTrans: TextView
    lateinit var totalTvComTrans: TextView

    // Displayed dates (MM/d/yyyy), also sent by ShopListRequest
    lateinit var st_from_date: String
        private set
    lateinit var st_to_date: String
        private set

    // Picked dates in yyyy-M-d form
    private var fromDateQuery: String = ""
    private var toDateQuery: String = ""

    /**
     * Shown in the two total labels when the views are bound, and reset to zero at the start of
     * each load.
     */
    private var totalTransAmount: Double = 0.0
    private var totalCommissionAmount: Double = 0.0

    /**
     * Captured once in onCreate. Both pickers open on this date, not on the date last picked.
     */
    private lateinit var calendar: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_employee_shop_list)

        context = this@EmployeeShopListActivity
        activity = this@EmployeeShopListActivity

        calendar = Calendar.getInstance()

        // bindViews must run before initDefaultDates, which writes to the date labels. Both date
        // strings are set before the activity is handed to ShopListRequest in loadShopList.
        bindViews()
        setClickListeners()
        initDefaultDates()
        loadShopList()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recycler_track)
        tv_fromDate = findViewById(R.id.text_from)
        tv_toDate = findViewById(R.id.text_to)
        tv_show_btn = findViewById(R.id.button_show)
        back_icon = findViewById(R.id.image_back)

        totalTvTrans = findViewById(R.id.text_total_trans)
        totalTvComTrans = findViewById(R.id.text_total_Comm)

        // Double.toString makes both labels read 0.0 at start.
        totalTvTrans.text = totalTransAmount.toString()
        totalTvComTrans.text = totalCommissionAmount.toString()
    }

    private fun initDefaultDates() {

        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // Calendar.MONTH is zero-based, so only indices 0–8 get a leading zero. For example, index
        // 2 gives "03" and index 10 gives "11".
        val monthString =
            if (month < 9) "0${month + 1}" else "${month + 1}"

        // The day is not padded. On the seventh of month index 2, the range reads 03/01/year to
        // 03/7/year.
        st_from_date = "$monthString/01/$year"
        tv_fromDate.text = st_from_date

        st_to_date = "$monthString/$day/$year"
        tv_toDate.text = st_to_date
    }

    private fun setClickListeners() {

        tv_fromDate.setOnClickListener(this)
        tv_toDate.setOnClickListener(this)
        tv_show_btn.setOnClickListener(this)
        back_icon.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        // Clicks from views with other ids are ignored. The show button reloads using whatever
        // dates are currently set.
        when (v.id) {

            R.id.text_from -> showFromDatePicker()

            R.id.text_to -> showToDatePicker()

            R.id.button_show -> loadShopList()

            R.id.image_back -> onBackPressed()
        }
    }

    private fun showFromDatePicker() {

        val y = calendar[Calendar.YEAR]
        val m = calendar[Calendar.MONTH]
        val d = calendar[Calendar.DAY_OF_MONTH]

        // The picker passes a zero-based month, so month + 1 is used in both strings. Only the
        // displayed form pads the month.
        val dialog = DatePickerDialog(context, { _, year, month, day ->

            val monthString =
                if (month < 9) "0${month + 1}" else "${month + 1}"

            fromDateQuery = "$year-${month + 1}-$day"
            st_from_date = "$monthString/$day/$year"

            tv_fromDate.text = st_from_date

        }, y, m, d)

        dialog.show()
    }

    private fun showToDatePicker() {

        val y = calendar[Calendar.YEAR]
        val m = calendar[Calendar.MONTH]
        val d = calendar[Calendar.DAY_OF_MONTH]

        val dialog = DatePickerDialog(context, { _, year, month, day ->

            val monthString =
                if (month < 9) "0${month + 1}" else "${month + 1}"

            toDateQuery = "$year-${month + 1}-$day"
            st_to_date = "$monthString/$day/$year"

            tv_toDate.text = st_to_date

        }, y, m, d)

        // Stops the end date from going past the current time. The start-date picker has no such
        // limit.
        dialog.datePicker.maxDate = System.currentTimeMillis()

        dialog.show()
    }

    private fun loadShopList() {

        // The totals are reset before each request, whatever its outcome.
        totalTransAmount = 0.0
        totalCommissionAmount = 0.0

        // The overlay shown here is hidden in the success, JSON-failure and error paths below.
        showProgress()

        val URL = "https://api.portal.example/api/Masters/Get_ShopList_Employee"

        Log.d("url_aepsTransaction", URL)

        val stringRequest = ShopListRequest(

            URL,
            this@EmployeeShopListActivity,

            { response ->

                cashDepositReportList = ArrayList()

                Log.d("aepsTransactionList", response)

                hideProgress()

                try {

                    val jsonResponse = JSONObject(response)

                    // optString returns an empty string for a missing key and turns a number into
                    // text, so a numeric Code of 200 also matches "200" below.
                    val message = jsonResponse.optString("Message")

                    val code = jsonResponse.optString("Code")

                    if (code == "200") {

                        // data is read as text and then parsed. If it is missing, the empty string
                        // makes JSONArray throw, which ends in the "Invalid response" dialog.
                        val data = jsonResponse.optString("data")

                        Log.d("data", data)

                        val jsonArray = JSONArray(data)

                        if (jsonArray.length() > 0) {

                            for (i in 0 until jsonArray.length()) {

                                val jsonObject = jsonArray.getJSONObject(i)

                                // Missing fields become empty strings, so every array element
                                // still produces a ShopInfo row.
                                val sid = jsonObject.optString("ShopCode")
                                val shopname = jsonObject.optString("ShopName")
                                val number = jsonObject.optString("ShopContactNo")
                                val address = jsonObject.optString("ShopAddress")

                                cashDepositReportList.add(
                                    ShopInfo(
                                        sid,
                                        shopname,
                                        number,
                                        address
                                    )
                                )
                            }
                            // The adapter is built once, after all rows are parsed.
                            populateList(
                                context,
                                cashDepositReportList
                            )

                        } else {
                            // An empty array hides the list and shows a cancelable error dialog.
                            hideProgress()
                            showDialog(
                                4,
                                "Error",
                                "No Data Found"
                            )
                            recyclerView.visibility = View.INVISIBLE
                        }
                    } else {
                        showDialog(
                            4,
                            "Error",
                            message
                        )
                    }

                } catch (e: JSONException) {

                    hideProgress()

                    // A body that isn't valid JSON hides the list and shows a failure dialog.
                    recyclerView.visibility = View.INVISIBLE

                    e.printStackTrace()
                    showDialog(4, "Error", "Invalid response")
                }
            },

            { error ->

                hideProgress()

                // Any Volley failure, whatever its cause or status, shows the same fixed message.
                recyclerView.visibility = View.INVISIBLE

                showDialog(
                    4,
                    "Error",
                    "Error Code (500)"
                )
            }
        )

        // A 20000 ms timeout with 0 retries means the request is sent once, so the backoff
        // multiplier has no effect.
        stringRequest.retryPolicy =
            DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun populateList(
        context: Context,
        shopList: ArrayList<ShopInfo>
    ) {

        recyclerView.visibility = View.VISIBLE

        // A new adapter is built over the fresh list on each load, and the layout manager is
        // replaced each time as well.
        val adapter = ShopListAdapter(context, shopList)

        recyclerView.layoutManager = LinearLayoutManager(context)

        recyclerView.adapter = adapter

        // Disables the list's own nested scrolling.
        recyclerView.isNestedScrollingEnabled = false

        hideProgress()
    }

    private fun showProgress() {

        LoadingOverlay.showLoading(activity)
    }

    private fun hideProgress() {

        LoadingOverlay.hideLoading(activity)
    }

    private fun showDialog(
        dialogType: Int,
        title: String,
        message: String
    ) {

        // Type 1 has two buttons that only dismiss. Type 2's Ok also finishes the activity. Type
        // 3's Ok only dismisses. Type 4, the only one called here, is cancelable, uses the error
        // animation, and its Ok only dismisses.
        val builder = when (dialogType) {

            1 -> MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.premium_animation)
                .setPositiveButton("Premium", R.drawable.ic_app_logo) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton("Cancel", R.drawable.ic_notification) { dialog, _ ->
                    dialog.dismiss()
                }

            2 -> MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.alert_animation)
                .setPositiveButton("Ok", R.drawable.ic_app_logo) { dialog, _ ->
                    dialog.dismiss()
                    // Closes this screen after the dialog goes away.
                    finish()
                }

            3 -> MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.alert_animation)
                .setPositiveButton("Ok", R.drawable.ic_app_logo) { dialog, _ ->
                    dialog.dismiss()
                }

            4 -> MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.error_animation)
                .setPositiveButton("Ok", R.drawable.ic_app_logo) { dialog, _ ->
                    dialog.dismiss()
                }

            else -> return
        }

        // An unknown dialogType returns before this point, so no dialog is shown.
        val dialog = builder.build()

        dialog.show()
    }
}
