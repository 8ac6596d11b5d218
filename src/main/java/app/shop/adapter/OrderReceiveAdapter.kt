/*
 * Lists received orders as card rows. Each bind copies one OrderReceiveData into six text views of
 * CardRowBinding and sets a listener that captures that order. A tap therefore passes the order
 * bound at that time to the host.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderReceiveActivity
import com.lantetor.m2cbazaar.store.pojos.OrderReceiveData

/**
 * Order rows. A tap opens the order's items only when the host is OrderReceiveActivity, with
 * viewType forwarded.
 */
class OrderReceiveAdapter(
    private val context: Context,
    private val orders: ArrayList<OrderReceiveData>,
    private val viewType: Int
) : RecyclerView.Adapter<OrderReceiveAdapter.OrderViewHolder>() {

    class OrderViewHolder(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(CardRowBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.binding.title.text = order.saleNo
        holder.binding.subtitle.text = order.orderDate
        // The amount reads as the rupee_symbol string, a space and netAmount. A netAmount of 1200
        // shows as that symbol followed by " 1200".
        holder.binding.amount.text = "${context.getString(R.string.rupee_symbol)} ${order.netAmount}"
        // A noOfProduct of 4 shows as "Items : 4".
        holder.binding.detail.text = "Items : ${order.noOfProduct}"
        holder.binding.status.text = order.status
        holder.binding.footer.text = order.payStatus
        // Each bind sets a new listener, which replaces the one left on a recycled holder, so a
        // tap matches the order last bound to that row.
        holder.binding.root.setOnClickListener {
            if (context is OrderReceiveActivity) {
                // viewType is the constructor property, not the view type RecyclerView passes to
                // onCreateViewHolder.
                context.openPurchaseOrder(order, viewType)
            }
        }
    }
}
