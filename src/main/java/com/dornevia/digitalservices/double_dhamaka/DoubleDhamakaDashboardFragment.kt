/*
 * Builds a two-column grid of Double Dhamaka report tiles and, on a tap, swaps the matching report
 * screen into the activity's container with back-stack support. The host activity must implement
 * TitleChangeListener, which receives the screen title on each resume. The subtitle view also acts
 * as a trigger: tapping it sends an encrypted request with the stored member id through
 * DashboardViewModel. The salary value the view model publishes is then written back into that
 * same subtitle as a rupee amount. The tile strings from buildServiceList must match the cases in
 * openServiceFragment for a tap to open anything.
 */
package com.dornevia.digitalservices.double_dhamaka

import app.adapter.GeneralServiceAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaIncomeHistoryFragment
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaSalaryIncomeReportFragment
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaSalaryStatsFragment
import com.dornevia.digitalservices.double_dhamaka.fragments.DoubleDhamakaWalletReportFragment
import com.dornevia.digitalservices.pojos.GeneralServiceItemModel
import com.dornevia.digitalservices.premium_package.fragments.DoubleDhamakaPurchaseListFragment
import app.ui.binding.DetailScrollBinding
import app.helpers.RequestEncryptor
import listener.TitleChangeListener
import app.options.ReportType
import app.options.RequestType
import app.helper.PreferenceStore
import app.viewmodel2.DashboardViewModel

class DoubleDhamakaDashboardFragment : Fragment() {

    /**
     * Holds the host activity from onAttach on, so onResume can set the title.
     */
    private var titleListener : TitleChangeListener?=null
    /**
     * Assigned in onViewCreated; observeViewModel and requestMemberDetails must run after that
     * assignment, or the lateinit access throws.
     */
    private lateinit var doubleDhamakaDashboardViewModel : DashboardViewModel
    lateinit var binding : DetailScrollBinding
    /**
     * updateServices fills this list before the adapter receives it. The adapter is created with
     * an empty list and is handed this one afterwards.
     */
    private var services : ArrayList<GeneralServiceItemModel> = ArrayList()
    private var selectedServiceName : String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host without the interface throws at once, so later code can rely on
        // titleListener being set.
        if(context is TitleChangeListener) titleListener = context
        else throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is shown again when Back returns here from a
        // report screen.
        titleListener?.setTitle("Double Dhamaka Dashboard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When isAdded() is false, the view stays empty: there is no view model, no click handler and
        // no list.
        if(!isAdded()) return
        // The provider is scoped to this fragment, so the view model and its salary value survive
        // configuration changes for as long as the fragment exists.
        doubleDhamakaDashboardViewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        binding.subtitleView.setOnClickListener {
            requestMemberDetails()
        }
        // The observer is registered before any tap can send a request, so the first salary result
        // reaches the subtitle.
        observeViewModel()
        updateServices(RequestType.DOUBLE_DHAMAKA.label)
        val adapter = GeneralServiceAdapter(requireContext(), ArrayList(), object :
            GeneralServiceAdapter.ServiceClickListener {
            override fun onServiceClick(serviceModel: GeneralServiceItemModel) {
                openServiceFragment(serviceModel)
            }
        },"module")
        binding.includedLayout.recyclerView.layoutManager  = GridLayoutManager(context,2)
        binding.includedLayout.recyclerView.adapter = adapter
        // The adapter receives the list that updateServices just built. If the name check there
        // did not match, the grid would stay empty.
        adapter.updateItems(services)
    }

    private fun updateServices(serviceName: String) {
        // Only the Double Dhamaka label loads tiles; any other name leaves services unchanged.
        if(serviceName==RequestType.DOUBLE_DHAMAKA.label){
            services = buildServiceList()
        }
    }

    private fun observeViewModel() {
        doubleDhamakaDashboardViewModel.salary.observe(viewLifecycleOwner) {
            // Prefixes the value with the rupee sign and a space, so a value of 1500 shows as "₹
            // 1500".
            binding.subtitleView.setText(String.format("₹ %s",it))
        }
    }

    private fun requestMemberDetails() {
        val memberId = PreferenceStore.getMemberId(requireContext())
        val jsonData = mapOf("MemberId" to memberId)
        val body = RequestEncryptor.buildEncryptedBody(jsonData)
        doubleDhamakaDashboardViewModel.fetchDoubleDhamakaWallet(body)
    }

    private fun openServiceFragment(serviceModel: GeneralServiceItemModel) {
        // Every matched branch assigns this value, and the else branch returns before it is read,
        // which lets Kotlin accept it as an uninitialised val.
        val reportTypeKey: String
        // Each case string also appears in buildServiceList, so renaming a tile on only one side
        // makes that tile do nothing. For example, the "DD Salary" tile opens
        // DoubleDhamakaSalaryStatsFragment.
        val fragment = when (serviceModel.keyword) {
            "Wallet Report" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_WALLET_REPORT"
                DoubleDhamakaWalletReportFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_WALLET_REPORT.label)
            }

            "Salary Income Report" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_SALARY_INCOME_REPORT"
                DoubleDhamakaSalaryIncomeReportFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_SALARY_INCOME_REPORT.label)
            }

            "Income Report" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_INCOME_REPORT"
                DoubleDhamakaIncomeHistoryFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_INCOME_REPORT.label)
            }

            "DD Salary" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_SALARY_STAT"
                DoubleDhamakaSalaryStatsFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_SALARY_STAT.label)
            }

            "Purchasing List" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_LIST"
                DoubleDhamakaPurchaseListFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_LIST.label)
            }

            "DD Referral List" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_REFERRAL_LIST"
                DoubleDhamakaWalletReferralFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_REFERRAL_LIST.label)
            }

            "Salary Wallet Report" -> {
                reportTypeKey = "DOUBLE_DHAMAKA_SALARY_WALLET_REPORT"
                DoubleDhamakaSalaryWalletReportFragment.newInstance(reportTypeKey, ReportType.DOUBLE_DHAMAKA_SALARY_WALLET_REPORT.label)
            }

            else -> return
        }

        // Each report is pushed onto the back stack, so Back returns to this grid.
        replaceFragment(fragment, reportTypeKey)
    }

    /**
     * Builds a new list of seven tiles with ids 1 to 7 on each call, so assigning the result to
     * services replaces the old contents instead of appending to them.
     */
    private fun buildServiceList(): ArrayList<GeneralServiceItemModel> {
        val serviceList = ArrayList<GeneralServiceItemModel>()

        serviceList.add(GeneralServiceItemModel(1, "Wallet Report", "Wallet Statement", R.drawable.wallet_customer))
        serviceList.add(GeneralServiceItemModel(2, "Income Report", "Income History", R.drawable.incentive_report))
        serviceList.add(GeneralServiceItemModel(3, "Purchasing List", "My Purchase", R.drawable.payment_s))
        serviceList.add(GeneralServiceItemModel(4, "DD Salary", "DD Salary", R.drawable.salary))
        serviceList.add(GeneralServiceItemModel(5, "Salary Income Report", "Salary Income Report", R.drawable.salary_income_report))
        serviceList.add(GeneralServiceItemModel(6, "Salary Wallet Report", "Salary Wallet Report", R.drawable.status))
        serviceList.add(GeneralServiceItemModel(7, "DD Referral List", "DD Referral List", R.drawable.binary_team))
        return serviceList
    }

    private fun replaceFragment(fragment: Fragment, reportType: String) {
        // This uses the activity's fragment manager, so the report replaces whatever is shown in
        // fragmentContainerView. addToBackStack(null) lets Back undo that swap.
        requireActivity().supportFragmentManager.beginTransaction().addToBackStack(null)
            .replace(R.id.fragmentContainerView, fragment).commit()
    }
}
