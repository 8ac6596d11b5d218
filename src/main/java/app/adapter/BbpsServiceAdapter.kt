/*
 * Renders service items as rows of label and Glide-loaded avatar and hands a tapped item to the
 * BbpsServiceItemClickListener. The list can be swapped through updateItems, after which every row
 * is rebound from the new list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.BbpsServiceItemModel

class BbpsServiceAdapter(
    val context: Context,
    private var list: ArrayList<BbpsServiceItemModel>,
    val onItemClickListener: BbpsServiceItemClickListener
) : RecyclerView.Adapter<BbpsServiceAdapter.BbpsServiceViewHolder>() {

    interface BbpsServiceItemClickListener {
        fun onItemClick(item: BbpsServiceItemModel)
    }

    /**
     * ViewHolder class for holding item views.
     */
    inner class BbpsServiceViewHolder(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BbpsServiceItemModel) {
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows, not one it showed before.
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item) }
            binding.textView.text = item.name.label

            // Glide shows the logo drawable until the avatar loads, and loading into the same
            // ImageView drops that view's earlier request when the row is recycled.
            Glide.with(context)
                .load(item.avatar)
                .placeholder(R.drawable.logo)
                .into(binding.imageView)
        }
    }

    /**
     * Inflates layout and returns ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BbpsServiceViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BbpsServiceViewHolder(binding)
    }

    /**
     * Returns item count.
     */
    override fun getItemCount(): Int = list.size

    /**
     * Binds data to the view.
     */
    override fun onBindViewHolder(holder: BbpsServiceViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Updates the item list and notifies adapter.
     */
    fun updateItems(itemList: ArrayList<BbpsServiceItemModel>) {
        // The caller's list is kept by reference, and notifyDataSetChanged redraws all rows
        // because no per-item difference is computed.
        this.list = itemList
        notifyDataSetChanged()
    }
}
