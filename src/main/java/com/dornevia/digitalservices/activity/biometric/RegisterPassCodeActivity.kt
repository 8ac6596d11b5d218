/*
 * Collects a four-character passcode entered twice and, when both checks pass, stores it with an
 * enabled flag of 1 through PreferenceStore before replacing this screen with StartupActivity. A
 * button click runs the length check, then the match check. Nothing is saved unless both pass.
 */
package com.dornevia.digitalservices.activity.biometric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.helpers.ToastHelper
import app.helper.PreferenceStore
import app.ui.binding.PinEntryBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.StartupActivity
import androidx.appcompat.app.AppCompatActivity

class RegisterPassCodeActivity : AppCompatActivity() {

    // ── View Binding ───────────────────────────────────────
    private val binding by lazy { PinEntryBinding.inflate(layoutInflater) }

    // ── Context ────────────────────────────────────────────
    private val appContext: Context get() = this
    private val activity: AppCompatActivity get() = this

    // ── Lifecycle ──────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first read of binding inflates the layout. setupViews runs after it so the
        // listeners attach to the views actually shown.
        setContentView(binding.root)
        setupViews()
    }

    // ── Setup ──────────────────────────────────────────────
    private fun setupViews() {
        binding.includedLayout.primaryText.text = getString(R.string.lbl_create_passcode)
        binding.includedLayout.leadingIcon.setOnClickListener { onBackClick(it) }
        binding.button.setOnClickListener { onSubmitClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onSubmitClick(view: View) = submitPasscode()

    private fun submitPasscode() {
        // pinViewTwo holds the new passcode and pinViewOne the confirmation. Only the new passcode
        // is length-checked, and the match check then rejects any confirmation that differs.
        val newPin  = binding.pinViewTwo.text.toString()
        val confirm = binding.pinViewOne.text.toString()

        // Length is counted in characters, so an entry such as "12" is rejected here and the match
        // check is never reached.
        if (newPin.length != 4) {
            ToastHelper.showAppToast(getString(R.string.msg_passcode_must_be_4_digits))
            return
        }
        if (newPin != confirm) {
            ToastHelper.showAppToast(getString(R.string.msg_passcode_do_not_match))
            return
        }
        savePasscode(newPin)
    }

    // ── Actions ────────────────────────────────────────────
    private fun savePasscode(passcode: String) {
        // The passcode is written before the enabled flag is set to 1.
        PreferenceStore.setPassCode(appContext, passcode)
        PreferenceStore.setIsPasscodeEnabled(appContext, 1)
        goToStartup()
    }

    private fun goToStartup() {
        startActivity(Intent(appContext, StartupActivity::class.java))
        // Finishing removes this screen, so going back from StartupActivity does not return to
        // passcode entry.
        finish()
    }
}
