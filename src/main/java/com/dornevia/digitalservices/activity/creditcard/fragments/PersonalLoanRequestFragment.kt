/*
 * Collects a credit card lead form, checks it, asks the user to confirm and then posts it through
 * a Volley request queue. onCreateView inflates the binding and stores the context and activity
 * that every later step uses, so those lateinit fields can only be used after it has run. The save
 * button runs submitForm, which validates the fields in order and opens the tag 1 confirm dialog.
 * Confirming calls sendLoanRequest, whose response opens a tag 3 or tag 4 dialog. customerType is
 * shared state: it is set by the dropdown, read by validation and logged before sending.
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
import com.dornevia.digitalservices.R
import app.ui.binding.RegistrationFormBinding2
import app.helper.ConfigValues
import app.helper.DialogHelper
import app.helper.LoadingOverlay
import app.helper.RequestQueueManager
import helpers.showToast
import org.json.JSONException
import org.json.JSONObject

class PersonalLoanRequestFragment : Fragment() {

        /**
         * When true, submitForm skips every field check and goes straight to the confirm dialog.
         */
        private var isSubmitted = false
        private lateinit var mContext: Context
        private lateinit var activity: Activity
        lateinit var binding: RegistrationFormBinding2

        /**
         * -1 means no dropdown item has been picked yet; otherwise it holds the index of the
         * picked text in the holding_type array.
         */
        var customerType: Int = -1

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View?
        {
            // attachToRoot is false because the fragment manager adds the returned root view to
            // the container itself.
            binding = RegistrationFormBinding2.inflate(inflater, container, false)

            // Cached here for the listeners and the companion accessors; reading either field
            // before this line runs throws an uninitialized-property exception.
            mContext=requireContext()
            activity=requireActivity()

            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val lenderCategory = resources.getStringArray(R.array.holding_type)
            val adapter = ArrayAdapter(mContext, R.layout.dropdown_menu_registration, lenderCategory)
            binding.dropdownInput.setAdapter(adapter)
            // With threshold 1 the suggestion list opens after one typed character.
            binding.dropdownInput.threshold = 1

            binding.dropdownInput.setOnItemClickListener(object :
                AdapterView.OnItemClickListener {
                // position counts rows in the possibly filtered list. If typing leaves one visible
                // entry, its position is 0 even though its index in lenderCategory may be 2.
                // indexOf maps it back to 2, and for duplicate texts it returns the first match.
                override fun onItemClick(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    Log.d("Item", parent.getItemAtPosition(position).toString())
                    Log.d("ItemPosition", position.toString())

                    // The index of the picked item in the full list is stored, not the item text.
                    customerType = lenderCategory.indexOf(parent.getItemAtPosition(position).toString())
                }

            })

            binding.saveButton.setOnClickListener {
                submitForm()
            }
        }

        private fun submitForm() {
            if (!isSubmitted) {
                // Each value is trimmed, so a field holding only spaces counts as empty.
                val name = binding.zipInput.text.toString().trim()
                val mobileNumber = binding.addressInput.text.toString().trim()
                val state = binding.extraInput.text.toString().trim()
                val emailId = binding.emailInput.text.toString().trim()
                val address = binding.nameInput.text.toString().trim()
                val pinCode = binding.noteInput.text.toString().trim()
                val landMark = binding.phoneInput.text.toString().trim()
                val montlyIncome = binding.cityInput.text.toString().trim()

                // Both flags are only logged here; sendLoanRequest reads the checkboxes again when
                // it builds the request.
                val mobileLinkedID = if (binding.optionFour.isChecked) 1 else 0
                val incomeProofID = if (binding.optionTwo.isChecked) 1 else 0

                Log.d("mobileLinkID", mobileLinkedID.toString())
                Log.d("incomeProofID", incomeProofID.toString())

                // Checks run in a fixed order, and only the first failure is shown before
                // returning.
                if (customerType == -1) {
                    mContext.showToast(mContext,"Select customer type")
                    return
                }else if (name.isEmpty()) {
                    mContext.showToast(mContext,"name is required")
                    return
                } else if (mobileNumber.isEmpty() || mobileNumber.length != 10) {
                    mContext.showToast(mContext,"valid mobile is required")
                    return
                } else if (state.isEmpty()) {
                    mContext.showToast(mContext,"stateName is required")
                    return
                }else if (emailId.isEmpty()) {
                    mContext.showToast(mContext,"email is required")
                    return
                }else if (address.isEmpty()) {
                    mContext.showToast(mContext,"address is required")
                    return
                }else if (pinCode.isEmpty()) {
                    mContext.showToast(mContext,"pincode is required")
                    return
                }else if (landMark.isEmpty()) {
                    mContext.showToast(mContext,"landmark is required")
                    return
                }

                // Nothing is sent yet; the request goes out only from the dialog's onConfirm.
                showConfirmDialog(
                    1,"Confirm","Submit your credit card request ?"
                )

            }
            else
            {
                // Once isSubmitted is true, the same dialog opens without re-running the checks.
                showConfirmDialog(
                    1,"Confirm","Submit your credit card request ?"
                )
            }

        }

        /**
         * Tag 1 gives a dialog with a cancel button that is wired to sendLoanRequest. Any other
         * tag gives a dialog without a cancel button, whose callback is a ConfirmDialogListener
         * built from the tag and this fragment.
         */
        fun showConfirmDialog(tag: Int, title: String, msg: String) {

            if (tag == 1) {
                DialogHelper.show(
                    activity,
                    title,
                    msg,
                    callback = object : DialogHelper.DialogCallback {
                        override fun onConfirm() {
                            sendLoanRequest()
                        }

                        override fun onCancel() {
                            // Cancelling only shows a toast; the form keeps its values and can be
                            // submitted again.
                            mContext.showToast(mContext,"Cancelled")
                        }
                    })
            } else {
                DialogHelper.show(
                    activity,
                    title,
                    msg,
                    showCancelButton = false,
                    callback = ConfirmDialogListener(tag, this)
                )
            }

        }

        /**
         * The checkbox states are read at send time, so they match what the user left on screen
         * when confirming.
         */
        private fun sendLoanRequest() {

            val mobileLinkedID = if (binding.optionFour.isChecked) 1 else 0
            val incomeProofID = if (binding.optionTwo.isChecked) 1 else 0

            Log.d("customer_type", customerType.toString())
            Log.d("is_mobile_linked_aadhar", mobileLinkedID.toString())
            Log.d("income_proof", incomeProofID.toString())

            Log.d("RequestType", ConfigValues.INSTANCE.secondValue)

            // The overlay is hidden on every path that ends the request: a parsed response, a body
            // that is not JSON, and a Volley error.
            LoadingOverlay.showLoading(activity)

            // The fragment itself is passed so the request can reach its state, while the
            // mobile-linked flag is passed directly.
            val stringRequest = LoanLeadRequest(
                "https://api.loanservice.example/api/Masters/Add_CC_LoanLead",
                this,
                mobileLinkedID,
                Response.Listener { response ->
                    Log.d("ValidateMember", response)
                    try {
                        val jsonObject = JSONObject(response)
                        val message = jsonObject.optString("success")
                        val msg = jsonObject.optString("message")
                        val status = jsonObject.optString("status")
                        // optString does not throw for a missing key, so a body lacking Code does
                        // not equal 200 and goes to the tag 4 dialog.
                        val code = jsonObject.optString("Code")

                        LoadingOverlay.hideLoading(activity)

                        // Code is compared as text; a numeric 200 in the JSON also matches,
                        // because optString converts it to the string 200.
                        if (code == "200") {
                            showConfirmDialog(3, status, msg)
                        } else {
                            showConfirmDialog(4, status, msg)
                        }
                    } catch (e: JSONException) {
                        // A body that is not JSON ends here with a toast for the user.
                        LoadingOverlay.hideLoading(activity)
                        e.printStackTrace()
                        mContext.showToast(mContext,"Could not read the server response")
                    }
                },
                Response.ErrorListener {error ->
                    LoadingOverlay.hideLoading(activity)
                    Log.d("Volley Error ", error.toString())
                    // The error object's toString is shown to the user as it is.
                    Toast.makeText(mContext, "Error : " + error, Toast.LENGTH_SHORT).show()
                }
            )

            // 30 s timeout with no retry, so the POST is sent only once.
            stringRequest.retryPolicy = DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )

            // Adding the request to the queue returns at once; the listeners above run later, when
            // a response or an error arrives.
            RequestQueueManager.getInstance(mContext).addToRequestQueue(stringRequest)

    }

        // Gives the request and dialog callback classes access to the stored activity and context.
        companion object {
            /**
             * Calling either accessor before onCreateView throws, because both fields are
             * lateinit.
             */
            @JvmStatic
            fun activityOf(fragment: PersonalLoanRequestFragment): Activity = fragment.activity

            @JvmStatic
            fun contextOf(fragment: PersonalLoanRequestFragment): Context = fragment.mContext
        }


}
