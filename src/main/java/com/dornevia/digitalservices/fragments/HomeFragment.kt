package com.dornevia.digitalservices.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.ToastHelper
import app.options.BillCategory
import app.options.ClubCategory
import app.options.ClubTier
import app.options.ScreenName
import app.options.WalletAction
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.data_repo.ServiceCatalog
import databinding.FragmentHomeBinding

/**
 * The home screen's service grid: one section per ServiceCatalog menu, each tile opening the
 * screen its keyword names (web links open in the app's web view), and tiles for the job screens
 * that no menu names, in the section that fits or in sections of their own. Screens are named by class so
 * that the grid does not tie the home screen to every feature at build time.
 */
class HomeFragment : Fragment() {

    lateinit var binding: FragmentHomeBinding

    /** One tile: its label, icon and the screen it opens with the extras that screen reads. */
    class Tile(val label: String, val icon: Int, val screen: String, val extras: Bundle = Bundle())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addSection(getString(R.string.home_section_wallet), ServiceCatalog.getWalletServices().mapNotNull { item ->
            keywordScreen(item.keyword)?.let { Tile(item.name, item.avatar, it.first, it.second) }
        } + listOf(
            screenTile(R.string.home_tile_add_money_online, R.drawable.ic_wallet, "activity.wallet.AddMoneyWalletActivity"),
            screenTile(R.string.home_tile_customer_wallet, R.drawable.wallet_customer, "activity.wallet.CustomerWalletDashboardActivity"),
            screenTile(R.string.home_tile_add_money_upi, R.drawable.payu_upi_logo_img, "activity.wallet.AddMoneyWalletUpiCollectionActivity"),
            screenTile(R.string.home_tile_add_money_phonepe, R.drawable.ic_payment, "activity.wallet.AddMoneyWalletPhonePeActivity"),
            screenTile(R.string.home_tile_pay_shop, R.drawable.ic_qr, "dmr.QrCodeScannerActivity", "code" to 2),
            screenTile(R.string.home_tile_cash_deposit_report, R.drawable.img_payment_report, "activity.reports.CashDepositReportActivity")
        ))
        addSection(getString(R.string.home_section_kyc), listOf(
            screenTile(R.string.home_tile_kyc_registration, R.drawable.ic_verify_new, "activity.kyc.KycTypeActivity"),
            screenTile(R.string.home_tile_kyc_documents, R.drawable.ic_upload, "activity.kyc.KycRequestActivity"),
            screenTile(R.string.home_tile_kyc_bank_account, R.drawable.img_settlement, "activity.kyc.KycBankAccount")
        ))
        addSection(getString(R.string.home_section_aeps), ServiceCatalog.getBankServices().map { item ->
            Tile(item.name, item.avatar, PKG + "aeps.AepsOnBoardingActivity", Bundle().apply { putInt("bankId", item.id) })
        } + listOf(
            screenTile(R.string.home_tile_aeps_onboarding, R.drawable.ic_member, "aeps.AepsOnBoardingNewActivity"),
            screenTile(R.string.home_tile_aeps_device, R.drawable.img_withdrawal, "aeps.AepsDeviceSettingActivity"),
            screenTile(R.string.home_tile_aeps_approval, R.drawable.ic_verify_new, "aeps.AepsApprovalRequestActivity")
        ))
        addSection(getString(R.string.home_section_micro_atm), listOf(
            Tile(WalletAction.MICRO_ATM.label, R.drawable.ic_cashback_withdrawal, PKG + "activity.microatm.MAtmTransactionsActivity"),
            screenTile(R.string.home_tile_matm_withdrawal, R.drawable.ic_rupees_alt, "activity.microatm.MAtmNewTransactionActivity"),
            Tile(WalletAction.ORDER_MATM.label, R.drawable.ic_mstore, PKG + "activity.microatm.MAtmMachineOrderActivity"),
            screenTile(R.string.home_tile_matm_orders, R.drawable.ic_list, "activity.microatm.MAtmOrderListActivity")
        ))
        addSection(getString(R.string.home_section_bbps), ServiceCatalog.getBbpsServices().map { item ->
            bbpsTile(item.name, item.avatar)
        } + listOf(
            screenTile(R.string.home_tile_bbps_electricity, R.drawable.ic_electricity_bill, "activity.utilitybill.UtilityBillPaymentActivity",
                "op" to BillCategory.ELECTRICITY.label, "code" to BBPS_CODES[BillCategory.ELECTRICITY], "server" to 1),
            screenTile(R.string.home_tile_uppcl, R.drawable.ic_electricity_bill, "activity.utilitybill.uppcl.UtilityBillPaymentUppclActivity",
                "op" to BillCategory.ELECTRICITY.label, "code" to BBPS_CODES[BillCategory.ELECTRICITY], "server" to 1),
            screenTile(R.string.home_tile_lic_premium, R.drawable.ic_lic, "activity.utilitybill.LicBillPaymentActivity")
        ))
        addSection(getString(R.string.home_section_club), ServiceCatalog.getClubServices().mapNotNull { item ->
            keywordScreen(item.keyword)?.let { Tile(item.name, item.avatar, it.first, it.second) }
        } + listOf(
            screenTile(R.string.home_tile_premium_dashboard, R.drawable.ic_extra_package_member, "premium_package.PremiumPackageActivity",
                "item" to "dashboard"),
            screenTile(R.string.home_tile_prime, R.drawable.ic_super_package_member, "activity.prime.MemberPremiumActivity", "type" to "self"),
            screenTile(R.string.home_tile_mbiz, R.drawable.ic_biz_dashboard, "m_biz.MBizDashboardActivity"),
            screenTile(R.string.home_tile_lucky_draw, R.drawable.gift, "events.DrawAllEventActivity"),
            screenTile(R.string.home_tile_my_draws, R.drawable.ic_play_history, "events.DrawMyEventActivity")
        ))
        addSection(getString(R.string.home_section_team), listOf(
            screenTile(R.string.home_tile_my_team, R.drawable.module_team, "activity.income_report.MemberTeamActivity"),
            screenTile(R.string.home_tile_autopool, R.drawable.module_autopool_achievement, "activity.autopool.AutopoolAchievementStatActivity"),
            screenTile(R.string.home_tile_salary_dashboard, R.drawable.module_salary_status, "activity.salary.SalaryModuleDashboardActivity"),
            screenTile(R.string.home_tile_refer_and_earn, R.drawable.referral_wallet_icon, "activity.ReferAndEarnNewActivity"),
            screenTile(R.string.home_tile_reward_points, R.drawable.module_reward, "activity.income_report.RewardPointActivity"),
            screenTile(R.string.home_tile_virtual_referral, R.drawable.module_income_report, "activity.income_report.VirtualReferralIncomeActivity")
        ))
        addSection(getString(R.string.home_section_loan), ServiceCatalog.getLoanServices().mapNotNull { item ->
            keywordScreen(item.keyword)?.let { Tile(item.name, item.avatar, it.first, it.second) }
        } + Tile(WalletAction.CREDIT_CARD.label, R.drawable.ic_credit_card_payment, PKG + "CreditCardRequest", bundleOf("name" to "CREDIT_CARD"))
            + screenTile(R.string.home_tile_apply_loan, R.drawable.ic_personal_loan_request, "finance.ApplyFinanceActivity"))
        addSection(getString(R.string.home_section_booking), ServiceCatalog.getBookingServices().mapNotNull { item ->
            keywordScreen(item.keyword)?.let { Tile(item.name, item.avatar, it.first, it.second) }
        } + listOf(
            screenTile(R.string.home_tile_rto, R.drawable.icon_license_expire, "booking.BusBookingDashboardActivity", "key" to "rto"),
            screenTile(R.string.home_tile_courier, R.drawable.default_product, "booking.BusBookingDashboardActivity", "key" to "courier")
        ))
        addSection(getString(R.string.home_section_store), ServiceCatalog.getStoreServices().mapNotNull { item ->
            keywordScreen(item.name.name)?.let { Tile(item.name.label, item.avatar, it.first, it.second) }
        } + listOf(
            screenTile(R.string.home_tile_m2c_shop, R.drawable.my_m2c_bazaar_icon, "mc_bazaar.M2cMainActivity"),
            screenTile(R.string.home_tile_m2c_wallets, R.drawable.m2c_wallet_icon, "mc_bazaar.DashboardActivity"),
            screenTile(R.string.home_tile_mbazaar, R.drawable.ic_mstore, "GeneralFragmentActivity",
                "fragment" to ScreenName.MBazaarFragment.label),
            screenTile(R.string.home_tile_app_bazaar, R.drawable.apk, "app_bazaar.AppBazaarDashboardActivity"),
            screenTile(R.string.home_tile_m2c_categories, R.drawable.outline_category_24, "mc_bazaar.store.commerce.CategoriesActivity"),
            screenTile(R.string.home_tile_m2c_reports, R.drawable.module_reports, "mc_bazaar.packages.M2CReportDashboardActivity"),
            screenTile(R.string.home_tile_m2c_referral_report, R.drawable.referral_wallet_icon, "mc_bazaar.packages.M2cReferralReportActivity"),
            screenTile(R.string.home_tile_m2c_cashback, R.drawable.ic_cashback_wallet, "GeneralFragmentActivity",
                "fragment" to "CashbackWalletDashboardFragment"),
            screenTile(R.string.home_tile_m2c_referral_income, R.drawable.ic_trasfer_bal, "GeneralFragmentActivity",
                "fragment" to "ActiveReferralIncomeTransferFragment"),
            screenTile(R.string.home_tile_m2c_cashback_transfer, R.drawable.ic_wallet_to_wallet, "GeneralFragmentActivity",
                "fragment" to "WalletTransferToMainFragment", "title" to "CashbackWalletReport")
        ))
        addSection(getString(R.string.home_section_club_reports), ServiceCatalog.getReportItems(3).map { item ->
            Tile(item.name, item.avatar, PKG + "activity.reports.AchievementReportActivity", Bundle().apply {
                putInt("key", item.id)
                putString("title", ClubTier.valueOf(item.keyword).toString())
            })
        })
        for ((title, items) in listOf(
            getString(R.string.home_section_travel) to ServiceCatalog.getTravelServices(),
            getString(R.string.home_section_insurance) to ServiceCatalog.getInsuranceServices(),
            getString(R.string.home_section_sports) to ServiceCatalog.getSportsServices()
        )) {
            addSection(title, items.filter { it.url.isNotEmpty() }.map { item ->
                Tile(item.name, item.avatar, SCREEN_WEB_VIEW, Bundle().apply { putString("url", item.url) })
            })
        }
    }

    /** The screen and extras for a menu keyword; null for a keyword that names no screen. */
    private fun keywordScreen(keyword: String): Pair<String, Bundle>? = when (keyword) {
        "FUND_REQUEST" -> PKG + "dmr.FundRequestActivity" to Bundle()
        "WALLET_TRANSFER" -> PKG + "mc_bazaar.packages.WalletsBalanceTransferActivity" to Bundle()
        "SETTLEMENT" -> PKG + "dmr.PaymentSettlementActivity" to Bundle()
        "MONEY_TRANSFER" -> PKG + "dmr.CashDepositChooserActivity" to Bundle()
        "INCOME_WALLET" -> PKG + "activity.wallet.WalletDashboardActivity" to Bundle().apply { putString("name", "WALLET") }
        "PANCARD" -> PKG + "activity.csp.PanCenterActivity" to Bundle()
        "PACKAGE_PREMIUM" -> PKG + "premium_package.PremiumPackageActivity" to Bundle().apply { putString("item", "activation") }
        "DOUBLE_DHAMAKA" -> PKG + "double_dhamaka.DoubleDhamakaDashboardActivity" to Bundle()
        "AFFILIATE_PROGRAM", "LOAN_LEAD" ->
            PKG + "GeneralFragmentActivity" to Bundle().apply { putString("fragment", keyword) }
        "CREDIT_CARD_REQUEST", "PERSONAL_LOAN_REQUEST", "CREDIT_CARD_PAYMENT" ->
            PKG + "activity.creditcard.FinancialCreditLoanRequestActivity" to Bundle().apply { putString("type", keyword) }
        "REQUEST_REPORT" -> PKG + "activity.creditcard.CreditLoanRequestReportActivity" to Bundle()
        "IRCTC" -> PKG + "IrctcOnBoardingActivity" to Bundle()
        "FLIGHT_BOOKING" -> PKG + "booking.BusBookingDashboardActivity" to Bundle().apply { putString("key", "flight") }
        "BUS_BOOKING" -> PKG + "booking.bus.BusOnboardingActivity" to Bundle()
        "CSC" -> PKG + "shopping.HomeStoreActivity" to Bundle()
        "STORE_TRANSACTION_REPORT" -> PKG + "activity.reports.EarnStoreTransactionReportActivity" to Bundle()
        "STORE_PROGRAM_PERFORMANCE_REPORT" -> PKG + "activity.reports.StoreProgramPerformanceReportActivity" to Bundle()
        ClubCategory.ROYALTY_CLUB.label, ClubCategory.CLUB_ACHIEVEMENT.label, ClubCategory.SALARY.label, ClubCategory.SUPPORT_FUND.label ->
            PKG + "activity.modules.ModuleServicesActivity" to Bundle().apply { putString("service", keyword) }
        else -> null
    }

    /** A tile for a screen that no catalog list names: its label from the app's strings, its extras as given. */
    private fun screenTile(label: Int, icon: Int, screen: String, vararg extras: Pair<String, Any?>) =
        Tile(getString(label), icon, PKG + screen, bundleOf(*extras))

    /**
     * Mobile and DTH open their own screens; every other bill category opens the BBPS payment
     * screen on server 1 with its category code, as the "view all" screen does.
     */
    private fun bbpsTile(category: BillCategory, icon: Int): Tile {
        val extras = Bundle()
        val screen = when (category) {
            BillCategory.MOBILE -> {
                extras.putInt("id", 1)
                extras.putString("name", "mobile recharge")
                PKG + "activity.utilitybill.MobileRechargeActivity"
            }
            BillCategory.DTH -> PKG + "activity.utilitybill.DthServicesActivity"
            else -> {
                extras.putString("op", if (category == BillCategory.GAS) category.toString() else category.label)
                extras.putInt("code", BBPS_CODES[category] ?: 0)
                extras.putInt("server", 1)
                PKG + "activity.utilitybill.bav.UtilityBillPaymentBavActivity"
            }
        }
        return Tile(category.label, icon, screen, extras)
    }

    private fun addSection(title: String, tiles: List<Tile>) {
        if (tiles.isEmpty()) return
        val header = layoutInflater.inflate(R.layout.home_section_title, binding.homeSections, false) as TextView
        header.text = title
        binding.homeSections.addView(header)
        val grid = RecyclerView(requireContext())
        grid.layoutManager = GridLayoutManager(requireContext(), 4)
        grid.isNestedScrollingEnabled = false
        grid.adapter = TileAdapter(tiles)
        binding.homeSections.addView(grid)
    }

    private fun openTile(tile: Tile) {
        // A tile without extras starts its screen with none: some screens take any extras as a pending order to check.
        val intent = Intent().setClassName(requireContext(), tile.screen)
        if (!tile.extras.isEmpty) intent.putExtras(tile.extras)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(requireContext(), getString(R.string.home_service_unavailable))
        }
    }

    /** Called by the banner slider when banner 31 is tapped in the home's banner mode. */
    fun onBannerAction(action: Int, message: String) {
        ToastHelper.logTagged("bannerAction", "$action $message")
    }

    private inner class TileAdapter(private val tiles: List<Tile>) : RecyclerView.Adapter<TileAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.tileIcon)
            val label: TextView = view.findViewById(R.id.tileLabel)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.home_service_tile, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val tile = tiles[position]
            holder.label.text = tile.label
            holder.icon.setImageResource(tile.icon)
            holder.itemView.setOnClickListener { openTile(tile) }
        }

        override fun getItemCount() = tiles.size
    }

    companion object {
        private const val PKG = "com.dornevia.digitalservices."
        private const val SCREEN_WEB_VIEW = PKG + "activity.views.WebViewActivity"

        /** BBPS category codes, the same the "view all" screen sends. */
        private val BBPS_CODES = mapOf(
            BillCategory.ELECTRICITY to 4, BillCategory.INSURANCE to 7, BillCategory.WATER to 12,
            BillCategory.GAS to 6, BillCategory.MUNICIPALITY to 10, BillCategory.LANDLINE to 8,
            BillCategory.MOBILE_POSTPAID to 11, BillCategory.LPG_GAS to 9, BillCategory.DATA_CARD to 32,
            BillCategory.DIGITAL_VOUCHER to 33, BillCategory.TRAFFIC_CHALLAN to 34, BillCategory.BROADBAND to 1,
            BillCategory.CABLE to 2, BillCategory.EMI to 5, BillCategory.FASTAG to 32, BillCategory.CABLE_TV to 22,
            BillCategory.Prepaid to 31, BillCategory.DTH_BV to 30
        )
    }
}
