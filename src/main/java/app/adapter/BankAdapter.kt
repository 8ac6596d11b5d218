/*
 * Shows a list of banks, each with its name and a Glide-loaded logo, and reports a tapped bank to
 * the BankSelectionCallback together with the layoutStyle given at construction. layoutStyle picks
 * the row layout and is passed back on every selection, so one callback can tell which style of
 * list the tap came from. A null bank list counts as empty.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.BankData

class BankAdapter(
    private val context: Context,
    private val banks: ArrayList<BankData>?,
    private val layoutStyle: Int,
    private val bankSelectionCallback: BankSelectionCallback
) : RecyclerView.Adapter<BankAdapter.BankViewHolder>() {

    companion object

    /**
     * Callback interface for bank item selection.
     */
    interface BankSelectionCallback {
        fun onBankSelected(bankData: BankData, layoutStyle: Int)
    }

    /**
     * ViewHolder class for bank item views.
     */
    class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.container)
        val logo: ImageView = itemView.findViewById(R.id.bankLogo)
        val name: TextView = itemView.findViewById(R.id.bankName)
    }

    /**
     * Inflates the layout based on style.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // Only a value of 1 selects the compact simple_bank_item row; any other value, such as 0
        // or 2, falls back to bank_item.
        val layoutRes = if (layoutStyle == 1) R.layout.simple_bank_item else R.layout.bank_item
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return BankViewHolder(view)
    }

    /**
     * Returns total number of items.
     */
    override fun getItemCount(): Int = banks?.size ?: 0

    /**
     * Binds bank data to the views.
     */
    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        // Reached only when banks is non-null, because getItemCount reports 0 for a null list and
        // RecyclerView then binds no rows.
        val bank = banks!![position] ?: return

        holder.name.text = bank.bankName

        Glide.with(context)
            .load(bank.logoUrl)
            .placeholder(R.drawable.icon)
            .into(holder.logo)

        // The name and the whole row get the same listener, so a tap on either reports this bank
        // with the adapter's layoutStyle.
        holder.name.setOnClickListener {
            bankSelectionCallback.onBankSelected(bank, layoutStyle)
        }

        holder.container.setOnClickListener {
            bankSelectionCallback.onBankSelected(bank, layoutStyle)
        }
    }
}
