/*
 * Binds salary-level progress records to cards that show the level, designation, bronze required,
 * current bronze, remaining bronze and monthly salary. The progress bar shows how much of the
 * required bronze has been earned. An achieved level turns the bar and value1 green and adds a
 * display date. Each ViewHolder saves the layout's original colour and text when it is created and
 * restores them on every bind, so a recycled card never keeps another record's achieved styling.
 */
package app.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpers.DateFormatter
import app.ui.binding.CardProgressBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.SalaryModuleStatsData

class SalaryAdapter(
    private val context: Context,
    royaltyStatList: ArrayList<SalaryModuleStatsData>,
    private val listener: OnSalaryClickListener
) : RecyclerView.Adapter<SalaryAdapter.SalaryViewHolder>() {

    interface OnSalaryClickListener {
        fun onItemClick(salary: SalaryModuleStatsData, position: Int)
    }

    /**
     * Holds the list passed to the constructor itself, not a copy.
     */
    private val items: ArrayList<SalaryModuleStatsData> = royaltyStatList

    inner class SalaryViewHolder(private val binding: CardProgressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Read in the constructor, before any bind changes the views, so these hold the values
         * inflated from the layout.
         */
        private val defaultIndicatorColors: IntArray = binding.progressBar.indicatorColor
        private val defaultValue1Colors = binding.value1.textColors
        private val defaultValue1Text: CharSequence? = binding.value1.text

        fun bind(salary: SalaryModuleStatsData) {
            binding.footer.text = "Total Bronze Required"
            binding.caption.text = "Current Bronze"
            binding.title.text = "Level - ${salary.LevelId}"
            binding.value2.text = salary.Designation
            binding.value5.text = "${salary.TotalBronzeRequired}"
            binding.date.text = "${salary.TotalBronze}"
            binding.value3.text = "${salary.TotalRemaining} Remaining Left"
            binding.subtitle.text = "Monthly Salary : ${context.getString(R.string.ruppes)} ${salary.MonthlySalary}"

            binding.value4.setOnClickListener {
                listener.onItemClick(salary, 1) // constant, not the adapter position
            }


// Progress bar settings
            val max = salary.TotalBronzeRequired!!
            val remaining = salary.TotalRemaining!!
            val required=salary.TotalBronzeRequired
            // TotalBronze, TotalBronzeRequired and TotalRemaining must be non-null, or the !!
            // operators throw. Float division gives the fraction earned, e.g. 30 of 120 bronze
            // gives 0.25, which becomes 25 after scaling by 100 and truncating to Int for the bar.
            val avg = salary.TotalBronze!!.toFloat() / required.toFloat()
            val avgPercent=(100*avg)
            Log.d("avg","$avg")
            Log.d("avgp","$avgPercent")
            binding.progressBar.setProgress(avgPercent.toInt(), true)
            val achieved = salary.IsAchieved
            // value1 and the bar colour start from their layout values. Only isAchieved == 1
            // changes them here.
            binding.progressBar.setIndicatorColor(*defaultIndicatorColors)
            binding.value1.setTextColor(defaultValue1Colors)
            binding.value1.text = defaultValue1Text
            // Only IsAchieved equal to 1 changes the styling; null or any other value leaves the
            // restored defaults. In that branch AchievedOn must be non-null.
            if (achieved != null) {
                if (achieved == 1) {
                    binding.progressBar.setIndicatorColor(context.getColor(R.color.transparent_green))
                    binding.value1.setTextColor(context.getColor(R.color.transparent_green))
                    val doj = salary.AchievedOn!!
                    // A value longer than ten characters is cut to its first ten before
                    // DateFormatter.convertToDisplayDate; a shorter one is shown as stored.
                    val achievedDate = if (doj.length > 10) {
                        val dateStr = doj.substring(0, 10)
                        DateFormatter.convertToDisplayDate(dateStr)
                    } else {
                        doj
                    }
                    // Puts two lines in value1: the word Achieved, then the date in brackets.
                    binding.value1.text = "${"Achieved"}\n(${achievedDate})"
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalaryViewHolder {
        val binding = CardProgressBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return SalaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SalaryViewHolder, position: Int) {
        val item = items[position]
        // Logs every bound item with its position under the AdapterDebug tag.
        Log.d("AdapterDebug", "Position: $position, Data: ${item}")
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size
}
