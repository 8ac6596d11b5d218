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
import T.F0_2
import T.d0_2
import listener.TitleChangeListener

/**
 * Hosts the Cashli dashboard fragment and acts as its TitleChangeListener, so fragment titles land
 * in the details panel toolbar.
 */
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

        // Registered after setContentView, since findViewById(R.id.main) only finds views once the
        // layout has been set.
        d0_2.E0(
                findViewById(R.id.main)
        ) { v: View, insets: F0_2 ->
            applyWindowInsets(v, insets)
        }

        appContext = this
        activity = this

        binding.detailsPanel.backButton.setOnClickListener { view: View ->
            onBackButtonClicked(view)
        }

        showDashboardFragment()
    }

    private fun showDashboardFragment() {
        val fragment = CashliAffiliateMarketingDashboard()

        supportFragmentManager.n()
                .r(R.id.fragmentContainer, fragment)
                .i()
    }

    private fun applyWindowInsets(
        v: View,
        insets: F0_2
    ): F0_2 {
        // setPadding takes left, top, right, bottom, so the four values are copied in that order;
        // insets are returned unchanged.
        val systemBars = insets.f(F0_2.l_2.d())
        v.setPadding(
                systemBars.a,
                systemBars.b,
                systemBars.c,
                systemBars.d
        )
        return insets
    }

    private fun onBackButtonClicked(
        view: View
    ) {
        onBackPressedDispatcher.l()
    }

    override fun onTitleChanged(
        title: String,
        isVisible: Boolean
    ) {
        binding.detailsPanel.toolbarTitle.setText(title)
    }


}
