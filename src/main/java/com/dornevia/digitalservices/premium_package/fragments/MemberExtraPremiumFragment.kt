/*
 * Shows a fixed layout with no logic of its own: onCreateView inflates
 * fragment_member_extra_premium without attaching it to the container, leaving that to the
 * fragment system.
 */
package com.dornevia.digitalservices.premium_package.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R

class MemberExtraPremiumFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_member_extra_premium, container, false)
    }

}
