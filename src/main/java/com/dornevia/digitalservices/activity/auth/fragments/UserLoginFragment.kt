/*
 * Runs the member sign-in screen: it checks the two input fields, sends the code and password as
 * an encrypted JSON body, and on a matching member saves the session and routes the user onward. A
 * login goes validateInput, then performLogin, then the server callback, then
 * MemberLoginHelper.fetchMemberInfo, whose listener picks between an alert, the update screen, the
 * KYC dashboard and MainActivity. The view, context and activity fields are lateinit and only set
 * in onCreateView and onViewCreated, so the click handlers and callbacks rely on that order. When
 * the view is created it also reads the install referrer once and stores it in preferences.
 */
package com.dornevia.digitalservices.activity.auth.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import databinding.LoginFormBinding

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UpdateAppActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycDashboardActivity
import com.dornevia.digitalservices.moshi.LoginSuccessResponse
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel

import app.network.ApiClient

import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper

import member.MemberLoginHelper

import dev.shreyaspatil.MaterialDialog.MaterialDialog

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.helper.LoadingOverlay
import app.helper.NoInternetDialog
import app.helper.PrefsManager
import app.helper.PreferenceStore

import listener.TitleChangeListener

/**
 * Fragment hosted by an activity that must implement TitleChangeListener and contain a main_layout
 * container used for registration screens.
 */
class UserLoginFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginFormBinding
    lateinit var mContext: Context
    /**
     * Inside this class, activity means this field, set in onViewCreated, and not the Fragment
     * accessor.
     */
    lateinit var activity: Activity
    /**
     * Both credential fields are refreshed on every login tap; the password is read again inside
     * the response callback to be saved.
     */
    lateinit var st_pwd_userId: String
    lateinit var st_pwd_password: String
    lateinit var tvReferral: TextView
    private lateinit var referrerClient: InstallReferrerClient
    /**
     * Set in onAttach, which throws for any other host, so it is non-null by the time onCreateView
     * runs.
     */
    private var titleListener: TitleChangeListener? = null
    /**
     * The same service object is passed to MemberLoginHelper so both requests go through one
     * client.
     */
    private val apiService = ApiClient.memberService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginFormBinding.inflate(inflater, container, false)
        // onAttach runs before onCreateView, so the host's title is changed each time the view is
        // inflated.
        titleListener?.changeTitle("Member Login")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Work is skipped if the fragment is no longer attached, so every lateinit field below
        // stays unset in that case.
        if (isAdded) {
            mContext = requireContext()
            activity = requireActivity()
            // Only the login button starts a request; the three text taps below open the same
            // registration fragment with a different mode string.
            binding.loginButton.setOnClickListener { validateInput() }
            binding.subtitleText.setOnClickListener {
                openRegistration(
                    "OTP"
                )
            }
            binding.signUpButton.setOnClickListener {
                openRegistration(
                    "REGISTER"
                )
            }
            binding.titleText.setOnClickListener {
                openRegistration(
                    "FORGOT"
                )
            }
            // Despite the checkbox name, it controls password visibility: checked shows plain
            // text, unchecked masks the characters again.
            binding.rememberCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isChecked) {
                    binding.passwordInput.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.passwordInput.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }

            tvReferral = view.findViewById(R.id.referralText)
            // The referral text is always hidden here; the referrer below is only stored, not
            // shown.
            tvReferral.visibility = View.GONE

            // The connection is asynchronous; the result arrives in
            // onInstallReferrerSetupFinished, and each handled response code ends the connection
            // itself.
            referrerClient = InstallReferrerClient.newBuilder(mContext).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            try {
                                val response = referrerClient.installReferrer
                                val referrerUrl = response.installReferrer.toString()
                                // A referrer containing utm_source is stored as an empty string,
                                // so only referrers without it keep their text.
                                val modifiedReferrer = if (referrerUrl.contains("utm_source")) {
                                    "" // Clear referrer if it contains "utm_source"
                                } else {
                                    referrerUrl // Keep original referrerUrl
                                }
                                PreferenceStore.setReferralBy(mContext, modifiedReferrer)
                                Log.d("TAG0", response.installReferrer)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            referrerClient.endConnection()
                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            Log.d("TAG2", "InstallReferrer not supported")
                            referrerClient.endConnection()
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            Log.d("TAG3", "Unable to connect to the service")
                            referrerClient.endConnection()
                        }
                    }
                }

                // No reconnect is attempted; the referrer is simply not stored for this view.
                override fun onInstallReferrerServiceDisconnected() {
                }
            })

            // show internet state
            NoInternetDialog.showNoInternetDialog(activity, lifecycle)
        }
    }

    /**
     * Inputs are trimmed first, so a field holding only spaces counts as empty.
     */
    private fun validateInput() {
        st_pwd_userId = binding.emailInput.text.toString().trim()
        st_pwd_password = binding.passwordInput.text.toString().trim()

        // Only the first failing field is flagged; for example, empty user id with empty password
        // marks just the user id, and the password is checked on the next tap.
        when {
            st_pwd_userId.isEmpty() -> {
                binding.emailInput.error = "Required"
                binding.emailInput.requestFocus()
            }
            st_pwd_password.isEmpty() -> {
                binding.emailInput.error = null
                binding.passwordInput.error = "Required"
                binding.passwordInput.requestFocus()
            }
            else -> {
                binding.emailInput.error = null
                binding.passwordInput.error = null
                performLogin(st_pwd_userId, st_pwd_password)
            }
        }
    }

    /**
     * Shows the overlay before any request; every exit path below, success, failure or encryption
     * failure, hides it again.
     */
    private fun performLogin(code: String, pass: String) {
        LoadingOverlay.showLoading(activity)

        // The plain body carries the member code, password and a fixed app name, and is encrypted
        // as one JSON string.
        val requestData = JSONObject().apply {
            put("Code", code)
            put("Password", pass)
            put("appName", "LantetorPay")
            Log.d("Code", code)
            Log.d("appName", "LantetorPay")
        }

        val plainJson = requestData.toString()

        // Encrypt the data
        val encryptData = RequestEncryptor.encrypt(plainJson)

        // Log encrypted data
        ToastHelper.logTagged("encryptData", encryptData.toString())

        // A null result from the encryptor stops the login with only a log entry; nothing is shown
        // to the user.
        if (encryptData != null) {
            // Create the final payload
            val finalPayload = JSONObject().apply {
                // The server receives only the encrypted text wrapped under the Data key.
                put("Data", encryptData)
            }

            val requestBody = finalPayload.toString().toRequestBody("application/json".toMediaTypeOrNull())

            apiService.checkPassword(requestBody).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // The overlay is hidden before the body is examined; a non-successful HTTP
                    // status ends here with no message.
                    LoadingOverlay.hideLoading(activity)
                    if (response.isSuccessful) {
                        try {
                            val responseString = response.body()?.string()
                            if (!responseString.isNullOrEmpty()) {
                                // The body must be a JSON array; only its first element is read,
                                // and an empty array leaves the screen unchanged.
                                val jsonArray = JSONArray(responseString)
                                if (jsonArray.length() > 0) {
                                    val jsonObject = jsonArray.getJSONObject(0)

                                    // A ress key carries a refusal message from the server and is
                                    // shown in a top snackbar instead of logging in.
                                    if (jsonObject.has("ress")) {
                                         showSnackbar(jsonObject.getString("ress"))
                                    } else {

                                        val gson = Gson()
                                        val loginData = gson.fromJson(jsonObject.toString(), LoginSuccessResponse::class.java)

                                        // A MemberId of 0 is treated as no member and nothing is
                                        // stored or shown.
                                        if (loginData.MemberId != 0) {
                                            // Session values go into both PreferenceStore and
                                            // PrefsManager; the token and member id are written to
                                            // each, and login type is fixed at 1.
                                            PreferenceStore.setLoginStatus(mContext, true)
                                            PreferenceStore.setMemberId(mContext, loginData.MemberId.toString())
                                            PreferenceStore.setMemberCode(mContext, loginData.MemberCode)
                                            PreferenceStore.setAuthToken(mContext, loginData.G_Auth)
                                            PrefsManager.putString("token", loginData.G_Auth)
                                            PrefsManager.putString("loginAs", "1")
                                            PrefsManager.putString("memberId", loginData.MemberId.toString())
                                            PreferenceStore.setLoginAs(mContext, "1".toInt())
                                            PreferenceStore.setPassword(mContext, st_pwd_password)
                                            PreferenceStore.setBranchId(mContext, "0")
                                            // The entered code is saved as the member phone.
                                            PreferenceStore.setMemberPhone(mContext, code)
                                            // member info response
                                            MemberLoginHelper.fetchMemberInfo(
                                                activity,
                                                mContext,
                                                apiService,
                                                object : MemberLoginHelper.MemberInfoListener {
                                                    // Any error mentioning the authentication failure
                                                    // text logs out and restarts; every other error
                                                    // shows the upgrade alert.
                                                    override fun onFailure(errorMessage: String) {
                                                        ToastHelper.logTagged("MemberInfoFailure", errorMessage)
                                                        if (errorMessage.contains("Authantication Failed")) {
                                                            val context = requireContext()
                                                            SessionHandler.logoutAndRestart(context)
                                                        } else {
                                                            // The dialog cannot be cancelled, so its button is
                                                            // the only way out, and it always reports true,
                                                            // finishing the host.
                                                            showAlert(1, "Time to upgrade", "Working on updates...please try after sometime !") { confirmed ->
                                                                if (confirmed) {
                                                                    requireActivity().finish()
                                                                }
                                                            }
                                                        }
                                                    }

                                                    override fun onSuccess(data: MemberInfoResponseModel) {
                                                        // The member info is saved as a JSON array holding
                                                        // this one record.
                                                        PreferenceStore.setMemberInfo(context, Gson().toJson(listOf(data)))
                                                        // Anything but an IsActive of exactly 1, null
                                                        // included, blocks the login behind an alert that
                                                        // closes the host.
                                                        if (data.IsActive == null || data.IsActive != 1) {
                                                            LoadingOverlay.hideLoading(activity)
                                                            showAlert(
                                                                1,
                                                                "Info",
                                                                "Unauthorised Access...contact with admin !"
                                                            ) { confirmed ->
                                                                if (confirmed) {
                                                                    activity.finish()
                                                                }
                                                            }
                                                        } else {
                                                            // Application_Version is parsed as an integer and
                                                            // compared with 22: for example "21" or "22"
                                                            // continues, "23" opens UpdateAppActivity;
                                                            // non-numeric text makes toInt throw
                                                            // NumberFormatException.
                                                            if (22 >= data.Application_Version.toInt()) {
                                                                // Only a MessageType of 1 stores the profile and
                                                                // navigates; any other value hides the overlay and
                                                                // shows a toast.
                                                                if (data.MessageType != null && data.MessageType == 1) {
                                                                    PreferenceStore.setLoginStatus(
                                                                        context, true
                                                                    )
                                                                    // Nullable flags are saved only when present, so a
                                                                    // missing value keeps whatever was stored before.
                                                                    data.IsKycDone?.let {
                                                                        PreferenceStore.setKycDone(
                                                                            context,
                                                                            it.toInt()
                                                                        )
                                                                    }
                                                                    PreferenceStore.setSponsorCode(
                                                                        context, data.Sponsor_MemberCode
                                                                    )
                                                                    PreferenceStore.setSponsorName(
                                                                        context, data.SponsorName
                                                                    )
                                                                    // Any value other than the string "0" is stored as
                                                                    // true.
                                                                    PreferenceStore.setMobiQrAppGenerated(
                                                                        context, data.IsMobiteqqrgenerated != "0"
                                                                    )
                                                                    PreferenceStore.setMemberName(context, data.MemberName)
                                                                    // put cscMerchantCode
                                                                    PreferenceStore.setCscMerchantCode(context, data.CSC_MerchantCode)
                                                                    data.IsUpiServiceActive?.let {
                                                                        PreferenceStore.setUpiServiceActive(context, it.toInt())
                                                                    }
                                                                    data.IsDMTActive?.let { PreferenceStore.setIsDmtActive(context, it) }
                                                                    data.DMT_CID?.let { PreferenceStore.setDmtCid(context, it) }

                                                                    // Members with either KYC done or the KYC layer flag
                                                                    // set to 1 go to MainActivity; all others go to the
                                                                    // KYC dashboard.
                                                                    if (data.IsKycDone != null && data.IsKycDone == 1) {
                                                                        startMainActivity()
                                                                    } else if (data.IsKycLayer != null && data.IsKycLayer == 1) {
                                                                        startMainActivity()
                                                                    } else {
                                                                        startActivity(
                                                                            Intent(
                                                                                context,
                                                                                KycDashboardActivity::class.java
                                                                            )
                                                                        )
                                                                        // The host is finished on each route so Back does
                                                                        // not return to the login screen.
                                                                        activity.finish()
                                                                    }
                                                                } else {
                                                                    LoadingOverlay.hideLoading(
                                                                        activity
                                                                    )
                                                                    ToastHelper.showAppToast("Member Info Not Found")
                                                                }
                                                            } else {
                                                                val intent = Intent(
                                                                    context,
                                                                    UpdateAppActivity::class.java
                                                                )
                                                                // The update screen starts in a cleared task so no
                                                                // earlier activity stays behind it.
                                                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                                startActivity(intent)
                                                                activity.finish()
                                                            }
                                                        }
                                                    }
                                                })

                                            // Runs as soon as fetchMemberInfo returns; the
                                            // listener methods hide the overlay again on their own
                                            // paths.
                                            LoadingOverlay.hideLoading(activity)
                                        }
                                    }
                                }
                            } else {
                                // A successful status with an empty body gets the generic error
                                // toast.
                                ToastHelper.showAppToast("something went wrong...try after some time")
                            }
                        } catch (e: Exception) {
                            // Catches bad JSON, Gson mapping errors and any other exception thrown
                            // while handling the body, and falls back to the generic toast.
                            e.printStackTrace()
                            Log.d("JSONParsingError", "Error parsing JSON: ${e.message}")
                            ToastHelper.showAppToast("something went wrong...try after some time")
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A transport failure only hides the overlay and logs the cause; the user sees
                    // no message.
                    LoadingOverlay.hideLoading(activity)
                    Log.d("memberRegStep14Failure", "Network error: ${t.message}")
                }
            })
        } else {
            LoadingOverlay.hideLoading(activity)
            ToastHelper.logTagged("EncryptedData", "Encryption failed.")
        }
    }

    private fun openRegistration(screenTitle: String) {
        // A new fragment has no arguments yet, so a fresh Bundle is created and the mode goes
        // under the title key.
        val fragment = UserRegistrationFragment().apply {
            val bundle = this.arguments ?: Bundle()
            bundle.putString("title", screenTitle)
            arguments = bundle
        }

        // The login screen is replaced but kept on the back stack, so Back returns to it.
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.main_layout, fragment).addToBackStack(null).commit()
    }

    private fun startMainActivity() {
        startActivity(Intent(context, MainActivity::class.java))
        // Finishing the host removes the login screen from the task once MainActivity starts.
        activity.finish()
    }

    /**
     * Only code 1 builds a dialog; any other code shows nothing and never invokes the callback.
     */
    private fun showAlert(code: Int, title: String, message: String, callback: (Boolean) -> Unit) {
        when (code) {
            1 -> {
                val appDialog = MaterialDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_login_anim)
                    .setPositiveButton("Understood", R.drawable.dialog_positive_icon) { appDialog, _ ->
                        callback.invoke(true)
                        appDialog.dismiss()
                    }
                    .build()
                appDialog.show()
            }
        }
    }

    private fun showSnackbar(msg: String) {
        // A refusal that comes after the user left the screen has no activity to show it in.
        if (!isAdded) return
        // Ensure the snackbar is attached to the activity content area
        val rootView: View = requireActivity().findViewById(android.R.id.content)

        // The OK action has an empty body; tapping it only dismisses the snackbar.
        val snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))

        // Get Snackbar view
        val snackbarView: View = snackbar.view
        // The snackbar view's layout params are cast to FrameLayout params so that gravity can be
        // set on them.
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams

        // Force Snackbar to appear at the top
        params.gravity = Gravity.TOP
        snackbarView.layoutParams = params

        // Show Snackbar
        snackbar.show()
    }

    override fun onDestroyView() {
        // The check is needed because the client is lateinit and is never built when onViewCreated
        // skipped its work.
        if (::referrerClient.isInitialized) {
            referrerClient.endConnection()
        }
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws RuntimeException for a host that does not implement TitleChangeListener, so the
        // fragment can only be attached to such an activity.
        if (context is TitleChangeListener) {
            this.titleListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement title change")
        }
    }

}
