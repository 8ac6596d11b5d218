/*
 * Shows a member's wallet transactions for a chosen date range and lets the user open a transfer
 * screen for that wallet. The factory stores two arguments, which onCreate reads. reportType names
 * the endpoint and sets the title. reportKey picks between the coin path and the regular path and
 * decides the income type sent to the transfer screen. Both paths send the from and to query
 * dates, which start at today and change through the two date pickers. Both end by parsing the
 * "Table" array into an adapter for one shared RecyclerView, and the action button stays hidden
 * until a load yields at least one row.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

import app.wallet.adapter.AllWalletReportAdapter
import app.wallet.adapter.CoinWalletReportAdapter
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FabPanelBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.models.AllWalletReportModel
import com.dornevia.digitalservices.models.CoinWalletReportModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import helpers.navigateToActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.TitleChangeListener
import app.network.ApiClient
import app.network.MemberApiService
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.options.IncomeType
import org.json.JSONObject
import java.util.Calendar

class MemberPointWalletDashboardFragment : Fragment(R.layout.fab_panel) {

    /**
     * Set in onCreateView; because the property is lateinit, any method that reads it before then
     * throws.
     */
    private lateinit var _binding: FabPanelBinding

    /**
     * Used by both load paths, with reportType passed in as the endpoint or report name.
     */
    val repository: MemberApiService = ApiClient.getMemberService()

    /**
     * Readable from outside, but only set from the "param1" argument in onCreate.
     */
    var reportType: String = ""
        private set

    /**
     * Taken from "param2". Only the value "GetCoinWallet" sends loads down the coin path, and the
     * value also picks the income type for the transfer screen.
     */
    private var reportKey: String = ""

    private var titleListener: TitleChangeListener? = null

    /**
     * Read once at construction, so both pickers and the default dates always open on that day,
     * whatever dates were picked before.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Query dates go into requests as year-month-day; display dates are month/day/year and fill
     * the two date fields.
     */
    private var toDateQuery = ""
    private var fromDateQuery = ""
    private var fromDateDisplay = ""
    private var toDateDisplay = ""

    /**
     * Fails fast with a RuntimeException if the host does not implement TitleChangeListener, so
     * later setTitle calls have a listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        titleListener = if (context is TitleChangeListener) {
            context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    /**
     * Maps known report names to titles and gives unknown names the generic title. It also hides
     * the action button; the list adapters show it again only when a load returns rows.
     */
    fun setTitleForReport(title: String): Unit {
        _binding.fabAction.isVisible = false

        when (title) {
            "Get_SignUpWallet_Report" -> titleListener?.setTitle("Signup Wallet Report")

            "Get_PremiumWallet_Report" -> titleListener?.setTitle("Premium Wallet Report")

            "Get_CoinWallet_Report", "V1_Get_CoinWallet_Report_Ver2" -> titleListener?.setTitle("Bonus Wallet Report")

            else -> titleListener?.setTitle("Wallet Report")
        }
    }

    /**
     * Arguments are read here, before any view exists, so onCreateView can already set the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            reportType = "${it.getString("param1")}"
            reportKey = "${it.getString("param2")}"
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FabPanelBinding.inflate(inflater, container, false)

        // Called again in onViewCreated; both calls give the same title and leave the button
        // hidden.
        setTitleForReport(reportType)

        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ensure fragment is attached before continuing
        if (!isAdded) return

        setTitleForReport(reportType)

        Log.d("pointWalletArg1", "${reportType}")
        Log.d("pointWalletArg2", "${reportKey}")

        // Must run before the first loadReport so that requests carry today's dates rather than
        // empty strings.
        setDefaultDates()

        _binding.valueTwo.setOnClickListener {
            showFromDatePicker()
        }

        _binding.valueThree.setOnClickListener {
            showToDatePicker()
        }

        // Reloads with whatever dates the two pickers last set.
        _binding.valueOne.setOnClickListener {
           loadReport()
        }

        _binding.fabAction.setOnClickListener {
            // The id string is turned into an Int for the "ic" extra, so it must stay numeric.
            val type = resolveIncomeKeyValue()
            Log.d("incomeType", type.name)

            val intent = Intent(context, IncomeTransferActivity::class.java)
            intent.putExtra("incomeType", type.name)
            intent.putExtra("ic", type.id.toInt())

            startActivity(intent)
        }

        // First load on opening, covering today only.
        loadReport()

    }

    private fun loadReport() {
        Log.d("report11", "${reportKey}")
        Log.d("report12", "${reportKey}")

        // Only the exact key "GetCoinWallet" uses the POST body path. Every other key uses the
        // date-range query, run in the view's lifecycle scope.
        if(reportKey == "GetCoinWallet") {
            fetchCoinWalletReport()
        }
        else {
            viewLifecycleOwner.lifecycleScope.launch {
                fetchWalletReport(reportType)
            }
        }
    }

    // -------------------------
    // Regular wallet report
    // -------------------------
    private suspend fun fetchWalletReport(report: String) {

        // The overlay is hidden on every exit: after populateWalletList, in the "ress" branch, on
        // an empty body, on an unsuccessful response, and in the catch, which also receives JSON
        // parse errors.
        LoadingOverlay.showLoading(activity)

        try {

            Log.d("Data1", "$reportType")
            Log.d("Data2", "$fromDateDisplay")
            Log.d("Data3", "$toDateDisplay")
            Log.d("Data5", "$fromDateQuery")
            Log.d("Data6", "$toDateQuery")
            Log.d("Data4", PreferenceStore.getMemberId(context))

            val response = repository.getTransactionsByDateRange(
                reportType,
                fromDateQuery,
                toDateQuery,
                PreferenceStore.getMemberId(context)
            )


            Log.d("GET_RESPONSE_BODY", "${response.body()}")

            if (response.isSuccessful) {

                val res = response.body()

                // UI work after the network call runs on the main thread.
                withContext(Dispatchers.Main) {

                    if (res != null) {

                        val data = res.string()

                        // A body with a "ress" key clears all stored preferences, opens
                        // SplashScreenActivity and finishes the host activity instead of showing
                        // rows.
                        if (JSONObject(data).has("ress")) {

                            LoadingOverlay.hideLoading(activity)

                            PreferenceStore.clearAll(context)

                            navigateToActivity(this@MemberPointWalletDashboardFragment, SplashScreenActivity::class.java)

                            requireActivity().finish()

                        } else {
                            populateWalletList(data)
                        }

                    } else {
                        LoadingOverlay.hideLoading(activity)
                        Log.d("ERROR_FOUND", "EMPTY BODY")
                    }

                }

            } else {
                LoadingOverlay.hideLoading(activity)
                Log.d("ERROR_FOUND", "EMPTY BODY")
            }

        } catch (e: Exception) {
            LoadingOverlay.hideLoading(activity)
            Log.d("ERROR_FOUND", "$e")
        }
    }



    // -------------------------
    // Coin wallet report
    // -------------------------
    private fun fetchCoinWalletReport() {

        // The payload is built from the query dates current at the time of the call, before the
        // coroutine starts.
        Log.d("FromDate", "$fromDateQuery")
        Log.d("ToDate", "$toDateQuery")

        // ✅ Create plain payload
        val payload = mapOf(
            "FromDate" to fromDateQuery,
            "ToDate" to toDateQuery,
            "MemberId" to PreferenceStore.getMemberId(context)
        )


        // ✅ Convert once
        val requestBody = RequestBodyFactory.toRequestBody(payload)

        // Runs in the fragment's own lifecycleScope. The overlay is hidden after execute returns,
        // and populateCoinWalletList also hides it when data arrives.
        lifecycleScope.launch {

            LoadingOverlay.showLoading(requireActivity())

            Log.d("encryptedBodyNew", "$requestBody")

            ResponseHandler.execute(
                apiCall = {
                    repository
                        .postToEndpoint(
                            reportType,
                            requestBody
                        )
                },

                onSuccess = { responseData ->

                    val data = responseData.string()

                    if (JSONObject(data).has("ress")) {

                        PreferenceStore.clearAll(context)

                        navigateToActivity(
                            this@MemberPointWalletDashboardFragment,
                            SplashScreenActivity::class.java
                        )

                        requireActivity().finish()

                    } else {

                        populateCoinWalletList(data)
                    }
                },

                onError = { message ->
                    Log.d("ERROR_FOUND", message)
                }
            )

            LoadingOverlay.hideLoading(requireActivity())
        }
    }

    /**
     * Maps reportKey to the income label and id for the transfer screen. The premium key gets its
     * own pair; any other key, including the coin key, falls back to the signup pair.
     */
    private fun resolveIncomeKeyValue(): KeyValue {

        return when (reportKey) {

            "GetMemberSignupPointWallet" -> {
                KeyValue(
                    IncomeType.SIGNUP_WALLET_INCOME.label,
                    "8"
                )
            }

            "GetMemberPremiumPointWallet" -> {
                KeyValue(
                    IncomeType.PREMIUM_WALLET_INCOME.label,
                    "9"
                )
            }

            else -> {
                KeyValue(
                    IncomeType.SIGNUP_WALLET_INCOME.label,
                    "8"
                )
            }
        }
    }

    /**
     * The listener's month is zero-based, hence m + 1. For m = 2 and d = 5, the query becomes
     * y-3-5 and the field shows 03/5/y. Only the month is padded, and only for display.
     */
    private fun showFromDatePicker() {

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            requireContext(),
            { _, y, m, d ->

                val monthDisplay = if (m < 9) "0${m + 1}" else "${m + 1}"

                fromDateQuery = "$y-${m + 1}-$d"
                fromDateDisplay = "$monthDisplay/$d/$y"

                _binding.valueTwo.text = fromDateDisplay

            },
            year,
            month,
            day
        ).show()
    }



    /**
     * Formats dates the same way as the from picker but writes the to dates instead.
     */
    private fun showToDatePicker() {

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val dp = DatePickerDialog(
            requireContext(),
            { _, y, m, d ->

                val monthDisplay = if (m < 9) "0${m + 1}" else "${m + 1}"

                toDateQuery = "$y-${m + 1}-$d"
                toDateDisplay = "$monthDisplay/$d/$y"

                _binding.valueThree.text = toDateDisplay
            },
            year,
            month,
            day
        )

        // Stops the to date from being set later than the current moment.
        dp.datePicker.maxDate = System.currentTimeMillis()

        dp.show()
    }

    /**
     * The adapter is replaced on each load, so rows from an earlier load never remain.
     */
    private fun setWalletAdapter(reportList: ArrayList<AllWalletReportModel>) {

        val adapter = AllWalletReportAdapter(requireContext(), reportList)

        val rv = _binding.detailBinding.recyclerView
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter

        // An empty list shows the summary view and hides the action button; a non-empty list does
        // the reverse.
        _binding.summaryBinding.root.visibility =
            if (reportList.isEmpty()) View.VISIBLE else View.GONE


        _binding.fabAction.visibility = if(reportList.isEmpty()) View.GONE else View.VISIBLE

    }

    /**
     * Works like setWalletAdapter but for coin rows, with the same empty-list rule for the summary
     * and the button.
     */
    private fun setCoinWalletAdapter(reportList: ArrayList<CoinWalletReportModel>) {

        val adapter = CoinWalletReportAdapter(requireContext(), reportList)

        val rv = _binding.detailBinding.recyclerView
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter

        _binding.summaryBinding.root.visibility =
            if (reportList.isEmpty()) View.VISIBLE else View.GONE

        _binding.fabAction.visibility = if(reportList.isEmpty()) View.GONE else View.VISIBLE

    }

    /**
     * Sets both ends of the range to today. Calendar months are zero-based, so month 6 becomes 7
     * and pads to "07". The day is not padded, so day 4 gives the query y-07-4 and the display
     * 07/4/y.
     */
    private fun setDefaultDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val mStr = month.toString().padStart(2, '0')

        val currentDisplay = "$mStr/$day/$year"

        toDateQuery = "$year-${mStr}-$day"
        fromDateQuery = "$year-${mStr}-$day"

        fromDateDisplay = currentDisplay
        toDateDisplay = currentDisplay

        _binding.valueTwo.text = fromDateDisplay
        _binding.valueThree.text = toDateDisplay
    }


    private fun populateWalletList(res: String) {
        val root = JSONObject(res)
        // getJSONArray throws JSONException when "Table" is missing; on the regular path, the
        // caller's catch handles it.
        val table = root.getJSONArray("Table")

        // Gson maps each table object onto AllWalletReportModel through a TypeToken, so the list
        // keeps its element type.
        if (table.length() > 0) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<AllWalletReportModel>>() {}.type
            val reportList: ArrayList<AllWalletReportModel> = gson.fromJson(table.toString(), type)
            setWalletAdapter(reportList)
        } else {
           // With an empty table the adapter is replaced by an empty one, so rows and the button
           // from an earlier load are cleared.
           setWalletAdapter(ArrayList())
        }

        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Coin version of populateWalletList. It uses the same "Table" parsing and empty-table
     * handling but produces CoinWalletReportModel rows, and it also hides the overlay at the end.
     */
    private fun populateCoinWalletList(res: String) {
        val root = JSONObject(res)
        val table = root.getJSONArray("Table")

        if (table.length() > 0) {
            val gson = Gson()
            val type = object : TypeToken<ArrayList<CoinWalletReportModel>>() {}.type
            val reportList: ArrayList<CoinWalletReportModel> = gson.fromJson(table.toString(), type)
            setCoinWalletAdapter(reportList)
        } else {
            setCoinWalletAdapter(ArrayList())
        }

        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Stores the arguments under the "param1" and "param2" keys that onCreate reads; the first
     * becomes reportType and the second reportKey.
     */
    companion object WalletFragmentFactory {
        fun newInstance(
            argument1: String,
            argument2: String
        ): MemberPointWalletDashboardFragment {
            val mInstance = MemberPointWalletDashboardFragment()
            val bundle = Bundle()
            bundle.putString("param1", argument1)
            bundle.putString("param2", argument2)
            mInstance.arguments = bundle
            return mInstance
        }
    }
}
