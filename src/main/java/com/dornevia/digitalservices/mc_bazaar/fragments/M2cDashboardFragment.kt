/*
 * Shows the dashboard screen by inflating its layout only; no data, listeners or state are
 * attached here.
 */
package com.dornevia.digitalservices.mc_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R

class M2cDashboardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.m2c_dashboard_fragment,container,false)
    }
}
