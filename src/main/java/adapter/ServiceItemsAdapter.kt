package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.GeneralServiceItemModels

/**
 * Grid of the services of one category (logo and name); a tap hands the service to the listener.
 * key and image are the launching screen's extras, kept as given.
 */
class ServiceItemsAdapter(
    private var items: List<GeneralServiceItemModels>,
    private val listener: ItemClickListener,
    private val key: Int,
    private val image: Int
) : RecyclerView.Adapter<ServiceItemsAdapter.ItemViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: GeneralServiceItemModels)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.serviceIcon)
        val nameView: TextView = itemView.findViewById(R.id.serviceName)
    }

    fun setItems(newItems: List<GeneralServiceItemModels>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.service_grid_item, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.name
        Glide.with(holder.itemView).load(item.avatar).placeholder(R.drawable.other_service_placeholder).into(holder.iconView)
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size
}
