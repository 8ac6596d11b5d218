package app.mbiz.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.FTRData

/**
 * Lists cashback statement rows: narration, date and the credited (else debited) amount.
 */
class CashbackAdapter(private val list: ArrayList<FTRData>) :
    RecyclerView.Adapter<CashbackAdapter.RowViewHolder>() {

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
        holder.title.text = item.st_narration
        holder.date.text = item.transDate
        holder.amount.text = "₹ ${item.st_cr ?: item.st_dr ?: 0.0}"
    }

    override fun getItemCount() = list.size
}
