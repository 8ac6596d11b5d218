/*
 * Shows wallet transactions as rows with the narration, credit, debit and date taken from each
 * WalletReportModel. bind writes all four texts, then hides the credit or debit view when its
 * value is zero, so a row normally shows only the side that moved. The list is fixed at
 * construction, and there is no click handling.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import app.wallet.model.WalletReportModel
import com.dornevia.digitalservices.R

class SummaryAdapter(
    private val context: Context,
    private val arList: ArrayList<WalletReportModel>
) : RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder>() {

    inner class SummaryViewHolder(private val binding: DetailRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(report: WalletReportModel) {
            val narration = report.narration

            val cr: Double = report.credit
            val dr: Double = report.debit
            val date = report.txnDate

            binding.amountView.text = narration
            // Double.toString is used as is, so a credit of 250 shows as 250.0, and very large
            // values such as 12000000 appear in exponent form.
            binding.subtitleView.text = cr.toString()
            binding.valueView.text = dr.toString()
            binding.statusView.text = date

            // Set visibility based on values
            if (dr != 0.0) {
                binding.valueView.visibility = View.VISIBLE
            } else {
                binding.valueView.visibility = View.GONE
            }

            if (cr != 0.0) {
                binding.subtitleView.visibility = View.VISIBLE
            } else {
                binding.subtitleView.visibility = View.GONE
            }

            // Fixed colors for credit and debit
            binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.black_overlay))
            // Colours are set on every bind, whatever the visibility, so a recycled row never
            // keeps a colour set elsewhere.
            binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.red))


        }
    }

    override fun getItemCount(): Int = arList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        val binding = DetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        holder.bind(arList[position])
    }
}
