/*
 * Renders CouponItem entries as cards with a title and an icon loaded through Glide, and passes
 * tapped items to a PackageClickListener. The list and listener can be reassigned only from inside
 * the adapter. setItems swaps the list and redraws every row, and click handling looks the item up
 * in whatever list is current at tap time.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import models.CouponItem
import app.ui.binding.CardItemBinding2
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

class PackageAdapter(
    val context: Context,
    packageList: ArrayList<CouponItem>,
    itemListener: PackageClickListener
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {

    var packageList: ArrayList<CouponItem> = packageList
        private set

    var itemListener: PackageClickListener = itemListener
        /**
         * Private set; nothing in the adapter reassigns it after construction.
         */
        private set

    fun setItems(list: ArrayList<CouponItem>) {
        this.packageList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val binding = CardItemBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PackageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    override fun getItemCount(): Int = packageList.size

    inner class PackageViewHolder(private val binding: CardItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view: View? ->
                onItemClicked(
                    view
                )
            }
        }

        private fun onItemClicked(view: View?) {
            // Skip taps that arrive while the holder has no valid position, for example after its
            // item was removed.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemListener.onItemClick(packageList[position])
            }
        }

        fun bind(keyValue: CouponItem) {
            // Declared as var so the report suffix can be appended below.
            var title = keyValue.title
            val iconResId = keyValue.icon

            // Items with id 7 or 8 get a "Report" line under the title
            if (keyValue.id == 7 || keyValue.id == 8) {
                // For example, title Fuel on an item with id 7 becomes Fuel, a newline and Report,
                // shown on two lines.
                title = "$title\nReport"
            }

            binding.titleView.text = title

            // Load icon using Glide
            Glide.with(context)
                .load(iconResId)
                .placeholder(R.drawable.ic_predictix)
                .into(binding.iconView)
        }
    }

    interface PackageClickListener {
        fun onItemClick(item: CouponItem)
    }
}
