/*
 * Shows one card per royalty level in a RecyclerView, filled from the RoyaltyStatData list passed
 * at construction. onCreateViewHolder inflates the item layout, and the holder finds its views
 * once. onBindViewHolder then sets the labels, the achieved or pending state, a progress
 * percentage, and a level-specific icon and bar tint. The constructor's viewType picks one of two
 * modes for the whole list: 2 labels cards by level and makes the rewards text show a toast, while
 * any other value labels by rank and sends the tap to the hosting activity.
 */
package app.royalty

import android.content.Context
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.helpers.ToastHelper
import app.ui.binding.ItemAchievementBinding
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.club.ClubAchievementStatActivity

class AchievementAdapter(
    private val context: Context,
    private val royaltyStatList: ArrayList<RoyaltyStatData>,
    private val viewType:Int
) : RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder>() {

    /**
     * Keeps direct references to the card's views, found once by id on the inflated root so each
     * bind doesn't search the view tree again.
     */
    class AchievementViewHolder(private val binding: ItemAchievementBinding) : RecyclerView.ViewHolder(binding.root) {
        val icon: ImageView = itemView.findViewById(R.id.iconView)
        val titleText: TextView = itemView.findViewById(R.id.itemText)
        val achievedOnText: TextView = itemView.findViewById(R.id.achievedOnText)
        val totalPremiumText: TextView = itemView.findViewById(R.id.totalPremiumText)
        val levelNameText: TextView = itemView.findViewById(R.id.LevelNameText)
        val statusText: TextView = itemView.findViewById(R.id.statusText)
        val progressBar: LinearProgressIndicator = itemView.findViewById(R.id.progressBar)
        val totalLayout: LinearLayout = itemView.findViewById(R.id.totalLayout)
        val premiumLeftText: TextView = itemView.findViewById(R.id.PrimiumLeftText)
        val actionButton: TextView = itemView.findViewById(R.id.actionButton)
        val remainingText: TextView = itemView.findViewById(R.id.remainingText)
    }

    override fun getItemCount(): Int = royaltyStatList.size

    /**
     * This viewType parameter is RecyclerView's per-item type and is ignored, so every row uses
     * the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
       val binding = ItemAchievementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AchievementViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        val item = royaltyStatList[position]

        val srNo = item.srNo
        val memberId = item.memberId
        val levelId = item.levelId
        val levelName = item.levelName
        val levelStatus = item.levelStatus
        val totalPremium = item.totalPremium
        val currentPremium = item.currentPremium
        val remainingPremium = item.remainingPremium
        val statusInt = item.isAchieved               // 1 = achieved
        val achievedOn = item.achievedOn

        // For a remainingPremium of 40 this builds "40 Premium Left".
        val prM = "${ item.remainingPremium.toString()}" + " Premium Left"

        val rankText = "Rank - " + item.levelId

        // Here viewType is the constructor property, because the same-named parameter only shadows
        // it inside onCreateViewHolder. For levelId 3, mode 2 shows "Level - 3" and any other mode
        // shows "Rank - 3".
        if(viewType == 2) {
            holder.premiumLeftText.text = "Level - " + item.levelId
        }else {
            holder.premiumLeftText.text = rankText
        }

        // Each branch sets the visibility, text and background itself, so a recycled card that
        // showed an achieved level doesn't keep that look when rebound to a pending one. INVISIBLE
        // keeps the date's space, so the card layout doesn't shift.
        if (statusInt == 1) {
            holder.achievedOnText.visibility = View.VISIBLE
            holder.achievedOnText.text = achievedOn
            holder.achievedOnText.setTextColor(ContextCompat.getColor(context,R.color.green))
            holder.actionButton.text = "Achieved"
            holder.actionButton.setBackground(ContextCompat.getDrawable(context,R.drawable.div_background_card_red_new))
        } else {
            holder.achievedOnText.visibility = View.INVISIBLE
            holder.actionButton.text = "Pending"
            holder.actionButton.setBackground(ContextCompat.getDrawable(context,R.drawable.div_background_card_yellow_new2))
        }

        holder.titleText.text = levelName
        // levelNameText carries the current premium and statusText carries the premium-left phrase
        // built above.
        holder.totalPremiumText.text = totalPremium.toString()
        holder.levelNameText.text = currentPremium.toString()
        holder.statusText.text = prM

        // Gives the percentage of the level reached: currentPremium 30 of totalPremium 120 gives
        // 0.25 × 100 = 25. The toFloat conversion makes the division fractional, and toInt below
        // truncates, so 66.7 shows as 66.
        val progress = (item.currentPremium.toFloat() / item.totalPremium) * 100
        Log.d("avg", (item.currentPremium.toFloat() / item.totalPremium).toString() )
        Log.d("avgp",progress.toString() )
        // The second argument animates the bar to the new value instead of jumping.
        holder.progressBar.setProgress(progress.toInt(), true)


        // setOnClickListener replaces any earlier listener, so a recycled holder reacts only with
        // the handler from its latest bind.
        if(viewType == 2) {
            holder.remainingText.text = "View Rewards"
            holder.remainingText.setOnClickListener{
                showComingSoon(it)
            }

        }  else {
            // The lambda captures this bind's position, and onRewardClick uses it to look the item
            // up again when the text is tapped.
            holder.remainingText.setOnClickListener { onRewardClick(position, it) }
        }
        // Each known levelId gets its own icon and a tint on the bar's progress drawable. SRC_IN
        // keeps the drawable's shape and alpha but replaces its colour. The safe call skips
        // tinting when the bar has no progress drawable.
        when (levelId) {
            1 -> {
                Glide.with(context).load(R.drawable.bronze3_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.category_bronze4),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            2 -> {
                Glide.with(context).load(R.drawable.level2)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.orangeBg),
                        PorterDuff.Mode.SRC_IN
                    )
            }
            3 -> {
                Glide.with(context).load(R.drawable.gold_5_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.catGold),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            4 -> {
                Glide.with(context).load(R.drawable.silver2_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.monetSilver),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            5 -> {
                Glide.with(context).load(R.drawable.bronze2_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.category_bronze),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            6 -> {
                Glide.with(context).load(R.drawable.silver3_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.materialGray),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            7 -> {
                Glide.with(context).load(R.drawable.gold6_icon)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.aphricotHalf),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            8 -> {
                Glide.with(context).load(R.drawable.crown_level)
                    .into(holder.icon)
                holder.progressBar.progressDrawable
                    ?.setColorFilter(
                        context.resources.getColor(R.color.category_silver),
                        PorterDuff.Mode.SRC_IN
                    )
            }

            else -> {
                // Unrecognised levelIds fall back to the crown icon and apply no tint.
                Glide.with(context).load(R.drawable.crown_level)
                    .into(holder.icon)
            }
        }


    }
    /**
     * Shows the same app toast for any card tapped in mode 2.
     */
    private fun showComingSoon(view: View) {
        ToastHelper.showAppToast("Be tuned for latest rewards")
    }

    /**
     * The smart cast after the is-check is what lets openRoyalTeamList be called on context. With
     * any other Context, the tap does nothing.
     */
    private fun onRewardClick(position: Int, viewItem: View) {

        // Only the club achievement screen handles the selected level
        if (context is ClubAchievementStatActivity) {
            val data = royaltyStatList[position]

            context.openRoyalTeamList(data)

        }
    }
}
