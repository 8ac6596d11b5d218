/*
 * Binds referral income records to roi_row_layout rows, one row per item in memberList.
 * onCreateViewHolder inflates a row, AppReferralHolder finds its views once, and onBindViewHolder
 * fills them from the record at that position. Each row shows a date, an amount, a level and a
 * masked income-from text. When that text holds a hyphen, the row also gets a letter avatar.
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
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeActiveActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData

class AppReferralIncomeAdapter(private val context: Context, private val memberList: ArrayList<AppReferralIncomeData>) : RecyclerView.Adapter<AppReferralIncomeAdapter.AppReferralHolder>() {


    /**
     * Each view is looked up once, when the holder is created, so binding a row does not search
     * the layout again.
     */
    class AppReferralHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        internal var date: TextView = itemView.findViewById(R.id.dateTV)
        internal var amount: TextView = itemView.findViewById(R.id.amountTV)
        internal var incomeFrom: TextView = itemView.findViewById(R.id.incomeFromTV)
        internal var incomeBy: TextView = itemView.findViewById(R.id.incomeByTV)
        internal var profileImage: ImageView = itemView.findViewById(R.id.profile_image)
        internal var incomeLevel: TextView = itemView.findViewById(R.id.tv_level)
        internal var remarkTV: TextView = itemView.findViewById(R.id.tv_remark)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppReferralHolder {
        return AppReferralHolder(LayoutInflater.from(context).inflate(R.layout.roi_row_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return memberList.size
    }


    override fun onBindViewHolder(holder: AppReferralHolder, position: Int) {

        val data = memberList[position]

        var appIncomeDate = ""
        var incomeLevel = ""
        var incomeBy = ""
        var incomeAmount = ""
        var churnedIncomeFrom : String? = ""

        // A null date, or the literal text "null", still writes the bare "Date : " label, so a
        // recycled row never keeps an older date.
        if (data.transDate != null && data.transDate != "null") appIncomeDate = "Date : ${data.transDate}"
        else appIncomeDate = "Date : "

        incomeAmount = "${context.getString(R.string.amnt)} ${data.amount}"

        churnedIncomeFrom = data.incomeFrom

        incomeBy = "Income By : ${data.incomeBy}"

        holder.date.text = appIncomeDate
        holder.amount.text = incomeAmount
        holder.incomeFrom.text = churnedIncomeFrom

        // The text is set, but the row always ends GONE, so this adapter never shows income-by.
        holder.incomeBy.visibility = View.VISIBLE
        holder.incomeBy.text = incomeBy
        holder.incomeBy.visibility = View.GONE

        incomeLevel = "level : ${data.level}"
        holder.incomeLevel.text = incomeLevel
        holder.incomeLevel.visibility = View.VISIBLE

        // The remark is hidden only inside AppReferralIncomeActiveActivity. Elsewhere its
        // visibility stays as inflated, and its text is never set here.
        if (context is AppReferralIncomeActiveActivity) {
            holder.remarkTV.visibility = View.GONE
        }

        // This replaces the unmasked text set above. The !! throws NullPointerException when
        // incomeFrom is null.
        holder.incomeFrom.text = CardNumberMasker.maskTenDigitNumbers(churnedIncomeFrom!!)


        // The placeholder is set first, so a recycled row never keeps the previous record's avatar
        // when no letter is derived below.
        holder.profileImage.setImageResource(R.drawable.report_icon_placeholder)
        if (churnedIncomeFrom.contains("-")) {
            // Splitting "123 - John" gives ["123 ", " John"]. The character at index 1 of the
            // second part, "J", becomes the label. With "AB-X", the second part is too short, so
            // the placeholder stays.
            val fromResponse: Array<String> = churnedIncomeFrom.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (fromResponse.size > 1 && fromResponse[1].length > 1) {
                val drawable: BitmapDrawable = LetterAvatar.with(context).setLabel(fromResponse[1][1].toString()).build()
                holder.profileImage.setImageDrawable(drawable)
            }
        }
    }


}
