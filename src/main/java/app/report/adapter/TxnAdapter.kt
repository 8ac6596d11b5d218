/*
 * Shows FTRData records as transaction rows in a RecyclerView using the item_transaction layout,
 * one row per element of ftrList. bindTxnItem splits each narration into a description and a TxnId
 * line, prefers the extracted TxnId over st_savId as the reference, formats amounts with grouping
 * and without a trailing .00, and picks row colour, icon and tint from the amounts and narration
 * text. Debit, credit, category and balance visibility is set on every bind, so recycled rows
 * carry no state from earlier records.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.reports.FTRData

class TxnAdapter(
    private val context: Context,
    private val ftrList: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the run of letters and digits after TxnId and a colon, e.g. Paid TxnId : AB12 gives
     * AB12; the match is case-sensitive and yields an empty string when nothing matches.
     */
    private fun extractTxnId(narration: String): String {
        val pattern = Regex("TxnId\\s*:\\s*([A-Za-z0-9]+)")
        return pattern.find(narration)?.groupValues?.getOrNull(1) ?: ""
    }

    /**
     * Formats with thousands separators and two decimals, then drops .00, e.g. 1500.0 gives 1,500
     * while 1500.5 gives 1,500.50.
     */
    private fun formatAmount(amount: Double): String {
        val formattedAmount = String.format("%,.2f", amount)
        return formattedAmount.replace(".00", "")
    }

    /**
     * Icon and tint are chosen by separate checks in different orders, e.g. a narration with both
     * Transfer Amount and Dedu. gets the wallet icon but the debit tint.
     */
    private fun setTypeIcon(icon: ImageView, narration: String) {
        // Pick icon based on the narration type
        val typeName = when {
            narration.contains("Transfer Amount", ignoreCase = true) -> R.drawable.img_wallet
            narration.contains("Biz Package", ignoreCase = true) -> R.drawable.img_payment_report
            narration.contains("Dedu.", ignoreCase = true) -> R.drawable.img_withdrawal
            narration.contains("Wallet", ignoreCase = true) -> R.drawable.img_wallet
            else -> R.drawable.img_wallet
        }
        
        icon.setImageResource(typeName)
        
        // Dynamic tint based on type
        val tintColor = when {
            narration.contains("Dedu.", ignoreCase = true) -> R.color.colorDebit
            narration.contains("Transfer Amount", ignoreCase = true) -> R.color.colorCredit
            else -> R.color.colorPrimaryDark
        }
        icon.setColorFilter(ContextCompat.getColor(context, tintColor))
    }

    fun bindTxnItem(holder: TxnViewHolder, i: Int) {
        val ftrData = ftrList[i] as FTRData
        
        // Extract narration and txnId
        val narration = ftrData.st_narration.trim()
        val txnId = extractTxnId(narration)
        
        // Split narration to separate description and TxnId if present
        if (narration.contains("TxnId", ignoreCase = true)) {
            // Only the text before the first TxnId and the piece after it are shown, e.g. Paid to
            // X TxnId: 9F3 becomes Paid to X on one line and TxnId: 9F3 on the next.
            val parts = narration.split("TxnId", ignoreCase = true)
            val description = parts[0].trim()
            val txnIdPart = "TxnId" + parts[1].trim()
            holder.getNarrationView().text = "$description\n$txnIdPart"
        } else {
            holder.getNarrationView().text = narration
        }
        
        // Set Date
        holder.getDateView().text = ftrData.transDate

        // Set Reference (Transaction Id)
        holder.getRefView().text = if (txnId.isNotEmpty()) txnId else ftrData.st_savId

        // Handle Debit/Credit
        if (ftrData.st_dr == 0.0) {
            holder.getDrView().visibility = View.GONE
        } else {
            holder.getDrView().visibility = View.VISIBLE
            holder.getDrView().text = "₹" + formatAmount(ftrData.st_dr)
        }

        if (ftrData.st_cr == 0.0) {
            holder.getCrView().visibility = View.GONE
        } else {
            holder.getCrView().visibility = View.VISIBLE
            holder.getCrView().text = "₹" + formatAmount(ftrData.st_cr)
        }

        // Set row background based on Credit or Debit
        val rowBgColor = if (ftrData.st_cr > 0.0) R.color.colorCredit else R.color.colorDebit
        holder.getRowView().setBackgroundColor(ContextCompat.getColor(context, rowBgColor))

        // Determine Icon based on main description
        val description = if (narration.contains("TxnId", ignoreCase = true)) {
            narration.split("TxnId", ignoreCase = true)[0].trim()
        } else {
            narration
        }
        setTypeIcon(holder.getIconView(), description)
        
        // Handle Category
        val category = ftrData.st_category
        // Category is hidden when blank or when it mentions balance in any case.
        if (!category.isBlank() && !category.lowercase().contains("balance")) {
            holder.getCategoryView().visibility = View.VISIBLE
            holder.getCategoryView().text = category
        } else {
            holder.getCategoryView().visibility = View.GONE
        }
        
        // Handle Balance
        val balance = ftrData.balance
        // Zero or negative balances hide the line.
        if (balance > 0) {
            holder.getBalanceView().visibility = View.VISIBLE
            holder.getBalanceView().text = "Balance: ₹" + formatAmount(balance)
        } else {
            holder.getBalanceView().visibility = View.GONE
        }
    }

    class TxnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rowView: View = itemView.findViewById(R.id.txn_row)
        private val iconView: ImageView = itemView.findViewById(R.id.txn_icon)
        private val narrationView: TextView = itemView.findViewById(R.id.ftrNarration)
        private val dateView: TextView = itemView.findViewById(R.id.ftrDt)
        private val drView: TextView = itemView.findViewById(R.id.ftrDr)
        private val crView: TextView = itemView.findViewById(R.id.ftrCr)
        private val refView: TextView = itemView.findViewById(R.id.ftrRef)
        private val categoryView: TextView = itemView.findViewById(R.id.ftrCat)
        private val balanceView: TextView = itemView.findViewById(R.id.ftrBalance)

        fun getRowView(): View = rowView
        fun getIconView(): ImageView = iconView
        fun getNarrationView(): TextView = narrationView
        fun getDateView(): TextView = dateView
        fun getDrView(): TextView = drView
        fun getCrView(): TextView = crView
        fun getRefView(): TextView = refView
        fun getCategoryView(): TextView = categoryView
        fun getBalanceView(): TextView = balanceView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TxnViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_transaction, parent, false)
        return TxnViewHolder(view)
    }

    override fun getItemCount(): Int = ftrList.size

    /**
     * The cast holds because onCreateViewHolder only creates TxnViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindTxnItem(holder as TxnViewHolder, i)
    }
}
