/*
 * Binds extra premium member records to roi_row_layout rows, one per item in memberList.
 * onCreateViewHolder inflates a row and ExtraPremiumHolder finds its views once. onBindViewHolder
 * then writes the date, amount, level, remark and masked income-from text, and adds a letter
 * avatar when that text holds a hyphen.
 */
package app.report.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.CardNumberMasker
import app.helper.LetterAvatar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.ExtraPremiumMemberData

class ExtraPremiumAdapter(private val context: Context, private val memberList: ArrayList<ExtraPremiumMemberData>) : RecyclerView.Adapter<ExtraPremiumAdapter.ExtraPremiumHolder>() {


    class ExtraPremiumHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        internal var date: TextView = itemView.findViewById(R.id.dateTV)
        internal var amount: TextView = itemView.findViewById(R.id.amountTV)
        internal var incomeFrom: TextView = itemView.findViewById(R.id.incomeFromTV)
        internal var incomeBy: TextView = itemView.findViewById(R.id.incomeByTV)
        internal var profileImage: ImageView = itemView.findViewById(R.id.profile_image)
        internal var level: TextView = itemView.findViewById(R.id.tv_level)
        internal var remark: TextView = itemView.findViewById(R.id.tv_remark)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraPremiumHolder {
        return ExtraPremiumHolder(LayoutInflater.from(context).inflate(R.layout.roi_row_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return memberList.size
    }


    override fun onBindViewHolder(holder: ExtraPremiumHolder, position: Int) {

        val data = memberList[position]

        var roiDate = ""
        var incomeAmount: String? = ""
        var churnedIncome =""
        var incomeLevel = ""
        var incomeRemark: String? = ""

        // A null CreditDt, or the text "null", leaves just "Date : ", so recycled rows do not keep
        // a stale date.
        if (data.CreditDt != null && data.CreditDt != "null") roiDate = "Date : ${data.CreditDt}"
        else roiDate = "Date : "


        incomeAmount = "${context.getString(R.string.amnt)} ${data.Amount}"

        // The !! throws NullPointerException when IncomeFrom is null, before any view in the row
        // has been updated.
        churnedIncome = data.IncomeFrom!!


        holder.date.text = roiDate
        holder.amount.text = incomeAmount
        holder.incomeFrom.text = churnedIncome
        // The income-by row always finishes GONE, and its text is never set here.
        holder.incomeBy.visibility = View.VISIBLE
        holder.incomeBy.visibility = View.GONE

        incomeLevel = "level : ${data.Level}"
        holder.level.text = incomeLevel
        holder.level.visibility = View.VISIBLE

        // The remark text is written on every bind, so a recycled row always shows the current
        // record's remark.
        incomeRemark = "Remark : ${data.Remarks}"
        holder.remark.text = incomeRemark

        // This overwrites the unmasked text set above with the result of
        // CardNumberMasker.maskTenDigitNumbers.
        holder.incomeFrom.text = CardNumberMasker.maskTenDigitNumbers(churnedIncome)

        // The placeholder is reset before the avatar check, so a recycled row does not keep an old
        // letter avatar.
        holder.profileImage.setImageResource(R.drawable.report_icon_placeholder)
        if (churnedIncome.contains("-")) {
            // For "55-Mary", the parts are ["55", "Mary"]. "Mary" is longer than one character, so
            // "a", at index 1, becomes the avatar label.
            val fromResponse: Array<String> = churnedIncome.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (fromResponse.size > 1 && fromResponse[1].length > 1) {
                val drawable: BitmapDrawable = LetterAvatar.with(context).setLabel(fromResponse[1][1].toString()).build()
                holder.profileImage.setImageDrawable(drawable)
            }
        }

    }


}
