/*
 * Shows a list of CouponItem entries as cards, each with a label and a Glide-loaded icon, and
 * reports taps to a DashboardClickListener. The adapter owns the current list, and view holders
 * read it both when binding and when clicked. Replacing it through setItems therefore also changes
 * which item a later click resolves to.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import models.CouponItem
import app.ui.binding.CardItemBinding10
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

class DashboardAdapter(
    val mContext: Context,
    packageList: ArrayList<CouponItem>,
    val dashboardItem: DashboardClickListener
) : RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder>() {

    /**
     * Writable only inside the adapter, so setItems is the one way to swap the list.
     */
    var packageList: ArrayList<CouponItem> = packageList
        private set

    fun setItems(list: ArrayList<CouponItem>) {
        this.packageList = list
        // Redraws every row, since no finer change information is kept.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val binding = CardItemBinding10.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DashboardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    override fun getItemCount(): Int = packageList.size

    inner class DashboardViewHolder(private val binding: CardItemBinding10) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view: View? ->
                onItemClicked(
                    view
                )
            }
        }

        private fun onItemClicked(view: View?) {
            // NO_POSITION comes back when the holder is not tied to a data position, for example
            // after its item was removed; such clicks are dropped.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                dashboardItem.onItemClick(packageList[position])
            }
        }

        fun bind(keyValue: CouponItem) {
            val title = keyValue.label
            val iconResId = keyValue.icon

            binding.textView.text = title

            Glide.with(mContext)
                .load(iconResId)
                .placeholder(R.drawable.ic_predictix)
                .into(binding.imageView)
        }
    }

    interface DashboardClickListener {
        fun onItemClick(item: CouponItem)
    }
}
