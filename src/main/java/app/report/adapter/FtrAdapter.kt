/*
 * Shows a list of FTRData records as cards in a RecyclerView, one card per element of ftrList.
 * onCreateViewHolder inflates card_ftr and wraps it in FtrViewHolder, which looks up its seven
 * text views once; onBindViewHolder passes each position to bindFtrItem, which fills those views
 * from the record. Every element of ftrList must be an FTRData, since each read casts it. Whether
 * the balance line shows depends on the Context passed in, not on the data.
 */
package app.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.DailyWorkingWalletActivity
import com.dornevia.digitalservices.pojos.reports.FTRData
import java.util.Locale

class FtrAdapter(
    private val context: Context,
    private val ftrList: ArrayList<*>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds display strings from the record at position i and sets them, with colours and
     * visibility, on the holder's views. Debit, credit, balance and category visibility are set on
     * every call, because rows are recycled and would otherwise keep the state of the record they
     * showed before.
     */
    fun bindFtrItem(holder: FtrViewHolder, i: Int) {
        val dt = "Txn Date : " + (ftrList[i] as FTRData).transDate
        val narration = (ftrList[i] as FTRData).st_narration
        val category = (ftrList[i] as FTRData).st_category
        val refno = "Ref no : " + (ftrList[i] as FTRData).st_savId
        val dr = " ₹ " + (ftrList[i] as FTRData).st_dr
        val cr = " ₹ " + (ftrList[i] as FTRData).st_cr
        // The category gets Balance swapped for txn, e.g. Opening Balance becomes Opening txn; the
        // check ignores case but the replace only matches the capitalised word.
        var catNarration = category
        val catLower = category.lowercase(Locale.getDefault())
        if (catLower.contains("balance")) {
            // str.replace(old, new, ignoreCase)
            catNarration = catNarration.replace("Balance", "txn", ignoreCase = false)
        }
        // A debit or credit of exactly zero hides that figure, so a row with one side at zero
        // shows only the other.
        if ((ftrList[i] as FTRData).st_dr == 0.0) {                //Debit=Withdrawal
            holder.getDrView().visibility = View.GONE
        } else {
            holder.getDrView().visibility = View.VISIBLE
        }
        if ((ftrList[i] as FTRData).st_cr == 0.0) {
            holder.getCrView().visibility = View.GONE  //Credit=Deposit
        } else {
            holder.getCrView().visibility = View.VISIBLE
        }
        holder.getBalanceView().visibility = View.VISIBLE
        val balance = "Balance : ₹ " + (ftrList[i] as FTRData).balance



        holder.getCrView().setTextColor(ContextCompat.getColor(context, R.color.colorGreenAccent))
        holder.getDrView().setTextColor(ContextCompat.getColor(context, R.color.colorRedAccent))

        holder.getBalanceView().text = balance
        holder.getBalanceView().visibility = View.VISIBLE
        holder.getDateView().setText(dt)
        holder.getDrView().setText(dr)
        holder.getCrView().setText(cr)
        holder.getNarrationView()!!.setText(narration)
        holder.getRefView().setText(refno)
        holder.getCategoryView().setText(catNarration)
        // The category text is set but not shown; INVISIBLE still keeps its space in the layout.
        holder.getCategoryView().visibility = View.INVISIBLE

        // Hide balance for DailyWorkingWalletActivity context
        if (context is DailyWorkingWalletActivity) {
            // This runs last so it overrides the VISIBLE set above; rows shown inside
            // DailyWorkingWalletActivity never show a balance.
            holder.getBalanceView().visibility = View.GONE
        }
    }

    /**
     * Finds the card's views once when the row is inflated, so each bind reuses them instead of
     * searching the layout again.
     */
    class FtrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView: TextView
        private val drView: TextView
        private val categoryView: TextView
        private val crView: TextView
        private val refView: TextView
        private val narrationView: TextView
        private val balanceView: TextView

        init {
            dateView = itemView.findViewById(R.id.ftrDt)
            drView = itemView.findViewById(R.id.ftrDr)
            categoryView = itemView.findViewById(R.id.ftrCat)
            crView = itemView.findViewById(R.id.ftrCr)
            refView = itemView.findViewById(R.id.ftrRef)
            narrationView = itemView.findViewById(R.id.ftrNarration)
            balanceView = itemView.findViewById(R.id.ftrBalance)
        }

        fun getDateView(): TextView {
            return dateView
        }

        fun getDrView(): TextView {
            return drView
        }

        fun getNarrationView(): TextView {
            return narrationView
        }

        fun getCrView(): TextView {
            return crView
        }

        fun getRefView(): TextView {
            return refView
        }

        fun getCategoryView(): TextView {
            return this.categoryView
        }

        fun getBalanceView(): TextView {
            return balanceView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FtrViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.card_ftr, parent, false)
        return FtrViewHolder(view)
    }

    override fun getItemCount(): Int {
        return ftrList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates FtrViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindFtrItem(holder as FtrViewHolder, i)
    }
}
