/*
 * Shows a member's income history one page at a time for a date range and lets the user change the
 * range and move between pages. onAttach requires the host to be a TitleChangeListener, and
 * onViewCreated then reads the arguments, sets the default range, gets the ViewModel, starts
 * observing it, wires the clicks and requests page 1. Each request sends the member id, both dates
 * and pageNo through the ViewModel. Either the list or the error observer then clears isLoading,
 * hides the overlay and updates the footer and paging buttons.
 */
package com.dornevia.digitalservices.double_dhamaka.fragments

import adapters.IncomeHistoryAdapter
import com.dornevia.digitalservices.pojos.reports.DoubleDhamakaIncomeHistoryModel as History
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ListScreenBinding
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import listener.TitleChangeListener
import app.viewmodel2.DashboardViewModel
import java.util.Calendar

class DoubleDhamakaIncomeHistoryFragment : Fragment() {

    /**
     * Set in onAttach and used in onResume to show argument2 as the screen title.
     */
    private var titleListener: TitleChangeListener ?= null
    private lateinit var doubleDhamakaDashboardViewModel: DashboardViewModel
    private var argument1: String = ""
    private var argument2: String = ""
    /**
     * Set true in fetchIncomeHistory and cleared by either observer; only the error-text retry
     * checks it.
     */
    private var isLoading: Boolean = false
    /**
     * One-based page sent with every request; the next button raises it and the previous button
     * lowers it, never below 1.
     */
    private var pageNo: Int = 1
    lateinit var binding: ListScreenBinding

    /**
     * Read once in onViewCreated, so both pickers always open at the current date rather than at
     * the last date the user picked.
     */
    lateinit var calendar: Calendar
    private var fromDate: String = ""
    private var toDate: String = ""
    /**
     * Written only by the picker callbacks as year-month-day with unpadded parts, so month index 2
     * and day 5 give year-3-5.
     */
    private var fromDateIso: String = ""
    private var toDateIso: String = ""

    companion object {
        /**
         * Stores both strings in the arguments bundle under the keys that onViewCreated reads
         * back.
         */
        fun newInstance(argument1: String, argument2: String) =
            DoubleDhamakaIncomeHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString("arg1", argument1)
                    putString("arg2", argument2)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here makes a host without TitleChangeListener fail as soon as the fragment is
        // attached.
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every other method touches binding, so none of them may run before this assignment.
        binding = ListScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        titleListener?.setTitle(argument2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        // If an argument is missing, toString on the null result yields the text "null" instead of
        // failing.
        argument1 = arguments?.getString("arg1").toString()
        argument2 = arguments?.getString("arg2").toString()
        Log.d("packageActivation", "argument1 : $argument1 argument2 : $argument2")
        Log.d("packageActivation", "DOUBLE_DHAMAKA_LIST")

        calendar = Calendar.getInstance()
        
        binding.actionFab.visibility = View.GONE
        // Needs calendar and binding to be set already; it fills fromDate and toDate before the
        // first request uses them.
        setDefaultDates()

        // Initialize ViewModel
        doubleDhamakaDashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        
        // Observe ViewModel LiveData
        observeViewModel()
        
        setupListeners()
        // The first request uses page 1 and the default range.
        fetchIncomeHistory()
        // Previous button is hidden on the first page
        binding.secondaryButton.visibility = if (pageNo == 1) View.GONE else View.VISIBLE
    }
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireContext(),
            { picker, selectedYear, selectedMonth, selectedDay ->
                onFromDateSet(picker, selectedYear, selectedMonth, selectedDay)
            },
            year,
            month,
            day
        ).show()
    }

    private fun onFromDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int,
    ) {
        // month is zero-based, so index 8 gives "09" and index 9 gives "10"; the day is not
        // padded, so day 5 shows as "09/5/year".
        val displayMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        fromDateIso = "$year-${month + 1}-$day"
        fromDate = "$displayMonth/$day/$year"
        binding.dataPrimary.text = fromDate

    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireContext(),
            { picker, selectedYear, selectedMonth, selectedDay ->
                onToDateSet(picker, selectedYear, selectedMonth, selectedDay)
            },
            year,
            month,
            day
        ).apply {
            // Limits only the to-date to today or earlier; the from-date picker has no limit.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun onToDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        day: Int,
    ) {
        val displayMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        toDateIso = "$year-${month + 1}-$day"
        toDate = "$displayMonth/$day/$year"
        binding.dataSecondary.text = toDate
    }

    private fun setAdapter(list: List<History>) {

        // A new adapter replaces the old one for each result, so a new page replaces the list
        // instead of being added to it.
        binding.dataRecycler.adapter = IncomeHistoryAdapter(list)
        binding.dataRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.dataRecycler.setHasFixedSize(true)
    }

    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val displayMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        // The range defaults to the first of this month through today, e.g. month index 2 and day
        // 17 give "03/01/year" to "03/17/year".
        fromDate = "$displayMonth/01/$year"
        binding.dataPrimary.text = fromDate
        toDate = "$displayMonth/$day/$year"
        binding.dataSecondary.text = toDate
    }
    
    private fun observeViewModel() {
        // Observe the income history list
        doubleDhamakaDashboardViewModel.incomeHistory.observe(viewLifecycleOwner) { data->
            setAdapter(data)
            // The footer is shown only when the returned page is empty.
            binding.actionFooter.root.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
            // Next is offered only when a page has 10 or more rows; a shorter page is treated as
            // the last one.
            binding.actionButton.visibility = if(data.size > 9) View.VISIBLE else View.GONE
            isLoading = false
            LoadingOverlay.hideLoading(binding.actionLayout, requireActivity())
        }

        // Observe error messages
        doubleDhamakaDashboardViewModel.errors.observe(viewLifecycleOwner) { error ->
            ToastHelper.showToast(requireContext(), error)
            binding.actionFooter.root.visibility = View.VISIBLE
            isLoading = false
            LoadingOverlay.hideLoading(binding.actionLayout, requireActivity())
        }
    }
    
    private fun setupListeners() {
        binding.actionFab.setOnClickListener {  }
        binding.dataPrimary.setOnClickListener {
            showFromDatePicker()
        }
        binding.dataSecondary.setOnClickListener{
            showToDatePicker()
        }
        binding.errorText.setOnClickListener {
            // Skipping the retry while a request is running prevents a second request for the same
            // page.
            if (!isLoading) {
                fetchIncomeHistory()
            }
        }
        
        binding.actionButton.setOnClickListener {
            // The page is raised before fetching, and since it is now at least 2, Previous is
            // shown.
            pageNo += 1
            binding.secondaryButton.visibility=View.VISIBLE
            fetchIncomeHistory()
        }
        
        binding.secondaryButton.setOnClickListener { /* Previous page */
            if (pageNo > 1) {
                pageNo -= 1
                fetchIncomeHistory()
                binding.secondaryButton.visibility = if (pageNo == 1) View.GONE else View.VISIBLE
            }
        }
    }
    
    private fun fetchIncomeHistory() {
        // Set before the request so a retry tap cannot start a second request until an observer
        // clears the flag.
        isLoading = true
        LoadingOverlay.showLoading(binding.actionLayout, requireActivity())

        // The dates are sent as the displayed month/day/year strings, and pageNo is sent as its
        // current value.
        val requestBody = mapOf(
            "MemberId" to PreferenceStore.getMemberId(requireContext()),
            "FromDate" to  fromDate ,
            "ToDate" to toDate,
            "PageNo" to pageNo
        )

        Log.e("requestBody",requestBody.toString())
        // The map is encrypted before it reaches the ViewModel; the answer comes back through the
        // incomeHistory or errors observers.
        doubleDhamakaDashboardViewModel.fetchDoubleDhamakaIncomeHistory(RequestEncryptor.buildEncryptedBody(requestBody))
    }
}
