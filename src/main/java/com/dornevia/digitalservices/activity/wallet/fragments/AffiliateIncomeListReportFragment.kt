/*
 * Shows the affiliate income list for the member whose id is kept in PreferenceStore, and offers a
 * floating button that opens the income transfer screen. The list comes from the Retrofit wallet
 * service on an IO coroutine, and its "Table" array is mapped with Gson into the RecyclerView. A
 * separate Volley POST reads the affiliate wallet row. Each request shows the shared loading
 * overlay when it starts and hides it on every completion path. The host must implement
 * TitleChangeListener, and onCreateView must run before any request, because the requests use the
 * binding and activity it sets.
 */
package com.dornevia.digitalservices.activity.wallet.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import app.helpers.ToastHelper
import app.network.ApiClient
import app.options.IncomeType
import app.report.adapter.ExtraPremiumAdapter
import app.ui.binding.FabContainerBinding
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.IncomeTransferActivity
import com.dornevia.digitalservices.pojos.premium_package.ExtraPremiumMemberData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import listener.TitleChangeListener
import retrofit2.Response

class AffiliateIncomeListReportFragment : Fragment(R.layout.view_fab_container) {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * which is why setToolbarTitle and updateList depend on the view existing.
     */
    lateinit var binding: FabContainerBinding
    private var titleListener: TitleChangeListener? = null
    /**
     * Set in onCreateView and used by LoadingOverlay in every request, so the fetch methods must
     * not run before onCreateView.
     */
    lateinit var activity: Activity
    private var extraText1 = ""
    private var extraText2 = ""
    private var extraText3 = ""
    private var extraText4 = ""
    /**
     * Used as the toolbar title and passed to fetchMemberData; it starts empty.
     */
    private var argument1 = ""
    private var argument2 = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement TitleChangeListener throws, so this fragment
        // can only live in such an activity.
        titleListener = if (context is TitleChangeListener) {
            context
        } else {
            throw RuntimeException("$context must implement title change")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FabContainerBinding.inflate(inflater, container, false)
        // setToolbarTitle also hides the FAB, which stays hidden until updateList receives a
        // non-empty list.
        setToolbarTitle(argument1)

        activity = requireActivity()
        return binding.root
    }

    /**
     * The list is requested again on every resume, so it refreshes after returning from the
     * transfer screen; the fixed title set here replaces the one set in onCreateView.
     */
    override fun onResume() {
        fetchMemberData(argument1)
        super.onResume()
        titleListener?.updateTitle("Affiliate Income List")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) return  // Check if fragment is attached

        Log.d("AffiliateArgument1", argument1)
        Log.d("AffiliateArgument2", argument2)

        fetchMemberData(argument1)
        fetchAffiliateWallet(argument2)

        // Add a click listener on the button
        binding.fab.setOnClickListener { openIncomeTransfer(it) }
    }

    private fun fetchMemberData(advanceSection: String) {
        LoadingOverlay.showLoading(activity)

        val walletService = ApiClient.instance.getWalletService()

        // The scope is created for each call; all UI work after the network call switches to Main
        // and checks isAdded first.
        CoroutineScope(Dispatchers.IO).launch { // Start a new CoroutineScope on a background thread
            try {
                val memberId = PreferenceStore.getMemberId(requireContext())

                val response: Response<ResponseBody> = walletService.getAffiliateIncomeList(memberId)

                withContext(Dispatchers.Main) { // Switch back to main thread to update UI
                    LoadingOverlay.hideLoading(activity)
                    // The overlay is hidden before this check, so it is dismissed even when the
                    // fragment is no longer added.
                    if (!isAdded) return@withContext

                    if (response.isSuccessful) {
                        val resData = response.body()?.string() ?: ""

                        if (resData.isNotEmpty()) {
                            // A successful HTTP status whose body contains this phrase, matched
                            // exactly as spelled, is still reported as an authentication failure.
                            if (!resData.contains("Authantication Failed")) {
                                // Handle response data
                                updateUI(resData)

                            } else {
                                showError("Authentication Failed")
                            }
                        } else {
                            showError("Response body is null")
                        }
                    } else {
                        // A failed status with no error body shows "Unknown error".
                        val errorData = response.errorBody()?.string() ?: "Unknown error"
                        showError(errorData)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { // Switch back to main thread
                    LoadingOverlay.hideLoading(activity)
                    if (!isAdded) return@withContext
                    // With a null message the concatenation produces the text "null" rather than
                    // failing.
                    showError("" + e.message)
                }
            }
        }
    }

    private fun fetchAffiliateWallet(walletType: String) {
        LoadingOverlay.showLoading(activity)
        val fullURL = "https://api.service.example/api/Masters/" + "GetMemberAffiliateWallet"

        // A form POST; Volley delivers both callbacks on the main thread.
        val stringRequest = object : StringRequest(
            Method.POST, fullURL,
            { response ->

                parseWalletBalance("AffiliateWallet", response)
            },
            { error ->
                onWalletError(error)
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): MutableMap<String, String> {
                // Headers are built again from the stored session each time Volley sends the
                // request, including on retries.
                return SessionHeaders.buildHeaders(requireContext())
            }

            // The form body carries only MemberId, read at send time.
            override fun getParams(): HashMap<String, String> {
                return HashMap<String, String>().apply {
                    val memberId = PreferenceStore.getMemberId(requireContext())

                    put("MemberId", memberId)
                }
            }
        }

        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(requireContext()).addToRequestQueue(stringRequest)
    }


    // The wallet balance is parsed but not displayed
    private fun parseWalletBalance(walletType: String, response: String) {
        // Hidden first so that every response, parseable or not, clears the overlay.
        LoadingOverlay.hideLoading(activity)
        Log.d("response", response)
        try {
            val jObj = JSONObject(response)
            // An empty object is skipped; otherwise a missing "Table" array or an empty array
            // throws JSONException, which the catch below handles.
            if (jObj.length() != 0) {
                val dataJsonArray = jObj.getJSONArray("Table")
                val walletRow = dataJsonArray.getJSONObject(0)
                // optDouble returns NaN for a missing or non-numeric key, giving the string "NaN".
                val totalIncome =
                    walletRow.optDouble(walletType).toString()

            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    /**
     * Handles any Volley failure, such as a timeout after retries or an error status, by clearing
     * the overlay and showing the error's text.
     */
    private fun onWalletError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Volley Error ", error.toString())
        Toast.makeText(requireContext(), "Error : $error", Toast.LENGTH_SHORT).show()
    }

    // UI/CALLBACK Methods (Interaction & Updating)
    private fun openIncomeTransfer(view: View) {
        // The transfer screen receives the affiliate income label and the integer extra "ic" set
        // to 7.
        val intent = Intent(context, IncomeTransferActivity::class.java)
        intent.putExtra("incomeType", IncomeType.AFFILIATE_PROGRAM_INCOME.label)
        intent.putExtra("ic",7)
        startActivity(intent)
    }

    private fun showError(resData: String) {
        // The toast is posted through runOnUiThread, which runs it at once when already on the
        // main thread; requireActivity throws if the fragment is detached.
        requireActivity().runOnUiThread {
            showErrorMessage(resData)
        }
        Log.d("responseError", resData)
    }

    private fun showErrorMessage(errorMessage: String) {
        ToastHelper.showAppToast(errorMessage)
    }

    // DATA MAPPING / UTILITY Methods (Parsing and Updating List)
    private fun updateUI(resData: String) {
        try {
            // Expects an object whose "Table" array holds the rows; for example
            // {"Table":[{..},{..}]} yields a list of two entries, while a missing "Table" lands in
            // the catch.
            val jsonObject = JSONObject(resData)
            val memberInfoArray = jsonObject.getJSONArray("Table")

            // Deserialize the JSON response into a List<ExtraPremiumMemberData>
            val gson = Gson()
            // A TypeToken keeps the generic List element type, so Gson builds
            // ExtraPremiumMemberData objects rather than maps.
            val listType =
                object : TypeToken<List<ExtraPremiumMemberData>>() {}.type
            val memberDataList: List<ExtraPremiumMemberData> =
                gson.fromJson(memberInfoArray.toString(), listType)
            requireActivity().runOnUiThread {
                updateList(memberDataList)
            }
        } catch (e: Exception) {
            e.printStackTrace() // Print the stack trace for debugging
            // A null message is shown as the text "null".
            showError(e.message.toString())
        }
    }

    /**
     * A new adapter is built on each call from a copy of the list; with 0 rows the content view
     * shows and the FAB is hidden, and with 3 rows the content view is hidden and the FAB shows.
     */
    private fun updateList(memberDataList: List<ExtraPremiumMemberData>) {
        // Setup the RecyclerView
        binding.listBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ExtraPremiumAdapter(requireContext(), ArrayList(memberDataList))
        }

        // Toggle visibility based on data
        binding.contentBinding.root.visibility =
            if (memberDataList.isEmpty()) View.VISIBLE else View.GONE
        binding.fab.visibility =
            if (memberDataList.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Public and touches the binding, so callers must wait until onCreateView has run.
     */
    fun setToolbarTitle(title: String) {
        binding.fab.visibility = View.GONE
        titleListener?.updateTitle(title)
    }

    // COMPANION OBJECT (Factory method)
    companion object Factory {
        /**
         * Stores the two values in the arguments bundle under "arg1" and "arg2", so they survive
         * fragment recreation.
         */
        fun newInstance(argument1: String, argument2: String): AffiliateIncomeListReportFragment {
            val fragment = AffiliateIncomeListReportFragment()
            val bundle = Bundle().apply {
                putString("arg1", argument1)
                putString("arg2", argument2)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
