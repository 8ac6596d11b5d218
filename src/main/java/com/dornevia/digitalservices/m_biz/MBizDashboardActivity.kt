/*
 * Shows a member dashboard: a header with profile picture, name and membership, a three-column
 * grid of services and a vertical list that shows either stats or categories, all fed by
 * DashboardViewModel. onCreate inflates the binding, sets up the lists, observers and click
 * listeners, then asks the view model for the wallet balance, services and categories. Each
 * LiveData update replaces an adapter or a text on the binding. Service taps go back to the view
 * model, while category item taps go through handleRoute, which maps a keyword string to an Intent
 * with extras, or to a toast or a confirmation dialog. A confirmed dialog launches an external app
 * by package name, or its store listing when that app is missing.
 */
package com.dornevia.digitalservices.m_biz

import adapters.DashboardAdapter
import adapters.ServicesAdapter
import adapters.StatsAdapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.helper.PreferenceStore
import app.helpers.Event
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.options.ScreenName
import app.ui.binding.MainScreenBinding2

import enums.IncomeType

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dornevia.digitalservices.GeneralFragmentActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.AboutUsActivity
import com.dornevia.digitalservices.activity.club.ClubAchievementStatActivity
import com.dornevia.digitalservices.activity.prime.MemberPremiumActivity
import com.dornevia.digitalservices.dmr.PayeeScannerActivity
import com.dornevia.digitalservices.fragments.BalanceBooksActivity
import com.dornevia.digitalservices.m_biz.viewmodel.DashboardViewModel
import com.dornevia.digitalservices.pojos.mbiz.DashboardCategory
import com.dornevia.digitalservices.pojos.mbiz.DashboardItem
import com.dornevia.digitalservices.pojos.mbiz.DashboardServiceItem
import com.dornevia.digitalservices.premium_package.PremiumPackageActivity

import app.dialog.AppDialog

import android.content.DialogInterface

class MBizDashboardActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; every other method reads it, so none of them may run
     * before the layout is inflated.
     */
    private lateinit var binding: MainScreenBinding2

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes, although onCreate asks it to load again on each creation.
     */
    private val viewModel: DashboardViewModel by viewModels()

    /**
     * Starts as an empty adapter from setupRecyclerViews and is replaced with a new instance on
     * every dashboard emission.
     */
    private lateinit var servicesAdapter: ServicesAdapter
    /**
     * Set only when the status LiveData emits.
     */
    private lateinit var statsAdapter: StatsAdapter
    /**
     * Both lazy values resolve to this activity on first access and give listeners and helpers a
     * plain Context or Activity handle.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }

    /**
     * Order matters: the binding must exist before insets, lists and listeners are wired, and
     * observers are registered before the load calls so their results reach the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener pads the root view by the system bar insets, so content is not drawn under
        // the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root)) { v, insets ->
            applyWindowInsets(v, insets)
        }
        setupRecyclerViews()
        observeViewModel()
        // setupHeader runs after this and sets a new click listener on binding.button, so the
        // seat-booking handler replaces onRefreshClick; swapping these two calls would change what
        // that button does.
        setupButtons()
        setupHeader()
        // The balance request is keyed by the member id held in PreferenceStore.
        viewModel.fetchWalletBalance(PreferenceStore.getMemberId(context))
        viewModel.loadServices()       // loads services
        viewModel.loadDashboardCategories()
    }


    /**
     * Fills the header from stored preferences and attaches the header click handlers.
     */
    private fun setupHeader() {
        // Both the disk cache and the memory cache are skipped, so the image at the stored profile
        // path is fetched again on each call and a replaced picture shows up even if the path is
        // unchanged.
        Glide.with(context).load(
            PreferenceStore.getProfilePath(context)
        )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_user)
            .into(binding.avatar)

        binding.textNine.text = PreferenceStore.getMemberName(context)
        // A stored membership of "Gold", for example, is shown as "Gold Membership".
        binding.textEight.text = "${PreferenceStore.getMembership(context)} Membership"
        binding.button.setOnClickListener(::onSeatBookingClick)
        binding.linearTop.setOnClickListener(::onVisitMbizClick)
        binding.linearBottom.setOnClickListener(::onAboutClick)
    }

    /**
     * Shows the non-cancelable alert with a Cancel button; the answer is passed to
     * onOpenAppResult.
     */
    private fun onSeatBookingClick(
        view: View
    ) {
        showAlertDialog(
            title = "Alert",
            message = "Seat can be booked only from Example Wallet app",
            positiveBtnTitle = "Open App",
            showNegativeButton = true,
            callback = ::onOpenAppResult
        )
    }

    /**
     * Only a confirmed dialog opens the external app; a cancel just closes the dialog.
     */
    private fun onOpenAppResult(isConfirm: Boolean) {
        if (isConfirm) {
            openMbizApp(context)
        }
    }

    private fun observeViewModel() {
        // Inside with(viewModel), a bare this is the view model, so each observe call names the
        // activity through this@MBizDashboardActivity to use it as the lifecycle owner; updates
        // then arrive only while the activity is started.
        with(viewModel) {
            dashboard.observe(this@MBizDashboardActivity) { services: List<DashboardServiceItem>? ->
                onServicesLoaded(
                    services!!
                )
            }
            status.observe(this@MBizDashboardActivity) { items: List<DashboardItem?>? ->
                onStatsLoaded(
                    items!!
                )
            }
            // A null balance is passed through, and a TextView given null text shows an empty
            // string.
            walletBalance.observe(this@MBizDashboardActivity) { balance: String? ->
                onBalanceLoaded(
                    balance
                )
            }
            walletMessage.observe(this@MBizDashboardActivity) { message: String? ->
                onToastMessage(
                    message!!
                )
            }
            // Every emission of sessionExpired is handed to onMbizAccessChanged, which logs the
            // session out and restarts.
            sessionExpired.observe(
                this@MBizDashboardActivity
            ) { expired: Boolean? -> onMbizAccessChanged(expired) }
            // Route events carry their target in content; see onRouteEvent.
            events.observe(this@MBizDashboardActivity) { event: Event? -> onRouteEvent(event!!) }
            categories.observe(this@MBizDashboardActivity) { categories: List<DashboardCategory?>? ->
                onDashboardItemsLoaded(
                    categories!!
                )
            }
        }
    }

    /**
     * Builds a fresh adapter around the new list and attaches it, instead of updating the existing
     * adapter's data.
     */
    private fun onServicesLoaded(services: List<DashboardServiceItem>) {
        servicesAdapter = ServicesAdapter(services) { item ->
            onServiceSelected(
                item
            )
        }
        binding.listPrimary.adapter = servicesAdapter
        servicesAdapter.notifyDataSetChanged()
    }

    private fun onServiceSelected(item: DashboardServiceItem) {
        viewModel.onServiceClick(item)
    }

    /**
     * The nullable element list is cast to a list of DashboardItem for the adapter.
     */
    private fun onStatsLoaded(items: List<DashboardItem?>) {
        statsAdapter = StatsAdapter(
            items as List<DashboardItem>
        )
        // listSecondary is also the target of onDashboardItemsLoaded, so whichever of the status
        // and categories emissions arrives last decides what that list shows.
        binding.listSecondary.adapter = statsAdapter
    }

    private fun onBalanceLoaded(balance: String?) {
        binding.textOne.text = balance
    }

    private fun onToastMessage(message: String) {
        ToastHelper.showAppToast(message)
    }

    private fun onMbizAccessChanged(hasAccess: Boolean?) {
        SessionHandler.logoutAndRestart(context)
    }

    /**
     * The event content is read as a String, and only a non-null value goes on to openDestination.
     */
    private fun onRouteEvent(event: Event) {
        val value = event.content as String?
        if (value != null) {
            openDestination(value)
        }
    }

    private fun openDestination(destination: String) {
    }

    /**
     * The adapter receives two callbacks: the first for a tap on an item and the trailing lambda
     * for a category's "see more" action.
     */
    private fun onDashboardItemsLoaded(categories: List<DashboardCategory?>) {
        binding.listSecondary.adapter = DashboardAdapter(
            categories as List<DashboardCategory>, { item ->
                onDashboardItemClick(
                    item
                )
            }) { category ->
            // Handle see more click
            onCategoryMoreClick(
                category
            )
        }
    }

    /**
     * The item's keyword decides the destination; see handleRoute.
     */
    private fun onDashboardItemClick(item: DashboardItem) {
        handleRoute(item.keyword)
    }

    /**
     * For now the "see more" action only shows a short toast naming the category title.
     */
    private fun onCategoryMoreClick(category: DashboardCategory) {
        Toast.makeText(
            this,
            "View more in ${category.title}",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Maps a keyword to a screen and extras; for example "STATEMENT" builds a BalanceBooksActivity
     * intent with "st" set to 2, which the startActivity call at the end then launches. ADD_MONEY,
     * NOTIFICATIONS, BOOK_SEAT and any unknown keyword return early without starting an activity,
     * so every other branch must assign intent.
     */
    private fun handleRoute(keyword: String) {
        val intent: Intent

        when (keyword) {
            "BIZ_REWARDS" -> {
                intent = Intent(
                    this@MBizDashboardActivity,
                    ClubAchievementStatActivity::class.java
                )
                // The target screen gets "service" set to "mbiz".
                intent.putExtra("service", "mbiz")
            }

            "BIZ_SALARY_INCOME_STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 9)
            }

            "BIZ_SALARY_INCOME_WITHDRAWAL" -> {
                // Withdrawal routes all open MBizIncomeTransferActivity and differ only in the
                // IncomeType value passed as "incomeType".
                intent =
                    Intent(this@MBizDashboardActivity, MBizIncomeTransferActivity::class.java)
                intent.putExtra("incomeType", IncomeType.TEAM_SALARY.incomeType)
            }

            "STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 2)
            }

            "BIZ_REWARDS_STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 12)
            }

            "BIZ_REWARDS_WITHDRAWAL" -> {
                intent =
                    Intent(this@MBizDashboardActivity, MBizIncomeTransferActivity::class.java)
                intent.putExtra("incomeType", IncomeType.BIZ_REWARD.incomeType)
            }

            "UPLINE_TO_DOWNLINE_REPORT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 15)
            }

            "UPLINE_TO_DOWNLINE_STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 14)
            }

            "SELF_CASHBACK_WITHDRAWAL" -> {
                intent =
                    Intent(this@MBizDashboardActivity, MBizIncomeTransferActivity::class.java)
                intent.putExtra("incomeType", IncomeType.SELF_CASHBACK.incomeType)
            }

            "MBT_CTO_REPORT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 11)
            }

            "MBT_CTO_STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 10)
            }

            "MBT_CTO_WALLET_WITHDRAWAL" -> {
                intent =
                    Intent(this@MBizDashboardActivity, MBizIncomeTransferActivity::class.java)
                intent.putExtra("incomeType", IncomeType.MBT_CLUB.incomeType)
            }

            "TEAM_SALARY_FLUSHED_REPORT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 6)
            }

            "TEAM_SALARY_REPORT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 5)
            }

            "LEVEL_REPORT" -> {
                // GeneralFragmentActivity receives the fragment to show as a ScreenName label,
                // along with a "key" number.
                intent = Intent(this@MBizDashboardActivity, GeneralFragmentActivity::class.java);
                intent.putExtra("fragment", ScreenName.RoyalTeamLevelWiseFragment.label)
                intent.putExtra("key", 3)
            }

            "SELF_CASHBACK_STATEMENT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 8)
            }

            "SELF_CASHBACK_REPORT" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 4)
            }

            "PURCHASE_HISTORY" -> {
                intent = Intent(this@MBizDashboardActivity, BalanceBooksActivity::class.java)
                intent.putExtra("st", 3)
            }

            "UPLINE_TO_DOWNLINE_INCOME_WITHDRAWAL" -> {
                intent =
                    Intent(this@MBizDashboardActivity, MBizIncomeTransferActivity::class.java)
                intent.putExtra(
                    "incomeType",
                    IncomeType.UPLINE_TO_DOWNLINE_INCOME.incomeType
                )
            }

            "W2W_TRANSFER" -> {
                // The payee scanner is opened with "code" set to 5.
                intent = Intent(this@MBizDashboardActivity, PayeeScannerActivity::class.java)
                intent.putExtra("code", 5)
            }

            "BIZ_DASHBOARD" -> {
                intent = Intent(this@MBizDashboardActivity, GeneralFragmentActivity::class.java);
                intent.putExtra("fragment", ScreenName.MBizDashboardFragment.label);
                intent.putExtra("key", 2)
            }

            "ACTIVATE_MBIZ_MEMBER" -> {
                // MemberPremiumActivity is opened with "type" set to "biz".
                intent = Intent(this@MBizDashboardActivity, MemberPremiumActivity::class.java)
                intent.putExtra("type", "biz")
            }

            "VISIT_MBIZ" -> {
                // Passes the same extras as onVisitMbizClick, so the keyword and the header's top
                // row open the same screen.
                intent = Intent(this@MBizDashboardActivity, PremiumPackageActivity::class.java)
                intent.putExtra("item", "mbiz")
                intent.putExtra("value", "4")
            }

            "ADD_MONEY" -> {
                // Shows the same seat-booking alert as BOOK_SEAT and the header button, with the
                // answer going to onBookSeatResult.
                showAlertDialog(
                    title = "Alert",
                    message = "Seat can be booked only from Example Wallet app",
                    positiveBtnTitle = "Open App",
                    showNegativeButton = true,
                    callback = ::onBookSeatResult
                )
                return
            }

            "NOTIFICATIONS" -> {
                // The toast is shown instead of starting any screen.
                val message = "Notifications coming soon"
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                return
            }

            "BOOK_SEAT" -> {
                showAlertDialog(
                    title = "Alert",
                    message = "Seat can be booked only from Example Wallet app",
                    positiveBtnTitle = "Open App",
                    showNegativeButton = true,
                    callback = ::onMemberActivateResult
                )
                return
            }

            "BIZ_NEW_DASHBOARD" -> {
                // Starts another instance of this activity, with "service" set to "dashboard".
                intent = Intent(this@MBizDashboardActivity, MBizDashboardActivity::class.java)
                intent.putExtra("service", "dashboard")
            }

            else -> {
                // Any keyword not listed above lands here and only shows a toast.
                val message = "Feature coming soon"
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Reached only by branches that assigned intent.
        startActivity(intent)
    }

    /**
     * Like onOpenAppResult, a confirmed answer opens the external app and a cancel does nothing
     * more.
     */
    private fun onMemberActivateResult(isConfirm: Boolean) {
        if (isConfirm) {
            openMbizApp(this)
        }
    }

    private fun onBookSeatResult(isConfirm: Boolean) {
        if (isConfirm) {
            openMbizApp(this)
        }
    }


    private fun onSyncClick(view: View) {
        viewModel.onNotificationsClick()
    }

    private fun onRefreshClick(view: View) {
        viewModel.onAddMoneyClick()
    }

    private fun onBackClick(view: View) {
        viewModel.onVisitMBizClick()
    }

    private fun onAboutClick(view: View) {
        openProjectDetails()
    }

    private fun onVisitMbizClick(view: View) {
        val intent = Intent(context, PremiumPackageActivity::class.java)
        intent.putExtra("item", "mbiz");
        intent.putExtra("value", "4");
        startActivity(intent)
    }

    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val sysBars: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom)
        return windowInsets
    }

    /**
     * Of these listeners, the one on binding.button is replaced later by setupHeader.
     */
    private fun setupButtons() {
        binding.footerLayout.setOnClickListener(::onBackClick)
        binding.button.setOnClickListener(::onRefreshClick)
        binding.headerImage.setOnClickListener(::onSyncClick)
    }

    /**
     * The grid gets an empty ServicesAdapter at once, so the list has an adapter before the first
     * dashboard emission; the secondary list gets only its layout manager here.
     */
    private fun setupRecyclerViews() {
        // Primary list – Service grid (3 columns)
        binding.listPrimary.layoutManager = GridLayoutManager(this, 3)

        servicesAdapter = ServicesAdapter(emptyList()) { item ->
            onServiceClick(item)
        }

        binding.listPrimary.adapter = servicesAdapter

        // Secondary list – vertical stats
        binding.listSecondary.layoutManager =
            LinearLayoutManager(this)
        // Queues the list's layout animation to run on its next layout pass.
        binding.listSecondary.scheduleLayoutAnimation()
    }

    private fun onServiceClick(item: DashboardServiceItem) {
        viewModel.onServiceClick(item)
    }

    /**
     * Builds and shows a dialog that is set as not cancelable; the Cancel button is added only
     * when showNegativeButton is true, so with the default false the positive button is the only
     * choice given.
     */
    private fun showAlertDialog(
        title: String,
        message: String,
        positiveBtnTitle: String = "OK",
        showNegativeButton: Boolean = false,
        tag: Int = 0,
        callback: (Boolean) -> Unit
    ) {
        val build = AppDialog.Builder(activity)
            .title(title)
            .message(message)
            .cancelable(false)
            .style(R.style.ThemeAppDialog)
            .setPositiveButton(positiveBtnTitle, R.drawable.ic_check) { dialog, item ->
                onAlertConfirm(callback, dialog, item)
            }
            .apply {
                if (showNegativeButton) {
                    negativeButton("Cancel", R.drawable.ic_close) { dialog, item ->
                        onAlertCancel(callback, dialog, item)
                    }
                }
            }
            .build()

        build.shows()
    }

    /**
     * On confirm, the callback runs before the dialog is dismissed.
     */
    private fun onAlertConfirm(result: (Boolean) -> Unit, dialog: DialogInterface, item: Int) {
        result.invoke(true)
        dialog.dismiss()
    }

    /**
     * On cancel, a toast is shown and the dialog is dismissed before the callback gets false.
     */
    private fun onAlertCancel(result: (Boolean) -> Unit, dialog: DialogInterface, item: Int) {
        ToastHelper.showToast(context, "Cancelled !")
        dialog.dismiss()
        result.invoke(false)
    }

    /**
     * The getPackageInfo lookup throws NameNotFoundException when the package is not installed,
     * which sends control to the store fallback; if it is installed but has no launch intent,
     * nothing is started.
     */
    private fun openMbizApp(context: Context) {
        val packageManager = context.packageManager
        val packageName = "com.example.wallet"
        try {
            packageManager.getPackageInfo(packageName, 1)
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            if (intent != null) {
                context.startActivity(intent)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Opens the app's store listing and sets the package to com.android.vending, so the
            // intent goes to the Play Store app.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        }

    }

    /**
     * Opens AboutUsActivity on an HTML page bundled in the app's assets, with a fixed title tag
     * and "key" set to 2.
     */
    private fun openProjectDetails() {
        val intent: Intent = Intent(context, AboutUsActivity::class.java)
        intent.putExtra("key", 2)
        intent.putExtra("tag", "M Biz Project Details")
        intent.putExtra("url", "file:///android_asset/about_us/m_biz_project_plan.html")
        startActivity(intent)
    }
}
