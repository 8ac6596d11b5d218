/*
 * Renders support fund level records as detail cards, with one of two layouts chosen by the
 * adapter-wide mode. Each bind sets the labels and amounts, works out the total support fund as
 * monthly salary times duration, and picks a reward image that is either a bundled drawable or a
 * remote picture loaded through Glide. The holder saves the card's original info text, its colours
 * and the progress indicator colour when it is created. It restores them on every bind before
 * applying the green achieved styling, so recycled cards never carry another item's look.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.DateFormatter
import app.ui.binding.DetailCardBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SupportFundStatsResponse

/**
 * Mode 0 shows the subtitle and the third row and hides the second; mode 1 shows the second row
 * and hides the subtitle and the third.
 */
class SupportFundStatsAdapter(
    private val context: Context,
    private val stats: ArrayList<SupportFundStatsResponse>,
    private val listener: SupportFundListener,
    val mode: Int
) : RecyclerView.Adapter<SupportFundStatsAdapter.SupportFundStatsViewHolder>() {

    inner class SupportFundStatsViewHolder(private val binding: DetailCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These are read from the freshly inflated layout before any bind changes it, so they hold
         * the untouched defaults that the reset before the achievement check goes back to.
         */
        private val defaultInfoColors = binding.infoText1.textColors
        private val defaultInfoText = binding.infoText1.text
        private val defaultIndicatorColor = binding.progressBar.indicatorColor

        @SuppressLint("SetTextI18n", "StringFormatInvalid")
        fun bind(sfr: SupportFundStatsResponse) {

            binding.valueText6.text = "Total Bronze Required"
            binding.valueText5.text = "Current Bronze"
            binding.titleText.text = "Level - " + sfr.LevelId
            binding.infoText2.text = sfr.RankName
            binding.infoText5.visibility = View.GONE
            binding.dateText.visibility = View.GONE
            binding.infoText3.visibility = View.GONE



            // A null salary or duration counts as zero. For example, 2500.0 over 12 months gives
            // 30000.0, which the no-decimal format shows as 30000, and 2500.75 over 2 months gives
            // 5001.5, which is rounded to 5002.
            val monthlySalary = sfr.MonthlySalary ?: 0.0
            val totalAmount = monthlySalary * (sfr.Duration ?: 0)
            val totalAmountFormatted = String.format("%.0f", totalAmount)

            val subtitle1 = "Support Fund : ${context.getString(R.string.balance_label)} $totalAmountFormatted"
            binding.subtitleText.text = subtitle1

            val totalSupportBonus =context.getString(R.string.balance_label) + " $totalAmountFormatted"
            val payoutReceived = context.getString(R.string.balance_label) +  " ${sfr.AmountCompleted}"
            val totalDuration = "${sfr.Duration} Months"
            val completedDuration = "${sfr.DurationCompleted} Months"
            val reward = "${sfr.Reward}"

            // These views are nullable in the binding, so each text is set only when that view
            // exists.
            binding.valueText8?.text = totalSupportBonus
            binding.valueText1?.text = payoutReceived
            binding.valueText4?.text = totalDuration
            binding.valueText3?.text = completedDuration
            binding.valueText9?.text = reward
            // Reward goes through toString, so a null reward becomes the text null and gets the
            // default image.
            loadRewardImage(sfr.Reward.toString(), binding.thumbnail)


            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            binding.progressBar.visibility = View.INVISIBLE

            // Layout logic based on mode
            if (mode == 0) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.row2.visibility = View.GONE
                binding.row3.visibility = View.VISIBLE
            } else if (mode == 1) {
                binding.row2.visibility = View.VISIBLE
                binding.subtitleText.visibility = View.GONE
                binding.row3.visibility = View.GONE
            }

            // Achievement logic
            binding.progressBar.setIndicatorColor(*defaultIndicatorColor)
            binding.infoText1.setTextColor(defaultInfoColors)
            binding.infoText1.text = defaultInfoText
            // Only an IsAchieved value of exactly 1 switches to the achieved look; any other
            // value, null included, keeps the defaults just restored.
            if (sfr.IsAchieved == 1) {
                binding.progressBar.setIndicatorColor(context.getColor(R.color.gardin_green))
                binding.infoText1.setTextColor(context.getColor(R.color.gardin_green))

                // AchievedOn must be non-null whenever IsAchieved is 1, because the !! throws
                // otherwise. A value longer than ten characters is cut to its first ten before
                // DateFormatter turns it into a display date, and shorter values are shown
                // unchanged.
                val achievedOnDateFormatted = if (sfr.AchievedOn!!.length > 10) {
                    DateFormatter
                        .convertToDisplayDate(sfr.AchievedOn.substring(0, 10))
                } else {
                    sfr.AchievedOn
                }

                // Puts the word Achieved on one line and the bracketed date on the next.
                val hlInfo1 = "Achieved\n" + "(" + achievedOnDateFormatted + ")"
                binding.infoText1.text = hlInfo1

            }


        }


    }

    interface SupportFundListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupportFundStatsViewHolder {
        val binding = DetailCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupportFundStatsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SupportFundStatsViewHolder, position: Int) {
        val item = stats[position]
        // Each bind writes the position and the item's text form to the AdapterDebug log tag.
        Log.d("AdapterDebug", "Position: $position, Data: $item")
        holder.bind(item)
    }

    override fun getItemCount(): Int = stats.size


    /**
     * The when gives either a drawable resource id or a URL string, so its type is Any, and
     * Glide's load accepts both. The reward text must match a key exactly, case and spacing
     * included; otherwise the default umbrella drawable is used.
     */
    fun loadRewardImage(reward: String, imageView: ImageView) {
        val imageResId = when (reward) {
            "Lantetor Kit" -> R.drawable.vecteezy_segway
            "Lantetor Kit + Umbrella" -> R.drawable.lantetor_kit_umbrella_f
            "Canopy + Kit" -> R.drawable.lantetor_canopy
            "2 BHK Flat" -> "https://is1-3.housingcdn.com/01c16c28/f92de42aa7179960ac3fa683b7d4774f/v0/medium/2_bhk_villa-for-sale-ponneri_1-Chennai-others.jpg"
            "1Lac/Bike" -> "https://imgk.timesnownews.com/story/Best_bikes_under_1_lakh.png"
            "5Lac/Car" -> "https://img.indianautosblog.com/2020/10/13/top-5-compact-suvs-under-inr-10-lakh-in-india-cove-87a2.jpg"
            "10Lac/Car" -> "https://www.cartoq.com/wp-content/uploads/2015/01/2010-Audi-A4-1.jpg"
            "1.21Crore Villa Fund" -> "https://im.proptiger.com/1/649486/6/casagrand-arena-images-for-elevation-of-casagrand-casagrand-arena-619639.jpeg"
            else -> R.drawable.lantetor_kit_umbrella_green
        }

        // Glide replaces any earlier request on the same ImageView, so a recycled thumbnail
        // switches to the new reward image.
        Glide.with(context).load(imageResId).into(imageView)
    }


}
