/*
 * Binds cashback statement rows: each list element is cast to BizSelfCashbackReportModel, its
 * narration is split into a two-line title and a transaction reference, and debit and credit
 * amounts are shown only when non-zero. The narration feeds three helpers: one pulls out the TxnId
 * token, one drops whole-rupee decimals, and one picks the row icon and tint from keywords in the
 * title. The list is typed as Any, so an element of any other type makes binding throw
 * ClassCastException.
 */
package app.mbiz.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.BizSelfCashbackReportModel

class CashbackReportAdapter(
    private val context: Context,
    private val ftrList: ArrayList<Any>
) : RecyclerView.Adapter<CashbackReportAdapter.CashbackViewHolder>() {

    // -----------------------------
    // Helper: Extract TxnId from Narration
    // -----------------------------
    private fun extractTxnId(narration: String): String {
        // Captures the alphanumeric run after "TxnId", with optional spaces around the colon, so
        // "Paid TxnId : AB12 done" yields "AB12". Unlike the contains checks in onBindViewHolder,
        // this match is case-sensitive.
        val regex = Regex("TxnId\\s*:\\s*([A-Za-z0-9]+)")
        val match = regex.find(narration)
        // An empty result is the signal onBindViewHolder uses to build its fallback reference.
        return match?.groupValues?.getOrNull(1) ?: ""
    }

    // -----------------------------
    // Helper: Rupee Format (1,243)
    // -----------------------------
    private fun formatAmount(v: Double): String {
        // Uses the default locale with thousands grouping, so 1243.0 becomes "1,243.00" and then
        // "1,243", while 1243.5 stays "1,243.50".
        val f = String.format("%,.2f", v)
        return f.replace(".00", "")
    }

    // -----------------------------
    // Helper: Apply Status Icon + Color
    // -----------------------------
    private fun applyStatusStyle(icon: ImageView, title: String) {

        // Branches are tried in order and ignore case, so a title containing both "Transfer
        // Amount" and "Dedu." gets the upload icon.
        when {
            title.contains("Transfer Amount", true) -> {
                icon.setImageResource(R.drawable.ic_upload)
            }
            title.contains("Biz Package", true) -> {
                icon.setImageResource(R.drawable.ic_download)
            }
            title.contains("Dedu.", true) -> {
                icon.setImageResource(R.drawable.ic_wallet_refund2)
            }
            title.contains("Wallet", true) -> {
                icon.setImageResource(R.drawable.ic_upload)
            }
            else -> {
                icon.setImageResource(R.drawable.ic_upload)
            }
        }

        // The tint uses the opposite priority to the icon: here "Dedu." wins over "Transfer
        // Amount".
        val color = when {
            title.contains("Dedu.", true) -> ContextCompat.getColor(context, R.color.deduction_clr)
            title.contains("Transfer Amount", true) -> ContextCompat.getColor(context, R.color.approve_clr)
            else -> ContextCompat.getColor(context, R.color.black)
        }

        icon.setColorFilter(color)
    }

    // ==========================================
    // VIEWHOLDER
    // ==========================================
    class CashbackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rowView: View = view.findViewById(R.id.rowView)
        val icon: ImageView = view.findViewById(R.id.ivIcon)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val dateText: TextView = view.findViewById(R.id.tvDate)
        val debitText: TextView = view.findViewById(R.id.tvDebit)
        val creditText: TextView = view.findViewById(R.id.tvCredit)
        val refId: TextView = view.findViewById(R.id.tvSrn)

        val extraLabel: TextView = view.findViewById(R.id.tvTo)
        val footer: TextView = view.findViewById(R.id.tvRemarks)
    }

    // ==========================================
    // INFLATE
    // ==========================================
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashbackViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_cashback_statement, parent, false)
        return CashbackViewHolder(v)
    }

    override fun getItemCount() = ftrList.size

    override fun onBindViewHolder(holder: CashbackViewHolder, position: Int) {

        val item = ftrList[position] as BizSelfCashbackReportModel

        // ---------------------------------
        // 1. TITLE + NARRATION PARSER
        // ---------------------------------
        var narration = item.narration.trim()

        if (narration.contains("TxnId", true)) {
            // Because contains matched, the case-insensitive split yields at least two parts, so
            // parts[1] exists. Text after a second TxnId lands in later parts and is not shown.
            val parts = narration.split("TxnId", ignoreCase = true)

            val firstLine = parts[0].trim()
            val secondLine = "TxnId" + parts[1].trim()

            holder.title.text = "$firstLine\n$secondLine"
        } else {
            holder.title.text = narration
        }

        // ---------------------------------
        // 2. REF / TXN ID
        // ---------------------------------
        var txnId = extractTxnId(narration)

        holder.dateText.text = item.paydate

        if (txnId.isEmpty()) {
            // Strips slashes and dashes from the pay date and appends the adapter position, so the
            // same row gets a different reference if its position changes.
            txnId = "TXN" + item.paydate.replace("/", "").replace("-", "") + position
        }

        holder.refId.text = txnId

        // ---------------------------------
        // 3. DEBIT / CREDIT
        // ---------------------------------
        if (item.debit == 0.0) {
            // The else branch must set VISIBLE again, because a recycled holder may have been
            // hidden by an earlier zero-amount row.
            holder.debitText.visibility = View.GONE
        } else {
            holder.debitText.visibility = View.VISIBLE
            holder.debitText.text = "₹" + formatAmount(item.debit)
        }

        if (item.credit == 0.0) {
            holder.creditText.visibility = View.GONE
        } else {
            holder.creditText.visibility = View.VISIBLE
            holder.creditText.text = "₹" + formatAmount(item.credit)
        }

        // Background color
        holder.rowView.setBackgroundColor(
            if (item.credit > 0) ContextCompat.getColor(context, R.color.approve_clr)
            else ContextCompat.getColor(context, R.color.deduction_clr)
        )

        // ---------------------------------
        // 4. CLEAN TITLE (without TxnId)
        // ---------------------------------
        val cleanTitle =
            if (narration.contains("TxnId", true))
                // Uses the same split as the title and keeps only the text before TxnId, so the
                // reference cannot trigger keyword matches in applyStatusStyle.
                narration.split("TxnId", ignoreCase = true)[0].trim()
            else
                narration

        // Apply icon + color
        applyStatusStyle(holder.icon, cleanTitle)

        // Extra labels
        holder.extraLabel.visibility = View.GONE
        // No model field is bound to these two views, so they are hidden on every bind.
        holder.footer.visibility = View.GONE


    }
}
