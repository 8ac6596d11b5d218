/*
 * Shows wallet report entries in a RecyclerView, one DetailRowBinding row per item in arList.
 * onCreateViewHolder inflates the binding, and onBindViewHolder hands the item to bindReport.
 * bindReport writes the narration, credit, debit and payment date, then hides any zero amount.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.ui.binding.DetailRowBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.AllWalletReportModel

class WalletReportAdapter ( private val context: Context,private val arList: ArrayList<AllWalletReportModel>
) : RecyclerView.Adapter<WalletReportAdapter.WalletReportHolder>() {
    /**
     * The holder is inner so that bindReport can use the adapter's context to resolve colours.
     */
    inner class WalletReportHolder(private val binding: DetailRowBinding) :
        RecyclerView.ViewHolder(   binding.root) {

        fun bindReport(report: AllWalletReportModel) {
                   report.memberid

            val narration = report.Narration
            val credit = report.Credit
            val debit =  report.Debit

            val paymentDate = report.PayDate
            binding.amountView.text =narration
            binding.subtitleView.text =credit.toString()
            binding.valueView.text =debit.toString()
            binding.statusView.text =paymentDate

            // Both branches set visibility, because a recycled row may have been hidden by an
            // earlier zero. A debit of exactly 0.0 is hidden, while 0.01 stays visible.
            if(debit==0.0){
                binding.valueView.visibility = View.GONE
            }
            else{
                binding.valueView.visibility = View.VISIBLE
            }

            if(credit==0.0){
                binding.subtitleView.visibility = View.GONE
            }
            else{
                binding.subtitleView.visibility = View.VISIBLE
            }
            // Colours are set on every bind: credit uses text_light_green and debit uses
            // colorPrimary.
            binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.text_light_green))
            binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletReportHolder {

        // The row is inflated from the parent's context, not from the context passed to the
        // constructor.
        val binding: DetailRowBinding = DetailRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WalletReportHolder(binding)
    }

    override fun getItemCount(): Int {
        return arList.size
    }


    override fun onBindViewHolder(holder: WalletReportHolder, position: Int) {
        holder.bindReport(arList[position])
    }


}
