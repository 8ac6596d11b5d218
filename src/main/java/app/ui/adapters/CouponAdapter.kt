/*
 * Shows a list of CouponItem entries in a RecyclerView, one card per item with the item's name as
 * text and its iconRes loaded into an image by Glide. onCreateViewHolder inflates a card, and
 * onBindViewHolder fills it from packageList by position. A tap on the card looks up the current
 * item in the same list and hands it to itemListener. updateData swaps packageList and asks for a
 * full rebind, so later binds and taps read the new list.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import models.CouponItem
import app.ui.binding.CardItemBinding10
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R

class CouponAdapter(
    val context: Context,
    var packageList: ArrayList<CouponItem>,
    var itemListener: OnCouponClickListener
) : RecyclerView.Adapter<CouponAdapter.CouponViewHolder>() {

    interface OnCouponClickListener {
        fun onCouponClick(couponItem: CouponItem)
    }

    inner class CouponViewHolder(private val binding: CardItemBinding10) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder, at creation, and reads the position at tap
            // time, so a recycled holder reports whichever item it currently shows.
            binding.root.setOnClickListener { handleClick() }
        }

        private fun handleClick() {
            val position = adapterPosition
            // NO_POSITION (-1) appears when the holder is no longer tied to an adapter position;
            // skipping it keeps the list from being indexed with -1.
            if (position != RecyclerView.NO_POSITION) {
                val item = packageList[position]
                itemListener.onCouponClick(item)
            }
        }

        fun bind(keyValue: CouponItem) {
            val imgTitle = keyValue.name
            val imgIcon = keyValue.iconRes

            binding.textView.text = imgTitle

            Glide.with(context).load(imgIcon).placeholder(R.drawable.img1).into(binding.imageView)
        }
    }

    override fun getItemCount(): Int = packageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = CardItemBinding10.inflate(LayoutInflater.from(parent.context), parent, false)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    // Method to update the data in adapter
    fun updateData(list: ArrayList<CouponItem>) {
        packageList = list
        notifyDataSetChanged()
    }
}
