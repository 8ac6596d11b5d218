/*
 * Lists billers by name in a RecyclerView; onBindViewHolder writes billerName and sets a click on
 * the name view that passes the whole BbpsOperatorListData to OnOperatorClickListener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.utilitybillpayments.BbpsOperatorListData

/**
 * Biller rows of the BAV operator list; tapping a biller's name reports that biller.
 */
class OperatorListAdapter(
    private val context: Context,
    private val operators: ArrayList<BbpsOperatorListData>,
    private val listener: OnOperatorClickListener
) : RecyclerView.Adapter<OperatorListAdapter.OperatorViewHolder>() {

    /**
     * Called with the tapped biller's full record, not just its name.
     */
    interface OnOperatorClickListener {
        fun onOperatorClick(ubd: BbpsOperatorListData)
    }

    class OperatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_biller_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperatorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cardview_bills, parent, false)
        return OperatorViewHolder(view)
    }

    override fun getItemCount(): Int = operators.size

    override fun onBindViewHolder(holder: OperatorViewHolder, position: Int) {
        val operator = operators[position]
        holder.nameView.text = operator.billerName
        // The listener sits on the name TextView, not on itemView, so only taps on the name report
        // the biller; taps elsewhere on the row are not handled here.
        holder.nameView.setOnClickListener { listener.onOperatorClick(operator) }
    }
}
