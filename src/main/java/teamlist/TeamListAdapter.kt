package teamlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.helpers.MobileNumberMasker
import com.dornevia.digitalservices.R

/**
 * Lists the members of an autopool team with their masked number, referrer, level and premium
 * status (green when premium).
 */
class TeamListAdapter(
    private val context: Context,
    private val members: ArrayList<TeamMember>
) : RecyclerView.Adapter<TeamListAdapter.MemberViewHolder>() {

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_member_name)
        val contactText: TextView = itemView.findViewById(R.id.tv_member_contact)
        val referralText: TextView = itemView.findViewById(R.id.tv_member_referral)
        val levelText: TextView = itemView.findViewById(R.id.tv_member_level)
        val statusText: TextView = itemView.findViewById(R.id.tv_member_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_team_member, parent, false)
        return MemberViewHolder(view)
    }

    override fun getItemCount(): Int = members.size

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val member = members[position]
        holder.nameText.text = member.firstName
        holder.contactText.text = MobileNumberMasker.maskMobileNumber(member.contactNo)
        holder.referralText.text = member.referralName
        holder.levelText.text = "Level - ${member.levelId}"
        holder.statusText.text = member.premiumStatus
        val color = if (member.isPremium == 1) R.color.green else R.color.darkRed
        holder.statusText.setTextColor(ContextCompat.getColor(context, color))
    }
}
