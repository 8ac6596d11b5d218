/*
 * Builds dispute report rows from DisputeReportData. onBindViewHolder formats the transaction,
 * amount and dispute text into the row's views, chooses the refund line by whether an admin remark
 * exists, and tints the card by status. DisputeViewHolder looks up the views once per holder, and
 * they are reused across binds.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.DisputeReportData

class DisputeReportAdapter(private val context: Context,private val bbpsReportList: ArrayList<DisputeReportData>):
        RecyclerView.Adapter<DisputeReportAdapter.DisputeViewHolder>(){

    /**
     * Caches the view lookups once per inflated row, so binding only sets text and colours.
     */
    class DisputeViewHolder(view: View):RecyclerView.ViewHolder(view){
        val txnIdView: TextView = view.findViewById(R.id.txnId)
        val statusView: TextView = view.findViewById(R.id.status)
        val txnDateView: TextView = view.findViewById(R.id.txnDate)
        val hiddenView: TextView = view.findViewById(R.id.hiddenView)
        val disputeDetailsView: TextView = view.findViewById(R.id.disputeDetails)
        val amountView: TextView = view.findViewById(R.id.amount)
        val operatorView: TextView = view.findViewById(R.id.operator)
        val refundView: TextView = view.findViewById(R.id.refund)
        val rowLayout: RelativeLayout = view.findViewById(R.id.rowLayout)
        val cardView: CardView = view.findViewById(R.id.cardView1)
        val arrowView: ImageView = view.findViewById(R.id.image_arrow)
        val iconView: ImageView = view.findViewById(R.id.image_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisputeViewHolder {

        val layout = LayoutInflater.from(context).inflate(R.layout.dispute_report_item,parent,false)
        return DisputeViewHolder(layout)
    }

    override fun getItemCount(): Int {
        return bbpsReportList.size
    }

    /**
     * disputeAmount appears twice, once in the Amount line and again inside the dispute details
     * block.
     */
    override fun onBindViewHolder(holder: DisputeViewHolder, position: Int) {

        var txnId = "TxnId : "+bbpsReportList[position].txnId
        var status = "Status : "+bbpsReportList[position].status
        var id = bbpsReportList[position].id
        var txnDate = "Txn Date : "+bbpsReportList[position].transDate
        var amount = "Amount : "+bbpsReportList[position].disputeAmount
        var operator = bbpsReportList[position].operator
        // Embedded newlines split this into three lines: the dispute target and amount, then the
        // dispute date, then the retailer remark.
        var disputeDetails = "Dispute In : "+bbpsReportList[position].disputeIn+
                            " | Amount : "+bbpsReportList[position].disputeAmount+
                            " \nDate : "+bbpsReportList[position].disputeDate+
                            " \nRetailer Remark : "+bbpsReportList[position].retailerRemark

        holder.txnIdView.text = txnId
        holder.statusView.text = status
        holder.disputeDetailsView.text = disputeDetails
        holder.txnDateView.text = txnDate
        // hiddenView is set to gone on every bind, so no recycled row shows it.
        holder.hiddenView.visibility = View.GONE
        holder.amountView.text = amount
        holder.operatorView.text = operator

        var refundText = ""
        // When the admin remark is exactly the empty string, the line pairs the dispute number
        // with the refund status. Otherwise the dispute number is left out and the remark goes on
        // a second line below the refund status. A null or blank remark does not match and takes
        // the second branch.
        if(bbpsReportList[position].adminRemark == ""){
            refundText = "Dispute No : "+bbpsReportList[position].dispute_AcNO+
                    " | Refund Status : "+bbpsReportList[position].refundStatus
        }else{
            refundText = "Refund Status : "+bbpsReportList[position].refundStatus+
                    " \nAdmin Remark : "+bbpsReportList[position].adminRemark
        }

        holder.refundView.text = refundText
        holder.refundView.setTextColor(context.resources.getColor(R.color.refund_status_text))

        // The status is lowercased and searched as a substring. solved is tested first, so it wins
        // over pending, and a status containing neither turns yellow. For example, Pending review
        // is red, Solved is green and In progress is yellow.
        if(bbpsReportList[position].status.lowercase().contains("solved")){
            holder.cardView.setBackgroundColor(context.resources.getColor(R.color.green_200))
        }else{
            if(bbpsReportList[position].status.lowercase().contains("pending")){
                holder.cardView.setBackgroundColor(context.resources.getColor(R.color.red_200))
            }else{
                holder.cardView.setBackgroundColor(context.resources.getColor(R.color.yellow_200))
            }
        }

    }
}
