/*
 * Shows the member's order history as a list. onCreate inflates the layout, wires the back icon,
 * then calls loadOrderHistory, which POSTs the stored member id to the View_OrderHistory endpoint
 * through the shared request queue. On a "200" Code, parseOrderHistory turns the "Table" array
 * inside the response's "data" JSON into OrderReceiveData rows and hands them to
 * setupRecyclerView. Any other Code shows an info dialog with the server message, and a network
 * failure shows a cancelable error dialog. openPurchaseOrder is public and opens
 * PurchaseOrderHistoryActivity for one order's sale id.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helper.PreferenceStore
import app.shop.adapter.OrderReceiveAdapter
import app.ui.binding.ListScreenBinding5
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.lantetor.m2cbazaar.store.pojos.OrderReceiveData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OrderReceiveActivity : AppCompatActivity() {
    private lateinit var binding: ListScreenBinding5
    /**
     * Set to this in onCreate before loadOrderHistory runs; the request's params and headers read
     * it, so it must be assigned first.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Replaced by a fresh list at the start of every parse, so rows from an earlier response are
     * never kept.
     */
    lateinit var itemList:ArrayList<OrderReceiveData> ;

    /**
     * Volley POST whose form body carries only MemberId; the activity reference is used only to
     * build the session headers.
     */
    private inner class OrderHistoryRequest(
        url: String,
        private val activity: OrderReceiveActivity,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * Volley calls this when it builds the body, so the member id is read from PreferenceStore
         * at send time, not when the request is created.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberId(context).toString()
            return params
        }

        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing puts content behind the system bars, which is why the insets
        // listener below pads the root view.
        enableEdgeToEdge()
        binding = ListScreenBinding5.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(
                v,
                insets
            )
        }
        // These lateinit fields must be set before loadOrderHistory; reading an unassigned
        // lateinit throws UninitializedPropertyAccessException.
        context = this
        activity = this
        binding.iconImage.setOnClickListener { v: View ->
            this.onBackButtonClick(
                this,
                v
            )
        };
        binding.emptyText.text = "Order History";
        // Runs on every onCreate, so an activity recreated after a configuration change sends the
        // request again.
        loadOrderHistory();
    }

    private fun loadOrderHistory() {
        val url = ApiConfig.baseUrl() + "View_OrderHistory"
        // The body is force-unwrapped, so a null response body throws here instead of reaching the
        // parser.
        val listener = Response.Listener { response: String? ->
            this.parseOrderHistory(
                this,
                url,
                response!!
            )
        }
        val errorListener = Response.ErrorListener { error: VolleyError? ->
            this.handleNetworkError(
                this,
                error
            )
        }
        val stringRequest = OrderHistoryRequest(url, this, listener, errorListener)
        // 30000 ms timeout with 0 retries gives exactly one attempt of up to 30 s; the backoff
        // multiplier only matters when retries happen, so it has no effect.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val requestQueueManager = RequestQueueManager.getInstance(context)
        // If getInstance returns null, the safe call skips queuing and the request is never sent.
        requestQueueManager?.addToRequestQueue(stringRequest)
    }

    private fun parseOrderHistory(
        activity: OrderReceiveActivity,
        url: String,
        response: String
    ) {
        try {
            // Reset first, so itemList is initialized even when the Code is not "200" or parsing
            // throws.
            activity.itemList   = ArrayList()
            Log.d("cartItem", """$url
$response""")
            // A malformed body throws JSONException here, which the catch at the end handles.
            val responseObject = JSONObject(response)
            val status = responseObject.optString("status")
            val message = responseObject.optString("message")
            // optString turns a numeric Code into text, so both 200 and "200" match below; a
            // missing key gives "" and takes the info-dialog branch.
            val code = responseObject.optString("Code")

            if (code.equals("200")) {
                // "data" is read as a string and parsed again; if the server sends an object,
                // optString returns its JSON text, so both forms work.
                val data = responseObject.optString("data");
                var dataData = JSONObject(data);
                // getJSONArray throws when "Table" is missing or not an array, so that case ends
                // in the catch with no list shown.
                val dataArray: JSONArray= dataData.getJSONArray("Table");
                val jsonList = dataArray.length()

                // The opt getters never throw: a missing SaleId or NoOfProduct becomes 0, a
                // missing NetAmount NaN, and a missing string "".
                for (i in 0 until jsonList) {
                    val item = dataArray.getJSONObject(i)
                    val saleId = item.optInt("SaleId");
                    val saleNo = item.optString("SaleNo");
                    val noOfProduct = item.optInt("NoOfProduct");
                    val orderDate = item.optString("OrderDate");
                    val netAmount = item.optDouble("NetAmount");
                    val paymentStatus = item.optString("Status") ;
                    val saleStatus = item.optString("PayStatus") ;
                    activity.itemList.add(OrderReceiveData(saleId,saleNo,noOfProduct,orderDate,netAmount,paymentStatus,saleStatus))
                }

                // Also runs when "Table" is empty, which gives an empty list.
                setupRecyclerView(  activity.itemList );
            } else {
                // showDialog hides the loading overlay before showing the server's message.
                activity.showDialog(2, "Info", message)
            }
        } catch (e: JSONException) {
            // On a parse error the overlay is hidden and the trace printed; nothing is shown to
            // the user.
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
        }
    }

    /**
     * Builds a new adapter and vertical layout with dividers; it is reached once per successful
     * response.
     */
    private fun setupRecyclerView(itemList: ArrayList<OrderReceiveData>) {
        val adapter = OrderReceiveAdapter(this.context, itemList,1)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(
            this.context,
            layoutManager.getOrientation()
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.setAdapter(adapter)
        // Turns off nested scrolling, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false)
    }

    /**
     * Whatever the error, this hides the overlay and shows the cancelable tag 4 dialog with a
     * fixed "Network Issue" text.
     */
    private fun handleNetworkError(activity: OrderReceiveActivity, error: VolleyError?) {
        LoadingOverlay.hideLoading(activity.activity)
        activity.showDialog(4, "Error", "Network Issue")
    }

    /**
     * Pads the view by the system bar insets and returns them unconsumed, so child views still
     * receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * Routes the back icon through the same onBackPressed path as the system back key.
     */
    private fun onBackButtonClick(activity: OrderReceiveActivity, view: View) {
        activity.onBackPressed()
    }

    // tag picks the dialog: 1 confirm/cancel, 2 info, 3 back to main screen, 4 cancelable error
    private fun showDialog(tag: Int, title: String?, message: String?) {
        // The overlay is hidden before any dialog so it cannot cover it; a tag outside 1 to 4 only
        // hides the overlay.
        LoadingOverlay.hideLoading(activity)
        when (tag) {
            // Not cancelable: Confirm only dismisses, and Cancel also shows a "Cancelled!" toast.
            1 -> MaterialDialog.Builder(this)
                .setTitle(title.toString())
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.baseline_check_24) { dialog: DialogInterface, which: Int ->
                    this.dismissDialog(
                        dialog,
                        which
                    )
                }
                .setNegativeButton("Cancel", R.drawable.baseline_close_24) { dialog: DialogInterface?, which: Int ->
                    this.onCancelClick(
                        this,
                        dialog!!, which
                    )
                }.build().show()

            2 -> MaterialDialog.Builder(this)
                .setTitle(title.toString())
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialog: DialogInterface, which: Int ->
                    this.onOkClick(dialog, which)
                }
                .build().show()

            // Ok opens M2cMainActivity and finishes this screen.
            3 -> MaterialDialog.Builder(this)
                .setTitle(title.toString())
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialog: DialogInterface, which: Int ->
                    this.navigateToMainOnOk(
                        this,
                        dialog,
                        which
                    )
                }
                .build().show()

            // Tag 4 is the only dialog that back or an outside tap can dismiss.
            4 -> MaterialDialog.Builder(this)
                .setTitle(title.toString())
                .setMessage(message.toString())
                .setCancelable(true)
                .setPositiveButton("Ok", R.drawable.baseline_check_24) { dialog: DialogInterface, which: Int ->
                    this.onErrorDismiss(
                        dialog,
                        which
                    )
                }
                .build().show()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelClick(activity: OrderReceiveActivity, dialog: DialogInterface, which: Int) {
        Toast.makeText(activity.getApplicationContext(), "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onOkClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun navigateToMainOnOk(activity: OrderReceiveActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // finish() after startActivity removes this screen from the back stack, so back from the
        // main screen does not return here.
        val intent = Intent(activity.context, M2cMainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onErrorDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    /**
     * The sale id goes under the "id" key as an Int, matching the getInt("id", 0) that
     * PurchaseOrderHistoryActivity uses to read it.
     */
    fun openPurchaseOrder(order: OrderReceiveData, tag: Int) {
         var saleId = order.saleId;
        val intent = Intent(this.context, PurchaseOrderHistoryActivity::class.java)
        intent.putExtra("id",saleId );
        startActivity(intent)
    }
}
