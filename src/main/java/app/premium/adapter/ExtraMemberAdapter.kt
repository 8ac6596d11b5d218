/*
 * Shows each ExtraPremiumMemberData entry as a row with a date, a rupee amount, a masked source
 * name, a level and, when the source name allows it, a letter avatar. RecyclerView inflates
 * row_wallet_report through onCreateViewHolder, and MemberViewHolder looks up the row's views
 * once. onBindViewHolder then fills those views from dataList at the given position, so the list
 * must hold an entry for every index up to getItemCount.
 */
package app.premium.adapter

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.LetterAvatar
import app.helper.CardNumberMasker
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.premium_package.ExtraPremiumMemberData

class ExtraMemberAdapter(
    private val context: Context,
    private val dataList: ArrayList<ExtraPremiumMemberData>
) : RecyclerView.Adapter<ExtraMemberAdapter.MemberViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_wallet_report, parent, false)
        return MemberViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {

        val data = dataList[position]
        // A real null and the literal text "null" both leave the date empty after the "Date : "
        // prefix.
        val dateText = if (data.CreditDt != null && data.CreditDt != "null") {
            "Date : ${data.CreditDt}"
        } else {
            "Date : "
        }
        val amountText = "${context.getString(R.string.rupee_label)} ${data.Amount}"
        val name = data.IncomeFrom
        val level = data.Level

        holder.dateView.text = dateText
        holder.amountView.text = amountText
        holder.sourceView.text = name
        // The later GONE assignment wins, so the extra field always ends up hidden.
        holder.extraView.visibility = View.VISIBLE
        holder.extraView.visibility = View.GONE


        holder.levelView.text = "level : $level"
        holder.levelView.visibility = View.VISIBLE

        // This replaces the unmasked name set above, so the masked form is what the row finally
        // shows.
        holder.sourceView.text = CardNumberMasker.mask(name)
        // The icon is cleared first so a recycled row does not keep a previous entry's avatar when
        // this name yields none.
        holder.iconView.setImageDrawable(null)
        if (name.contains("-")) {
            // dropLastWhile removes trailing empty pieces, so "AB-" gives ["AB"] and mName2 falls
            // back to an empty string.
            val splitName = name.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val mName1 = splitName.getOrElse(0) { "" }
            val mName2 = splitName.getOrElse(1) { "" }
            // The label uses the second character of the part after the first dash, so "AB-XY12"
            // gives "Y"; shorter parts get no avatar.
            if (mName2.length > 1) {
                val tbg1: BitmapDrawable =
                    LetterAvatar.with(context).setLabel(
                        mName2[1].toString()
                    ).build()
                holder.iconView.setImageDrawable((tbg1))

            }
        }
    }

    /**
     * The view lookups run once for each inflated row and are reused on every later bind of that
     * row.
     */
    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(R.id.txtDate)
        val amountView: TextView = itemView.findViewById(R.id.txtAmount)
        val sourceView: TextView = itemView.findViewById(R.id.txtSource)
        val extraView: TextView = itemView.findViewById(R.id.txtExtra)
        val iconView: ImageView = itemView.findViewById(R.id.imgSun)
        val levelView: TextView = itemView.findViewById(R.id.txtClosingBal)
    }
}
