/*
 * Collects a member's email, a chained state, district and city choice, and a pincode, then posts
 * them to a member registration endpoint. Loading states with the stored member id starts the
 * chain. Picking a state makes the view model fetch districts, and picking a district fetches
 * cities, with each pick revealing the next layout. Saving checks the email, then the view model's
 * selected ids, then the pincode, before a Retrofit call is enqueued. An authentication-failure
 * reply clears preferences and returns to the splash screen. Any other reply is parsed with Moshi
 * and shown in a dialog that opens MainActivity.
 */
package com.dornevia.digitalservices.activity.digitalkyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.FormDialogBinding
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.moshi.MoshiSingleton
import com.dornevia.digitalservices.moshi.StepOneFourResponseModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import result.ApiResult
import dialog.AppDialog
import viewmodel.StepOneFourViewModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StepOneFourOldFragment : Fragment() {

  /**
   * Holds the selected state and district ids that validation reads, and exposes the states,
   * districts and cities flows.
   */
  private val viewModel: StepOneFourViewModel by viewModels()
  private val apiService = ApiClient.getMemberService()

  private lateinit var binding: FormDialogBinding
  private lateinit var activity: Activity
  private lateinit var context: Context
  /**
   * Filled in onViewCreated from PreferenceStore.getMemberId, or left empty when none is stored,
   * and passed to every view model load and to the submit call.
   */
  private var userToken: String = ""
  /**
   * Overwritten on each save click; submitForm sends this field, not a parameter.
   */
  private var email: String = ""
  private var source: String = "0"
  private var remarks = ""

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FormDialogBinding.inflate(inflater, container, false)
    activity = requireActivity()
    context = requireContext()
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Must be set before loadStates and before any dropdown listener runs, since they all pass
    // userToken.
    userToken = PreferenceStore.getMemberId(context) ?: ""

    // Collectors are registered before the load is requested; launchWhenStarted only collects
    // while the fragment is at least started.
    observeViewModel()
    viewModel.loadStates(userToken)

    binding.saveButton.setOnClickListener {
      email = binding.nameInput.text.toString().trim()
      validateAndSubmit()
    }
  }

  private fun isValidEmail(target: CharSequence?): Boolean {
    return !TextUtils.isEmpty(target) &&
      Patterns.EMAIL_ADDRESS.matcher(target).matches()
  }

  private fun observeViewModel() {
    // Results other than SuccessResult are ignored, so the dropdown keeps whatever adapter it had.
    lifecycleScope.launchWhenStarted {
      viewModel.states.collect { result ->
        if (result is ApiResult.SuccessResult) {
          populateStateDropdown(result.data)
        }
      }
    }

    lifecycleScope.launchWhenStarted {
      viewModel.districts.collect { result ->
        if (result is ApiResult.SuccessResult) {
          populateDistrictDropdown(result.data)
        }
      }
    }

    lifecycleScope.launchWhenStarted {
      viewModel.cities.collect { result ->
        if (result is ApiResult.SuccessResult) {
          populateCityDropdown(result.data)
        }
      }
    }
  }

  private fun populateStateDropdown(states: List<KeyValue>) {
    val adapter = ArrayAdapter(
      context,
      android.R.layout.simple_dropdown_item_1line,
      states.map { it.name } // Display names to the user
    )
    binding.dropdownC.setAdapter(adapter)
    // The position indexes the same list the adapter was built from, so the picked name and
    // KeyValue match. A new state hides the city and pincode layouts and clears emailInput, which
    // holds the pincode.
    binding.dropdownC.setOnItemClickListener { _, _, position, _ ->
      val selectedItem = states[position]
      viewModel.selectState(selectedItem, userToken)
      binding.layoutB.visibility = View.VISIBLE
      binding.layoutA.visibility = View.GONE
      binding.layoutD.visibility = View.GONE
      binding.emailInput.text?.clear()
    }
  }

  private fun populateDistrictDropdown(list: List<KeyValue>) {
    val adapter = ArrayAdapter(
      context,
      android.R.layout.simple_dropdown_item_1line,
      list.map { it.name }
    )
    binding.dropdownB.setAdapter(adapter)
    // A new district re-shows the city layout and hides the pincode layout again.
    binding.dropdownB.setOnItemClickListener { _, _, position, _ ->
      val selectedItem = list[position]
      viewModel.selectDistrict(selectedItem, userToken)
      binding.layoutA.visibility = View.VISIBLE
      binding.layoutD.visibility = View.GONE
      binding.emailInput.text?.clear()
    }
  }

  private fun populateCityDropdown(list: List<KeyValue>) {
    val adapter = ArrayAdapter(
      context,
      android.R.layout.simple_dropdown_item_1line,
      list.map { it.name } // Display names to the user
    )
    binding.dropdownA.setAdapter(adapter)
    // The picked city is not recorded; it only reveals the pincode layout.
    binding.dropdownA.setOnItemClickListener { _, _, _, _ ->
      binding.layoutD.visibility = View.VISIBLE
      binding.emailInput.text?.clear()
    }
  }

  private fun validateAndSubmit() {
    if (!isValidEmail(this.email)) {
      ToastHelper.logDebug("Enter valid email")
      return
    }
    val stateId = viewModel.selectedStateId
    val districtId = viewModel.selectedDistrictId
    val pincode = binding.emailInput.text.toString().trim()

    // The first failing check wins. For example, with a state chosen but no district, only "Please
    // select district" is reported, even if the pincode is also short. The else branch submits and
    // returns, so nothing is logged.
    val errorMessage = when {
      stateId.isNullOrEmpty() -> "Please select state"
      districtId.isNullOrEmpty() -> "Please select district"
      // Only the length is checked, so "12ab56" is accepted.
      pincode.length != 6 -> "Enter valid 6 digit pincode"
      else -> {
        submitForm(stateId, pincode)
        return
      }
    }
    ToastHelper.logDebug(message = errorMessage)
  }

  private fun submitForm(stateId: String, pincode: String) {
    LoadingOverlay.showLoading(activity)
    apiService.registerMemberStep(
      userToken,
      email,
      0,
      stateId,
      viewModel.selectedDistrictId.orEmpty(),
      pincode,
      source,
      remarks,
    ).enqueue(object : Callback<ResponseBody> {
      override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // The overlay is hidden on both the response and failure paths before anything else runs.
        LoadingOverlay.hideLoading(activity)
        if (response.isSuccessful) handleSubmitResponse(response)
        else ToastHelper.logDebug("Submission failed")
      }

      override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        LoadingOverlay.hideLoading(activity)
        ToastHelper.logDebug("Network error")
      }
    })
  }

  private fun handleSubmitResponse(response: Response<ResponseBody>) {
    try {
      // A null body does nothing, with no message and no navigation.
      response.body()?.string()?.let { json ->
        if (json.contains("authentication failed", ignoreCase = true)) {
          PreferenceStore.clearAll(context)
          startActivity(Intent(context, SplashScreenActivity::class.java))
          activity.finish()
          return
        }

        val jsonAdapter = MoshiSingleton.moshi.adapter(StepOneFourResponseModel::class.java)
        val stepResponse =
          jsonAdapter.fromJson(json)

        // If parsing yields null, the dialog still appears, with an empty title and message.
        val title = stepResponse?.status ?: ""
        val message = stepResponse?.message ?: ""
        showAlert(title, message) {
          navigateToMain()
        }
      }
    } catch (e: Exception) {
      ToastHelper.logDebug("Error processing response")
    }
  }

  private fun showAlert(title: String, message: String, ok: () -> Unit) {
    AppDialog.AppDialogBuilder(activity)
      .setTitle(title)
      .setMessage(message)
      .setCancelable(false)
      .setPositiveButton("OK", R.drawable.dialog_button_bg) { dialog, _ ->
        dialog.dismiss()
        ok.invoke()
      }
      .build()
      .show()
  }

  private fun navigateToMain() {
    startActivity(Intent(context, MainActivity::class.java))
    // Finishing the host activity means Back does not return to this form.
    activity.finish()
  }
}
