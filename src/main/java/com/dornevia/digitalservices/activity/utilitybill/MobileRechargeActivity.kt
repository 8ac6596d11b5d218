/*
 * Hosts the recharge fragment under a toolbar that shows a title and the wallet balance. onCreate
 * wires up the toolbar, observes WalletViewModel's dashboard data and error LiveData, and then
 * asks the view model to fetch the wallet for the stored member id. Each emitted dashboard model
 * rewrites the toolbar balance and saves it to preferences. The title comes from the optional
 * "name" extra.
 */
package com.dornevia.digitalservices.activity.utilitybill

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import app.ui.binding.HomeScreenBinding2
import app.helper.PreferenceStore
import app.network.ApiClient
import app.helpers.ToastHelper
import viewmodel.WalletViewModel
import java.util.Locale

class MobileRechargeActivity : AppCompatActivity() {
    lateinit var binding: HomeScreenBinding2
    lateinit var context: Context
    lateinit var activity: Activity
    private var title: String = "Mobile Recharge"
    private var itemId = 0
    lateinit var walletViewModel: WalletViewModel

    private val repository = ApiClient.dashboardService

    private var selectedOperator: String = ""
    private var serviceCode: String = "Mobile_Recharge"
    private var pendingInput: String = ""
    private var lastValue: String = ""

    /**
     * replace swaps out whatever fragment the container holds, so the first onCreate leaves exactly
     * one recharge fragment; a recreated screen keeps the one restored with its state.
     */
    private fun loadRechargeFragment() {
        val fragment = MobileRechargeFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.recharge_container, fragment)
            .commit()
    }

    private fun onBackButtonClicked(screen: MobileRechargeActivity, it: View) {
        screen.onBackPressedDispatcher.onBackPressed()

    }

    /**
     * A null model is ignored, leaving the last shown balance in place.
     */
    private fun updateWalletBalance(screen: MobileRechargeActivity, it: MLMDashboardResponseModel?) {


        it?.let {
            val bal = screen.context.getString(R.string.rpi_currency_symbol) + " ${it.savingBalance}"
            screen.binding.includedToolbar.secondaryText.text = bal
            // Saving the balance lets screens that read it, such as the FastTag bill screen's
            // wallet line, show the latest value.
            PreferenceStore.setSavingBalance(screen, "${it.savingBalance}")

        }
    }

    /**
     * Errors are only logged through ToastHelper. The toolbar keeps whatever balance it showed
     * before.
     */
    private fun logWalletError(it: String) {
        ToastHelper.logTagged("WalletError", "Error fetching wallet data: $it")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        binding.includedToolbar.leadingIcon.setOnClickListener { v ->
            onBackButtonClicked(
                this,
                v
            )
        }
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        // Observed with this activity as lifecycle owner. Updates are delivered only while the
        // screen is active, and a recreated screen gets the latest value again.
        walletViewModel.dashboardData.observe(this) {
            updateWalletBalance(this, it)
        }

        walletViewModel.errorMessage.observe(this) {
            logWalletError(it)
        }

        val memberId = PreferenceStore.getMemberId(this)
        // Observers are registered before the fetch, so the first result is not missed.
        walletViewModel.fetchWallet(memberId)

        // Setting a click listener again replaces the earlier one, so this listener handles the
        // toolbar's leading icon.
        binding.includedToolbar.leadingIcon.setOnClickListener { v ->
            onNavigateBackClicked(
                this,
                v
            )
        }
        if (savedInstanceState == null) loadRechargeFragment()
        val bundle = intent.extras
        if (bundle != null) {
            val name = bundle.getString("name")
            if (name != null) {
                // Capitalises the first letter and lowercases the rest. For example, "MOBILE"
                // becomes "Mobile".
                title =
                    name.substring(0, 1).uppercase(Locale.getDefault()) + name.substring(1)
                        .lowercase(Locale.getDefault())
                binding.includedToolbar.primaryText.text = title
            } else {
                binding.includedToolbar.primaryText.text = title
            }
            // Stored for the screen. It defaults to 0 when the extra is absent.
            itemId = bundle.getInt("id", 0)
        } else {
            // The default title is also written when the intent has no extras at all.
            binding.includedToolbar.primaryText.text = title
        }

    }

    private fun onNavigateBackClicked(screen: MobileRechargeActivity, it: View) {
        screen.onBackPressedDispatcher.onBackPressed()
    }



}
