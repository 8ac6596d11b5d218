/*
 * Shows one bus trip's boarding and dropping points and lets the user continue with one of each.
 * onCreate reads the search values and the chosen trip from the launching Intent and fills the
 * header labels. It then calls fetchCurrentTrip, whose callback turns the JSON reply into two
 * BusPoint lists and passes them to setupViewPager. Choices come back through the BusViewModel
 * LiveData observers into boardingTimeId and droppingTimeId. The continue button only opens
 * BusBookingOnBoardingPointDetailsActivity once both ids are non-empty, and forwards every Intent
 * value plus those two ids.
 */
package com.dornevia.digitalservices.booking.bus_testing

import adapter.BoardingTimesAdapter
import viewmodels.BusViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import app.bus.dummy.BusBookingDummyDataItem
import app.helper.LoadingOverlay
import app.helpers.DateFormatter
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.booking.bus.BusBookingOnBoardingPointDetailsActivity
import com.dornevia.digitalservices.booking.bus_testing.pojo.BusPoint
import java.text.DateFormat
import java.text.SimpleDateFormat
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TestingBusBookingCurrentTripDetails : AppCompatActivity() {


    /**
     * Holds this same activity so the network callbacks can pass it to LoadingOverlay. It is
     * assigned in onCreate before fetchCurrentTrip runs, because the overlay calls need it.
     */
    lateinit var activity: Activity
    /**
     * Activity-scoped ViewModel whose selectedBoardingPointId and selectedDroppingPointId LiveData
     * feed the two selection handlers.
     */
    private lateinit var sharedViewModel: BusViewModel
    lateinit var binding: TabbedPagerBinding

    /**
     * Set from the "trip" Serializable extra in onCreate. Its id drives the network request and
     * the whole object is forwarded to the next screen.
     */
    lateinit var trip: BusBookingDummyDataItem
    /**
     * These five values are copied from Intent extras in onCreate, used only for the labels and
     * the header, and passed on unchanged in openOnBoardingPoints.
     */
    private var  sourceId: String = ""
    private var destinationId: String = ""
    private var  dateOfJourney: String = ""
    private var source: String = ""
    private var destination: String = ""
    /**
     * Both ids start empty and change only through the LiveData observers. onContinueClicked
     * treats an empty id as "not chosen".
     */
    private var  boardingTimeId: String = ""
    private var droppingTimeId: String = ""

    /**
     * Parses the input with the "dd-MM-yyyy" pattern, only to find the weekday name. "EEEE" gives
     * the full day name in the device's default locale. Text that does not match the pattern makes
     * parse throw, and nothing here catches it. The returned text is the dateOfJourney field, a "
     * | " separator, then the weekday.
     */
    private fun formatJourneyHeader(date: String): String {
        val originalFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
        val date1 = originalFormat.parse(date)
        val dayOfWeekFormat: DateFormat = SimpleDateFormat("EEEE")
        val dayOfWeek: String? = date1?.let { dayOfWeekFormat.format(it) }
        return "$dateOfJourney | $dayOfWeek"
    }

    /**
     * Sends the asynchronous request for one trip. Retrofit delivers the callback on the Android
     * main thread, so it can touch the views directly. Every path through both callbacks hides the
     * loading overlay. Only a successful response with a parseable body reaches setupViewPager.
     * Every other path ends in a toast, and the pager keeps no adapter.
     */
    private fun fetchCurrentTrip(link: String, tripId: String) {
        LoadingOverlay.showLoading(activity)
        val call: Call<ResponseBody> =
            ApiClient.getMemberService().getCurrentTrip(link, tripId)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {

                    // string() reads the whole body once, so the text is kept in a local variable
                    // for parsing. A response with no body gives null here and falls to the "data
                    // is empty" toast.
                    val responseString = response.body()?.string()

                    if (responseString != null) {
                        try {
                            val boardingPoint = ArrayList<BusPoint>()
                            val droppingPoint = ArrayList<BusPoint>()

                            // Check if the response is a valid JSON object
                            val jsonObject = JSONObject(responseString)

                            // response_code, status and data are required. A missing key throws
                            // into the catch below, which logs it and shows a toast; no pager is
                            // shown.
                            val responseCode = jsonObject.getInt("response_code")
                            val status = jsonObject.getString("status")

                            val dataObject = jsonObject.getJSONObject("data")
                            // optString returns an empty string for a missing key instead of
                            // throwing. These values are only logged.
                            val availableSeats = dataObject.optString("availableSeats")
                            val availableSingleSeat = dataObject.optString("availableSingleSeat")

                            // For a nested object or array, optString returns its JSON text, so
                            // the first character shows which shape the server sent. A missing key
                            // gives "" and matches neither branch below. That list then stays
                            // empty, and the pager still opens.
                            val boardingTimes = dataObject.optString("boardingTimes")
                            val droppingTimes = dataObject.optString("droppingTimes")
                            Log.d(
                                "currentTripDetails",
                                "$responseCode $status $availableSeats $availableSingleSeat"
                            )
                            Log.d("currentTripDetails1", "$boardingTimes")

                            // Handle boardingTimes based on type (object or array)
                            if (boardingTimes.startsWith("{")) {
                                // A single object is mapped with Gson. Then a new BusPoint is
                                // built with the same fields, except that time is replaced by the
                                // DateFormatter.formatTime24 result.
                                val boardingTime = Gson().fromJson(boardingTimes, BusPoint::class.java)

                                val formatedTime = DateFormatter.formatTime24(boardingTime.time)
                                boardingPoint.add(
                                    BusPoint(
                                        boardingTime.address,
                                        boardingTime.bpAmenities,
                                        boardingTime.bpId,
                                        boardingTime.bpIdentifier,
                                        boardingTime.bpName,
                                        boardingTime.contactNumber,
                                        boardingTime.landmark,
                                        boardingTime.location,
                                        boardingTime.prime,
                                        formatedTime
                                    )
                                )
                            } else if (boardingTimes.startsWith("[")) {
                                // Handle as a JSON array
                                val boardingTimeArray = JSONArray(boardingTimes)
                                // Array items are read field by field with getString, so an item
                                // missing any key throws JSONException. The catch below then drops
                                // the whole response, not just that item.
                                for (i in 0 until boardingTimeArray.length()) {
                                    val timeObject = boardingTimeArray.getJSONObject(i)
                                    val address = timeObject.getString("address")
                                    val bpAmenities = timeObject.getString("bpAmenities")
                                    val bpId = timeObject.getString("bpId")
                                    val bpIdentifier = timeObject.getString("bpIdentifier")
                                    val bpName = timeObject.getString("bpName")
                                    val contactNumber = timeObject.getString("contactNumber")
                                    val landmark = timeObject.getString("landmark")
                                    val location = timeObject.getString("location")
                                    // getBoolean also accepts the strings "true" and "false". Any
                                    // other value throws, like a missing key.
                                    val prime = timeObject.getBoolean("prime")
                                    val time = timeObject.getString("time")
                                    val formatedTime =
                                        DateFormatter.formatTime24(
                                            time
                                        )
                                    boardingPoint.add(
                                        BusPoint(
                                            address,
                                            bpAmenities,
                                            bpId,
                                            bpIdentifier,
                                            bpName,
                                            contactNumber,
                                            landmark,
                                            location,
                                            prime,
                                            formatedTime
                                        )
                                    )
                                }
                            }

                            // Handle droppingTimes based on type (object or array)
                            if (droppingTimes.startsWith("{")) {
                                // Handle droppingTimes as a single object
                                val droppingTime = Gson().fromJson(droppingTimes,BusPoint::class.java)
                                // Same mapping as the boarding object above: every field is copied
                                // and only the time is reformatted.
                                val droppingTimeStr = droppingTime.time
                                val formatedTime =
                                    DateFormatter.formatTime24(droppingTimeStr)
                                droppingPoint.add(
                                    BusPoint(
                                        droppingTime.address,
                                        droppingTime.bpAmenities,
                                        droppingTime.bpId,
                                        droppingTime.bpIdentifier,
                                        droppingTime.bpName,
                                        droppingTime.contactNumber,
                                        droppingTime.landmark,
                                        droppingTime.location,
                                        droppingTime.prime,
                                        formatedTime
                                    )
                                )
                            } else if (droppingTimes.startsWith("[")) {
                                // Handle droppingTimes as a JSON array
                                val droppingTimeArray = JSONArray(droppingTimes)
                                // Same per-item rules as the boarding array: one bad item aborts
                                // the whole parse.
                                for (i in 0 until droppingTimeArray.length()) {
                                    val timeObject = droppingTimeArray.getJSONObject(i)
                                    val address = timeObject.getString("address")
                                    val bpAmenities = timeObject.getString("bpAmenities")
                                    val bpId = timeObject.getString("bpId")
                                    val bpIdentifier = timeObject.getString("bpIdentifier")
                                    val bpName = timeObject.getString("bpName")
                                    val contactNumber = timeObject.getString("contactNumber")
                                    val landmark = timeObject.getString("landmark")
                                    val location = timeObject.getString("location")
                                    val prime = timeObject.getBoolean("prime")
                                    val time = timeObject.getString("time")
                                    val formatedTime =
                                        DateFormatter.formatTime24(
                                            time
                                        )
                                    droppingPoint.add(
                                        BusPoint(
                                            address,
                                            bpAmenities,
                                            bpId,
                                            bpIdentifier,
                                            bpName,
                                            contactNumber,
                                            landmark,
                                            location,
                                            prime,
                                            formatedTime
                                        )
                                    )
                                }
                            }

                            // Show the trip points in the pager
                            setupViewPager(boardingPoint, droppingPoint)

                        } catch (e: Exception) {
                            // Catches any parse failure, including missing required keys, a
                            // malformed nested array and a bad item field. It logs the failure,
                            // shows a toast, and never calls setupViewPager.
                            Log.d("data_present", e.toString())
                            ToastHelper.showAppToast("No trip available")
                        }
                    } else {
                        // Handle null response
                        ToastHelper.showAppToast("No trip available...data is empty")
                    }
                } else {
                    LoadingOverlay.hideLoading(activity)
                    ToastHelper.showAppToast("No trip available...try with another date")
                }
            }

            // Called for transport failures such as no connection, not for HTTP error codes. Those
            // arrive in onResponse with isSuccessful false.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast("No trip available")
            }
        })
    }


    /**
     * Reduces the trip's fares text to one value for display. For example, "450, 500" splits on
     * the comma and gives "450". "[450]" is read as a JSON array and gives "450". "450" and the
     * empty string are returned unchanged. The comma test runs before the array test. Only a
     * JSONException falls back to "N/A", for example "[abc".
     */
    private fun parseFare(fare: String): String {
        var result = "N/A" // Default result
        try {
            Log.d("FareParser", "Processing fare: $fare")

            // Check if fare is a comma-separated list
            if (fare.contains(",")) {
                Log.d("FareParser", "Detected comma-separated list format")
                // split always returns at least one element, even for input that is only a comma.
                val fareArray = fare.split(",") // Split into parts
                if (fareArray.isNotEmpty()) {
                    // trim removes the space after the comma, so "450, 500" shows as "450" rather
                    // than with padding.
                    result = fareArray[0].trim() // Take the first element
                    Log.d("FareParser", "First fare from list: $result")
                } else {
                    Log.d("FareParser", "Empty comma-separated list")
                }
            } else if (fare.startsWith("[")) {
                Log.d("FareParser", "Detected JSON Array format")
                // getString(0) also turns a numeric item into text, so [450] and ["450"] both give
                // "450".
                val jsonArray = JSONArray(fare)
                if (jsonArray.length() > 0) {
                    result = jsonArray.getString(0) // Take the first item
                    Log.d("FareParser", "First fare from array: $result")
                } else {
                    Log.d("FareParser", "Empty JSON Array")
                }
            } else {
                Log.d("FareParser", "Detected single string format")
                result = fare // Return the single string as is
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("FareParser", "Error parsing fare: $e")
        }
        return result
    }

    /**
     * Installs the adapter first, because TabLayoutMediator.attach needs the pager to already have
     * an adapter. Then it links the tabs. Both lists may be empty.
     */
    private fun setupViewPager(
        boardingPoint: ArrayList<BusPoint>,
        droppingPoint: ArrayList<BusPoint>
    ) {
        binding.pager.adapter = BoardingTimesAdapter(this, boardingPoint, droppingPoint)

        // The mediator asks for a title per adapter position. Only positions 0 and 1 are named,
        // matching the two lists passed to the adapter.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            when (position) {
                0 -> tab.text = "Boarding Time"
                1 -> tab.text = "Dropping Time"
            }
        }.attach()
    }


    /**
     * Pads the root view by the status and navigation bar sizes, since edge-to-edge drawing lets
     * content run under them. The insets are returned unconsumed, so child views still receive
     * them.
     */
    private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }


    /**
     * Runs whenever the ViewModel's boarding LiveData changes. The latest id overwrites any
     * earlier choice.
     */
    private fun onBoardingTimeSelected(id: String) {
        Log.d("SelectedBoardingTimeID", "Boarding Time ID: $id")
        boardingTimeId = id
    }

    private fun onDroppingTimeSelected(id: String) {
        Log.d("SelectedDroppingTimeID", "Dropping Time ID: $id")
        droppingTimeId = id
    }

    /**
     * Continues only when both a boarding and a dropping id have been received. Otherwise it asks
     * the user to pick both.
     */
    private fun onContinueClicked(view: View) {

        if (boardingTimeId.length > 0 && droppingTimeId.length > 0) {
            openOnBoardingPoints()
        } else {
            ToastHelper.showAppToast("Please select boarding and dropping time")
        }
    }


    /**
     * The extra keys must match what BusBookingOnBoardingPointDetailsActivity reads. Note the
     * capitalised "boardingTimeID" and "droppingTimeID".
     */
    private fun openOnBoardingPoints() {
        val intent = Intent(this, BusBookingOnBoardingPointDetailsActivity::class.java)
        intent.putExtra("sourceId", sourceId)
        intent.putExtra("destinationId", destinationId)
        intent.putExtra("dateOfJourney", dateOfJourney)
        intent.putExtra("source", source)
        intent.putExtra("destination", destination)
        intent.putExtra("trip", trip)
        intent.putExtra("boardingTimeID", boardingTimeId)
        intent.putExtra("droppingTimeID", droppingTimeId)
        startActivity(intent)
    }


    /**
     * Setup order matters. The binding must exist before the insets listener and the labels use
     * it. activity must be set before fetchCurrentTrip shows the overlay. The observers are
     * registered after the request is sent, but its result arrives later on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draws behind the system bars. The insets listener below adds the padding that keeps
        // content visible.
        enableEdgeToEdge()

        binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Looks up the root by id inside the layout just set. The lambda's nullable parameters are
        // forced non-null before padding.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View?>(R.id.rootlayout)
        ) { v: View?, insets: WindowInsetsCompat? ->
            this.applyInsetsPadding(
                v!!, insets!!
            )
        }

        activity = this
        // The ViewModel is scoped to this activity, so it lives as long as the activity's
        // ViewModelStore.
        sharedViewModel = ViewModelProvider(this).get<BusViewModel>(BusViewModel::class.java)

        val intent = getIntent()
        if (intent != null) {
            sourceId = intent.getStringExtra("sourceId").toString()
            destinationId = intent.getStringExtra("destinationId").toString()
            dateOfJourney = intent.getStringExtra("dateOfJourney").toString()
            source = intent.getStringExtra("source").toString()
            destination = intent.getStringExtra("destination").toString()
            // The unchecked cast throws if the extra is missing or of another type, so the screen
            // needs a BusBookingDummyDataItem extra.
            trip = intent.getSerializableExtra("trip") as BusBookingDummyDataItem
            if (trip != null) {
                binding.fourthLabel.setText(
                    DateFormatter.formatTime24(trip.departureTime) + " - " +
                            DateFormatter.formatTime24(trip.arrivalTime)
                )

                binding.firstLabel.setText("Available Seats : " + trip.availableSeats)
                binding.secondLabel.setText(trip.busType)
                binding.seventhLabel.setText(
                    "₹ " + 0.0
                )

                binding.sixthLabel.setText(trip.duration + " Hour")
                // Overwrites the placeholder amount set just above with the first fare from
                // parseFare.
                binding.seventhLabel.setText("₹ " + parseFare(trip.fares))
            }

            // The request starts as soon as the trip is known. Its result fills the pager
            // asynchronously, after onCreate returns.
            fetchCurrentTrip(
                "https://booking.example/api/DMR/BUSBooking_CurrentTripsDetails",
                trip.id
            )
            Log.d("TripID", trip.id)

            binding.eighthLabel.setText(source)
            binding.fifthLabel.setText(destination)
        } else {
            ToastHelper.showAppToast("No trip available")
            finish() // Exit the activity if no trip is available
        }

        // Observing with this activity as lifecycle owner means updates stop when the activity is
        // destroyed and resume with the latest value when it becomes active.
        sharedViewModel.selectedBoardingPointId
            .observe(
                this
            ) { id -> onBoardingTimeSelected(id) }

        sharedViewModel.selectedDroppingPointId
            .observe(
                this
            ) { id -> onDroppingTimeSelected(id) }


        // Uses dateOfJourney as read from the Intent above, so it must be in "dd-MM-yyyy" form.
        binding.thirdLabel.setText(formatJourneyHeader(dateOfJourney))

        // The button only checks the two selected ids. Navigation happens in openOnBoardingPoints.
        binding.actionButton.setOnClickListener { view ->
            this.onContinueClicked(
                view
            )
        }
    }
}
