/*
 * Lists DTH operators by name from a fixed list; the tag given at construction travels with every
 * tap, so the activity can tell apart taps from adapters built with different tags.
 */
package app.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.utilitybill.DthServicesActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

/**
 * DTH operator rows; tapping a name hands the operator and the list's tag back to
 * DthServicesActivity.onOperatorSelected.
 */
class OperatorAdapter(
    private val context: Context,
    private val operators: ArrayList<KeyValue>,
    private val tag: Int
) : RecyclerView.Adapter<OperatorAdapter.OperatorViewHolder>() {

    class OperatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperatorViewHolder {
        // Inflated with the constructor's context, which is also the one cast on tap.
        val view = LayoutInflater.from(context).inflate(R.layout.cardview_items, parent, false)
        return OperatorViewHolder(view)
    }

    override fun getItemCount(): Int = operators.size

    override fun onBindViewHolder(holder: OperatorViewHolder, position: Int) {
        val operator = operators[position]
        holder.nameView.text = operator.name
        // Requires the context to be a DthServicesActivity; any other context makes this cast
        // throw ClassCastException on tap. Only the name view is clickable.
        holder.nameView.setOnClickListener {
            (context as DthServicesActivity).onOperatorSelected(tag, operator)
        }
    }
}
