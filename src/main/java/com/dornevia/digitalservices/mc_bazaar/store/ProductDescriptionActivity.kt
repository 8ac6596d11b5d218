/*
 * Shows one product fetched from the API and lets the user pick a quantity and add it to the cart.
 * onCreate inflates the binding, hides four extra panels, wires the click handlers and reads the
 * "tag" and "ID" extras before calling loadProductDetails. That call parses the first row of
 * data.Table with Gson into product and passes it to bindProduct, which fills the views and stores
 * salePrice. updateQuantity depends on salePrice, and addToCart returns early while product is
 * null, so both need the details load to finish first. Failures end in a toast or in showDialog,
 * which also hides the loading overlay.
 */
package com.dornevia.digitalservices.mc_bazaar.store

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.ApiConfig
import app.api.RetrofitClient
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.fragments.ImagePopupFragment
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CartActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.ProductDescriptionData
import databinding.ActivityProductDescriptionBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ProductDescriptionActivity : AppCompatActivity() {
    lateinit var binding: ActivityProductDescriptionBinding
    private var tag = 0
    /**
     * Stays 0 when the "ID" extra is missing, and 0 is still sent to loadProductDetails.
     */
    private var productId = 0
    /**
     * Null until loadProductDetails parses a row; addToCart and onImageClicked both read it.
     */
    private var product: ProductDescriptionData? = null
    lateinit var layout: RelativeLayout

    // Both resolve lazily to this activity
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    /**
     * Starts at 1, and updateQuantity never lets it drop below 1.
     */
    private var quantity = 1
    /**
     * Unit price set by bindProduct; it stays 0.0 until details load, so any total computed before
     * then is 0.0.
     */
    private var salePrice = 0.00
    /**
     * Looked up by id in onCreate rather than through binding; its text is the quantity string
     * sent to the server.
     */
    lateinit var tvItemCount: TextView

    /*      ADD TO CART      */
    private fun addToCart() {
        if (product == null) return
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getApiService()
                // Only the first element of the "data" array is read; the quantity sent is the
                // text of tvItemCount, which updateQuantity keeps equal to quantity. Nothing is
                // sent before details load.
                val response = service.addItemToCart(
                    PreferenceStore.getMemberId(context).toString(),
                    product?.ProductId.toString(),
                    tvItemCount.text.toString(),
                    product?.StoreId.toString(),
                    product?.SrNo.toString()
                )
                if (response.isSuccessful) {
                    // A null body becomes an empty string, which takes the "no details found"
                    // branch.
                    val responseBody = response.body()?.string() ?: ""
                    if (responseBody.isNotEmpty()) {
                        Log.d("addCart", responseBody)
                        // JSONObject throws on a body that is not a JSON object; the catch below
                        // turns that into a toast.
                        val jsonObj = JSONObject(responseBody)
                        val status = jsonObj.optString("status")
                        val message = jsonObj.optString("Message")
                        val code = jsonObj.optString("Code")
                        // Code is compared as text; optString turns a numeric 200 into "200" as
                        // well, so either form matches.
                        if (code == "200") {
                            val jsonData = jsonObj.optString("data")
                            // The "data" value is read as a string and parsed again, so it must
                            // hold a JSON array; getJSONObject(0) throws on an empty array and
                            // lands in the catch.
                            val jsonArray = JSONArray(jsonData)
                            val obj = jsonArray.getJSONObject(0)
                            val msg= obj.optString("Msg")
                            // CartActivity is started and this screen finished; the message is
                            // shown as a toast so it stays visible over the cart screen.
                            startActivity(Intent(context, CartActivity::class.java))
                            finish()
                            ToastHelper.showAppToast(msg)
                        } else showDialog(status, message, onPositiveClick = {})
                    } else ToastHelper.showAppToast("no details found")
                } else ToastHelper.showAppToast(response.message())
            } catch (e: Exception) {
                // When the exception has no message, toString on the null yields the text "null".
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /*      GET PRODUCT DETAILS      */
    private fun loadProductDetails(productId: String) {
        lifecycleScope.launch {
            try {
                val service = RetrofitClient.getApiService()
                val response = service.getProductDetails(PreferenceStore.getMemberId(context), productId)
                if (response.isSuccessful) {
                    val responseBody = response.body()?.string() ?: ""
                    if (responseBody.isNotEmpty()) {
                        val gson = Gson()
                        val jsonObj = JSONObject(responseBody)
                        val code = jsonObj.optString("Code")
                        if (code == "200") {
                            val jsonData = jsonObj.optString("data")
                            // Here "data" holds an object whose "Table" array carries the rows;
                            // only the first row is used, and an empty table opens the "Required"
                            // dialog.
                            val jsonArray = JSONObject(jsonData).getJSONArray("Table")
                            if (jsonArray.length() > 0) {
                                val obj = jsonArray.getJSONObject(0)
                                // Gson fills ProductDescriptionData by matching the row's JSON
                                // keys to its property names.
                                product = gson.fromJson(obj.toString(), ProductDescriptionData::class.java)
                                bindProduct(product as ProductDescriptionData)
                            } else showDialog("Required", "No details found...!")
                        } else {
                            val status = jsonObj.optString("status")
                            val message = jsonObj.optString("message")
                            showDialog(status, message)
                        }
                    } else ToastHelper.showAppToast("no details found")
                } else ToastHelper.showAppToast(response.message())
            } catch (e: Exception) {
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Hides the loading overlay before building the dialog so the dialog is not shown beneath it.
     * The negative button is added only when negativeButtonText is non-null, so with the defaults,
     * as loadProductDetails uses them, there is a single "Ok" button that just dismisses. Each
     * callback runs before its dialog is dismissed.
     */
    private fun showDialog(
        title: String,
        message: String,
        positiveButtonText: String = "Ok",
        negativeButtonText: String? = null,
        onPositiveClick: (() -> Unit)? = null,
        onNegativeClick: (() -> Unit)? = null
    ) {
        LoadingOverlay.hideLoading(activity)
        MaterialDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setAnimation(R.raw.buy)
            .setPositiveButton(positiveButtonText, R.drawable.orangeminirect) { dialog, _ ->
                onPositiveClick?.invoke()
                dialog.dismiss()
            }
            .apply { negativeButtonText?.let { setNegativeButton(it, R.drawable.whiteminirect) { dialog, _ ->
                onNegativeClick?.invoke()
                dialog.dismiss()
            }}}
            .build()
            .show()
    }

    /*      ON CLICK LISTENERS      */
    private fun onBackClicked(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onCartClicked(view: View) {
        startActivity(Intent(context, CartActivity::class.java))
    }

    private fun onAddToCartClicked(view: View) {
        addToCart()
    }

    private fun onBuyNowClicked(view: View) {
        // Buy Now does the same as Add to Cart; on success both open CartActivity and finish this
        // screen.
        addToCart()
    }

    private fun onDecrementClicked(view: View) {
        updateQuantity(false)
    }

    private fun onIncrementClicked(view: View) {
        updateQuantity(true)
    }

    private fun onImageClicked(view: View) {
        // The raw ProductImage path is passed without the ApiConfig.baseUrl prefix that
        // bindProduct adds; a null value becomes the text "null".
        val image = product?.ProductImage.toString()
        ImagePopupFragment.newInstance(image).show(supportFragmentManager, "ImagePopupFragment")
    }

    private fun updateQuantity(isAdd: Boolean) {
        // Blocks decrementing below 1 and shows a short toast instead.
        if (!isAdd && quantity == 1) {
            Toast.makeText(context, "Item cant be 0", Toast.LENGTH_SHORT).show()
            return
        }
        quantity = if (isAdd) quantity + 1 else quantity - 1
        // tvSalePrice shows the line total here but the unit price after bindProduct. Example:
        // salePrice 250.0 and quantity going from 1 to 2 gives 500.0, shown as "₹500.0".
        val itemPrice = quantity * salePrice
        tvItemCount.text = quantity.toString()
        binding.tvSalePrice.text = "\u20b9" + itemPrice
    }

    /**
     * A flag of 1 gives the plain rupee icon and txt_1 colour; any other value gives the
     * struck-through icon and mainRed.
     */
    private fun applyWalletStyle(isApplicable: Int, imageView: ImageView, textView: TextView, label: String) {
        val icon = if (isApplicable == 1) R.drawable.ic_rupees_alt else R.drawable.strike_theroughrupees
        val color = if (isApplicable == 1) R.color.txt_1 else R.color.mainRed
        imageView.setImageDrawable(ContextCompat.getDrawable(context, icon))
        textView.text = label
        textView.setTextColor(ContextCompat.getColor(context, color))
    }

    private fun bindProduct(items: ProductDescriptionData) = with(binding) {
        // bindProduct runs inside loadProductDetails' try, so any exception here, such as a failed
        // number conversion, ends in that catch's toast.
        val mrpPrice = items.MRP.toDouble()
        salePrice = items.SalePrice.toDouble()
        tvSalePrice.text = getString(R.string.Rs) +" "+ salePrice.toString()
        tvProductName.text = items.ProductName
        tvProductCode.text = items.ProductCode
        // Discount is MRP minus sale price, for example 500.0 − 420.0 shown as "80.0"; the Double
        // formatting always shows at least one decimal.
        tvDiscount.text = "Discount : "+getString(R.string.Rs)+" "+ (mrpPrice - salePrice).toString()
        tvMrp.text = "MRP : "+getString(R.string.Rs)+" "+ mrpPrice.toString()
        // DP shows the same sale price as tvSalePrice.
        tvDp.text = "DP : "+getString(R.string.Rs)+" "+salePrice.toString()
        tvBonusPoint.text = "Bonus Point : "+ items.BP
        tvBv.text = "BV : "+items.BV
        tvDescription.text = items.Desc
        tvProductDetail.text = items.Prodetail
        // The image URL is the base URL joined to the relative path from the row; the placeholder
        // shows until it loads or if loading fails.
        Glide.with(context).load(ApiConfig.baseUrl + items.ProductImage)
            .placeholder(R.drawable.default_product)
            .into(imgProduct)

        // Each wallet flag is nullable; a null flag leaves that icon and label as the layout
        // defines them.
        items.IsProductWalletApplicable?.let {
            applyWalletStyle(it.toInt(), imgProductWallet, tvProductWallet, "Product Wallet")
        }
        items.IsPurchaseWalletApplicable?.let {
            applyWalletStyle(it.toInt(), imgPurchaseWallet, tvPurchaseWallet, "Purchase Wallet")
        }
        items.IsCashbackWalletApplicable?.let {
            applyWalletStyle(it.toInt(), imgCashbackWallet, tvCashbackWallet, "Cashback Wallet")
        }
        items.IsRedeemWalletApplicable?.let {
            applyWalletStyle(it.toInt(), imgRedeemWallet, tvRedeemWallet, "Redeem Wallet")
        }
    }

    /*      ON CREATE      */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The quantity view is fetched by id even though the binding is already inflated.
        tvItemCount = findViewById(R.id.item_count)
        binding.imgBack.setOnClickListener { onBackClicked(it) }
        layout= findViewById(R.id.snackbar_layout)
        binding.btnCart.setOnClickListener { onCartClicked(it) }
        // The four extra panels are hidden whatever the product data turns out to be.
        binding.extraDetailsView.visibility = View.GONE
        binding.extraOptionsView.visibility = View.GONE
        binding.extraPanelView.visibility = View.GONE
        binding.extraActionsView.visibility = View.GONE
        binding.btnAddToCart.setOnClickListener { onAddToCartClicked(it) }
        binding.btnBuyNow.setOnClickListener { onBuyNowClicked(it) }
        intent.extras?.let {
            tag = it.getInt("tag")
            productId = it.getInt("ID", 0)
            Log.d("ITEM_ID", productId.toString())
        }
        // The request starts before the quantity and image listeners below are attached; a missing
        // extra sends "0".
        loadProductDetails(productId.toString())
        binding.imgDecrement.setOnClickListener { onDecrementClicked(it) }
        binding.imgIncrement.setOnClickListener { onIncrementClicked(it) }
        binding.imgProduct.setOnClickListener { onImageClicked(it) }
    }
}
