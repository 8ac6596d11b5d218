/*
 * Shows beneficiary bank accounts in a RecyclerView, one card per ViewBeneficiaryData, with either
 * an activate or a deactivate icon depending on the account's status. onCreateViewHolder inflates
 * the row, and onBindViewHolder hands off to bind, which fills the text and wires both icons. A
 * tap is passed to whichever of three host activities the adapter's context is, together with the
 * item and a flag: 1 for activate, 0 for deactivate.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.dmr.BeneficiaryViewActivity
import com.dornevia.digitalservices.dmr.BeneficiaryViewDmtActivity
import com.dornevia.digitalservices.dmr.SettlementBankViewActivity
import com.dornevia.digitalservices.pojos.ViewBeneficiaryData

class BeneficiaryAdapter(context: Context, beneficiaryList: ArrayList<ViewBeneficiaryData>) :
    RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder>() {
    /**
     * The context is used both to inflate rows and, in the click handlers, as the host activity.
     * The list is stored as the caller's own ArrayList, so changes to it appear only after the
     * caller notifies the adapter.
     */
    private val context: Context
    private val beneficiaries: ArrayList<ViewBeneficiaryData>
    /**
     * This field is overwritten on every bind, so after scrolling it holds the row bound last, not
     * the row the user tapped.
     */
    private var selectedBeneficiary: ViewBeneficiaryData? = null

    init {
        this.context = context
        this.beneficiaries = beneficiaryList
    }

    /**
     * Picks the handler by the context's runtime type, in the order shown; if the context is none
     * of the three activities, the tap does nothing. The !! holds when called from bind, because
     * bind passes a non-null list item.
     */
    private fun onActivateClick(beneficiary: ViewBeneficiaryData?) {
        if (context is BeneficiaryViewActivity) {
            (context as BeneficiaryViewActivity).onBeneficiaryAction(beneficiary!!, 1)
        } else if (context is BeneficiaryViewDmtActivity) {
            (context as BeneficiaryViewDmtActivity).onBeneficiaryClicked(beneficiary!!, 1)
        } else if (context is SettlementBankViewActivity) {
            (context as SettlementBankViewActivity).promptToggleStatus(beneficiary!!, 1)
        }
    }

    /**
     * Uses the same dispatch as onActivateClick but passes 0, so the activity can tell the two
     * icons apart only by this flag.
     */
    private fun onDeactivateClick(beneficiary: ViewBeneficiaryData?) {
        if (context is BeneficiaryViewActivity) {
            (context as BeneficiaryViewActivity).onBeneficiaryAction(beneficiary!!, 0)
        } else if (context is BeneficiaryViewDmtActivity) {
            (context as BeneficiaryViewDmtActivity).onBeneficiaryClicked(beneficiary!!, 0)
        } else if (context is SettlementBankViewActivity) {
            (context as SettlementBankViewActivity).promptToggleStatus(beneficiary!!, 0)
        }
    }

    /**
     * Each view is looked up once per inflated row, so a recycled row reuses these references for
     * whichever item it shows next.
     */
    inner class BeneficiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val bankName: TextView
        val accountHolder: TextView
        val accountNumber: TextView
        val ifsc: TextView
        val mobile: TextView
        val activateButton: ImageView
        val deactivateButton: ImageView
        val status: TextView
        val title: TextView

        init {
            bankName = itemView.findViewById(R.id.bankname)
            accountHolder = itemView.findViewById(R.id.accountholder)
            accountNumber = itemView.findViewById(R.id.accountnumber)
            ifsc = itemView.findViewById(R.id.accountifsc)
            mobile = itemView.findViewById(R.id.mobilenumber)
            activateButton = itemView.findViewById(R.id.activate)
            deactivateButton = itemView.findViewById(R.id.deactivate)
            status = itemView.findViewById(R.id.status)
            title = itemView.findViewById(R.id.title)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeneficiaryViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.beneficiarylist, parent, false)
        return BeneficiaryViewHolder(itemView)
    }

    fun bind(holder: BeneficiaryViewHolder, position: Int) {
        selectedBeneficiary = beneficiaries[position]
        holder.title.text = "Account Info"
        holder.accountHolder.text = selectedBeneficiary!!.getAccountHolder()
        holder.accountNumber.text = selectedBeneficiary!!.getAccountNumber()
        holder.bankName.text = selectedBeneficiary!!.getBankName()
        holder.ifsc.text = selectedBeneficiary!!.getIfsc()
        holder.mobile.text = selectedBeneficiary!!.getMobile()
        holder.status.text = selectedBeneficiary!!.getStatus()
        // Only the exact, case-sensitive string "Enabled" counts as active and shows the
        // deactivate icon. "enabled", "Disabled" or any other value shows the activate icon. Both
        // visibilities are set on every bind because a recycled row may still carry the other
        // state.
        if (selectedBeneficiary!!.getStatus() == "Enabled") {
            holder.activateButton.visibility = View.GONE
            holder.deactivateButton.visibility = View.VISIBLE
        } else {
            holder.activateButton.visibility = View.VISIBLE
            holder.deactivateButton.visibility = View.GONE
        }
        // each row's buttons act on that row's own item
        val beneficiary = selectedBeneficiary
        holder.activateButton.setOnClickListener { onActivateClick(beneficiary) }
        holder.deactivateButton.setOnClickListener { onDeactivateClick(beneficiary) }
    }

    override fun getItemCount(): Int {
        return beneficiaries.size
    }

    public override fun onBindViewHolder(holder: BeneficiaryViewHolder, position: Int) {
        bind(holder, position)
    }
}
