/*
 * Home screen with two three-column grids fed by ReportMenuViewModel LiveData, and a profile image
 * loaded from a URL the view model supplies. The wallet-menu grid routes clicks through
 * openKeyValueDetail, and the report grid routes clicks through openReportActivity, where one id
 * logs the user out. Observers are registered in onCreate, but LiveData delivers values only once
 * the activity is started. That is why keyValueModelAdapter, assigned by setupKeyValueGrid after
 * its observe call, is ready before the first update.
 */
package com.dornevia.digitalservices.mc_bazaar

import ui.adapters.PackageAdapter
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.UserProfileUiActivity
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeActiveActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.dmr.PaymentSettlementActivity
import com.dornevia.digitalservices.mc_bazaar.activities.referral.HoldingIncomeActivity
import com.dornevia.digitalservices.mc_bazaar.packages.M2cCouponsStatusReportActivity
import com.dornevia.digitalservices.mc_bazaar.packages.M2cWalletReportActivity
import com.dornevia.digitalservices.mc_bazaar.packages.PackageCategoryActivity
import com.dornevia.digitalservices.mc_bazaar.viewmodels.ReportMenuViewModel
import databinding.DashboardBinding
import helpers.startActivityWithParams
import app.ui.adapters.CouponAdapter
import models.CouponItem
import app.helper.PreferenceStore
import app.helper.PrefsManager

class DashboardActivity : AppCompatActivity() {

    lateinit var binding: DashboardBinding
    lateinit var viewModel: ReportMenuViewModel
    lateinit var keyValueModelAdapter: CouponAdapter
    lateinit var dashboardItemAdapter: PackageAdapter

    val context by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider(this) returns the same ReportMenuViewModel across configuration
        // changes, but loadWalletMenu is still called on every onCreate.
        viewModel = ViewModelProvider(this).get(ReportMenuViewModel::class.java)

        // Must precede the wallet-menu observer, whose lambda uses dashboardItemAdapter.
        setupDashboardGrid()
        viewModel.loadWalletMenu()
        viewModel.getWalletMenu().observe(this) { items ->
            dashboardItemAdapter.setItems(items)
        }

        viewModel.getReportMenu().observe(this) { couponItem ->
            keyValueModelAdapter.updateData(couponItem)
        }
        setupKeyValueGrid()
        // Glide shows the placeholder until the URL loads into k; each new URL emitted starts a
        // new load into the same view.
        viewModel.fetchUrlFlow(
            PrefsManager.getString("memberId").toString()
        ).observe(this) { url ->
            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_male)
                .into(binding.k)
        }

        binding.k.setOnClickListener {
            val intent = Intent(context, UserProfileUiActivity::class.java)
            startActivity(intent)
        }
        binding.d.setOnClickListener {
            startActivityWithParams(M2cMainActivity::class.java)
        }


    }

    /**
     * Clears both preference stores before leaving. finish() removes this screen, so back does not
     * return to a logged-out dashboard.
     */
    private fun logout() {
        PreferenceStore.clearAll(context)
        PrefsManager.clearAll()
        startActivityWithParams(SplashScreenActivity::class.java)
        finish()
    }

    /**
     * Chooses the target screen by id. For example, 5 and 6 open the coupon status report, 3 falls
     * through to M2cWalletReportActivity, and 9 logs out and returns before any intent is built.
     */
    private fun openReportActivity(id: Int, title: String, keyValue: String) {
        val targetActivity: Class<*> = when (id) {
            5, 6 -> M2cCouponsStatusReportActivity::class.java
            10 -> PaymentSettlementActivity::class.java
            9 -> {
                logout()
                return
            }

            7 -> AppReferralIncomeActiveActivity::class.java
            8 -> HoldingIncomeActivity::class.java

            else-> M2cWalletReportActivity::class.java
        }

        val intent = Intent(context, targetActivity).apply {
            putExtra("id", id)
            putExtra("title", title)
            putExtra("keyword", keyValue)
        }
        startActivity(intent)
    }

    /**
     * Ids 1 and any unlisted id both open M2cMainActivity; 2 opens AllWalletActivity and 3 opens
     * PackageCategoryActivity, each with the item's id, title and keyword as extras.
     */
    private fun openKeyValueDetail(keyValue: CouponItem) {
        val targetActivity: Class<*> = when (keyValue.id) {
            3 -> PackageCategoryActivity::class.java
            2 -> AllWalletActivity::class.java
            1 -> M2cMainActivity::class.java
            else -> M2cMainActivity::class.java
        }

        val intent = Intent(context, targetActivity).apply {
            putExtra("id", keyValue.id)
            putExtra("title", keyValue.title)
            putExtra("keyword", keyValue.keyword)
        }
        startActivity(intent)
    }

    private fun setupKeyValueGrid() {
        keyValueModelAdapter = CouponAdapter(
            context,
            arrayListOf(),
            object : CouponAdapter.OnCouponClickListener {
                override fun onCouponClick(keyValueData: CouponItem) {
                    openReportActivity(
                        keyValueData.id,
                        keyValueData.title,
                        keyValueData.keyword
                    )
                }
            }
        )

        // Three items per row.
        binding.e.layoutManager = GridLayoutManager(context, 3)
        binding.e.adapter = keyValueModelAdapter
    }

    private fun setupDashboardGrid() {
        dashboardItemAdapter = PackageAdapter(
            context,
            arrayListOf(),
            object : PackageAdapter.PackageClickListener {
                override fun onItemClick(keyValueData: CouponItem) {
                    openKeyValueDetail(keyValueData)
                }
            }
        )

        binding.f.layoutManager = GridLayoutManager(context, 3)
        binding.f.adapter = dashboardItemAdapter
    }


}
