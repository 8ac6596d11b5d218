/*
 * Binds franchise income status rows into CardRowBinding cards and reports taps through the
 * IncomeStatusListener that the caller passes in with the list. Rows are inflated from the
 * parent's context, while the currency text comes from the constructor context.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import com.dornevia.digitalservices.R
import data.IncomeStatusItem

/** Lists franchise income status rows; a tap on a row goes to the listener with its position. */
class IncomeStatusAdapter(
    private val context: Context,
    private val items: ArrayList<IncomeStatusItem>,
    private val listener: IncomeStatusListener
) : RecyclerView.Adapter<IncomeStatusAdapter.ViewHolder>() {

    interface IncomeStatusListener {
        fun onItemInfoClicked(pos: Int, item: IncomeStatusItem?)
    }

    class ViewHolder(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The amount reads as the currency string, a space, then the value, so an amount of 1200
        // shows as that string followed by " 1200".
        val currency = context.getString(R.string.currency)
        holder.binding.badge.text = item.productName
        holder.binding.amount.text = "$currency ${item.amount}"
        holder.binding.title.text = item.date
        holder.binding.footer.text = "Status : ${item.status}"
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, so it reflects later inserts or removals.
            // It is RecyclerView.NO_POSITION (-1) when no position can be determined. The item is
            // the one captured at bind time.
            listener.onItemInfoClicked(holder.bindingAdapterPosition, item)
        }
    }
}
