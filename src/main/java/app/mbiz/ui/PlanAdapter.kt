/*
 * Lists purchasable plans as cards, one per MBizPlanModel, with rupee amounts, an optional
 * duration row and a purchase button. The button reports the chosen plan to the PlanSelectListener
 * supplied by the caller. onBindViewHolder casts each element and hands it to the holder's
 * bindPlan, which relies on the adapter's shared currency formatter.
 */
package app.mbiz.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.MBizPlanModel
import java.text.NumberFormat
import java.util.Locale

class PlanAdapter(
    private val context: Context,
    private val plansList: List<Any>,
    private val listener: PlanSelectListener
) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {

    /**
     * Implemented by the host screen and called only from the buy button's click handler in
     * bindPlan.
     */
    interface PlanSelectListener {
        fun onPlanSelected(plan: MBizPlanModel, position: Int)
    }

    private val indianLocale = Locale("en", "IN")
    /**
     * A single en-IN currency formatter serves all holders and is fixed at exactly two decimals.
     */
    private val currencyFormat = NumberFormat.getCurrencyInstance(indianLocale).apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    inner class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val planName: TextView = itemView.findViewById(R.id.tvPlanName)
        val planId: TextView = itemView.findViewById(R.id.tvPlanId)
        val packageAmountText: TextView = itemView.findViewById(R.id.tvPackageAmount)
        val gstText: TextView = itemView.findViewById(R.id.tvGST)
        val pvText: TextView = itemView.findViewById(R.id.tvPV)
        val deductionText: TextView = itemView.findViewById(R.id.tvDeduction)
        val selfIncomeText: TextView = itemView.findViewById(R.id.tvSelfIncome)

        val levelIncomeText: TextView = itemView.findViewById(R.id.tvLevelIncome)
        val durationText: TextView = itemView.findViewById(R.id.tvDuration)
        val totalIncomeText: TextView = itemView.findViewById(R.id.tvTotalIncome)
        val durationRow: View = itemView.findViewById(R.id.durationRow)

        val buyButton: Button = itemView.findViewById(R.id.btnBuy)

        /**
         * Null and zero both return "₹0.00" without using the formatter. Other values are
         * formatted for en-IN, and any "Rs." or "INR" symbol the platform produces is replaced
         * with ₹.
         */
        fun formatRupee(value: Double?): String {
            val safeValue = value ?: 0.0
            if (safeValue == 0.0) return "₹0.00"
            return currencyFormat.format(safeValue)
                .replace("Rs.", "₹")
                .replace("INR", "₹")
        }

        fun bindPlan(plan: MBizPlanModel) {
            planName.text = plan.PakcageName ?: "N/A"
            planId.text = "ID: ${plan.id}"

            packageAmountText.text = formatRupee(plan.PackageAmount)
            gstText.text = formatRupee(plan.GST)
            deductionText.text = formatRupee(plan.DeductionAmount)

            selfIncomeText.text = formatRupee(plan.SelfIncomeUpTo)
            levelIncomeText.text = formatRupee(plan.LevelandSelfIncomeUpTo)
            totalIncomeText.text = formatRupee(plan.LevelandSelfIncomeUpTo).toString()

            // PV mapping

            pvText.text = formatRupee(plan.PV)

            val durationValue = plan.Duration
            // A String duration is shown unchanged, a Number such as 12 becomes "12 Months", null
            // becomes "N/A", and any other type uses toString.
            val formattedDuration = when (durationValue) {
                is String -> durationValue
                is Number -> "$durationValue Months"
                null -> "N/A"
                else -> durationValue.toString()
            }

            // Both "N/A" and an empty string hide the whole row. durationText is only written when
            // the row is visible, so a hidden row may still hold text from a recycled item.
            if (formattedDuration == "N/A" || formattedDuration.isEmpty()) {
                durationRow.visibility = View.GONE
            } else {
                durationRow.visibility = View.VISIBLE
                durationText.text = formattedDuration
            }

            buyButton.text = "Purchase Now ( ${formatRupee(plan.DeductionAmount)} )"
            // A new listener is set on every bind, replacing the one left on a recycled holder by
            // the plan it showed before.
            buyButton.setOnClickListener {
                listener.onPlanSelected(plan, 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.plan_item, parent, false)
        return PlanViewHolder(v)
    }

    override fun getItemCount(): Int {
        return plansList.size
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // Throws ClassCastException for any element that is not an MBizPlanModel.
        holder.bindPlan(plansList[position] as MBizPlanModel)
    }
}
