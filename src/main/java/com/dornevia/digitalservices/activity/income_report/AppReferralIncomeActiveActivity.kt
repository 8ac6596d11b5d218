/*
 * Shows a paged list of referral income rows fetched from the member service, with local search
 * and a wallet balance loaded on demand. onCreate wires the views and listeners, registers the
 * wallet observer and calls loadPage for the first page. Page 1 replaces memberList and binds the
 * adapter; later pages append to memberList. A scroll listener set up by displayList requests the
 * next page near the end of the list. The isLoading flag keeps page requests from overlapping, and
 * walletLoading does the same for the wallet fetch, whose result arrives through the view model's
 * LiveData.
 */
package com.dornevia.digitalservices.activity.income_report

import app.report.adapter.AppReferralIncomeAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.wallet.IncomeWalletTransferActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData
import app.ui.binding.ListScreenBinding4
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.network.ApiClient
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import viewmodel.WalletViewModel
import java.util.Locale

class AppReferralIncomeActiveActivity : AppCompatActivity() {
    lateinit var binding: ListScreenBinding4
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * All loaded rows in page order; search filters this list, and the back control trims its
     * tail.
     */
    lateinit var memberList: ArrayList<AppReferralIncomeData>
    /**
     * Rebuilt from scratch on every non-empty search text.
     */
    lateinit var filterMemberList: ArrayList<AppReferralIncomeData>

    lateinit var fab_btn: FloatingActionButton
    lateinit var tvActiveIncome: TextView
    lateinit var searchEt: EditText
    private lateinit var walletViewModel: WalletViewModel
    /**
     * True from a balance tap until the observer handles the result, so repeated taps send only
     * one request.
     */
    private var walletLoading = false

    /**
     * Set while a page request is in flight; the scroll listener, loadPage itself and the back
     * control all check it.
     */
    private var isLoading = false
    /**
     * Next page to request, starting at 1; only a non-empty page raises it, and only the back
     * control lowers it.
     */
    var pageNumber = 1
    /**
     * Never sent to the server; it is used only to number rows and to find where the last page
     * starts when trimming.
     */
    private val pageSize = 10
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    private val loadThreshold = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding4.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        fab_btn = findViewById(R.id.fabBtn)
        searchEt = findViewById(R.id.searchEt)

        fab_btn.setOnClickListener {
            startActivity(Intent(context, IncomeWalletTransferActivity::class.java))
        }
        // The header image works as a back button.
        binding.image.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        tvActiveIncome = findViewById(R.id.tv_active_income)

        LoadingOverlay.showLoading(activity)
        tvActiveIncome.setOnClickListener {
            // The flag is cleared in both the success and failure branches of observeWallet, so
            // another tap is possible after each reply.
            if (walletLoading) return@setOnClickListener
            walletLoading = true
            fetchWalletIncome()
        }
        observeWallet()
        loadPage()

        binding.label5.visibility = View.GONE

        binding.label5.setOnClickListener {
            // pageNumber is the next page to ask for, so the list ends with page pageNumber - 1;
            // stepping back takes that page's rows off, as the pages before it are already listed.
            if (!isLoading && pageNumber > 2) {
                // Worked case: with pageNumber 4, pages 1 to 3 hold 30 rows; pageNumber becomes 3,
                // rows 20 to 29 are cleared, 20 remain, and the next loadPage asks for page 3
                // again.
                pageNumber--
                memberList.subList((pageNumber - 1) * pageSize, memberList.size).clear()
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }

            // At 2 only page 1 is left, so there is nothing to step back from.
            if (pageNumber <= 2) {
                binding.label5.visibility = View.GONE
            }
        }

        binding.label4.setOnClickListener {
            loadPage()
            // loadPage returns before its reply, so this tests the value from before the request;
            // the control appears once at least one page has been loaded.
            if (pageNumber > 1) {
                binding.label5.visibility = View.VISIBLE
            }
        }
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // An empty search puts the full loaded list back on screen.
                if (text.isEmpty()) {
                    displayList(memberList ?: ArrayList(), context)
                } else {
                    filterMembers(text)
                }
            }
        })
    }

    private fun loadPage() {
        Log.d("pageNumber", pageNumber.toString())
        // Created here before the isLoading check, so the first call from onCreate always creates
        // it, even if a request is already running.
        if (!::memberList.isInitialized) memberList = ArrayList()
        if (isLoading) return
        isLoading = true
        LoadingOverlay.showLoading(activity)
        val memberId = PreferenceStore.getMemberId(context)
        // The page number is sent as a string; Retrofit runs these callbacks on the main thread on
        // Android, so views and flags are changed directly.
        ApiClient.memberService.getPremiumMemberPage(memberId, pageNumber.toString())
            .enqueue(object : Callback<ResponseBody?> {
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    Log.e("API Request Failure", "Request failed: " + t.message)
                    ToastHelper.showAppToast("Unable to proceed...check your connection")
                    LoadingOverlay.hideLoading(activity)
                    isLoading = false
                }

                override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
                ) {
                    // The overlay and flag are reset before the response is checked, so any
                    // outcome, error or not, lets the next load run.
                    LoadingOverlay.hideLoading(activity)
                    isLoading = false
                    if (response.isSuccessful) {
                        val body = response.body()
                        val responseString = body?.string()
                        if (responseString != null) {
                            try {
                                val jsonObject = JSONObject(responseString)
                                // A missing "Table" array throws JSONException, which is caught
                                // below; the list and pageNumber then stay as they were.
                                val jsonArray = jsonObject.getJSONArray("Table")
                                val newItems = ArrayList<AppReferralIncomeData>()
                                // Row numbers are (pageNumber - 1) * pageSize + i + 1: on page 3,
                                // the first row (i = 0) gets 21. A missing Amount gives "NaN" and
                                // a missing Level gives "0".
                                for (i in 0 until jsonArray.length()) {
                                    val dataObject = jsonArray.getJSONObject(i)
                                    // Serial numbers continue across pages
                                    newItems.add(
                                        AppReferralIncomeData(
                                            (((pageNumber - 1) * pageSize) + i + 1).toString(),
                                            dataObject.optString("CreditDt"),
                                            dataObject.optString("MyDetails"),
                                            dataObject.optString("MemberName"),
                                            dataObject.optDouble("Amount").toString(),
                                            dataObject.optInt("Level").toString(),
                                            dataObject.optString("IncomeFrom")
                                        )
                                    )
                                }
                                // On page 1 displayList runs while pageNumber is still 1, which is
                                // what makes it create the adapter and the scroll listener.
                                if (pageNumber == 1) {
                                    memberList.clear()
                                    memberList.addAll(newItems)
                                    displayList(memberList, context)
                                } else {
                                    memberList.addAll(newItems)
                                    // Later pages only notify the adapter if it is an
                                    // AppReferralIncomeAdapter.
                                    binding.recyclerView.adapter?.let { adapter ->
                                        if (adapter is AppReferralIncomeAdapter) {
                                            adapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                                // An empty page leaves pageNumber alone, so the next scroll near
                                // the end asks for the same page again.
                                if (newItems.isNotEmpty()) {
                                    pageNumber++
                                }
                            } catch (e: JSONException) {
                                Log.e("JSON Parsing Error", "Error parsing response: " + e.message)
                                ToastHelper.showAppToast("Data parsing error...try again later")
                            }
                        } else {
                            ToastHelper.showAppToast("Empty response...try again later")
                        }
                    } else {
                        Log.e("API Response Error", "Response code: " + response.code())
                        ToastHelper.showAppToast("Response failed...try again later")
                    }
                }
            })
    }

    private fun fetchWalletIncome() {
        // The member id map goes through RequestEncryptor.buildEncryptedBody, and the result is
        // passed with the endpoint to requestWallet. The reply comes back later through
        // walletLiveData.
        val requestData = mapOf("MemberId" to PreferenceStore.getMemberId(context))
        val headers = RequestEncryptor.buildEncryptedBody(requestData)
        walletViewModel.requestWallet(
            "https://api.service-portal.example/api/Masters/V1_GetMemberBonusWallet_Ver2",
            headers
        )
    }

    private fun observeWallet() {
        // Registered once in onCreate, before any tap, and tied to this activity's lifecycle.
        walletViewModel.walletLiveData.observe(this) { result: Result<String> ->
            result.onSuccess { value ->
                try {
                    val rootObject = JSONObject(value)
                    // An empty root object shows "not available". Otherwise the first Table row is
                    // shown; for example, 1250.5 becomes "  ₹ 1250.5", and a missing key shows
                    // NaN.
                    if (rootObject.length() != 0) {
                        val tableArray = rootObject.getJSONArray("Table")
                        val token = tableArray.getJSONObject(0).optDouble("ReceivedRefferalIncome")
                        val amount = "  \u20B9 $token"
                        tvActiveIncome.text = amount
                    } else {
                        ToastHelper.showAppToast("not available")
                    }
                } catch (e: JSONException) {
                    Log.e("JSON Parsing Error", "Error parsing wallet response: " + e.message)
                    ToastHelper.showAppToast("Data parsing error...try again later")
                }
                walletLoading = false
            }.onFailure { throwable ->
                if (throwable.message == "Authantication Failed") {
                    // Only an error message equal to that exact string ends the session. Any other
                    // failure is shown in a toast.
                    SessionHandler.logoutAndRestart(context)
                } else {
                    ToastHelper.showAppToast("Error: ${throwable.message}")
                }
                walletLoading = false
            }
        }
    }

    private fun displayList(
        orderItem: ArrayList<AppReferralIncomeData>,
        context: Context
    ) {

        // The empty state follows the list passed in, so a search with no matches also shows it.
        binding.emptyStateBinding.root.visibility = if (orderItem.isEmpty()) View.VISIBLE else View.GONE

        // The adapter, layout manager and scroll listener are set up only when pageNumber is 1;
        // any other call attaches a new adapter for the list passed in.
        if (pageNumber == 1) {
            val adapter = AppReferralIncomeAdapter(context, orderItem)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.isNestedScrollingEnabled = false
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    // Worked case: with 20 items and loadThreshold 4, loadPage runs once the last
                    // visible position reaches 16, since 16 + 4 >= 20.
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Load the next page when the end of the list comes close
                    if (!isLoading && (lastVisibleItem + loadThreshold) >= totalItemCount) {
                        loadPage()
                    }
                }
            })
        } else {
            binding.recyclerView.adapter = AppReferralIncomeAdapter(context, orderItem)
        }
    }

    private fun filterMembers(text: String) {
        // Both sides are uppercased with the default locale, so "ref" matches an incomeFrom of
        // "Referral".
        filterMemberList = ArrayList()
        for (data in memberList) {
            if (data.incomeFrom
                    .uppercase(Locale.getDefault())
                    .contains(text.uppercase(Locale.getDefault()))
            ) {
                filterMemberList.add(data)
            }
            displayList(filterMemberList, context)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button goes back, and the superclass result is still returned.
        if (item.itemId == android.R.id.home) super.onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
