/*
 * Shows a read-only list of ActivationReport rows, and bind fills each card with labelled product,
 * amount, date, status, duration and coupon figures. The list is fixed at construction, and the
 * adapter offers no click handling or update method. Amount fields are prefixed with the currency
 * resource text, and the status line is coloured by whether the status is active.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.ActivationReport
import app.ui.binding.CardRowBinding
import com.dornevia.digitalservices.R

class ReportAdapter(
    private val context: Context,
    private val arList: ArrayList<ActivationReport>
) : RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    inner class ReportViewHolder(private val binding: CardRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Loaded once when the holder is created and reused for every row it binds, so no resource
         * lookup happens per bind.
         */
        private val currency = context.getString(R.string.currency)

        fun bind(report: ActivationReport) {
            binding.badge.text = report.productName
            binding.amount.text = "$currency ${report.amount}"
            binding.title.text = "Activate Date : ${report.activateDate}"

            // Label texts and the views they land in do not match by name: the status goes into
            // footer and the duration into status.
            binding.footer.text = "Status : ${report.status}"
            binding.status.text = "Duration : ${report.duration} M"
            binding.detail.text = "Coupon Amount : $currency ${report.couponAmount}"
            binding.caption.text = "Complete Amount : $currency ${report.completeAmount}"
            binding.subtitle.text = "Completed : ${report.completedMonths} M"

            // Case is ignored, so ACTIVE gets divider_color just like active; any other value,
            // such as expired or an empty string, turns the line red.
            val status = report.status.lowercase()
            binding.footer.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (status == "active") R.color.divider_color else R.color.red
                )
            )
        }
    }

    override fun getItemCount(): Int = arList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = CardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        holder.bind(arList[position])
    }
}
