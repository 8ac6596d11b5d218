/*
 * Hosts one of two fragments in a shared container, chosen by the "name" extra, and lets fragments
 * change the header title through TitleChangeListener. "income" loads MemberCommissionInfoFragment
 * and hides the trailing icon. Any other non-null value loads WalletDashboardFragment. Both
 * fragments receive the same value as their "name" argument. A missing extra leaves the container
 * empty.
 */
package com.dornevia.digitalservices.activity.wallet

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.fragments.MemberCommissionInfoFragment
import com.dornevia.digitalservices.activity.wallet.fragments.WalletDashboardFragment
import app.ui.binding.FragmentContainerBinding
import listener.TitleChangeListener

class WalletDashboardActivity : AppCompatActivity(), TitleChangeListener {
    lateinit var binding: FragmentContainerBinding
    private val activity: WalletDashboardActivity by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val action = intent.getStringExtra("name")
        action?.let {
            if(it == "income"){
                showCommissionInfo(it)
            }else {
                showWalletDashboard(it)
            }
        }
        binding.header.leadingIcon.setOnClickListener { onBackClicked() }
        // commit() is asynchronous, so this default title is set before the fragment is created,
        // and any title the fragment later sends through onTitleChanged replaces it.
        binding.header.primaryText.setText(R.string.title_wallet_dashboard)
    }

    private fun showCommissionInfo(type: String) {
        binding.header.trailingIcon.visibility = View.GONE
        val fragment = MemberCommissionInfoFragment()
        val args = Bundle().apply { putString("name", type) }
        fragment.arguments = args
        // replace removes whatever fragment is already in the container.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun showWalletDashboard(type: String) {
        val fragment = WalletDashboardFragment()
        val args = Bundle().apply { putString("name", type) }
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * isVisible is ignored; only the text changes.
     */
    override fun onTitleChanged(title: String, isVisible: Boolean) {
        binding.header.primaryText.text = title
    }

    private fun onBackClicked() {
        // Going through the dispatcher gives registered back callbacks the first chance before the
        // activity finishes.
        onBackPressedDispatcher.onBackPressed()
    }
}
