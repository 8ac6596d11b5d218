/*
 * Shows store services as tiles with an icon and a label, and reports taps to a listener the
 * caller supplies. Each bind sets the tile's click handler, its label and its circular icon.
 * updateList swaps in a new list and redraws every row, because it does not work out which items
 * changed.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageTextItemBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.StoreServiceItemModel

class StoreServiceAdapter(
    private val context: Context,
    private var items: ArrayList<StoreServiceItemModel>,
    private val listener: StoreServiceClickListener
) : RecyclerView.Adapter<StoreServiceAdapter.StoreServiceViewHolder>() {

    inner class StoreServiceViewHolder(private val binding: ImageTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: StoreServiceItemModel) {
            // The listener is set again on each bind, so a recycled tile reports the item it shows
            // now, not the one it was created for.
            binding.root.setOnClickListener { onItemClicked(item, it) }
            binding.labelText.apply {
                text = item.name.label
                isSelected = true  // enables marquee
            }

            // The same category drawable is both the placeholder and the error image, so an avatar
            // that is missing or fails to load still shows an icon.
            Glide.with(context)
                .load(item.avatar)
                .circleCrop()
                .placeholder(R.drawable.outline_category_24)
                .error(R.drawable.outline_category_24)
                .into(binding.iconImage)
        }

        private fun onItemClicked(item: StoreServiceItemModel, view: View) {
            listener.onItemClick(item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreServiceViewHolder {
        val binding = ImageTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreServiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only the reference is replaced, so the adapter shares newList with the caller.
     */
    fun updateList(newList: ArrayList<StoreServiceItemModel>) {
        items = newList
        notifyDataSetChanged()
    }

    interface StoreServiceClickListener {
        fun onItemClick(item: StoreServiceItemModel)
    }
}
