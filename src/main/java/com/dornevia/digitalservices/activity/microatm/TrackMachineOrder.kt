/*
 * Shows the tracking history of one micro ATM machine order. onCreate takes the order number from
 * the launching intent and passes it to fetchOrderDetails. That method shows a blocking progress
 * dialog and posts the number through the shared Volley queue, with auth headers read from
 * PreferenceStore. The response listener parses a JSON envelope whose "data" field holds a JSON
 * array as a string, fills the header text views and trackOrderList, and hands the list to
 * showOrders. Each handled outcome dismisses the progress dialog, and failures leave trackLayout
 * hidden and show an info dialog whose OK button closes the screen.
 */
package com.dornevia.digitalservices.activity.microatm

import app.adapter.TrackOrderAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.TrackOrderData
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TrackMachineOrder : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var progressDialog: ProgressDialog
    /**
     * Assigned only when the intent carries extras, so reading it on the no-extras path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderNumber: String
    lateinit var recyclerView: RecyclerView
    lateinit var trackLayout: RelativeLayout
    lateinit var tvOrderNumber: TextView
    lateinit var tvOrderDate: TextView
    lateinit var tvOrderStatus: TextView
    /**
     * Replaced with a new list on every successful network response instead of being cleared, so
     * entries from an earlier response are never appended to.
     */
    lateinit var trackOrderList: ArrayList<TrackOrderData>


    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_track_machine_order)
        context = this
        activity = this
        progressDialog = ProgressDialog(context)
        tvOrderNumber = findViewById(R.id.tvOrderNumber)
        tvOrderDate = findViewById(R.id.tvOrderDate)
        tvOrderStatus = findViewById(R.id.tvOrderStatus)
        recyclerView = findViewById(R.id.recyclerView)
        trackLayout = findViewById(R.id.trackLayout)
        // Stays hidden until showOrders receives a non-empty list, so the error and empty paths
        // never show a half-filled header.
        trackLayout.visibility = View.GONE
        val intent = intent
        // With no extras, no request is sent and the screen stays blank. With extras present but
        // no "order" key, the !! below throws.
        if (intent.extras != null) {
            orderNumber = intent.getStringExtra("order")!!
            Log.d("Print Order", orderNumber)
            fetchOrderDetails(orderNumber)
        }
        val orderNo = intent.getStringExtra("order")


    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    private fun fetchOrderDetails(orderNo: String) {
        val TrackOrderUrl =
            "https://api.portal.example/api/Masters/Track_MATM_Order"
        // The dialog is made non-cancelable in showProgress, so the screen is blocked until one of
        // the listeners dismisses it.
        showProgress()
        Log.d("Track_MATM_Order url", TrackOrderUrl)
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST,
            TrackOrderUrl,
            Response.Listener { jsonResponse ->
                Log.d("Track_MATM Response", jsonResponse)
                trackOrderList = ArrayList()
                try {
                    val jsonObject = JSONObject(jsonResponse)
                    // optString returns "" for absent keys. A response without "Code" therefore
                    // takes the else branch and may show an empty Message.
                    val success = jsonObject.optString("success")
                    val Message = jsonObject.optString("Message")
                    val status = jsonObject.optString("status")
                    val code = jsonObject.optString("Code")

                    // optString also turns a numeric code into text, so both "Code": 200 and
                    // "Code": "200" match here.
                    if (code == "200") {
                        val rawData = jsonObject.optString("data")
                        // Only CR-LF pairs are stripped from the embedded JSON text; lone "\n"
                        // characters are left for JSONArray to treat as whitespace.
                        val newData = rawData.replace("\r\n", "")
                        Log.d("New Data", newData)
                        val jsonArray = JSONArray(newData)
                        if (jsonArray.length() != 0) {

                            for (i in 0 until jsonArray.length()) {
                                val jsonobject2 = jsonArray.getJSONObject(i)
                                // Serial numbers are 1-based for display: index 0 becomes "1" and
                                // index 2 becomes "3".
                                val slNo = i + 1
                                val slno = slNo.toString()
                                val AppRefNo = jsonobject2.optString("ORDERNO")
                                val Remark_Date = jsonobject2.optString("Remark_Date")
                                val Remark = jsonobject2.optString("Remark")
                                // the order date shown in the header always comes from the first entry
                                val jsonobject3 = jsonArray.getJSONObject(0)
                                val firstRemarkDate = jsonobject3.optString("Remark_Date")
                                // The header is rewritten on every pass. With three entries, the
                                // number and status end up from the third entry and the date from
                                // the first.
                                tvOrderNumber.text = AppRefNo
                                tvOrderDate.text = firstRemarkDate
                                tvOrderStatus.text = Remark
                                trackOrderList.add(
                                    TrackOrderData(slno,
                                        AppRefNo,
                                        Remark_Date,
                                        Remark)
                                )

                            }

                            // showOrders dismisses the progress dialog, so this branch does not
                            // call dismissProgress itself.
                            showOrders(trackOrderList)
                        } else {
                            dismissProgress()
                            trackLayout.visibility = View.GONE
                            Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show()
                        }
                    } else {

                        trackLayout.visibility = View.GONE
                        dismissProgress()
                        // Tag 2 shows the server's Message, and its OK button finishes the
                        // activity.
                        showDialog(2, "Info", Message)
                    }
                } catch (e: JSONException) {
                    dismissProgress()
                    trackLayout.visibility = View.GONE
                    e.printStackTrace()
                    showDialog(2, "Info", "Unable to read order details. Please try again.")
                }
            },
            Response.ErrorListener { error ->
                dismissProgress()
                // Reached after Volley's retries are used up, for example on timeout or an HTTP
                // error status. trackLayout is already hidden from onCreate.
                showDialog(2, "Info", "Unable to load order details. Please check your connection and try again.")

            }
        ) {
            // Volley calls this when it builds the request, so the values are read from
            // preferences at send time, not at construction.
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)




                return params
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // For a POST, Volley form-encodes this map as the request body. It is not sent as
                // JSON.
                params["orderno"] = orderNo

                return params
            }
        }
        // Each attempt waits 30000 ms. The default backoff multiplier lengthens the timeout for
        // each retry.
        stringRequest.setRetryPolicy(DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        // The request runs asynchronously, and both listeners run later on the main thread, after
        // this method has returned.
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)
    }

    private fun dismissProgress() {
        progressDialog.dismiss()
    }

    // tag 1: confirm/cancel dialog, tag 2: OK closes the screen, tag 3: OK only closes the dialog
    private fun showDialog(tag: Int, title: String, message: String) {
        // The else branch returns before the !! below, so dialog is never null when shown.
        var dialog: AbstractDialog? = null
        when (tag) {
            1 -> {
                dialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_dismiss_anim)
                    .setPositiveButton(
                        "Yes ! do it",
                        R.drawable.ic_vector_thumb_up_grey500_24dp
                    ) { dialogInterface: DialogInterface, which: Int ->
                        onConfirmClicked(
                            dialogInterface,
                            which
                        )
                    }
                    .setNegativeButton(
                        "Cancel",
                        R.drawable.ic_vector_thumb_down_grey500_24dp
                    ) { dialogInterface: DialogInterface, which: Int ->
                        onCancelClicked(
                            dialogInterface,
                            which
                        )
                    }
                    .build()
            }
            2 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_dismiss_anim)
                .setPositiveButton("OK", R.drawable.ic_vector_thumb_up_grey500_24dp) { dialogInterface: DialogInterface, which: Int ->
                    onOkClicked(
                        dialogInterface,
                        which
                    )
                }
                .build()
            3 -> dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_dismiss_anim)
                .setPositiveButton("OK", R.drawable.ic_vector_thumb_up_grey500_24dp) { dialogInterface: DialogInterface, which: Int ->
                    onDismissClicked(
                        dialogInterface,
                        which
                    )
                }
                .build()
            else -> return
        }
        dialog!!.show()
    }

    private fun onConfirmClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun onCancelClicked(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogInterface.dismiss()
    }

    private fun onOkClicked(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        // finish() is called before the dialog is dismissed, so the activity is already closing
        // when the dialog goes away.
        finish()
        dialogInterface.dismiss()
    }

    private fun onDismissClicked(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCancelable(false)
        progressDialog.show()
    }

    /**
     * A new adapter is built on each call with the same list instance, so later changes to that
     * list are not shown without a new call or a notify.
     */
    fun showOrders(list: ArrayList<TrackOrderData>) {
        recyclerView.visibility = View.VISIBLE
        val trackOrderAdapter = TrackOrderAdapter(context, list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = trackOrderAdapter
        // Turns off the RecyclerView's own nested scrolling. Its rows then move with whatever
        // scrolling container the layout wraps around it.
        recyclerView.isNestedScrollingEnabled = false
        trackLayout.visibility = View.VISIBLE
        // Dismissing here, after the views are set, keeps the progress dialog over the screen
        // until the list is attached.
        dismissProgress()
    }
}
