/*
 * Shows a member's income dashboard. onViewCreated tints the status bar, gets an MBizViewModel
 * built on a repository over the member service, wires the buttons, starts observing, and then
 * asks the view model to load the dashboard for the stored member id. Each dashboard value that
 * arrives goes through bindDashboard, which fills the text fields and progress bar, redraws the
 * pie and bar charts, and attaches chart handlers to the info icons. Loading, error and
 * session-expiry LiveData drive an overlay, toasts and a logout. The binding exists only between
 * onCreateView and onDestroyView, and onDestroyView also restores the status bar.
 */
package com.dornevia.digitalservices.m_biz.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.chart.ChartEntry
import app.chart.ChartType
import androidx.core.content.ContextCompat
import databinding.MBizIncomeDashboardBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import helpers.setChartClickListener
import app.network.ApiClient
import repository.MBizRepository
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.m_biz.viewmodel.MBizViewModel
import com.dornevia.digitalservices.m_biz.viewmodel.MBizViewModelFactory
import com.dornevia.digitalservices.pojos.mbiz.BizDashboardModel
import java.text.DecimalFormat
import kotlin.math.roundToInt

class MBizIncomeDashboardFragment : Fragment() {
    private var _binding: MBizIncomeDashboardBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView has cleared
     * _binding, so every caller must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before observeViewModel runs, because the observers read its
     * LiveData fields.
     */
    private lateinit var viewModel: MBizViewModel

    // Helper function to check if a color is light
    private fun isLightColor(color: Int): Boolean {
        // The weights 0.299, 0.587 and 0.114 sum to 1, so darkness runs from 0 for white to 1 for
        // black. Mid grey (128,128,128) gives 1 - 128/255 ≈ 0.498, which is below 0.5 and so
        // counts as light.
        val darkness = 1 - (0.299 * Color.red(color) +
                0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255
        return darkness < 0.5
    }

    // Color the status bar and pick light or dark status bar icons
    private fun setupStatusBar() {
        // Get the gradient drawable
        val gradientDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.card_gradient_mbiz) as GradientDrawable

        // Read the gradient colors
        val colors = gradientDrawable.colors
        // This resource colour, not the gradient, is what gets applied, and onDestroyView applies
        // the same colour again.
        val startColor = ContextCompat.getColor(requireContext(), R.color.status_color_bg)
        val window = requireActivity().window

        // Apply the status bar color
        window.statusBarColor = startColor

        // Use dark status bar icons on a light color for visibility
        val flags = window.decorView.systemUiVisibility
        // OR sets only the light-status-bar bit, which gives dark icons. AND with its inverse
        // clears only that bit, so the other visibility flags already in flags are kept.
        window.decorView.systemUiVisibility = if (isLightColor(startColor)) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * Attaches a chart listener to each of three icons. Each trailing lambda captures this data
     * and builds the entries, with nullable fields falling back to 0f. It runs on every dashboard
     * emission, so the captured data is the latest one bound.
     */
    private fun setupInfoIcons(data: BizDashboardModel) {
        binding.todayStaticsIcon.setChartClickListener(
            context = requireContext(),
            title = "Today's Income Breakdown",
            chartType = ChartType.PIE
        ) {
            listOf(
                ChartEntry(
                    "Flushed Income",
                    data.TodayFlushedIncome?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_today)
                ),
                ChartEntry(
                    "Self Cashback",
                    data.TodaySelfCashback?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_selfCashback)
                ),
                ChartEntry(
                    "Team Salary",
                    data.TodayTeamSalary?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_teamSalary)
                ),
                ChartEntry(
                    "MBT Income",
                    data.TodayMbizMBTIncome.toFloat(),
                    ContextCompat.getColor(requireContext(), R.color.colorMbt)
                ),
                ChartEntry(
                    "Downline Income",
                    data.TodayMbizDownlineIncome.toFloat(),
                    ContextCompat.getColor(requireContext(), R.color.colorDownline)
                )
            )
        }
        // The six bars are the same six amounts that populateDashboard adds into totalCashback, so
        // the bar heights show how that total income figure is split.
        binding.teamIcon.setChartClickListener(
            context = requireContext(),
            title = "Team Performance Analysis",
            chartType = ChartType.BAR
        ) {
            listOf(
                ChartEntry(
                    "Salary",
                    data.TeamSalary?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_today)
                ),
                ChartEntry(
                    "Self CB",
                    data.selfCashback?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_selfCashback)
                ),
                ChartEntry(
                    "Previous CB",
                    data.OldSelfCashback?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_teamSalary)
                ),
                ChartEntry(
                    "Reward",
                    data.TotalMbizRewardIncome.toFloat(),
                    ContextCompat.getColor(requireContext(), R.color.colorReward)
                ),
                ChartEntry(
                    "MBT",
                    data.TotalMbizMBTIncome.toFloat(),
                    ContextCompat.getColor(requireContext(), R.color.colorMbt)
                ),
                ChartEntry(
                    "Downline",
                    data.TotalMbizDownlineIncome.toFloat(),
                    ContextCompat.getColor(requireContext(), R.color.colorDownline)
                )
            )
        }

        // Compares the membership total with total flushed income. A null value in either becomes
        // a zero slice.
        binding.investmentIcon.setChartClickListener(
            context = requireContext(),
            title = "Membership Summary",
            chartType = ChartType.PIE
        ) {
            listOf(
                ChartEntry(
                    "Total Membership",
                    data.TotalInvestment?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_selfCashback)
                ),
                ChartEntry(
                    "Total Flushed Income",
                    data.TotalFlushedIncome?.toFloat() ?: 0f,
                    ContextCompat.getColor(requireContext(), R.color.chart_teamSalary)
                )
            )
        }
    }

    private fun drawDirectPremiumChart(data: BizDashboardModel) {
        val barChart = binding.directPremiumChart

        // Data entries
        val entries = ArrayList<BarEntry>().apply {
            // The x values 0f and 1f double as indexes into labels below, so entries and labels
            // must stay in the same order.
            add(BarEntry(0f, data.TotalDirectBiz.toFloat())) // index 0
            add(BarEntry(1f, data.TotalDirectNonBiz.toFloat())) // index 1
        }

        // Dataset
        val dataSet = BarDataSet(entries, "Direct Premium Distribution").apply {
            // Colours are applied by entry order: index 0 is blue and index 1 is red.
            colors = listOf(
                Color.parseColor("#0f0ac9"), // Total Direct Biz (blue)
                Color.parseColor("#ed0b0b")  // Total Direct NonBiz (red)
            )
            valueTextSize = 12f
        }

        // Bar data with bar width
        val barData = BarData(dataSet).apply {
            // With the bars one x unit apart, a width of 0.6 leaves a gap of 0.4 between them.
            barWidth = 0.6f
        }

        barChart.data = barData

        // Chart settings
        barChart.description.isEnabled = false
        barChart.legend.isEnabled = true

        // X-axis labels
        val labels = listOf("Total Direct Biz", "Total Direct NonBiz")
        // IndexAxisValueFormatter turns x value 0 into labels[0] and 1 into labels[1].
        barChart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Keeps the axis from labelling fractional steps such as 0.5, which the index formatter
        // would show as repeated names.
        barChart.xAxis.granularity = 1f
        barChart.xAxis.setDrawGridLines(false)
        barChart.xAxis.setDrawAxisLine(true)

        // Y-axis
        barChart.axisLeft.axisMinimum = 0f
        barChart.axisRight.isEnabled = false

        // Animation
        barChart.animateY(1000)
        barChart.invalidate()
    }


    /**
     * Slices with a zero or negative count are left out, so an empty category draws no slice and
     * no label.
     */
    private fun drawPremiumPieChart(data: BizDashboardModel) {
        val pieChart = binding.premiumDistributionChart

        val bizActive = data.TotalBizActive.toFloat()
        val nonBiz = data.TotalNonBiz.toFloat()

        val entries = ArrayList<PieEntry>()
        if (bizActive > 0) entries.add(PieEntry(bizActive, "Biz Active"))
        if (nonBiz > 0) entries.add(PieEntry(nonBiz, "Non-Biz"))

        // The colour list is filtered with the same conditions as the entries so colours stay
        // aligned. For example, bizActive 0 and nonBiz 5 gives entries [Non-Biz] and colours
        // [red]; without the filter Non-Biz would take blue. If both are 0, the data set is empty.
        val dataSet = PieDataSet(entries, "").apply {
            // Colors (Active Biz → blue, Non-Biz → red)
            colors = listOf(
                Color.parseColor("#0f0ac9"), // Active Biz blue
                Color.parseColor("#ed0b0b")  // Non-Biz red
            ).filterIndexed { i, _ -> if (i == 0) bizActive > 0 else nonBiz > 0 }
            valueTextSize = 14f
            valueTextColor = Color.WHITE
        }

        pieChart.data = PieData(dataSet)

        // Raw counts instead of percentages
        pieChart.setUsePercentValues(false)

        pieChart.description.isEnabled = false
        pieChart.legend.isEnabled = true

        // Show labels (like "Biz Active", "Non-Biz")
        pieChart.setEntryLabelColor(Color.BLACK)
        pieChart.setEntryLabelTextSize(12f)

        // In this chart library the hole and transparent-ring radii are percentages of the pie
        // radius, so a ring 5 points wide shows around the hole.
        pieChart.isDrawHoleEnabled = true
        pieChart.holeRadius = 40f
        pieChart.transparentCircleRadius = 45f

        // Center text
        pieChart.centerText = "Premium Team"
        pieChart.setCenterTextSize(16f)

        pieChart.animateY(1000)
        pieChart.invalidate()
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }

        // The button is hidden, but its listener is still set, so making it visible is enough to
        // enable the dialog.
        binding.quickActionsButton.visibility = View.GONE
        binding.quickActionsButton.setOnClickListener { showQuickActionsDialog() }

        // Only shows a toast. Data is loaded only by the loadDashboard call in onViewCreated.
        binding.refreshButton.setOnClickListener { ToastHelper.showAppToast("Data Refreshed") }
    }

    private fun showQuickActionsDialog() {
        val options = arrayOf(
            "Add Investment",
            "View Reports",
            "Team Management",
            "Settings"
        )

        // which is the tapped position in options, so the when branches must follow the array
        // order: 0 Add Investment through 3 Settings.
        AlertDialogBuilder(requireContext())
            .setTitle("Quick Actions")
            .setItems(options) { _: DialogInterface?, which ->
                when (which) {
                    0 ->
                        onAddInvestmentClick()

                    1 ->
                        onViewReportsClick()

                    2 ->
                        onTeamManagementClick()

                    3 ->
                        onSettingsClick()
                }
            }
            .show()
    }

    // ------------------------------------------
    // 🔗 VIEWMODEL
    // ------------------------------------------
    private fun observeViewModel() {
        // true shows the overlay and false hides it, so the view model must emit false after each
        // load, whether it succeeds or fails.
        viewModel.loading.observe(viewLifecycleOwner) { value ->
            if (value) {
                LoadingOverlay.showLoading(activity)
            } else {
                LoadingOverlay.hideLoading(activity)
            }
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // bindDashboard never touches a null binding. A recreated view receives the latest value
        // again.
        viewModel.dashboard.observe(viewLifecycleOwner) { value ->
            bindDashboard(value)
        }

        viewModel.error.observe(viewLifecycleOwner) { value ->
            ToastHelper.showAppToast(value)
        }

        // Only a true value logs out. false is ignored.
        viewModel.sessionExpired.observe(viewLifecycleOwner) { value ->
            if (value) SessionHandler.logoutAndRestart(requireContext())
        }
    }

    private fun onAddInvestmentClick() {
    }

    private fun onViewReportsClick() {
    }

    private fun onTeamManagementClick() {
    }

    private fun onSettingsClick() {
    }

    // ------------------------------------------
    // 🎨 BINDING
    // ------------------------------------------
    private fun bindDashboard(data: BizDashboardModel) {
        // Texts and charts are filled first. The info icon listeners are then replaced so they
        // capture this same data.
        populateDashboard(data)
        setupInfoIcons(data)
    }

    private fun populateDashboard(data: BizDashboardModel) {

        // DecimalFormat uses only the last grouping size in a pattern, so this groups by three
        // with two fixed decimals: 1234567.5 becomes 1,234,567.50.
        val df = DecimalFormat("#,##,##0.00")

        // A null amount is shown as ₹0.00, so missing server values and real zeros look the same.
        fun c(v: Double?): String = "₹" + df.format(v ?: 0.0)

        val selfCB = data.selfCashback ?: 0.0
        val oldSelfCB = data.OldSelfCashback ?: 0.0
        val salary = data.TeamSalary ?: 0.0

        val rewardIncome = data.TotalMbizRewardIncome
        val mbtIncome = data.TotalMbizMBTIncome
        val downlineIncome = data.TotalMbizDownlineIncome

        val selfCashbackLimit = data.TotalSelfCashbackLimit ?: 0.0

        // Not clamped. A limit of 5000 with 6200 cashback gives -1200, shown as ₹-1,200.00.
        val selfCashbackRemaining = selfCashbackLimit - selfCB

        // Example: 100 + 50 + 200 + 10 + 20 + 30 gives 410, shown as ₹410.00. These same six
        // amounts feed the team bar chart.
        val totalCashback =
            selfCB + oldSelfCB + salary + rewardIncome + mbtIncome + downlineIncome

        with(binding) {

            // A null package name shows as empty text instead of "null".
            packageNameText.text = data.PackageName ?: ""
            selfCashbackLimitText.text = c(selfCashbackLimit)
            selfCashbackText.text = c(selfCB)
            selfCashbackRemainingText.text = c(selfCashbackRemaining)
            teamSalaryText.text = c(salary)

            oldSelfCashbackText.text = c(oldSelfCB)
            totalIncomeText.text = c(totalCashback)
            totalSelfRemainingLimitText.text = c(data.TotalSelfRemainingLimit)
            totalOverallRemainingLimitText.text = c(data.TotalOverallRemainingLimit)
            totalInvestmentText.text = c(data.TotalInvestment)
            totalFlushedIncomeText.text = c(data.TotalFlushedIncome)
            todayFlushedIncomeText.text = c(data.TodayFlushedIncome)
            todaySelfCashbackText.text = c(data.TodaySelfCashback)
            todayTeamSalaryText.text = c(data.TodayTeamSalary)

            // Counts and the MBiz income fields use plain toString, without the currency
            // formatter, so they show no ₹ sign and no grouping.
            totalPremiumTeamText.text = data.TotalPremiumTeam.toString()
            totalBizActiveText.text = data.TotalBizActive.toString()
            totalNonBizText.text = data.TotalNonBiz.toString()

            totalDirectPremiumText.text = data.TotalDirectPremium.toString()
            totalDirectBizText.text = data.TotalDirectBiz.toString()
            totalDirectNonBizText.text = data.TotalDirectNonBiz.toString()

            todayMbizMbtText.text = data.TodayMbizMBTIncome.toString()
            todayMbizDownlineText.text = data.TodayMbizDownlineIncome.toString()

            totalMbizRewardText.text = data.TotalMbizRewardIncome.toString()
            totalMbizMbtText.text = data.TotalMbizMBTIncome.toString()
            totalMbizDownlineText.text = data.TotalMbizDownlineIncome.toString()

            // Share of the premium team that is biz active, rounded to a whole number. For
            // example, 7 of 9 gives 700/9 ≈ 77.78, which rounds to 78. A team of 0 gives 0 rather
            // than dividing by zero.
            val percent =
                if (data.TotalPremiumTeam > 0)
                    ((data.TotalBizActive * 100).toFloat() / data.TotalPremiumTeam).roundToInt()
                else 0
            percentageText.text = "$percent%"
            // The same rounded value drives both the text and the progress bar.
            progressBar.progress = percent
            ToastHelper.logTagged("bizPercentage", "%: $percent")

        }

        // Runs outside the with block because these methods read binding themselves.
        drawPremiumPieChart(data)
        drawDirectPremiumChart(data)
    }

    // ------------------------------------------
    // LIFECYCLE
    // ------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the root view to the container
        // itself.
        _binding = MBizIncomeDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every view destruction. It sets the app colour again and always clears the
     * light-status-bar flag, whatever setupStatusBar chose.
     */
    override fun onDestroyView() {
        // Reset status bar to app default when the view is destroyed
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_color_bg)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        super.onDestroyView()
        // Cleared after super so nothing keeps the view tree alive once it is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup status bar
        setupStatusBar()

        // A new repository and factory are built on each view creation. ViewModelProvider(this, …)
        // returns an existing MBizViewModel for this fragment if one exists, so the factory is
        // only used the first time.
        val repo = MBizRepository(ApiClient.instance.getMemberService())
        val factory = MBizViewModelFactory(repo)
        viewModel = ViewModelProvider(this, factory)[MBizViewModel::class.java]

        setupClickListeners()
        observeViewModel()

        // Runs on every onViewCreated, including a return from the back stack, so each recreated
        // view requests the dashboard again.
        val memberId = PreferenceStore.getMemberId(requireContext())
        viewModel.loadDashboard(memberId)
    }
}
