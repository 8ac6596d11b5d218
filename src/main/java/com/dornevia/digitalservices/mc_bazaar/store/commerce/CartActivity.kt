/*
 * Shows the member's shopping cart, lets them change quantities or remove lines, and opens order
 * confirmation when the wallet covers the cart total. loadCartItems posts a Volley request.
 * parseCartItems turns the response into CartItemData rows for the RecyclerView and into the
 * totals kept in totalMrp and totalBp. Quantity and delete requests reload the whole cart when
 * they succeed, so the list and totals are rebuilt from the server's answer rather than edited
 * locally. Each onResume fetches the main wallet balance through Retrofit and stores it in
 * PreferenceStore, and handleProceedClick reads it back to compare with totalMrp.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import app.shop.adapter.CartAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.ApiService
import app.api.RetrofitClient
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.packages.WalletsBalanceTransferActivity
import com.lantetor.m2cbazaar.store.pojos.CartItemData
import databinding.ActivityCartBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import helpers.setOnSafeClickListener
import helpers.startActivityWithExtras
import com.android.volley.toolbox.StringRequest
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class CartActivity : AppCompatActivity() {
    /**
     * Resolves to the activity itself. The nested request classes are not inner classes, so they
     * reach a Context through this property.
     */
    val contextProvider: Context by lazy { this }

    val activityProvider: Activity by lazy { this }

    /**
     * Cart total taken from Table1's TotalMRP and compared with the wallet balance in
     * handleProceedClick; it stays 0.0 until a load reaches that row.
     */
    private var totalMrp: Double = 0.0

    /**
     * Total from Table1's TotalBP, passed on as the "bp" extra when order confirmation opens.
     */
    private var totalBp: Double = 0.0

    /**
     * Replaced with a fresh empty list at the start of every cart parse and every quantity or
     * delete response, so it only holds rows from the latest load.
     */
    lateinit var itemList: ArrayList<CartItemData>

    lateinit var backIcon: ImageView

    lateinit var cartRecyclerView: RecyclerView

    /**
     * Totals card from the binding; tapping it runs handleProceedClick. It is shown only when the
     * last displayed cart had at least one item.
     */
    lateinit var tvCartProceed: CardView

    lateinit var binding: ActivityCartBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        backIcon = findViewById(R.id.backIcon)
        backIcon.setOnClickListener(::onBackClicked) // Set the click listener

        cartRecyclerView = findViewById(R.id.cartRecyclerView)
        tvCartProceed = binding.cartAmountCardView

        // The request is asynchronous and its response arrives later on the main thread, so hiding
        // the card on the next line cannot undo what the response shows.
        loadCartItems()
        tvCartProceed.visibility = View.GONE
        binding.cartAmountCardView.setOnSafeClickListener { view -> handleProceedClick(view) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /*for wallet balance*/
    private fun fetchWalletBalance() {
        // Stores the main wallet balance for handleProceedClick. Failures only log or toast and
        // leave any previously stored balance in place.
        val apiService: ApiService = RetrofitClient.getApiService()
        apiService.fetchDateRangeFromUrl("Getm2cMainWallet", PreferenceStore.getMemberId(contextProvider), "", "").enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: retrofit2.Response<ResponseBody?>) {
                if (response.isSuccessful()) {
                    val body = response.body()
                    if (body != null) {
                        // string() reads the whole body once, and it is parsed from this copy.
                        val body_result = body.string()
                        try {
                            val result_obj = JSONObject(body_result)
                            if (result_obj.has("Table")) {
                                // Only the first row is read. An empty Table array throws here,
                                // and the JSONException catch leaves the stored balance unchanged.
                                val flagObject = result_obj.getJSONArray("Table").getJSONObject(0)
                                // optDouble gives NaN when MainWallet is missing, so the text
                                // "NaN" is stored. It parses back to NaN, and NaN >= totalMrp is
                                // false, so proceeding then shows the insufficient-money dialog.
                                val topUpBalance = flagObject.optDouble("MainWallet")
                                PreferenceStore.setSavingBalance(contextProvider, topUpBalance.toString())
                            } else {
                                ToastHelper.showAppToast("Unable to load balance")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastHelper.showAppToast("data not found")
                    }
                } else {
                    // Handle API errors
                    Log.e("GET_ALL_PRODUCT_ERROR", "Error: " + response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                // Handle network or connection errors
                Log.e("NETWORK_ERROR", "Network error: " + t.message)
            }
        })
    }

    /**
     * Posts the member id to View_Item_ToCart. The body goes to parseCartItems and a Volley error
     * goes to handleCartError.
     */
    private fun loadCartItems() {
        val url = ApiConfig.baseUrl + "View_Item_ToCart"
        val cartViewRequest = CartViewRequest(
            url,
            this,
            Response.Listener { response -> parseCartItems(url, response) },
            Response.ErrorListener { error -> handleCartError(error) })
        // 30 s timeout, zero retries and backoff multiplier 1, so Volley sends the POST once and
        // does not resend it after a timeout.
        cartViewRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1f))
        // If getInstance returns null, the ?. call skips the add, so nothing is sent and neither
        // listener runs.
        RequestQueueManager.getInstance(contextProvider)?.addToRequestQueue(cartViewRequest)
    }

    /**
     * Expects Code, status, message and data, where data is itself a JSON string that is parsed a
     * second time. Its Table array holds one object per cart line and its Table1 array holds one
     * totals row.
     */
    private fun parseCartItems(url: String, response: String) {
        Log.d("View_Item_ToCart", url + "\n" + response)
        try {
            itemList = ArrayList()
            val bodyObject = JSONObject(response)
            val status = bodyObject.optString("status")
            val message = bodyObject.optString("message")

            // optString turns a numeric 200 into "200", so either form counts as success. A
            // missing Code gives an empty string and falls to the else branch.
            if (bodyObject.optString("Code") == "200") {
                val dataString = bodyObject.optString("data")
                val dataObject = JSONObject(dataString)
                val table = dataObject.getJSONArray("Table")
                val table1 = dataObject.getJSONArray("Table1")

                // Missing fields fall back to defaults: optInt gives 0, optDouble gives NaN and
                // optString gives an empty string.
                for (i in 0..<table.length()) {
                    val dataObject1 = table.getJSONObject(i)
                    val sNo = dataObject1.optInt("SNo")
                    val userId = dataObject1.optInt("UserId")
                    val productId = dataObject1.optInt("ProductId")
                    val saleRate = dataObject1.optDouble("SaleRate")
                    val taxPer = dataObject1.optDouble("TaxPer")
                    val taxAmount = dataObject1.optDouble("TaxAmount")
                    val saleMrp = dataObject1.optDouble("SaleMRP")
                    val discountAmount = dataObject1.optDouble("DiscountAmount")
                    val salePrice = dataObject1.optDouble("SalePrice")
                    val qty = dataObject1.optInt("Qty")
                    val netAmount = dataObject1.optDouble("NetAmount")
                    val companyId = dataObject1.optInt("CompanyId")
                    val productSrNo = dataObject1.optInt("ProductSrNo")
                    val productName = dataObject1.optString("ProductName")
                    val productCode = dataObject1.optString("ProductCode")
                    val brandCode = dataObject1.optString("BrandCode")
                    val productImage = dataObject1.optString("ProductImage")

                    itemList.add(
                        CartItemData(
                            sNo,
                            userId,
                            productId,
                            saleRate,
                            taxPer,
                            taxAmount,
                            saleMrp,
                            discountAmount,
                            salePrice,
                            qty,
                            netAmount,
                            companyId,
                            productSrNo,
                            productName,
                            productCode,
                            brandCode,
                            productImage
                        )
                    )
                }

                // Items are shown before the totals are read. If Table1 is empty, getJSONObject(0)
                // throws after the list is already on screen, and the catch hides the proceed card
                // so totals from the previous load are not used.
                displayCartItems(itemList)

                val totalsObject = table1.getJSONObject(0)
                totalBp = totalsObject.optDouble("TotalBP")
                totalMrp = totalsObject.optDouble("TotalMRP")
                val totalBv = totalsObject.optDouble("TotalBV")

                // The label shows totalMrp as Kotlin's Double text, for example 1250.0 rather than
                // 1250.
                binding.statusText.text = contextProvider.getString(R.string.label_total_balance) + " " + totalMrp
            } else {
                // itemList was emptied at the top of this method and nothing was added on this
                // path, so the size check below hides the proceed card here.
                cartRecyclerView.visibility = View.GONE
                if (itemList.size > 0) {
                    tvCartProceed.visibility = View.VISIBLE
                } else {
                    tvCartProceed.visibility = View.GONE
                }
                ToastHelper.showToast(contextProvider, message)
            }
        } catch (e: JSONException) {
            // Any parse failure hides the proceed card and the loading overlay. A list already
            // displayed above stays on screen.
            tvCartProceed.visibility = View.GONE
            LoadingOverlay.hideLoading(activityProvider)
            e.printStackTrace()
        }
    }

    /**
     * Only hides the overlay and logs. The list and the proceed card keep their current state.
     */
    private fun handleCartError(error: VolleyError) {
        LoadingOverlay.hideLoading(activityProvider)
        Log.d("Error", error.toString())
    }

    /**
     * Runs on every reload with a new adapter and layout manager, so old rows are replaced rather
     * than updated in place.
     */
    private fun displayCartItems(items: ArrayList<CartItemData>) {
        val cartAdapter = CartAdapter(contextProvider, items, 5)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        cartRecyclerView.layoutManager = layoutManager
        // Without this guard, each reload would add another divider decoration and draw one more
        // separator per earlier load.
        if (cartRecyclerView.itemDecorationCount == 0) {
            cartRecyclerView.addItemDecoration(DividerItemDecoration(contextProvider, layoutManager.orientation))
        }
        cartRecyclerView.adapter = cartAdapter
        cartRecyclerView.isNestedScrollingEnabled = false
        cartRecyclerView.visibility = View.VISIBLE

        if (items.size > 0) {
            tvCartProceed.visibility = View.VISIBLE
        } else {
            tvCartProceed.visibility = View.GONE
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Compares the stored wallet balance with totalMrp. For example, a balance of 500.0 against a
     * total of 450.0 opens confirmation, while 400.0 opens the top-up dialog. The balance is
     * whatever the last onResume fetch stored.
     */
    private fun handleProceedClick(view: View) {
        val savingBalanceStr = PreferenceStore.getSavingBalance(contextProvider)
        val currentBalance = savingBalanceStr?.toDouble() ?: 0.0

        if (currentBalance >= totalMrp) {
            openOrderConfirmation()
        } else {
            val title = "Insufficient Money"
            val message = "You don't have sufficient money to order..Want to add money in wallet"
            val positiveButtonText = "Yes ! Add"
            val negativeButtonText = "Cancel"
            val onPositive: () -> Unit = {
                this@CartActivity.startActivityWithExtras(WalletsBalanceTransferActivity::class.java)
            }
            val onNegative: () -> Unit = {
                ToastHelper.showAppToast("Cancel")
            }

            showConfirmDialog(title, message, positiveButtonText, negativeButtonText, onPositive, onNegative)
        }
    }

    /**
     * Only total BP travels, as a string extra under "bp". The MRP total is not passed.
     */
    private fun openOrderConfirmation() {
        val intent = Intent(contextProvider, OrderConfirmationPageActivity::class.java)
        intent.putExtra("bp", totalBp.toString())
        startActivity(intent)
    }

    /**
     * On Code 200 the cart is reloaded from the server. Any other code shows the server's status
     * and message, and a network error shows a fixed dialog. Both dialogs clear the loading
     * overlay through showConfirmDialog.
     */
    private fun deleteCartItem(srNo: Int) {
        val url = ApiConfig.baseUrl + "Delete_Item_FromCart"
        val deleteCartItemRequest =
            DeleteCartItemRequest(url, this@CartActivity, srNo, Response.Listener { response ->
                try {
                    // Cleared before parsing, and the reload below fills it again.
                    itemList = ArrayList()
                    Log.d("cartItem", url + "\n" + response)
                    val bodyObject = JSONObject(response)
                    val status = bodyObject.optString("status")
                    val message = bodyObject.optString("message")
                    if (bodyObject.optString("Code") == "200") {
                        loadCartItems()

                    } else {
                        showConfirmDialog(
                            status,
                            message
                        )
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activityProvider)
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                LoadingOverlay.hideLoading(activityProvider)
                showConfirmDialog(
                    "Error",
                    "Network Issue"
                )
            })
        deleteCartItemRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1f))
        RequestQueueManager.getInstance(contextProvider)?.addToRequestQueue(deleteCartItemRequest)
    }

    /**
     * Sends the new absolute quantity for one cart line, not a change amount, and handles the
     * reply the same way deleteCartItem does.
     */
    private fun updateCartQuantity(srNo: Int, quantity: Int) {
        val url = ApiConfig.baseUrl + "AddRemove_Quantity_FromCart"
        val deleteCartItemRequest =
            QuantityUpdateRequest(url, this@CartActivity, srNo, quantity, Response.Listener { response ->
                try {
                    itemList = ArrayList()
                    Log.d("cartItem", url + "\n" + response)
                    val bodyObject = JSONObject(response)
                    val status = bodyObject.optString("status")
                    val message = bodyObject.optString("message")
                    if (bodyObject.optString("Code") == "200") {
                        loadCartItems()

                    } else {
                        showConfirmDialog(
                            status,
                            message
                        )
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activityProvider)
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                LoadingOverlay.hideLoading(activityProvider)
                showConfirmDialog(
                    "Error",
                    "Network Issue"
                )
            })
        deleteCartItemRequest.setRetryPolicy(DefaultRetryPolicy(30000, 0, 1f))
        RequestQueueManager.getInstance(contextProvider)?.addToRequestQueue(deleteCartItemRequest)
    }

    /**
     * Form POST for a quantity change. It is nested rather than inner, so it holds the activity
     * explicitly to build headers and read the member id.
     */
    class QuantityUpdateRequest(
        url: String?,
        private val activity: CartActivity,
        private val srNo: Int,
        private val quantity: Int,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Method.POST, url, listener, errorListener
    ) {
        override fun getHeaders(): Map<String, String>? = SessionHeaders.buildHeaders(activity.contextProvider)

        /**
         * Volley calls this when it builds the body, so the member id is read at send time rather
         * than when the request is constructed. The line key is sent as SrNO.
         */
        override fun getParams(): Map<String, String>? {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.contextProvider).toString()
            params["SrNO"] = srNo.toString()
            params["Quantity"] = quantity.toString()
            return params
        }
    }

    /**
     * Form POST carrying only MemberId; the cart returned depends on that id.
     */
    class CartViewRequest(
        url: String?,
        private val activity: CartActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Method.POST, url, listener, errorListener
    ) {

        override fun getHeaders(): Map<String, String>? = SessionHeaders.buildHeaders(activity.contextProvider)

        override fun getParams(): Map<String, String>? {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.contextProvider).toString()
            return params
        }
    }

    /**
     * Same form shape as QuantityUpdateRequest, without the Quantity field.
     */
    class DeleteCartItemRequest(
        url: String?,
        private val activity: CartActivity,
        private val srNo: Int,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?
    ) : StringRequest(
        Method.POST, url, listener, errorListener
    ) {
        override fun getHeaders(): Map<String, String>? = SessionHeaders.buildHeaders(activity.contextProvider)

        override fun getParams(): Map<String, String>? {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.contextProvider).toString()
            params["SrNO"] = srNo.toString()
            return params
        }
    }

    /**
     * Hides the loading overlay before showing the dialog, so every error path that reaches here
     * also clears it. With the defaults it shows a single Ok button with no action. A negative
     * button appears only when its text is non-null.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        positiveButtonText: String = "Ok",
        negativeButtonText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null
    ) {
        LoadingOverlay.hideLoading(activityProvider)
        val builder = MaterialDialog.Builder(/* context = */ this)
            .setTitle(title)
            .setMessage(message)
            .setAnimation(R.raw.dialog_animation) // Default animation
        // Each button runs its callback first and then dismisses the dialog.
        builder.setPositiveButton(positiveButtonText, R.drawable.bg_dialog_button_positive) { dialog, _ ->
            onPositiveClick?.invoke()
            dialog.dismiss()
        }

        // Optional negative button
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, R.drawable.bg_dialog_button_negative) { dialog, _ ->
                onNegativeClick?.invoke()
                dialog.dismiss()
            }
        }

        builder.build().show()
    }

    /**
     * Lowers the quantity by one with a floor of 1. For example, 3 sends 2, while 1 shows a toast
     * and still sends an update with quantity 1.
     */
    fun decrementQuantity(cartItem: CartItemData, tag: Int) {
        var quantity = cartItem.quantity
        if (quantity == 1) {
            Toast.makeText(contextProvider, "Item cant be 0", Toast.LENGTH_SHORT).show()
        } else {
            quantity--
        }

        updateCartQuantity(cartItem.sNo, quantity)
    }

    /**
     * No upper limit is checked here; for example, 4 sends 5.
     */
    fun incrementQuantity(cartItem: CartItemData, tag: Int) {
        var quantity = cartItem.quantity
        quantity++

        updateCartQuantity(cartItem.sNo, quantity)
    }


    fun onItemClick(cartItem: CartItemData, tag: Int) {

    }

    /**
     * Removes the line by its sNo, and the cart is reloaded if the server answers with Code 200.
     */
    fun onDeleteClick(shopItem: CartItemData, tag: Int) {
        deleteCartItem(shopItem.sNo)
    }

    /**
     * Refreshes the stored wallet balance each time the screen resumes, including after returning
     * from the top-up screen that the insufficient-money dialog opens.
     */
    override fun onResume() {
        super.onResume()

        fetchWalletBalance()
    }
}
