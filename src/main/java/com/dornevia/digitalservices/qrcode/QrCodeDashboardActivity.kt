/*
 * Hosts the referral QR screen. onCreate inflates the view binding, sends toolbar back-button taps
 * to the back dispatcher and places a StaticSharingQrCodeFragment in the fragment container. As a
 * TitleChangeListener it lets attached fragments set the toolbar title text.
 */
package com.dornevia.digitalservices.qrcode

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.qrcode.fragments.StaticSharingQrCodeFragment
import app.ui.binding.ActivityQrCodeDashboardBinding
import listener.TitleChangeListener

class QrCodeDashboardActivity : AppCompatActivity() , TitleChangeListener {
    lateinit var binding: ActivityQrCodeDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.backButton.setOnClickListener { handleBackPressed(it) }

        showSharingFragment()
    }

    private fun showSharingFragment() {
        val fragment : Fragment = StaticSharingQrCodeFragment()
        // replace removes whatever fragment currently sits in fragmentContainer before adding the
        // new one, so the container holds a single fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }


    private fun handleBackPressed(view: View) {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // finish.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.toolbar.title.text = title
    }
}
