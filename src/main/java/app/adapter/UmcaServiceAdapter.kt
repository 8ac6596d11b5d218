/*
 * Shows service items as image tiles with a label and hands a tapped item to the
 * UmcaItemClickListener; updateItems swaps in a new list and rebinds all tiles.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemImageBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.UmcaServiceItemModel

class UmcaServiceAdapter(
    private val context: Context,
    private var list: List<UmcaServiceItemModel>,
    private val onItemClickListener: UmcaItemClickListener
) : RecyclerView.Adapter<UmcaServiceAdapter.UmcaViewHolder>() {

    interface UmcaItemClickListener {
        fun onItemClick(item: UmcaServiceItemModel)
    }

    inner class UmcaViewHolder(private val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UmcaServiceItemModel) {
            binding.toastText.text = item.name.label
            // The image is center-cropped to fill the view, and the logo drawable is shown both
            // while loading and when the load fails, so a missing or broken avatar still leaves a
            // logo.
            Glide.with(binding.toastIcon.context).load((item.avatar)).centerCrop().placeholder(R.drawable.logo).error(R.drawable.logo).into(binding.toastIcon)
            // Set on each bind so a recycled tile reports its current item.
            binding.root.setOnClickListener {
                onItemClickListener.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UmcaViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UmcaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UmcaViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    fun updateItems(newList: List<UmcaServiceItemModel>) {
        list = newList
        notifyDataSetChanged()
    }
}
