/*
 * Renders income history entries from a fixed list as four-line rows: a title with the payable
 * amount, the date, the gross amount, and a detail line with admin charge and TDS.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.DoubleDhamakaIncomeHistoryModel

/** Rows of the Double Dhamaka income history: pay date, amount, and the charges taken from it. */
class IncomeHistoryAdapter(
    private val list: List<DoubleDhamakaIncomeHistoryModel>
) : RecyclerView.Adapter<IncomeHistoryAdapter.ViewHolder>() {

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
        val item = list[position]
        // Values are inserted as given, with no number formatting; e.g. PayableAmount 900 gives
        // "Payable: ₹ 900".
        holder.title.text = "Payable: ₹ ${item.PayableAmount}"
        holder.date.text = item.PayDate
        holder.amount.text = "₹ ${item.Amount}"
        // e.g. AdminCharge 50 and Tds 50 give "Admin Charge: ₹ 50  TDS: ₹ 50", with two spaces
        // between the parts.
        holder.detail.text = "Admin Charge: ₹ ${item.AdminCharge}  TDS: ₹ ${item.Tds}"
    }
}
