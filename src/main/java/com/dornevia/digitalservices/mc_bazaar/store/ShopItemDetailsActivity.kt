/*
 * Shows one store product, lets the user choose a quantity and posts it to the cart service.
 * onCreate reads the product id from the launching intent, and every onResume posts
 * Fetch_Ecommerce_ProductDetails with it. A successful reply fills salePrice and a one-element
 * itemList, then bindItemDetails draws the views. The plus and minus icons change quantity and
 * redraw the count and payable total. Tapping tv_add_cart sends Add_Item_ToCart with the loaded
 * item; on success the cart screen opens and this one closes. Server, parse and network failures
 * all end in showDialog.
 */
package com.dornevia.digitalservices.mc_bazaar.store

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge

import androidx.appcompat.app.AppCompatActivity

import app.api.ApiConfig
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import binding.ActivityShopItemDetailsBinding

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CartActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.HomeItemData

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError

import com.android.volley.toolbox.StringRequest

import dev.shreyaspatil.MaterialDialog.MaterialDialog

import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Three values tie the flow together: productId comes from the intent, salePrice and itemList come
 * from the fetch reply, and quantity comes from the plus and minus icons.
 */
class ShopItemDetailsActivity : AppCompatActivity() {

    //region Views & Variables
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var binding: ActivityShopItemDetailsBinding
    lateinit var backIcon: ImageView
    lateinit var rootLayout: RelativeLayout
    lateinit var itemImage: ImageView
    /**
     * If the intent carries no extras this stays 0, and fetchProductDetails then sends "0" as
     * ProductId.
     */
    private var productId: Int = 0
    private var tag: Int = 0

    lateinit var itemName: TextView
    lateinit var itemCode: TextView
    lateinit var itemDiscount: TextView
    lateinit var itemOriginalPrice: TextView
    lateinit var itemFakePrice: TextView
    lateinit var imgCart: ImageView

    lateinit var tvAddCart: TextView

    lateinit var btnAddCart: Button
    /**
     * Quantity starts at 1 and the minus icon never takes it below 1. There is no upper bound, and
     * a fresh fetch does not reset it.
     */
    private var quantity: Int = 1
    /**
     * Stays 0.0 until a fetch succeeds, so tapping plus before the reply arrives shows a payable
     * amount of 0.0.
     */
    private var salePrice: Double = 0.0
    lateinit var imgAddItem: ImageView
    lateinit var imgSubItem: ImageView
    lateinit var tvItemCount: TextView
    lateinit var tvPayableAmount: TextView
    /**
     * Holds at most one product, the first row of the fetch reply. addToCart checks isInitialized
     * and isEmpty before using it.
     */
    lateinit var itemList: ArrayList<HomeItemData>
    //endregion

    //region Life Cycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityShopItemDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only the view with id main is padded by the system bar insets, because enableEdgeToEdge
        // lets content draw under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }

        // Initialize Context & Activity
        context = this
        activity = this

        // View Initialization
        tvAddCart = findViewById(R.id.tv_add_cart)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener { onBackButtonClicked(it) }

        itemImage = findViewById(R.id.item_image)

        itemName = findViewById(R.id.item_name)
        itemCode = findViewById(R.id.item_code)
        itemDiscount = findViewById(R.id.item_discount)
        itemOriginalPrice = findViewById(R.id.item_original_price)
        itemFakePrice = findViewById(R.id.tv_price_make_fake)
        tvItemCount = findViewById(R.id.tv_item_count)
        imgCart = findViewById(R.id.img_cart)
        imgSubItem = findViewById(R.id.img_sub_items)
        imgAddItem = findViewById(R.id.img_add_items)
        tvPayableAmount = findViewById(R.id.tv_payable_amount)

        rootLayout = findViewById(R.id.root_layout)

        // Opens the cart without finishing this screen, so Back returns here and onResume fetches
        // the product again.
        imgCart.setOnClickListener { openCart() }

        btnAddCart = findViewById(R.id.btn_add_cart)

        // The button's listener does nothing. Adding to the cart starts only from the tv_add_cart
        // text view on the next line.
        btnAddCart.setOnClickListener { ignoreClick() }
        tvAddCart.setOnClickListener { onAddToCartClicked() }

        // ✅ Retrieve values from intent
        val extras = intent.extras
        // When any extras are present, the intent must hold a HomeItemData under "items". The `as`
        // cast to a non-null type throws if it is absent. Only its productId is kept; the rest is
        // fetched again from the server.
        extras?.let {
            val items = intent.getSerializableExtra("items") as HomeItemData
           tag = it.getInt("tag")

            items.productId
            productId = items.productId
        }

        // Both handlers recompute the total from the cached salePrice and do not contact the
        // server.
        imgSubItem.setOnClickListener { v -> onSubItemClicked(v) }
        imgAddItem.setOnClickListener { v -> onAddItemClicked(v) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        // Runs on every resume, including the return from CartActivity, so the price and details
        // shown follow the server each time.
        fetchProductDetails(productId.toString())
        super.onResume()
    }


    //endregion

    //region Custom Methods
    private fun onSubItemClicked(view: View) {

        // At 1 only a toast is shown and quantity stays at 1. The count and total below are still
        // rewritten, which does nothing visible.
        if (quantity == 1) {
            Toast.makeText(context, "Item cant be 0", Toast.LENGTH_SHORT).show()
        } else {
            quantity--
        }
        tvItemCount.text = quantity.toString()
        val totalAmount: Double
        // For example, quantity 3 and salePrice 250.0 give 750.0, shown as the rupee symbol
        // followed by "750.0", because the Double is concatenated with its default toString.
        totalAmount = quantity * salePrice
        val totalValue = context.getString(R.string.rupee_symbol) + totalAmount
        tvPayableAmount.text = totalValue

    }

    private fun onAddItemClicked(view: View) {
        // There is no maximum. With salePrice 250.0, going from 1 to 2 shows the rupee symbol
        // followed by 500.0.
        quantity++
        val totalAmount = quantity * salePrice
        tvItemCount.text = quantity.toString()
        val totalValue = context.getString(R.string.rupee_symbol) + totalAmount
        tvPayableAmount.text = totalValue
    }

    private fun openCart() {

        // Starts CartActivity through the stored context, which is this activity, so no new-task
        // flag is needed.
        val intent = Intent(context, CartActivity::class.java)
        context.startActivity(intent)

    }

    private fun onAddToCartClicked() {


        addToCart()
    }

    /**
     * Step picks the dialog style. 1 asks Confirm or Cancel, 2 is an informational Ok, 3 is an Ok
     * that returns to the main screen, and 4 is a cancelable error. Any other step value only
     * hides the overlay.
     */
    private fun showDialog(
        step: Int,
        Tittle: String,
        message: String
    ) {

        // Hides the loading overlay before any dialog is shown, so an error never appears under a
        // spinner.
        LoadingOverlay.hideLoading(activity)
        when (step) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(Tittle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.rounded_button)
                    { dialog, id -> onConfirmClicked(dialog, id) }
                    .setNegativeButton("Cancel", R.drawable.rounded_verification_button)
                    { dialog, id -> onCancelClicked(this, dialog, id) }
                    .build().show()
            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(Tittle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.rounded_verification_button)
                    { dialog, id -> onOkClicked(dialog, id) }
                    .build().show()
            }

            // The Ok button dismisses the dialog, starts M2cMainActivity and finishes this screen.
            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(Tittle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.rounded_button)
                    { dialog, id -> onHomeRedirectClicked(this, dialog, id) }
                    .build().show()
            }
            // This is the only style with setCancelable(true), so the user can also dismiss it
            // with Back or by tapping outside.
            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(Tittle)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.rounded_button)
                    { dialog, id -> onErrorOkClicked(dialog, id) }
                    .build().show()
            }

        }

    }


    private fun onSnackbarActionClicked(view: View) {}

    // Snackbar
    private fun showSnackbar(msg: String) {
        // Anchors to the window's content root, so the snackbar works whatever the layout's own
        // root view is.
        val rootView = findViewById<View>(android.R.id.content)
        val snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
        // The action has an empty handler. Tapping OK only dismisses the snackbar, which Snackbar
        // does by default for action clicks.
        snackbar.setAction("OK") {
            onSnackbarActionClicked(it)
        }
        snackbar.setActionTextColor(resources.getColor(android.R.color.holo_red_light))
        snackbar.show()
    }

    private fun bindItemDetails(list: ArrayList<HomeItemData>) {

        // Uses only the first entry. fetchProductDetails always passes a list with exactly one
        // item.
        val item = list[0]

        itemName.text = item.productName
        itemCode.text = item.productCode
        // mrp and salePrice are stored as strings and parsed back here. For example, "500.0" and
        // "450.0" give a discount of 50.0.
        val discount = item.mrp.toDouble() - item.salePrice.toDouble()
        val discountValue = "Discount : " + context?.getString(R.string.rupee_symbol) + discount
        itemDiscount.text = discountValue

        val itemPrice = "Price : " + context?.getString(R.string.rupee_symbol) + " " + item.salePrice

        itemOriginalPrice.text = itemPrice

        val fakePrice =
            " " + context?.getString(R.string.rupee_symbol) + " " + item.mrp
        itemFakePrice.text = fakePrice
        binding?.tvDescription?.setText(list[0].description)
        binding?.tvBarcode?.setText(list[0].barcode)

        // Strike through the MRP
        itemFakePrice.setPaintFlags(itemFakePrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        // productImage is a path appended to the image base URL. Glide shows no_image while the
        // image loads.
        val productImagePath: String = ApiConfig.getImageBaseUrl() + item.productImage
        // Product image
        Glide.with(context).load(productImagePath)
            .placeholder(R.drawable.no_image)
            .into(itemImage)


    }
    //endregion

    //region WebApi Methods
    private fun addToCart() {
        // Guards against taps before the first fetch succeeds or after a parse failure. In both
        // cases the list is missing or empty.
        if (!::itemList.isInitialized || itemList.isEmpty()) {
            showSnackbar("Product details are not loaded yet")
            return
        }
        val item = itemList[0]
        // The quantity is read as the text of tvItemCount, not from the quantity field. Both are
        // updated together by the plus and minus handlers.
        val qty = tvItemCount.text.toString()
        Log.d("MemberId", PreferenceStore.getMemberId(context).toString())
        Log.d("ProductId", itemList[0].productId.toString())
        Log.d("Qty", tvItemCount.text.toString())
        Log.d("StoreId", itemList[0].storeId.toString())
        Log.d("ListSrNo", itemList[0].srNo.toString())
        // Request bodies are form parameters from getParams, and headers come from SessionHeaders,
        // the same as in the fetch.
        val url = ApiConfig.getBaseUrl() + "Add_Item_ToCart"

        val request = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener<String> { response: String? ->
                Log.d("Add_Item_ToCart", "$url\n$response")
                try {
                    val jsonObject = JSONObject(response.toString())
                    val status = jsonObject.optString("status")
                    val message = jsonObject.optString("Message")
                    val code = jsonObject.optString("Code")
                    // Success is decided by "Code" alone. On this path the title and text come
                    // from "status" and capitalised "Message", while the fetch reads lowercase
                    // "message".
                    if (code == "200") {
                        // Here "data" is a string holding a JSON array. Its first object's "Msg"
                        // becomes the toast text, and an empty array throws into the JSONException
                        // branch.
                        val jsonObject1 = JSONArray(jsonObject.optString("data"))
                        val jsonObject2 = jsonObject1.getJSONObject(0)
                        val msg = jsonObject2.optString("Msg")

                        // The list is emptied once the item is added, so a later add-to-cart
                        // relies on a fresh fetchProductDetails to refill it.
                        itemList = ArrayList()

                        // On success this screen closes and the cart opens; a toast shows the
                        // server's "Msg".
                        startActivity(Intent(context, CartActivity::class.java))
                        finish()
                        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_LONG).show()


                    } else {
                        // A non-200 Code keeps the user on this screen with an informational
                        // dialog, and itemList is left intact so they can retry.
                        showDialog(2, status, message)
                    }
                } catch (e: JSONException) {

                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    // Any malformed reply, including a missing "data" array, is shown as the same
                    // cancelable Server Error dialog.
                    showDialog(4, "Error", "Server Error")
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                LoadingOverlay.hideLoading(activity)
                // Timeouts and HTTP errors from Volley are reported as Server Error here, while
                // the fetch reports them as Network Issue.
                showDialog(4, "Error", "Server Error")
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                return SessionHeaders.buildHeaders(context)
            }

            // Runs when Volley builds the request body; the item and quantity are taken in
            // addToCart when the request is made.
            // Qty is read from tvItemCount, which always mirrors quantity.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params.put("MemberId", PreferenceStore.getMemberId(context).toString())
                params.put("ProductId", item.productId.toString())
                params.put("Qty", qty)
                params.put("StoreId", item.storeId.toString())
                params.put("ListSrNo", item.srNo.toString())
                return params
            }
        }
        // This sets a 30-second timeout, zero retries and a backoff multiplier of 1.0, so Volley
        // never re-sends the POST after a timeout.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0, 1.0f
            )
        )

        val manager = RequestQueueManager.getInstance(context)
        manager?.addToRequestQueue(request)
    }


    /**
     * Returns the insets unchanged rather than consumed, so child views still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Pad the view by the system bar insets
        val mask = WindowInsetsCompat.Type.systemBars()
        val sysInsets = insets.getInsets(mask)
        v.setPadding(sysInsets.left, sysInsets.top, sysInsets.right, sysInsets.bottom)

        return insets
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun ignoreClick() {

    }

    private fun onCancelClicked(
        activity: ShopItemDetailsActivity,
        dialog: DialogInterface,
        id: Int
    ) {
        // User clicked Cancel
        Toast.makeText(activity.applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onConfirmClicked(dialog: DialogInterface, i: Int) {

        dialog.dismiss()

    }

    private fun onOkClicked(dialog: DialogInterface, i: Int) {
        dialog.dismiss()

    }

    private fun onHomeRedirectClicked(
        activity: ShopItemDetailsActivity,
        dialog: DialogInterface,
        i: Int
    ) {
        dialog.dismiss()

        // The intent uses the passed activity's context field, which onCreate set to the same
        // activity.
        val intent = Intent(activity.context, M2cMainActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onErrorOkClicked(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    private fun fetchProductDetails(pId: String) {
        val url = ApiConfig.getBaseUrl() + "Fetch_Ecommerce_ProductDetails"

        val request = object : StringRequest(
            Request.Method.POST, url,
            Response.Listener<String> { response: String? ->
                try {
                    // The list is cleared before parsing, so a reply that fails to parse leaves it
                    // empty and addToCart then refuses with a snackbar.
                    itemList = ArrayList()
                    Log.d("ITEMDETAILS", "$url\n$response")
                    val jsonObject = JSONObject(response.toString())
                    // The key names differ from the cart reply: the dialog title comes from
                    // "status", the text from lowercase "message", and success from "Code".
                    val code = jsonObject.optString("status")
                    val message = jsonObject.optString("message")
                    val statusCode = jsonObject.optString("Code")
                    if (statusCode == "200") {
                        // "data" is a string holding a JSON object whose "Table" array carries the
                        // product. Only the first row is used; an empty array makes
                        // getJSONObject(0) throw, which lands in the JSONException branch and
                        // shows an error dialog.
                        val jsonObject1 = JSONObject(jsonObject.optString("data"))
                        val jsonObject2 = jsonObject1.getJSONArray("Table")
                        val jsonObject3 = jsonObject2.getJSONObject(0)
                        val productId = jsonObject3.optInt("ProductId")
                        val pDetail = jsonObject3.optString("Prodetail")
                        val productCode = jsonObject3.optString("ProductCode")
                        val productName = jsonObject3.optString("ProductName")
                        val mrp = jsonObject3.optDouble("MRP")
                        val salePrice = jsonObject3.optDouble("SalePrice")
                        // The cached price is set before the total is drawn. The plus and minus
                        // handlers use this same value later.
                        this.salePrice = salePrice

                        val brand = jsonObject3.optInt("Brand")
                        val brandName = jsonObject3.optString("BrandName")
                        val discountAmt = jsonObject3.optDouble("DiscountAmt")
                        val srNo = jsonObject3.optInt("SrNo")
                        val storeId = jsonObject3.optInt("StoreId")
                        val productImage = jsonObject3.optString("ProductImage")
                        val description = jsonObject3.optString("Desc")
                        val proDetail = jsonObject3.optString("Prodetail")
                        val bv = jsonObject3.optDouble("BV")
                        val bp = jsonObject3.optDouble("BP")

                        val totalItemPrice: Double
                        // Keeps the current quantity across refetches. For example, a quantity of
                        // 2 at 199.5 shows 399.0.
                        totalItemPrice = quantity * this.salePrice
                        val value = context.getString(R.string.rupee_symbol) + totalItemPrice
                        tvPayableAmount.text = value
                        // The first constructor argument is a fixed 1. MRP, sale price and
                        // discount are passed as strings from their Double values, which
                        // bindItemDetails parses back.
                        itemList.add(
                            HomeItemData(
                                1,
                                productId,
                                pDetail,
                                productCode,
                                productName,
                                mrp.toString(),
                                salePrice.toString(),
                                brand,
                                brandName,
                                discountAmt.toString(),
                                srNo,
                                storeId,
                                productImage,
                                description,
                                bv,
                                bp
                            )
                        )
                        // Views are bound only after itemList holds the new item, so the
                        // add-to-cart guard and the screen always agree.
                        bindItemDetails(itemList)
                    } else {
                        // A non-200 reply leaves itemList empty, so add-to-cart stays blocked
                        // until a later resume fetches successfully.
                        showDialog(2, code, message)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                    showDialog(4, "Error", "Server Error")
                }
            },
            Response.ErrorListener { error: VolleyError? ->
                LoadingOverlay.hideLoading(activity)
                // Covers Volley errors such as timeouts, with the same 30-second, no-retry policy
                // as the cart request.
                showDialog(4, "Error", "Network Issue")
            }) {
            override fun getHeaders(): MutableMap<String, String>? {
                return SessionHeaders.buildHeaders(context)
            }

            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params.put("MemberId", PreferenceStore.getMemberId(context).toString())
                // pId is productId as a string, so it is "0" when the intent carried no extras.
                params.put("ProductId", pId)
                return params
            }
        }
        request.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0, 1.0f
            )
        )

        val manager = RequestQueueManager.getInstance(context)
        manager?.addToRequestQueue(request)
    }
    //endregion
}
