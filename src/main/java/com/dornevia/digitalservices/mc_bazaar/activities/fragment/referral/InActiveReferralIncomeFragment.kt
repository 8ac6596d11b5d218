/*
 * Shows the inactive referral income screen by inflating a fixed layout; it holds no state, and
 * the fragment manager attaches the view because attachToRoot is false.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.fragment.referral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.R

class InActiveReferralIncomeFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_inactive_referral_fees_income, container, false)
    }
}
