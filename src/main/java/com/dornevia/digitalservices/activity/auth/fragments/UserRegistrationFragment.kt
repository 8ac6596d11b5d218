/*
 * Runs a phone-number OTP request screen that is used for registration, OTP login and
 * forgot-password flows, with the title chosen from the "title" argument. onAttach keeps the host
 * as a title listener, and onCreateView inflates the card form and reports the title.
 * onViewCreated then wires the buttons and the terms links. A tap on the action button checks the
 * number, builds a JSON body and encrypts it, wraps it in "Data" and posts it asynchronously. A
 * response with messageType 1 replaces this screen with OtpValidationFragment, passing the phone.
 */
package com.dornevia.digitalservices.activity.auth.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.views.ViewHtmlPagesActivity
import com.dornevia.digitalservices.moshi.MemberOtpValidationResponse
import com.dornevia.digitalservices.moshi.MoshiSingleton
import app.ui.binding.CardFormBinding
import app.helper.AppSignatureHelper
import app.helper.LoadingOverlay
import listener.TitleChangeListener
import app.network.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper

class UserRegistrationFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it must not be touched before that callback has run.
     */
    lateinit var binding: CardFormBinding
    private var titleListener: TitleChangeListener? = null
    private val apiService = ApiClient.memberService
    /**
     * Default title, kept when no "title" argument is supplied.
     */
    private var title = "User Registration"
    /**
     * The link offsets in setupTermsLinks are counted against this exact wording, so editing it
     * moves or breaks the clickable ranges.
     */
    private var termsText = "By sending OTP, you agree to our Terms of Use and Privacy Policy."

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement TitleChangeListener, otherwise attaching fails with a
        // RuntimeException.
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardFormBinding.inflate(inflater, container, false)
        val getTitle = arguments?.getString("title")
        ToastHelper.logTagged("getTitle", getTitle.toString())
        // A missing argument keeps the default title, while any unrecognised value falls to "User
        // Registration"; for example, "FORGOT" gives "Forgot Password".
        if (getTitle != null) {
            title = when (getTitle) {
                "OTP" -> "OTP Login"
                "FORGOT" -> "Forgot Password"
                else -> "User Registration"
            }
        }
        titleListener?.setTitle(title)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the fragment is no longer attached, so none of the listeners are wired
        // up.
        if (!isAdded) return

        binding.titleText.setOnClickListener {
            // Unlike the OTP screen, the login screen is pushed onto the back stack, so Back
            // returns here.
            val loginFragment = UserLoginFragment()
            replaceFragment(loginFragment)
        }

        // Takes the first app signature once per view creation, and the click listener below
        // captures that value.
        val hashCode = AppSignatureHelper(requireContext()).getAppSignatures()[0].toString()
        ToastHelper.logTagged("hashcode", hashCode)
        binding.actionButton.setOnClickListener {
            validateAndSendOtp(hashCode)
        }
        setupTermsLinks()
    }

    private fun setupTermsLinks() {
        val spannable = SpannableString(termsText)

        // Both spans open ViewHtmlPagesActivity with no extras, so the two links lead to the same
        // screen.
        val span1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), ViewHtmlPagesActivity::class.java)
                startActivity(intent)
            }
        }
        val span2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(requireContext(), ViewHtmlPagesActivity::class.java)
                startActivity(intent)
            }
        }
        // Ranges 33–46 and 50–64 sit over the "Terms of Use" and "Privacy Policy" phrases of the
        // 65-character termsText; an end beyond the text length would make setSpan throw.
        spannable.setSpan(span1, 33, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(span2, 50, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(Color.BLUE),
            33,
            46,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.BLUE),
            50,
            64,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitleText.text = spannable
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun validateAndSendOtp(hashCode: String) {
        val phone = binding.inputEdit.text.toString().trim()
        // Only the trimmed length is checked, so any 10 characters pass, and a shorter or longer
        // entry stops with a toast and no request.
        if (phone.length != 10) {
            ToastHelper.showToast(requireContext(), "Enter valid mobile number")
            return
        }
        requestOtp(phone, hashCode)
    }

    private fun requestOtp(phone: String, hashCode: String) {
        // Every path below hides the overlay again: a failed encryption, each response and a
        // network failure.
        LoadingOverlay.showLoading(activity)
        ToastHelper.logTagged("userPhone2", phone)
        ToastHelper.logTagged("hashCode2", hashCode)
        ToastHelper.logTagged("appName", "LantetorPay")

        val jsonObject = JSONObject().apply {
            put("CustomerMobileNo", phone)
            put("HashCode", hashCode)
            put("appName", "LantetorPay")
        }
        val plainJson = jsonObject.toString()
        ToastHelper.logTagged("PlainJSON", plainJson)
        // Encryption returns null on failure, and in that case nothing is sent and the failure is
        // only logged.
        val encryptedData = RequestEncryptor.encrypt(plainJson)
        ToastHelper.logTagged("encryptData", encryptedData.toString())

        if (encryptedData != null) {
            // The encrypted payload is sent wrapped in a "Data" field
            val finalJsonObject = JSONObject().apply {
                put("Data", encryptedData)
            }
            val finalJsonString = finalJsonObject.toString()
            val requestBody = finalJsonString.toRequestBody("application/json".toMediaType())
            apiService.sendOtp(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    LoadingOverlay.hideLoading(activity)
                    if (response.isSuccessful) {
                        // An empty or missing body returns after logging only, so the user sees no
                        // message.
                        val responseString = response.body()?.string()
                        if (responseString.isNullOrEmpty()) {
                            ToastHelper.logTagged("responseError", "Error : no data found")
                            return
                        }
                        try {
                            // The body is expected to be a JSON array, and only its first element
                            // is used. Parse errors are caught, logged and reported to the user.
                            val json = JSONArray(responseString)
                            if (json.length() > 0) {
                                val obj = json.getJSONObject(0)
                                val moshi = MoshiSingleton.moshi
                                val jsonAdapter =
                                    moshi.adapter(MemberOtpValidationResponse::class.java)
                                val result = jsonAdapter.fromJson(obj.toString())
                                // A body that Moshi maps to null ends the handling silently.
                                if (result == null)
                                    return
                                // Only messageType 1 counts as success; any other value shows the
                                // raw "ress" field, which is blank if that field is absent.
                                if (result.messageType != null && result.messageType == 1) {
                                    val bundle = Bundle().apply {
                                        putString("phone", phone)
                                    }
                                    openOtpScreen(bundle)
                                } else {
                                    ToastHelper.showToast(requireContext(), obj.optString("ress"))
                                }
                            } else {
                                ToastHelper.logTagged("responseError", "Error :")
                            }
                        } catch (e: Exception) {
                            ToastHelper.logTagged("responseError", "Error : ${e.message}")
                            // Uses the nullable context so the error toast is shown only while the
                            // fragment is still attached when the callback arrives.
                            context?.let {
                                ToastHelper.showToast(it, "Something went wrong. Please try again.")
                            }
                        }
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        // An HTTP error status is logged but not shown to the user.
                        ToastHelper.logTagged("responseError", "Error : ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    LoadingOverlay.hideLoading(activity)
                    // Network or conversion failures are logged only.
                    ToastHelper.logTagged("responseError", "Error : ${t.message}")
                }
            })
        } else {
            LoadingOverlay.hideLoading(activity)
            ToastHelper.logTagged("EncryptedData", "Encryption failed.")
        }
    }

    private fun openOtpScreen(bundle: Bundle) {
        ToastHelper.logTagged(
            "registerFragment",
            bundle.getString("phone").toString()
        )
        // The phone number reaches the OTP screen through its arguments under the key "phone".
        val fragment = OtpValidationFragment()
        fragment.arguments = bundle
        // No back-stack entry is added, so Back from the OTP screen does not return to this form.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.main_layout, fragment)
            .commit()
    }

    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.main_layout, fragment)
            .addToBackStack(null)
            .commit()
    }
}
