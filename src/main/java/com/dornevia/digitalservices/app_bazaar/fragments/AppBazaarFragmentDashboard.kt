/*
 * Fragment whose view is only the inflated FrameContainerBinding4 layout, with the binding kept in
 * a field set during onCreateView.
 */
package com.dornevia.digitalservices.app_bazaar.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FrameContainerBinding4

class AppBazaarFragmentDashboard : androidx.fragment.app.Fragment() {
    lateinit var binding: FrameContainerBinding4
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        // Passing false leaves attaching the view to the container to the fragment manager.
        binding = FrameContainerBinding4.inflate(inflater, container, false)
        return binding.root
    }
}
