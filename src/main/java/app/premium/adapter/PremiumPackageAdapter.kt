/*
 * Lists DoubleDhamakaDetailsModel packages as ProgressCardBinding3 cards. Each card shows the
 * name, package amount, duration and monthly amount, plus a "Purchase Now" label. The adapter
 * inflates one binding per holder and hands the item at each position to DetailsViewHolder.bind.
 * Label taps go to the OnPackageClickListener passed in at construction.
 */
package app.premium.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressCardBinding3
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaDetailsModel

class PremiumPackageAdapter (
    private val context: Context,
    private val packageList: ArrayList<DoubleDhamakaDetailsModel>,
    private val itemClickListener: OnPackageClickListener

) : RecyclerView.Adapter<PremiumPackageAdapter.DetailsViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
        val binding = ProgressCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return DetailsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
        val item = packageList[position]
        Log.d("AdapterDebug", "Position: $position, Data: $item")
        holder.bind(item)
    }

    override fun getItemCount(): Int = packageList.size

    inner class DetailsViewHolder(private val binding: ProgressCardBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(upgradePackage: DoubleDhamakaDetailsModel) {
            val rupeeLabel = context.getString(R.string.rupee_label)

            binding.apply {

                // UpgradePackageAdapter uses the same ProgressCardBinding3 layout and shows status
                // text in this slot; here the slot is hidden on every bind.
                fourthLabel.visibility=View.GONE
                secondLabel.text = "Package Amount"
                fifthLabel.text = "Duration"
                seventhLabel.text = "PerMonth Amount: $rupeeLabel ${upgradePackage.PerMonthAmount}"
                thirdLabel.text = upgradePackage.PackageName
                detailText.text = "$rupeeLabel ${upgradePackage.PackageAmount}"
                firstLabel.text = "${upgradePackage.Duration} Months"
                sixthLabel.text="Purchase Now"

                // The listener is reassigned on each bind, so a recycled holder reports the
                // package it currently shows; the second argument is always 1.
                sixthLabel.setOnClickListener {
                    itemClickListener.onItemClick(upgradePackage, 1)
                }
            }
        }
    }

    /**
     * Receives the tapped package and the fixed value 1.
     */
    interface OnPackageClickListener {
        fun onItemClick(model: DoubleDhamakaDetailsModel, position: Int)
    }
}
