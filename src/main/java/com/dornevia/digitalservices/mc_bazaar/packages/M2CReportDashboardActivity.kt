/*
 * Shows a two-column grid of five M2C report tiles and opens the matching report screen when one
 * is tapped. onCreate inflates the layout and wires the toolbar, then setupReportList builds the
 * fixed CouponItem list. It hands CouponAdapter a click listener that passes the tapped item's id,
 * title and keyword to openReportScreen, which picks the target activity from the id and starts
 * it.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapters.CouponAdapter
import com.dornevia.digitalservices.R
import app.ui.binding.RecyclerScreenBinding
import models.CouponItem

class M2CReportDashboardActivity : AppCompatActivity() {

    lateinit var binding: RecyclerScreenBinding
    val context: Context by lazy { this }

    lateinit var adapter: CouponAdapter

    lateinit var reportItems: ArrayList<CouponItem>

    // --------------------------------------------------
    // OPEN REPORT SCREEN
    // --------------------------------------------------
    private fun openReportScreen(id: Int, title: String, keyword: String) {

        // Ids 5 and 6 (redeem and purchase coupon status) open the coupon status screen; every
        // other id, here 1, 2 and 3, falls through to the wallet report screen.
        val targetActivity = when (id) {
            5, 6 -> M2cCouponsStatusReportActivity::class.java
            else -> M2cWalletReportActivity::class.java
        }

        // The receiving screen reads these extras by key, and M2cCouponsStatusReportActivity
        // matches the "title" value against its report names, so the titles below must stay in
        // step with that screen.
        val intent = Intent(context, targetActivity).apply {
            putExtra("id", id)
            putExtra("title", title)
            putExtra("keyword", keyword)
        }

        startActivity(intent)
    }

    // --------------------------------------------------
    // RECYCLER SETUP
    // --------------------------------------------------
    private fun setupReportList() {

        // List order is grid order. Ids 5 and 6 share one icon, and their titles are the two names
        // the coupon status screen turns into endpoint paths.
        reportItems = arrayListOf(
            CouponItem(
                1,
                "ProductWalletReport",
                "Get_m2c_ProductWallet_Report",
                R.drawable.ic_product_wallet
            ),
            CouponItem(
                2,
                "PurchaseWalletReport",
                "Get_m2c_PurchaseWallet_Report",
                R.drawable.ic_purchase_wallet
            ),
            CouponItem(
                3,
                "CashbackWalletReport",
                "Get_m2c_CashbackWallet_Report",
                R.drawable.ic_cashback_wallet
            ),
            CouponItem(5, "RedeemCouponReport", "Get_m2c_RedeemCouponStatus_Report", R.drawable.home_cashcoupon),
            CouponItem(6, "PurchaseCouponReport", "Get_m2c_PurchaseCouponStatus_Report", R.drawable.home_cashcoupon)
        )

        adapter = CouponAdapter(context, reportItems,
            object : CouponAdapter.OnCouponClickListener {
                // The tapped item's own fields are forwarded, so each tile's behaviour depends
                // only on the CouponItem built above.
                override fun onCouponClick(keyValueData: CouponItem) {
                    openReportScreen(
                        keyValueData.id,
                        keyValueData.title,
                        keyValueData.keyword
                    )
                }
            })

        // Two columns, so the five tiles fill three rows, with the last row holding one tile.
        binding.recyclerView.layoutManager =
            GridLayoutManager(context, 2)

        binding.recyclerView.adapter = adapter
    }

    // --------------------------------------------------
    // ON CREATE
    // --------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before setupReportList runs, because that method reads
        // binding.recyclerView.
        binding = RecyclerScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        binding.progress.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.progress.toolbarTitle.text = "M2C Bazaar Reports"

        setupReportList()
    }
}
