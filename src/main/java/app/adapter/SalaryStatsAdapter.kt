/*
 * Shows one card per salary level from the given list in a RecyclerView. onCreateViewHolder
 * inflates a card binding, and onBindViewHolder passes the list item at that position to
 * ViewHolder.bind. bind fills the texts and icon, sets the progress bar, and colors the card by
 * whether the level is achieved. A tap on albumText hands that item to the listener with action
 * type 1. Each holder stores its view's default colors and duration text when it is created, so a
 * recycled card can be reset.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.DoubleDhamakaSalaryStatsData

class SalaryStatsAdapter(
    private val context: Context,
    private val royaltyStatList: ArrayList<DoubleDhamakaSalaryStatsData>,
    private val listener: SalaryActionListener
) : RecyclerView.Adapter<SalaryStatsAdapter.ViewHolder>() {

    /**
     * Level ids 1 to 8 each map to a drawable for the card's cover image.
     */
    private val iconMap = mapOf(
        1 to R.drawable.coin_silver,
        2 to R.drawable.coin_golden,
        3 to R.drawable.grade_one,
        4 to R.drawable.grade_two,
        5 to R.drawable.coin_gold,
        6 to R.drawable.grade_three,
        7 to R.drawable.grade_four,
        8 to R.drawable.grade_five,
    )

    private fun iconFor(levelId: Int): Int {
        // Any id without an entry, such as 0 or 9, falls back to coin_silver.
        return iconMap[levelId] ?: R.drawable.coin_silver
    }

    interface SalaryActionListener {
        fun onActionClick(model: DoubleDhamakaSalaryStatsData, actionType: Int)
    }

    override fun getItemCount(): Int = royaltyStatList.size

    inner class ViewHolder(private val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These are read before any bind changes the views, so the else branch below can undo the
         * green achieved styling a recycled card may still carry.
         */
        private val defaultIndicatorColors = binding.progressBar.indicatorColor
        private val defaultDurationColors = binding.durationText.textColors
        private val defaultDurationText = binding.durationText.text
        fun bind(salary: DoubleDhamakaSalaryStatsData) {

            binding.actionText.text = "Total DD Required"
            binding.statusText.text = "Current DD"
            binding.titleText.text = "Level - ${salary.LevelId}"
            binding.countText.text = salary.LevelName

            binding.coverImage.setImageResource(iconFor(salary.LevelId))
            binding.genreText.text = "${salary.TotalDD}"
            binding.dateText.text = "${salary.CurrentDD}"
            binding.artistText.text = "${salary.RemainingDD} Remaining Left"

            binding.subtitleText.text =
                "Monthly Salary : ${context.getString(R.string.currency_inr)} ${salary.MonthlySalary}"
            // Setting the listener on each bind replaces the previous one, so a recycled card
            // reports its current item.
            binding.albumText.setOnClickListener {
                listener.onActionClick(salary, 1)
            }

           // Calculate progress
            salary.TotalDD
            salary.RemainingDD
            salary.TotalDD
            salary.RemainingDD
            val total = salary.TotalDD
            // Float division, e.g. currentDD 30 and totalDD 60 give 0.5; a zero totalDD
            // yields Infinity or NaN rather than throwing.
            val progressRatio = salary.CurrentDD.toFloat() / total
            // Turns the ratio into a percentage, e.g. 0.5 gives 50.0; toInt below drops the
            // fraction, so 49.9 shows as 49.
            val progressStatus = 100 * progressRatio

// Update progress bar
            Log.d("avg", progressRatio.toString())
            Log.d("avgp", progressStatus.toString())
            binding.progressBar.setProgress(progressStatus.toInt(), true)

// --- Color Logic ---
            when (salary.IsAchieved.toInt()) {
                1 -> {
                    // Completed → green

                    binding.progressBar.setIndicatorColor(context.getColor(R.color.green_one))

                    binding.durationText.setTextColor(context.getColor(R.color.green_one))
                    val date: String? = salary.AchievedOn
                    // String concatenation writes a null AchievedOn as the text "null".
                    val containerText = "Achieved\n(" + date + ")"
                    binding.durationText.text = containerText
                }
                else -> {
                    binding.progressBar.setIndicatorColor(*defaultIndicatorColors)
                    binding.durationText.setTextColor(defaultDurationColors)
                    binding.durationText.text = defaultDurationText
                }


            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount reports the size of this same list, so the position stays in range.
        val model = royaltyStatList[position]
        Log.d("AdapterDebug", "Position: $position, Data: $model")
        holder.bind(model)
    }
}
