/*
 * Shows beneficiary names in a list and reports a tapped beneficiary back to the hosting activity.
 * Each row's click handler checks which of three activity types the adapter's context is, then
 * calls that activity's own selection method with the adapter's transfer mode and the
 * beneficiary's id and name. The context must be the activity itself for any callback to fire.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dmr.FundTransferActivity
import com.dornevia.digitalservices.dmr.FundTransferDmtActivity
import com.dornevia.digitalservices.dmr.SettlementOtherBankActivity
import com.dornevia.digitalservices.pojos.BeneficiaryDetailsData

/**
 * transferMode is never read here; it is passed unchanged to whichever activity receives the
 * selection.
 */
class BeneficiaryAdapter(private val context: Context,private val beneficiaryList:ArrayList<BeneficiaryDetailsData>,private val transferMode:Int):
        RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder>(){
    inner class BeneficiaryViewHolder(view: View):RecyclerView.ViewHolder(view){
        val tvBenficiary: TextView = view.findViewById(R.id.tvBeneficiaryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneficiaryViewHolder {
        val layout = LayoutInflater.from(context).inflate(R.layout.beneficiary_item,parent,false)
        return BeneficiaryViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return beneficiaryList.size
    }

    override fun onBindViewHolder(holder: BeneficiaryViewHolder, position: Int) {
        var ao = beneficiaryList[position]
        holder.tvBenficiary.setText(ao.name)

        // The listener keeps the position from bind time and reads the list again on click, so it
        // expects the list and row order not to shift before the tap.
        holder.tvBenficiary.setOnClickListener(View.OnClickListener {
            if(context is FundTransferActivity){
                context.onSelectionMade(transferMode,beneficiaryList[position].id,beneficiaryList[position].name)
            }else if(context is FundTransferDmtActivity){
                context.onItemSelected(transferMode,beneficiaryList[position].id,beneficiaryList[position].name)
            }else{
                // any other host gets no selection callback and no log entry
                if(context !is SettlementOtherBankActivity){
                    return@OnClickListener
                }
                context.onBeneficiarySelected(transferMode,beneficiaryList[position].id,beneficiaryList[position].name)
            }
            Log.d("value",beneficiaryList[position].name)
        })

    }
}
