/*
 * Shows each DoubleDhamakaListModel as a RecyclerView card. It fills the ProgressCardBinding2
 * fields with amounts, formatted dates, duration progress, the reference id and the completion
 * status. onCreateViewHolder inflates the binding, and onBindViewHolder passes the item at each
 * position to ListViewHolder.bind. Taps are reported through the OnListItemClickListener given at
 * construction. The inner holder reads the adapter's context to get the rupee label.
 */
package app.premium.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.DateFormatter
import app.ui.binding.ProgressCardBinding2
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaListModel

class ListPackageAdapter (
    private val context: Context,
    private val doubleDhamakaList: List<DoubleDhamakaListModel>,
    private val itemClickListener: OnListItemClickListener

) : RecyclerView.Adapter<ListPackageAdapter.ListViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val binding = ProgressCardBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        val item = doubleDhamakaList[position]
        // Logs the item's string form on every bind, so it runs again each time a row is recycled
        // while scrolling.
        Log.d("AdapterDebug", "Position: $position, Data: $item")
        holder.bind(item)
    }

    override fun getItemCount(): Int = doubleDhamakaList.size

    inner class ListViewHolder(private val binding: ProgressCardBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(upgradePackage: DoubleDhamakaListModel) {
            val rupeeLabel = context.getString(R.string.rupee_label)

            binding.apply {

                footerLabelFour.text="Amount : $rupeeLabel ${upgradePackage.InvestmentAmount}"

                val originalDate =upgradePackage.InvestmentDate
                // Both the investment date and the next credit date go through
                // DateFormatter.convertToDisplayDate, so the model's raw date values are never
                // shown directly.
                val displayDate = DateFormatter.convertToDisplayDate(originalDate)
                valueFour.text="Date : $displayDate"

                footerLabelTwo.text="Amount : $rupeeLabel ${upgradePackage.ReturnAmount}"

                footerLabelThree.text="Duration : ${upgradePackage.Duration} months"
                footerLabelOne.text="Monthly : $rupeeLabel ${upgradePackage.MonthlyAmount}"

                val originalNextDate =upgradePackage.NextCreditDate
                val nextCreditDate = DateFormatter.convertToDisplayDate(originalNextDate)
                footerLabelTen.text = "NextCreditDate: $nextCreditDate"

                // valueOne and titleText show progress so far: the completed months and the
                // completed amount.
                valueOne.text="${upgradePackage.DurationCompleted} Months"
                titleText.text="$rupeeLabel ${upgradePackage.AmountCompleted}"


                footerLabelSeven.text="Ref ID : ${upgradePackage.ReferenceId}"
                footerLabelNine.text="Purchase Now"
                // The label is GONE, so the click listener attached below receives no taps while
                // it stays hidden.
                footerLabelNine.visibility=View.GONE
                footerLabelEight.text =upgradePackage.CompleteStatus

                footerLabelNine.setOnClickListener {
                    // Passes the bound model and a fixed 1 as the second argument, not the adapter
                    // position.
                    itemClickListener.onItemClick(upgradePackage, 1)
                }
            }
        }
    }

    /**
     * Callback supplied through the constructor; it receives the tapped model and the fixed value
     * 1.
     */
    interface OnListItemClickListener {
        fun onItemClick(model: DoubleDhamakaListModel, position: Int)
    }
}
