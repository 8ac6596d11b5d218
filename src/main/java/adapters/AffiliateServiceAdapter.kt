package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.AffiliateServiceItemModels

/**
 * Grid of affiliate offers (logo and name); a tap hands the offer and its position to the
 * listener.
 */
class AffiliateServiceAdapter(
    private val context: Context,
    private val items: List<AffiliateServiceItemModels>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<AffiliateServiceAdapter.ItemViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: AffiliateServiceItemModels, position: Int)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.serviceIcon)
        val nameView: TextView = itemView.findViewById(R.id.serviceName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.service_grid_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        Glide.with(context).load(item.avatar).placeholder(R.drawable.other_service_placeholder).into(holder.iconView)
        holder.itemView.setOnClickListener { listener.onItemClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
