/*
 * Shows commission entries as coloured cards, each with a service name and two amounts, total
 * income and today income, that the user can mask. Each row's visibility comes from two override
 * maps keyed by position, with two adapter-wide defaults used when a row has no override. The eye
 * icons write an override for one row and rebind it, while toggleTotalIncome and toggleTodayIncome
 * flip a default and drop every override. setWallets replaces the backing list, and a tap on a
 * card body goes to the OnCommissionClickListener.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.MemberCommissionModel

class CommissionAdapter(
    private val context: Context,
    private var walletList: ArrayList<MemberCommissionModel>,
    private val clickListener: OnCommissionClickListener
) : RecyclerView.Adapter<CommissionAdapter.CommissionViewHolder>() {

    /**
     * Gets the model and its adapter position when a card body is tapped; taps on the icons are
     * handled inside the adapter and are not reported here.
     */
    interface OnCommissionClickListener {
        fun onItemClick(model: MemberCommissionModel,position: Int)
    }

    /**
     * Keyed by adapter position; a missing key means the row follows defaultTotalVisible or
     * defaultTodayVisible.
     */
    private var totalIncomeVisibility = mutableMapOf<Int, Boolean>()
    private var todayIncomeVisibility = mutableMapOf<Int, Boolean>()

    private var defaultTotalVisible = true
    private var defaultTodayVisible = true

    /**
     * Colour resources cycled by position, so six consecutive rows get different colours before
     * the pattern repeats.
     */
    private val cardColors = arrayOf(
        R.color.bg_skyblue,
        R.color.unread_bg,
        R.color.green,
        R.color.bg_gold,
        R.color.pink,
        R.color.transparent_purple
    )

    inner class CommissionViewHolder(private val binding: ItemCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(wallet: MemberCommissionModel, position: Int) {
            val totalVisible = totalIncomeVisibility[position] ?: defaultTotalVisible
            val todayVisible = todayIncomeVisibility[position] ?: defaultTodayVisible

            binding.statusText.text = wallet.ServiceName
            applyCardColor(position)
            bindIncomeText(wallet, totalVisible, todayVisible)
            bindToggleIcons(totalVisible, todayVisible)
            setClickListeners(wallet,position, totalVisible, todayVisible)
        }

        private fun applyCardColor(position: Int) {
            // The index wraps with modulo, e.g. position 7 gives 7 % 6 = 1, the second colour.
            val colorRes = cardColors[position % cardColors.size]
            (binding.root as? CardView)?.setCardBackgroundColor(
                context.getColor(colorRes)
            )

            val bg = binding.coverImage.background
            // Only a GradientDrawable background is tinted; any other background type keeps its
            // layout colour.
            if (bg is GradientDrawable) {
                bg.setColor(context.getColor(colorRes))
            }
        }

        private fun bindIncomeText(
            wallet: MemberCommissionModel,
            totalVisible: Boolean,
            todayVisible: Boolean
        ) {
            val rupee = context.getString(R.string.ruppes)

            // A masked amount always shows the same six stars, whatever the value.
            binding.dateText.text = if (totalVisible) {
                "$rupee ${formatTwoDecimals(wallet.TotalIncome.toString())}"
            } else {
                "******"
            }

            binding.subtitleText.text = if (todayVisible) {
                "$rupee ${formatTwoDecimals(wallet.TodayIncome.toString())}"
            } else {
                "******"
            }
        }

        private fun bindToggleIcons(
            totalVisible: Boolean,
            todayVisible: Boolean
        ) {
            // The icon shows what a tap will do: hide while the amount is visible, preview while
            // it is masked.
            binding.centerIcon.setImageResource(
                if (totalVisible) R.drawable.hide else R.drawable.preview
            )

            binding.rightIcon.setImageResource(
                if (todayVisible) R.drawable.hide else R.drawable.preview
            )
        }

        private fun setClickListeners(
            model: MemberCommissionModel,
            position: Int,
            totalVisible: Boolean,
            todayVisible: Boolean
        ) {
            binding.centerIcon.setOnClickListener {
                // The lambda keeps the totalVisible value from this bind; notifyItemChanged
                // rebinds the row with a new listener holding the flipped value, so the next tap
                // flips it back.
                totalIncomeVisibility[position] = !totalVisible
                notifyItemChanged(position)
            }

            binding.rightIcon.setOnClickListener {
                todayIncomeVisibility[position] = !todayVisible
                notifyItemChanged(position)
            }

            binding.root.setOnClickListener {
                clickListener.onItemClick(model, position)
            }
        }

    }


    fun toggleTotalIncome() {
        // Clearing the overrides makes every row follow the new default, whatever was toggled row
        // by row.
        defaultTotalVisible = !defaultTotalVisible
        totalIncomeVisibility.clear()
        notifyDataSetChanged()
    }

    fun toggleTodayIncome() {
        defaultTodayVisible = !defaultTodayVisible
        todayIncomeVisibility.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommissionViewHolder {
        val binding = ItemCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return CommissionViewHolder(binding)
    }


    override fun getItemCount(): Int = walletList.size
    @SuppressLint("NotifyDataSetChanged")
    fun setWallets(list: ArrayList<MemberCommissionModel>) {
        // Keeps the passed list itself, not a copy, then redraws all rows.
        this.walletList = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: CommissionViewHolder, position: Int) {
        holder.bind(walletList[position],position)
    }

    /**
     * Prints a numeric string with two decimals, e.g. "4700" becomes "4700.00", using the device's
     * default locale; if the string does not parse as a Double, the catch returns it unchanged.
     */
    private fun formatTwoDecimals(value: String): String {
        return try {
            // If value is "0.00" or "4700" or "6740", Double WILL parse it
            val num = value.toDouble()
            "%.2f".format(num)
        } catch (e: Exception) {
            value
        }
    }
}
