/*
 * Shows a list of PAN history records as chip cards in a RecyclerView. The caller's mutable list
 * is the one store shared by binding, diffing and the lookups. updateList swaps the whole list and
 * lets DiffUtil animate the change. indexOfRefId and updateNsdlInfo let a status result be patched
 * onto one row by its refId. Each view holder fills its card from one item and reports clicks back
 * through the two callbacks, passing the item's position.
 */
package app.pan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.pan.PanHistoryItem
import app.ui.binding.ChipCardBinding
import java.text.SimpleDateFormat
import java.util.Locale

class PanHistoryAdapter(
    val historyList: MutableList<PanHistoryItem>,
    private val onStatusCheckClick: (String, Int) -> Unit,
    private val onViewDetailsClick: (PanHistoryItem, Int) -> Unit
) : RecyclerView.Adapter<PanHistoryAdapter.PanHistoryViewHolder>() {

    /**
     * The diff is computed before the list is cleared because the callback holds historyList
     * itself as its old list, not a copy. Clearing first would make the old and new sides look the
     * same, and DiffUtil would then dispatch wrong updates. The diff runs synchronously on the
     * calling thread.
     */
    fun updateList(newList: List<PanHistoryItem>) {
        val diffCallback = PanHistoryDiffCallback(historyList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        historyList.clear()
        historyList.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    // Date formatters
    private val dateInputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH)
    /**
     * The input format parses English month names, and the output prints with the default
     * locale. If parsing fails, formatDate returns the input. For example, 14:30:00 prints as 02:30 PM
     * in an English locale. SimpleDateFormat is not thread-safe, and these instances are shared.
     */
    private val dateOutputFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())



    /**
     * Rows with the same refId count as the same item even if their fields differ. For those,
     * areContentsTheSame compares whole items with ==, so any field change, such as a new status,
     * redraws the row instead of moving it.
     */
    private class PanHistoryDiffCallback(
        private val oldList: List<PanHistoryItem>,
        private val newList: List<PanHistoryItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /** ✅ Identity check – is this the same logical item? */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            // Use stable ID, not full object equality
            return oldItem.refId == newItem.refId
        }

        /** ✅ Content check – did anything visually change? */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]


            return oldItem == newItem

        }
    }

    /**
     * Both formatters are shared by every holder, so all calls go through this one method on the
     * thread that binds views. The catch covers ParseException and anything else parse throws.
     */
    fun formatDate(dateString: String): String {
        return try {
            val date = dateInputFormat.parse(dateString)
            date?.let { dateOutputFormat.format(it) } ?: dateString
        } catch (e: Exception) {
            dateString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanHistoryViewHolder {
        val binding = ChipCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PanHistoryViewHolder(binding)
    }

    /**
     * The position is captured when the row is bound, and the click callbacks receive that value.
     * The adapter is passed in so the holder can reach formatDate.
     */
    override fun onBindViewHolder(holder: PanHistoryViewHolder, position: Int) {
        holder.bind(
            historyList[position],
            position,
            onStatusCheckClick,
            onViewDetailsClick,
            this // Pass adapter reference
        )
    }

    override fun getItemCount(): Int = historyList.size

    /**
     * Returns the first match when refIds repeat, and -1 when none match. That -1 is safe to pass
     * to updateNsdlInfo, which ignores positions outside the list.
     */
    fun indexOfRefId(refId: String): Int {
        return historyList.indexOfFirst { it.refId == refId }
    }

    /**
     * Status is always replaced, but a null txnId, ackNo or complete keeps the stored value. For
     * example, (2, 1, null, "A9", null) sets status 1 and only the ack number on row 2. Positions
     * outside 0 until size do nothing.
     */
    fun updateNsdlInfo(position: Int, status: Int, txnId: String?, ackNo: String?, complete: String?) {
        if (position in 0..<historyList.size) {
            val currentItem = historyList[position]
            val updatedItem = currentItem.copy(
                status = status,
                nsdlTxnId = txnId ?: currentItem.nsdlTxnId,
                nsdlAckNo = ackNo ?: currentItem.nsdlAckNo,
                nsdlComplete = complete ?: currentItem.nsdlComplete
            )

            // Only notify this single position
            historyList[position] = updatedItem
            notifyItemChanged(position)
        }
    }

    class PanHistoryViewHolder(
        private val binding: ChipCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so every view whose content or visibility depends on the item is
         * set on both branches. If one branch were skipped, a card could keep state from an
         * earlier item.
         */
        fun bind(
            item: PanHistoryItem,
            position: Int,
            onStatusCheckClick: (String, Int) -> Unit,
            onViewDetailsClick: (PanHistoryItem, Int) -> Unit,
            adapter: PanHistoryAdapter
        ) {
            // Set primary info
            binding.descriptionText.text = item.refId
            binding.statusText.text = item.getFullName()
            binding.footerText.text = adapter.formatDate(item.txnDate)

            // Set secondary info
            binding.titleText.text = item.getFormattedAmount()
            binding.dateText.text = item.mobile
            binding.valueText.text = item.email

            // Set caption based on mode
            val modeCaption = when {
                item.isCorrection == 1 -> "Correction Request"
                item.mode.equals("N", ignoreCase = true) -> "Digital Card"
                else -> "Physical Card"
            }
            binding.captionText.text = modeCaption

            // SET STATUS CHIP (using resources)
            bindStatusChip(item.status)

            // SET STATUS DATE (only for status = 1)
            bindStatusDate(item)

            // SET NSDL INFO (if available)
            bindNsdlInfo(item)

            // Show the status check button only when the item allows it
            val buttonVisible = item.isStatusCheckable()
            binding.firstButton.visibility = if (buttonVisible) View.VISIBLE else View.GONE

            // Set click listeners
            binding.firstButton.setOnClickListener {
                onStatusCheckClick(item.refId, position)
            }

            binding.secondButton.setOnClickListener {
                onViewDetailsClick(item, position)
            }

            binding.cardView.setOnClickListener {
                onViewDetailsClick(item, position)
            }

        }

        /**
         * Only codes 1, 2 and 3 have their own chips, and any other value, such as 0, shows
         * "Unknown". Each branch sets the text, colour and icon together, so a recycled chip never
         * mixes two states.
         */
        private fun bindStatusChip(status: Int) {
            when (status) {
                1 -> { // Complete
                    binding.chip.text = "Complete"
                    binding.chip.setChipBackgroundColorResource(R.color.status_complete_bg)
                    binding.chip.setChipIconResource(R.drawable.icon_check_circle)
                }

                2 -> { // Pending/Processing
                    binding.chip.text = "Pending"
                    binding.chip.setChipBackgroundColorResource(R.color.status_pending_bg)
                    binding.chip.setChipIconResource(R.drawable.icon_info)
                }

                3 -> { // Failed/Rejected
                    binding.chip.text = "Rejected"
                    binding.chip.setChipBackgroundColorResource(R.color.status_failed_bg)
                    binding.chip.setChipIconResource(R.drawable.icon_cross)
                }

                else -> { // Unknown
                    binding.chip.text = "Unknown"
                    binding.chip.setChipBackgroundColorResource(R.color.status_unknown_bg)
                    binding.chip.setChipIconResource(R.drawable.icon_warning)
                }
            }
        }

        /**
         * Unlike the footer, this row shows txnDate unformatted.
         */
        private fun bindStatusDate(item: PanHistoryItem) {
            if (item.status == 1) { // SUCCESS status
                // Use txnDate as status date
                binding.firstRow.visibility = View.VISIBLE
                binding.subtitleText.text = item.txnDate
            } else {
                binding.firstRow.visibility = View.GONE
            }
        }

        /**
         * The row's visibility follows hasNsdlInfo alone, and null or empty parts are left out of
         * the text. For example, a txn id "T1", a null ack number and a complete value "Y" give
         * "TXN: T1 | Status: Y". If every part is empty, the row is still shown, but with blank
         * text.
         */
        private fun bindNsdlInfo(item: PanHistoryItem) {
            if (item.hasNsdlInfo) {
                val nsdlTxn = ArrayList<String>().apply {
                    item.nsdlTxnId?.takeIf { it.isNotEmpty() }?.let { value ->
                        add("TXN: $value")
                    }

                    item.nsdlAckNo?.takeIf { it.isNotEmpty() }?.let { value ->
                        add("ACK: $value")
                    }

                    item.nsdlComplete?.takeIf { it.isNotEmpty() }?.let { value ->
                        add("Status: $value")
                    }
                }


                binding.secondRow.visibility = View.VISIBLE
                binding.amountText.text = nsdlTxn.joinToString(" | ")
            } else {
                binding.secondRow.visibility = View.GONE
            }
        }
    }
}
