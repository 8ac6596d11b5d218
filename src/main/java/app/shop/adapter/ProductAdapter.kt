/*
 * Renders products into rows built from ProfileDetailsBinding, using that layout's text fields for
 * name, MRP, sale price, discount, BV and bonus points. Unlike the other adapters, it sends taps
 * to the OnItemClickListener passed in, not to a specific activity type.
 */
package app.shop.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.binding.ProfileDetailsBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.models.AllProductModel

class ProductAdapter(
    private val context: Context,
    private val items: ArrayList<AllProductModel>,
    private var viewType: Int,
    private var listener: OnItemClickListener
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(product: AllProductModel)
    }

    /**
     * Holds the generated binding, so bindProduct reaches the row's views through it without
     * findViewById.
     */
    class ProductViewHolder(val binding: ProfileDetailsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProfileDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        bindProduct(holder, position)
    }

    private fun bindProduct(holder: ProductViewHolder, position: Int) {
        val product = items[position]
        val imageUrl = ApiConfig.getImageBaseUrl() + product.Img1
        // Img1 is appended to the image base URL, and Glide is asked for a 100 by 100 pixel image
        // for the avatar view.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.image_placeholder)
            .override(100, 100)
            .into(holder.binding.avatarImage)
        Log.d("IMAGEURLPRINT",imageUrl)
        holder.binding.statusText.text = product.ProductName
        // INVISIBLE hides the time field but keeps its space, so the row layout does not shift.
        holder.binding.timeText.visibility = View.INVISIBLE
        val mrp = "${context.getString(R.string.rupee_symbol)} ${product.MRP}"
        holder.binding.priceText.text = mrp
        val salePrice = "${context.getString(R.string.rupee_symbol)} ${product.SalePrice}"
        holder.binding.detailText.text = salePrice
        
        // The discount is the percentage saved off MRP. MRP 500.0 and SalePrice 400.0 give 100 /
        // 500 * 100 = 20, shown as " 20%" above "OFF". toInt truncates toward zero, so 19.9 shows
        // as 19.
        val discount = ((product.MRP - product.SalePrice) / product.MRP * 100).toInt()
        val discountText = " $discount%\nOFF"
        holder.binding.titleText.text = discountText
        
        val bv = "BV : ${product.BV}"
        val bp = "Bonus Point : ${product.BP}"
        holder.binding.dateText.text = bv
        holder.binding.subtitleText.text = bp

        holder.binding.contentLayout.setOnClickListener {
            onProductClicked(product, it)
        }
    }

    /**
     * Forwards the product to the listener on every tap, whatever the context is; the clicked view
     * is not used.
     */
    private fun onProductClicked(product: AllProductModel, view: View) {
        listener.onItemClick(product)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
