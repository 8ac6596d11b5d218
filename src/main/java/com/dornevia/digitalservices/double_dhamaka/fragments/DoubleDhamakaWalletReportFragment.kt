/*
 * Shows a member's wallet report for a chosen date range and lets the user move on to an income
 * transfer screen. When the view is created, the fragment sets a default range, subscribes to
 * DashboardViewModel and wires up the click and refresh handlers. It then sends the first
 * encrypted request right away. Report lists from the view model go into a RecyclerView, and
 * errors appear as a toast. The date pickers only change the stored strings, so a new range is
 * used on the next filter tap or pull-to-refresh. The host must implement TitleChangeListener, and
 * newInstance supplies the title.
 */
package com.dornevia.digitalservices.double_dhamaka.fragments

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.WalletReportAdapter
import app.ui.binding.ListScreenBinding
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import listener.TitleChangeListener
import app.options.IncomeType
import app.helper.PreferenceStore
import app.viewmodel2.DashboardViewModel
import java.util.Calendar

class DoubleDhamakaWalletReportFragment : Fragment() {

    private var titleListener: TitleChangeListener? = null
    private lateinit var viewModel: DashboardViewModel
    private var fromDate = ""
    private var toDate = ""
    private var argument1 = ""
    private var argument2 = ""
    private var fromDateIso = ""
    private var toDateIso = ""

    lateinit var binding: ListScreenBinding
    lateinit var calendar: Calendar

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast plus throw makes attaching fail at once when the host lacks
        // TitleChangeListener, instead of failing later in onResume.
        titleListener = context as? TitleChangeListener
            ?: throw RuntimeException("$context must implement title change")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so argument2 already holds the second newInstance
        // argument when the title is set.
        titleListener?.updateTitle(argument2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        val args = arguments
        // Calling toString() on a null String? gives the text "null", so a missing argument
        // becomes "null" rather than an empty string.
        argument1 = args?.getString(ARG_PARAM1).toString()
        argument2 = arguments?.getString(ARG_PARAM2).toString()

        Log.d("packageActivation", "argument1 : $argument1 argument2 : $argument2")
        Log.d("packageActivation", "DOUBLE_DHAMAKA_LIST")

        // The calendar is read only here, so both pickers always open on this date, not on the
        // range currently chosen.
        calendar = Calendar.getInstance()
        // This must run after inflation because it writes into the date fields. It must also run
        // before fetchReport so the first request carries the default range.
        setDefaultDates()

        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // not when the fragment is.
        observeViewModel()

        binding.actionFab.setOnClickListener { openIncomeTransfer(it) }
        binding.dataRefresh.setOnRefreshListener { onRefresh() }
        binding.dataPrimary.setOnClickListener { onFromDateClick(it) }
        binding.dataSecondary.setOnClickListener { onToDateClick(it) }

        fetchReport()
        binding.errorText.setOnClickListener { onFilterClick(it) }
        binding.actionButton.visibility = View.GONE
        binding.secondaryButton.visibility = View.GONE
    }

    private fun onFilterClick(view: View) {
        fetchReport()
    }

    private fun onToDateClick(view: View) {
        showToDatePicker()
    }

    private fun onFromDateClick(view: View) {
        showFromDatePicker()
    }

    // Defaults the range to the first of the current month through today.
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the +1. For example, MONTH 2 and DAY_OF_MONTH 7 give
        // fromDate "03/01/<year>" and toDate "03/07/<year>".
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val monthStr = "%02d".format(month)
        val dayStr = "%02d".format(day)

        fromDate = "$monthStr/01/$year"
        binding.dataPrimary.setText(fromDate)
        toDate = "$monthStr/$dayStr/$year"
        binding.dataSecondary.setText(toDate)
    }

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selYear, selMonth, selDay -> onFromDateSet(selYear, selMonth, selDay) },
            year, month, day
        )
        // maxDate is set to the current time, so no future day can be picked.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onFromDateSet(year: Int, month: Int, day: Int) {
        // The picker's month is zero-based. Both an ISO string and an MM/dd/yyyy string are
        // stored, but fetchReport sends only fromDate.
        val m = "%02d".format(month + 1)
        val d = "%02d".format(day)
        fromDateIso = "$year-$m-$d"
        fromDate = "$m/$d/$year"
        binding.dataPrimary.setText(fromDate)
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selYear, selMonth, selDay -> onToDateSet(selYear, selMonth, selDay) },
            year, month, day
        )
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }

    private fun onToDateSet(year: Int, month: Int, day: Int) {
        val m = "%02d".format(month + 1)
        val d = "%02d".format(day)
        toDateIso = "$year-$m-$d"
        toDate = "$m/$d/$year"
        binding.dataSecondary.setText(toDate)
    }

    private fun observeViewModel() {
        viewModel.walletReport.observe(viewLifecycleOwner) { list ->
            bindTransactions(list)
        }

        viewModel.errors.observe(viewLifecycleOwner) { msg ->
            showToast(msg)
        }
    }

    /**
     * The current fromDate and toDate are read at call time, so a picked date takes effect only on
     * the next call. The map is logged in plain form before RequestEncryptor builds the body.
     */
    private fun fetchReport() {
        val payload = mapOf(
            "MemberId" to PreferenceStore.getMemberId(requireContext()),
            "FromDate" to fromDate,
            "ToDate" to toDate,
        ).also { Log.e("requestBody", "$it") }
        viewModel.fetchDoubleDhamakaWalletReport(
            RequestEncryptor.buildEncryptedBody(payload)
        )
    }

    private fun showToast(message: String) {
        ToastHelper.showToast(requireContext(), message)
        // An error also shows the footer, so on screen it looks the same as an empty result.
        binding.actionFooter.root.visibility = View.VISIBLE
    }

    private fun bindTransactions(transactions: List<Any?>) {
        // Each time the list is emitted, a new adapter and layout manager are attached instead of
        // updating the existing ones.
        val adapter = WalletReportAdapter(transactions)
        binding.dataRecycler.let { recyclerView ->
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.setHasFixedSize(true)
            // The footer and the FAB always have opposite visibility: an empty list shows the
            // footer and hides the transfer button.
            binding.actionFooter.root.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
            binding.actionFab.visibility = if (transactions.isNotEmpty()) View.VISIBLE else View.GONE

        }

    }

    private fun onRefresh() {
        fetchReport()
        // The spinner is cleared as soon as the request is sent, without waiting for its response.
        binding.dataRefresh.isRefreshing = false
    }

    private fun openIncomeTransfer(anchor: View) {
        val intent = Intent(context, IncomeTransferActivity::class.java)
        intent.putExtra(
            "incomeType",
            IncomeType.DOUBLE_DHAMAKA_INCOME.label
        )
        intent.putExtra("ic", 11)
        startActivity(intent)
    }

    companion object {
        private const val ARG_PARAM1 = "arg1"
        private const val ARG_PARAM2 = "arg2"

        /**
         * The two strings are passed through the arguments Bundle, so they are read back in
         * onViewCreated. argument1 is only logged there, and argument2 becomes the title.
         */
        fun newInstance(param1: String, param2: String): DoubleDhamakaWalletReportFragment {
            val fragment = DoubleDhamakaWalletReportFragment()
            val args = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
