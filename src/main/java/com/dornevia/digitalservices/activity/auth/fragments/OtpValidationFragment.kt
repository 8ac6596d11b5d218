/*
 * Verifies a login OTP for a mobile number passed in the "phone" argument. It shows the masked
 * number, runs a two-minute countdown that locks the resend button, and listens for the OTP text
 * message through the SMS Retriever API. A typed or received code is posted to checkOtp. On
 * success it stores the member's identity in preferences, then fetches member info and routes to
 * MainActivity, the KYC dashboard or UpdateAppActivity according to the returned flags. The host
 * activity must implement TitleChangeListener, and receiverRegistered tracks the SMS receiver
 * between onResume, onStop and onDestroyView so it is not unregistered twice.
 */
package com.dornevia.digitalservices.activity.auth.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.network.ApiClient
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.gson.Gson
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UpdateAppActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycDashboardActivity
import com.dornevia.digitalservices.helpers.SMSReceiver
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel
import com.dornevia.digitalservices.moshi.MemberLoginResponse
import com.dornevia.digitalservices.moshi.MemberOtpValidationResponse
import com.dornevia.digitalservices.moshi.MoshiSingleton
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import databinding.OtpValidationBinding
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import listener.TitleChangeListener
import member.MemberLoginHelper
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helper.AppSignatureHelper
import app.helper.CardNumberMasker
import app.helper.PrefsManager
import app.helper.LoadingOverlay.hideLoading
import app.helper.PreferenceStore.setAuthName
import app.helper.PreferenceStore.setCscMerchantCode
import app.helper.PreferenceStore.setKycDone
import app.helper.PreferenceStore.setLoginAs
import app.helper.PreferenceStore.setLoginStatus
import app.helper.PreferenceStore.setMemberCode
import app.helper.PreferenceStore.setMemberId
import app.helper.PreferenceStore.setMemberInfo
import app.helper.PreferenceStore.setMemberName
import app.helper.PreferenceStore.setMemberPhone
import app.helper.PreferenceStore.setMobiQrAppGenerated
import app.helper.PreferenceStore.setSponsorCode
import app.helper.PreferenceStore.setSponsorName
import app.helper.PreferenceStore.setUpiServiceActive
import app.helper.LoadingOverlay.showLoading

/**
 * Implements SMSReceiver.OtpListener so the receiver created in startSmsRetriever can hand the
 * message text back to onOTPReceived.
 */
class OtpValidationFragment : Fragment(), SMSReceiver.OtpListener {

    /**
     * Assigned in onCreateView; the countdown callbacks and onOTPReceived write to its views.
     */
    lateinit var binding: OtpValidationBinding

    lateinit var mContext: Context

    /**
     * Set from requireActivity() in onViewCreated and used for the loading overlay, dialogs,
     * receiver unregistering and finish(); reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity


    /**
     * Assigned in onAttach, which runs before onCreateView, so the safe call below normally finds
     * a listener.
     */
    private var titleListener: TitleChangeListener? = null

    /**
     * Replaced on every startCountdown call and cancelled in onDestroyView.
     */
    private lateinit var  countDownTimer: CountDownTimer

    private val apiService = ApiClient.memberService

    /**
     * Sent as CustomerMobileNo on resend and as Code on OTP check, and saved as the member phone
     * after a successful check.
     */
    var mobileNumber : String = ""

    /**
     * Filled either from the input field or from the SMS text, then read by submitOtp.
     */
    private var otp : String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OtpValidationBinding.inflate(inflater, container, false)
        titleListener?.setTitle("Mobile Verification")
        return binding.root
    }

    /**
     * Created anew on each startSmsRetriever call, so it always refers to the most recently
     * registered receiver.
     */
    lateinit var smsReceiver: SMSReceiver

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded) {
            mContext = requireContext()
            activity = requireActivity()
        }

        val phone :String? = arguments?.getString("phone")
        // A missing "phone" argument becomes the text "null" through toString() on a null String.
        mobileNumber = phone.toString()

        ToastHelper.logTagged("phone", mobileNumber)

        // Get App Signature
        val appSignature = AppSignatureHelper(mContext).getAppSignatures()[0].toString()

        // The text shows the masked number, while requests send the unmasked mobileNumber.
        binding.otpSentText.text = "OTP has been sent to mobile : ${CardNumberMasker.maskTenDigitNumbers(mobileNumber)}"

        // The timer disables resend on its first tick, so resending is possible only after the
        // first two minutes.
        startCountdown()
        binding.verifyButton.setOnClickListener {

            val otpInput : String = binding.otpInput.text.toString().trim()

            // Empty input after trimming shows a toast and makes no request.
            if(otpInput.isNotEmpty()){
                otp = otpInput
                submitOtp()
            } else {
                Toast.makeText(context,"wait for otp",Toast.LENGTH_SHORT).show()
            }

        }

        // Resend becomes clickable again only in onFinish, so the previous timer has run out by
        // the time startCountdown replaces it.
        binding.resendButton.setOnClickListener {
            startCountdown()
            sendHashCode(appSignature)
        }

    }

    private fun startCountdown() {
        // Runs 120000 ms with a tick each 1000 ms; for example 75000 ms left gives 75 s, minutes 1
        // and seconds 15, shown as "01:15".
        countDownTimer = object : CountDownTimer(120000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000) % 60
                val minutes = (millisUntilFinished / 1000) / 60
                val timeFormatted = String.format("%02d:%02d", minutes, seconds)
                binding.timerText.text = timeFormatted

                // Disable resend button
                binding.resendButton.isEnabled = false
                binding.resendButton.setTextColor(ContextCompat.getColor(mContext, R.color.disable))
            }

            // Only onFinish re-enables resend and restores its primary color.
            override fun onFinish() {
                // Enable resend button
                binding.resendButton.isEnabled = true
                binding.resendButton.setTextColor(ContextCompat.getColor(mContext, R.color.primary))
            }
        }
        countDownTimer.start()
    }

    private fun sendHashCode(appSignature:String){
        // Both callback paths of OtpValidationCallback hide this overlay again.
        showLoading(activity)
        val requestBody = mapOf(
            "CustomerMobileNo" to mobileNumber,
            "HashCode" to appSignature
        )

        // The plain map is passed through RequestEncryptor.buildEncryptedBody before it goes out;
        // the response is handled asynchronously by OtpValidationCallback.
        apiService.sendOtp(
            RequestEncryptor.buildEncryptedBody(requestBody)
        ).enqueue(OtpValidationCallback())
    }

    /**
     * An inner class, so it can reach the fragment's activity to hide the loading overlay; apart
     * from that it only logs the outcome.
     */
    inner class OtpValidationCallback : Callback<ResponseBody> {
        /**
         * Expects the body to be a JSON array whose first object maps to
         * MemberOtpValidationResponse; any parse exception is caught and logged, and the user sees
         * no message on this path.
         */
        override fun onResponse(
            call: Call<ResponseBody?>,
            response: Response<ResponseBody?>
        ) {
            hideLoading(activity)
            if(response.isSuccessful){
                // string() consumes the OkHttp body, so it can be read only once.
                val responseBody = response.body()?.string()
                if (!responseBody.isNullOrEmpty()) {

                    try {
                        val jsonArray = JSONArray(responseBody)
                        if(jsonArray.length() > 0){
                            val jsonObject = jsonArray.getJSONObject(0)
                            val responseModel = MoshiSingleton.moshi.adapter(MemberOtpValidationResponse::class.java).fromJson(jsonObject.toString())
                            responseModel?.let {

                            }
                        } else {
                            ToastHelper.logTagged("responseError", "Error :")
                        }

                    } catch (e: Exception) {
                        ToastHelper.logTagged("responseError", "Error : " + e.message)
                    }

                } else {
                    ToastHelper.logTagged("responseError" , "Error : no data found")
                }
            } else {
                ToastHelper.logTagged("responseError","Error : " + response.message())
            }
        }

        override fun onFailure(
            call: Call<ResponseBody?>,
            t: Throwable
        ) {
            hideLoading(activity)
            ToastHelper.logTagged("responseError","Error : " + t.message)

        }

    }


    /**
     * Sends the mobile number as Code with the entered or received otp; a successful check stores
     * the login and chains into fetchMemberInfo, while failures end in a toast or a log entry.
     */
    private fun submitOtp(){
        showLoading(activity)
        val requestBody = mapOf(
            "Code" to mobileNumber,
            "otp" to otp,
            "appName" to "LantetorPay"
        )
        apiService.checkOtp(
            RequestEncryptor.buildEncryptedBody(requestBody)
        ).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                hideLoading(activity)
                if(response.isSuccessful){
                    val responseBody = response.body()?.string()
                    if (!responseBody.isNullOrEmpty()) {
                        // The raw text is searched before any JSON parsing, so the phrase anywhere
                        // in the body rejects the login with a toast.
                        if(!responseBody.contains("Invalid Credentials")){
                            try {
                                val jsonArray = JSONArray(responseBody)
                                if(jsonArray.length() > 0){
                                    val jsonObject = jsonArray.getJSONObject(0)
                                    val responseModel = MoshiSingleton.moshi.adapter(MemberLoginResponse::class.java).fromJson(jsonObject.toString())
                                    responseModel?.let {

                                        // Any messageType other than 1 shows the server message,
                                        // and return leaves onResponse from inside the inline let,
                                        // so nothing is stored.
                                        if(it.messageType != 1){
                                            ToastHelper.showAppToast("${it.message}")
                                            return
                                        }
                                        // The identity goes both to the PreferenceStore setters
                                        // and to PrefsManager under "token", "loginAs" and
                                        // "memberId", so both stores hold the same gAuth, login
                                        // type 1 and member id.
                                        setMemberId(context, "${it.memberId}")

                                        setAuthName(context, it.gAuth)

                                        // "1".toInt() yields 1, the same value written as the
                                        // string "1" to PrefsManager below.
                                        setLoginAs(context, "1".toInt())

                                        setMemberCode(context, it.memberCode)

                                        PrefsManager.putString("token", it.gAuth)
                                        PrefsManager.putString("loginAs", "1")
                                        PrefsManager.putString("memberId", "${it.memberId}")
                                        setMemberPhone(context, mobileNumber)

                                        // The overlay was already hidden at the start of
                                        // onResponse; member info is requested only after the
                                        // identity above is saved.
                                        fetchMemberInfo()

                                    }
                                } else {
                                    ToastHelper.showToast(mContext,"error : no data found")
                                }
                            } catch (e: Exception) {
                                ToastHelper.logTagged("parsingError", "error: " + e.message )
                                ToastHelper.showToast(mContext, "error : " + e.message)
                            }
                        } else {
                            ToastHelper.showToast(mContext, "Invalid Credentials")
                        }

                    } else {
                        ToastHelper.showToast(mContext,"error : no data found")
                    }
                } else {
                    // A non-2xx response is only logged; the user gets no toast here.
                    ToastHelper.logTagged("Failure", "Error : " + response.errorBody())
                }

            }

            override fun onFailure(
                call: Call<ResponseBody?>,
                t: Throwable
            ) {
                hideLoading(activity)
                ToastHelper.logTagged("Failure", "Error : " + t.message)

            }

        })
    }


    /**
     * Delegates the request to MemberLoginHelper.fetch; onSuccess decides the next screen from the
     * member flags, and onError either logs out or shows a blocking dialog.
     */
    private fun fetchMemberInfo() {
        MemberLoginHelper.fetch(
            activity,
            mContext,
            apiService,
            object : MemberLoginHelper.MemberInfoListener {

                override fun onSuccess(memberInfo: MemberInfoResponseModel) {

                    // Saved as a one-element JSON list through Gson before any flag is checked, so
                    // even inactive members have their info stored.
                    setMemberInfo(context, Gson().toJson(listOf(memberInfo)))

                    // This branch does not return, so after the toast it still reaches
                    // activity.finish() further down.
                    if (memberInfo.IsActive != 1) {
                        hideLoading(activity)
                        ToastHelper.showAppToast("Unauthorised Access...contact with admin !")
                    } else if (22 >= memberInfo.Application_Version_biz) {
                        if (memberInfo.MessageType == 1) {

                            setLoginStatus(mContext, true)

                            memberInfo.IsKycDone?.let { setKycDone(mContext, it) }
                            setSponsorCode(mContext, memberInfo.Sponsor_MemberCode)

                            setSponsorName(mContext, memberInfo.SponsorName)

                            // Any value other than the string "0", null included, stores true.
                            setMobiQrAppGenerated(context, (memberInfo.IsMobiteqqrgenerated != "0"))

                            setMemberName(mContext, memberInfo.MemberName)

                            setCscMerchantCode(mContext, memberInfo.CSC_MerchantCode)

                            memberInfo.IsUpiServiceActive?.let { setUpiServiceActive(context, it) }

                            // == on a nullable value is false for null, so a missing isKycDone
                            // falls through to the isKycLayer check.
                            if (memberInfo.IsKycDone == 1) {
                                openMainActivity()
                                return
                            } else {
                                // Either flag equal to 1 opens MainActivity, which finishes the
                                // activity itself, hence the returns.
                                if(memberInfo.IsKycLayer == 1){
                                    openMainActivity()
                                    return
                                } else {
                                    // Without a KYC flag the dashboard opens, and the fall-through
                                    // to activity.finish() closes this screen behind it.
                                    val intent = Intent(mContext, KycDashboardActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        } else {
                            hideLoading(activity)
                            ToastHelper.showAppToast("Member Info Not Found")
                            return
                        }

                    } else {
                        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back
                        // cannot return to the login flow.
                        val intent = Intent(
                            mContext,
                            UpdateAppActivity::class.java
                        ).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                    }
                    // Reached by the inactive, KYC dashboard and update branches; the MainActivity
                    // and "Member Info Not Found" branches return before it.
                    activity.finish()

                }

                override fun onError(errorMessage: String) {
                    ToastHelper.logTagged("MemberInfoFailure", errorMessage)
                    // Matches the error text exactly as spelled here; only that substring triggers
                    // logout and restart, and every other error shows the dialog.
                    if (errorMessage.contains("Authantication Failed")) {
                        SessionHandler.logoutAndRestart(requireContext())
                    } else {
                        showAlert(
                            1,
                            "Time to upgrade",
                            "Working on updates...please try after sometime !"
                        ) { result ->
                            if (result) {
                                // The dialog cannot be cancelled and its only button reports true,
                                // so dismissing it always closes the activity.
                                requireActivity().finish() // close current activity
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Finishing after the slide transition keeps this screen off the back stack once login
     * succeeds.
     */
    private fun openMainActivity() {
        val intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        activity.overridePendingTransition( R.anim.slide_in_bottom , R.anim.slide_out_top)
        activity.finish()
    }

    private fun showAlert(
        dialogType: Int,
        title: String,
        msg: String,
        onResult: (Boolean) -> Unit
    ) {
        // Only dialogType 1 builds a dialog; any other value shows nothing and onResult is never
        // called.
        when (dialogType) {
            1 -> {
                MaterialDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Understood", R.drawable.button_dialog_background) {
                            dialog, _ ->
                        onResult.invoke(true)
                        dialog.dismiss()

                    }.build().show()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement TitleChangeListener fails at attach time with a
        // RuntimeException, before any view is created.
        if (context is TitleChangeListener) {
            this.titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }

    }

    override fun onResume() {
        super.onResume()
        startSmsRetriever()
    }

    private var receiverRegistered = false

    /**
     * Each call unregisters the earlier receiver if one is flagged, registers a fresh one and
     * starts a new SmsRetriever session; any exception is only printed, leaving the field for
     * manual entry.
     */
    private fun startSmsRetriever() {
        try {
            if (receiverRegistered) {
                try { requireActivity().unregisterReceiver(smsReceiver) } catch (e: IllegalArgumentException) { e.printStackTrace() }
            }
            smsReceiver = SMSReceiver()
            smsReceiver.setListener(this)

            val filter = IntentFilter()
            filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)

            // Passing SmsRetriever.SEND_PERMISSION means the broadcast is delivered only from
            // senders holding that permission.
            requireActivity().registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null) // register here
            receiverRegistered = true

            val client = SmsRetriever.getClient(requireActivity())
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
            }
            task.addOnFailureListener {
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onOTPReceived(otp: String) {
        // Keeps the characters at indices 4 to 10, seven in all, then trims them; a message
        // shorter than 11 characters makes substring throw StringIndexOutOfBoundsException.
        this.otp = otp.substring(4, 11).trim()
        // Submission starts before the field is filled, so the request uses the value extracted
        // from the message rather than the input text.
        submitOtp()
        binding.otpInput.setText(this.otp)

        hideLoading(activity)
        if(smsReceiver != null){
            activity.unregisterReceiver(smsReceiver)
        }
    }

    /**
     * A retriever timeout is ignored; the user can still type the code and tap verify.
     */
    override fun onTimeout() {
    }

    /**
     * Errors from the receiver are shown to the user as an app toast.
     */
    override fun onError(error: String) {
        ToastHelper.showAppToast(error)
    }



    /**
     * The flag is cleared only when unregistering succeeds; onResume later registers a new
     * receiver.
     */
    override fun onStop() {
        super.onStop()
        if (receiverRegistered) {
            try {
                activity.unregisterReceiver(smsReceiver)
                receiverRegistered = false
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to the views of the destroyed layout; the timer is always set
        // in onViewCreated before this runs.
        countDownTimer.cancel()
        if (receiverRegistered) {
            try {
                activity.unregisterReceiver(smsReceiver)
                receiverRegistered = false
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }



}
