/*
 * Renders wallet statement entries as four-line rows: the list is typed as Any? but each entry is
 * cast to DebitCreditTransactionModel at bind, and its Credit field decides whether the row shows
 * as a credit or a debit.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.DebitCreditTransactionModel

/** Rows of the Double Dhamaka wallet statement: narration, date, and the credit or debit. */
class WalletReportAdapter(
    private val list: List<Any?>
) : RecyclerView.Adapter<WalletReportAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvRowTitle)
        val date: TextView = view.findViewById(R.id.tvRowDate)
        val amount: TextView = view.findViewById(R.id.tvRowAmount)
        val detail: TextView = view.findViewById(R.id.tvRowDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_dd_report, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every entry must be a non-null DebitCreditTransactionModel; anything else makes this
        // cast throw when the row binds.
        val item = list[position] as DebitCreditTransactionModel
        holder.title.text = item.Narration
        holder.date.text = item.TxnDate
        // Credit above 0 wins: e.g. Credit 500 gives "+ ₹ 500" and "Credit"; Credit 0 with Debit
        // 200 gives "- ₹ 200" and "Debit".
        holder.amount.text = if (item.Credit > 0) "+ ₹ ${item.Credit}" else "- ₹ ${item.Debit}"
        holder.detail.text = if (item.Credit > 0) "Credit" else "Debit"
    }
}
