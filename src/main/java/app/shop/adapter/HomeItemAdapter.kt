/*
 * Shows home-screen products with an image fetched relative to the API base address, price lines,
 * bonus values and a computed discount badge. Tapping a card opens that product's details. Views
 * come from two sources on the same root: the generated ProfileDetailsBinding supplies the MRP,
 * DP, BV and bonus text fields, and findViewById supplies the image, names, badge and card. The
 * value given at construction is passed unchanged to openProductDescription, which runs only when
 * the context is an M2cMainActivity.
 */
package app.shop.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.binding.ProfileDetailsBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.HomeItemData

class HomeItemAdapter(
    private val context: Context,
    private val items: ArrayList<HomeItemData>,
    private val value: Int
) : RecyclerView.Adapter<HomeItemAdapter.HomeItemViewHolder>() {

    /**
     * Keeps the binding so onBindViewHolder can reach its generated fields, and also caches the
     * other views found by id under the binding's root.
     */
    class HomeItemViewHolder(val binding: ProfileDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val productImage: ImageView = itemView.findViewById(R.id.item_image)
        val productName: TextView = itemView.findViewById(R.id.item_name)
        val brandName: TextView = itemView.findViewById(R.id.brand_text)
        val discountText: TextView = itemView.findViewById(R.id.discount_text)
        val cardLayout: ConstraintLayout = itemView.findViewById(R.id.card_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val binding =
            ProfileDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HomeItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        val item = items[position]
        // productImage is appended directly to the base address, with no separator added here.
        val imageUrl = ApiConfig.getBaseUrl() + item.productImage

        // Glide scales the image to 100 by 100 pixels and shows the loading drawable until the
        // image arrives.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.img_loading)
            .override(100, 100)
            .into(holder.productImage)

        Log.d("IMAGEURLPRINT", imageUrl)

        holder.productName.text = item.productName
        holder.brandName.text = item.brandName

        holder.binding.priceText.text =
            "MRP : " + context.getString(R.string.price_rupee) + " " + item.mrp
        holder.binding.detailText.text =
            "DP : " + context.getString(R.string.price_rupee) + " " + item.salePrice
        holder.binding.dateText.text = "BV : " + item.bv
        holder.binding.subtitleText.text = "Bonus Point : " + item.bp

        // The badge shows the percentage off MRP, truncated toward zero: mrp 500 and salePrice 425
        // give (75 / 500) * 100 = 15, shown as " 15%" with "OFF" on a second line.
        holder.discountText.text =
            " " + (((item.mrp.toDouble() - item.salePrice.toDouble()) / item.mrp.toDouble()) * 100).toInt() + "%" + "\n" + "OFF"

        holder.cardLayout.setOnClickListener { view ->
            onHomeItemClick(item, view)
        }
    }

    private fun onHomeItemClick(item: HomeItemData, view: View) {
        if (context is M2cMainActivity) {
            context.openProductDescription(item, value)
        }
    }
}
