/*
 * Shows PackageItem entries as cards holding a title and an icon, and reports taps through
 * OnPackageClickListener. Each holder sets its click handler once at creation. When a tap happens,
 * it looks up the tapped item in packageList by its adapter position and skips taps where the
 * position is NO_POSITION. bind picks the icon from the item's type code rather than from a
 * resource field, and Glide loads that drawable with a placeholder. updateData only swaps the list
 * reference, so views already bound keep their content until something else triggers a rebind.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.PackageItem
import app.ui.binding.CardItemBinding9
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

class PackageAdapter(
    val context: Context,
    var packageList: ArrayList<PackageItem>,
    var itemListener: OnPackageClickListener
) : RecyclerView.Adapter<PackageAdapter.PackageViewHolder>() {
    interface OnPackageClickListener {
        fun onPackageClick(packageItem: PackageItem)
    }

    inner class PackageViewHolder(private val binding: CardItemBinding9) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { handleClick() }
        }

        private fun handleClick() {
            // The position is read at tap time, not bind time, so the item matches what the holder
            // shows after recycling.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = packageList[position]
                itemListener.onPackageClick(item)
            }
        }

        fun bind(keyValue: PackageItem) {
            val title = keyValue.name
            val subtitle = keyValue.description
            val iconRes = keyValue.type
            // Type codes 1 to 4 each pick a fixed drawable; any other value, for example 0 or 7,
            // falls back to img_placeholder, the same drawable Glide shows while loading.
            val finalIconRes = when (iconRes) {
                1 -> R.drawable.home_matrix_income
                2 -> R.drawable.home_binary_income
                3 -> R.drawable.home_cashcoupon
                4 -> R.drawable.gen_royalty_icon
                else -> R.drawable.img_placeholder
            }


            binding.titleText.text = title


            Glide.with(context)
                .load(finalIconRes)
                .placeholder(R.drawable.img_placeholder)
                .into(binding.iconImage)


        }
    }

    override fun getItemCount(): Int = packageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val binding = CardItemBinding9.inflate(LayoutInflater.from(parent.context), parent, false)
        return PackageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    // Replaces the list without refreshing the view
    fun updateData(list: ArrayList<PackageItem>) {
        packageList = list
    }
}
