/*
 * Lists recharge plans for OperatorPlansActivity: each row shows price, validity and description,
 * and its select button ends the choice by calling the activity's finishWithResult with that
 * plan's price. The adapter reads the constructor's list directly and has no way to replace it.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.helpers.constant.OperatorPlansActivity
import com.dornevia.digitalservices.pojos.eservices.PlanChooseData

/**
 * Plan rows of OperatorPlansActivity: price, validity and description, and a select button that
 * hands the plan's price back through the activity's finishWithResult.
 */
class PlanAdapter(
    private val context: Context,
    private val plans: ArrayList<PlanChooseData>
) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceView: TextView = itemView.findViewById(R.id.txtAmount)
        val validityView: TextView = itemView.findViewById(R.id.txtValidity)
        val descriptionView: TextView = itemView.findViewById(R.id.txtDesciption)
        val selectButton: TextView = itemView.findViewById(R.id.txtSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_operator_plans, parent, false)
        return PlanViewHolder(view)
    }

    override fun getItemCount(): Int = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        // e.g. price 299 shows as "₹ 299"; the value is concatenated as given.
        holder.priceView.text = "₹ " + plan.price
        holder.validityView.text = plan.validity
        holder.descriptionView.text = "Description : " + plan.description
        // Requires the constructor's context to be an OperatorPlansActivity; any other context
        // makes this cast throw ClassCastException on tap. The value returned is the raw
        // plan.price.
        holder.selectButton.setOnClickListener {
            (context as OperatorPlansActivity).finishWithResult(plan.price)
        }
    }
}
