/*
 * Searches bus trips for the route and date given in the launching Intent, lists them, and opens a
 * details screen for a tapped trip. onCreate copies the extras into fields, shows the route and
 * formatted date, then calls fetchTrips. The Retrofit callback of fetchTrips parses the JSON body
 * through parseTrips and parseBusInfo and passes the trips to displayTrips. Every exit from the
 * callback hides the loading overlay that was shown before the request. A tapped row goes through
 * openTripDetails, which forwards the same fields and reduces the trip's fare text to one value
 * with parseFare.
 */
package com.dornevia.digitalservices.booking.bus

import adapters.BusTripAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.booking.bus_testing.TestingBusBookingCurrentTripDetails
import app.ui.binding.ActivityListBinding
import app.helpers.ToastHelper
import java.text.SimpleDateFormat
import app.helper.LoadingOverlay
import app.bus.dummy.BusBookingDummyDataItem
import app.bus.dummy.BusInfo
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingAvailableTripsActivity : AppCompatActivity() {

    lateinit var binding: ActivityListBinding
    /**
     * Gives the anonymous Callback in fetchTrips a way to reach the activity, because inside that
     * object `this` means the callback, not the screen.
     */
    val activity: Activity by lazy { this }


    /**
     * These are search values copied from the launching Intent; onCreate fills them and
     * openTripDetails forwards them unchanged to the next screen.
     */
    private var sourceId = ""
    private var destinationId = ""
    private var dateOfJourney = ""
    private var source = ""
    private var destination = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge draws behind the system bars, so the toolbar is padded by their top and
        // side insets to keep its content visible.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { view, insets ->
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
                view.setPadding(it.left, it.top, it.right, view.paddingBottom)
            }
            insets
        }
        binding.imageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        intent?.let {
            // The string template turns a missing extra into the text "null" rather than a Kotlin
            // null, so these fields always hold a String.
            sourceId = "${it.getStringExtra("sourceId")}"
            destinationId = "${it.getStringExtra("destinationId")}"
            dateOfJourney = "${it.getStringExtra("dateOfJourney")}"
            source = "${it.getStringExtra("source")}"
            destination = "${it.getStringExtra("destination")}"

            binding.timeText.text = source
            binding.dateText.text = destination
        } ?: run {
            ToastHelper.showAppToast("No trip available")
            finish()
        }
        binding.labelText.text = formatJourneyDate(dateOfJourney)
        fetchTrips(
            "https://bus-api.example/api/DMR/BUSBooking_AvailableTrips",
            sourceId,
            destinationId,
            dateOfJourney
        )
        // enqueue returns at once, so this log runs before any response arrives.
        Log.d("bookingAvailableData", "$sourceId, $destinationId, $dateOfJourney")

    }

    /**
     * The result is the stored dateOfJourney text, a bar, and the full weekday name (pattern EEEE)
     * of the date parsed with dd-MM-yyyy. The parameter is used only for parsing, while the
     * printed text comes from the field, which holds the same value at the one call site.
     * SimpleDateFormat.parse throws ParseException when the text does not start with that pattern.
     */
    private fun formatJourneyDate(date: String): String {
        val date = SimpleDateFormat("dd-MM-yyyy").parse(date)
        val newDay = SimpleDateFormat("EEEE")
        return "$dateOfJourney | ${date?.let { newDay.format(it) }}"
    }

    private fun fetchTrips(
        url: String,
        sourceId: String,
        destinationId: String,
        dateOfJourney: String,
    ) {
        // The overlay stays up until one of the callback branches below hides it; each branch
        // calls hideLoading on its own.
        LoadingOverlay.showLoading(this)

        // Retrofit on Android delivers these callbacks on the main thread, which lets them update
        // views and show toasts directly.
        ApiClient.instance.memberService.getAvailableTrips(url, sourceId, destinationId, dateOfJourney)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>,
                ) {
                    // A non-2xx HTTP status stops here with a toast suggesting another date, and
                    // the body is never read.
                    if (!response.isSuccessful) {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("No trip available...try with another date")
                        return
                    }
                    // string() consumes the whole body, so it can only be read once.
                    val responseBodyString = response.body()?.string()
                    if (responseBodyString != null) {
                        try {
                            val responseJson = JSONObject(responseBodyString)
                            // getInt, getString and getJSONObject throw when the key is missing.
                            // This sends the response to the catch below, which logs it and shows
                            // a toast.
                            // status and response_code are logged and never checked.
                            val responseCode = responseJson.getInt("response_code")
                            val status = responseJson.getString("status")
                            val data = responseJson.getJSONObject("data")
                            val agentMappedToCp = data.optString("agentMappedToCp")
                            Log.d("data_present", "$responseCode $status $agentMappedToCp")
                            LoadingOverlay.hideLoading(activity)
                            // When data has no availableTrips key, the overlay is already hidden
                            // and nothing else happens: no list and no toast.
                            if (data.has("availableTrips")) {

                                val trips = parseTrips(data)
                                // An empty availableTrips array gives an empty list, so the user
                                // sees a toast and the RecyclerView is left unset.
                                if (trips.isNotEmpty()) {
                                    displayTrips(trips)
                                } else {
                                    ToastHelper.showAppToast("No trip available")
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions from the JSON reads end up here, including a trip without
                            // a businfo object in parseTrips. One malformed trip therefore drops
                            // the whole list and leaves only this toast.
                            LoadingOverlay.hideLoading(activity)
                            Log.d("data_present", "$e")
                            ToastHelper.showAppToast("No trip available")
                        }

                    } else {
                        LoadingOverlay.hideLoading(activity)
                        ToastHelper.showAppToast("No trip available...data is empty")
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    ToastHelper.showAppToast("No trip available")
                }
            })
    }

    /**
     * Reduces fare text to a single fare. The comma test runs first, so a joined value from
     * parseTrips such as "450, 520" returns "450" after trimming. Text that starts with "[" and
     * has no comma is read as a JSON array and its first element is returned, so "[450]" gives
     * "450". Any other text comes back unchanged, including an empty string from a trip without
     * fares. Only JSONException is turned into "N/A".
     */
    private fun parseFare(rawFare: String): String {
        try {
            Log.d("FareParser", "Processing fare: $rawFare")

            // 1. Handle comma-separated list
            if (rawFare.contains(",")) {
                Log.d("FareParser", "Detected comma-separated list format")
                val splitFares = rawFare.split(",")
                return if (splitFares.isNotEmpty()) {
                    val firstFare = splitFares[0].trim()
                    Log.d("FareParser", "First fare from list: $firstFare")
                    firstFare
                } else {
                    Log.d("FareParser", "Empty comma-separated list")
                    "N/A"
                }
            }

            // 2. Handle JSON Array
            if (rawFare.startsWith("[")) {
                Log.d("FareParser", "Detected JSON Array format")
                val jsonArray = JSONArray(rawFare)
                return if (jsonArray.length() > 0) {
                    val firstFare = jsonArray.getString(0)
                    Log.d("FareParser", "First fare from array: $firstFare")
                    firstFare
                } else {
                    Log.d("FareParser", "Empty JSON Array")
                    "N/A"
                }
            }

            // 3. Handle standard string
            Log.d("FareParser", "Detected single string format")
            // A single fare, or empty text, passes through as it is.
            return rawFare
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("FareParser", "Error parsing fare: $e")
            return "N/A"
        }
    }

    /**
     * Starts the details screen with the search fields, the whole trip and the single fare chosen
     * by parseFare. The trip is sent as an extra, so BusBookingDummyDataItem must fit a
     * Serializable or Parcelable putExtra overload, and the receiver reads it back with the
     * matching getter.
     */
    private fun openTripDetails(trip: BusBookingDummyDataItem) {
        var intent = Intent(this, TestingBusBookingCurrentTripDetails::class.java).apply {
            putExtra("sourceId", sourceId)
            putExtra("destinationId", destinationId)
            putExtra("dateOfJourney", dateOfJourney)
            putExtra("source", source)
            putExtra("destination", destination)
            putExtra("trip", trip)
            putExtra("fare", parseFare(trip.fares))
        }
        startActivity(intent)
    }

    /**
     * Builds a new adapter on every call. It starts empty, is filled through updateTrips, and
     * notifyDataSetChanged redraws all rows. A tapped row is logged and then passed to
     * openTripDetails.
     */
    private fun displayTrips(trips: List<BusBookingDummyDataItem>) {
        val adapter = BusTripAdapter(mutableListOf(), object : BusTripAdapter.OnTripClickListener {
            override fun onTripClicked(trip: BusBookingDummyDataItem) {

                ToastHelper.logDebug("Selected trip: ${trip.id}")

                openTripDetails(trip)

            }

        })

        binding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(activity)
        }

        adapter.updateTrips(trips)
        adapter.notifyDataSetChanged()

        val isListEmpty = trips.isEmpty()

        // The header is visible only for an empty list. fetchTrips calls this method only with a
        // non-empty list, so on that path the header ends up hidden.
        binding.headerBinding.root.visibility =
            if (isListEmpty) View.VISIBLE else View.GONE

        Log.d("AvailableTrips", trips.toString())

    }

    /**
     * Maps each element of data.availableTrips, in array order, to a BusBookingDummyDataItem.
     * getJSONArray, getJSONObject and the fare parsers throw JSONException on a missing or wrongly
     * typed value, and the exception propagates to the caller. Scalar fields use optString, which
     * gives an empty string for an absent key and the string form of numbers and booleans, so
     * every field arrives as text.
     */
    fun parseTrips(data: JSONObject): List<BusBookingDummyDataItem> {
        val jsonArray = data.getJSONArray("availableTrips")
        val tripList = mutableListOf<BusBookingDummyDataItem>()

        for (i in 0 until jsonArray.length()) {
            val tripJson = jsonArray.getJSONObject(i)
            // optString on an array or object value returns its JSON text, which is why the next
            // step can test for a leading bracket.
            val faresString: String = tripJson.optString("fares")
            // Fares arrive as a JSON array, a JSON object or plain text
            val faresValue: String = if (faresString.startsWith("[")) {
                // Array elements are joined with commas, so [450, 520] becomes "450,520".
                // parseFare later picks the first fare from this comma form.
                val faresArray = JSONArray(faresString)
                (0 until faresArray.length()).joinToString(",") { index ->
                    faresArray.getString(index)
                }
            } else if (faresString.startsWith("{")) {
                // For an object only the values are kept and the keys are dropped. The values are
                // joined in the order keys() yields them.
                val faresObject = JSONObject(faresString)
                faresObject.keys().asSequence().joinToString(",") { key ->
                    faresObject.getString(key)
                }
            } else {
                faresString
            }
            val ac = tripJson.optString("AC")
            val ssAgentAccount = tripJson.optString("SSAgentAccount")
            val additionalCommission = tripJson.optString("additionalCommission")
            val agentServiceCharge = tripJson.optString("agentServiceCharge")
            val agentServiceChargeAllowed = tripJson.optString("agentServiceChargeAllowed")
            val allowLadiesToBookDoubleSeats = tripJson.optString("allowLadiesToBookDoubleSeats")
            val allowLadyNextToMale = tripJson.optString("allowLadyNextToMale")
            val arrivalTime = tripJson.optString("arrivalTime")
            val availCatCard = tripJson.optString("availCatCard")
            val availSrCitizen = tripJson.optString("availSrCitizen")
            val availableSeats = tripJson.optString("availableSeats")
            val availableSingleSeat = tripJson.optString("availableSingleSeat")
            val avlWindowSeats = tripJson.optString("avlWindowSeats")
            val boCommission = tripJson.optString("boCommission")
            val boPriorityOperator = tripJson.optString("boPriorityOperator")
            val bookable = tripJson.optString("bookable")
            val bpDpSeatLayout = tripJson.optString("bpDpSeatLayout")
            val busCancelled = tripJson.optString("busCancelled")
            val busImageCount = tripJson.optString("busImageCount")
            val busRoutes = tripJson.optString("busRoutes")
            val busServiceId = tripJson.optString("busServiceId")
            val busType = tripJson.optString("busType")
            val busTypeId = tripJson.optString("busTypeId")
            // businfo is read with getJSONObject rather than an opt method, so a trip without it
            // throws and ends the whole parse.
            val busInfoJson = tripJson.getJSONObject("businfo")
            val busInfo = parseBusInfo(busInfoJson)
            val callFareBreakUpAPI = tripJson.optString("callFareBreakUpAPI")
            val cancellationCalculationTimestamp =
                tripJson.optString("cancellationCalculationTimestamp")
            val cancellationPolicy = tripJson.optString("cancellationPolicy")
            val departureTime = tripJson.optString("departureTime")
            val destination = tripJson.optString("destination")
            val doj = tripJson.optString("doj")
            val dropPointMandatory = tripJson.optString("dropPointMandatory")
            val duration = tripJson.optString("duration")
            val exactSearch = tripJson.optString("exactSearch")
            val flatComApplicable = tripJson.optString("flatComApplicable")
            val flatSSComApplicable = tripJson.optString("flatSSComApplicable")
            val gdsCommission = tripJson.optString("gdsCommission")
            val groupOfferPriceEnabled = tripJson.optString("groupOfferPriceEnabled")
            val happyHours = tripJson.optString("happyHours")
            val id = tripJson.optString("id")
            val idProofRequired = tripJson.optString("idProofRequired")
            val imagesMetadataUrl = tripJson.optString("imagesMetadataUrl")
            val isLMBAllowed = tripJson.optString("isLMBAllowed")
            val liveTrackingAvailable = tripJson.optString("liveTrackingAvailable")
            val mTicketEnabled = tripJson.optString("mTicketEnabled")
            val maxSeatsPerTicket = tripJson.optString("maxSeatsPerTicket")
            val nextDay = tripJson.optString("nextDay")
            val noSeatLayoutAvailableSeats = tripJson.optString("noSeatLayoutAvailableSeats")
            val noSeatLayoutEnabled = tripJson.optString("noSeatLayoutEnabled")
            val nonAC = tripJson.optString("nonAC")
            val offerPriceEnabled = tripJson.optString("offerPriceEnabled")
            val operatorName = tripJson.optString("operator")
            val otgEnabled = tripJson.optString("otgEnabled")
            val partialCancellationAllowed = tripJson.optString("partialCancellationAllowed")
            val partnerBaseCommission = tripJson.optString("partnerBaseCommission")
            val primaryPaxCancellable = tripJson.optString("primaryPaxCancellable")
            val primo = tripJson.optString("primo")
            val rbRouteId = tripJson.optString("rbRouteId")
            val rbServiceId = tripJson.optString("rbServiceId")
            val routeId = tripJson.optString("routeId")
            val rtc = tripJson.optString("rtc")
            val seater = tripJson.optString("seater")
            val selfInventory = tripJson.optString("selfInventory")
            val serviceStartTime = tripJson.optString("serviceStartTime")
            val singleLadies = tripJson.optString("singleLadies")
            val sleeper = tripJson.optString("sleeper")
            val socialDistancing = tripJson.optString("socialDistancing")
            val source = tripJson.optString("source")
            val subBusType = tripJson.optString("subBusType")
            val tatkalTime = tripJson.optString("tatkalTime")
            val travels = tripJson.optString("travels")
            val unAvailable = tripJson.optString("unAvailable")
            val vaccinatedBus = tripJson.optString("vaccinatedBus")
            val vaccinatedStaff = tripJson.optString("vaccinatedStaff")
            val vehicleType = tripJson.optString("vehicleType")
            val viaRt = tripJson.optString("viaRt")
            val zeroCancellationTime = tripJson.optString("zeroCancellationTime")

            // The arguments are positional and must follow the constructor's parameter order
            // exactly, with faresValue last. Nearly all of them are Strings, so two swapped
            // neighbours would still compile.
            val trip = BusBookingDummyDataItem(
                ac,
                ssAgentAccount,
                additionalCommission,
                agentServiceCharge,
                agentServiceChargeAllowed,
                allowLadiesToBookDoubleSeats,
                allowLadyNextToMale,
                arrivalTime,
                availCatCard,
                availSrCitizen,
                availableSeats,
                availableSingleSeat,
                avlWindowSeats,
                boCommission,
                boPriorityOperator,
                bookable,
                bpDpSeatLayout,
                busCancelled,
                busImageCount,
                busRoutes,
                busServiceId,
                busType,
                busTypeId,
                busInfo,
                callFareBreakUpAPI,
                cancellationCalculationTimestamp,
                cancellationPolicy,
                departureTime,
                destination,
                doj,
                dropPointMandatory,
                duration,
                exactSearch,
                flatComApplicable,
                flatSSComApplicable,
                gdsCommission,
                groupOfferPriceEnabled,
                happyHours,
                id,
                idProofRequired,
                imagesMetadataUrl,
                isLMBAllowed,
                liveTrackingAvailable,
                mTicketEnabled,
                maxSeatsPerTicket,
                nextDay,
                noSeatLayoutAvailableSeats,
                noSeatLayoutEnabled,
                nonAC,
                offerPriceEnabled,
                operatorName,
                otgEnabled,
                partialCancellationAllowed,
                partnerBaseCommission,
                primaryPaxCancellable,
                primo,
                rbRouteId,
                rbServiceId,
                routeId,
                rtc,
                seater,
                selfInventory,
                serviceStartTime,
                singleLadies,
                sleeper,
                socialDistancing,
                source,
                subBusType,
                tatkalTime,
                travels,
                unAvailable,
                vaccinatedBus,
                vaccinatedStaff,
                vehicleType,
                viaRt,
                zeroCancellationTime,
                faresValue,
            )

            tripList.add(trip)
        }

        return tripList
    }

    /**
     * Copies busNumber, driverMobile and driverName, and each one becomes an empty string when its
     * key is absent.
     */
    fun parseBusInfo(busInfoJson: JSONObject): BusInfo {

        val busNumber = busInfoJson.optString("busNumber")
        val driverMobile = busInfoJson.optString("driverMobile")
        val driverName = busInfoJson.optString("driverName")

        return BusInfo(
            busNumber,
            driverMobile,
            driverName,
        )
    }
}
