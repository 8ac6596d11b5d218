/*
 * Lists payment gateway transactions as card_report rows and reports a tap on an unfinished
 * payment back to the caller. Each PaymentViewHolder resolves its views once. onBindViewHolder
 * casts the holder, and bindPaymentItem casts the element at that position to
 * PaymentGatewayTxnData and writes the order id, reference, amount, date and status. The action
 * area is shown only when the status is not "SUCCESS". Its click handler passes the bound record
 * to the PaymentClickListener supplied at construction.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.PaymentGatewayTxnData

class PaymentAdapter(
    private val context: Context,
    private val arList: List<*>,
    private val onItemClickListener: PaymentClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the host screen, which receives the exact record of the row whose action area
     * was tapped.
     */
    interface PaymentClickListener {
        fun onPaymentClick(adr: PaymentGatewayTxnData)
    }

    fun bindPaymentItem(holder: PaymentViewHolder, i: Int) {
        val rsString = "PaymentId: "
        val paySta = "Status : "

        // Every element of arList must be a PaymentGatewayTxnData, otherwise this cast throws
        // ClassCastException.
        val adr = arList[i] as PaymentGatewayTxnData
        val date = adr.TxnDate
        val orderID = adr.orderid
        val status = adr.Status
        val transactionID = adr.ReferenceId
        val ordAmt = adr.orderamount

        // A reference that is null, blank or the literal text "null" leaves only the label. A
        // ReferenceId of "null" therefore shows "Reference Id: " rather than the word null.
        val refId =
            if (transactionID.isNullOrBlank() || transactionID == "null") "Reference Id: " else "Reference Id: $transactionID"
        // The currency symbol comes from the rs string resource, so an orderamount of 250 shows as
        // that symbol, a space, then 250.
        val amount = context.getString(R.string.rs) + " " + ordAmt
        val sr_no = "PayDate : " + date

        holder.getReferenceView().text = refId
        holder.getAmountView().text = amount
        // The secondary and hidden views are always hidden by this adapter. The amount appears
        // twice, in both the amount view and the amount hint view.
        holder.getSecondaryView().visibility = View.GONE

        holder.getDateView().text = sr_no
        holder.getAmountHintView().text = amount
        holder.getHiddenView().visibility = View.GONE

        holder.getPaymentIdView().visibility = View.VISIBLE
        holder.getPaymentIdView().text = rsString + orderID

        holder.getStatusView().text = paySta + status

        // The comparison is exact and case-sensitive, so only "SUCCESS" hides the action.
        // "Success", "PENDING" or a null status all leave it visible.
        holder.getActionLayout().visibility =
            if (status == "SUCCESS") View.GONE else View.VISIBLE

        // The listener is replaced on every bind, so a recycled holder always reports the record
        // captured in adr for its current position.
        holder.getActionLayout().setOnClickListener { v: View? ->
            onItemClickListener.onPaymentClick(
                adr
            )
        }
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardView: CardView
        private val detailsLayout: RelativeLayout
        private val actionLayout: RelativeLayout
        private val referenceView: TextView
        private val secondaryView: TextView
        private val dateView: TextView
        private val amountView: TextView
        private val statusView: TextView
        private val amountHintView: TextView
        private val hiddenView: TextView
        private val paymentIdView: TextView

        init {
            this.cardView = itemView.findViewById(R.id.cardView)
            this.detailsLayout = itemView.findViewById(R.id.detailInfoLinear)
            this.actionLayout = itemView.findViewById(R.id.action)
            this.referenceView = itemView.findViewById(R.id.reference)
            this.dateView = itemView.findViewById(R.id.date)
            this.secondaryView = itemView.findViewById(R.id.secondary)
            this.amountView = itemView.findViewById(R.id.amount)
            this.statusView = itemView.findViewById(R.id.status)
            this.amountHintView = itemView.findViewById(R.id.amountHint)
            this.hiddenView = itemView.findViewById(R.id.hidden)
            this.paymentIdView = itemView.findViewById(R.id.payoutID)
        }

        fun getActionLayout(): RelativeLayout {
            return actionLayout
        }

        fun getAmountView(): TextView {
            return amountView
        }

        fun getAmountHintView(): TextView {
            return amountHintView
        }

        fun getHiddenView(): TextView {
            return hiddenView
        }

        fun getReferenceView(): TextView {
            return referenceView
        }

        fun getStatusView(): TextView {
            return statusView
        }

        fun getDateView(): TextView {
            return dateView
        }

        fun getSecondaryView(): TextView {
            return secondaryView
        }

        fun getPaymentIdView(): TextView {
            return paymentIdView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.card_report, parent, false)
        return PaymentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindPaymentItem(holder as PaymentViewHolder, i)
    }
}
