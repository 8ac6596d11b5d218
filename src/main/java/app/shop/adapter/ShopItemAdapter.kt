/*
 * Shows a category's products with image, name, brand, a struck-through list price, the selling
 * price and a discount badge, and opens item details when a card is tapped. The image address is
 * used exactly as stored on the item, with no base address added. The categoryId from construction
 * travels with the tapped item to CategoryItemsActivity.openItemDetails; hosts of any other type
 * ignore taps.
 */
package app.shop.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.CategoryItemsActivity
import com.lantetor.m2cbazaar.store.pojos.ShopItemData

class ShopItemAdapter(
    private val context: Context,
    private val items: ArrayList<ShopItemData>,
    private val categoryId: Int
) : RecyclerView.Adapter<ShopItemAdapter.ShopItemViewHolder>() {

    class ShopItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productImage: ImageView = itemView.findViewById(R.id.item_image)
        val productName: TextView = itemView.findViewById(R.id.item_name)
        val brandName: TextView = itemView.findViewById(R.id.brand_text)
        val fakePrice: TextView = itemView.findViewById(R.id.fake_price_text)
        val originalPrice: TextView = itemView.findViewById(R.id.original_price_text)
        val discountText: TextView = itemView.findViewById(R.id.discount_text)
        val cardLayout: ConstraintLayout = itemView.findViewById(R.id.card_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemViewHolder {
        return ShopItemViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.shop_item_details_layout, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ShopItemViewHolder, position: Int) {
        val item = items[position]
        val imageUrl = item.imageUrl

        // No placeholder or resizing is requested, unlike the home list's image loading.
        Glide.with(context).load(imageUrl).into(holder.productImage)

        holder.productName.text = item.name
        holder.brandName.text = item.brand

        holder.fakePrice.text =
            context.getString(R.string.price_rupee) + " " + item.fakeAmount
        // The strike-through flag is ORed in, so flags already set on the view are kept, and
        // repeating this on a recycled row changes nothing.
        holder.fakePrice.paintFlags =
            holder.fakePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        holder.originalPrice.text =
            context.getString(R.string.price_rupee) + " " + item.originalAmount

        // The discount is measured against fakeAmount and truncated: fakeAmount 1200 and
        // originalAmount 900 give (300 / 1200) * 100 = 25, shown as " 25%" over "OFF".
        holder.discountText.text =
            " " + (((item.fakeAmount.toDouble() - item.originalAmount.toDouble()) / item.fakeAmount.toDouble()) * 100).toInt() + "%" + "\n" + "OFF"

        holder.cardLayout.setOnClickListener { view ->
            onItemClick(item, view)
        }
    }

    private fun onItemClick(item: ShopItemData, view: View) {
        if (context is CategoryItemsActivity) {
            context.openItemDetails(item, categoryId)
        }
    }
}
