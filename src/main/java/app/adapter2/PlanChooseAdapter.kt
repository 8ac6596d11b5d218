/*
 * Shows a list of plans in a RecyclerView and reports the tapped plan to a listener.
 * onCreateViewHolder inflates plan_choose_view, and the holder looks up its views once.
 * onBindViewHolder passes each position to bindItem, which resets colours and fonts, fills the
 * text from that plan and attaches a click handler. Clicks go through handleClick to
 * OnPlanChooseClickListener.onPlanSelected. The adapter reads the caller's list directly, so that
 * list's size sets getItemCount.
 */
package app.adapter2

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData

class PlanChooseAdapter(
    private val context: Context,
    private val plans: ArrayList<PlanChooseData>,
    private val listener: OnPlanChooseClickListener
) : RecyclerView.Adapter<PlanChooseAdapter.PlanChooseViewHolder>() {

    interface OnPlanChooseClickListener {
        fun onPlanSelected(plan: PlanChooseData, index: Int)
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row instead of on every bind.
     */
    class PlanChooseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootLayout: RelativeLayout = itemView.findViewById(R.id.rl_main)
        private val titleView: TextView = itemView.findViewById(R.id.txtDetails)
        private val validityView: TextView = itemView.findViewById(R.id.txtTitleH)
        private val descriptionView: TextView = itemView.findViewById(R.id.txtTitleHValue)
        private val priceView: TextView = itemView.findViewById(R.id.txtPrice)
        private val detailsView: TextView = itemView.findViewById(R.id.lbTitle)

        fun getRootLayout(): RelativeLayout = rootLayout
        fun getDetailsView(): TextView = detailsView
        fun getDescriptionView(): TextView = descriptionView
        fun getPriceView(): TextView = priceView
        fun getTitleView(): TextView = titleView
        fun getValidityView(): TextView = validityView
    }

    // Replaces every non-digit of the price with a space and trims the result
    private fun extractDigits(price: String): String {
        // For "Rs. 1,299" each non-digit becomes a space, giving "    1 299", and trimming leaves
        // "1 299".
        return price.replace("[^\\d]".toRegex(), " ").trim { it <= ' ' }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanChooseViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.plan_choose_view, parent, false)
        return PlanChooseViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlanChooseViewHolder, index: Int) {
        bindItem(holder, index)
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    /**
     * Holders are recycled, so each bind rewrites the background, the child styling, the texts and
     * the details visibility, and no state carries over from the row shown before.
     */
    private fun bindItem(holder: PlanChooseViewHolder, index: Int) {
        val plan = plans[index]

        holder.getRootLayout().setBackgroundColor(
            context.resources.getColor(android.R.color.white)
        )

        val childCount = holder.getRootLayout().childCount
        // Only children at indexes 0, 2, 4 and so on are restyled. Each one is cast to TextView,
        // so any other view type at an even index throws ClassCastException.
        for (i2 in 0 until childCount) {
            if (i2 % 2 == 0) {
                val childAt = holder.getRootLayout().getChildAt(i2)
                (childAt as TextView).apply {
                    setTextColor(context.resources.getColor(android.R.color.black))
                    typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                }
            }
        }

        holder.getDescriptionView().text = plans[index].description
        holder.getValidityView().text = plans[index].validity
        holder.getPriceView().text = extractDigits(plans[index].price)

        // Joins the category name and talk time with " : ".
        holder.getTitleView().text = "${plans[index].category_name} : ${plans[index].talkTime}"
        holder.getDetailsView().visibility = View.GONE

        // The lambda captures the plan from this bind, and a rebind replaces it.
        holder.getRootLayout().setOnClickListener { view ->
            handleClick(plan, view)
        }
    }

    private fun handleClick(plan: PlanChooseData, view: View) {
        // Sends the captured plan with a fixed index of 0.
        listener.onPlanSelected(plan, 0)
    }
}
