/*
 * Builds a shop home screen that fills a banner slider and three product lists from two POST
 * requests sent through a shared Volley queue. onCreate inflates the layout, wires insets,
 * navigation and card clicks, then calls loadBanner and fetchProductList; their responses can
 * arrive in either order. The banner response fills a ViewPager2 that steps forward every 3000 ms
 * through handler and sliderRunnable, and onDestroy cancels any pending step. The product response
 * holds a status code and a nested "data" string with three JSON arrays, each mapped to a
 * HomeItemData list and given to its own RecyclerView. showDialog reports failures, and the back
 * button must be pressed twice within 2000 ms to leave.
 */
package com.dornevia.digitalservices.mc_bazaar

import app.shop.adapter.HomeItemAdapter
import app.shop.adapter.ImageSliderAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.api.ApiConfig
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UserProfileUiActivity
import com.dornevia.digitalservices.mc_bazaar.store.AllProductViewActivity
import com.dornevia.digitalservices.mc_bazaar.store.ProductDescriptionActivity
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CartActivity
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderReceiveActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.HomeItemData
import com.dornevia.digitalservices.pojos.modals.ImageSlider
import app.ui.binding.MainPagerBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.PrefsManager
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import helpers.startActivityWithExtras
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class M2cMainActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: MainPagerBinding
    /**
     * Resolves lazily to this activity; the nested request classes read it through their activity
     * reference when Volley asks for params and headers.
     */
    val context: Context by lazy { this@M2cMainActivity }
    val activity: Activity by lazy { this@M2cMainActivity }
    /**
     * Set by the first back press and cleared 2000 ms later by resetBackPressFlag, so
     * onBackPressed only exits while this is true.
     */
    private var backPressedOnce = false
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity, so posted slider steps run on the UI thread.
     */
    private val handler = android.os.Handler()
    /**
     * Kept as one instance so removeCallbacks can cancel the exact pending step before a new one
     * is posted, and again in onDestroy.
     */
    private val sliderRunnable = Runnable { advanceSlider() }

    lateinit var imgViewPager: ViewPager2
    /**
     * Replaced with a fresh list on every banner response in parseBanners.
     */
    lateinit var sliderImageList: ArrayList<ImageSlider>
    lateinit var linearHome: LinearLayout
    lateinit var linearExplore: LinearLayout
    lateinit var linearCart: LinearLayout
    lateinit var linearHistory: LinearLayout
    lateinit var recyclerBestOffer: RecyclerView
    lateinit var recyclerNewArrival: RecyclerView
    lateinit var recyclerPopularProduct: RecyclerView
    lateinit var cardView: CardView
    /**
     * homeItemList takes rows from "Table", homeItemList1 from "Table1" and homeItemList2 from
     * "Table2"; all three are assigned only in parseProductList, so reading them earlier throws.
     */
    lateinit var homeItemList1: ArrayList<HomeItemData>
    lateinit var homeItemList: ArrayList<HomeItemData>
    lateinit var homeItemList2: ArrayList<HomeItemData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content now draws behind the system bars; the inset listener below pads the container
        // back out of them.
        enableEdgeToEdge()

        binding = MainPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container)) { v, insets ->
            applyInsets(v, insets)
        }

        linearHome = findViewById<LinearLayout>(R.id.home)
        linearExplore = findViewById<LinearLayout>(R.id.exploreMenu)
        linearCart = findViewById<LinearLayout>(R.id.cartOrd)
        linearHistory = findViewById<LinearLayout>(R.id.history)
        // The history tab is forced visible here and handled in onClick along with home and cart.
        linearHistory.visibility = View.VISIBLE

        binding.chartCard.setOnClickListener { openCart(it) }
        binding.summaryCard.setOnClickListener { openOrders(it) }

        binding.contentContainer.visibility = View.GONE

        cardView = findViewById<CardView>(R.id.cardView)
        recyclerBestOffer = findViewById(R.id.recyclerBestOffer)
        recyclerPopularProduct = findViewById(R.id.recyclerPopularProduct)
        recyclerNewArrival = findViewById(R.id.recyclerNewArrival)
        context.getString(R.string.app_name)

        // imgViewPager must be assigned before loadBanner, because the banner callback passes it
        // to setupImageSlider and an unassigned lateinit would throw there.
        imgViewPager = findViewById(R.id.imgViewpager)
        loadBanner()

        // Only report whether the stored auth value exists, never the value itself
        Log.d("AUTHTOKEN", if (PrefsManager.getString("auth_name") != null) "set" else "null")

        linearHome.setOnClickListener(this)
        linearExplore.setOnClickListener(this)
        linearCart.setOnClickListener(this)
        linearHistory.setOnClickListener(this)

        // Shows the loading overlay and sends the product request; this runs alongside the banner
        // request sent above.
        fetchProductList()

        binding.topCard.setOnClickListener { openProfile(it) }
        binding.subtitleText.setOnClickListener { openAllProducts(it) }
    }

    private fun openOrders(view: View) {
        startActivityWithExtras(this, OrderReceiveActivity::class.java)
    }

    private fun openProfile(view: View) {
        startActivityWithExtras(this, UserProfileUiActivity::class.java)
    }

    private fun openAllProducts(view: View) {
        startActivityWithExtras(this, AllProductViewActivity::class.java)
    }

    private fun openCart(view: View) {
        startActivityWithExtras(this, CartActivity::class.java)
    }

    /**
     * Hides the overlay first so the dialog is not left under it. Tag 1 gives Confirm and Cancel,
     * tag 2 an animated Ok that only dismisses, tag 3 an Ok that leaves for MainActivity, and tag
     * 4 an Ok dialog that can also be cancelled; any other tag shows nothing.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)

        var dialog: MaterialDialog? = null

        if (tag == 1) {
           dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.dialog_positive_icon) { dialog, which ->
                    onConfirmDialog(dialog, which)
                }
                .setNegativeButton("Cancel", R.drawable.dialog_button_icon) { dialog, which ->
                    onCancelDialog(dialog, which)
                }
                .build()

            dialog.show()
        } else if (tag == 2) {
            dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_status_anim)
                .setPositiveButton("Ok", R.drawable.dialog_button_icon) { dialog, which ->
                    onOkDialog(dialog, which)
                }
                .build()

            dialog.show()
        } else if (tag == 3) {
            dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_status_anim)
                .setPositiveButton("Ok", R.drawable.dialog_positive_icon) { dialog, which ->
                    onRedirectDialog(dialog, which)
                }
                .build()

            dialog.show()
        } else if (tag == 4) {
            // Only this variant is cancelable, so back or an outside tap can also close it without
            // running onDismissDialog.
            dialog = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setAnimation(R.raw.dialog_status_anim)
                .setPositiveButton("Ok", R.drawable.dialog_positive_icon) { dialog, which ->
                    onDismissDialog(dialog, which)
                }
                .build()

            dialog.show()
        }
    }

    private fun onConfirmDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun onOkDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * finish removes this screen, so going back from MainActivity does not return here.
     */
    private fun onRedirectDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onDismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun fetchProductList() {
        // Each outcome below hides this overlay again: the success path, the non-200 path, a JSON
        // error and a network error.
        LoadingOverlay.showLoading(activity)
        val url = ApiConfig.baseUrl() + "Fetch_Ecommerce_ProductList"
        val stringRequest = ProductListRequest(
            url,
            this,
            Response.Listener<String> { response ->
                parseProductList(url, response)
            },
            Response.ErrorListener { error ->
                handleProductListError(error)
            })

        // 30000 ms timeout with 0 retries, so a slow server reaches the error listener after one
        // 30-second attempt and the POST is never resent.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        // If getInstance returns null the safe call skips the enqueue and neither listener runs.
        RequestQueueManager.getInstance(context)?.addToRequestQueue(stringRequest)
    }

    private fun resetBackPressFlag() {
        backPressedOnce = false
    }

    override fun onDestroy() {
        // Drops any queued slider step so sliderRunnable cannot move the pager after the activity
        // is gone.
        handler.removeCallbacks(sliderRunnable)
        super.onDestroy()
    }

    /**
     * Moves one page forward. Each resulting onPageSelected posts the next step, so page 0 becomes
     * 1 after 3000 ms, then 2 after another 3000 ms, and so on.
     */
    private fun advanceSlider() {
        imgViewPager.currentItem = imgViewPager.currentItem + 1
    }

    private fun parseProductList(url: String, response: String) {
        // The lists are assigned before the try, so a failed parse leaves them empty rather than
        // unassigned.
        homeItemList = ArrayList()
        homeItemList1 = ArrayList()
        homeItemList2 = ArrayList()

        try {
            // Logs the request URL and the full raw response body.
            Log.d("fetchCategory", "$url\n$response")

            // Parse top-level JSON
            val jsonObject = JSONObject(response)

            val status = jsonObject.optString("status")
            val message = jsonObject.optString("message")
            // optString returns an empty string for a missing key and turns a number into its
            // text, so numeric 200 and string "200" both pass while a missing "Code" counts as a
            // failure.
            val code = jsonObject.optString("Code")

            // On failure the response's status becomes the dialog title and its message the body;
            // returning here leaves all three lists without adapters.
            if (code != "200") {
                LoadingOverlay.hideLoading(activity)
                showDialog(2, status, message)
                return
            }

            // Parse "data" string into JSONObject
            val dataString = jsonObject.optString("data")
            val dataObject = JSONObject(dataString)

            // ✅ Extract tables
            val table = dataObject.getJSONArray("Table")
            val table1 = dataObject.getJSONArray("Table1")
            val table2 = dataObject.getJSONArray("Table2")

            // ✅ Loop through "Table"
            for (i in 0 until table.length()) {
                val item = table.getJSONObject(i)
                val srNo = item.optInt("Sr_No")
                val productId = item.optInt("ProductId")
                val barcode = item.optString("Barcode")
                val productCode = item.optString("ProductCode")
                val productName = item.optString("ProductName")
                val mrp = item.optDouble("MRP")
                val salePrice = item.optDouble("SalePrice")
                val brand = item.optInt("Brand")
                val brandName = item.optString("BrandName")
                val discountAmt = item.optDouble("DiscountAmt")
                val srNo2 = item.optInt("SrNo")
                val storeId = item.optInt("StoreId")
                val img = item.optString("Img1")
                val bv = item.optDouble("BV")
                val bp = item.optDouble("BP")

                homeItemList.add(
                    HomeItemData(
                        srNo,
                        productId,
                        barcode,
                        productCode,
                        productName,
                        mrp.toString(),
                        salePrice.toString(),
                        brand,
                        brandName,
                        discountAmt.toString(),
                        srNo2,
                        storeId,
                        img,
                        "",
                        bv,
                        bp
                    )
                )
            }

            // ✅ Loop through "Table1"
            for (i in 0 until table1.length()) {
                val item = table1.getJSONObject(i)
                val srNo = item.optInt("Sr_No")
                val productId = item.optInt("ProductId")
                val barcode = item.optString("Barcode")
                val productCode = item.optString("ProductCode")
                val productName = item.optString("ProductName")
                val mrp = item.optDouble("MRP")
                val salePrice = item.optDouble("SalePrice")
                val brand = item.optInt("Brand")
                val brandName = item.optString("BrandName")
                val discountAmt = item.optDouble("DiscountAmt")
                val srNo2 = item.optInt("SrNo")
                val storeId = item.optInt("StoreId")
                val img = item.optString("Img1")
                val bv = item.optDouble("BV")
                val bp = item.optDouble("BP")

                // Same field mapping as the "Table" loop, but these rows go to the two-column
                // popular-products grid.
                homeItemList1.add(
                    HomeItemData(
                        srNo,
                        productId,
                        barcode,
                        productCode,
                        productName,
                        mrp.toString(),
                        salePrice.toString(),
                        brand,
                        brandName,
                        discountAmt.toString(),
                        srNo2,
                        storeId,
                        img,
                        "",
                        bv,
                        bp
                    )
                )
            }

            // ✅ Loop through "Table2"
            for (i in 0 until table2.length()) {
                val item = table2.getJSONObject(i)
                val srNo = item.optInt("Sr_No")
                val productId = item.optInt("ProductId")
                val barcode = item.optString("Barcode")
                val productCode = item.optString("ProductCode")
                val productName = item.optString("ProductName")
                val mrp = item.optDouble("MRP")
                val salePrice = item.optDouble("SalePrice")
                val brand = item.optInt("Brand")
                val brandName = item.optString("BrandName")
                val discountAmt = item.optDouble("DiscountAmt")
                val srNo2 = item.optInt("SrNo")
                val storeId = item.optInt("StoreId")
                val img = item.optString("Img1")
                val bv = item.optDouble("BV")
                val bp = item.optDouble("BP")

                // Same mapping again; these rows feed the horizontal new-arrivals list.
                homeItemList2.add(
                    HomeItemData(
                        srNo,
                        productId,
                        barcode,
                        productCode,
                        productName,
                        mrp.toString(),
                        salePrice.toString(),
                        brand,
                        brandName,
                        discountAmt.toString(),
                        srNo2,
                        storeId,
                        img,
                        "",
                        bv,
                        bp
                    )
                )
            }

            // ✅ Setup RecyclerViews
            setupBestOfferList(homeItemList)
            setupPopularProducts(homeItemList1)
            setupNewArrivals(homeItemList2)

            // The overlay is hidden only after all three adapters are attached.
            LoadingOverlay.hideLoading(activity)

        } catch (e: JSONException) {
            // A malformed payload hides the overlay and only prints the stack trace; no dialog is
            // shown and the lists stay empty.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * When the server returned a body, its raw bytes are decoded with the platform default charset
     * and shown in a cancelable tag 4 dialog. The let block always yields a non-null value, so the
     * fallback message runs only when networkResponse or its data is null.
     */
    private fun handleProductListError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        // networkResponse is null on timeouts and connection failures
        error.networkResponse?.data?.let { errorBytes ->
            try {
                val errorBody = String(errorBytes, Charset.defaultCharset())
                showDialog(4, "Error", errorBody)
                Log.d("body1", errorBody)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } ?: showDialog(4, "Error", "Unable to reach the server. Please try again.")
    }

    /**
     * Posts to the GetBanner endpoint with a 20000 ms timeout and Volley's default retry count and
     * backoff. Failures only raise a toast and do not involve the loading overlay.
     */
    private fun loadBanner() {
        val url = ApiConfig.baseUrl() + "GetBanner"
        Log.d("BannerUrl", url)
        val stringReq = BannerRequest(
            url,
            this,
            Response.Listener<String> { response ->
                parseBanners(response)
            },
            Response.ErrorListener { error ->
                showVolleyError(error)
            })

        stringReq.retryPolicy = DefaultRetryPolicy(
            20000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )

        RequestQueueManager.getInstance(context)?.addToRequestQueue(stringReq)
    }

    /**
     * Unlike the product response, this payload has no status or "data" wrapper: rows are read
     * straight from a top-level "Table" array. Each row becomes an ImageSlider holding its id and
     * image URL, and a missing array means no slider is set up.
     */
    private fun parseBanners(jsonResponse: String) {
        sliderImageList = ArrayList()
        Log.d("MiddleBanner", jsonResponse)

        try {
            val rootObject = JSONObject(jsonResponse)
            val data = rootObject.getJSONArray("Table")

            for (i in 0 until data.length()) {
                val obj = data.getJSONObject(i)
                val bannerId = obj.optInt("MobileBannerId")
                val bannerUrl = obj.optString("MobileBanner")
                obj.optString("Remark")
                sliderImageList.add(
                    ImageSlider(
                        bannerId,
                        bannerUrl
                    )
                )
            }

            // The pager is configured only once every row has been added.
            setupImageSlider(sliderImageList, imgViewPager)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showVolleyError(error: VolleyError) {
        // The toast text comes from the VolleyError's own toString.
        Toast.makeText(context, "Error $error", Toast.LENGTH_SHORT).show()
    }

    private fun setupImageSlider(
        sliderImageList: ArrayList<ImageSlider>,
        imageSliderViewPager: ViewPager2
    ) {
        imageSliderViewPager.adapter =
            ImageSliderAdapter(context, sliderImageList, imageSliderViewPager, 3)

        // Turning off clipping lets neighbouring pages draw into the pager's padding, and
        // offscreenPageLimit 3 keeps up to three pages built on each side of the current one.
        imageSliderViewPager.clipToPadding = false
        imageSliderViewPager.clipChildren = false
        imageSliderViewPager.offscreenPageLimit = 3

        // ViewPager2's first child is its internal RecyclerView; disabling its overscroll removes
        // the edge glow when swiping past the ends.
        val recyclerView = imageSliderViewPager.getChildAt(0)
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

        val compositePageTransformer = CompositePageTransformer()
        // Adds a gap of 10 pixels between adjacent pages.
        compositePageTransformer.addTransformer(MarginPageTransformer(10))
        imageSliderViewPager.setPageTransformer(compositePageTransformer)

        // Every page selection, whether from a swipe or from advanceSlider, cancels the pending
        // step and posts a fresh one 3000 ms later. A manual swipe therefore restarts the wait
        // instead of stacking a second timer.
        imageSliderViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handler.removeCallbacks(sliderRunnable)
                handler.postDelayed(sliderRunnable, 3000)
            }
        })
    }

    /**
     * Best offers scroll horizontally, with nested scrolling off so the list does not take scroll
     * gestures from its parent.
     */
    private fun setupBestOfferList(homeItemList: ArrayList<HomeItemData>) {
        val bestOfferAdapter = HomeItemAdapter(context, homeItemList, 4)
        recyclerBestOffer.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerBestOffer.adapter = bestOfferAdapter
        recyclerBestOffer.isNestedScrollingEnabled = false
    }

    /**
     * Popular products use a two-column grid, and this is the only one of the three lists with
     * nested scrolling enabled.
     */
    private fun setupPopularProducts(homeItemList: ArrayList<HomeItemData>) {
        val popularAdapter = HomeItemAdapter(context, homeItemList, 5)
        recyclerPopularProduct.layoutManager =
            GridLayoutManager(context, 2)
        recyclerPopularProduct.adapter = popularAdapter
        recyclerPopularProduct.isNestedScrollingEnabled = true
    }

    private fun setupNewArrivals(homeItemList: ArrayList<HomeItemData>) {
        val newArrivalAdapter = HomeItemAdapter(context, homeItemList, 6)
        recyclerNewArrival.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerNewArrival.adapter = newArrivalAdapter
        recyclerNewArrival.isNestedScrollingEnabled = false
    }

    /**
     * Pads the view by the system bar insets and returns them unconsumed, so child views still
     * receive the same insets.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    /**
     * The whole item goes under "items", so HomeItemData must be Serializable or Parcelable for
     * this putExtra overload to compile. Its productId and the caller's tag are sent alongside it.
     */
    fun openProductDescription(homeItemData: HomeItemData, tag: Int) {
        val descIntent = Intent(context, ProductDescriptionActivity::class.java)
        descIntent.putExtra("items", homeItemData)
        descIntent.putExtra("ID", homeItemData.productId)
        descIntent.putExtra("tag", tag)
        startActivity(descIntent)
    }

    /**
     * A nested class that gets the activity passed in explicitly. Volley calls getParams and
     * getHeaders when it builds the request, so the member id and session headers are read at send
     * time, not when the request is created.
     */
    class BannerRequest(
        url: String,
        private val activity: M2cMainActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getParams(): MutableMap<String, String> {
            val params = HashMap<String, String>()
            // Sent as a form parameter in the POST body, stored as a string form of whatever
            // getMemberId returns.
            params["MemberId"] = PreferenceStore.getMemberId(activity.context).toString()
            return params
        }

        override fun getHeaders(): Map<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }
    }

    /**
     * Builds the same MemberId parameter and session headers as BannerRequest, for the product
     * list endpoint.
     */
    class ProductListRequest(
        url: String,
        private val activity: M2cMainActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(
        Request.Method.POST,
        url,
        listener,
        errorListener) {

        override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context).toString()
            return params
        }

        override fun getHeaders(): Map<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }
    }

    /**
     * With a press at 0 s and another at 1.5 s, the second press reaches super and the screen
     * closes. If the second press comes at 2.5 s, the flag has already been reset, so it only
     * shows the toast again and restarts the 2000 ms window.
     */
    override fun onBackPressed() {
        if (backPressedOnce) {
            super.onBackPressed()
            return
        }
        this.backPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        // Posts the reset to a new main-looper handler, separate from the slider handler that
        // onDestroy clears.
        android.os.Handler(Looper.getMainLooper()).postDelayed(
            { resetBackPressFlag() }, 2000
        )
    }

    /**
     * Views are compared by identity against the stored layouts, and a view that matches none of
     * the three does nothing. Home replaces this screen with MainActivity and finishes it, while
     * cart and history open on top of it.
     */
    override fun onClick(v: View?) {
        if (v == linearHome) {
            val intent = Intent(context, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else if (v == linearCart) {
            val intent = Intent(context, CartActivity::class.java)
            startActivity(intent)
        } else if (v == linearHistory) {
            val intent = Intent(context, OrderReceiveActivity::class.java)
            startActivity(intent)
        }
    }
}
