/*
 * Shows a paged list of member income records for the stored member id and loads more rows as the
 * user scrolls. onViewCreated resets the page to 1 and calls fetchMembers. fetchMembers requests
 * that page, parses the JSON "Table" array into AppReferralIncomeData rows and appends them to
 * memberList. displayMembers then either attaches the adapter and scroll listener on the first
 * page, or refreshes the existing adapter. pageNumber, loading and memberList are shared between
 * the request callback and the scroll listener, and every callback runs on the main thread.
 */
package com.dornevia.digitalservices.reports.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.report.adapter.AppReferralIncomeAdapter
import app.ui.binding.ListContainerBinding
import com.dornevia.digitalservices.pojos.AppReferralIncomeData
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PremiumMemberListFlashedFragment : Fragment() {

    lateinit var binding : ListContainerBinding

    /**
     * Holds every loaded row across pages; the adapter is given this same list object, so
     * appending to it and notifying the adapter shows the new rows.
     */
    lateinit var memberList :ArrayList<AppReferralIncomeData>

    /**
     * Page requested next; it advances only after a page returns at least one row.
     */
    var pageNumber = 1
    /**
     * Not sent to the server; used only to number rows across pages, so the server's page length
     * is assumed to match it.
     */
    private val pageSize = 10 // Number of items per page
    /**
     * How close to the end the last visible row must be to trigger the next load: with 20 rows,
     * the last visible position 16 gives 16 + 4 >= 20, which loads the next page.
     */
    private val visibleThreshold = 4




    /**
     * Toggles the empty-state view from the list size, then wires the RecyclerView on page 1 or
     * just refreshes it on later pages.
     */
    private fun displayMembers(list: ArrayList<AppReferralIncomeData>,context : Context){

        val emptyStateView = binding.emptyState.root

        if (list.isEmpty()) {
            emptyStateView.visibility = View.VISIBLE
        } else {
            emptyStateView.visibility = View.GONE
        }

        if (pageNumber == 1) {
            val memberAdapter = AppReferralIncomeAdapter(context,list)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = memberAdapter
            binding.recyclerView.isNestedScrollingEnabled = false

            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // The loading flag stops repeated scroll events from starting overlapping
                    // requests. After an empty page, pageNumber stays the same, so the same page
                    // is asked for again on the next scroll near the end.
                    if (!loading && (lastVisibleItem + visibleThreshold) >= totalItemCount) {
                        fetchMembers()
                    }
                }
            })
        } else {
            val memberAdapter = binding.recyclerView.adapter as? AppReferralIncomeAdapter
            memberAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Set true before a request is enqueued and cleared in both onResponse and onFailure.
     */
    private var loading: Boolean = false


    private fun fetchMembers() {

        Log.d("pageNumber",pageNumber.toString())

        // Creates the list on the first call, so later pages can append to it.
        if (!::memberList.isInitialized) {
            memberList = arrayListOf()
        }

        // Drops the call while a request is in flight, so page numbers are not requested twice.
        if (loading) return
        loading = true


        LoadingOverlay.showLoading(activity)

        val memberId = PreferenceStore.getMemberId(context)

        ApiClient.memberService.getFlashedPremiumMemberPage(memberId, "$pageNumber")
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                    // The overlay is hidden and the flag cleared before the view check, so neither
                    // stays set if the view is gone.
                    LoadingOverlay.hideLoading(activity)
                    loading = false

                    // A null view means the fragment's view was destroyed, so binding and
                    // requireContext are not touched.
                    if (view == null) return

                    if (response.isSuccessful) {

                        val responseBody = response.body()?.string()

                        if (responseBody != null) {
                            // Parse the response into a list of AppReferralIncomeData
                            try {
                                val jsonObject = org.json.JSONObject(responseBody)

                                val memberArray = jsonObject.getJSONArray("Table")

                                // This local list shadows the field; the field is reached below
                                // through this@PremiumMemberListFlashedFragment.
                                val memberList = ArrayList<AppReferralIncomeData>()

                                for (i in 0 until memberArray.length()) {

                                    val memberObject = memberArray.getJSONObject(i)

                                    // The first value is a running row number: page 3, index 0
                                    // gives (3 - 1) * 10 + 0 + 1 = 21. A missing Amount reads as
                                    // NaN and a missing Level as 0.
                                    val member = AppReferralIncomeData(
                                        "${(pageNumber - 1) * pageSize + i + 1}",
                                        memberObject.optString("RegDt"),
                                        memberObject.optString("MyDetails"),
                                        memberObject.optString("MemberName"),
                                        "${memberObject.optDouble("Amount")}",
                                        "${memberObject.optInt("Level")}",
                                        memberObject.optString("IncomeFrom")

                                    )
                                    memberList.add(member) // Add parsed member object to the list
                                }

                                // Page 1 replaces any earlier rows and sets up the list; later
                                // pages only append.
                                if (pageNumber == 1) {
                                    this@PremiumMemberListFlashedFragment.memberList.clear()
                                    this@PremiumMemberListFlashedFragment.memberList.addAll(
                                        memberList
                                    )
                                    displayMembers(this@PremiumMemberListFlashedFragment.memberList,requireContext())

                                } else {

                                    this@PremiumMemberListFlashedFragment.memberList.addAll(
                                        memberList
                                    )

                                    val adapter = binding.recyclerView.adapter as? AppReferralIncomeAdapter
                                    adapter?.notifyDataSetChanged()
                                }

                                if (memberList.isNotEmpty()) {
                                    pageNumber++ // Load the next page
                                }


                            } catch (e: JSONException) {

                                Log.e("JSON Parsing Error", "Error parsing response: ${e.message}")
                                ToastHelper.showAppToast("Data parsing error...try again later")

                            }

                        } else {
                            ToastHelper.showAppToast("Empty response...try again later")
                        }
                    } else {
                        Log.e("API Response Error", "Response code: ${response.code()}")
                        ToastHelper.showAppToast("Response failed...try again later")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.e("API Request Failure", "Request failed: ${t.message}")
                    ToastHelper.showAppToast("Unable to proceed...check your connection")

                    LoadingOverlay.hideLoading(activity)
                    loading = false

                }
            })


    }







    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment using ViewBinding
        binding = ListContainerBinding.inflate(inflater, container, false)
        return binding.rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts from the first page every time the view is created, replacing rows left over from
        // an earlier view.
        pageNumber = 1
        fetchMembers()

    }


}
