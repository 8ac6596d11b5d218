/*
 * Lists premium services as an image with a caption and reports the tapped item to a listener.
 * setItems swaps in a whole new list and triggers a full refresh. Each bind loads the avatar
 * through Glide and attaches a new click listener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemImageBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.PremiumServiceItemModel

class PremiumServiceAdapter(
    private val context: Context,
    private var items: List<PremiumServiceItemModel>,
    private val listener: OnPremiumServiceClickListener
) : RecyclerView.Adapter<PremiumServiceAdapter.PremiumServiceViewHolder>() {

    interface OnPremiumServiceClickListener {
        fun onItemClick(item: PremiumServiceItemModel)
    }

    inner class PremiumServiceViewHolder(private val binding: ItemImageBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PremiumServiceItemModel) {
            // A missing name or label sets an empty caption, so a recycled view never keeps the
            // previous item's text.
            binding.toastText.text = item.name?.label ?: ""
            // The service placeholder fills the image while the avatar loads and stays there if
            // the load fails.
            Glide.with(binding.toastIcon.context)
                .load(item.avatar)
                .centerCrop()
                .placeholder(R.drawable.service_placeholder)
                .error(R.drawable.service_placeholder)
                .into(binding.toastIcon)

            // The listener is set again on each bind, so a recycled view reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                listener.onItemClick(item)
            }
        }
    }

    fun setItems(newList: List<PremiumServiceItemModel>) {
        items = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumServiceViewHolder {
        val binding = ItemImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PremiumServiceViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PremiumServiceViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
