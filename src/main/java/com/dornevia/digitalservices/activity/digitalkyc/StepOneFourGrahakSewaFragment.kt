/*
 * Collects an email and a pincode for a registration step, fills a state dropdown from the view
 * model, and posts the form through a Retrofit call. onViewCreated reads the stored member id,
 * starts collecting the view model's state flow, asks it to load states and wires the submit
 * button. A submit runs only after the email and pincode checks pass, and it shows a loading
 * overlay that each callback hides again. The raw response text either signs the user out to the
 * splash screen or is parsed with Moshi into a dialog whose OK button opens MainActivity when the
 * code is "200".
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.moshi.MoshiSingleton
import com.dornevia.digitalservices.moshi.StepOneFourResponseModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.dialog.AppDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.FormBinding3
import okhttp3.ResponseBody
import result.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.StepOneFourViewModel

class StepOneFourGrahakSewaFragment : Fragment() {

    /**
     * binding, mContext and activity are set in onCreateView, so any use of them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormBinding3
    private lateinit var mContext: Context
    private lateinit var activity: Activity

    /**
     * Scoped to this fragment, so the loaded states last across configuration changes but not past
     * the fragment.
     */
    private val viewModel: StepOneFourViewModel by viewModels()

    private val apiService = ApiClient.memberService

    /**
     * Filled once in onViewCreated; emailId and pincode below are overwritten on every submit
     * click.
     */
    private var memberId = ""
    private var emailId = ""
    private var pincode : String = ""
    /**
     * Neither isReferred nor referredBy is changed here; both are sent unchanged with every
     * submit.
     */
    private var isReferred: String = "0"
    private var referredBy: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FormBinding3.inflate(inflater, container, false)
        mContext = requireContext()
        activity = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no stored id this is "", and both loadStates and the submit are then called with an
        // empty member id.
        memberId = PreferenceStore.getMemberId(requireContext()).orEmpty()


        // Collection is set up before loadStates so that the loading result feeds the dropdown.
        observeStates()


        // Load states
        viewModel.loadStates(memberId)

        // Submit action
        binding.submitButton.setOnClickListener {

            emailId = binding.inputEditText.text.toString().trim()
            // Read at click time, so the values reflect the fields when the button is pressed,
            // after trimming.
            pincode = binding.dropdownOne.text.toString().trim()

            // Validation
            if (!isValidEmail(emailId)) {
                ToastHelper.showAppToast("Enter valid email")
                return@setOnClickListener
            }

            if (pincode.isEmpty()) {
                ToastHelper.showAppToast("Pincode required")
                return@setOnClickListener
            }


            submitRegistration(memberId, emailId, pincode)
        }
    }
    // --------------------------------------------------------
// OBSERVE STATES
// --------------------------------------------------------
    private fun observeStates() {

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection pauses while the fragment's view is below STARTED and stops when the
            // view lifecycle is destroyed.
            viewModel.stateFlow.collect { result ->

                when (result) {

                    is ApiResult.LoadingResult -> {
                        // Nothing is shown while loading
                    }

                    is ApiResult.SuccessResult -> {
                        // Each success builds a new adapter and replaces the dropdown's list.
                        populateStates(result.data)
                    }

                    is ApiResult.ErrorResult -> {
                        ToastHelper.showAppToast("Failed to load states")
                    }
                }
            }
        }
    }

    // --------------------------------------------------------
// POPULATE STATE DROPDOWN + SELECTION LISTENER
// --------------------------------------------------------
    private fun populateStates(states: List<KeyValue>) {

        // Names keep the list order, so an adapter position is also an index into states.
        val stateNames = states.map { it.name }

        val adapter = ArrayAdapter(
            mContext,
            android.R.layout.simple_dropdown_item_1line,
            stateNames
        )

        binding.dropdownTwo.setAdapter(adapter)

        // When state selected
        binding.dropdownTwo.setOnItemClickListener { _, _, position, _ ->

            val selectedState = states[position]

            viewModel.selectState(selectedState, memberId)
        }
    }

    private fun submitRegistration(
        memberId: String,
        emailId: String,
        pincode: String
    ) {

        // Hidden again in onResponse, in onFailure and in showDialog.
        LoadingOverlay.showLoading(activity)

        Log.d("API_SUBMIT_DATA", "MemberId: $memberId, EmailId: $emailId, Pincode: $pincode")

        // The centre, state and region ids are always sent as zero. isReferred stays
        // "0" because nothing in this fragment changes it.
        apiService.registerMemberStep(
            memberId = memberId,
            emailId = emailId,
            referralId = 0,
            stateId = "0",
            regionId = "0",
            pincode = pincode,
            isReferred = isReferred,
            refferedBy = referredBy,

            ).enqueue(object : Callback<ResponseBody> {

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                LoadingOverlay.hideLoading(activity)

                // isSuccessful covers HTTP 2xx only; for other codes the body is never read.
                if (response.isSuccessful) {
                    handleSubmitResponse(response)
                } else {
                    ToastHelper.showAppToast("Registration failed. Please try again.")
                    Log.e("SubmitError", "Response unsuccessful: ${response.code()}")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast("Network error. Please check your connection.")
                Log.e("SubmitError", "Network error: ${t.message}")
            }
        })

    }

    // ✅ Handle Response
    private fun handleSubmitResponse(response: Response<ResponseBody>) {

        try {
            // string() reads the whole body in one pass; a null body gives null, which the next
            // check treats as empty.
            val responseBody = response.body()?.string()
            Log.d("SubmitResponse", responseBody.toString())

            if (!responseBody.isNullOrEmpty()) {
                // Both sides are lowercased, so "Authentication Failed" in any letter case matches
                // and leads to sign-out.
                if (responseBody.lowercase().contains("your mobile no is not verified") ||
                    responseBody.lowercase().contains("authentication failed")) {
                    ToastHelper.showAppToast(responseBody.lowercase())

                    // Clearing stored preferences also removes the member id, so the splash screen
                    // starts with no signed-in member.
                    PreferenceStore.clearAll(requireContext())

                    val intent = Intent(requireContext(), SplashScreenActivity::class.java)

                    startActivity(intent)
                    // Finishing the host activity keeps the user from going back to this form with
                    // the cleared session.
                    activity.finish()
                } else {
                    // Any other non-empty body, JSON or not, goes to Moshi parsing.
                    showStatusDialog(responseBody)

                }
            } else {
                ToastHelper.showAppToast("Empty response received")
            }
        } catch (e: Exception) {
            // Catches errors from reading the body and from starting the splash activity.
            e.printStackTrace()
            ToastHelper.showAppToast("Error processing response")
            Log.e("JSONParsingError", "Error parsing JSON: ${e.message}")
        }
    }

    private fun isValidEmail(email: CharSequence?): Boolean {
        return !TextUtils.isEmpty(email) &&
                Patterns.EMAIL_ADDRESS.matcher(email!!).matches()
    }

    private fun showStatusDialog(responseBody: String) {
        try {
            val adapter = MoshiSingleton.moshi.adapter(StepOneFourResponseModel::class.java)
            // Malformed JSON throws and is handled below; a literal JSON null gives a null model,
            // so the dialog shows "null" as both title and message.
            val responseModel = adapter.fromJson(responseBody)
            val status = responseModel?.status
            val message = responseModel?.message
            val code = responseModel?.code

            // The callback only ever gets true from showDialog, so the code check alone decides
            // navigation; the code is compared as the string "200".
            showDialog(status.toString(),message.toString(),  { isConfirmed ->
                if (isConfirmed && code == "200") {
                    (startActivity(Intent(requireContext(), MainActivity::class.java)))
                    activity.finish()
                }
            })
        } catch (e: Exception) {
            // Parsing errors end here with a toast and no dialog, leaving the user on the form.
            e.printStackTrace()
            ToastHelper.showAppToast("Error parsing response")
            Log.e("JSONParsingError", "Error parsing response: ${e.message}")
        }
    }

    private fun showDialog(title: String, message: String, callback: (Boolean) -> Unit) {
        LoadingOverlay.hideLoading(activity)

        // Not cancelable, so only the OK button closes the dialog and runs the callback.
        AppDialog.AppDialogBuilder(activity)
            .title(title)
            .message(message)
            .cancelable(false)
            .style(R.style.MessageCenteredDialog)
            .positiveButton(
                "OK",
                R.drawable.dialog_button_ok
            ) { dialog, _ ->
                dialog.dismiss()
                // Runs after dismissal, so the next activity starts with no dialog still open.
                callback.invoke(true)
            }
            .build()
            .show()
    }

}
