/*
 * Shows the items of one purchase order as card rows. Each bind copies one OrderHistoryData into
 * five text views of CardRowBinding. It also sets a click listener that captures that row's item,
 * so a tap hands back the data bound at that moment instead of reading the list again.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.PurchaseOrderHistoryActivity
import com.lantetor.m2cbazaar.store.pojos.OrderHistoryData

/**
 * The items of one order. A tap reaches the host only when it is PurchaseOrderHistoryActivity,
 * with viewType forwarded.
 */
class OrderHistoryAdapter(
    private val context: Context,
    private val items: ArrayList<OrderHistoryData>,
    private val viewType: Int
) : RecyclerView.Adapter<OrderHistoryAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(CardRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // Both amounts read as the rupee_symbol string, a space, then the value. A saleAmount of
        // 250 shows as that symbol followed by " 250", and qty 3 shows as "Qty : 3".
        val rupee = context.getString(R.string.rupee_symbol)
        holder.binding.title.text = item.productName
        holder.binding.subtitle.text = item.productCode
        holder.binding.detail.text = "Qty : ${item.qty}"
        // The view named status carries the sale amount, and the view named amount carries the net
        // amount.
        holder.binding.status.text = "$rupee ${item.saleAmount}"
        holder.binding.amount.text = "$rupee ${item.netAmount}"
        holder.binding.root.setOnClickListener {
            // The smart cast works because context is a val. Any other host, including a wrapper
            // around the activity, makes the tap do nothing.
            if (context is PurchaseOrderHistoryActivity) {
                // viewType here is the constructor property, because onBindViewHolder has no
                // parameter of that name.
                context.onShopItemClick(item, viewType)
            }
        }
    }
}
