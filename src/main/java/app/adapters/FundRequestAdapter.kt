/*
 * Lists fund requests in a RecyclerView, one card per FundRequestData, writing each field as a
 * labelled line of text. bind fills a row from the item at the given position, hides three labels
 * the layout provides but this list leaves empty, and tints the card according to the request's
 * status. Because the adapter keeps the caller's list itself, getItemCount follows that list's
 * current size.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.FundRequestData
import java.util.Locale

class FundRequestAdapter(context: Context, frList: ArrayList<FundRequestData>) :
    RecyclerView.Adapter<FundRequestAdapter.FundRequestViewHolder>() {
    private val context: Context
    private val fundRequests: ArrayList<FundRequestData>

    init {
        this.context = context
        this.fundRequests = frList
    }

    /**
     * The holder is nested rather than inner, so it keeps no reference to the adapter, and its
     * views are found once per inflated row.
     */
    class FundRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txnDate: TextView
        val amountLabel: TextView
        val payMode: TextView
        val amount: TextView
        val referenceLabel: TextView
        val status: TextView
        val hiddenLabel: TextView
        val narration: TextView
        private val layout: RelativeLayout
        val card: CardView

        init {
            txnDate = itemView.findViewById(R.id.fundrequesttxndate)
            amountLabel = itemView.findViewById(R.id.fundreqamounttxn)
            payMode = itemView.findViewById(R.id.fundpaymode)
            amount = itemView.findViewById(R.id.fundreqamount)
            referenceLabel = itemView.findViewById(R.id.fundrefno)
            status = itemView.findViewById(R.id.fundstatus)
            hiddenLabel = itemView.findViewById(R.id.hidden_label)
            narration = itemView.findViewById(R.id.fundnarration)
            layout = itemView.findViewById(R.id.layout)
            card = itemView.findViewById(R.id.card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundRequestViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.fundrequest_item, parent, false)
        return FundRequestViewHolder(itemView)
    }

    fun bind(holder: FundRequestViewHolder, position: Int) {
        val fundRequest = fundRequests[position]
        holder.txnDate.text = "Txn Date : " + fundRequest.txnDate
        // The currency symbol comes from a string resource, so a requestAmount of 500 shows as
        // "Amount : " followed by that symbol, a space and 500.
        holder.amount.text = "Amount : " + context.getString(R.string.rupiah) + " " + fundRequest.requestAmount
        holder.status.text = "Status : " + fundRequest.status
        // These GONE calls run on every bind, so the labels also stay hidden on recycled rows.
        holder.amountLabel.visibility = View.GONE
        holder.payMode.text = "PayMode : " + fundRequest.paymode
        holder.referenceLabel.visibility = View.GONE
        // The reference number and reference date are joined onto the narration text, with a line
        // break before the date.
        holder.narration.text = "Narration : " + fundRequest.narration + " | Reference No : " + fundRequest.referenceNo + " |\nReference Date : " + fundRequest.referenceDate
        holder.hiddenLabel.visibility = View.GONE
        holder.narration.setTextColor(context.resources.getColor(R.color.colorTextBlue))
        // Status is lowercased and matched as a substring, with success checked first. "SUCCESS"
        // or "Successful" get successcolor, "Pending Approval" gets statuscolor, and anything
        // else, such as "Failed", falls back to rowcolorone. A color is set in every branch, so a
        // recycled row never keeps its previous tint.
        if (fundRequests[position].status
                .lowercase(Locale.getDefault())
                .contains("success")
        ) {
            holder.card.setBackgroundColor(context.resources.getColor(R.color.successcolor))
        } else if (fundRequests[position].status
                .lowercase(Locale.getDefault()).contains("pending")
        ) {
            holder.card.setBackgroundColor(context.resources.getColor(R.color.statuscolor))
        } else {
            holder.card.setBackgroundColor(context.resources.getColor(R.color.rowcolorone))
        }
    }

    override fun getItemCount(): Int {
        return fundRequests.size
    }

    public override fun onBindViewHolder(holder: FundRequestViewHolder, position: Int) {
        bind(holder, position)
    }
}
