/*
 * Collects a PAN application form (names, contact details, date of birth, radio choices and device
 * coordinates), validates it and posts it as form data to the "V1_Pan_Generate_ver3" endpoint.
 * onCreate wires the UI, sets default radio choices, asks CurrentLocationProvider for a location
 * and reads the "id" extra into correctionId. The dob, latitude and longitude fields are shared
 * state: pickers and location callbacks fill them, and buildFormData reads whatever they hold when
 * Submit is pressed. A click runs validateInputs, then submitApplication, whose reply goes through
 * displayResponse; a successful reply with "data" opens WebViewActivity for a form post.
 */
package com.dornevia.digitalservices.activity.csp

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.ui.binding.SettingsFormBinding2
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.views.WebViewActivity
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PanCreationActivity : AppCompatActivity() {
    /**
     * Resolves lazily to the activity itself; displayResponse uses it to build and start the
     * WebViewActivity intent.
     */
    val context: Context by lazy { this }
    private lateinit var binding: SettingsFormBinding2
    /**
     * Stays empty until a date is picked; validateInputs rejects an empty value, and the picker
     * stores it as yyyy-MM-dd.
     */
    private var dob = ""
    /**
     * Filled from the "id" intent extra (0 when absent) and sent as text under "IsCorrection".
     */
    private var correctionId: Int = 0

    private lateinit var locationHelper: CurrentLocationProvider

    /**
     * These hold "0.0" until a location callback or the default location replaces them, so a
     * submit made before either arrives sends "0.0".
     */
    private var latitude = "0.0"
    private var longitude = "0.0"


    /**
     * Snapshots the form at call time. Each radio mapping falls to its else branch when its group
     * has nothing checked (-1), so an empty gender group yields "M". The title is fixed to "mr",
     * and the middle name is sent even when blank.
     */
    private fun buildFormData(): Map<String, String> {
        return mapOf(
            "MemberId" to PreferenceStore.getMemberId(this),

            // Name fields
            "title" to "mr", // Default title
            "firstname" to binding.secondInput.text.toString().trim(),
            "middlename" to binding.thirdInput.text.toString().trim(),
            "lastname" to binding.fourthInput.text.toString().trim(),

            // Mode
            "mode" to when (binding.thirdGroup.checkedRadioButtonId) {
                R.id.fourth_option -> "N" // NO
                else -> "Y" // YES
            },

            // Gender
            "gender" to when (binding.firstGroup.checkedRadioButtonId) {
                R.id.second_option -> "F"
                R.id.seventh_option -> "T"
                else -> "M"
            },
            "Mobile" to binding.sixthInput.text.toString().trim(),
            "email" to binding.fifthInput.text.toString().trim(),
            "dob" to dob,

            "kyc_type" to when (binding.secondGroup.checkedRadioButtonId) {
                R.id.fifth_option -> "E"
                else -> "K"
            },

            // Location
            "Latitude" to latitude,
            "Longitude" to longitude,

            "IsCorrection" to correctionId.toString()
        )
    }

    private fun startLocationUpdates() {
        // Both callbacks overwrite the shared coordinates. A result that lands after a request
        // body was built does not change that request.
        locationHelper.requestLocation(object : CurrentLocationProvider.LocationResultCallback {
            override fun onSuccess(lat: String, lng: String) {
                latitude = lat
                longitude = lng
                Log.d("LOCATION", "Lat: $latitude, Lng: $longitude")
            }

            // On failure the pair from getDefaultLocation is used, first as latitude and second as
            // longitude.
            override fun onError(error: String) {
                Log.e("LOCATION_ERROR", error)
                val location = locationHelper.getDefaultLocation()
                latitude = location.first
                longitude = location.second

            }
        })
    }

    /**
     * Success needs "Code" to read as "200"; a missing "Code" becomes "" and takes the error
     * branch.
     */
    private fun displayResponse(jsonString: String) {
        Log.d("displayResponse", jsonString)
        try {
            val json = JSONObject(jsonString)
            // getString also converts a numeric 200 to "200", so both forms match.
            val code = if (json.has("Code")) json.getString("Code") else ""
            if (code == "200") {
                val message = json.optString("message")
                // Lowercase "message" is tried first; e.g. {"Code":"200","Message":"Done"} gives
                // an empty "message", so "Done" is shown.
                if (message.length == 0) {
                    val message2 = json.optString("Message")
                    showSnackbar(message2, true)
                } else {
                    showSnackbar(message, true)
                }

                if (json.has("data")) {
                    val dataObject = json.getJSONObject("data")

                    val txnId = dataObject.optString("txnid")
                    var url = dataObject.optString("URL")
                    var encryptedData = dataObject.optString("encdata")
                    // The Kotlin literals are the text sequences backslash-r-backslash-n and
                    // backslash-quote, not real line breaks. The first is removed and the second
                    // becomes a plain quote before the value is passed on.
                    val cleanEncData = encryptedData.replace("\\r\\n", "")
                        .replace("\\\"", "\"")


                    ToastHelper.logTagged("url", url)
                    ToastHelper.logTagged("cleanEncData",  cleanEncData)
                    // The URL and cleaned payload travel as extras, with "isFormPost" set to true.
                    val intent = Intent(context, WebViewActivity::class.java).apply {
                        putExtra("url", url)
                        putExtra("enc", cleanEncData)
                        putExtra("isFormPost", true)
                    }
                    context.startActivity(intent)
                }
                onResponseHandled()
            } else {
                // The error branch reads only lowercase "message" and falls back to the balance
                // text when it is absent.
                val message = json.optString("message", "Dont Have Enough Balance To Genrate PAN Card")
                showError(message)
            }
        } catch (e: JSONException) {
            Log.e("PAN_RESPONSE", "Error parsing response: ${e.message}")
           showError("Invalid response format")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the setup calls below, since every one of them touches
        // views.
        binding = SettingsFormBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupDateAndEndIcon()

        setupSubmitButton()

        setDefaultRadioChecks()

        initLocationHelper()

        val id = intent.getIntExtra("id", 0)
        correctionId = id
        Log.d("isCorrection", "Correction : $correctionId")

    }

    private fun onResponseHandled() {

    }

    /**
     * With these defaults, buildFormData sends gender "F" and kyc_type "E". sixth_option is not
     * one it tests, so mode stays "Y" unless fourth_option is checked.
     */
    private fun setDefaultRadioChecks() {
        // Default radio selections
        binding.fifthOption.isChecked = true
        binding.sixthOption.isChecked = true
        binding.secondOption.isChecked = true
    }

    private fun initLocationHelper() {
        // Must run before onRequestPermissionsResult can use locationHelper.
        locationHelper = CurrentLocationProvider(this)
        startLocationUpdates()
    }

    private fun setupSubmitButton() {
        // Nothing is sent unless every check passes; validateInputs reports all failing fields in
        // one pass.
        binding.submitButton.setOnClickListener {
            if (validateInputs()) {
                submitApplication()
            }
        }
    }

    private fun setupDateAndEndIcon() {
        // Tapping the field and tapping its end icon both open the same picker.
        binding.firstInput.setOnClickListener {
            showDatePicker()
        }
        binding.firstLayout.setEndIconOnClickListener {
            showDatePicker()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = "PAN Card Application"
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }


    /**
     * Limits the date of birth to at least 18 years ago and opens the picker 25 years back. For
     * example, if today is day D of month M in year Y, the latest selectable date is day D, month
     * M, year Y-18.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, and DatePickerDialog takes and returns them the same
        // way, so no adjustment is needed in either direction.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // Calculate date 18 years ago
        val eighteenYearsAgo = Calendar.getInstance()
        eighteenYearsAgo.set(year - 18, month, day) // 18 years before today

        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedCalendar = Calendar.getInstance()
                selectedCalendar.set(selectedYear, selectedMonth, selectedDay)

                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val selectedDate = dateFormat.format(selectedCalendar.time)
                // The visible text and dob are set together, so validation and the request see the
                // same date.
                binding.firstInput.setText(selectedDate)
                dob = selectedDate

            },
            year - 25, // Default selection 25 years ago
            month,
            day
        )

        // Set maximum date (18 years ago)
        datePickerDialog.datePicker.maxDate = eighteenYearsAgo.timeInMillis

        datePickerDialog.show()
    }

    private fun showError(message: String) {
       showSnackbar(message, false)
    }

    /**
     * Disabling the button while loading blocks repeat submissions; the finally block in
     * submitApplication turns it back on.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.submitButton.isEnabled = !loading
        if (loading) {
            binding.submitButton.text = "Submitting..."
        } else {
            binding.submitButton.text = "Submit Application"
        }
    }

    /**
     * The background tint comes from colorAccent for success and colorError otherwise; the text is
     * always white.
     */
    private fun showSnackbar(message: String, isSuccess: Boolean = false) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        val backgroundColor = if (isSuccess) {
            getColor(R.color.colorAccent)
        } else {
            getColor(R.color.colorError)
        }
        snackbar.setBackgroundTint(backgroundColor)
        snackbar.setTextColor(getColor(android.R.color.white))
        snackbar.show()
    }

    private fun submitApplication() {
        setLoading(true)

        //generated form-data map
        val formDataMap = buildFormData()
        // The body is built before the coroutine starts, so it carries the values present at click
        // time.
        val requestBody: okhttp3.RequestBody = RequestBodyFactory.toRequestBody(formDataMap)

        println("formDataMap: ${formDataMap.keys}")

        lifecycleScope.launch {
            try {
                ResponseHandler.execute(
                    apiCall = { ApiClient.getMemberService().postToEndpoint("V1_Pan_Generate_ver3", requestBody) },

                    onSuccess = { responseBody ->
                        val jsonResponse = responseBody.string()
                        val responseObject = JSONObject(jsonResponse)

                        if (responseObject.has("ress")) {
                            SessionHandler.logoutAndRestart(this@PanCreationActivity)
                        } else {
                            displayResponse(jsonResponse)
                        }

                    },

                    onError = { errorMessage ->
                        Log.d("PAN_ERROR", errorMessage)
                        showError("Dont Have Enough Balance To Genrate PAN Card, Service Amount Is Rs. 110"+ ": $errorMessage")

                    }
                )
            } catch (e: Exception) {
                Log.e("PAN_EXCEPTION", "Error submitting PAN application", e)
                showError("Network error: ${e.message}")
            } finally {
                // Runs after execute returns or throws, so the button is re-enabled on every path
                // that reaches here.
                setLoading(false)
            }
        }
    }

    /**
     * Each field either sets or clears its own error, so errors from an earlier attempt disappear
     * once that field is corrected.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        // Validate First Name
        if (binding.secondInput.text.toString().trim().isEmpty()) {
            binding.secondLayout.error = "First name is required"
            isValid = false
        } else {
            binding.secondLayout.error = null
        }



        // Validate Last Name
        if (binding.fourthInput.text.toString().trim().isEmpty()) {
            binding.fourthLayout.error = "Last name is required"
            isValid = false
        } else {
            binding.fourthLayout.error = null
        }

        // Validate Email
        val emailId = binding.fifthInput.text.toString().trim()
        if (emailId.isEmpty()) {
            binding.fifthLayout.error = "Email is required"
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            binding.fifthLayout.error = "Please enter a valid email address"
            isValid = false
        } else {
            binding.fifthLayout.error = null
        }

        // Validate Phone Number
        val phoneNumber = binding.sixthInput.text.toString().trim()
        if (phoneNumber.isEmpty()) {
            binding.sixthLayout.error = "Phone number is required"
            isValid = false
        } else if (phoneNumber.length != 10) {
            binding.sixthLayout.error = "Please enter a valid 10-digit phone number"
            isValid = false
        } else {
            binding.sixthLayout.error = null
        }


        // Shown as a snackbar because a radio group has no error field of its own.
        if (binding.firstGroup.checkedRadioButtonId == -1) {
            showSnackbar("Please select your gender", false)
            isValid = false
        }

       if (dob.length == 0) {
           binding.firstLayout.error = "Date of birth is required"
           isValid = false
       } else {
           binding.firstLayout.error = null
       }

        return isValid
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 1001 is handled. Empty grantResults, as after a cancelled dialog,
        // counts as a denial and falls back to the default location.
        when (requestCode) {
            1001 -> {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    startLocationUpdates()
                } else {
                    showSnackbar("Location permission denied. Using default location.", false)
                    val location = locationHelper.getDefaultLocation()
                    latitude = location.first
                    longitude = location.second
                }
            }
        }
    }


    /**
     * The action-bar up arrow behaves the same as the toolbar navigation click set in
     * setupToolbar.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
