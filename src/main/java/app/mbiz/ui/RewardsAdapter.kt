/*
 * Binds a list of reward levels into RecyclerView rows, one row per list entry. onCreateViewHolder
 * inflates a RewardItemBinding wrapped in a ViewHolder that caches its views. onBindViewHolder
 * hands each position to bindRewardItem, which fills in the status, amounts and progress, then
 * calls applyLevelStyle for the level's badge and bar tint. Tapping a row's "View Rewards" text
 * passes that row's model to onItemClick.
 */
package app.mbiz.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RewardItemBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.pojos.mbiz.MBizRewardsModel
import java.util.ArrayList

class RewardsAdapter(
    private val context: Context,
    private val royaltyStatList: ArrayList<MBizRewardsModel>,
    private val listType: Int,
    private val onItemClick: (MBizRewardsModel) -> Unit
) : RecyclerView.Adapter<RewardsAdapter.ViewHolder>()
{

    /**
     * Holds the row's views, read once from the binding so that each bind skips view lookups.
     */
    class ViewHolder(binding: RewardItemBinding) : RecyclerView.ViewHolder(binding.root)
    {
        val clubImage: ImageView = binding.clubImg
        val clubLevelName: TextView = binding.clubLevelName
        val clubLevelDate: TextView = binding.clubLevelDate
        val clubTotalPremium: TextView = binding.clubTotalPremium
        val clubCurrentPremium: TextView = binding.clubCurrentPremium
        val clubRemainingPremium: TextView = binding.clubRemainingPremium
        val progressIndicator: LinearProgressIndicator = binding.ldlLinearIndicator
        val casLevelId: TextView = binding.casLevelID
        val casLevelStatus: TextView = binding.casLevelStatus
        val clubShowList: TextView = binding.clubShowList
        val casLayout : LinearLayout = binding.linearCas
        val prizePoolText: TextView = binding.tvPrizePool
        val entryText: TextView = binding.tvEntry

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RewardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = royaltyStatList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        bindRewardItem(holder, position)
    }

    private fun bindRewardItem(holder: ViewHolder, position: Int)
    {
        val reward = royaltyStatList[position]
        holder.casLevelId.text = "Level - ${reward.LevelId}"
        // Only an IsAchieved of 1 counts as achieved, and every other value shows as Pending. Both
        // branches set the date visibility and the status background because a recycled row keeps
        // whatever the previous item set.
        if (reward.IsAchieved == 1)
        {
            holder.clubLevelDate.apply {
                this.text = reward.AchievedON.orEmpty()
                visibility = View.VISIBLE
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            holder.casLevelStatus.text = "Achieved"
            holder.casLevelStatus.background = ContextCompat.getDrawable(context, R.drawable.box_green)
        } else {
            // INVISIBLE rather than GONE keeps the date's space, so the row height stays the same.
            holder.clubLevelDate.visibility = View.INVISIBLE
            holder.casLevelStatus.text = "Pending"
            holder.casLevelStatus.background = ContextCompat.getDrawable(context, R.drawable.box_red)
        }
        // A null level name shows as "-".
        holder.clubLevelName.text = reward.LevelName ?: "-"
        holder.clubTotalPremium.text = reward.TotalMBiz.toString().orEmpty().ifEmpty { "0" }
        holder.clubCurrentPremium.text = reward.CurrentMBiz.toString().orEmpty().ifEmpty { "0" }
        holder.clubRemainingPremium.text = "${reward.RemainingMBiz} MBiz Left"

        // The percentage of current over total is truncated, so current 30 of total 120 gives 25.
        // A total of zero or less skips the division and gives 0.
        val progressPercent = if (reward.TotalMBiz > 0)
            ((reward.CurrentMBiz.toFloat() / reward.TotalMBiz.toFloat()) * 100).toInt()
        else 0

        holder.progressIndicator.setProgress(progressPercent, true)
        holder.clubShowList.text = "View Rewards"
        // The listener is replaced on every bind, so a recycled row reports its current item
        // rather than an earlier one.
        holder.clubShowList.setOnClickListener {
            onItemClick.invoke(reward)
        }

        applyLevelStyle(reward.LevelId, holder)
        holder.prizePoolText.text = "Total MBiz"
        holder.entryText.text = "Current MBiz"
    }


    // Sets the level's badge image and tints the progress bar with the level's color
    private fun applyLevelStyle(levelId: Int, holder: ViewHolder)
    {
        // Levels 1 to 7 each map to a badge and a color, and any other id falls back to the club
        // badge with bronze_02.
        val (imageRes, colorRes) = when (levelId)
        {
            1 -> R.drawable.ic_bronze_m2c to R.color.bronze_01
            2 -> R.drawable.ic_diamond_m2c to R.color.diamond
            3 -> R.drawable.ic_gold_m2c to R.color.gold_02
            4 -> R.drawable.ic_piano_m2c to R.color.platinum_02
            5 -> R.drawable.ic_plantium_m2c to R.color.gold_01
            6 -> R.drawable.ic_silver_m2c to R.color.silver
            7 -> R.drawable.ic_dimond_m2c to R.color.green_09
            else -> R.drawable.ic_club_m2c to R.color.bronze_02
        }

        Glide.with(context).load(imageRes).into(holder.clubImage)
        // SRC_IN paints the bar in the level color and keeps the drawable's shape. If
        // progressDrawable is null, no tint is applied.
        holder.progressIndicator.progressDrawable?.setColorFilter(
            ContextCompat.getColor(context, colorRes),
            PorterDuff.Mode.SRC_IN
        )
    }
}
