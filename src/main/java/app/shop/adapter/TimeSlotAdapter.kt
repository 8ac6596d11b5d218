/*
 * Lists time slots as tappable labels and, when hosted by OrderConfirmationPageActivity, reports a
 * tapped slot's id and label text back to it. Each label shows the slot name, with its entry range
 * on a second line.
 */
package app.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.commerce.OrderConfirmationPageActivity
import com.lantetor.m2cbazaar.store.pojos.TimeSlotData

class TimeSlotAdapter(
    private val context: Context,
    private val timeSlots: List<TimeSlotData>,
    private val slotType: Int
) : RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {

    class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById(R.id.time_slot_radio_button)
        val timeSlotLabel: TextView = itemView.findViewById(R.id.time_slot_label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_time_slot, parent, false)
        return TimeSlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        bindTimeSlot(holder, position)
    }

    private fun bindTimeSlot(holder: TimeSlotViewHolder, position: Int) {
        // The radio button is hidden on every bind, so rows show only the text label and taps go
        // through the label.
        holder.radioButton.visibility = View.GONE
        val timeSlot = timeSlots[position]
        // For a slot named Morning with entries from 09:00 to 12:00, the label reads "Morning" and
        // then "(09:00 - 12:00)" on the next line.
        val displayText = "${timeSlot.name}\n(${timeSlot.entryFrom} - ${timeSlot.entryTo})"
        holder.timeSlotLabel.text = displayText
        
        // The listener captures the bind-time position and the built text, and the slot id is
        // looked up by that position when the label is tapped.
        holder.timeSlotLabel.setOnClickListener {
            onTimeSlotClicked(position,displayText, it)
        }
    }

    /**
     * The view argument is not used, and no call is made when the host is anything other than
     * OrderConfirmationPageActivity.
     */
    private fun onTimeSlotClicked(position: Int, slot: String, view: View) {
        if (context is OrderConfirmationPageActivity) {
            // Only slot type 3 reports the chosen slot back to the order screen
            if (slotType == 3) {
                context.onTimeSlotSelected(slotType, timeSlots[position].id, slot)
            }
        }
    }

    override fun getItemCount(): Int {
        return timeSlots.size
    }
}
