/*
 * Lists upgrade packages as cards built from ProgressCardBinding3, with name, free-user and
 * premium-user amounts, status text, remark and an action button. onBindViewHolder hands each
 * model to the holder's bind method. bind sets every field and picks the button state from Status.
 * Button taps go to the OnUpgradeItemClickListener given to the constructor, so the host screen
 * decides what a purchase does.
 */
package app.premium.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.ui.binding.ProgressCardBinding3
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.UpgradePackageDetailsModel

class UpgradePackageAdapter(
    private val context: Context,
    private val packageList: ArrayList<UpgradePackageDetailsModel>,
    private val itemClickListener: OnUpgradeItemClickListener
) : RecyclerView.Adapter<UpgradePackageAdapter.UpgradeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpgradeViewHolder {
        val binding = ProgressCardBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
        return UpgradeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UpgradeViewHolder, position: Int) {
        val item = packageList[position]
        // Writes a debug log entry each time a row is bound, including the model's string form.
        Log.d("AdapterDebug", "Position: $position, Data: $item")
        holder.bind(item)
    }

    override fun getItemCount(): Int = packageList.size

    /**
     * The holder is inner so bind can use the adapter's context and click listener.
     */
    inner class UpgradeViewHolder(private val binding: ProgressCardBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is read once when the holder is created, before any bind changes it. The
         * non-purchased branch can then restore the original look on a recycled card that was
         * turned green.
         */
        private val defaultButtonBackground = binding.sixthLabel.background

        fun bind(upgradePackage: UpgradePackageDetailsModel) {
            val rupeeLabel = context.getString(R.string.rupee_label)

            binding.apply {
                thirdLabel.text = upgradePackage.PackageName
                detailText.text = "$rupeeLabel ${upgradePackage.FreeUserAmount}"
                firstLabel.text = "$rupeeLabel ${upgradePackage.PremiumUserAmount}"
                fourthLabel.text = upgradePackage.PackageStatus
                seventhLabel.text = upgradePackage.Remark

                // Status 1 disables the button and marks it "Purchased" in green. Any other value
                // re-enables "Buy Now" with the default background. Both branches set every
                // property they touch, so recycled cards carry no stale state.
                if (upgradePackage.Status==1) {
                    sixthLabel.isEnabled = false
                    sixthLabel.text = "Purchased"
                    sixthLabel.setBackgroundResource(R.drawable.bg_bordered_green)
                    fourthLabel.setTextColor(ContextCompat.getColor(context, R.color.successgreen))
                } else {
                    sixthLabel.isEnabled = true
                    sixthLabel.text = "Buy Now"
                    sixthLabel.background = defaultButtonBackground
                    fourthLabel.setTextColor(ContextCompat.getColor(context, R.color.black))
                }

                // The listener is set on every bind. The second argument is always 1, whatever row
                // was bound.
                sixthLabel.setOnClickListener {
                    itemClickListener.onItemClick(upgradePackage, 1)
                }
            }
        }
    }

    /**
     * Implemented by the host to receive the tapped package model.
     */
    interface OnUpgradeItemClickListener {
        fun onItemClick(model: UpgradePackageDetailsModel, position: Int)
    }
}
