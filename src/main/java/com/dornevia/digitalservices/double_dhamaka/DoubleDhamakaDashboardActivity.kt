/*
 * Hosts the Double Dhamaka dashboard by inflating a layout with a toolbar and a fragment container
 * and placing DoubleDhamakaDashboardFragment in that container. Titles that fragments report
 * through TitleChangeListener are written into the toolbar.
 */
package com.dornevia.digitalservices.double_dhamaka

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import app.ui.binding.DashboardBinding
import listener.TitleChangeListener

class DoubleDhamakaDashboardActivity : AppCompatActivity(), TitleChangeListener {

    lateinit var binding: DashboardBinding

    private fun showDashboardFragment() {
        val dashboardFragment = DoubleDhamakaDashboardFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, dashboardFragment).commit()
    }

    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.toolbarLayout.tvTitle.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Going through the dispatcher means back-stack entries added by the dashboard fragment
        // are popped before the activity finishes.
        binding.toolbarLayout.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        showDashboardFragment()
    }
}
