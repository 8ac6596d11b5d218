package royalty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.autopool.AutopoolAchievementStatNewActivity

/**
 * Lists the autopool levels of the member. Tapping a row opens the level's team list, tapping
 * its detail text opens the level's stat sheet, both on the screen that holds the list.
 */
class RoyaltyStatAdapter(
    private val context: Context,
    private val statList: ArrayList<RoyaltyStat>,
    private val tag: Int
) : RecyclerView.Adapter<RoyaltyStatAdapter.StatViewHolder>() {

    class StatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelNameText: TextView = itemView.findViewById(R.id.tv_level_name)
        val memberCountText: TextView = itemView.findViewById(R.id.tv_member_count)
        val statusText: TextView = itemView.findViewById(R.id.tv_level_status)
        val detailText: TextView = itemView.findViewById(R.id.tv_view_detail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_royalty_stat, parent, false)
        return StatViewHolder(view)
    }

    override fun getItemCount(): Int = statList.size

    override fun onBindViewHolder(holder: StatViewHolder, position: Int) {
        val stat = statList[position]
        holder.levelNameText.text = stat.levelName
        holder.memberCountText.text = "${stat.currentMember} / ${stat.totalMember}"
        holder.statusText.text = stat.levelStatus
        val host = context as? AutopoolAchievementStatNewActivity ?: return
        holder.itemView.setOnClickListener { host.openTeamList(stat) }
        holder.detailText.setOnClickListener { host.showStatDetailSheet(stat) }
    }
}
