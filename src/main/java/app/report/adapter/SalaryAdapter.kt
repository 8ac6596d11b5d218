/*
 * Shows salary report records as cards built with RelativeCardBinding, one per element of arList,
 * each of which must be a SalaryReportData. The mod string given at construction picks the wallet
 * name in each card's footer and whether the serial number is shown, so every row of one adapter
 * reads the same way. SalaryViewHolder is an inner class so bind can read context and mod
 * directly.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.helper.PreferenceStore
import app.helpers.DateFormatter
import app.helpers.ThemeColors
import app.ui.binding.RelativeCardBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SalaryReportData

class SalaryAdapter(
    private val context: Context,
    private val arList: ArrayList<*>,
    private val mod: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindSalaryItem(holder: SalaryViewHolder, i: Int) {
        val salaryData = arList[i] as SalaryReportData
        holder.bind(salaryData)
    }

    inner class SalaryViewHolder(private val binding: app.ui.binding.RelativeCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(salaryData: SalaryReportData) {
            val color = ThemeColors.backgroundColor()

            // Set UI elements with view binding
            binding.container.setBackgroundColor(color)

            // Pay dates longer than ten characters are cut to their first ten before
            // DateFormatter.convertToDisplayDate formats them; shorter ones are shown as stored.
            val payDate =
                if (salaryData.PayDate?.length!! > 10) DateFormatter.convertToDisplayDate(
                    salaryData.PayDate?.substring(0, 10) ?: ""
                ) else salaryData.PayDate
            val sr_no = "Pay Date : $payDate"
            binding.subtitle.text = sr_no
            val rs = context.getString(R.string.rs)
            val transferAmount = "$rs ${salaryData.Amount}"
            val payableAmt = "Payable Amount $rs ${salaryData.PayableAmount}"

            // Binding the data to views
            binding.status.text = "# ${salaryData.SrId}"
            binding.detail.text = transferAmount
            binding.title.text = payableAmt
            // The caption is the same fixed text for every record.
            binding.caption.text = "Deduction : 10%\nTDS + Daily Working Income"

            var transferToWalletString = ""
            // Get_SalaryIncome and dds both name the salary wallet, with and without a closing
            // full stop; any other mod names the support fund wallet.
            when {
                mod == "Get_SalaryIncome" -> transferToWalletString = "salary wallet."
                mod == "dds" -> transferToWalletString = "salary wallet"
                else -> transferToWalletString = "support fund wallet."
            }

            val name = "Congratulation " + PreferenceStore.getMemberName(context)
            val footerText = "$name ! your amount credited in $transferToWalletString"
            binding.footer.text = footerText

            // Set custom drawable
            val drawable =
                ContextCompat.getDrawable(context, R.drawable.ic_correct_payment_gateway_24)
            binding.footer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // Only dds hides the serial number; since mod is fixed for the adapter, a recycled
            // holder never needs it set back to VISIBLE.
            if (mod == "dds") {
                binding.status.visibility = View.GONE
            }
        }
    }

    /**
     * Inflates from the parent's context and leaves attaching the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalaryViewHolder {
        // Using view binding inflation for the layout
        val binding = app.ui.binding.RelativeCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SalaryViewHolder(binding)
    }

    override fun getItemCount(): Int = arList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindSalaryItem(holder as SalaryViewHolder, i)
    }
}
