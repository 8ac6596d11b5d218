/*
 * Shows a two-column grid of four fixed dashboard tiles and opens a report screen when a tile is
 * tapped. onCreateView stores the context and activity and inflates the binding. onViewCreated
 * then builds the adapter with an empty list and a click listener before calling setupDashboard,
 * which fills the list and attaches the adapter. Taps are routed by the tile's title. Three of the
 * titles open the same income-status screen and differ only in the categoryID extra.
 */
package com.lantetor.m2cbazaar.activities.fragment

import ui.adapters.DashboardAdapter
import models.CouponItem
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.RecyclerFrameBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.activities.FranchiseIncomeStatusActivity
import com.dornevia.digitalservices.mc_bazaar.packages.M2cWalletReportActivity

class CashbackWalletDashboardFragment : Fragment() {
    lateinit var binding: RecyclerFrameBinding
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    /**
     * Rebuilt from scratch on each setupDashboard call, so the tiles never duplicate.
     */
    lateinit var dashboardList: ArrayList<CouponItem>
    lateinit var adapter: DashboardAdapter

    /**
     * Depends on binding and adapter already being set, so it must run after onCreateView and
     * after the adapter is built in onViewCreated.
     */
    private fun setupDashboard() {
        dashboardList = ArrayList()
        dashboardList.add(
            CouponItem(
                3,
                "CashbackWalletReport", "Statement",
                R.drawable.ic_statement
            )
        )
        dashboardList.add(
            CouponItem(
                2,
                "SemiFranchiseCashback",
                "SemiFranchise Cashback", R.drawable.ic_kiosk_cashback
            )
        )
        dashboardList.add(
            CouponItem(
                4,
                "FranchiseCashback",
                "Franchise Cashback", R.drawable.ic_franchise_cashback
            )
        )
        dashboardList.add(
            CouponItem(
                1,
                "Report",
                "Report", R.drawable.ic_list
            )
        )
        // Two columns for four tiles gives two rows, shown in the order they were added, not in
        // the order of their numeric ids.
        binding.itemList.layoutManager = GridLayoutManager(mContext, 2)
        binding.itemList.adapter = adapter
        adapter.setItems(dashboardList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        mContext = requireContext()
        mActivity = requireActivity()
        binding = RecyclerFrameBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts with an empty list because setupDashboard supplies the tiles through setItems.
        adapter = DashboardAdapter(
            mContext,
            ArrayList(),
            object : DashboardAdapter.DashboardClickListener {
                override fun onItemClick(keyValueModel: CouponItem) {
                    // Matches the title against the same strings that setupDashboard passes when
                    // building the tiles, so renaming one side silently breaks navigation for that
                    // tile.
                    val intent: Intent? = when (keyValueModel.title) {
                        "FranchiseCashback" -> Intent(activity, FranchiseIncomeStatusActivity::class.java)
                        "SemiFranchiseCashback" -> Intent(activity, FranchiseIncomeStatusActivity::class.java)
                        "CashbackWalletReport" -> Intent(activity, M2cWalletReportActivity::class.java)
                        "Report" -> Intent(activity, FranchiseIncomeStatusActivity::class.java)
                        else -> null
                    }
                    // An unmatched title yields null and the tap does nothing.
                    intent?.let {
                        // The categoryID values are 3, 2 and 99, and they tell the shared
                        // income-status screen which list to show. The wallet report gets the
                        // separate id, title and keyword fields instead of the whole model.
                        when (keyValueModel.title) {
                            "FranchiseCashback" -> intent.putExtra("model", keyValueModel)
                                .putExtra("categoryID", 3)
                            "SemiFranchiseCashback" -> intent.putExtra("model", keyValueModel)
                                .putExtra("categoryID", 2)
                            "CashbackWalletReport" -> intent.putExtra("id", keyValueModel.id)
                                .putExtra("title", keyValueModel.title)
                                .putExtra("keyword", keyValueModel.keyword)
                            "Report" -> intent.putExtra("model", keyValueModel)
                                .putExtra("categoryID", 99)
                        }
                        startActivity(intent)
                    }
                }
            }
        )
        setupDashboard()
    }
}
