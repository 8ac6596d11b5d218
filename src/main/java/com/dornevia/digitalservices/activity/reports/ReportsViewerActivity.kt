/*
 * Shows a three-column grid of report tiles picked by the integer "report" extra, and opens the
 * matching report screen when a tile is tapped. onCreate inflates the binding, stores this
 * activity in context, and sets the header and title from the extra. It then calls
 * setupServiceGrid, which loads the tiles from ServiceCatalog and sends each tap through a when on
 * the tile keyword. Each open helper builds an explicit Intent from context, so context must be
 * assigned before any tile can be tapped; onCreate assigns it before the grid is built.
 */
package com.dornevia.digitalservices.activity.reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.GeneralServiceAdapter
import app.options.ReportType
import app.ui.binding.ReportsViewerBinding
import app.viewmodel3.StateViewModel
import com.dornevia.digitalservices.GeneralFragmentActivity
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeActiveActivity
import com.dornevia.digitalservices.activity.income_report.AppReferralIncomeInactiveActivity
import com.dornevia.digitalservices.activity.salary.SalaryModuleStatsActivity
import com.dornevia.digitalservices.data_repo.ServiceCatalog
import com.dornevia.digitalservices.fragments.BalanceBooksActivity
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import com.dornevia.digitalservices.reports.AllReportsDashboardActivity

class ReportsViewerActivity : AppCompatActivity() {
    lateinit var binding: ReportsViewerBinding
    /**
     * Assigned in onCreate and read by every open helper; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Stays 0 unless the launching intent carries extras; otherwise holds the "report" value used
     * to choose both the header and the tile set.
     */
    private var reportType: Int = 0
    private lateinit var viewModel: StateViewModel
    /**
     * Only "AFFILIATE_PROGRAM" starts GeneralFragmentActivity, with that value in the "fragment"
     * extra; any other value is logged and nothing is launched.
     */
    private fun openGeneralFragment(extra: String) {
        Log.d("creditLoanRequest", extra)
        when (extra) {
            "AFFILIATE_PROGRAM" -> {
                val intent = Intent(this, GeneralFragmentActivity::class.java).apply {
                    putExtra("fragment", "AFFILIATE_PROGRAM")
                }
                startActivity(intent)
            }

        }
    }

    private fun openActiveIncomeActivity() {
        val intent = Intent(context, AppReferralIncomeActiveActivity::class.java)
        startActivity(intent)
    }

    private fun openAepsActivity() {
        val intent = Intent(context, AepsTransactionReportActivity::class.java)
        startActivity(intent)
    }

    private fun openBbpsActivity() {
        val intent = Intent(context, BbpsReportActivity::class.java)
        startActivity(intent)
    }

    private fun openMicroAtmActivity() {
        val intent = Intent(context, MAtmReportActivity::class.java)
        startActivity(intent)
    }

    private fun openBoosterClubActivity() {
        val intent = Intent(context, BoosterClubIncomeReportActivity::class.java)
        startActivity(intent)
    }

    private fun openCommissionSlabActivity() {
        val intent = Intent(context, Commision_SlabActivity::class.java)
        startActivity(intent)
    }

    private fun openDisputeActivity() {
        val intent = Intent(context, DisputeTransactionReportActivity::class.java)
        startActivity(intent)
    }

    /**
     * Passes name and report through as string extras, so one dashboard screen serves several
     * tiles; the caller picks the report key.
     */
    private fun openDashboardActivity(name: String, report: String) {
        val intent = Intent(context, AllReportsDashboardActivity::class.java)
        intent.putExtra("name", name)
        intent.putExtra("report", report)
        startActivity(intent)
    }

    private fun openInactiveIncomeActivity() {
        val intent = Intent(context, AppReferralIncomeInactiveActivity::class.java)
        startActivity(intent)
    }

    private fun openLicActivity() {
        val intent = Intent(context, LicPolicyTransactionReportActivity::class.java)
        startActivity(intent)
    }

    private fun openMoneyTransferActivity() {
        val intent = Intent(context, MoneyTransferReportActivity::class.java)
        startActivity(intent)
    }

    /**
     * 0 opens the pending screen and 1 opens the active screen; any other value starts nothing.
     */
    private fun openPanActivity(report: Int) {
        when (report) {
            0 -> {
                val intent = Intent(context, PanUserPendingActivity::class.java)
                startActivity(intent)
            }

            1 -> {
                val intent = Intent(context, PanUserActiveActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun openRechargeActivity() {
        val intent = Intent(context, RechargeReportActivity::class.java)
        startActivity(intent)
    }

    private fun openReferralActivity() {
        val intent = Intent(context, ReferralIncomeReportActivity::class.java)
        startActivity(intent)
    }

    private fun openRoyaltyActivity() {
        val intent = Intent(context, RoyaltyIncomeReportActivity::class.java)
        startActivity(intent)
    }

    private fun openSalaryActivity() {
        val intent = Intent(context, SalaryModuleStatsActivity::class.java)
        startActivity(intent)
    }

    private fun openSettlementActivity() {
        val intent = Intent(context, SettlementRequestHistoryActivity::class.java)
        startActivity(intent)
    }

    private fun openUpiActivity() {
        val intent = Intent(context, UpiReportActivity::class.java)
        startActivity(intent)
    }

    /**
     * The adapter is created empty and attached before its items are loaded. A keyword that
     * matches no branch in the when below is ignored on tap.
     */
    private fun setupServiceGrid(report: Int) {

        // Each grid tile's keyword opens its matching report screen
        val adapter = GeneralServiceAdapter(
            context, arrayListOf(), object : GeneralServiceAdapter.GeneralServiceItemClickListener {
                override fun onItemClick(item: GeneralServiceItemModel) {
                    when (item.keyword) {
                        "RECHARGE" -> openRechargeActivity()
                        "LIC" -> openLicActivity()
                        "UPI" -> openUpiActivity()
                        "AEPS" -> openAepsActivity()
                        "BBPS" -> openBbpsActivity()
                        "MICRO_ATM" -> openMicroAtmActivity()
                        "MONEY_TRANSFER" -> openMoneyTransferActivity()
                        "BOOSTER_CLUB" -> openBoosterClubActivity()
                        "REFERRAL" -> openReferralActivity()
                        "ACTIVE_INCOME" -> openActiveIncomeActivity()
                        "INACTIVE_INCOME" -> openInactiveIncomeActivity()
                        "ROYALTY" -> openRoyaltyActivity()
                        "SETTLEMENT" -> openSettlementActivity()
                        "DISPUTE" -> openDisputeActivity()
                        "STATEMENT" -> {
                            // Handled inline rather than through a helper; BalanceBooksActivity
                            // receives the integer extra "st" set to 2.
                            val intent = Intent(context, BalanceBooksActivity::class.java)
                            intent.putExtra("st", 2)
                            startActivity(intent)
                        }

                        "COMMISION_SLAB" -> openCommissionSlabActivity()
                        "PAN_ACTIVE" -> openPanActivity(1)
                        "PAN_PENDING" -> openPanActivity(0)
                        "SALARY" -> openSalaryActivity()

                        "AFFILIATE_LEAD_REQUEST" -> {
                            openGeneralFragment("AFFILIATE_PROGRAM")
                        }

                        "PREMIUM_MEMBER_LIST_FLASHED" -> {
                            // The report key is passed as a literal string here, while
                            // DOUBLE_DHAMAKA below takes its key from
                            // ReportType.DOUBLE_DHAMAKA.label.
                            openDashboardActivity(
                                "PREMIUM_MEMBER_LIST_FLASHED",
                                report = "PREMIUM_MEMBER_LIST_FLASHED"
                            )
                        }

                        "DOUBLE_DHAMAKA" -> {
                            openDashboardActivity(
                                "DOUBLE_DHAMAKA", report = ReportType.DOUBLE_DHAMAKA.label
                            )
                        }


                        "AFFILIATE_LEAD_LIST" -> {
                            openDashboardActivity(
                                "AFFILIATE_LEAD_LIST", report = "AFFILIATE_LEAD_LIST"
                            )
                        }

                    }
                }
            })

        binding.serviceRecycler.apply {
            this.adapter = adapter
            // Lays tiles out three per row, so seven catalog items fill rows of 3, 3 and 1. Inside
            // apply, context resolves to the RecyclerView's own context.
            layoutManager = GridLayoutManager(context, 3)
        }
        // The catalog decides which tiles appear for each report value. The tiles depend only on
        // the argument and are not checked against the keywords handled above.
        adapter.updateItems(ServiceCatalog.getReportItems(report))
    }

    /**
     * The order matters: the binding must be inflated and set before any view is touched, and
     * context must be set before setupServiceGrid builds helpers that use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportsViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this

        // Scoped to this activity through ViewModelProvider(this), so the same instance survives
        // configuration changes.
        viewModel = ViewModelProvider(this)[StateViewModel::class.java]

        binding.appBar.backButton.setOnClickListener {
            // Goes through the dispatcher, so any registered back callbacks run just as they do
            // for the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }


        val extras = intent.extras
        if (extras != null) {
            // Falls back to 0 when the bundle exists but has no "report" key.
            reportType = extras.getInt("report", 0)
            // 1 shows the header with the title "Reports", and 2 hides it with "Income Reports".
            // Any other value, such as the default 0, leaves the layout's own header and title but
            // still builds the grid with that value.
            if (reportType == 1) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.appBar.titleText.text = "Reports"
            } else if (reportType == 2) {
                binding.headerLayout.visibility = View.GONE
                binding.appBar.titleText.text = "Income Reports"
            }
            // Runs only when extras are present; an intent with no extras leaves the recycler
            // without an adapter, so the screen shows no tiles.
            setupServiceGrid(reportType)
        }


    }
}
