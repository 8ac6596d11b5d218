/*
 * Chooses which screen to show from the intent's "key" extra and places it in the fragment
 * container. The value "flight" maps to ActivationRequestFragment, "rto" to RTODashboardFragment,
 * and "courier" to CourierDashboardFragment. Any other value leaves the container empty. As with
 * the other dashboards, edge-to-edge drawing is enabled and the root view is padded by the system
 * bar insets.
 */
package com.dornevia.digitalservices.booking

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.booking.flight.ActivationRequestFragment
import com.dornevia.digitalservices.booking.fragments.couriers.CourierDashboardFragment
import com.dornevia.digitalservices.booking.fragments.rto.RTODashboardFragment

class BusBookingDashboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_bus_booking_dashboard)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            insets
        }
        val intent = intent
        if (intent != null) {
            // A missing extra becomes the string "null" through toString, which matches no branch,
            // so nothing is shown.
            val title=intent.getStringExtra("key").toString()
            val fragment: Fragment? = when (title) {
                "flight" -> ActivationRequestFragment()
                "rto" -> RTODashboardFragment()
                "courier" -> CourierDashboardFragment()
                else -> null // No matching condition
            }
            // The transaction runs only when a known key produced a fragment.
            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit()
            }
        }

    }
}
