/*
 * Runs one registration step form: four dropdowns (state, zone, district, collection center) are
 * filled from view model flows, and the form also takes an email, a six-digit pincode and an
 * optional referral mobile before posting to the member service. Dropdown choices are stored in
 * the view model and read back by submitForm, while referral status, id and name live in fragment
 * fields that the referral lookups set through applyReferral and resetReferral. With the referral
 * box checked, submission verifies the mobile first and registers only on a valid match;
 * unchecked, it registers at once. A parsed reply opens a dialog leading to MainActivity, and an
 * authentication-failure reply clears preferences and returns to the splash screen.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.moshi.MoshiSingleton
import com.dornevia.digitalservices.moshi.StepOneFourResponseModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.ui.binding.FormDialogBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONObject
import result.ApiResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helpers.ToastHelper
import viewmodel.StepOneFourViewModel

class StepOneFourFragment : Fragment() {
    /**
     * Set to the chosen center id on a non-referral submit and reset to 0 when the referral box is
     * unchecked or a referral is rejected.
     */
    private var selectedCenterId: Int = 0

    private val viewModel: StepOneFourViewModel by viewModels()

    private var memberId = ""
    private val memberService = ApiClient.memberService
    private lateinit var activity: Activity

    private lateinit var binding: FormDialogBinding
    private var email = ""
    /**
     * Sent as isReferred; it becomes "1" only inside applyReferral and falls back to "0" on every
     * reset path.
     */
    private var referralStatus = "0"
    /**
     * Sent as refferedBy; empty unless a referral lookup succeeded, then the referral id as text.
     */
    private var referralId = ""
    private var referralName = ""

    private fun hideDistrictLayouts() {
        binding.firstInputLayout.visibility = View.GONE
        binding.fourthInputLayout.visibility = View.GONE
    }

    private fun hideCenterLayouts() {
        binding.firstInputLayout.visibility = View.GONE
        binding.fourthInputLayout.visibility = View.GONE
    }

    /**
     * Clearing the state hides the zone, district and pincode layouts, judging by the errors
     * submitForm writes to each.
     */
    private fun hideStateDependentLayouts() {
        binding.seventhInputLayout.visibility = View.GONE
        binding.secondInputLayout.visibility = View.GONE
        binding.fourthInputLayout.visibility = View.GONE
    }

    private fun hideZoneLayouts() {
        binding.secondInputLayout.visibility = View.GONE
        binding.fourthInputLayout.visibility = View.GONE
    }

    /**
     * Null or empty input returns false before the email pattern runs.
     */
    private fun isValidEmail(target: CharSequence?): Boolean =
        !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()


    /**
     * Starts four separate coroutines in lifecycleScope, each rebuilding one dropdown on every
     * SuccessResult; other results are ignored, so a dropdown keeps its previous list.
     * onViewCreated calls this before loadInitialData.
     */
    private fun collectViewModelFlows() {
        lifecycleScope.launch {
            viewModel.states().collect { r ->
                if (r is ApiResult.SuccessResult) showStates(r.data)
            }
        }

        lifecycleScope.launch {
            viewModel.zones().collect { r ->
                if (r is ApiResult.SuccessResult) showZones(r.data)
            }
        }

        lifecycleScope.launch {
            viewModel.districts().collect { r ->
                if (r is ApiResult.SuccessResult) showDistricts(r.data)
            }
        }

        lifecycleScope.launch {
            viewModel.centers().collect { r ->
                if (r is ApiResult.SuccessResult) showCenters(r.data)
            }
        }
    }
    private fun showCenters(centers: List<KeyValue>) {

        // The prompt sits at index 0, so adapter position p maps to centers[p - 1]; picking the
        // third row (pos 2) selects centers[1].
        val names = mutableListOf("Select Collection Center").apply {
            addAll(centers.map { it.name })
        }

        binding.dropdownA.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names)
        )

        // Passing false shows the prompt text without filtering the dropdown list down to entries
        // that match it.
        binding.dropdownA.setText("Select Collection Center", false)

        binding.dropdownA.setOnItemClickListener { _, _, pos, _ ->

            if (pos == 0) {
                // Clearing the center hides the pincode layout but keeps the center layout visible
                // so another center can be chosen.
                viewModel.clearCenter()
                binding.fourthInputLayout.visibility = View.GONE
                hideCenterLayouts()
                binding.firstInputLayout.visibility = View.VISIBLE
                return@setOnItemClickListener
            }

            val center = centers[pos - 1]
            viewModel.selectCenter(center)
            // The pincode layout only appears once a real center is selected.
            binding.fourthInputLayout.visibility = View.VISIBLE
            binding.layoutC.visibility = View.VISIBLE
            binding.firstInputLayout.error = null
        }
    }
    private fun showDistricts(districts: List<KeyValue>) {

        val names = mutableListOf("Select district").apply {
            addAll(districts.map { it.name })
        }

        binding.dropdownB.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names)
        )

        binding.dropdownB.setText("Select district", false)

        binding.dropdownB.setOnItemClickListener { _, _, pos, _ ->

            if (pos == 0) {
                viewModel.clearDistrict()
                hideDistrictLayouts()
                return@setOnItemClickListener
            }

            val district = districts[pos - 1]

            // The member id travels with the selection into the view model.
            viewModel.selectDistrict(district, memberId)
            // Choosing a district reveals the center layout and hides the pincode layout until a
            // center is chosen.
            binding.firstInputLayout.visibility = View.VISIBLE
            binding.layoutC.visibility = View.VISIBLE
            binding.fourthInputLayout.visibility = View.GONE
            binding.secondInputLayout.error = null
        }
    }
    private fun showStates(states: List<KeyValue>) {

        val names = mutableListOf("Select State").apply {
            addAll(states.map { it.name })
        }

        binding.dropdownC.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names)
        )

        binding.dropdownC.setText("Select State", false)

        binding.dropdownC.setOnItemClickListener { _, _, pos, _ ->

            if (pos == 0) {
                viewModel.clearState()
                hideStateDependentLayouts()
                return@setOnItemClickListener
            }

            val state = states[pos - 1]

            // Choosing a state reveals the zone layout and hides the district and pincode layouts,
            // so the chain must be walked again from the zone down.
            viewModel.selectState(state, memberId)
            binding.seventhInputLayout.visibility = View.VISIBLE
            binding.secondInputLayout.visibility = View.GONE
            binding.fourthInputLayout.visibility = View.GONE
            binding.sixthInputLayout.error = null
        }
    }

    private fun showZones(zones: List<KeyValue>) {

        val names = mutableListOf("Select Zone").apply {
            addAll(zones.map { it.name })
        }

        binding.dropdownD.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, names)
        )

        binding.dropdownD.setText("Select Zone", false)

        binding.dropdownD.setOnItemClickListener { _, _, pos, _ ->

            if (pos == 0) {
                viewModel.clearZone()
                hideZoneLayouts()
                return@setOnItemClickListener
            }

            val zone = zones[pos - 1]
            // Choosing a zone reveals the district layout and hides pincode until later steps are
            // picked.
            viewModel.selectZone(zone, memberId)
            binding.secondInputLayout.visibility = View.VISIBLE
            binding.fourthInputLayout.visibility = View.GONE
            binding.seventhInputLayout.error = null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FormDialogBinding.inflate(inflater, container, false)
        // Cached here and used by the loading overlay, the result dialog and the network
        // callbacks.
        activity = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty string when no member id is stored, and that value is still
        // passed to the view model and the service.
        memberId = PreferenceStore.getMemberId(requireContext()) ?: ""

        binding.avatarImage.setOnClickListener {
            activity.onBackPressed()
        }

        // Clears every stored preference, then opens the splash screen and finishes the host
        // activity.
        binding.iconImage.setOnClickListener {
            PreferenceStore.clearAll(requireContext())
            startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
            activity.finish()
        }

        collectViewModelFlows()
        viewModel.loadInitialData(memberId)

        binding.saveButton.setOnClickListener {

            // inputD holds the email here. Trimming lets stray spaces pass the pattern check.
            email = binding.inputD.text.toString().trim()

            if (!isValidEmail(email)) {
                ToastHelper.showAppToast("Enter valid email")
                return@setOnClickListener
            }

            // Email has passed; all remaining checks and the network flow run inside submitForm.
            submitForm()
        }

        // Unchecking hides the referral mobile layout and drops referral status and id, so a later
        // submit goes down the non-referral branch.
        binding.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                binding.fifthInputLayout.visibility = View.VISIBLE
            } else {
                binding.fifthInputLayout.visibility = View.GONE
                selectedCenterId = 0
                referralStatus = "0"
                referralId = ""
            }
        }

        binding.inputF.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A lookup fires only when the trimmed text is exactly 10 characters; deleting one
            // digit (10 to 9) clears the helper text, the error and all referral fields.
            override fun afterTextChanged(s: Editable?) {
                val mobile = s.toString().trim()

                if (mobile.length == 10) {
                    fetchReferralInfo(mobile)
                } else {
                    binding.helperText.visibility = View.GONE
                    binding.fifthInputLayout.error = null
                    referralStatus = "0"
                    referralId = ""
                    referralName = ""
                }
            }
        })
    }
    /**
     * The dialog cannot be cancelled, so OK is the only way out and it always moves to
     * MainActivity, whatever status the server sent.
     */
    private fun showResultDialog(title: String, message: String) {

        MaterialDialog
            .Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.ic_success) { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(requireContext(), MainActivity::class.java))
                activity.finish()
            }
            .build()
            .show()
    }
    /**
     * Marks the referral as invalid in both fields and the UI, showing the red helper text with an
     * error icon.
     */
    private fun resetReferral() {
        selectedCenterId = 0
        referralStatus = "0"
        referralId = ""
        referralName = ""

        binding.fifthInputLayout.error = "Invalid referral number"
        binding.helperText.apply {
            text = "Invalid Referral"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.red_800))
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error, 0, 0, 0)
            visibility = View.VISIBLE
        }
    }
    /**
     * Records the verified referral and shows the referrer's name in green with a success icon.
     */
    private fun applyReferral(refId: Int, refName: String) {
        referralStatus = "1"
        referralId = refId.toString()
        referralName = refName

        binding.fifthInputLayout.error = null

        binding.helperText.apply {
            text = "Referred by: $refName"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.green_600))
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0)
            visibility = View.VISIBLE
        }
    }
    /**
     * centerId must be numeric text because toInt is applied to it; regionId is always sent as
     * "0".
     */
    private fun submitRegistration(
        stateId: String,
        centerId: String,
        pincode: String
    ) {

        LoadingOverlay.showLoading(activity)

        memberService.registerMemberStep(
            memberId = memberId,
            emailId = email,
            referralId = centerId.toInt(),
            stateId = stateId,
            regionId = "0",
            pincode = pincode,
            isReferred = referralStatus,
            refferedBy = referralId
        ).enqueue(object : Callback<ResponseBody> {

            // Both callbacks hide the overlay first so it never stays on screen after the call
            // ends.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast("Network error")
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {

                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    handleRegistrationResponse(response)
                } else {
                    ToastHelper.showAppToast("Submission failed")
                }
            }
        })
    }

    private fun handleRegistrationResponse(response: Response<ResponseBody>) {

        // The body stream is read once here; a null body becomes an empty string and falls through
        // to the JSON parse.
        val responseBody = response.body()?.string().orEmpty()

        // Session rejected by the server: clear stored data and restart from the splash screen
        if (responseBody.contains("authentication failed", ignoreCase = true)) {
            ToastHelper.showAppToast(responseBody)
            PreferenceStore.clearAll(requireContext())
            startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
            activity.finish()
            return
        }

        // A parse exception shows a toast and stops; a null parse result still reaches the dialog
        // with empty title and message.
        val registerResponse = try {
            MoshiSingleton.moshi
                .adapter(StepOneFourResponseModel::class.java)
                .fromJson(responseBody)
        } catch (e: Exception) {
            ToastHelper.showAppToast("Submission failed")
            return
        }

        val status = registerResponse?.status.orEmpty()
        val message = registerResponse?.message.orEmpty()
        showResultDialog(status, message)
    }

    /**
     * Clears old errors, then flags every missing selection at once; the pincode check returns
     * straight away, so with no state and pincode "12345" both the state and pincode errors show.
     * "560001" matches \d{6}.
     */
    private fun submitForm() {

        val stateId = viewModel.selectedStateId().orEmpty()
        val zoneId = viewModel.selectedZoneId().orEmpty()
        val districtId = viewModel.selectedDistrictId().orEmpty()
        val centerId = viewModel.selectedCenterId().orEmpty()
        val pincode = binding.inputE.text.toString().trim()

        var isValid = true

        binding.sixthInputLayout.error = null
        binding.seventhInputLayout.error = null
        binding.secondInputLayout.error = null
        binding.firstInputLayout.error = null
        binding.fourthInputLayout.error = null

        if (stateId.isEmpty()) {
            binding.sixthInputLayout.error = "Select State"
            isValid = false
        }

        if (zoneId.isEmpty()) {
            binding.seventhInputLayout.error = "Select Zone"
            isValid = false
        }

        if (districtId.isEmpty()) {
            binding.secondInputLayout.error = "Select District"
            isValid = false
        }

        if (centerId.isEmpty()) {
            binding.firstInputLayout.error = "Select Collection Center"
            isValid = false
        }

        if (!pincode.matches(Regex("\\d{6}"))) {
            binding.fourthInputLayout.error = "Enter valid 6 digit pincode"
            return
        }

        // Missing selections stop the submit only after the pincode passed, so the user sees all
        // selection errors together.
        if (!isValid) return

        if (binding.checkBox.isChecked) {

            val referralMobile = binding.inputF.text.toString().trim()

            // Exactly ten digits are required; "98765 4321" fails because the inner space is not
            // trimmed.
            if (!referralMobile.matches(Regex("\\d{10}"))) {
                binding.fifthInputLayout.error = "Enter valid 10 digit referral mobile"
                binding.helperText.visibility = View.GONE
                return
            }

            // Registration continues inside the lookup callback, only once the referral is
            // confirmed.
            verifyReferralMobile(referralMobile, stateId, centerId, pincode)

        } else {

            // Without a referral, stale referral values from earlier lookups are cleared so they
            // are not sent.
            selectedCenterId = centerId.toInt()
            referralStatus = "0"
            referralId = ""
            referralName = ""

            submitRegistration(stateId, centerId, pincode)
        }
    }
    /**
     * Looks up the mobile, reads the first row of the "Table" array and accepts it only when
     * MessageType is 1 and ReferralId parses to a positive number; a ReferralId of "abc" becomes 0
     * through toIntOrNull and is rejected. Any rejection calls resetReferral and skips
     * registration.
     */
    private fun verifyReferralMobile(
        mobile: String,
        stateId: String,
        centerId: String,
        pincode: String
    ) {
        LoadingOverlay.showLoading(activity)

        memberService.getReferralIdByCode(mobile)
            .enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    resetReferral()
                    ToastHelper.showAppToast("Network error")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    LoadingOverlay.hideLoading(activity)

                    val json = response.body()?.string().orEmpty()

                    // An empty string covers both a null body and an empty one.
                    if (json.isEmpty()) {
                        resetReferral()
                        ToastHelper.showAppToast("Invalid referral mobile")
                        return
                    }

                    try {
                        val obj = JSONObject(json)
                        val table = obj.optJSONArray("Table")

                        if (table == null || table.length() == 0) {
                            resetReferral()
                            ToastHelper.showAppToast("Invalid referral number")
                            return
                        }

                        val refItem = table.getJSONObject(0)

                        val messageType = refItem.optInt("MessageType", 0)
                        val refId = refItem.optString("ReferralId", "0").toIntOrNull() ?: 0
                        val refName = refItem.optString("RefraralName", "").trim()

                        if (messageType != 1 || refId <= 0) {
                            resetReferral()
                            ToastHelper.showAppToast("Invalid referral number")
                            return
                        }

                        // An empty name or the literal text "null" is replaced with a fixed
                        // display name before it is shown.
                        val displayName =
                            if (refName.isEmpty() || refName.equals("null", ignoreCase = true)) {
                                "Example Centre Member"
                            } else {
                                refName
                            }

                        applyReferral(refId, displayName)

                        // The overlay was hidden above; submitRegistration shows it again for the
                        // second call.
                        submitRegistration(stateId, centerId, pincode)

                    } catch (e: Exception) {
                        resetReferral()
                        ToastHelper.showAppToast("Invalid referral response")
                    }
                }
            })
    }

    /**
     * Live preview while typing: it applies the same acceptance rules as verifyReferralMobile but
     * shows no overlay or toast and never submits.
     */
    private fun fetchReferralInfo(mobile: String) {

        memberService.getReferralIdByCode(mobile)
            .enqueue(object : Callback<ResponseBody> {

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    resetReferral()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    val json = response.body()?.string().orEmpty()
                    // The raw response is written to the debug log on each lookup.
                    Log.d("REF_DEBUG", "Raw API Response: $json")

                    if (json.isEmpty()) {
                        resetReferral()
                        return
                    }

                    try {
                        val obj = JSONObject(json)
                        val table = obj.optJSONArray("Table")

                        if (table == null || table.length() == 0) {
                            resetReferral()
                            return
                        }

                        val refItem = table.getJSONObject(0)

                        val messageType = refItem.optInt("MessageType", 0)
                        val refId = refItem.optString("ReferralId", "0").toIntOrNull() ?: 0
                        val refName = refItem.optString("RefraralName", "").trim()

                        // Only a MessageType of 1 with a positive id counts as a match; any other
                        // row resets the referral.
                        if (messageType == 1 && refId > 0) {

                            val displayName =
                                if (refName.isEmpty() || refName.equals("null", ignoreCase = true)) {
                                    "Example Centre Member"
                                } else {
                                    refName
                                }

                            applyReferral(refId, displayName)

                        } else {
                            resetReferral()
                        }

                    } catch (e: Exception) {
                        resetReferral()
                    }
                }
            })
    }
}
