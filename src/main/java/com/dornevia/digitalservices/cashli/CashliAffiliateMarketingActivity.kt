/*
 * Hosts the affiliate dashboard fragment in an edge-to-edge screen, and that fragment sets the
 * toolbar title. onCreate inflates the binding and pads the root view by the system-bar insets. It
 * then wires the toolbar back button to the back-press dispatcher and places a new dashboard in
 * the fragment container. The fragment calls back through TitleChangeListener to change the title
 * text.
 */
package com.dornevia.digitalservices.cashli

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FragmentHostBinding4
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.cashli.fragments.CashliAffiliateMarketingDashboard
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import listener.TitleChangeListener

class CashliAffiliateMarketingActivity : AppCompatActivity(), TitleChangeListener {

    lateinit var appContext: Context

    lateinit var activity: Activity

    lateinit var binding: FragmentHostBinding4


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        binding = FragmentHostBinding4.inflate(
                layoutInflater
        )
        setContentView(binding.root)

        // Edge-to-edge drawing lets content run under the status and navigation bars. So the view
        // with id main is padded by their insets each time insets are dispatched to it.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.main)
        ) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(v, insets)
        }

        appContext = this
        activity = this

        binding.detailsPanel.backButton.setOnClickListener { view: View ->
            onBackButtonClicked(view)
        }

        // This runs on every onCreate call, so the container is filled with a fresh dashboard each
        // time the activity is created.
        showDashboardFragment()
    }

    private fun showDashboardFragment() {
        val fragment = CashliAffiliateMarketingDashboard()

        // replace swaps out whatever fragment already sits in fragmentContainer, so the container
        // holds this dashboard alone.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .commit()
    }

    private fun applyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
        )
        // The insets are returned unconsumed, so child views can still read them.
        return insets
    }

    private fun onBackButtonClicked(
        view: View
    ) {
        // Routing the toolbar button through the dispatcher makes it act like the system back
        // gesture, including any registered back callbacks.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onTitleChanged(
        title: String,
        isVisible: Boolean
    ) {
        binding.detailsPanel.toolbarTitle.setText(title)
    }


}
