/*
 * Collects a credit card lead through a form, checks it, asks the user to confirm, and posts it
 * with Volley. Control runs from the submit button to validateAndSubmit, then to the confirm
 * dialog (tag 1), then to submitCreditCardRequest. That method queues a SubmitRequest, whose
 * outcome reaches handleSubmitResponse or handleSubmitError. A result dialog follows: tag 3
 * finishes the host activity, tag 4 does not. onCreateView sets binding, appContext and
 * hostActivity, which every later step uses. The dropdown listener sets customerType, which both
 * validation and the request body read.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import app.ui.binding.FormBinding
import app.helpers.SessionHeaders
import helpers.showMessage
import org.json.JSONException
import org.json.JSONObject
import app.helper.ConfigValues
import app.helper.DialogHelper
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

class CreditCardRequestFragment : Fragment() {
    lateinit var binding: FormBinding
    lateinit var appContext: Context
    lateinit var hostActivity: Activity
    /**
     * -1 means no customer type is picked yet. A pick from the dropdown sets a value of 1 or more.
     */
    var customerType: Int = -1
    private var validated = false

    private fun onSubmitClicked(view: View) = validateAndSubmit()

    private fun submitCreditCardRequest() {
        // Validation does not look at the radio buttons. This check runs only after the user has
        // confirmed, so they see the message after the dialog.
        val mobileLinkedID = if (binding.radioFour.isChecked) 1 else 0
        val incomeProofID = if (binding.radioTwo.isChecked) 1 else 0

        if (mobileLinkedID == 0) {
            showMessage(appContext, appContext, "mobile should link with aadhar")
            return
        }

        Log.d("customer_type", customerType.toString())
        Log.d("is_mobile_linked_aadhar", mobileLinkedID.toString())
        Log.d("income_proof", incomeProofID.toString())
        Log.d("RequestType", ConfigValues.INSTANCE.firstValue)

        // The overlay stays up until one of the two handlers hides it. There is one handler for a
        // response and one for a Volley error.
        LoadingOverlay.showLoading(hostActivity)

        val listener = Response.Listener<String> { response -> handleSubmitResponse(response) }
        val errorListener = Response.ErrorListener { error -> handleSubmitError(error) }

        RequestQueueManager.getInstance(appContext).addToRequestQueue(
            SubmitRequest(
                "https://api.lead-portal.example/api/Masters/Add_CC_LoanLead",
                this, mobileLinkedID, incomeProofID,
                listener, errorListener
            ).apply { setRetryPolicy(DefaultRetryPolicy(30000, 0, 1.0f)) }
        )
    }

    /**
     * Success is decided only by "Code". optString gives "" for a missing key and "200" for the
     * number 200. So a body without Code gets the failure dialog, even if its status says
     * otherwise.
     */
    private fun handleSubmitResponse(response: String) {
        Log.d("ValidateMember", response)
        try {
            val reportObj = JSONObject(response)
            reportObj.optString("success")
            val message = reportObj.optString("message")
            val status = reportObj.optString("status")
            val responseCode = reportObj.optString("Code")

            LoadingOverlay.hideLoading(hostActivity)
            when (responseCode) {
                "200" -> showDialog(3, status, message)
                else  -> showDialog(4, status, message)
            }
        } catch (e: JSONException) {
            // The overlay must be hidden on a parse failure too; this path shows the failure
            // dialog so the user gets a result message.
            LoadingOverlay.hideLoading(hostActivity)
            e.printStackTrace()
            showDialog(4, "Failed", "Could not confirm the request status. Please try again later.")
        }
    }

    /**
     * A network or HTTP failure shows only a short toast and no dialog. The form stays open, so
     * the user can press submit again.
     */
    private fun handleSubmitError(error: VolleyError) {
        LoadingOverlay.hideLoading(hostActivity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(appContext, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Keeps a reference to the fragment so the form is read when the body is built. The two radio
     * values are fixed when the request is made.
     */
    private class SubmitRequest(
        url: String,
        private val fragment: CreditCardRequestFragment,
        private val mobileLinkedID: Int,
        private val incomeProofID: Int,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Method.POST, url, listener, errorListener) {

        /**
         * Any null header value is sent as an empty string, because Volley needs a map of non-null
         * values.
         */
        override fun getHeaders(): Map<String, String> =
            SessionHeaders.buildHeaders(fragment.appContext).mapValues { it.value.orEmpty() }

        /**
         * Volley calls this when it builds the POST body, so the form fields are read at send
         * time, not when the request is queued.
         */
        override fun getParams(): Map<String, String> = HashMap<String, String>().apply {
            put("MemberId", PreferenceStore.getMemberId(fragment.appContext))
            // Each text field is trimmed, as in validateAndSubmit. A value that passed validation
            // is sent in the same form.
            put("name", fragment.binding.textInput6.text.toString().trim())
            put("mobile_no", fragment.binding.textInput4.text.toString().trim())
            put("state", fragment.binding.textInput8.text.toString().trim())
            // This is the 1-based index set by the dropdown listener, e.g. "3" for the third
            // entry.
            put("customer_type", fragment.customerType.toString())
            put("email", fragment.binding.textInput2.text.toString().trim())
            put("address", fragment.binding.textInput1.text.toString().trim())
            put("pinCode", fragment.binding.textInput7.text.toString().trim())
            put("landMark", fragment.binding.textInput3.text.toString().trim())
            put("is_mobile_linked_aadhar", mobileLinkedID.toString())
            put("monthly_income", fragment.binding.textInput5.text.toString().trim())
            put("income_proof", incomeProofID.toString())
            put("RequestType", ConfigValues.INSTANCE.firstValue)
        }
    }

    private fun showToast(context: Context, msg: String) =
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    /**
     * The checks run in order, and the first failure shows a single toast and stops. The confirm
     * dialog opens only when every check passes.
     */
    private fun validateAndSubmit() {
        if (validated) {
            showDialog(1, "Confirm", "Submit your credit card request ?")
            return
        }

        val name = binding.textInput6.text.toString().trim()
        val mobile = binding.textInput4.text.toString().trim()
        val stateName = binding.textInput8.text.toString().trim()
        val email = binding.textInput2.text.toString().trim()
        val address = binding.textInput1.text.toString().trim()
        val pincode = binding.textInput7.text.toString().trim()
        val landmark = binding.textInput3.text.toString().trim()
        val monthlyIncome = binding.textInput5.text.toString().trim()
        val mobileLinkedID = if (binding.radioFour.isChecked) 1 else 0
        val incomeProofID = if (binding.radioTwo.isChecked) 1 else 0

        Log.d("mobileLinkID", mobileLinkedID.toString())
        Log.d("incomeProofID", incomeProofID.toString())

        when {
            customerType == -1                                    -> showToast(appContext, "Select customer type")
            name.isEmpty()                                        -> showToast(appContext, "name is required")
            // Only the trimmed length is compared. For example, "98765" (5 characters) fails and
            // "9876543210" passes.
            mobile.isEmpty() || mobile.length != 10               -> showToast(appContext, "valid mobile is required")
            stateName.isEmpty()                                   -> showToast(appContext, "stateName is required")
            email.isEmpty()                                       -> showToast(appContext, "email is required")
            address.isEmpty()                                     -> showToast(appContext, "address is required")
            pincode.isEmpty()                                     -> showToast(appContext, "pincode is required")
            landmark.isEmpty()                                    -> showToast(appContext, "landmark is required")
            monthlyIncome.isEmpty()                               -> showToast(appContext, "monthlyIncome is required")
            else -> showDialog(1, "Confirm", "Submit your credit card request ?")
        }
    }

    /**
     * Tag 1 opens a confirm dialog with a cancel button, whose confirm submits the request. Any
     * other tag opens a result dialog with no cancel button, and ResultDialogCallback decides what
     * its confirm does.
     */
    fun showDialog(tag: Int, title: String, msg: String) {
        if (tag == 1) {
            DialogHelper.show(
                activity = hostActivity,
                title = title,
                message = msg,
                callback = object : DialogHelper.DialogCallback {
                    override fun onCancel() {
                        showMessage(appContext, appContext, "Cancelled")
                    }

                    override fun onConfirm() {
                        submitCreditCardRequest()
                    }
                }
            )
        } else {
            DialogHelper.show(
                activity = hostActivity,
                title = title,
                message = msg,
                showCancelButton = false,
                callback = ResultDialogCallback(tag, this@CreditCardRequestFragment)
            )
        }
    }

    /**
     * These lateinit fields are set here, before any click listener can fire. The other methods
     * read them and would throw if they ran before this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormBinding.inflate(inflater, container, false)
        appContext = requireContext()
        hostActivity = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The entries of this string array are the dropdown choices, and their order sets the
        // customerType numbers.
        val stateList = resources.getStringArray(R.array.state_list2)
        val adapter = ArrayAdapter(appContext, R.layout.dropdown_item, stateList)
        binding.dropdownInput.apply {
            setAdapter(adapter)
            // Suggestions appear once one character has been typed.
            threshold = 1
            // pos counts within the list currently shown, which typing can filter. Looking the
            // text up in the full array gives a stable number: the third array entry always gives
            // 3.
            onItemClickListener = AdapterView.OnItemClickListener { parent, _, pos, _ ->
                Log.d("Item", parent.getItemAtPosition(pos).toString())
                // The picked item's index in the full list, plus one, so the first item gives 1; -1
                // stays as the "nothing selected" marker that blocks validation.
                customerType = stateList.indexOf(parent.getItemAtPosition(pos).toString()) + 1
                Log.d("ItemPosition", customerType.toString())
            }
        }

        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Result dialog handler, where action is the tag passed to showDialog.
     */
    private class ResultDialogCallback(
        private val action: Int,
        private val fragment: CreditCardRequestFragment
    ) : DialogHelper.DialogCallback {

        override fun onCancel() {
            // No action required on cancel
        }

        /**
         * Only tag 3, the success tag, closes the host activity. Tag 4 leaves the form open with
         * its entries, so the user can correct and resubmit.
         */
        override fun onConfirm() {
            when (action) {
                3 -> fragment.hostActivity.finish() // Close activity after success
            }
        }
    }
}
