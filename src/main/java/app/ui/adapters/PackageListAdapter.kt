/*
 * Lists PackageModel offers as cards with labelled text lines and a purchase button whose state
 * follows the package status. bind builds each line as a string, writes them into the card's
 * views, then sets the button's enabled flag, label and background. It also sets a click handler
 * that passes the bound model to itemClick. Only the button triggers the callback, and the model
 * is captured at bind time rather than looked up by position.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PackageItemBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.models.PackageModel

class PackageListAdapter(
    val context: Context,
    private var packageList: ArrayList<PackageModel>,
    val itemClick: OnPackageClickListener
) : RecyclerView.Adapter<PackageListAdapter.PackageViewHolder>() {

    inner class PackageViewHolder(private val binding: PackageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(packageModel: PackageModel) {
            val no = "Package Id : ${packageModel.packageId}"
            val name = "Package Name : ${packageModel.packageName}"
            // Both the amount and BV lines put the currency resource text between the label and
            // the number, so an amount of 500 shows as the label, the currency text, a space and
            // then 500.
            val amount = "Amt : ${context.getString(R.string.currency)} ${packageModel.packageAmount}"
            val bv = "BV : ${context.getString(R.string.currency)} ${packageModel.bv}"
            // The four wallet lines go into one view, separated by newlines; the two coupon lines
            // append the duration in months, so an amount of 100 with a duration of 12 shows as
            // 100 ( X 12 M).
            val details =
                "Product Amount : ${packageModel.productWalletAmount}\n" +
                        "Purchase Coupons : ${packageModel.purchaseWalletAmount} ( X ${packageModel.purchaseWalletDuration} M)\n" +
                        "Cashback Coupons : ${packageModel.cashbackWalletAmount} ( X ${packageModel.CashbackWalletDuration} M)\n" +
                        "Redeem Amount : ${packageModel.redeemWalletAmount}"

            binding.apply {
                packageIdView.text = no
                nameView.text = name
                amountView.text = amount
                bvView.text = bv
                detailsView.text = details
            }

            // Set button state and click
            if (packageModel.status.lowercase() == "active") {
                binding.purchaseButton.isEnabled = false
                binding.purchaseButton.text = "Purchased"
                binding.purchaseButton.setBackgroundResource(R.drawable.bg_today_royalty_shape_blue)
            } else {
                // Both branches set all three button properties because holders are recycled;
                // leaving one out would carry an earlier package's button state over to this row.
                binding.purchaseButton.isEnabled = true
                binding.purchaseButton.text = "Purchase"
                binding.purchaseButton.setBackgroundResource(R.drawable.bg_today_royalty_shape_yellow)
            }

            // Click listener
            binding.purchaseButton.setOnClickListener { handleClick(packageModel) }
        }

        private fun handleClick(packageModel: PackageModel) {
            itemClick.onPackageClick(packageModel)
        }
    }

    override fun getItemCount(): Int = packageList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val binding = PackageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PackageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    // Replaces the list without refreshing the view
    fun updateData(list: ArrayList<PackageModel>) {
        packageList = list
    }

    interface OnPackageClickListener {
        fun onPackageClick(packageModel: PackageModel)
    }
}
