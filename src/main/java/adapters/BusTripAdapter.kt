package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bus.dummy.BusBookingDummyDataItem
import app.helpers.DateFormatter
import com.dornevia.digitalservices.R

/**
 * Rows of available bus trips (operator, bus type, times, duration, fare, seats) shown as the trip
 * screen shows them; updateTrips replaces the rows, a tap hands the trip to the listener.
 */
class BusTripAdapter(
    private val trips: MutableList<BusBookingDummyDataItem>,
    private val listener: OnTripClickListener
) : RecyclerView.Adapter<BusTripAdapter.TripViewHolder>() {

    interface OnTripClickListener {
        fun onTripClicked(trip: BusBookingDummyDataItem)
    }

    class TripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val operatorView: TextView = itemView.findViewById(R.id.tripOperator)
        val busTypeView: TextView = itemView.findViewById(R.id.tripBusType)
        val timeView: TextView = itemView.findViewById(R.id.tripTime)
        val durationView: TextView = itemView.findViewById(R.id.tripDuration)
        val fareView: TextView = itemView.findViewById(R.id.tripFare)
        val seatsView: TextView = itemView.findViewById(R.id.tripSeats)
    }

    fun updateTrips(newTrips: List<BusBookingDummyDataItem>) {
        trips.clear()
        trips.addAll(newTrips)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder =
        TripViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bus_trip_item, parent, false))

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        val trip = trips[position]
        holder.operatorView.text = trip.travels
        holder.busTypeView.text = trip.busType
        holder.timeView.text =
            DateFormatter.formatTime24(trip.departureTime) + " - " + DateFormatter.formatTime24(trip.arrivalTime)
        holder.durationView.text = trip.duration + " Hour"
        // The first fare of the list, as the trip screen shows it.
        holder.fareView.text = "₹ " + trip.fares.substringBefore(",").trim()
        holder.seatsView.text = "Available Seats : " + trip.availableSeats
        holder.itemView.setOnClickListener { listener.onTripClicked(trip) }
    }

    override fun getItemCount(): Int = trips.size
}
