/*
 * Shows a member's referral wallet balance and a paged list of referral credits, both fetched
 * through encrypted POST requests. When the view is created it requests the balance and the first
 * page. Each list response is mapped into rows numbered across pages. The first page replaces the
 * list and builds the adapter and scroll listener, and later pages are appended. The shared
 * isLoading flag and page counter tie the scroll listener to fetchReferralList, so only one page
 * request runs at a time and the page advances only when rows arrive. Hosts must implement
 * TitleChangeListener, and the floating button opens the income transfer screen.
 */
package com.dornevia.digitalservices.double_dhamaka

import app.report.adapter.AppReferralIncomeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.TitleChangeListener
import com.dornevia.digitalservices.activity.wallet.DoubleDhamakaIncomeTransferActivity
import com.dornevia.digitalservices.pojos.AppReferralIncomeData
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.ui.binding.FrameListBinding
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import kotlinx.coroutines.launch
import app.network.ApiClient
import org.json.JSONException
import org.json.JSONObject

class DoubleDhamakaWalletReferralFragment : Fragment(){


    /**
     * Holds the host activity cast in onAttach, and is used to set the screen title on each
     * resume.
     */
    private var listener: TitleChangeListener? = null
    /**
     * Backing list shared with the adapter. It is created on the first fetchReferralList call and
     * changed in place, so the adapter shows new rows after notifyDataSetChanged.
     */
    lateinit var memberList: ArrayList<AppReferralIncomeData>

    companion object Factory {
        // Stores both strings under "arg1" and "arg2" in the arguments bundle; the code here does
        // not read them back.
        fun newInstance(argument1: String, argument2: String): DoubleDhamakaWalletReferralFragment {
            val fragment = DoubleDhamakaWalletReferralFragment()
            val args = Bundle()
            args.putString("arg1", argument1)
            args.putString("arg2", argument2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * True while a list request is in flight. It is checked both in fetchReferralList and in the
     * scroll listener, so scroll events during a request do not start another one.
     */
    private var isLoading = false
    /**
     * Next page number to request, starting at 1. It advances only when a response returns at
     * least one row.
     */
    var page = 1
    /**
     * The next page is fetched once the last visible position is within this many items of the end
     * of the list.
     */
    private val prefetchThreshold = 5
    /**
     * Used only to number rows across pages, on the basis that each page holds this many rows.
     */
    private val pageSize = 10
    lateinit var binding: FrameListBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Failing here at attach time means setTitle in onResume always has a host to call.
        if (context is TitleChangeListener) {
            listener = context
        } else {
            // Throw an exception if the hosting activity doesn't implement the callback
            throw RuntimeException("$context must implement title change")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is kept as a field so both network callbacks can write into label3, list and
        // innerPanel.
        binding = FrameListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        listener?.setTitle("DD Referral List")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The balance request and the first page request run as separate coroutines on
        // lifecycleScope, and each one shows and hides the loading overlay itself.
        fetchWalletBalance()
        // Resetting to 1 makes the first response replace the list and go through showList, which
        // builds the adapter.
        page = 1
        fetchReferralList()

        binding.fab.setOnClickListener {
            val intent = Intent(requireContext(), DoubleDhamakaIncomeTransferActivity::class.java)
            intent.putExtra("income","ddReferral")
            intent.putExtra("type","ddReferral")
            startActivity(intent)
        }

    }

    private fun fetchWalletBalance() {
        // Shown before the coroutine starts, and hidden once the response arrives or in the
        // exception handler.
        LoadingOverlay.showLoading(requireActivity())

        lifecycleScope.launch {
            try {
                val params = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(requireContext())
                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(params)

                val response = ApiClient.memberService.postEncryptedDataToUrl(
                    "https://api.portal.example/api/Masters/V1_GetDDReferralWallet_Ver2",
                    encryptedBody
                )

                // Hidden before parsing, so the overlay clears even when the body is empty or
                // fails to parse.
                LoadingOverlay.hideLoading(requireActivity())

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string() ?: ""

                    if (responseBody.isNotEmpty()) {
                        Log.d("doubleDhamakaModule", responseBody)
                        try {
                            val responseObject = JSONObject(responseBody)
                            // An empty object leaves the label with its previous text.
                            if (responseObject.length() != 0) {
                                /*SETTING INCOME ON LABEL*/
                                val balance = responseObject.getJSONArray("Table")
                                // Reads the first row of the "Table" array. If the field is
                                // missing, optDouble gives NaN, which is then shown as text.
                                binding.label3.text = "  ₹ " + balance.getJSONObject(0).optDouble("DDReferralWallet").toString()
                            }
                        } catch (e: JSONException) {
                            LoadingOverlay.hideLoading(requireActivity())
                            e.printStackTrace()
                        }

                    } else {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }
                } else {
                    // A non-successful reply shows only the numeric HTTP status code.
                    ToastHelper.showAppToast(response.code().toString())
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }

        }
    }

    private fun fetchReferralList() {
        // Creates the list only once, so repeated calls keep the rows already gathered.
        if (::memberList.isInitialized.not()) {
            memberList = ArrayList()
        }
        // Stops overlapping page requests; later scroll events try again once the flag clears.
        if (isLoading) {
            return
        }
        isLoading = true
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch {
            try {
                // PageNo carries the current page counter, so the server returns the next page
                // that has not yet been shown.
                val params = linkedMapOf<String, Any>(
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "PageNo" to page
                )
                val encryptedBody = RequestEncryptor.buildEncryptedBody(params)

                val response = ApiClient.memberService.postRawPayloadToUrl(
                    "https://api.portal.example/api/Masters/V1_GetDDReferralList_Ver2",
                    encryptedBody
                )

                LoadingOverlay.hideLoading(activity)
                // Cleared before the rows are handled; the finally block clears it again on every
                // path, including exceptions.
                isLoading = false

                if (response.isSuccessful) {
                    val responseBody = response.body()?.string() ?: ""

                    if (responseBody.isNotEmpty()) {
                        Log.d("Transfer Response", responseBody)

                        // A body containing this authentication-failure text logs the member out
                        // and restarts the app instead of being parsed.
                        if (!responseBody.contains("Authantication Failed")) {
                            val jsonObject = JSONObject(responseBody)
                            val pageList = ArrayList<AppReferralIncomeData>()
                            val table = jsonObject.getJSONArray("Table")
                            val tableLength = table.length()

                            for (index in 0 until tableLength) {
                                val jsonObject = table.getJSONObject(index)
                                // sno is a running number across pages. For example, on page 3
                                // with pageSize 10, index 0 gives (3-1)*10+0+1 = 21.
                                val memberDataClass = AppReferralIncomeData(
                                    sno = ((page - 1) * pageSize + index + 1).toString(),
                                    transDate = jsonObject.optString("CreditDt"),
                                    myDetails = jsonObject.optString("MyDetails"),
                                    memberName = jsonObject.optString("MemberName"),
                                    amount = jsonObject.optDouble("Amount").toString(),
                                    level = jsonObject.optInt("Level").toString(),
                                    incomeFrom = jsonObject.optString("IncomeFrom")
                                )
                                pageList.add(memberDataClass)
                            }

                            // Page one replaces any earlier rows and goes through showList. Later
                            // pages append to the same list the adapter already holds and only
                            // refresh it.
                            if (page == 1) {
                                memberList.clear()
                                memberList.addAll(pageList)
                                showList(memberList, requireContext())
                            } else {
                                memberList.addAll(pageList)
                                (binding.list.adapter as? AppReferralIncomeAdapter)?.notifyDataSetChanged()
                            }

                            // An empty page leaves the counter where it is, so a later scroll near
                            // the end asks for the same page. Past page one, stopScroll halts the
                            // current fling.
                            if (pageList.isNotEmpty()) {
                                page++
                            } else if (page > 1) {
                                binding.list.stopScroll()
                            }
                        } else {
                            SessionHandler.logoutAndRestart(requireContext())
                        }
                    } else {
                        ToastHelper.showAppToast("Something went wrong... Please try again later.")
                    }
                } else {
                    ToastHelper.showAppToast(response.code().toString())
                }

            } catch (e: Exception) {
                // Exceptions, including JSON errors from a malformed list body, are shown as a
                // toast with their message.
                ToastHelper.showAppToast(e.message.toString())

            } finally {
                // Runs on every outcome, so the overlay and the loading flag are reset whether the
                // request succeeds or fails.
                LoadingOverlay.hideLoading(activity)
                isLoading = false
            }
        }
    }

    private fun showList(
        referralList: ArrayList<AppReferralIncomeData>,
        context: Context
    ) {
        // The empty-state panel is updated only here, and showList is reached only for page one.
        // So it reflects whether the first page had rows.
        if (referralList.isEmpty()) {
            binding.innerPanel.root.visibility = View.VISIBLE
        } else {
            binding.innerPanel.root.visibility = View.GONE
        }


        // Creates the adapter over the shared list, sets the layout manager, and attaches the
        // infinite-scroll listener. Other pages only refresh the existing adapter.
        if (page == 1) {
            val listAdapter: AppReferralIncomeAdapter =
                AppReferralIncomeAdapter(context, referralList)
            val layoutManager = LinearLayoutManager(context)

            binding.list.layoutManager = layoutManager
            binding.list.adapter = listAdapter
            binding.list.isNestedScrollingEnabled = false

            /** Attach scroll listener for infinite scrolling */
            binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val layoutManager = rv.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // For example, with 20 rows loaded and last visible position 15, 15 + 5 >= 20,
                    // so the next page is requested. The totalItemCount check stops an empty list
                    // from triggering fetches.
                    if (!isLoading && totalItemCount > 0 && lastVisibleItem + prefetchThreshold >= totalItemCount) {
                        fetchReferralList()
                    }
                }

            })
        } else {
            (binding.list.adapter as? AppReferralIncomeAdapter)?.notifyDataSetChanged()
        }
    }
}
