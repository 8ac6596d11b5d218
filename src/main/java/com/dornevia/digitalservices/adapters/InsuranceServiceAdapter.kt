/*
 * Binds a fixed list of insurance service models to image-and-label rows and passes each row tap
 * to the listener the host supplies. The view holder sets the text, the icon and the click handler
 * on every bind.
 */
package com.dornevia.digitalservices.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.pojos.InsuranceServiceItemModel
import app.ui.binding.ItemImageBinding

/**
 * Adapter for insurance services; each item shows the service icon and name.
 */
class InsuranceServiceAdapter(
    private val items: List<InsuranceServiceItemModel>,
    private val adapterListener: AdapterListener
) : RecyclerView.Adapter<InsuranceServiceAdapter.ItemViewHolder>() {

    interface AdapterListener {
        fun onItemClick(item: InsuranceServiceItemModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ItemViewHolder(private val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InsuranceServiceItemModel) {
            // orEmpty() turns a null nested name into blank text, so a recycled row never keeps
            // the previous item's label.
            binding.toastText.text = item.name.name.orEmpty()
            // The placeholder shows while the avatar loads and stays if loading fails, so the icon
            // never keeps a recycled row's image.
            Glide.with(binding.toastIcon.context)
                .load(item.avatar)
                .centerCrop()
                .placeholder(com.dornevia.digitalservices.R.drawable.placeholder)
                .error(com.dornevia.digitalservices.R.drawable.placeholder)
                .into(binding.toastIcon)
            // The listener is set again on every bind, so a recycled row reports the item now
            // bound to it rather than the one it first showed.
            binding.root.setOnClickListener { adapterListener.onItemClick(item) }
        }
    }
}
