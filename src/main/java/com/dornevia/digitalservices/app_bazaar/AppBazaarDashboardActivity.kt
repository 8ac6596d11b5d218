/*
 * Hosts the app bazaar screen. It turns on edge-to-edge drawing and pads the root view by the
 * system bar insets so content clears the status and navigation bars. It then places a new
 * AppBazaarFragmentDashboard in the fragment container.
 */
package com.dornevia.digitalservices.app_bazaar

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.app_bazaar.fragments.AppBazaarFragmentDashboard

class AppBazaarDashboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_app_bazaar_dashboard)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            // Returns the insets unconsumed, so child views still receive them.
            insets
        }

        showDashboard()
    }

    private fun showDashboard() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, AppBazaarFragmentDashboard()).commit()
    }
}
