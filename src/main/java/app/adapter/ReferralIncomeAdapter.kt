package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.CardNumberMasker
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeInactiveActivity
import com.dornevia.digitalservices.activity.reports.PanUserPendingActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData

/**
 * Every element of memberList must be a non-null AppReferralIncomeData; binding and clicks cast
 * each element without a check.
 */
class ReferralIncomeAdapter(
    private val context: Context,
    private val memberList: ArrayList<*>
) : RecyclerView.Adapter<ReferralIncomeAdapter.ReferralViewHolder>() {

    /**
     * ViewHolder holding references to UI components of each referral item.
     */
    class ReferralViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.income_date)
        val title: TextView = itemView.findViewById(R.id.income_title)
        val amount: TextView = itemView.findViewById(R.id.income_amount)
        val container: RelativeLayout = itemView.findViewById(R.id.referral_inc_container)
    }

    /**
     * Inflates the item layout based on context type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder {
        // The inactive layout is chosen only when the adapter was built with an
        // AppReferralIncomeInactiveActivity as its context. Any other context gets the standard
        // layout.
        val layoutId = if (context is AppReferralIncomeInactiveActivity)
            R.layout.referral_income_list_item_inactive else R.layout.referral_income_list_item

        val itemView = LayoutInflater.from(context)
            .inflate(layoutId, parent, false)

        return ReferralViewHolder(itemView)
    }

    /**
     * Returns total number of items in the list.
     */
    override fun getItemCount() = memberList.size

    /**
     * Binds referral income data to the respective views.
     */
    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        // The cast fails with a ClassCastException for any other element type, and with a
        // NullPointerException for a null element.
        val data = memberList[position] as AppReferralIncomeData
        val description = data.incomeFrom
        val transDate = "Join Date : ${data.transDate}"
        val amountFormatted = "${context.getString(R.string.ringgit_rs)} ${data.amount}"

        // A "-" means incomeFrom holds two parts. Rows with one are tappable as a name entry; rows
        // without one fall to the plain branch.
        if (description.contains("-")) {
            // Empty pieces are kept, so the name part may be empty. For "NUMBER-NAME-X" this gives
            // [NUMBER, NAME, X], and only the first two are used.
            val popupTitle = data.incomeFrom.split("-".toRegex()).toTypedArray()
            // The name is shown first, then the masked first part in brackets.
            holder.title.text = popupTitle[1] + "\n( " + CardNumberMasker.maskTenDigitNumbers(popupTitle[0]) + ")"
            holder.date.text = transDate
            holder.container.setOnClickListener {
                onIncomeNameClicked(popupTitle, position)
            }
        } else {
            holder.title.text = CardNumberMasker.maskTenDigitNumbers(data.incomeFrom)
            holder.container.setOnClickListener {
                // The click passes the raw incomeFrom, not the masked text shown in the title.
                onIncomeClicked(description, position)
            }
        }

        holder.amount.text = amountFormatted
        holder.date.text = transDate
    }

    /**
     * Handles click event for user name section.
     */
    private fun onIncomeNameClicked(popupTitle: Array<String>, position: Int) {
        // Only these two activities react to a tap. Under any other context the click does
        // nothing.
        if (context is AppReferralIncomeInactiveActivity) {
            val mainMenu = memberList[position] as AppReferralIncomeData
            // Receives only the name part, not the masked number part.
            context.showReminder(mainMenu, popupTitle[1])
        } else if (context is PanUserPendingActivity) {
            val mainMenu = memberList[position] as AppReferralIncomeData
            context.remindMember(mainMenu, popupTitle[1])
        }
    }

    /**
     * Handles click event for an income entry without a separate name part.
     */
    private fun onIncomeClicked(popupTitle: String, position: Int) {
        if (context is AppReferralIncomeInactiveActivity) {
            val mainMenu = memberList[position] as AppReferralIncomeData
            context.showReminder(mainMenu, popupTitle)
        } else if (context is PanUserPendingActivity) {
            val mainMenu = memberList[position] as AppReferralIncomeData
            context.remindMember(mainMenu, popupTitle)
        }
    }
}
