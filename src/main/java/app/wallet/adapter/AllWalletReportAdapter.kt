/*
 * Shows coin wallet entries as rows in a RecyclerView, one DetailRowBinding row per entry.
 * RecyclerView inflates a row through onCreateViewHolder, then onBindViewHolder passes the entry
 * at that position to the holder's bind, which fills in the narration, credit, debit and pay date
 * and hides any amount that is zero. The list is kept as passed, so changes to it show only after
 * the adapter is notified.
 */
package app.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.AllWalletReportModel

class AllWalletReportAdapter(
    private val context: Context,
    private val arList: ArrayList<AllWalletReportModel>
) : RecyclerView.Adapter<AllWalletReportAdapter.AllWalletReportViewHolder>() {

    inner class AllWalletReportViewHolder(private val binding: DetailRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(report: AllWalletReportModel) {
            val userid: String = report.memberid
            val transaction: String = report.Narration
            val credit: Double = report.Credit
            val debit: Double = report.Debit
            val date: String = report.PayDate
            binding.amountView.text = transaction
            binding.subtitleView.text = credit.toString()
            binding.valueView.text = debit.toString()
            binding.statusView.text = date
            // Both branches set visibility because rows are reused: without the VISIBLE branch, a
            // row hidden for a zero debit would stay hidden when it later shows a nonzero one.
            if (debit == 0.0) {
                binding.valueView.visibility = View.GONE
            } else {
                binding.valueView.visibility = View.VISIBLE
            }
            if (credit == 0.0) {
                binding.subtitleView.visibility = View.GONE
            } else {
                binding.subtitleView.visibility = View.VISIBLE
            }
            binding.subtitleView.setTextColor(ContextCompat.getColor(context, R.color.greenneww))
            binding.valueView.setTextColor(ContextCompat.getColor(context, R.color.red))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllWalletReportViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding = DetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AllWalletReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AllWalletReportViewHolder, position: Int) {
        holder.bind(arList[position])
    }

    override fun getItemCount(): Int = arList.size
}
