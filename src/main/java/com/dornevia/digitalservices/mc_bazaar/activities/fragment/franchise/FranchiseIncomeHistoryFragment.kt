/*
 * Shows one franchise income's history for the stored member: a list of income rows plus five
 * summary totals. onCreateView reads "incomeID" from the arguments and sets the context, activity
 * and binding fields. onViewCreated then starts the request, and its callback uses those fields.
 * The response JSON carries a "Table" array, which Gson turns into IncomeStatus rows for the
 * RecyclerView. It also carries a "Table1" array whose first object supplies the totals.
 */
package com.dornevia.digitalservices.mc_bazaar.activities.fragment.franchise

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.RetrofitClient
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.ui.adapters.ReportAdapter
import databinding.FragmentFranchiseIncomeHistoryBinding
import app.wallet.data.IncomeStatus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FranchiseIncomeHistoryFragment : Fragment() {
    lateinit var binding: FragmentFranchiseIncomeHistoryBinding
    /**
     * Set in onCreateView before the request starts. The callbacks use it later.
     */
    lateinit var mContext: Context
    lateinit var hostActivity: Activity
    private var incomeId: Int = 0
    /**
     * Only assigned once a response containing "Table" arrives. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var incomeStatusList: ArrayList<IncomeStatus>
    private val apiService = RetrofitClient.getApiService()

    private fun franchiseIncomeStatus(incomeID:Int) {
        // The overlay is hidden first in both onFailure and onResponse, so every outcome removes
        // it, even when the fragment is no longer added.
        LoadingOverlay.showLoading(binding.root, hostActivity)

        val memberId = PreferenceStore.getMemberId(mContext)
        apiService.getFranchiseIncomeHistory(memberId, incomeID).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(binding.root, hostActivity)
                Log.d("onFailure", "ERROR : $t")
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                LoadingOverlay.hideLoading(binding.root, hostActivity)
                // After the fragment detaches, getString and the UI updates below would fail. The
                // callback stops here instead.
                if (!isAdded) return
                if (response.isSuccessful) {
                    response.body()?.let { responseBody ->
                        val responseString = responseBody.string()
                        try {
                            val rootObject = JSONObject(responseString)
                            // Only "Table" is checked. A missing "Table1" makes getJSONArray throw
                            // before any rows are shown, and the catch below absorbs it.
                            if (rootObject.has("Table")) {
                                incomeStatusList = ArrayList()
                                val tableArray = rootObject.getJSONArray("Table")
                                val table1Array = rootObject.getJSONArray("Table1")
                                if (tableArray.length() > 0) {
                                    val gson = Gson()
                                    // The TypeToken keeps the generic element type, so Gson builds
                                    // IncomeStatus objects instead of generic maps.
                                    val itemType = object : TypeToken<java.util.ArrayList<IncomeStatus>>() {}.type
                                    val reports = gson.fromJson<java.util.ArrayList<IncomeStatus>>(
                                        tableArray.toString(),
                                        itemType
                                    )
                                    // The field and the adapter get the same parsed rows. The
                                    // adapter receives the reports list itself, not the field.
                                    incomeStatusList.addAll(reports)
                                    setupRecyclerView(reports)
                                } else {
                                    // An empty "Table" still goes on to fill the totals from
                                    // "Table1".
                                    ToastHelper.showAppToast("no data found")
                                }
                                // An empty "Table1" makes getJSONObject(0) throw JSONException.
                                // That skips all five totals, and they keep their previous text.
                                val table = table1Array.getJSONObject(0)
                                // optDouble returns NaN for a missing or non-numeric key, so that
                                // label would show "NaN". A whole value prints with ".0", as in
                                // 1000.0.
                                val amount = table.optDouble("Amount")
                                val payableAmount = table.optDouble("PayableAmount")
                                val tds = table.optDouble("TDS")
                                // The lookup uses the key "AdminCharnge" exactly as written.
                                val adminCharge = table.optDouble("AdminCharnge")
                                val purchaseWallet = table.optDouble("PurchaseWallet")

                                binding.tvTotalAmount.text = "Total Amount : ${getString(R.string.rupee_symbol)} $amount"
                                binding.tvPayableAmount.text = "PayableAmount : ${getString(R.string.rupee_symbol)} $payableAmount"
                                binding.tvTotalTds.text = "Total TDS : ${getString(R.string.rupee_symbol)} $tds"
                                binding.tvAdminCharge.text = "AdminCharge : ${getString(R.string.rupee_symbol)} $adminCharge"
                                binding.tvPurchaseWallet.text = "PurchaseWallet : ${getString(R.string.rupee_symbol)} $purchaseWallet"

                            } else {
                                ToastHelper.showAppToast("unable to fetch data...try after some time")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } ?: Log.d("onResponse", "ERROR : ${response.code()}")
                } else {
                    // Non-2xx responses are only logged, and the user sees no message.
                    Log.d("onResponse2", "ERROR : ${response.code()}")
                }
            }
        })
    }

    /**
     * The parameter shadows the field of the same name. The adapter is given this argument.
     */
    private fun setupRecyclerView(incomeStatusList: ArrayList<IncomeStatus>) {
        binding.rvIncomeHistory.visibility = View.VISIBLE
        binding.rvIncomeHistory.layoutManager = LinearLayoutManager(context)
        // Turning off nested scrolling stops the list from taking part in nested scroll handling
        // with an outer scrolling parent.
        binding.rvIncomeHistory.isNestedScrollingEnabled = false
        val adapter = ReportAdapter(mContext, incomeStatusList)
        binding.rvIncomeHistory.adapter = adapter

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mContext = requireContext()
        hostActivity = requireActivity()
        binding = FragmentFranchiseIncomeHistoryBinding.inflate(layoutInflater,container,false)
        // With no arguments, or no "incomeID" key, incomeId stays 0 and the request is still sent
        // with 0.
        arguments?.let {
            incomeId = it.getInt("incomeID",0)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request runs after the binding exists. It runs again each time the view is
        // recreated.
        franchiseIncomeStatus(incomeId)
    }
}
