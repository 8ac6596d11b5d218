/*
 * Chooses which screen to show from the launching intent's integer extra "categoryID". A value of
 * 2 or 3 opens FranchiseIncomeStatusFragment with that id and a matching title. Any other value
 * opens FranchiseIncomeReportFragment titled "Cashback Report", including a missing extra, which
 * reads as -1. onCreate inflates the binding before either path runs, because both paths set
 * binding.tvTitle.
 */
package com.dornevia.digitalservices.mc_bazaar.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.api.RetrofitClient
import databinding.ActivityFranchiseIncomeStatusBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.activities.fragment.franchise.FranchiseIncomeReportFragment
import models.CouponItem
import com.lantetor.m2cbazaar.activities.fragment.franchise.FranchiseIncomeStatusFragment

class FranchiseIncomeStatusActivity : AppCompatActivity() {
    lateinit var binding: ActivityFranchiseIncomeStatusBinding
    private val activityRef by lazy { this }
    private val apiService = RetrofitClient.getApiService()

    /**
     * Returns a label rather than the id. For example, categoryID 3 gives "FranchiseCashback",
     * while -1 or 5 keep the default "Report".
     */
    private fun getRequestType(): String {
        var requestType = "Report"
        intent?.let { intent ->
            val model = intent.getSerializableExtra("model") as? CouponItem
            when (intent.getIntExtra("categoryID",-1)) {
                2 -> requestType = "SemiFranchiseCashback"
                3 -> requestType = "FranchiseCashback"
            }
        }
        return requestType
    }

    /**
     * Both ids share one fragment class, so the id goes in the arguments bundle under "categoryID"
     * for the fragment to read.
     */
    private fun showFragment(typeId: Int) {
        val fragment = FranchiseIncomeStatusFragment()
        // Pass data to the fragment
        val bundle = Bundle()
        bundle.putInt("categoryID", typeId)
        fragment.arguments = bundle

        // replace leaves only this fragment in containerFragment, so no earlier fragment stays
        // stacked under it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerFragment, fragment)
            .commit()

        // Only 2 and 3 set a title here, and onCreate only calls this with those two values.
        when (typeId) {
            2->{
                binding.tvTitle.text = "Semi-Franchise Income"
            }
            3->{
                binding.tvTitle.text = "Franchise Income"
            }
        }
    }

    private fun showCashbackReport(){
        binding.tvTitle.text = "Cashback Report"
        val fragment = FranchiseIncomeReportFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.containerFragment, fragment)
            .commit()
    }

    /**
     * Goes through the dispatcher, so any enabled back callbacks run first. If none is enabled,
     * the activity's default back handling runs.
     */
    private fun onBackClicked(activity: FranchiseIncomeStatusActivity,view: View){
        activity.onBackPressedDispatcher.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFranchiseIncomeStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener {
            onBackClicked(activityRef,it)
        }

        val requestType = getRequestType()
        Log.e("requestType", requestType)
        // Every branch that continues assigns this val, and else returns early, so the compiler
        // knows it is set by showFragment.
        val requestTypeId: Int
        when (requestType) {
            "SemiFranchiseCashback" -> {
                requestTypeId = 2
            }
            "FranchiseCashback" -> {
                requestTypeId = 3
            }
            else -> {
                showCashbackReport()
                return
            }
        }
        showFragment(requestTypeId)
    }
}
