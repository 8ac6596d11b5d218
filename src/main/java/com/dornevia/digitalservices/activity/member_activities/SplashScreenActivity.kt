/*
 * Shows the splash screen, optionally requires a fingerprint check, then waits one second and
 * decides which screen to open from stored login state. onCreate starts the animation and either
 * shows the biometric prompt or calls scheduleSplash directly; a successful prompt also ends in
 * scheduleSplash, which calls checkLoginAndRoute. For a logged-in member, checkLoginAndRoute
 * fetches member info, writes its fields into PreferenceStore and opens MainActivity, the KYC
 * dashboard or the update screen; employee logins open EmployeeDashboardActivity and anyone else
 * goes through routeToHome. Dialogs report inactive accounts and fetch failures and finish the
 * activity once dismissed, while every onResume checks for root and tears the session down if it
 * finds it.
 */
package com.dornevia.digitalservices.activity.member_activities

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UpdateAppActivity
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycDashboardActivity
import com.dornevia.digitalservices.employee.EmployeeDashboardActivity
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import databinding.SplashScreenBinding
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface as DialogHandle
import helpers.RootDetector
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import java.util.concurrent.Executor
import member.MemberLoginHelper
import app.network.ApiClient
import app.network.MemberApiService
import screen.ScreenHelper
import app.helper.LoadingOverlay
import app.helper.NoInternetDialog
import app.helper.PreferenceStore
import app.helper.PrefsManager

class SplashScreenActivity : AppCompatActivity() {

    lateinit var binding: SplashScreenBinding
    lateinit var context: Context
    lateinit var activity: Activity

    /**
     * Executor, biometricPrompt and promptInfo are assigned only in setupBiometricLogin, so
     * reading them when biometrics are off throws UninitializedPropertyAccessException.
     */
    lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Passed to MemberLoginHelper.fetchMemberInfo for the logged-in member request.
     */
    private val appSettings: MemberApiService = ApiClient.memberService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this
        PrefsManager.init(context)  // Initialize PrefsManager.

        // Show "No Internet" dialog if needed
        NoInternetDialog.showNoInternetDialog(activity, this.lifecycle)

        // Start splash animation
        val myanim = AnimationUtils.loadAnimation(applicationContext, R.anim.splashanimation)
        binding.splashLogo.startAnimation(myanim)
        // Only the stored value 1 turns on the fingerprint gate; any other value, such as 0,
        // routes without authentication.
        val isBioMetric = PreferenceStore.getIsBioMetricEnabled(context)
        if (isBioMetric == 1) {
            setupBiometricLogin()
        } else {
            scheduleSplash()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after the user returns from the biometric prompt or
        // another app, not just at first launch.
        if (RootDetector.isDeviceRooted()) {
            handleRootedDevice()
        }
        RootDetector.startMonitoring(this)  // Start monitoring for root access

    }


    /**
     * Handles rooted device behavior.
     */
    private fun handleRootedDevice() {
        // The order matters: the session is logged out before the activity finishes and the
        // process is killed, so no screen keeps running with the old login.
        Log.e("Security", "Rooted device detected! Logging out and closing the app.")
        SessionHandler.logoutAndRestart(context)
        finish()  // Finish the activity
        android.os.Process.killProcess(android.os.Process.myPid())  // Kill the process to enforce security
    }

    /**
     * Set up biometric login functionality.
     */
    private fun setupBiometricLogin() {
        executor = ContextCompat.getMainExecutor(this)
        // Callbacks arrive on the main thread through the main executor, so they may start
        // activities and show dialogs directly.
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {

            // BiometricPrompt also reports a press of the "Cancel" negative button or too many
            // attempts here, so any of these ends in the dialog whose OK button finishes the
            // activity.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                showAuthRequiredMessage("Authentication Require..!")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                scheduleSplash() // Proceed after successful biometric authentication
            }

            // A single unrecognised finger lands here; the prompt stays open for another try, so
            // nothing is done.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }
        })

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Login using Fingerprint")
            .setSubtitle("Place your finger on the fingerprint scanner to login")
            .setNegativeButtonText("Cancel")
            .build()

        // Launch the biometric prompt
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Schedule the main screen after the splash delay.
     */
    fun scheduleSplash() {
        // Waits 1000 ms, so the animation plays before any routing happens.
        Handler().postDelayed({
            // The activity may already be closing, for example after the root check or the auth
            // dialog's OK, and routing then would start screens from a dead activity.
            if (isFinishing || isDestroyed) return@postDelayed
            checkLoginAndRoute()
            // Runs after checkLoginAndRoute, which may already have called finish or only started
            // the asynchronous member fetch.
            ScreenHelper.apply(this)
        }, 1000)
    }

    /**
     * Routes to the appropriate screen based on the login status.
     */
    private fun checkLoginAndRoute() {
        val isLoginStatus = PreferenceStore.isLoginStatus(context)
        val loginAs = PreferenceStore.getLoginAs(context)

        // loginAs 2 always takes the else branch; loginAs 3 takes it only when not logged in, so a
        // logged-in 3 is fetched as a member.
        if (isLoginStatus && loginAs != 2) {
            MemberLoginHelper
                .fetchMemberInfo(activity, context, appSettings, object : MemberLoginHelper.MemberInfoListener {
                    override fun onSuccess(memberInfo: MemberInfoResponseModel) {
                        // Stored as a one-element JSON list, not as a bare object.
                        PreferenceStore.setMemberInfo(context, Gson().toJson(listOf(memberInfo)))

                        // Check if the user is active
                        if (memberInfo.IsActive == 1) {
                            // Only proceed when this app version is still supported
                            if (22 >= memberInfo.Application_Version_biz) {
                                // A response that is active and passes the version check still
                                // needs MessageType 1 before any session field is written. For
                                // example, Application_Version_biz 23 fails the check against 22
                                // and opens UpdateAppActivity.
                                if (memberInfo.MessageType == 1) {
                                    PreferenceStore.setLoginStatus(context, true)
                                    // Nullable fields are written only when present, so a null in
                                    // the response leaves the previously stored value in place.
                                    memberInfo.IsKycDone?.let { PreferenceStore.setKycDone(context, it) }
                                    PreferenceStore.setSponsorCode(context, memberInfo.Sponsor_MemberCode)
                                    PreferenceStore.setDoj(context, memberInfo.DOJ)
                                    PreferenceStore.setSponsorName(context, memberInfo.SponsorName)
                                    // Any value other than the string "0" is saved as true.
                                    PreferenceStore.setMobiQrAppGenerated(context, memberInfo.IsMobiteqqrgenerated != "0")
                                    PreferenceStore.setMemberName(context, memberInfo.MemberName)
                                    PreferenceStore.setCscMerchantCode(context, memberInfo.CSC_MerchantCode)
                                    memberInfo.IsCSCProgramActive?.let { PreferenceStore.setIsCscProgramActive(context, it) }
                                    memberInfo.IsUpiServiceActive?.let { PreferenceStore.setUpiServiceActive(context, it) }
                                    memberInfo.IsDMTActive?.let { PreferenceStore.setIsDmtActive(context, it) }
                                    memberInfo.DMT_CID?.let { PreferenceStore.setDmtCid(context, it) }

                                    // Route based on KYC completion status
                                    if (memberInfo.IsKycDone == 1) {
                                        // A member opens MainActivity when either IsKycDone or
                                        // IsKycLayer is 1; all other combinations open
                                        // KycDashboardActivity.
                                        startMainActivity()
                                    } else if (memberInfo.IsKycLayer == 1) {
                                        startMainActivity()
                                    } else {
                                        startActivity(Intent(context, KycDashboardActivity::class.java))
                                        activity.finish()
                                    }
                                } else {
                                    // Not a valid member
                                    LoadingOverlay.hideLoading(activity)
                                    // No navigation happens here, so the splash screen stays open
                                    // after the toast.
                                    toastMessage("Member Info Not Found")
                                }
                            } else {
                                // Outdated version: ask for an update
                                val intent = Intent(context, UpdateAppActivity::class.java)
                                // Clearing the task removes this splash from the back stack, so
                                // Back cannot return past the update screen.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            // Inactive user handling
                            LoadingOverlay.hideLoading(activity)
                            // The dialog can only be closed with its button, which always reports
                            // true, so the activity finishes once the message is acknowledged.
                            showAlertDialog(1, "Info", "Unauthorised Access...contact with admin !") { acceptedClicked ->
                                if (acceptedClicked) {
                                    activity.finish()
                                }
                            }
                        }
                    }


                    override fun onFailure(errorMessage: String) {
                        ToastHelper.logTagged("MemberInfoFailure", errorMessage)
                        // Matches on a substring of the error text; any other message, including
                        // network errors, gets the upgrade dialog instead of a logout.
                        if (errorMessage.contains("Authantication Failed")) {
                            SessionHandler.logoutAndRestart(context)
                        } else {
                            showAlertDialog(1, "Time to upgrade", "Working on updates...please try after sometime !") { acceptedClicked ->
                                if (acceptedClicked) {
                                   activity.finish()
                                }
                            }
                        }
                    }
                })
        } else {
            // Handle users who are not logged in or are employee-based
            val intent: Intent = when (loginAs) {
                // Employee logins skip the member fetch and open the dashboard whether or not the
                // login flag is set.
                2 -> Intent(context, EmployeeDashboardActivity::class.java)
                3 -> Intent(context, EmployeeDashboardActivity::class.java)
                else -> {
                    // Default to Main or PhoneAuth activity
                    return routeToHome()
                }
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Route to the appropriate home screen or login screen.
     */
    private fun routeToHome() {
        // Reached from checkLoginAndRoute only when the stored login flag was false, so with
        // unchanged preferences this opens PhoneAuthActivity.
        val intent = if (PreferenceStore.isLoginStatus(context)) {
            Intent(context, MainActivity::class.java)
        } else {
            Intent(context, PhoneAuthActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Starts the main activity.
     */
    private fun startMainActivity() {
        startActivity(Intent(context, MainActivity::class.java))
        finish()
    }

    /**
     * Display alert dialog based on the tag provided.
     */

    private fun showAlertDialog(tag: Int, title: String, message: String, callback: (Boolean) -> Unit) {
        // Only tag 1 shows a dialog; any other tag shows nothing and the callback is never
        // invoked.
        if (!isFinishing && tag == 1) {
            val builder: AbstractDialog = MaterialDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_info)
                .setPositiveButton("Understood", R.drawable.ic_thumb_up_cion) { dialogInterface: DialogHandle, i: Int ->
                    invokeCallbackOnClick(callback, dialogInterface, i)
                }
                .build()
            builder.show()
        }
    }

    private fun invokeCallbackOnClick(
        callback: (Boolean) -> Unit,
        dialogInterface: DialogHandle,
        i: Int
    ) {
        // The callback runs before the dismiss, so callers that finish the activity do so while
        // the dialog is still attached.
        callback.invoke(true)
        dialogInterface.dismiss()
    }

    /**
     * Show authentication-required message.
     */
    private fun showAuthRequiredMessage(message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.app_name)
            .setMessage(message)
            .setPositiveButton("OK") { _, _ -> finish() }
            .setCancelable(false)

        val dialog = builder.create()
        // The buttons exist only once the dialog is shown, so the text colours are set in the show
        // listener rather than on the builder.
        dialog.setOnShowListener { _ ->
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(resources.getColor(R.color.purple_700))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(R.color.black))
        }
        dialog.show()
    }

    /**
     * Toast helper function.
     */
    private fun toastMessage(msg: String) {
        // Uses a short duration; the message outlives the activity if it finishes soon after.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
