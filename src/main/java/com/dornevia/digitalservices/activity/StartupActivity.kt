/*
 * Gates entry to the app with a four-digit passcode keypad, with a biometric prompt as an
 * alternative. onCreate reads the member's name, code and passcode settings. When the passcode
 * flag is 1, the stored passcode is kept for comparison; otherwise checkOnboarding skips the
 * keypad and moves on to the splash or intro slider screen. Digit buttons fill the PinView up to
 * four characters and verify automatically on the fourth, and a match or a successful biometric
 * check opens SplashScreenActivity and finishes this activity.
 */
package com.dornevia.digitalservices.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.ui.binding.PinKeypadBinding
import com.chaos.view.PinView
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.auth.PhoneAuthActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.intro_slider.IntroSliderActivity
import app.helper.PrefsManager
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import java.util.concurrent.Executor

class StartupActivity : AppCompatActivity() {
    private var savedPasscode: String = ""


    private lateinit var binding: PinKeypadBinding
    private lateinit var executor: Executor

    private lateinit var biometricPrompt: BiometricPrompt
    private fun startBiometricAuth() {
        // The main executor runs the callbacks on the UI thread, so they can show toasts and start
        // activities directly.
        executor = ContextCompat.getMainExecutor(this)
        val biometricCallBack: BiometricPrompt.AuthenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                // Errors, including cancelling through the negative button, only reach super,
                // which leaves the user on the keypad.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    Toast.makeText(
                        applicationContext, getString(R.string.biometric_success), Toast.LENGTH_SHORT
                    ).show()
                    openSplashScreen()
                }

            }

        biometricPrompt = BiometricPrompt(this@StartupActivity, executor, biometricCallBack)
        // The builder needs a negative button text when device credentials aren't allowed, so the
        // cancel string is set here.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_verification))
            .setNegativeButtonText(getString(R.string.biometric_verification_cancel))
            .setSubtitle(getString(R.string.biometric_verification_subtitle))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }


    private fun checkOnboarding() {
        // Logged-in users go to the splash screen and everyone else to the intro slider; both
        // paths finish this activity so back doesn't return to the keypad.
        if (PreferenceStore.isLoginStatus(this)) {
            openSplashScreen()
        } else {
            val intent = Intent(this, IntroSliderActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    private fun openSplashScreen() {
        val intent = Intent(this, SplashScreenActivity::class.java)
        startActivity(intent)
        finish()
    }
    private fun bindPasscodeButtons() {
        val pinView: PinView = binding.pinView  // Reference to PinView

        val buttonIds = listOf(
            R.id.key_button_0, R.id.key_button_1, R.id.key_button_2, R.id.key_button_3,
            R.id.key_button_4, R.id.key_button_5, R.id.key_button_6, R.id.key_button_7,
            R.id.key_button_8, R.id.key_button_9
        )

        buttonIds.forEach { id ->
            findViewById<Button>(id).setOnClickListener { view ->
                val text = pinView.text
                // Input stops at four characters, and the tap that adds the fourth triggers
                // verifyPasscode; e.g. tapping 1, 2, 3, 4 checks "1234" at once.
                if (text == null || text.length < 4) {
                    pinView.append((view as Button).text)
                    if (pinView.text?.length == 4) verifyPasscode()
                }
            }
        }

        binding.backspaceButton.setOnClickListener {
            val text = pinView.text
            if (!text.isNullOrEmpty()) {
                // Replaces the text with a copy missing its last character, e.g. "123" becomes
                // "12"; an empty field is left alone.
                pinView.text = Editable.Factory.getInstance().newEditable(
                    text.dropLast(1)
                )
            }
        }

        binding.actionRow.setOnClickListener {
            startBiometricAuth()
        }
        binding.submitButton.setOnClickListener { verifyPasscode() }
    }

    private fun verifyPasscode() {
        val enteredPin = binding.pinView.text.toString()

        // A match shows its own toast and returns early, so the shared toast at the bottom appears
        // only for the length and mismatch messages.
        val msg = when {
            enteredPin.length != 4 -> getString(R.string.passcode_length)
            enteredPin == savedPasscode -> {
                Toast.makeText(this, getString(R.string.member_login_success), Toast.LENGTH_SHORT).show()
                openSplashScreen()
                return
            }
            else -> getString(R.string.passcode_not_matched)
        }

        ToastHelper.showAppToast(msg)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PinKeypadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Initialised before the PreferenceStore reads below.
        PrefsManager.init(this)

        bindPasscodeButtons()

        binding.includedToolbar.primaryText.text= getString(R.string.passcode_title)
        binding.includedToolbar.leadingIcon.setOnClickListener {
            finish()
        }
        binding.label4.text = PreferenceStore.getMemberName(this)
        binding.label3.text = PreferenceStore.getMemberCode(this)
        // The flag is compared with 1, so any other stored value counts as disabled.
        if(PreferenceStore.getIsPasscodeEnabled(this)==1) {
            savedPasscode = PreferenceStore.getPassCode(this)
        }
        else{
            checkOnboarding()
        }
        // actionButton and submitButton both run verifyPasscode; titleLabel opens
        // PhoneAuthActivity without finishing this screen.
        binding.actionButton.setOnClickListener{
            verifyPasscode()}
        binding.titleLabel.setOnClickListener{
            startActivity(Intent(this, PhoneAuthActivity::class.java))
        }
    }
}
