/*
 * Hosts the KYC screen. It inflates its view binding, pads the main content for edge-to-edge
 * display, configures the shared header (title, back, logout) and places StepOneFourFragment in
 * mainFrameView. Logout wipes all stored preferences and starts SplashScreenActivity. It then
 * finishes this activity, so going back does not return to it.
 */
package com.dornevia.digitalservices.activity.digitalkyc


import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import databinding.ActivityKycDashboardBinding
import app.helper.PreferenceStore

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity

class KycDashboardActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityKycDashboardBinding
    val context: Context by lazy { this }
    private val activity by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Step 1: Recommended Edge-to-Edge
        enableEdgeToEdge()

        // Step 2: Pad the main content by the system bar insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.screenMainContent)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Apply padding to the main content to avoid overlap
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
        binding.header.titleText.text = "Personal Details"
        binding.header.backButton.setOnClickListener {
            // return to previous screen
            onBackPressedDispatcher.onBackPressed()
        }
        binding.header.logoutButton.setOnClickListener {
            // Stored values are cleared before the splash screen starts.
            PreferenceStore.clearAll(context)
            val i = Intent(context, SplashScreenActivity::class.java)
            startActivity(i)
            finish()
        }
        binding.header.logoutButton.visibility = View.VISIBLE
        // Runs on every onCreate, including recreation; replace() swaps whatever fragment occupies
        // mainFrameView instead of stacking another.
        showStepOneFragment()
    }

    private fun showStepOneFragment() {
        // The extra header action is hidden while step one is shown.
        binding.header.extraAction.visibility = View.GONE
        val f = StepOneFourFragment()
        // Not added to the back stack, so a back press does not pop this fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainFrameView, f)
            .commit()
    }
}
