/*
 * Shows a member's salary wallet: a balance in the header, a list of credit and debit entries for
 * a chosen date range, the range's total and TDS, and a button that opens the income transfer
 * screen. onAttach stores the host as the title listener; onCreateView fills the lateinit fields,
 * sets both dates to today and sets the title. onViewCreated wires the date pickers and reload tap
 * and fetches the balance once, while onResume fetches the report on every resume. Both fetches
 * send an encrypted body holding the member id to the member service and parse the JSON text of
 * the response. The picked dates are only sent when the report is fetched again.
 */
package com.dornevia.digitalservices.double_dhamaka

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import app.options.IncomeType
import app.report.adapter.ReferralIncomeListAdapter
import app.ui.binding.ListScreenBinding3

import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.pojos.reports.ReferralIncomeReportData

import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import listener.TitleChangeListener

import java.util.ArrayList
import java.util.Calendar
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("DEPRECATION", "DEPRECATED_IDENTITY_EQUALS")
class DoubleDhamakaSalaryWalletReportFragment : Fragment() {


    /**
     * Set in onCreateView, as are the three fields below, so any use before the view is created
     * throws.
     */
    lateinit var binding: ListScreenBinding3
    lateinit var appContext: Context
    lateinit var hostActivity: Activity
    lateinit var calendar: Calendar

    /**
     * Both range texts use the "MM/d/yyyy" shape, and toRequestDate turns them into the request
     * format.
     */
    private var fromDateText = ""
    private var toDateText = ""
    /**
     * Set only by the pickers, as year-month-day with no padding, so month index 2 and day 5 give
     * "<year>-3-5".
     */
    private var toDateRaw = ""
    private var fromDateRaw = ""
    /**
     * Holds the literal text "null" when the "arg1" argument is absent, because toString is called
     * on a nullable value.
     */
    private var argument1 = ""
    private var argument2 = ""

    private var titleListener: TitleChangeListener? = null
    /**
     * Replaced with a new list on each response, so rows from an earlier load are not carried
     * over.
     */
    lateinit var reportList: ArrayList<ReferralIncomeReportData>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding3.inflate(inflater,container,false)
        appContext = requireContext()
        hostActivity = requireActivity()
        calendar = Calendar.getInstance()
        argument1 = arguments?.getString("arg1").toString()
        argument2 = arguments?.getString("arg2").toString()

        // Needs binding and calendar, so it has to run after they are assigned.
        initDefaultDates()

        val title = if (argument1 == "Salary Wallet") "Salary Income Wallet" else "Salary Wallet Report"
        // titleListener is already set here, because onAttach runs before onCreateView.
        titleListener?.changeTitle(title)

        return binding.root
    }
/**
 * Fails fast with a RuntimeException when the host does not implement TitleChangeListener.
 */
override fun onAttach(context: Context) {
        super.onAttach(context);
        if (context !is TitleChangeListener) {
            throw RuntimeException ("$context must implement title change");
        }
        titleListener = context;
    }

    // Load report when fragment resumes
    override fun onResume() {
        // Running on every resume means the list is fetched again after coming back from the
        // transfer screen.
        loadReferralReport()
        super.onResume()
    }

    // Load Report
    private fun loadReferralReport() {
        ToastHelper.logTagged("dates", Pair(Pair("FromDate", "$fromDateText\nToDate"),toDateText).toString())
        // The overlay is hidden when a response arrives or in the catch blocks. loadSalaryWallet
        // shares it, so whichever request finishes first hides it.
        LoadingOverlay.showLoading(hostActivity)
        lifecycleScope
            .launch {
            try {
                val api = ApiClient.getMemberService()

                // toRequestDate runs inside the try, so a range text that cannot be parsed ends in
                // the outer catch with a toast.
                val encryptedBody = RequestEncryptor.buildEncryptedBody(
                    mapOf(
                        "MemberId" to PreferenceStore.getMemberId(context),
                        "FromDate" to toRequestDate(fromDateText),
                        "ToDate" to toRequestDate(toDateText)
                    )
                )
                val response = api.getSalaryIncomeWallet(encryptedBody)
                reportList = ArrayList<ReferralIncomeReportData>()
                LoadingOverlay.hideLoading(hostActivity)
                if (response.isSuccessful) {
                    // A null body becomes an empty string and takes the "something wrong" branch
                    // below.
                    val incomedata = response.body()?.string().orEmpty()

                    if (incomedata.length > 0) {
                        Log.d("doubleDhamakaModule", incomedata)

                        try {
                            // Expects arrays under "Table" for rows and "Table1" for the summary.
                            // A missing key throws JSONException, which is handled below.
                            val root = JSONObject(incomedata)

                            // Table (Income List)
                            val table = root.getJSONArray("Table")
                            if (table.length() > 0) {
                                for (i in 0 until table.length()) {
                                    val obj = table.getJSONObject(i)

                                    val id = obj.optInt("id")
                                    val date = obj.optString("date")
                                    val memberid = obj.optString("memberid")
                                    val txnDate = obj.optString("TxnDate")
                                    // optDouble yields NaN for a missing key, and that value goes
                                    // into the row unchanged.
                                    val credit = obj.optDouble("Credit")
                                    val debit = obj.optDouble("Debit")
                                    val narration = obj.optString("Narration")

                                    // Add to list
                                    reportList.add(
                                            ReferralIncomeReportData(date,memberid,txnDate,credit,debit,narration)                                    )
                                    // The recycler is rebuilt with the rows gathered so far after
                                    // each row, so after the last row it shows the whole list.
                                    setupRecycler(appContext, reportList)
                                }
                            } else {
                                // With no rows the list is hidden, but the summary below is still
                                // read and shown.
                                hideProgress()
                                Toast.makeText(
                                    appContext,
                                    "No Data found",
                                    Toast.LENGTH_SHORT
                                ).show()
                                binding.recyclerView.setVisibility(
                                    View.INVISIBLE
                                )
                            }


                            // Summary (Table1)
                            val summaryArray = root.getJSONArray("Table1")
                            // Throws JSONException when "Table1" is empty, which skips the header
                            // update.
                            val summary = summaryArray.getJSONObject(0)

                            // A JSON null makes optString return "null", so the total becomes 0.0.
                            // A number such as 1250.5 is shown after the rsWithSpace string and a
                            // space. A missing key gives "" from optString and NaN from optDouble,
                            // so "NaN" is shown. The TDS line below follows the same rules.
                            var total =if(summary.optDouble("Column2").equals(null) || summary.optString("Column2")=="null") 0.0 else summary.optDouble("Column2")
                            var tds =if(summary.optDouble("Column3").equals(null)|| summary.optString("Column3")=="null") 0.0 else summary.optDouble("Column3")
                            val totalStr =   appContext.getString(R.string.rsWithSpace) + " " + total.toString()
                            val tdsStr =   appContext.getString(R.string.rsWithSpace) + " " + tds.toString()


                            // Update UI
                            val headerBinding = this@DoubleDhamakaSalaryWalletReportFragment.binding.includeHeader
                            // The subtitle shows the total and the detail shows the TDS for the
                            // range.
                            headerBinding.subtitle.text = totalStr
                            headerBinding.detail.text = tdsStr

                        } catch (e: JSONException) {
                            // Handle error
                            hideProgress()
                            // A parse failure hides the list, but the header keeps its earlier
                            // values.
                            binding.recyclerView.setVisibility(
                                View.INVISIBLE
                            )
                            e.printStackTrace()

                        }


                    }
                    else
                    {
                        ToastHelper.showAppToast( "something wrong...try after sometime")
                    }

                } else {
                    // For a non-2xx response only the HTTP status code is shown.
                    ToastHelper.showAppToast( response.code().toString())
                }

            } catch (e: Exception) {
                // Catches network and date-parsing failures. A null message is shown as the text
                // "null".
                hideProgress()
                ToastHelper.showAppToast( e.message.toString())
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the wiring when the fragment is no longer attached to its host.
        if (!isAdded) return
        Log.d("SalaryArgument1", argument1)
        Log.d("SalaryArgument2", argument2)

        // Reload report
        binding.emptyText.setOnClickListener { loadReferralReport() }

        binding.countText.setOnClickListener {
            showFromDatePicker()
        }

        binding.statusText.setOnClickListener {
            showToDatePicker()
        }
        // The balance is fetched once per view creation, unlike the report, which is fetched on
        // each resume.
        loadSalaryWallet()

        binding.fab.setOnClickListener {

            val intent = Intent(context, IncomeTransferActivity::class.java)
            // Passes the salary income type and code "12" so the transfer screen knows which
            // wallet it is moving from.
            intent.putExtra("incomeType", IncomeType.DOUBLE_DHAMAKA_SALARY.label)
            intent.putExtra("ic", "12")

            startActivity(intent)
        }

    }

    private fun loadSalaryWallet() {
        LoadingOverlay.showLoading(hostActivity)

        lifecycleScope
            .launch {
                try {
                    val api = ApiClient.getMemberService()

                    val encryptedBody = RequestEncryptor.buildEncryptedBody(
                        mapOf(
                            "MemberId" to PreferenceStore.getMemberId(context)
                        )
                    )
                    val response = api.getSalaryWalletBalance(encryptedBody)
                    // Resets the shared reportList even though this response only fills the
                    // header.
                    reportList = ArrayList<ReferralIncomeReportData>()
                    LoadingOverlay.hideLoading(hostActivity)
                    if (response.isSuccessful) {
                        val incomedata = response.body()?.string().orEmpty()

                        if (incomedata.length > 0) {
                            Log.d("doubleDhamakaModule", incomedata)

                            try {
                                val root = JSONObject(incomedata)

                                // Table (wallet balance)
                                if (root.length()!=0) {
                                    // Reads SalaryWallet from the first row only. A missing value
                                    // gives the text "NaN".
                                    val salaryWallet = root.getJSONArray("Table")
                                        .getJSONObject(0)
                                        .optDouble("SalaryWallet")
                                        .toString()

                                    // Update UI
                                    val headerBinding = this@DoubleDhamakaSalaryWalletReportFragment.binding.includeHeader
                                    // The header becomes visible only after a balance has been
                                    // parsed.
                                    headerBinding.root.visibility = View.VISIBLE
                                    headerBinding.amount.text = "  \u20b9 $salaryWallet"

                                }

                            } catch (e: JSONException) {
                                // Handle error
                                LoadingOverlay.hideLoading(hostActivity)
                                e.printStackTrace()

                            }


                        }
                        else
                        {
                            ToastHelper.showAppToast( "something wrong...try after sometime")
                        }

                    } else {
                        ToastHelper.showAppToast( response.code().toString())
                    }

                } catch (e: Exception) {
                    LoadingOverlay.hideLoading(hostActivity)
                    ToastHelper.showAppToast( e.message.toString())
                }
            }
    }

    /**
     * Opens on the date held in calendar, which is set when the view is created and never changed.
     * Unlike the To picker, this picker has no maximum date.
     */
    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(appContext, { _, selectedYear, selectedMonth, selectedDay ->
            val paddedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"
            fromDateRaw = "$selectedYear-${selectedMonth + 1}-$selectedDay"
            fromDateText = "$paddedMonth/$selectedDay/$selectedYear"
            binding.countText.text =fromDateText
        }, year, month, day).show()
    }

    // Show "To Date" picker
    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker = DatePickerDialog(appContext, { _, selectedYear, selectedMonth, selectedDay ->
            val paddedMonth = if (selectedMonth < 9) "0${selectedMonth + 1}" else "${selectedMonth + 1}"
            toDateRaw = "$selectedYear-${selectedMonth + 1}-$selectedDay"
            // Only the label and stored text change here. The report is not fetched until the next
            // resume or a tap on the empty text.
            toDateText = "$paddedMonth/$selectedDay/$selectedYear"
            binding.statusText.text =toDateText
        }, year, month, day)

        datePicker.datePicker.maxDate = System.currentTimeMillis() // Prevent future date selection
        datePicker.show()
    }

    /**
     * Makes a new adapter each call and hides the loading overlay, so the overlay closes once rows
     * are shown.
     */
    private fun setupRecycler(context: Context, list: ArrayList<ReferralIncomeReportData>?) {
        binding.recyclerView.setVisibility(View.VISIBLE)
        val adapter= ReferralIncomeListAdapter(context, list)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(appContext))
        binding.recyclerView.setAdapter(adapter)
        // Turns off nested scrolling so the list does not take part in nested scrolling with its
        // parent.
        binding.recyclerView.setNestedScrollingEnabled(false)
        hideProgress()
    }

    private fun initDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // calendar's month also starts at 0, so it gets the same padding as the pickers.
        val paddedMonth = if (month < 9) "0${month + 1}" else "${month + 1}"

        // Default From and To dates -> today
        fromDateText = "$paddedMonth/$day/$year" // two-digit month, e.g. 01, 02
        binding.countText.text =fromDateText
        toDateText = "$paddedMonth/$day/$year"
        binding.statusText.text =toDateText
    }

    private fun hideProgress() {
       LoadingOverlay.hideLoading(hostActivity)
    }

    private fun toRequestDate(text: String): String {
        // Parsing "MM/d/yyyy" also accepts unpadded months. For example, "09/5/<year>" becomes
        // "<year>-09-05". Text that cannot be parsed throws ParseException.
        val parsed = SimpleDateFormat("MM/d/yyyy", Locale.US).parse(text)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parsed!!)
    }

    /**
     * Fragment factory passing the two arguments.
     */
    companion object Factory {

        /**
         * Creates a new instance with the given arguments.
         */
        fun newInstance(argument1: String,
                        argument2: String ): DoubleDhamakaSalaryWalletReportFragment {
            // Stores the values under "arg1" and "arg2", the keys that onCreateView reads.
            val fragment = DoubleDhamakaSalaryWalletReportFragment()
            val params = Bundle()
            params.putString("arg1", argument1)
            params.putString("arg2", argument2)
            fragment.arguments = params
            return fragment
        }
    }





}
