/*
 * Shows a three-column grid of stores loaded from a server and narrows it by store name as the
 * user types. On create, member info stored in preferences decides which endpoint to call. Members
 * whose CSC program flag is 1 get registered merchant stores, which needs a merchant code; all
 * others get the Earnkiya store list. Both requests are Volley POSTs with the same auth headers,
 * and both parsers rebuild storeItemList, which the search watcher then filters into
 * filterStoreItemList. The loading overlay shown before a request is hidden by showStores, an
 * empty result, a parse error or a network error.
 */
package com.dornevia.digitalservices.shopping

import app.store.adapter.StoreCardAdapter
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import model.StoreItem
import app.helpers.SessionHandler
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShoppingStoreActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Holds the full result of the last parsed response. It stays uninitialized until a response
     * arrives, which the search watcher checks before filtering.
     */
    lateinit var storeItemList: ArrayList<StoreItem>
    /**
     * Rebuilt from storeItemList on each non-empty query and passed to showStores in place of the
     * full list.
     */
    lateinit var filterStoreItemList: ArrayList<StoreItem>
    lateinit var progressDialog: ProgressDialog
    lateinit var recyclerView: RecyclerView
    lateinit var searchEt: EditText
    /**
     * Read from member info. Only the value 1 selects the registered-store request; a missing key
     * reads as 0.
     */
    private var cscProgramActive = 0
    lateinit var backIcon: ImageView
    /**
     * Readable from outside but set only from member info's CSC_MerchantCode. The value "" or " "
     * stops the registered-store request before it is sent.
     */
    var merchantCode = ""
        private set
    /**
     * Last path segment of the request URL. loadMerchantStatus sets it before calling either fetch
     * method, so those methods must not run before that choice is made.
     */
    private var endpoint = " "


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_store)

        context = this
        activity = this
        progressDialog = ProgressDialog(context)
        recyclerView = findViewById(R.id.recyclerSuggestions)
        searchEt = findViewById(R.id.enquiry_et)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener { onBackPressed() }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(editable: Editable?) {
                // Any text containing '#' is cleared whole, not just the '#'. Clearing edits the
                // field again, so the watcher runs once more with empty text and ends by showing
                // the full list.
                if (editable != null && editable.contains("#")) {
                    editable.clear()
                }

                // Typing before the first response arrives does nothing. The isInitialized check
                // avoids reading the lateinit list before a parser has set it.
                if (!::storeItemList.isInitialized) {
                    return
                }

                // A non-empty query filters the list, and emptying the box restores every store.
                if (editable.toString().isNotEmpty()) {
                    filterStores(editable.toString())
                } else {
                    showStores(storeItemList)
                }
            }
        })

        loadMerchantStatus()
    }



    /**
     * Expects member info to be JSON array text and reads only its first object for the program
     * flag and merchant code.
     */
    private fun loadMerchantStatus() {
        val memberInfo = PreferenceStore.getMemberInfo(context)
        // A stored value containing this marker text means the session has ended. The user is
        // logged out and the app restarted instead of loading stores.
        if (memberInfo!!.contains("Authantication Failed")) {
            Toast.makeText(context, "Session expired", Toast.LENGTH_SHORT).show()
            SessionHandler.logoutAndRestart(context)
        } else {
            try {
                val jsonArray = JSONArray(memberInfo)
                val jsonObject = jsonArray.getJSONObject(0)
                cscProgramActive = jsonObject.optInt("IsCSCProgramActive")
                merchantCode = jsonObject.optString("CSC_MerchantCode")

                // Members in the CSC program get their registered merchant stores
                if (cscProgramActive == 1) {
                    endpoint = "CSC_Fetch_Merchant_regstore"
                    fetchRegStores()
                } else {
                    endpoint = "CSC_Fetch_Earnkiya_store"
                    fetchEarnkiyaStores()
                }
            } catch (e: Exception) {
                // Any failure here, including an empty array where getJSONObject(0) throws, is
                // only logged. No request is sent, the overlay is never shown, and the grid stays
                // empty.
                Log.d("drawerError", e.toString())
            }
        }
    }

    /**
     * Sends MemberId and MerchantCode to the registered-store endpoint. Without a usable merchant
     * code, it shows a toast and sends nothing.
     */
    private fun fetchRegStores() {
        if (merchantCode != "" && merchantCode != " ") {
            LoadingOverlay.showLoading(activity)
            val url = "https://api.shop-portal.example/api/Masters/$endpoint"
            Log.d("urlRegStore", url)

            val stringRequest = object : StringRequest(
                Request.Method.POST, url,
                { response -> parseRegStoreResponse(response) },
                { error -> handleRegStoreError(error) }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                    params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                    params["LoginId"] = PreferenceStore.getMemberId(context)
                    return params
                }

                // For a POST, Volley sends these pairs as a form-encoded body.
                override fun getParams(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params["MemberId"] = PreferenceStore.getMemberId(context)
                    params["MerchantCode"] = merchantCode
                    return params
                }
            }

            // Sets the first attempt's timeout to 20000 ms and keeps Volley's default retry count
            // and backoff multiplier.
            stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
            RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
        } else {
            Toast.makeText(context, "Merchant Code", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The reply is an object whose "data" value holds the store array. For example,
     * {"data":[{...}]} yields the text "[{...}]", which is parsed again as a JSONArray. A missing
     * "data" key yields "", and JSONArray("") then throws into the catch block.
     */
    private fun parseRegStoreResponse(response: String) {
        // A new list replaces the old one, so each response replaces the previous result instead
        // of adding to it.
        storeItemList = ArrayList()
        Log.d("regStore Response", response)
        try {
            val jsonObject = JSONObject(response)
            jsonObject.optString("success")
            jsonObject.optString("message")
            jsonObject.optString("status")
            jsonObject.optString("Code")
            val dataArray = jsonObject.optString("data")
            Log.d("data", dataArray)
            val jsonArray = JSONArray(dataArray)

            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val storeId = obj.optString("Storeid")
                    val storeName = obj.optString("store")
                    val category = obj.optString("category")
                    val subCategory = obj.optString("type")
                    val status = obj.optString("status")
                    val storeUrl = obj.optString("csc_logo")
                    val payout = obj.optString("Payout")
                    val remark1 = obj.optString("Remark1")
                    val remark2 = obj.optString("Remark2")
                    val remark3 = obj.optString("Remark3")
                    val url = obj.optString("URL")

                    storeItemList.add(
                        StoreItem(storeId, storeName, category, subCategory, status, storeUrl, payout, remark1, remark2, remark3, url)
                    )
                    // The grid is rebuilt after each row. With three stores, three adapters are
                    // made in turn, and the last one holds all three.
                    showStores(storeItemList)
                }
            } else {
                // An empty array hides both the overlay and the grid, and shows a toast.
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.GONE
            }
        } catch (e: JSONException) {
            // If one row fails to parse, the loop stops. Rows added before it stay in
            // storeItemList, but the grid is hidden.
            LoadingOverlay.hideLoading(activity)
            recyclerView.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Hides the overlay and grid without telling the user. It only logs the error body, decoded as
     * UTF-8, when the server sent one.
     */
    private fun handleRegStoreError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        recyclerView.visibility = View.GONE
        val networkResponse = error.networkResponse
        if (networkResponse != null && networkResponse.data != null) {
            try {
                val body = String(networkResponse.data, Charset.forName("UTF-8"))
                Log.d("body1", body)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Unlike the registered-store request, this one needs no merchant code and sends only MemberId
     * as a parameter. The headers and timeout are the same.
     */
    private fun fetchEarnkiyaStores() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.shop-portal.example/api/Masters/$endpoint"
        Log.d("url_aepsTransaction", url)

        val stringRequest = object : StringRequest(
            Request.Method.POST, url,
            { response -> parseEarnkiyaResponse(response) },
            { error -> handleEarnkiyaError(error) }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                params["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                params["LoginId"] = PreferenceStore.getMemberId(context)
                return params
            }

            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        stringRequest.setRetryPolicy(DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Follows the same response shape, field mapping and empty, error and per-row grid rules as
     * parseRegStoreResponse.
     */
    private fun parseEarnkiyaResponse(response: String) {
        storeItemList = ArrayList()
        Log.d("aepsTransactionList", response)
        try {
            val jsonObject = JSONObject(response)
            jsonObject.optString("success")
            jsonObject.optString("message")
            jsonObject.optString("status")
            jsonObject.optString("Code")
            val dataArray = jsonObject.optString("data")
            Log.d("data", dataArray)
            val jsonArray = JSONArray(dataArray)

                if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val storeId = obj.optString("Storeid")
                    val storeName = obj.optString("store") 
                    val category = obj.optString("category")
                    val subCategory = obj.optString("type")
                    val status = obj.optString("status")
                    val storeUrl = obj.optString("csc_logo")
                    val payout = obj.optString("Payout")
                    val remark1 = obj.optString("Remark1")
                    val remark2 = obj.optString("Remark2")
                    val remark3 = obj.optString("Remark3")
                    val url = obj.optString("URL")

                    storeItemList.add(
                        StoreItem(
                            storeId,
                            storeName,
                            category,
                            subCategory,
                            status,
                            storeUrl,
                            payout,
                            remark1,
                            remark2,
                            remark3,
                            url
                        )
                    )
                    showStores(storeItemList)
                }
            } else {
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                recyclerView.visibility = View.GONE
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            recyclerView.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Same handling as handleRegStoreError: the overlay and grid are hidden, and only the error
     * body is logged.
     */
    private fun handleEarnkiyaError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        recyclerView.visibility = View.GONE
        val networkResponse = error.networkResponse
        if (networkResponse != null && networkResponse.data != null) {
            try {
                val body = String(networkResponse.data, Charset.forName("UTF-8"))
                Log.d("body1", body)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Each call builds a new adapter and a new three-column GridLayoutManager, so no adapter state
     * carries over between calls. For example, seven stores fill rows of 3, 3 and 1. This method
     * also hides the overlay, which ends the loading state for the success path.
     */
    private fun showStores(shoppingItem: ArrayList<StoreItem>) {
        recyclerView.visibility = View.VISIBLE
        val itemsAdapter = StoreCardAdapter(context, shoppingItem, 1)
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = itemsAdapter
        // Turning off nested scrolling lets the grid scroll along with its parent instead of on
        // its own.
        recyclerView.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }



    override fun onClick(view: View) {  }

    /**
     * The back icon routes here, so a tap on it behaves the same as the system back action.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Filtering scans storeItemList in order, so matches keep their original order. A query that
     * matches nothing shows an empty grid with no toast.
     */
    private fun filterStores(text: String) {
        filterStoreItemList = ArrayList()
        for (storeItem in storeItemList) {
            // Names and the query are both upper-cased with Locale.ROOT. For example, "AMA" and
            // "ama" both match "Amazon".
            if (storeItem.name.uppercase(Locale.ROOT).contains(text.uppercase(Locale.ROOT))) {
                filterStoreItemList.add(storeItem)
            }
        }
        showStores(filterStoreItemList)
    }
}
