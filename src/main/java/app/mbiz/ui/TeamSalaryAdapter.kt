/*
 * Shows one card per team salary report entry in a RecyclerView. Each entry is cast to
 * BizTeamSalaryReportModel and its fields are turned into display text: rupee amounts, a masked
 * leading ID, a reformatted pay date, a capped progress percentage and a status chip tinted by
 * credit status. The card header gets a left-to-right gradient, picked from colorMap by the
 * downline package name. onCreateViewHolder inflates the row and the holder looks up its views
 * once, then onBindViewHolder fills them again for every position it is given.
 */
package app.mbiz.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.mbiz.BizTeamSalaryReportModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list is typed as Any, but onBindViewHolder casts each element, so any element that is not a
 * BizTeamSalaryReportModel throws ClassCastException when its row is bound.
 */
class TeamSalaryAdapter(private var list: List<Any>) : RecyclerView.Adapter<TeamSalaryAdapter.TeamSalaryViewHolder>() {

    // Define a map of colors for mBiz Packages
    private val colorMap = mapOf(
        "Package 1" to intArrayOf(Color.parseColor("#0c7a77"), Color.parseColor("#0b526e")),
        "Package 2" to intArrayOf(Color.parseColor("#A0F1D1"), Color.parseColor("#9BE15D")),
        "Package 3" to intArrayOf(Color.parseColor("#0fafa3"), Color.parseColor("#0e7797")),
        "Package 4" to intArrayOf(Color.parseColor("#FFB347"), Color.parseColor("#FF7E5F")),
        "Package 5" to intArrayOf(Color.parseColor("#50A7C2"), Color.parseColor("#50A7C2")),
        "Default" to intArrayOf(Color.parseColor("#8EC5FC"), Color.parseColor("#E0C3FC"))   // Fallback
    )

    private val gradientColors = arrayOf(
        Color.parseColor("#1E3C72"),
        Color.parseColor("#11998e"),
        Color.parseColor("#8E2DE2"),
        Color.parseColor("#FF8008")
    )

    /**
     * Each child view is found once when the holder is created, so rebinding a recycled row does
     * not search the view tree again.
     */
    inner class TeamSalaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val statusChip: TextView = view.findViewById(R.id.statusChip)

        val incomeText: TextView = view.findViewById(R.id.incomeText)
        val payoutText: TextView = view.findViewById(R.id.payoutText)
        val hiddenLabel: TextView = view.findViewById(R.id.hiddenLabel)
        val packageName: TextView = view.findViewById(R.id.packageName)
        val downlinePackage: TextView = view.findViewById(R.id.downlinePackage)
        val progressBar: LinearProgressIndicator = view.findViewById(R.id.progressBar)
        val directCountText: TextView = view.findViewById(R.id.directCountText)
        val amountText: TextView = view.findViewById(R.id.amountText)
        val chargeText: TextView = view.findViewById(R.id.chargeText)
        val tdsText: TextView = view.findViewById(R.id.tdsText)
        val levelText: TextView = view.findViewById(R.id.levelText)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamSalaryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_team_salary_report, parent, false)
        return TeamSalaryViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeamSalaryViewHolder, position: Int) {
        val item = list[position] as BizTeamSalaryReportModel
        val context = holder.itemView.context

        // 1. Currency Formatter
        val indianLocale = Locale("en", "IN")
        // A new en-IN currency formatter is built on every bind, so amounts get the rupee symbol
        // and Indian digit grouping.
        val formatter = NumberFormat.getCurrencyInstance(indianLocale)
        var date: String?
        var dateLabel: String?

        // --- STATUS CHIP LOGIC ---
        holder.statusChip.text = item.creditStatus ?: "Pending"
        // Lowercasing lets "Credited" and "CREDITED" match alike, and a null or unknown status
        // gets the same blue as "pending".
        val statusColorRes = when (item.creditStatus?.lowercase()) {
            "credited", "achieved" -> R.color.green
            "pending" -> R.color.blue
            "flushed" -> R.color.carrot
            else -> R.color.blue
        }
        ViewCompat.setBackgroundTintList(
            holder.statusChip,
            ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, statusColorRes))
        )

        // --- DATA MAPPING ---

        // 1. INCOME / HEADER (Masking Logic)
        val incomeString = item.incomeFrom
        if (incomeString != null) {
            var isMasked = false

            // Regex check: the value starts with digits.
            // If true, we mask the first part.
            if ("^\\d+".toRegex().containsMatchIn(incomeString)) {
                // With limit 2 only the first hyphen splits, so "9876543210 - Level 2 - bonus"
                // gives the ID "9876543210" and the description "Level 2 - bonus".
                val parts = incomeString.split("\\s*-\\s*".toRegex(), limit = 2)
                // The regex only checks that the text starts with digits, so "12345abc" passes it
                // but fails the all-digits check below and is shown as is.
                val potentialId = parts[0].trim()
                val desc = if (parts.size > 1) parts[1].trim() else null

                // Existing Check: It must look like an ID (Length >= 10 and all Digits)
                if (potentialId.length >= 10 && potentialId.all { it.isDigit() }) {
                    // The first six characters become X's, so "9876543210" shows as "XXXXXX3210".
                    // Shorter numbers skip masking and show unchanged.
                    // Mask Logic: XXXXXX + Rest of ID
                    val maskedId = potentialId.replaceRange(0, 6, "XXXXXX").toString()

                    // Final String: "XXXXXX1234... - Description"
                    val maskedString = if (desc != null) "$maskedId - $desc" else maskedId

                    holder.incomeText.text = maskedString
                    isMasked = true
                }
            }

            // Fallback: If the value was not masked, show the raw original string
            if (!isMasked) {
                holder.incomeText.text = incomeString
            }
        } else {
            // Default text if field is null
            holder.incomeText.text = "Team Performance"
        }

        // 2. PAYABLE AMOUNT
        val payableAmount = item.payableAmount
        
        holder.payoutText.text = formatter.format(payableAmount)

        // 3. DATE FORMATTING
        date = item.paydate
        try {
            // Text that does not fit yyyy-MM-dd throws ParseException, and the catch then shows
            // the raw paydate. Month names in the output follow the device's default locale.
            val inputSdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val outputSdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            val parsedDate = item.paydate?.let { inputSdf.parse(it) }
             // A null paydate skips parsing and leaves parsedDate null, which gives "N/A".
             date = if (parsedDate != null) outputSdf.format(parsedDate) else "N/A"
        } catch (e: Exception) {
             date = item.paydate ?: "N/A"
        }

        // 4. PAYOUT TEXT
        holder.hiddenLabel.visibility = View.GONE

        // This replaces the bare status set on the chip earlier, so the chip ends up showing the
        // status, "on", a line break and the formatted date.
        dateLabel = (item.creditStatus ?: "Pending") + " on\n "+date
        Log.d("statusChip", dateLabel)
        holder.statusChip.text = dateLabel
        
        // 5. PACKAGE NAMES
        holder.packageName.text = item.myLatestPackageName ?: "N/A"
        holder.downlinePackage.text = "(" + item.myDownlineCurrentPackageName + ")"
        
        // 6. PROGRESS BAR CALCULATION
        val currentDirect = item.currentBizDirect
        val totalDirect = item.totalBizDirectRequired
        
        // For example, 3 of 4 directs gives 75, and 6 of 4 gives 150, which is capped to 100. With
        // a total of 0, 3/0 is Infinity and is capped to 100, while 0/0 is NaN, which is not
        // capped and becomes 0 through toInt.
        val percent = ((currentDirect.toFloat() / totalDirect.toFloat()) * 100f).coerceAtMost(100f).toInt()
        
        holder.progressBar.progress = percent
        holder.directCountText.text = "$currentDirect / $totalDirect Direct"
        
        // 7. LEVEL & OTHER DETAILS
        val levelId = item.levelId

        holder.levelText.text = "L : ${levelId}"
        
        val amount = item.amount
        holder.amountText.text = formatter.format(amount)
        
        val charge = item.serverCharge
        holder.chargeText.text = formatter.format(charge)
        
        val tds = item.tds

        holder.tdsText.text = formatter.format(tds)

        // --- Apply Dynamic Background with the downline package name ---
        val gradientLayout = holder.itemView.findViewById<ConstraintLayout>(R.id.topMainHeader)

        val downlinePackageNameFull = item.myDownlineCurrentPackageName
        // "Package 3 - Gold" gives the key "Package 3". A name with no hyphen is used whole after
        // trimming, and an unmatched key falls back to the Default colors.
        val packageKey = downlinePackageNameFull.substringBefore("-").trim()

        val colors = colorMap[packageKey] ?: colorMap["Default"]!!
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors
        ).apply {
            // GradientDrawable takes the corner radius in pixels, so the rounding looks different
            // on screens of different density.
            cornerRadius = 24f
            alpha = 255       // Ensures full visibility (no transparency)
        }
        // A fresh drawable is set on every bind, so a recycled row never keeps the previous
        // entry's gradient.
        gradientLayout.background = gradientDrawable
    }

    /**
     * The count comes straight from the list given to the constructor.
     */
    override fun getItemCount(): Int = list.size
}
