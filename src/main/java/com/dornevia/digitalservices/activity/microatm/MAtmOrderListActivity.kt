/*
 * Fetches the micro ATM order list from one remote endpoint and shows it in a RecyclerView, with a
 * tap leading to the tracking screen. onCreate wires the views and starts the request. A modal
 * progress dialog stays up until one of three outcomes: the rows are shown, "No Record Found" is
 * shown for an empty table, or an error message is shown. The static companion helpers take the
 * activity as a parameter and fill its list field before handing it to the adapter.
 */
package com.dornevia.digitalservices.activity.microatm

import app.adapter.MAtmOrderAdapter
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.MAtmOrderListData
import org.json.JSONException
import org.json.JSONObject
import app.helper.RequestQueueManager

class MAtmOrderListActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var progressDialog: ProgressDialog
    /**
     * Set to a new empty list at the start of every parse, so it holds only the latest response's
     * rows. Reading it before the first response arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAtmOrderList: ArrayList<MAtmOrderListData>
    lateinit var backIcon: ImageView
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_atm_order_list)

        context = this
        activity = this
        // One dialog is created here and reused by showProgress and hideProgress.
        progressDialog = ProgressDialog(context)
        backIcon = findViewById(R.id.iv_back)
        recyclerView = findViewById(R.id.recyclerview)

        fetchOrderList()
        backIcon.setOnClickListener { v -> navigateBack(this, v) }
    }

    private fun fetchOrderList() {
        showProgress()
        Log.d("Get_MATM_OrderList url", "https://api.portal.example/api/Masters/Get_MATM_OrderList")
        // OrderListRequest gets the URL, this activity, and lambdas that route success and failure
        // to the companion helpers.
        val request = OrderListRequest(
            "https://api.portal.example/api/Masters/Get_MATM_OrderList",
            this,
            { response -> parseOrderList(this, response) },
            { error -> handleFetchError(this, error) }
        )
        // Each attempt may take up to 30000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        request.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // The request goes on the queue from RequestQueueManager, and one of the two callbacks
        // runs later.
        RequestQueueManager.getInstance(this).addToRequestQueue(request)
    }

    /**
     * The parameter shadows the field, and the only caller passes that field. Each call builds a
     * new adapter and layout manager.
     */
    private fun showOrders(mAtmOrderList: ArrayList<MAtmOrderListData>) {
        hideProgress()
        recyclerView.visibility = View.VISIBLE
        val adapter = MAtmOrderAdapter(context, mAtmOrderList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Nested scrolling is off so the list does not fight a scrolling parent for gestures.
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun hideProgress() {
        progressDialog.dismiss()
    }

    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        // Because the dialog cannot be cancelled, it closes only through hideProgress on the
        // shown, empty or error paths.
        progressDialog.setCancelable(false)
        progressDialog.show()
    }

    /**
     * Passes the row's order number to TrackMachineOrder under the extra key "order", so that
     * screen must read the same key.
     */
    fun openOrderTracking(mData: MAtmOrderListData) {
        val OrderNumber = mData.orderno
        Log.d("Order Number", OrderNumber)

        val intent = Intent(context, TrackMachineOrder::class.java)
        intent.putExtra("order",OrderNumber)
        startActivity(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {

        private fun navigateBack(activity: MAtmOrderListActivity, v: View) {
            activity.onBackPressed()
        }

        private fun parseOrderList(activity: MAtmOrderListActivity, response: String) {
            Log.d("MATM_OrderList Response", response)
            activity.mAtmOrderList = ArrayList()
            try {
                val jsonObj = JSONObject(response)
                // getJSONArray throws if "Table" is missing or not an array. The catch below
                // hides the spinner and shows a message.
                val mDataArray = jsonObj.getJSONArray("Table")
                if (mDataArray.length() != 0) {
                    for (i in 0 until mDataArray.length()) {
                        // The serial number starts at 1, so the element at i = 2 is labelled "3".
                        val srno = i + 1
                        val srno1 = srno.toString()
                        val mdata = mDataArray.getJSONObject(i)
                        // Missing text fields fall back to optString's default instead of
                        // throwing, so a partial row is still listed.
                        val name = mdata.optString("Name")
                        val mobileNo = mdata.optString("MobileNo")
                        val address = mdata.optString("Address")
                        val pinCode = mdata.optString("PinCode")
                        val orderno = mdata.optString("orderno")
                        // optDouble returns NaN when the key is missing or not numeric, and that
                        // NaN reaches the adapter unchanged.
                        val quantity = mdata.optDouble("Quantity")
                        val orderValue = mdata.optDouble("OrderValue")
                        val orderDate = mdata.optString("OrderDate")
                        val orderstatus = mdata.optString("Order_Status")

                        activity.mAtmOrderList.add(
                            MAtmOrderListData(
                                srno1,
                                name,
                                mobileNo,
                                address,
                                pinCode,
                                orderno,
                                quantity,
                                orderValue,
                                orderDate,
                                orderstatus
                            )
                        )
                    }
                    activity.showOrders(activity.mAtmOrderList)
                } else {
                    activity.hideProgress()
                    Toast.makeText(activity.context, "No Record Found", Toast.LENGTH_SHORT).show()
                }
            } catch (e: JSONException) {
                activity.hideProgress()
                Toast.makeText(activity.context, "Unable to load orders", Toast.LENGTH_SHORT).show()
                e.printStackTrace()
            }
        }

        /**
         * Network errors hide the spinner and show a message. No list is displayed.
         */
        private fun handleFetchError(activity: MAtmOrderListActivity, error: VolleyError) {
            activity.hideProgress()
            Toast.makeText(activity.context, "Unable to load orders", Toast.LENGTH_SHORT).show()
        }
    }
}
