package app.mbiz.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel

/**
 * Lists club income rows: source, pay date and payable amount.
 */
class MbtClubAdapter(private val list: ArrayList<BizTeamSalaryReportModel>) :
    RecyclerView.Adapter<MbtClubAdapter.RowViewHolder>() {

    class RowViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.rowTitle)
        val date: TextView = view.findViewById(R.id.rowDate)
        val amount: TextView = view.findViewById(R.id.rowAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_biz_report_row, parent, false)
        return RowViewHolder(view)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.incomeFrom
        holder.date.text = item.paydate
        holder.amount.text = "₹ ${item.payableAmount}"
    }

    override fun getItemCount() = list.size
}
