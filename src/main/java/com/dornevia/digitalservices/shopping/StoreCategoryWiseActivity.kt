/*
 * Shows a three-column grid of stores for the category passed in the launching intent, with a live
 * search by store name. onCreate reads the "category" extra and then calls loadMerchantInfo. That
 * method fetches the member record, sets cscProgramFlag, merchantCode and apiEndpoint, then calls
 * either fetchMerchantStores or fetchCategoryStores. Both build request params for
 * postStoreRequest, which posts to apiEndpoint, unwraps the reply with parseStoreArray, refills
 * allStores and renders it through showStores. Because apiEndpoint and merchantCode are shared
 * fields written by the first request, postStoreRequest must only run after loadMerchantInfo has
 * set them.
 */
package com.dornevia.digitalservices.shopping

import app.store.adapter.StoreCardAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StoreItem
import app.network.ApiClient
import app.network.RequestBodyFactory
import org.json.JSONArray
import org.json.JSONObject
import app.helpers.ToastHelper

class StoreCategoryWiseActivity : AppCompatActivity() {

    private lateinit var context: Context
    private lateinit var activity: Activity

    private lateinit var recyclerView: RecyclerView
    private lateinit var searchEt: EditText
    private lateinit var backIcon: ImageView
    private lateinit var storeTitle: TextView

    /**
     * Full result of the last successful store response; it is cleared and refilled there, and it
     * is what filtering searches and what an empty query shows again.
     */
    private var allStores = ArrayList<StoreItem>()
    /**
     * Replaced by a new list on each filter pass, not edited in place.
     */
    private var filteredStores = ArrayList<StoreItem>()

    private var categoryName = ""
    private var merchantCode = ""
    /**
     * A value of 1 selects the merchant path; any other value, including the 0 used when the field
     * or member record is missing, selects the category path.
     */
    private var cscProgramFlag = 0
    /**
     * Empty until loadMerchantInfo assigns it; postStoreRequest posts to whatever value it holds
     * at call time.
     */
    var apiEndpoint = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_category_wise)

        context        = this
        activity        = this

        recyclerView = findViewById(R.id.rvStoreCatList)
        searchEt     = findViewById(R.id.etSearchStores)
        backIcon     = findViewById(R.id.ivBack)
        storeTitle   = findViewById(R.id.storeName)

        // Without the extra the activity finishes and onCreate returns here, so the search watcher
        // and the member lookup are never set up.
        categoryName = intent.getStringExtra("category") ?: run {
            finish(); return
        }
        storeTitle.text = categoryName

        backIcon.setOnClickListener { onBackPressed() }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val query = p0.toString()
                // Setting empty text fires this watcher again with an empty query, which falls to
                // the last branch; typing "ab#" therefore clears the field and shows every store.
                if (query.contains("#")) {
                    searchEt.setText("")
                } else if (query.isNotEmpty()) {
                    filterStores(query)
                } else {
                    // Before the store response arrives, allStores is still empty, so this shows
                    // an empty grid.
                    showStores(allStores)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // First, get member info to determine program flag and merchant code
        loadMerchantInfo()
    }

    /** Step 1 – decide which APIs we need */
    private fun loadMerchantInfo() {
        // This overlay is hidden on the main thread on both the success and the exception paths,
        // before any branch that starts the next request.
        LoadingOverlay.showLoading(activity)

        // The request runs on the IO dispatcher, and field and view updates are switched back to
        // Main below.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val params = mapOf(
                    "MemberId" to PreferenceStore.getMemberId(context)
                )
                val body = RequestBodyFactory.instance.toRequestBody(params)
                val response = ApiClient.instance.memberService
                    .postToEndpoint("V1_GetMemberInfo_Ver2", body)

                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activity)

                    if (response.isSuccessful) {
                        val responseStr = response.body()?.string() ?: ""
                        if (responseStr.isNotEmpty()) {
                            val json = JSONArray(responseStr)
                            // optJSONObject gives null for an empty array or a non-object first
                            // element; the elvis defaults then make the flag 0 and the code "",
                            // which leads to the category path.
                            val member = json.optJSONObject(0)
                            cscProgramFlag = member?.optInt("IsCSCProgramActive") ?: 0
                            merchantCode = member?.optString("CSC_MerchantCode") ?: ""

                            // choose API based on program flag
                            apiEndpoint = if (cscProgramFlag == 1) {
                                "V1_CSC_Fetch_Merchant_regstore_Category_ver3"
                            } else {
                                "V1_CSC_Fetch_Earnkiya_store_Category_ver3"
                            }

                            // The endpoint is assigned just above, so the request started here
                            // posts to the endpoint that matches the flag.
                            if (cscProgramFlag == 1) {
                                fetchMerchantStores()
                            } else {
                                fetchCategoryStores()
                            }
                        } else {
                            ToastHelper.showAppToast("No data found")
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "Error: ${response.code()}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(context, "Network error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** Step 2a – call API when cscProgramFlag == 1 */
    private fun fetchMerchantStores() {
        // A blank code stops the flow with a toast, and no store request is sent, so the grid
        // keeps whatever it last showed.
        if (merchantCode.isBlank()) {
            Toast.makeText(context, "Merchant Code missing", Toast.LENGTH_SHORT).show()
            return
        }
        val params = HashMap<String, String>()
        params["MemberId"] = PreferenceStore.getMemberId(context)
        params["MerchantCode"] = merchantCode
        // This path sends the key "CategoryName", while the category path sends "Category".
        params["CategoryName"] = categoryName

        Log.e("STORE_PARAMS", params.toString())

        postStoreRequest(params)
    }

    /** Step 2b – call API when cscProgramFlag == 0 */
    private fun fetchCategoryStores() {
        val params = mapOf(
            "MemberId" to PreferenceStore.getMemberId(context),
            "Category" to categoryName
        )
        Log.d("StoreParams", params.toString())
        postStoreRequest(params)
    }

    /** Generic method to post and parse store list */
    private fun postStoreRequest(params: Map<String, String>) {

        // loadMerchantInfo has already hidden its own overlay before reaching this call, so the
        // two overlays are not shown at once.
        LoadingOverlay.showLoading(activity)

        lifecycleScope.launch(Dispatchers.IO) {

            try {

                val body = RequestBodyFactory.instance
                    .toRequestBody(params)

                Log.e("REQUEST_BODY", body.toString())

                val response = ApiClient.instance.memberService
                    .postToEndpoint(apiEndpoint, body)

                withContext(Dispatchers.Main) {

                    LoadingOverlay.hideLoading(activity)

                    if (response.isSuccessful) {

                        val responseStr = response.body()?.string() ?: ""

                        Log.e("STORE_RESPONSE", responseStr)

                        // The list is cleared before parsing, so an empty or unparseable reply
                        // leaves it empty rather than stale.
                        allStores.clear()

                        val dataArr = parseStoreArray(responseStr)

                        // The return leaves only the withContext block, after the grid is hidden;
                        // the coroutine then ends.
                        if (dataArr.length() == 0) {

                            recyclerView.visibility = View.GONE

                            ToastHelper.showAppToast("No Data Found")

                            return@withContext
                        }

                        // getJSONObject throws for a non-object element, and that lands in the
                        // catch below, leaving allStores partly filled and not shown.
                        for (i in 0 until dataArr.length()) {

                            val obj = dataArr.getJSONObject(i)

                            // optString yields "" for any missing key, so items are built even
                            // from sparse records.
                            allStores.add(
                                StoreItem(
                                    storeId   = obj.optString("Storeid"),
                                    name      = obj.optString("store"),
                                    category  = obj.optString("category"),
                                    subCategory = obj.optString("type"),
                                    status    = obj.optString("status"),
                                    logoUrl   = obj.optString("csc_logo"),
                                    payout    = obj.optString("Payout"),
                                    remark1   = obj.optString("Remark1"),
                                    remark2   = obj.optString("Remark2"),
                                    remark3   = obj.optString("Remark3"),
                                    link      = obj.optString("URL")
                                )
                            )
                        }

                        showStores(allStores)

                    } else {

                        ToastHelper.showAppToast("Error ${response.code()}")
                    }

                }

            } catch (e: Exception) {

                withContext(Dispatchers.Main) {

                    LoadingOverlay.hideLoading(activity)

                    Log.e("STORE_API_ERROR", e.toString())

                    ToastHelper.showAppToast("Network error: ${e.message}")
                }
            }
        }
    }

    private fun filterStores(query: String) {
        filteredStores = ArrayList(
            allStores.filter {
                // The match is a case-insensitive substring test on name only; "mart" matches
                // "SuperMart".
                it.name.contains(query, true)
            }
        )
        showStores(filteredStores)
    }

    /**
     * Handles a response that is either a raw JSON array or a JSON object
     * whose "data" field holds an array or a string containing an array.
     * Anything else yields an empty JSONArray.
     */
    private fun parseStoreArray(responseStr: String): JSONArray = when {
        // A reply whose trimmed text starts with "[" is parsed directly as the store array.
        responseStr.trim().startsWith("[") ->
            JSONArray(responseStr.trim())

        responseStr.trim().startsWith("{") -> {
            // parse as object and look for "data" field
            val wrapper = JSONObject(responseStr.trim())
            // For {"data":"[{...}]"}, the string branch parses the embedded array; for
            // {"data":{...}} or a missing "data", the result is empty.
            if (wrapper.has("data")) {
                val inner = wrapper.get("data")
                when (inner) {
                    is JSONArray -> inner
                    is String -> {
                        val trimmed = inner.trim()
                        if (trimmed.startsWith("[")) JSONArray(trimmed) else JSONArray()
                    }
                    else -> JSONArray()
                }
            } else JSONArray()
        }

        else -> JSONArray()
    }

    private fun showStores(list: ArrayList<StoreItem>) {
        recyclerView.visibility = View.VISIBLE
        // Each call sets a new layout manager and a new adapter, so the grid is rebuilt for every
        // keystroke and every response.
        recyclerView.layoutManager =
            GridLayoutManager(context, 3)
        val adapter = StoreCardAdapter(
            context,
            list,
            1
        )
        // The grid is made visible again in the function above, undoing the hidden state from an
        // earlier empty response.
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }
  }
