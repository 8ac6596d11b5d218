/*
 * Renders one row per level of a royalty team summary, showing the level, total premium, total
 * free users and total team business. Taps on the row's icon are forwarded to a listener. The item
 * list is fixed when the adapter is built, and the adapter has no method to replace it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ThemeColors
import app.ui.binding.CardItemBinding12
import com.dornevia.digitalservices.pojos.RoyaltyTeamSummaryResponse.TableItem

class RoyaltyTeamAdapter(
    private val context: Context,
    private val items: List<TableItem>,
    private val listener: OnTeamItemClickListener
) : RecyclerView.Adapter<RoyaltyTeamAdapter.TeamViewHolder>() {

    interface OnTeamItemClickListener {
        fun onItemClick(item: TableItem)
    }

    /**
     * RecyclerView receives contentLayout as the item view to attach and recycle, not the inflated
     * root.
     */
    inner class TeamViewHolder(private val binding: CardItemBinding12) : RecyclerView.ViewHolder(binding.contentLayout) {
        fun bind(tableItem: TableItem) {
            val levelId = tableItem.LevelId
            val teamMem = tableItem.TeamMember
            val tp = tableItem.TotalPremium
            val tf = tableItem.TotalFreeUsers
            val tteambiz = tableItem.TotalTeamBiz
            // Each value is shown in its plain toString form, with no number formatting.
            binding.dateText.text = levelId.toString()
            binding.titleText.text = tp.toString()
            binding.subtitleText.text = tf.toString()
            binding.valueText.text = tteambiz.toString()
            // Theme colours are applied again on every bind, so recycled rows pick up the current
            // values from ThemeColors.
            binding.dateText.setBackgroundColor(ThemeColors.levelBackgroundColor())
            binding.titleText.setBackgroundColor(ThemeColors.premiumBackgroundColor())
             // Only the icon is clickable; taps elsewhere on the row are not forwarded.
             binding.iconImage.setOnClickListener {
                 listener.onItemClick(tableItem)
             }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
        val binding = CardItemBinding12.inflate(LayoutInflater.from(parent.context), parent, false)
        return TeamViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
