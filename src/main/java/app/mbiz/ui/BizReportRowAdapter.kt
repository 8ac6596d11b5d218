package app.mbiz.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R

/**
 * Lists report rows in item_biz_report_row: each item gives its title, date and amount texts.
 */
open class BizReportRowAdapter<T>(
    private val list: List<T>,
    private val row: (T) -> Triple<CharSequence?, CharSequence?, CharSequence?>
) : RecyclerView.Adapter<BizReportRowAdapter.RowViewHolder>() {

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
        val (title, date, amount) = row(list[position])
        holder.title.text = title
        holder.date.text = date
        holder.amount.text = amount
    }

    override fun getItemCount() = list.size
}
