/*
 * Hosts a single fragment picked by the "fragment" string extra of the launching intent, and
 * drives the shared header above it. onCreate inflates the binding, pads the root for the system
 * bars and wires the back icon. It then reads the extra and maps it to a fragment, a header title
 * and the header row's visibility. Header changes go through onTitleChanged, the
 * TitleChangeListener method, so anything holding this activity as that listener can update the
 * same header later.
 */
package com.dornevia.digitalservices

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentHostBinding2
import com.dornevia.digitalservices.activity.club.fragment.RoyalTeamLevelWiseFragment
import com.dornevia.digitalservices.activity.creditcard.AffiliateProgramFragment
import com.dornevia.digitalservices.fragments.CustomerLoanLeadFragment
import com.dornevia.digitalservices.fragments.MBazaarFragment
import com.dornevia.digitalservices.mc_bazaar.activities.fragment.referral.ActiveReferralIncomeTransferFragment
import com.dornevia.digitalservices.m_biz.fragments.MBizIncomeDashboardFragment
import listener.TitleChangeListener
import app.options.ScreenName
import com.lantetor.m2cbazaar.activities.fragment.CashbackWalletDashboardFragment
import com.lantetor.m2cbazaar.activities.fragment.WalletTransferToMainFragment

class GeneralFragmentActivity : AppCompatActivity(), TitleChangeListener {

    /**
     * Set by readFragmentExtra as a side effect; the dispatch works from the returned value, not
     * from this field.
     */
    private var fragmentName = ""
    // Binding object
    lateinit var binding: FragmentHostBinding2

    // Lazily held references to this activity
    private val context by lazy { this }
    private val activity by lazy { this }

    override fun onTitleChanged(title: String,visible:Boolean) {
        binding.includedHeader.primaryText.text = title
        // GONE, unlike INVISIBLE, also frees the row's space, so false collapses the header row
        // entirely; the title text is still set either way.
        binding.includedHeader.rowContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FragmentHostBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge lets content draw under the status and navigation bars, so the root is
        // padded by their insets; the insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.includedHeader.leadingIcon.setOnClickListener {
            // Going through the dispatcher lets any registered back callbacks run first; with none
            // registered, the activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
        // This runs on every onCreate, including recreation; showFragment keeps a fragment
        // restored from savedInstanceState, so only the header is set again.
        openFragmentByName(readFragmentExtra())
    }

    private fun readFragmentExtra(): String {
        fragmentName = if (intent != null) {
            // getStringExtra gives null when the key is absent, and Kotlin's toString on null
            // yields the text "null", which matches no branch below, so the container stays empty.
            intent.getStringExtra("fragment").toString()
        } else ""
        return fragmentName
    }

    private fun openFragmentByName(fragmentName: String) {
        // Names are compared exactly and case-sensitively, and an unmatched name shows nothing.
        // This first branch sets no title, so the header keeps whatever the layout defines.
        if (fragmentName == "AFFILIATE_PROGRAM") {
            showFragment(AffiliateProgramFragment())
        } else if (fragmentName == ScreenName.MBazaarFragment.label) {
            showFragment(MBazaarFragment())
            onTitleChanged("MBazaar", false)
        } else if (fragmentName == "LOAN_LEAD") {
            showFragment(CustomerLoanLeadFragment())
            onTitleChanged("Loan Lead", false)
        }else if(fragmentName==ScreenName.MBizDashboardFragment.label){
            showFragment(MBizIncomeDashboardFragment())
            onTitleChanged("MBiz Dashboard", false)
        } else if (fragmentName == ScreenName.RoyalTeamLevelWiseFragment.label) {
            showFragment(RoyalTeamLevelWiseFragment())
            onTitleChanged("Level Summary", false)
        } else if (fragmentName == "CashbackWalletDashboardFragment") {
            showFragment(CashbackWalletDashboardFragment())
            onTitleChanged("Cashback Wallet", true)
        } else if (fragmentName == "ActiveReferralIncomeTransferFragment") {
            showFragment(ActiveReferralIncomeTransferFragment())
            onTitleChanged("Referral Income", true)
        } else if (fragmentName == "WalletTransferToMainFragment") {
            // The fragment takes the wallet to move from its "title" argument.
            showFragment(WalletTransferToMainFragment().apply { arguments = intent.extras })
            onTitleChanged("Transfer to Main Wallet", true)
        }
    }


    private fun showFragment(fragment: Fragment) {
        // When the container already holds a fragment, the new instance is simply discarded;
        // otherwise replace would swap out the restored fragment and lose its state.
        if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) != null) return
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }
}
