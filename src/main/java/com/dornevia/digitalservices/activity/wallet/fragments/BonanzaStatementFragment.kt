/*
 * Shows one member's wallet or bonanza statement for a date range and lets the member open a
 * transfer screen from it. The two arguments of newInstance become title, which is both the
 * screen's label key and the endpoint name sent to the repository, and walletType, which picks the
 * loader and the income type. Startup sets both dates to today, wires the date pickers, the search
 * button and the FAB, then fetches at once; each loader sends fromDate, toDate and the member id.
 * A reply holding "ress" clears stored preferences and returns to the splash screen; any other
 * reply has its "Table" array parsed with Gson into a RecyclerView list.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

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
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import helpers.navigateTo
import listener.TitleChangeListener
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import app.options.IncomeType
import app.ui.binding.FabPanelBinding
import app.wallet.adapter.AllWalletReportAdapter
import app.wallet.adapter.CoinWalletReportAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.models.AllWalletReportModel
import com.dornevia.digitalservices.models.CoinWalletReportModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Calendar

/**
 * The host activity must implement TitleChangeListener; onAttach throws otherwise, so
 * titleListener is set before any view callback runs.
 */
class BonanzaStatementFragment : Fragment(R.layout.fab_panel) {
    private lateinit var _binding: FabPanelBinding
    private  var walletBalance: Double = 0.0
    private  var titleListener: TitleChangeListener? = null

    /**
     * Hides the FAB and maps the endpoint name to a screen label; any unmatched name, including
     * "null" or an empty string, gets "Wallet Report". Calling this before onCreateView fails,
     * because _binding is lateinit.
     */
    fun setTitle(title: String) {
        _binding.fabAction.visibility = View.GONE

       when(title){
            "Get_SignUpWallet_Report" -> titleListener?.onTitleChange("Signup Wallet Report")
           "Get_PremiumWallet_Report" -> titleListener?.onTitleChange("Premium Wallet Report")
           "Get_CoinWallet_Report" -> titleListener?.onTitleChange("Bonus Wallet Report")
           "V1_GetBonanza_st_Ver2" -> titleListener?.onTitleChange("Bonanza Statement")

           else -> titleListener?.onTitleChange("Wallet Report")
        }

       }

    /**
     * Holds the endpoint name from param1; loadStatement, fetchCoinStatement and
     * fetchBonanzaStatement all send it as the request target, so it must match a server endpoint.
     */
    private var title: String = ""
    /**
     * Holds param2. fetchStatement reads it to choose a loader, and getIncomeType reads it to
     * choose the transfer income type.
     */
    private var walletType: String = ""


    /**
     * Captured once when the fragment is created and never moved, so both pickers always open on
     * that day, not on the last date the member picked.
     */
    private var calendar = Calendar.getInstance()
    private var toDate = ""
    private var fromDate = ""
    private var fromDateDisplay = ""
    private var toDateDisplay = ""

    val repository = ApiClient.getMemberService()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TitleChangeListener) {
            titleListener = context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    companion object {
        /**
         * Argument keys must match onCreate: param1 is read into title and param2 into walletType.
         */
        fun newInstance(argument1: String, argument2: String): BonanzaStatementFragment {
            val fragment = BonanzaStatementFragment()
            val args = Bundle()
            args.putString("param1", argument1)
            args.putString("param2", argument2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields the literal text "null" through the string template, not an
            // empty string, so the else branches of setTitle and fetchStatement handle it.
            title = "${it.getString("param1")}"
            walletType = "${it.getString("param2")}"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be inflated before setTitle, because setTitle touches fabAction.
        _binding = FabPanelBinding.inflate(inflater, container, false)
        setTitle(title)
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return

        setTitle(title)
        Log.d("pointWalletArg1", title)
        Log.d("pointWalletArg2", walletType)

        // Runs before the first fetchStatement call, so the first request covers today only, with
        // fromDate equal to toDate.
        setDefaultDates()
        _binding.valueTwo.setOnClickListener { showFromDatePicker() }
        _binding.valueThree.setOnClickListener { showToDatePicker() }
        _binding.valueOne.setOnClickListener { fetchStatement() }
        // The FAB starts the transfer screen for the income type that walletType maps to.
        _binding.fabAction.setOnClickListener {
            Log.d("incomeType", getIncomeType().name)
            val intent = Intent(context, IncomeTransferActivity::class.java)
            intent.putExtra("incomeType", getIncomeType().name)
            // Integer.parseInt throws on non-numeric text; every id that getIncomeType returns is
            // a numeric string ("8", "9" or "13").
            intent.putExtra("ic", Integer.parseInt(getIncomeType().id))
            intent.putExtra("walletBalance", walletBalance.toString())
            startActivity(intent)
        }
        // The FAB stays hidden until showCoinList or showBonanzaList receives a non-empty list.
        _binding.fabAction.visibility = View.GONE
        fetchStatement()
    }


    /**
     * "GetCoinWallet" goes to the coin loader and "V1_GetMemberBonanzaWallet_Ver2" goes to the
     * bonanza loader. Every other walletType uses the date-range request in loadStatement,
     * launched in the view lifecycle scope so it is cancelled when the view is destroyed.
     */
    private fun fetchStatement() {
        Log.d("report11", walletType)
        Log.d("report12", walletType)
        when {
            walletType == "GetCoinWallet" -> fetchCoinStatement()
            walletType == "V1_GetMemberBonanzaWallet_Ver2" -> fetchBonanzaStatement()
            else -> viewLifecycleOwner.lifecycleScope.launch { loadStatement(title) }
        }
    }

    private fun showFromDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        // DatePicker months are zero-based. Picking month index 2, day 5 of year y stores fromDate
        // as y-3-5 and shows 03/5/y; only the displayed month is padded, and the day never is.
        DatePickerDialog(requireContext(), { _, y, m, d ->
            val monthTwoDigits = if (m < 9) "0${m + 1}" else "${m + 1}"
            fromDate = "$y-${m + 1}-$d"
            fromDateDisplay = "$monthTwoDigits/$d/$y"
            _binding.valueTwo.text = fromDateDisplay
        }, year, month, day).show()
    }

    private fun showToDatePicker() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(requireContext(), { _, y, m, d ->
            val monthTwoDigits = if (m < 9) "0${m + 1}" else "${m + 1}"
            toDate = "$y-${m + 1}-$d"
            toDateDisplay = "$monthTwoDigits/$d/$y"
            _binding.valueThree.text = toDateDisplay
        }, year, month, day).apply {
            // The to-date cannot be in the future; the from-date picker sets no such limit.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    /**
     * Pairs an IncomeType label with the numeric id the transfer screen expects. walletType values
     * not listed here, including "GetCoinWallet", fall back to the signup wallet with id "8".
     */
    private fun getIncomeType(): KeyValue {
        return when (walletType) {
            "GetMemberSignupPointWallet" -> KeyValue(IncomeType.SIGNUP_WALLET_INCOME.label, "8")
            "GetMemberPremiumPointWallet" -> KeyValue(IncomeType.PREMIUM_WALLET_INCOME.label, "9")
            "V1_GetMemberBonanzaWallet_Ver2" -> KeyValue(IncomeType.BONANZA_WALLET_INCOME.label, "13")
            else -> KeyValue(IncomeType.SIGNUP_WALLET_INCOME.label, "8")
        }
    }


    /**
     * Shows the loading overlay, then requests the statement by date range for title and the
     * stored member id. Every exit hides the overlay: a session reset, an empty body, an
     * unsuccessful status and any exception, including a JSON parse failure, each hide it
     * explicitly, and renderBonanzaStatement hides it after a normal reply.
     */
    private suspend fun loadStatement(type: String) {
        LoadingOverlay.showLoading(activity)
        try {
            Log.d("Data1", title)
            Log.d("Data2", fromDateDisplay)
            Log.d("Data3", toDateDisplay)
            Log.d("Data5", fromDate)
            Log.d("Data6", toDate)
            Log.d("Data4", PreferenceStore.getMemberId(context))
            val memberId = PreferenceStore.getMemberId(context)
            val response = repository.getTransactionsByDateRange(
                title, fromDate, toDate, memberId
            )

            Log.d("GET_RESPONSE_BODY", "${response.body()}")

            if (response.isSuccessful) {

                // Reading the body, navigating and updating views run on the main dispatcher, so
                // the adapter and the visibility changes touch views on the UI thread.
                withContext(Dispatchers.Main) {
                    response.body()?.let { body ->
                        val responseBody = body.string()
                        val jsonObject = JSONObject(responseBody)

                        when {
                            // Invalid session → back to the splash screen
                            jsonObject.has("ress") -> {
                                LoadingOverlay.hideLoading(activity)
                                PreferenceStore.clearAll(context)
                                navigateTo(
                                    this@BonanzaStatementFragment,
                                    SplashScreenActivity::class.java
                                )
                                // Finishing the host activity stops the back button from returning
                                // to a screen whose stored session was just cleared.
                                requireActivity().finish()
                            }

                            else -> {
                                renderBonanzaStatement(responseBody)
                            }
                        }
                    } ?: run {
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
            Log.d("ERROR_FOUND", e.toString())
        }
    }

    private fun fetchCoinStatement() {
        Log.d("FromDate", fromDate)
        Log.d("ToDate", toDate)

        // The body is built before the coroutine starts, so it carries the dates as they were when
        // the search ran. This endpoint expects the keys FromDate and ToDate.
        val requestBody = RequestBodyFactory.toRequestBody(
            mapOf(
                "FromDate" to fromDate,
                "ToDate" to toDate,
                "MemberId" to PreferenceStore.getMemberId(context)
            )
        )
        lifecycleScope.launch {
            LoadingOverlay.showLoading(requireActivity())
            Log.d("encryptedBodyNew", requestBody.toString())

            ResponseHandler.execute(
                apiCall = {repository.postToEndpoint(title, requestBody)} ,
                onSuccess = { body ->
                    val responseBody = body.string()
                    val jsonObject = JSONObject(responseBody)

                    when {
                        // Invalid session → back to the splash screen
                        jsonObject.has("ress") -> {
                            PreferenceStore.clearAll(context)
                            navigateTo(this@BonanzaStatementFragment, SplashScreenActivity::class.java)
                            requireActivity().finish()
                        }

                        else -> {
                            renderCoinStatement(responseBody)
                        }
                    }
                },
                onError = { message ->
                    Log.d("ERROR_FOUND", message)
                }
            )
            // Runs after ResponseHandler.execute returns, and hides the overlay whichever callback
            // ran.
            LoadingOverlay.hideLoading(requireActivity())
        }
    }

    private fun fetchBonanzaStatement() {
        Log.d("FromDate", fromDate)
        Log.d("ToDate", toDate)

        // The bonanza endpoint takes the same values as the coin loader, but under the keys FDate
        // and TDate.
        val requestBody = RequestBodyFactory.toRequestBody(
            mapOf(
                "FDate" to fromDate,
                "TDate" to toDate,
                "MemberId" to PreferenceStore.getMemberId(context)
            )
        )
        lifecycleScope.launch {
            LoadingOverlay.showLoading(requireActivity())
            Log.d("encryptedBodyNew", requestBody.toString())

            ResponseHandler.execute(
                apiCall = {repository.postToEndpoint(title, requestBody)} ,
                onSuccess = { body ->
                    val responseBody = body.string()
                    val jsonObject = JSONObject(responseBody)

                    when {
                        // Invalid session → back to the splash screen
                        jsonObject.has("ress") -> {
                            PreferenceStore.clearAll(context)
                            navigateTo(this@BonanzaStatementFragment, SplashScreenActivity::class.java)
                            requireActivity().finish()
                        }

                        else -> {
                            renderBonanzaStatement(responseBody)
                        }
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
     * Builds a new adapter on every load instead of updating the old one. The summary view appears
     * only when the list is empty, and this is one of only two places that can show the FAB.
     */
    private fun showCoinList(list: ArrayList<CoinWalletReportModel>) {
        val adapter = CoinWalletReportAdapter(requireContext(),list)
        _binding.detailBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        _binding.detailBinding.recyclerView.adapter = adapter
        _binding.summaryBinding.root.isVisible = list.isEmpty()
        _binding.fabAction.isVisible = list.isNotEmpty()
    }

    /**
     * Works like showCoinList for the AllWalletReportModel rows, which both loadStatement and
     * fetchBonanzaStatement return.
     */
    private fun showBonanzaList(list: ArrayList<AllWalletReportModel>) {
        val adapter = AllWalletReportAdapter(requireContext(),list)
        _binding.detailBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        _binding.detailBinding.recyclerView.adapter = adapter
        _binding.summaryBinding.root.isVisible = list.isEmpty()
        _binding.fabAction.isVisible = list.isNotEmpty()
    }

    // Utility Methods
    private fun setDefaultDates() {
        // Calendar.MONTH is zero-based, so 1 is added. For month index 2, day 5 of year y, both
        // API dates become y-03-5 and both labels become 03/5/y; the month is padded but the day
        // is not.
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH) + 1
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        fromDate = "$currentYear-${currentMonth.toString().padStart(2, '0')}-${currentDay}"
        toDate = "$currentYear-${currentMonth.toString().padStart(2, '0')}-${currentDay}"

        fromDateDisplay = "${
            currentMonth.toString().padStart(2, '0')
        }/$currentDay/$currentYear"
        toDateDisplay = "${
            currentMonth.toString().padStart(2, '0')
        }/$currentDay/$currentYear"

        _binding.valueTwo.text = fromDateDisplay
        _binding.valueThree.text = toDateDisplay
    }

    /**
     * getJSONArray throws JSONException when "Table" is missing or is not an array. An empty array
     * still goes through showBonanzaList, so the summary view appears and the FAB stays hidden.
     */
    private fun renderBonanzaStatement(jsonString: String) {
        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("Table")

        if (dataArray.length() > 0) {
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<AllWalletReportModel>>() {}.type
            val itemList: ArrayList<AllWalletReportModel> = gson.fromJson(dataArray.toString(), listType)
            showBonanzaList(itemList)
        } else {
            showBonanzaList(ArrayList())
        }

        // Hiding the overlay here ends the loading state on a normal reply for both loadStatement
        // and fetchBonanzaStatement.
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Parses "Table" into CoinWalletReportModel rows in the same way as renderBonanzaStatement,
     * and has the same exception when the key is missing and the same handling of an empty array.
     */
    private fun renderCoinStatement(jsonString: String) {
        val jsonObject = JSONObject(jsonString)
        val dataArray = jsonObject.getJSONArray("Table")

        if (dataArray.length() > 0) {
            val gson = Gson()
            val listType = object : TypeToken<ArrayList<CoinWalletReportModel>>() {}.type
            val itemList: ArrayList<CoinWalletReportModel> = gson.fromJson(dataArray.toString(), listType)
            showCoinList(itemList)
        } else {
            showCoinList(ArrayList())
        }

        LoadingOverlay.hideLoading(activity)
    }
}
