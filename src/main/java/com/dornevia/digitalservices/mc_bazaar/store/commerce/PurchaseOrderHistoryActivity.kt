/*
 * Shows the line items of one order. onCreate reads the order id from the launching intent's "id"
 * extra, which OrderReceiveActivity.openPurchaseOrder sets, then calls loadOrderDetails, which
 * POSTs the member id and that order id to View_OrderItemDetails. parseOrderDetails maps each row
 * of the "Table" array inside "data" to OrderHistoryData and passes the list to setupRecyclerView.
 * A non-"200" Code shows an info dialog, while a network failure only hides the loading overlay
 * and logs the error.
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
import app.shop.adapter.OrderHistoryAdapter
import app.ui.binding.ListPanelBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.lantetor.m2cbazaar.store.pojos.OrderHistoryData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PurchaseOrderHistoryActivity : AppCompatActivity() {


    private lateinit var binding: ListPanelBinding
    /**
     * Assigned to this in onCreate before loadOrderDetails, which needs it for the request queue
     * and the request's params and headers.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var itemList:ArrayList<OrderHistoryData> ;
    /**
     * Holds the id read from the intent; it stays 0 when the extras exist but lack "id".
     */
    private var orderId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(
                v,
                insets
            )
        }
        context = this
        activity = this
       binding.iconImage.setOnClickListener { v: View ->
            this.onBackButtonClick(
                this,
                v
            )
        };
         binding.captionText.text = "Orders Detail"
          // Extras are null only when the intent has no extras at all; then a toast is shown, no
          // request is sent and the list stays empty.
          val bundle = intent.extras
          if (bundle != null) {
               // getInt returns the default 0 when the key is missing or not an Int, and the
               // request is then sent with OrderId "0".
               orderId = bundle.getInt("id", 0)
              loadOrderDetails(orderId);
          }else{
              Toast.makeText(context, "No Order found", Toast.LENGTH_SHORT).show()
          }

    }

    private fun loadOrderDetails(id: Int) {
        val url = ApiConfig.baseUrl() + "View_OrderItemDetails"
        // The response is force-unwrapped before parsing, so a null body throws here.
        val listener = Response.Listener { response: String? ->
            this.parseOrderDetails(
                this,
                url,
                response!!
            )
        }
        // The error is force-unwrapped to match handleNetworkError's non-null parameter.
        val errorListener = Response.ErrorListener { error: VolleyError? ->
            this.handleNetworkError(
                this,
                error!!
            )
        }
        // The id is stored in the request at construction, and getParams reads it when Volley
        // builds the body.
        val stringRequest = OrderDetailRequest(url, this, id, listener, errorListener)
        // One attempt with a 30 s timeout and no retries, so the backoff multiplier has no effect.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        val requestQueueManager = RequestQueueManager.getInstance(context)
        // Nothing is queued if getInstance returns null.
        requestQueueManager?.addToRequestQueue(stringRequest)
    }

    private fun parseOrderDetails(
        activity: PurchaseOrderHistoryActivity,
        url: String,
        response: String
    ) {
        try {
            // Cleared before parsing, so itemList is initialized on every path, including the
            // non-200 and exception paths.
            activity.itemList   = ArrayList()
            Log.d("cartItem", """$url
$response""")
            val responseObject = JSONObject(response)
            val status = responseObject.optString("status")
            val message = responseObject.optString("message")
            val code = responseObject.optString("Code")

            // optString makes a numeric or string 200 compare equal to "200"; a missing Code gives
            // "" and leads to the info dialog.
            if (code.equals("200")) {
                val data = responseObject.optString("data");
                // The "data" text is parsed as its own JSON object, and a malformed one throws
                // into the catch below.
                var dataData = JSONObject(data);
                // A missing or non-array "Table" throws JSONException, and no list is shown.
                val dataArray: JSONArray= dataData.getJSONArray("Table");
                val jsonList = dataArray.length()

                for (i in 0 until jsonList) {
                    val item = dataArray.getJSONObject(i)
                    // Missing fields fall back to the opt defaults: "" for strings, 0 for
                    // ProductId and Qty, NaN for SalePrice and NetAmount.
                    val productName = item.optString("ProductName");
                    val productId = item.optInt("ProductId");
                    val salePrice = item.optDouble("SalePrice");
                    val qty = item.optInt("Qty");
                    val netAmount = item.optDouble("NetAmount");
                    val productCode = item.optString("ProductCode") ;
                    val productImage = item.optString("ProductImage") ;
                    activity.itemList.add(OrderHistoryData(productName,productId,salePrice,qty,netAmount,productCode,productImage))
                }


                // Reached even for an empty "Table", which shows an empty list.
                setupRecyclerView(  activity.itemList );
            } else {
                // showDialog hides the overlay first, then shows the server's message with a
                // single Ok button.
                activity.showDialog(2, "Info", message)
            }
        } catch (e: JSONException) {
            // A parse failure only hides the overlay and prints the trace; the screen shows no
            // message.
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
        }
    }

    /**
     * A new adapter, vertical layout and divider are attached each time a successful response is
     * parsed.
     */
    private fun setupRecyclerView(itemList: ArrayList<OrderHistoryData>) {
        var adapter =  OrderHistoryAdapter(this.context,itemList,5);
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.listView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(
            context,
            layoutManager.getOrientation()
        )
        binding.listView.addItemDecoration(dividerItemDecoration)
        binding.listView.setAdapter(adapter)
        binding.listView.setNestedScrollingEnabled(false)

    }

    /**
     * Hides the overlay and logs the error under the "ErrorEr" tag; no dialog is shown for this
     * failure.
     */
    private fun handleNetworkError(activity: PurchaseOrderHistoryActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(activity.activity)
        Log.d("ErrorEr",error.toString())
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * The back icon uses the same path as the system back key.
     */
    private fun onBackButtonClick(activity: PurchaseOrderHistoryActivity, view: View) {
        activity.onBackPressed()
    }

    // tag picks the dialog: 1 confirm/cancel, 2 info, 3 back to main screen, 4 cancelable error
    private fun showDialog(tag: Int, title: String?, message: String?) {
        // Every branch starts by hiding the overlay; a tag other than 1 to 4 does nothing more.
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
                .setPositiveButton("Ok", R.drawable.baseline_close_24) { dialog: DialogInterface, which: Int ->
                    this.onOkClick(dialog, which)
                }
                .build().show()

            // Ok starts M2cMainActivity and finishes this one, so back does not return to these
            // order details.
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

            // Of the four dialogs, only this one is cancelable by back or an outside tap.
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

    private fun onCancelClick(activity: PurchaseOrderHistoryActivity, dialog: DialogInterface, which: Int) {
        Toast.makeText(activity.getApplicationContext(), "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onOkClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun navigateToMainOnOk(activity: PurchaseOrderHistoryActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(activity.context, M2cMainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onErrorDismiss(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    fun onShopItemClick(shopItem: OrderHistoryData, tag: Int) {

    }

    /**
     * Volley POST whose form body carries MemberId and OrderId; the activity reference is used
     * only for the session headers.
     */
    private inner class OrderDetailRequest(
        url: String,
        private val activity: PurchaseOrderHistoryActivity,
        private val orderId: Int,
        listener: Response.Listener<String?>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * Called by Volley when it builds the body: the member id comes from PreferenceStore and
         * the order id from the value stored at construction.
         */
        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            params["MemberId"] = PreferenceStore.getMemberId(context).toString()
            params["OrderId"] = orderId.toString()
            return params
        }

        /**
         * The headers come from SessionHeaders, built with the activity's context.
         */
        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }
    }


}
