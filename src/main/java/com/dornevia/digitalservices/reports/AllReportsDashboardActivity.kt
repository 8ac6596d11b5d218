/*
 * Reads two string extras and treats a missing one as empty. They are used separately: one sets
 * the header text, the other chooses the fragment placed in report_container. The back arrow goes
 * through the back dispatcher, so it behaves like system Back.
 */
package com.dornevia.digitalservices.reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.options.ReportType
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.reports.fragments.PremiumMemberListFlashedFragment

/**
 * Hosts one report list opened from the reports hub. "name" picks the title (the ReportType label
 * when it names one) and "report" picks the list shown below it.
 */
class AllReportsDashboardActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_reports_dashboard)

        val name = intent.getStringExtra("name") ?: ""
        val report = intent.getStringExtra("report") ?: ""

        // Matches on the enum constant's name, not its label. For example,
        // PREMIUM_MEMBER_LIST_FLASHED shows that constant's label, while an unknown or empty name
        // is shown unchanged.
        findViewById<TextView>(R.id.report_title).text =
            ReportType.values().firstOrNull { it.name == name }?.label ?: name
        findViewById<ImageView>(R.id.report_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would throw away that fragment's restored state.
        if (savedInstanceState == null) {
            // Any report value other than the one listed leaves the container empty.
            val fragment: Fragment? = when (report) {
                ReportType.PREMIUM_MEMBER_LIST_FLASHED.name -> PremiumMemberListFlashedFragment()
                else -> null
            }
            if (fragment != null) {
                supportFragmentManager.beginTransaction().replace(R.id.report_container, fragment).commit()
            }
        }
    }
}
