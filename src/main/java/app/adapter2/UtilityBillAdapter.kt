/*
 * Lists UtilityBillData billers in cardview_bills rows, each with an icon and the biller name, and
 * passes taps on the name to OnUtilityBillClickListener. The icon is chosen by the item's itemId
 * from iconMap, a fixed table covering ids 1 to 12, and Glide loads it into the row's ImageView.
 * Any id missing from the table falls back to user_avatar.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.UtilityBillData

class UtilityBillAdapter(
    private val context: Context,
    private val items: ArrayList<UtilityBillData>,
    private val listener: OnUtilityBillClickListener
) : RecyclerView.Adapter<UtilityBillAdapter.UtilityBillViewHolder>() {

    /**
     * Keys are the itemId values of UtilityBillData and values are drawable resource ids. bindItem
     * falls back to user_avatar when a key is missing.
     */
    private val iconMap = mapOf(
        1 to R.drawable.ic_broadband,
        2 to R.drawable.ic_electricity_bill,
        3 to R.drawable.ic_gas_bill,
        4 to R.drawable.ic_insurance,
        5 to R.drawable.icon_housing,
        6 to R.drawable.icon_tax_payment,
        7 to R.drawable.icon_travelling,
        8 to R.drawable.icon_education_pay,
        9 to R.drawable.icon_fasttag,
        10 to R.drawable.ic_fastag_bank,
        11 to R.drawable.icon_license_expire,
        12 to R.drawable.ic_utility_microfinance
    )

    interface OnUtilityBillClickListener {
        fun onBillSelected(item: UtilityBillData)
    }

    inner class UtilityBillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.tv_biller_name)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)

        fun getIconView(): ImageView = iconView
        fun getNameView(): TextView = nameView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UtilityBillViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.cardview_bills, parent, false)
        return UtilityBillViewHolder(view)
    }

    override fun onBindViewHolder(holder: UtilityBillViewHolder, index: Int) {
        bindItem(holder, index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun bindItem(holder: UtilityBillViewHolder, index: Int) {
        val item = items[index]
        val id = items[index].itemId
        // Id 3 gives ic_gas_bill, while an id of 0 or 13 finds no entry and gives user_avatar.
        val drawableId = iconMap[id] ?: R.drawable.user_avatar

        // Glide shows user_avatar as a placeholder until the chosen drawable is loaded into the
        // icon view.
        Glide.with(context)
            .load(drawableId)
            .placeholder(R.drawable.user_avatar)
            .into(holder.getIconView())

        holder.getNameView().text = items[index].biller_name
        // Only the name text is clickable; a tap on the icon does nothing.
        holder.getNameView().setOnClickListener {
            handleClick(item, it)
        }
    }

    private fun handleClick(bill: UtilityBillData, view: View) {
        // The listener gets the bill captured at bind time; the clicked view is not passed on.
        listener.onBillSelected(bill)
    }

}
