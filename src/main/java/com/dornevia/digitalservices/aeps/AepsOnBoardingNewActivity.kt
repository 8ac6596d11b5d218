/*
 * Runs an onboarding form: it loads the member's saved details to prefill fields, collects a
 * location fix, checks the inputs and posts everything to the onboarding endpoint. onCreate starts
 * the member-details fetch, whose result comes back through the view model's LiveData to
 * handleMemberDetails. It also asks for location permission, and storeLocation keeps each fix in
 * latitude and longitude. On submit, validateInputs and a non-zero latitude must both pass before
 * a confirm dialog leads to collectFormAndSubmit and then submitOnboarding. The request runs on
 * the IO dispatcher, and handleSubmitResponse handles the reply on the main thread.
 */
package com.dornevia.digitalservices.aeps

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.DialogHelper
import app.helpers.LocationProvider
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.ui.binding.FormScreenBinding
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodel.AepsViewModel
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class AepsOnBoardingNewActivity : AppCompatActivity() {

    lateinit var binding: FormScreenBinding
    lateinit var viewModel: AepsViewModel
    private lateinit var locationHelper: LocationProvider
    /**
     * Holds the last fix from storeLocation; 0.0 for latitude is what onSubmitClicked takes to
     * mean no fix has arrived yet.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var isFirstLoad = true
    /**
     * Both holders lazily return the activity itself, so helpers that want a Context or an
     * Activity get this same instance.
     */
    val contextHolder: Context by lazy { this }
    val activityHolder: Activity by lazy { this }
    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the result API requires; it is handed to LocationProvider in onCreate.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions -> onPermissionResult(permissions) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The provider ties the view model to this activity, so its LiveData observed below is
        // delivered only while the activity is at least started.
        viewModel = ViewModelProvider(this)[AepsViewModel::class.java]
        locationHelper = LocationProvider(this, activityResultLauncher, this)
        binding.section.leadingIcon.setOnClickListener { onBackClicked(it) }
        // Observers are attached before the fetch is started, so the loading state and the
        // member-details result it posts are both received.
        observeViewModel()
        // The request body carries only the stored member id, wrapped by RequestEncryptor.
        viewModel.fetchMemberDetails("V1_Get_MemberDetails_Ver2",
            RequestEncryptor.buildEncryptedBody(
                mapOf("id" to PreferenceStore.getMemberId(contextHolder))
            )
        )
        binding.section.primaryText.text = "Aesp Onboarding"
        // Each location delivered after the permission flow goes to storeLocation.
        locationHelper.requestPermissionAndLocation { storeLocation(it) }
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Splits on the first space only, so "Ab Cd Ef" gives "Ab"; a name with no space is returned
     * whole, and an empty name gives "".
     */
    private fun extractFirstName(fullName: String): String =
        fullName.split(" ", limit = 2).getOrNull(0) ?: ""

    /**
     * Takes everything after the first space, so "Ab Cd Ef" gives "Cd Ef"; with no space
     * getOrNull(1) is null and the result is "".
     */
    private fun extractLastName(fullName: String): String =
        fullName.split(" ", limit = 2).getOrNull(1) ?: ""

    /**
     * Reads every form field as text, adds the current coordinates as strings and hands them on by
     * position to submitOnboarding.
     */
    private fun collectFormAndSubmit() {
        val fname = binding.editText6.text.toString()
        val lname = binding.editText1.text.toString()
        val company = binding.editText5.text.toString()
        val address = binding.editText2.text.toString()
        val area = binding.editText9.text.toString()
        val city = binding.editText10.text.toString()
        val state = binding.editText3.text.toString()
        val pincode = binding.editText4.text.toString()
        val email = binding.editText11.text.toString()
        val mobile = binding.editText7.text.toString()
        val shopName = binding.editText16.text.toString()
        val shopAddress = binding.editText12.text.toString()
        val shopCity = binding.editText18.text.toString()
        val shopState = binding.editText14.text.toString()
        val shopDistrict = binding.editText15.text.toString()
        val shopArea = binding.editText13.text.toString()
        val shopPincode = binding.editText17.text.toString()
        val pancard = binding.editText19.text.toString()
        val adhaar = binding.editText8.text.toString()
        val lat = latitude.toString()
        val long = longitude.toString()
        LoadingOverlay.showLoading(activityHolder)
        submitOnboarding(
            fname, lname, company, address, area, city, state, pincode,
            email, mobile, shopName, shopAddress, shopCity, shopState,
            shopDistrict, shopArea, shopPincode, pancard, adhaar, lat, long
        )
    }

    /**
     * A null location leaves the previous coordinates as they are, so the fields keep 0.0 until
     * the first real fix.
     */
    private fun storeLocation(location: Location?) {
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            ToastHelper.logDebug("Lat: $latitude, Long: $longitude")
        } else {
            ToastHelper.showAppToast("Unable to get location. Trying again...")
        }
    }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // Either fine or coarse access is enough to go on to the location-settings check; only
        // denying both shows the toast.
        if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            || permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            locationHelper.requestLocationSettings()
        } else {
            Toast.makeText(this, "Location permissions denied", Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeViewModel() {
        viewModel.isLoading.observe(this) { updateProgress(it) }
        viewModel.memberDetails.observe(this) { handleMemberDetails(it) }
    }

    /**
     * Drives the shared overlay from the view model's loading flag; the submit path shows and
     * hides the same overlay directly.
     */
    private fun updateProgress(isLoading: Boolean) {
        if (isLoading) LoadingOverlay.showLoading(activityHolder)
        else LoadingOverlay.hideLoading(activityHolder)
    }

    private fun handleMemberDetails(result: Result<String>) {
        result.onSuccess { responseBody ->
            Log.d("resultBody", "Member details received")
            try {
                // If the body is not a JSON object, this throws and only the outer catch runs,
                // which prints the trace with no toast.
                val jsonObject = JSONObject(responseBody)
                val success = jsonObject.optString("success")
                val message = jsonObject.optString("Message")
                val status = jsonObject.optString("status")
                val code = jsonObject.optString("Code")
                // optString returns "" for a missing key, so a reply without data ends at the "No
                // data found" toast.
                val dataString = jsonObject.optString("data")
                if (dataString.isNotEmpty()) {
                    try {
                        val cleanedData = dataString
                            .replace("\\r\\n", "", ignoreCase = false)
                            .replace("\\s+", "", ignoreCase = false)
                            .trim()
                        // Only a value that still starts with [ and ends with ] after cleaning is
                        // parsed as an array; anything else gets "Invalid data format".
                        if (cleanedData.startsWith("[") && cleanedData.endsWith("]")) {
                            val dataArray = JSONArray(cleanedData)
                            // Only the first element fills the form; an empty array "[]" makes
                            // this throw, and the inner catch shows "Failed to parse data".
                            val obj = dataArray.getJSONObject(0)
                            // Set values for EditText fields
                            setFieldValue(binding.editText6, extractFirstName(obj.optString("firstname")))
                            setFieldValue(binding.editText1, extractLastName(obj.optString("firstname")))
                            setFieldValue(binding.editText10, obj.optString("cityname"))
                            setFieldValue(binding.editText3, obj.optString("StateName"))
                            setFieldValue(binding.editText11, obj.optString("email"))
                            setFieldValue(binding.editText7, obj.optString("mobile"))
                            setFieldValue(binding.editText9, obj.optString("landmark"))
                            setFieldValue(binding.editText4, obj.optString("zip"))
                            setFieldValue(binding.editText8, obj.optString("AadharNo"))
                            setFieldValue(binding.editText19, obj.optString("PanCardNo"))
                        } else {
                            ToastHelper.showAppToast("Invalid data format")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        ToastHelper.showAppToast("Failed to parse data")
                    }
                } else {
                    ToastHelper.showAppToast("No data found")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }.onFailure { error ->
            Log.d("resultBodyE", error.message.toString())
            ToastHelper.showAppToast(error.message.toString())
        }
    }
    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Failing validation still schedules a new location request, so a fix may be in place by the
     * next tap.
     */
    private fun onSubmitClicked(view: View) {
        if (validateInputs()) {
            ToastHelper.logDebug("Validating inputs...")
            lifecycleScope.launch {
                // Only a latitude of exactly 0.0 counts as no fix; a fix that arrives after the
                // 3-second wait is only stored, and the user must tap submit again.
                if (latitude != 0.0) {
                    // The submission happens only in the dialog's callback when confirmed is true;
                    // declining leaves the form as it is.
                    DialogHelper.showConfirmDialog(
                        activityHolder,
                        "Confirm",
                        "Want to submit the aeps request ",
                        true
                    ) { confirmed ->
                        if (confirmed) {
                            collectFormAndSubmit()
                        }
                    }
                } else {
                    // No location yet: wait 3 seconds, then request it again
                    delay(3000L)
                    locationHelper.getLocation { storeLocation(it) }
                }
            }
        } else {
            lifecycleScope.launch {
                delay(3000L)
                locationHelper.getLocation { storeLocation(it) }
            }
        }

    }

    /**
     * A field filled with a non-empty value is locked so the prefilled member data cannot be
     * edited; an empty value leaves the field open.
     */
    private fun setFieldValue(editText: EditText, value: String) {
        editText.setText(value)
        editText.isEnabled = value.isEmpty()
    }

    private fun submitOnboarding(
        firstName: String,
        lastName: String,
        companyName: String,
        address: String,
        area: String,
        city: String,
        state: String,
        pincode: String,
        emailId: String,
        mobile: String,
        shopName: String,
        shopAddress: String,
        shopState: String,
        shopCity: String,
        shopDistrict: String,
        shopArea: String,
        shopPincode: String,
        pancard: String,
        adhaar: String,
        latitude: String,
        longitude: String
    ) {
        // Disabling the button blocks a second request while one is in flight. It is enabled again
        // when the call throws, the server answers a non-2xx status or the Failure dialog is
        // confirmed.
        binding.submitButton.isEnabled =false
        LoadingOverlay.showLoading(activityHolder)
        // The same member id is read again below as the MemberId entry of the request.
        Log.d("MemberId", PreferenceStore.getMemberId(contextHolder))
        // The keys and their mixed case are the field names in the request map; the values arrive
        // in the order of this method's parameters.
        val paramMap = mapOf(
            "MemberId" to PreferenceStore.getMemberId(contextHolder),
            "Firstname" to firstName,
            "lastname" to lastName,
            "companyname" to companyName,
            "address" to address,
            "area" to area,
            "City" to city,
            "state" to state,
            "pincode" to pincode,
            "emailId" to emailId,
            "Mobile" to mobile,
            "shopname" to shopName,
            "shopaddress" to shopAddress,
            "shopstate" to shopState,
            "shopcity" to shopCity,
            "shopdistrict" to shopDistrict,
            "shoparea" to shopArea,
            "shoppincode" to shopPincode,
            "pancard" to pancard,
            "adhaar" to adhaar,
            "lat" to latitude,
            "long" to longitude
        )


        Log.d("AEPS_Onboarding_Data", "Request Params: ${paramMap.keys}")
        // The body is built on the main thread before the coroutine starts; only the network call
        // and what follows run inside it.
        val requestBody = RequestBodyFactory.toRequestBody(paramMap)


        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = ApiClient.memberService.postToEndpoint(
                    "V1_AepsOnboarding_Server1_Ver2",
                    requestBody
                )
                // Because handleSubmitResponse runs inside this try, an exception it throws, such
                // as a body that is not a JSON object, also ends up in the catch below.
                withContext(Dispatchers.Main) { handleSubmitResponse(response) }
            } catch (e: Exception) {
                // Any failure switches back to the main thread before touching views, hides the
                // overlay, shows the exception text and re-enables the button.
                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activityHolder)
                    ToastHelper.showAppToast(e.toString())
                    binding.submitButton.isEnabled =true
                }
            }
        }
    }

    private fun handleSubmitResponse(response: Response<ResponseBody>) {
        LoadingOverlay.hideLoading(activityHolder)
        if (response.isSuccessful) {
            // string() reads and consumes the body, so it is read once into body and every check
            // below uses that copy; a null body becomes "".
            val body = response.body()?.string().orEmpty()
            Log.d("AepsOnboarding_Server1", body)
            // A plain substring check on the raw reply runs before any JSON parsing; a match sends
            // the user to the splash screen and closes this screen.
            if (body.contains("Authentication Failed")) {
                Toast.makeText(contextHolder, "Login First", Toast.LENGTH_SHORT).show()
                startActivity(Intent(contextHolder, SplashScreenActivity::class.java))
                finish()
            } else {
                val json = JSONObject(body)
                val message = json.optString("message")
                val code = json.optString("Code")
                // Code is compared as the string "200", so a numeric 200 in the JSON also matches
                // because optString turns it into text; a missing Code gives "" and goes to the
                // Failure branch.
                if (code == "200") DialogHelper.showConfirmDialog(activityHolder,"Success",message){
                        bg ->
                    if (bg){
                        // Closing the screen happens only when the Success dialog returns true.
                        finish()
                    }
                }
                else DialogHelper.showConfirmDialog(activityHolder,"Failure",message){
                        bg ->
                    if (bg){
                        binding.submitButton.isEnabled=true
                    }
                }
            }
        } else {
            // A non-2xx reply hides the overlay, shows the status code and makes the form
            // submittable again.
            ToastHelper.showAppToast("Response code: ${response.code()}")
            binding.submitButton.isEnabled =true
        }
    }



    /**
     * Each check runs even after an earlier one fails, so every invalid field gets its error at
     * once; the result is true only if none fail.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        // Validate Personal Information

        if (binding.editText6.text.isNullOrBlank()) {
            binding.editText6.error = "First Name is required"
            isValid = false
        }
        if (binding.editText1.text.isNullOrBlank()) {
            binding.editText1.error = "Last Name is required"
            isValid = false
        }
        if (binding.editText5.text.isNullOrBlank()) {
            binding.editText5.error = "Company Name is required"
            isValid = false
        }

        if (binding.editText2.text.isNullOrBlank()) {
            binding.editText2.error = "Address is required"
            isValid = false
        }
        if (binding.editText9.text.isNullOrBlank()) {
            binding.editText9.error = "Area is required"
            isValid = false
        }
        if (binding.editText10.text.isNullOrBlank()) {
            binding.editText10.error = "City is required"
            isValid = false
        }
        if (binding.editText3.text.isNullOrBlank()) {
            binding.editText3.error = "State is required"
            isValid = false
        }
        val pincode = binding.editText4.text.toString()
        if (pincode.isBlank()) {
            binding.editText4.error = "Pincode is required"
            isValid = false
        } else if (pincode.length != 6) {
            binding.editText4.error = "Pincode must be 6 digits"
            isValid = false
        }
        val email = binding.editText11.text.toString()
        if (email.isBlank()) {
            binding.editText11.error = "Email is required"
            isValid = false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.editText11.error = "Enter a valid email address"
            isValid = false
        }
        val mobile = binding.editText7.text.toString()
        if (mobile.isBlank()) {
            binding.editText7.error = "Mobile Number is required"
            isValid = false
        } else if (mobile.length != 10) {
            binding.editText7.error = "Mobile Number must be 10 digits"
            isValid = false
        }

        // Validate ID Details
        val aadhar = binding.editText8.text.toString()
        if (aadhar.isBlank()) {
            binding.editText8.error = "Aadhar Card number is required"
            isValid = false
        } else if (aadhar.length != 12) {
            binding.editText8.error = "Aadhar Card number must be 12 digits"
            isValid = false
        }
        val pan = binding.editText19.text.toString()
        if (pan.isBlank()) {
            binding.editText19.error = "PAN Card is required"
            isValid = false
        } else if (!pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]{1}"))) {
            binding.editText19.error = "Enter a valid PAN Card number"
            isValid = false
        }

        // Validate Shop Details
        if (binding.editText16.text.isNullOrBlank()) {
            binding.editText16.error = "Shop Name is required"
            isValid = false
        }
        if (binding.editText12.text.isNullOrBlank()) {
            binding.editText12.error = "Shop Address is required"
            isValid = false
        }
        if (binding.editText18.text.isNullOrBlank()) {
            binding.editText18.error = "Shop State is required"
            isValid = false
        }
        if (binding.editText14.text.isNullOrBlank()) {
            binding.editText14.error = "Shop City is required"
            isValid = false
        }
        if (binding.editText15.text.isNullOrBlank()) {
            binding.editText15.error = "Shop District is required"
            isValid = false
        }
        if (binding.editText13.text.isNullOrBlank()) {
            binding.editText13.error = "Shop Area is required"
            isValid = false
        }
        val shopPincode = binding.editText17.text.toString()
        // Same rule as the personal pincode: blank is flagged as required, and any length other
        // than 6 is flagged as wrong.
        if (shopPincode.isBlank()) {
            binding.editText17.error = "Shop Pincode is required"
            isValid = false
        } else if (shopPincode.length != 6) {
            binding.editText17.error = "Shop Pincode must be 6 digits"
            isValid = false
        }

        // Callers treat false as a failed submit attempt, and onSubmitClicked then only schedules
        // a new location request.
        return isValid
    }
}
