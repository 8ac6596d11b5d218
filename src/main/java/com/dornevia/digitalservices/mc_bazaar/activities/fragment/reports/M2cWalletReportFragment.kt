/*
 * Shows the wallet report screen by inflating one fixed layout, with no data loading or view
 * wiring of its own.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.fragment.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R

class M2cWalletReportFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false lets the fragment manager attach the returned view to the container
        // itself.
        return inflater.inflate(R.layout.m2c_wallet_report_fragment,container,false)
    }
}
