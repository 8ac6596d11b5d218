package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding
import com.dornevia.digitalservices.R
import models.HoldingIncomeItem

/** Shows the holding income rows; replaceList swaps the whole list. */
class HoldingIncomeAdapter(
    private val context: Context,
    private var items: ArrayList<HoldingIncomeItem>
) : RecyclerView.Adapter<HoldingIncomeAdapter.ViewHolder>() {

    class ViewHolder(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root)

    fun replaceList(list: ArrayList<HoldingIncomeItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CardRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.amount.text = "${context.getString(R.string.currency)} ${items[position].totAmt}"
    }
}
