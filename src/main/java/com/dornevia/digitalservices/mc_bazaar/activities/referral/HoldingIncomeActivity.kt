/*
 * Shows the signed-in member's holding income as a two-column grid, with the total balance in a
 * label above it. onCreate inflates the layout and gets the view model. It then attaches an
 * adapter that starts with an empty list, asks the view model to fetch data for the member id read
 * from preferences, and observes the resulting list and total. Later list updates go through
 * submitItems and total updates through showBalance.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.referral

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import adapters.HoldingIncomeAdapter
import app.helper.PrefsManager
import app.ui.binding.FabListBinding2
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.viewmodels.HoldingIncomeViewModel

class HoldingIncomeActivity : AppCompatActivity() {
    lateinit var binding : FabListBinding2
    lateinit var viewModel : HoldingIncomeViewModel
    lateinit var adapter : HoldingIncomeAdapter

    private val activityLazy: HoldingIncomeActivity by lazy { this }

    /**
     * Returns this same instance, so the adapter, the layout manager and the label text all use
     * the activity as their context.
     */
    fun getActivity(): HoldingIncomeActivity {
        return activityLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabListBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[HoldingIncomeViewModel::class.java]

        binding.image.setOnClickListener(::onBackClicked)

        adapter = HoldingIncomeAdapter(getActivity(), arrayListOf())
        binding.list.layoutManager = GridLayoutManager(getActivity(), 2)
        binding.list.adapter = adapter

        // The member id is read again from preferences each time the activity is created.
        viewModel.fetchHoldingIncome(PrefsManager.getString("memberId").toString())

        // Each emitted list replaces the adapter's contents as a whole rather than being merged
        // into them.
        viewModel.getIncomeList().observe(this, ::submitItems)
        viewModel.getTotalIncome().observe(this, ::showBalance)
    }

    private fun onBackClicked(view: View) = onBackPressedDispatcher.onBackPressed()

    private fun submitItems(items: ArrayList<models.HoldingIncomeItem>) {
        adapter.replaceList(items)
    }

    private fun showBalance(balance: Double) {
        // The balance is added using Kotlin's default Double formatting, so 1250.5 shows as
        // "1250.5" and 100 shows as "100.0".
        binding.label.text = "${getActivity().getString(R.string.holding_balance_with_colon)}${balance}"
    }
}
