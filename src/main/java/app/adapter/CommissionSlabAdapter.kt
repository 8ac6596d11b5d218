/*
 * Shows commission slabs as rows in a RecyclerView, each with an operator, a service label and a
 * commission percentage. onCreateViewHolder inflates commision_item2 and onBindViewHolder fills it
 * from the list item at that position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.CommissionData

class CommissionSlabAdapter(private val list:List<CommissionData>):
        RecyclerView.Adapter<CommissionSlabAdapter.CommissionViewHolder>(){

    /**
     * Finds the three TextViews once, when the row is created, so binding only sets their text.
     */
    class CommissionViewHolder(view: View):
            RecyclerView.ViewHolder(view){
                val tvOperator = view.findViewById<TextView>(R.id.tvOperator)
                val tvServiceType = view.findViewById<TextView>(R.id.tvServiceType)
                val tvCommission = view.findViewById<TextView>(R.id.tvCommission)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommissionViewHolder {

        val layout = LayoutInflater.from(parent.context).inflate(R.layout.commision_item2,parent,false)
        return CommissionViewHolder(layout)
    }

    override fun getItemCount(): Int {
       return list.size
    }

    override fun onBindViewHolder(holder: CommissionViewHolder, position: Int) {
        var ao = list[position]
        holder.tvOperator.text = ao.operator
        var mServiceType = ""
        // The match ignores case, so "prepaid" maps to "Recharge" and "Postpaid" becomes "BBPS
        // (Postpaid)". A null serviceType fails the match and shows as "BBPS (null)".
        if(ao.serviceType.equals("Prepaid", true)){
            mServiceType = "Recharge"
        }else{
            mServiceType = "BBPS (${ao.serviceType})"
        }
        holder.tvServiceType.text = mServiceType
        // Appends " %" to the value's string form, so 2.5 is shown as "2.5 %".
        holder.tvCommission.text = ao.commission.toString()+" %"

    }
}
