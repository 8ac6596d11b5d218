/*
 * Shows one bus trip's details together with the boarding point chosen for it. onCreate inflates
 * the layout, pads the root for the system bars and calls populateFromIntent. That method reads
 * the search values and the serialized trip from the launching Intent and fills the time range,
 * seats, bus type, fare and duration. It then calls fetchBoardingPoints with the trip id and the
 * boarding time id, and that request runs asynchronously and fills the info card from the reply's
 * data object. The binding must be inflated before populateFromIntent runs, because both it and
 * the network callback write to the views.
 */
package com.dornevia.digitalservices.booking.bus

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R
import app.bus.dummy.BusBookingDummyDataItem
import app.helper.LoadingOverlay
import app.helpers.ToastHelper
import app.helpers.DateFormatter
import app.network.ApiClient
import app.ui.binding.DetailScreenBinding2
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BusBookingOnBoardingPointDetailsActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any other method uses it; the network callback writes through it
     * after the reply arrives.
     */
    lateinit var binding: DetailScreenBinding2
    /**
     * Assigned from the "trip" extra in populateFromIntent; its id is the second argument of the
     * boarding point request.
     */
    lateinit var trip: BusBookingDummyDataItem

    val activity: Activity by lazy { this }

    private var sourceId: String = ""
    private var destinationId: String = ""
    private var dateOfJourney: String = ""
    private var sourceName: String = ""
    private var destinationName: String = ""
    /**
     * Read from the "boardingTimeID" extra and sent as the third argument of the boarding point
     * request.
     */
    private var boardingTimeId: String = ""
    private var droppingTimeId: String = ""

    /**
     * Shows the loading overlay and then sends the request without blocking. Each callback branch
     * hides the overlay again: success, error status, null body, parse failure and network
     * failure.
     */
    private fun fetchBoardingPoints(url: String,tripId: String,onBoardId: String) {
        LoadingOverlay.showLoading(activity)
        val call = ApiClient.getMemberService().getBoardingPointDetails(
            url,
            tripId,
            onBoardId
            )
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                if (response.isSuccessful) {
                    // string() reads the body stream once; a null body skips the let block and
                    // falls through to the run block below.
                    val responseBodyString = response.body()?.string()

                    responseBodyString?.let {
                        try {
                            val jsonObject = JSONObject(it)

                            // getInt throws when response_code is missing or not numeric, so
                            // control jumps to the catch block, which shows a toast instead of
                            // filling the views.
                            val responseCode = jsonObject.getInt("response_code")
                            val status = jsonObject.optBoolean("status")

                            // optBoolean defaults to false, so a missing status hides the whole
                            // card, just as a false one does.
                            binding.infoCard.visibility = if (status) View.VISIBLE else View.GONE

                            if (status) {
                                val data = jsonObject.getJSONObject("data")

                                // optString returns an empty string for an absent key, so a
                                // missing field blanks its view instead of throwing.
                                val address = data.optString("address")
                                val contactNumber = data.optString("contactnumber")
                                val id = data.optString("id")
                                val landmark = data.optString("landmark")
                                val locationName = data.optString("locationName")
                                val name = data.optString("name")

                                binding.titleText.text = address
                                binding.statusText.text = contactNumber
                                binding.tagText.text = locationName
                                binding.locationText.text = name
                                binding.noteText.text = landmark
                            } else {
                                binding.contactText.text = "No Boarding Point Found"
                            }
                            LoadingOverlay.hideLoading(activity)

                        } catch (e: Exception) {
                            LoadingOverlay.hideLoading(activity)
                            Log.d("data_present", e.toString())
                            ToastHelper.showAppToast("No trip available")
                        }
                    } ?: run {
                        ToastHelper.showAppToast("No trip available...data is empty")
                        LoadingOverlay.hideLoading(activity)
                    }

                } else {
                    ToastHelper.showAppToast("No trip available...try with another date")
                    LoadingOverlay.hideLoading(activity)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ToastHelper.showAppToast("No trip available")
                LoadingOverlay.hideLoading(activity)
            }
        })
    }
    /**
     * Reduces a fare field to its first value for display. For example, "450, 500" splits to
     * "450", a JSON array of "450" and "500" gives "450", and "450" is returned as it is. A string
     * such as "[450" fails to parse and yields "N/A". Only JSONException is caught.
     */
    private fun parseFare(fare: String): String {
        return try {
            Log.d("FareParser", "Processing fare: $fare")

            when {
                // Case 1: Comma-separated list
                fare.contains(",") && !fare.startsWith("[") -> {
                    Log.d("FareParser", "Detected comma-separated list format")
                    val parts = fare.split(",")
                    if (parts.isNotEmpty()) {
                        val first = parts[0].trim()
                        Log.d("FareParser", "First fare from list: $first")
                        first
                    } else {
                        Log.d("FareParser", "Empty comma-separated list")
                        "N/A"
                    }
                }

                // Case 2: JSON Array format
                fare.startsWith("[") -> {
                    Log.d("FareParser", "Detected JSON Array format")
                    // A string that starts with a bracket comes here even if it contains commas,
                    // because case 1 excludes a leading bracket.
                    val json = JSONArray(fare)
                    if (json.length() > 0) {
                        val first = json.getString(0)
                        Log.d("FareParser", "First fare from array: $first")
                        first
                    } else {
                        Log.d("FareParser", "Empty JSON Array")
                        "N/A"
                    }
                }

                // Case 3: Simple string
                else -> {
                    Log.d("FareParser", "Detected single string format")
                    fare
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("FareParser", "Error parsing fare: $e")
            "N/A"
        }
    }
    /**
     * Copies the search values from the launching Intent into the fields and fills the summary
     * views from the trip, then starts the boarding point lookup. When there is no Intent, it
     * shows a toast and closes the screen.
     */
    private fun populateFromIntent() {
        if (intent != null) {
            sourceId = intent.getStringExtra("sourceId").toString()
            destinationId = intent.getStringExtra("destinationId").toString()
            dateOfJourney = intent.getStringExtra("dateOfJourney").toString()
            sourceName = intent.getStringExtra("source").toString()
            destinationName = intent.getStringExtra("destination").toString()
            boardingTimeId = intent.getStringExtra("boardingTimeID").toString()
            droppingTimeId = intent.getStringExtra("droppingTimeID").toString()

            // The cast throws if the extra is absent or of another type, so the caller must pass
            // the trip as a serialized BusBookingDummyDataItem.
            trip = intent.getSerializableExtra("trip") as BusBookingDummyDataItem

            trip?.let {

                // Shows departure and arrival as a range, with each time passed through
                // DateFormatter.formatTime24.
                binding.ownerText.text =
                    "${DateFormatter.formatTime24(it.departureTime)} - ${
                        DateFormatter.formatTime24(
                            it.arrivalTime
                        )
                    }"
                binding.subtitleText.text = "Available Seats : ${it.availableSeats}"

                binding.priceText.text =it.busType

                // Shows only the first fare from the fares field, with the rupee sign in front.
                binding.summaryText.text = "₹ ${parseFare(it.fares)}"
                binding.updatedText.text = "${it.duration} Hour"

            }
            // Runs after the trip views are set; when the reply arrives later, it fills the info
            // card.
            fetchBoardingPoints("https://api.busbooking.example/api/DMR/BUSBooking_GetBoardingPointDetails",trip.id,boardingTimeId)
            Log.d("TripID",trip.id)

            binding.detailText.text = sourceName
            binding.createdText.text = destinationName
        } else {
            ToastHelper.showAppToast("No trip available")
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = DetailScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root view by the system bar insets, so content stays clear of the bars once
        // edge-to-edge is enabled.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.actionButton.setOnClickListener {
            ToastHelper.showAppToast("Working on it...coming soon !")
        }
        // Must come after setContentView, because it writes to the bound views.
        populateFromIntent()
    }
}
