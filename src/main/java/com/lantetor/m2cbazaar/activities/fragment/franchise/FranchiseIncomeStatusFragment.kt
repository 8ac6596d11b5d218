/*
 * Loads one member's income status for a category and shows it as a list. onCreateView stores the
 * context and binding and reads the category id from the arguments. onViewCreated then starts an
 * asynchronous request built from that id, the member id kept in preferences, and a fixed "0". On
 * a successful reply, the "Table" array in the JSON body is turned into IncomeStatusItem objects
 * with Gson and handed to a RecyclerView. Missing or empty tables show a toast, and other failures
 * are only logged. The callback relies on mContext and binding, so onCreateView must have run
 * before the request starts.
 */
package com.lantetor.m2cbazaar.activities.fragment.franchise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiService
import app.api.RetrofitClient
import app.ui.binding.ListBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import data.IncomeStatusItem
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.IncomeStatusAdapter

class FranchiseIncomeStatusFragment : Fragment() {
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    lateinit var binding: ListBinding
    private var categoryId = 0
    lateinit var incomeStatusList: ArrayList<IncomeStatusItem>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContext = requireContext()
        mActivity = requireActivity()
        binding = ListBinding.inflate(layoutInflater, container, false)
        // If there are no arguments or no "categoryID" key, the value becomes 0, and that 0 is
        // still sent in the request.
        categoryId = arguments?.getInt("categoryID", 0) ?: 0
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the lateinit mContext and binding used by the request and
        // its callback are already set.
        franchiseIncomeStatus(categoryId)
    }


    /**
     * Initialized when the fragment object is constructed, before any lifecycle callback runs.
     */
    private val apiService: ApiService = RetrofitClient.getApiService()
    private fun franchiseIncomeStatus(categoryId: Int) {
        val memberId = PreferenceStore.getMemberId(mContext)
        val call = apiService.getFranchiseIncomeStatus(memberId, categoryId, "0")
        call.enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        // An OkHttp body can be read only once, so its text is kept in s for
                        // parsing.
                        val s = body.string()
                        try {
                            // The rows come wrapped in a "Table" array
                            val jsonObject = JSONObject(s)
                            if (jsonObject.has("Table")) {
                                // The list is replaced on every reply that has a "Table" key, so
                                // it never mixes rows from earlier calls; for an empty table it
                                // stays empty.
                                incomeStatusList = ArrayList()
                                val table = jsonObject.getJSONArray("Table")
                                if (table.length() > 0) {
                                    val gson = Gson()
                                    // The TypeToken keeps the generic element type, so Gson builds
                                    // IncomeStatusItem objects instead of generic maps.
                                    val itemType = object : TypeToken<ArrayList<IncomeStatusItem?>?>() {}.type
                                    val tempList = gson.fromJson<ArrayList<IncomeStatusItem>>(
                                        table.toString(),
                                        itemType
                                    )
                                    incomeStatusList.addAll(tempList)
                                    // The adapter gets tempList itself; incomeStatusList holds the
                                    // same items after addAll.
                                    setupRecyclerView(tempList)

                                } else {
                                    ToastHelper.showAppToast("no data found")
                                }

                            } else {
                                ToastHelper.showAppToast("unable to fetch data...try after some time")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // The call succeeded but had no body, so only the status code is logged.
                        Log.d("onResponse", "ERROR : " + response.code())
                    }
                } else {
                    Log.d("onResponse2", "ERROR : " + response.code())
                }
            }

            // Network or conversion errors are only logged and leave the screen unchanged.
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Log.d("onFailure", "ERROR : $t")
            }
        })
    }

    private fun setupRecyclerView(list: ArrayList<IncomeStatusItem>) {
        binding.recyclerView.visibility = View.VISIBLE
        val mLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = mLayoutManager
        // The RecyclerView does not take part in nested scrolling, so an enclosing scroll
        // container handles the scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false
        val mAdapter = IncomeStatusAdapter(mContext, list,
            object : IncomeStatusAdapter.IncomeStatusListener {
                // Info clicks on an item are accepted and ignored.
                override fun onItemInfoClicked(pos: Int, item: IncomeStatusItem?) {}
            })
        binding.recyclerView.adapter = mAdapter

    }
}
