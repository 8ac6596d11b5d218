/*
 * Lists PlanChooseData plans in item_operator_plans rows that show a rupee-prefixed price, the
 * validity and a labelled description. Tapping a row's select text ends the hosting screen by
 * calling finishWithResult with that plan's price. The constructor's context must be an
 * OperatorPlansBetaActivity: handleClick casts it, and any other context throws ClassCastException
 * on the first tap. The adapter reads the plans list in place and keeps no copy of its own.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.helpers.constant.OperatorPlansBetaActivity
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData

class OperatorPlanAdapter(
    private val context: Context,
    private val plans: ArrayList<PlanChooseData>
) : RecyclerView.Adapter<OperatorPlanAdapter.OperatorPlanViewHolder>() {

    inner class OperatorPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val priceView: TextView = itemView.findViewById(R.id.txtAmount)
        private val validityView: TextView = itemView.findViewById(R.id.txtValidity)
        private val descriptionView: TextView = itemView.findViewById(R.id.txtDesciption)
        private val selectButton: TextView = itemView.findViewById(R.id.txtSelect)

        fun getPriceView(): TextView = priceView
        fun getValidityView(): TextView = validityView
        fun getDescriptionView(): TextView = descriptionView
        fun getSelectButton(): TextView = selectButton
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperatorPlanViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_operator_plans, parent, false)
        return OperatorPlanViewHolder(view)
    }

    override fun onBindViewHolder(holder: OperatorPlanViewHolder, index: Int) {
        bindItem(holder, index)
    }

    override fun getItemCount(): Int {
        return plans.size
    }

    private fun bindItem(holder: OperatorPlanViewHolder, index: Int) {
        // The rupee sign and space are only for display, so a price of "199" shows as "₹ 199"
        // while the click still returns the bare "199".
        val price = "₹ " + plans[index].price
        val description = "Description : " + plans[index].description

        holder.getPriceView().text = price
        holder.getValidityView().text = plans[index].validity
        holder.getDescriptionView().text = description
        // The lambda captures the bind-time index and reads plans[index] only when tapped, so it
        // reflects whatever sits at that index at tap time.
        holder.getSelectButton().setOnClickListener { view ->
            handleClick(index, view)
        }
    }

    /**
     * The price is sent unprefixed, exactly as stored in the plan.
     */
    private fun handleClick(index: Int, view: View) {
        (context as OperatorPlansBetaActivity).finishWithResult(plans[index].price)
    }
}
