/*
 * Shows one bus trip passed in the launching Intent. onCreate copies the search extras into
 * fields, reads the trip object and fills the toolbar layout's text views from it. formatTime
 * turns the departure and arrival times into 12-hour text, and formatJourneyDate adds the weekday
 * to the journey date.
 */
package com.dornevia.digitalservices.booking.bus

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R
import app.ui.binding.ToolbarScreenBinding
import app.helpers.ToastHelper
import java.text.SimpleDateFormat
import java.util.Locale
import app.bus.dummy.BusBookingDummyDataItem

class BusBookingCurrentTripsDetailsActivity : AppCompatActivity() {

    lateinit var binding: ToolbarScreenBinding
    private var sourceId = ""
    private var destinationId = ""
    private var dateOfJourney = "2024-07-18"
    private var source = ""
    private var destination = ""
    lateinit var trip: BusBookingDummyDataItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is padded by the top and side system bar insets because edge-to-edge lets content draw
        // under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar)) { view, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars())
                .let {
                    view.setPadding(it.left, it.top, it.right, view.paddingBottom)
                }
            insets
        }
        intent?.let {
            sourceId = "${it.getStringExtra("sourceId")}"
            destinationId = "${it.getStringExtra("destinationId")}"
            dateOfJourney = "${it.getStringExtra("dateOfJourney")}"
            source = "${it.getStringExtra("source")}"
            destination = "${it.getStringExtra("destination")}"
            // The trip comes back through getSerializableExtra and a cast, so the sender must put
            // a BusBookingDummyDataItem under "trip" as a Serializable extra.
            trip = it.getSerializableExtra("trip") as BusBookingDummyDataItem

            if (trip != null) {
                // Departure and arrival are shown as a range, so "0930" and "1415" give "09:30 AM
                // - 02:15 PM" in an English locale.
                binding.textView4.text = "${formatTime(trip.departureTime)} - ${
                    formatTime(
                        trip.arrivalTime
                    )
                }"
                binding.textView1.text = "Available Seats : ${trip.availableSeats}"
                binding.textView2.text = "${trip.busType}"
                // The fare text is the constant 0.0 after the currency sign; nothing from the trip
                // or a fare extra is used.
                binding.textView7.text = "\u20B9 ${0.0}"
                binding.textView6.text = "${trip.duration} Hour"
                ToastHelper.showAppToast("${trip.vaccinatedBus}")
            }

            binding.textView8.text = source
            binding.textView5.text = destination
        } ?: run {
            ToastHelper.showAppToast("No trip available")
            finish()
        }
        binding.textView3.text = formatJourneyDate(dateOfJourney)
    }

    private fun formatJourneyDate(date: String): String {
        val date = SimpleDateFormat("dd-MM-yyyy").parse(date)
        val newDay = SimpleDateFormat("EEEE")
        return "$dateOfJourney | ${date?.let { newDay.format(it) }}"
    }

    /**
     * Parses four-digit 24-hour text such as "1415" with HHmm and reformats it as hh:mm a, giving
     * "02:15 PM". Both formats use the default locale, so the AM/PM marker follows it. parse
     * throws ParseException when the text does not match.
     */
    fun formatTime(time24: String): String {
        val inputFormat = SimpleDateFormat("HHmm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val date = inputFormat.parse(time24)
        return outputFormat.format(date)
    }
}
