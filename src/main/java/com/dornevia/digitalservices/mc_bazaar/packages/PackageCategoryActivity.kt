/*
 * Shows purchasable packages grouped by category and lets the member activate one. onStart loads
 * the category chips into a horizontal list and the packages for selectedCategoryId into a
 * vertical list. A category can be picked from a chip or from a pop-up dialog; either way
 * selectedCategoryId is set and the packages are reloaded. Tapping a package stores its id in
 * packageId and asks for confirmation, and confirming posts the activation. Every request goes to
 * the shared Volley queue with session headers, a 20-second timeout and no retries. Each response
 * runs on the main thread and writes the shared lists and the dataLoaded flag.
 */
package com.dornevia.digitalservices.mc_bazaar.packages

import app.ui.adapters.PackageAdapter
import app.ui.adapters.PackageListAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.models.PackageModel
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.helper.DialogHelper
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.SessionHeaders
import helpers.showToast
import app.model.PackageItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.shop.adapter.KeyValueAdapter
import app.ui.binding.ListScreenBinding6

class PackageCategoryActivity : AppCompatActivity() {

    /**
     * Resolves to the activity itself. Inside the anonymous StringRequest objects, `this` means
     * the request, so getHeaders and getParams use this property instead.
     */
    val context: Context by lazy { this }
    val activity: Activity by lazy { this }
    lateinit var binding: ListScreenBinding6
    /**
     * A new Dialog is built on every tap of actionText. fetchCategories and selectCategory show
     * and dismiss it, so showPackageDialog must have run before either of them touches it.
     */
    lateinit var dialog: Dialog
    /**
     * Set to true by either category fetch when at least one row parses. Set to false by parse or
     * network failures in any of the three fetches, so whichever response arrives last decides its
     * value.
     */
    private var dataLoaded = false
    lateinit var categoryList: ArrayList<KeyValue>
    lateinit var categoryModelList: ArrayList<PackageItem>
    lateinit var adapter: PackageListAdapter
    lateinit var categoryAdapter: PackageAdapter
    lateinit var packageList: ArrayList<PackageModel>
    /**
     * Holds the package chosen for activation. It is reset to 0 when a confirmation or result
     * dialog is cancelled.
     */
    var packageId = 0
    /**
     * Sent as CategoryId, so the first load in onStart asks for category "0" before the user has
     * picked anything.
     */
    var selectedCategoryId = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding6.inflate(layoutInflater)
        setContentView(binding.root)

        binding.coverImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Opens the category picker dialog. Its choice comes back through selectCategory, which
        // also shows the chosen name on this same view.
        binding.actionText.setOnClickListener { showPackageDialog() }

        // Initialize adapters
        adapter =
            PackageListAdapter(context, arrayListOf(), object : PackageListAdapter.OnPackageClickListener {
                override fun onPackageClick(packageModel: PackageModel) {
                    // Remembers the tapped package so that activatePackage, which runs later from
                    // the dialog callback, knows which id to send.
                    packageId = packageModel.packageId
                    showConfirmation(1, "Confirm", "Want to purchase this ?")
                }
            })
        binding.secondaryList.layoutManager = LinearLayoutManager(context)
        binding.secondaryList.adapter = adapter


        categoryAdapter =
            PackageAdapter(context, arrayListOf(), object : PackageAdapter.OnPackageClickListener {
                override fun onPackageClick(keyValueData: PackageItem) {
                    // The chip's numeric id is stored as a string because getParams sends every
                    // value as a String.
                    selectedCategoryId = keyValueData.id.toString()
                    fetchPackages()
                }
            })


        // Category chips scroll sideways, above the vertical package list.
        binding.primaryList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.primaryList.adapter = categoryAdapter


    }


    override fun onStart() {
        super.onStart()
        // Both requests run on every return to the foreground, so the two lists are refreshed each
        // time. They run in parallel, and fetchPackages uses whatever category was selected last.
        fetchCategoryList()
        fetchPackages()
    }

    private fun showPackageDialog() {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.recycler_list)
        // dataLoaded alone is not enough. fetchCategoryList can set it while filling only
        // categoryModelList, leaving categoryList uninitialized, so the isInitialized check
        // decides between reusing the cached list and fetching again.
        if (dataLoaded && ::categoryList.isInitialized) {
            dialog.show()
            setupCategoryRecycler(categoryList)
        } else {
            // On this path the dialog is shown only after the response arrives, and only if the
            // response has at least one category.
            fetchCategories(LoadType.Select_Category)
        }
    }

    private fun fetchCategories(loadType: Int) {
        // The overlay is hidden on every exit of the listener and the error listener, so a
        // finished request never leaves it on screen.
        LoadingOverlay.showLoading(this)
        val url = "https://api.service.example/api/Masters/Get_m2cPackageCategory"
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { res ->
            Log.d("m2cPackageCategory", "$url\n$res")
            // The list is replaced before parsing. A parse failure therefore leaves it initialized
            // but partly filled or empty, not holding stale rows.
            categoryList = arrayListOf()
            try {
                val jsonArray = JSONArray(res)
                // An empty array leaves dataLoaded unchanged and does not show the dialog, so the
                // tap appears to do nothing apart from the overlay.
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        val id = item.optInt("Id")
                        val categoryName = item.optString("Name")

                        categoryList.add(KeyValue(categoryName, id.toString()))
                    }
                    dataLoaded = true
                    // LoadType.Select_Category means the fetch was triggered by a tap on the
                    // picker. For any other value the list is only cached for later.
                    if (loadType == LoadType.Select_Category) {
                        dialog.show()
                        setupCategoryRecycler(categoryList)
                    }
                }
                LoadingOverlay.hideLoading(this)
            } catch (e: Exception) {
                dataLoaded = false
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                Log.d("ERROR_HAI", e.toString())
                LoadingOverlay.hideLoading(this)
            }
        }, Response.ErrorListener { error ->
            dataLoaded = false
            LoadingOverlay.hideLoading(this)
            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
        }) {
            // Volley calls this when the request is sent, so headers reflect the session at that
            // moment rather than when the request was built.
            public override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }
        }
        // Sets a 20000 ms timeout with 0 retries; the 1.0 backoff multiplier has no effect when
        // there are no retries. A slow server therefore fails once and goes straight to the error
        // listener.
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }


    /**
     * Calls the same endpoint as fetchCategories, but builds PackageItem rows for the chip strip
     * instead of KeyValue rows for the dialog.
     */
    private fun fetchCategoryList() {
        LoadingOverlay.showLoading(this)
        val url = "https://api.service.example/api/Masters/Get_m2cPackageCategory"
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { res ->
            Log.d("resPackageCategory", "$url\n$res")
            categoryModelList = arrayListOf()
            try {
                val jsonArray = JSONArray(res)
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        val id = item.optInt("Id")
                        val categoryName = item.optString("Name")
                        categoryModelList.add(PackageItem(id, categoryName, 0))
                    }
                    dataLoaded = true
                }
                LoadingOverlay.hideLoading(this)
                // Runs even when the array is empty, so the chip strip is cleared rather than left
                // showing an older list.
                updateCategoryAdapter(categoryModelList)
            } catch (e: Exception) {
                dataLoaded = false
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                Log.d("ERROR_HAI", e.toString())
                LoadingOverlay.hideLoading(this)
            }
        }, Response.ErrorListener { error ->
            dataLoaded = false
            LoadingOverlay.hideLoading(this)
        }) {
            public override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }
        }
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }


    private fun updateCategoryAdapter(categoryList: ArrayList<PackageItem>) {
        categoryAdapter.updateData(categoryList)
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * Unlike the category fetches, this request shows no loading overlay, so it can run quietly
     * after a chip tap.
     */
    private fun fetchPackages() {
        val url = "https://api.service.example/api/Masters/Get_m2cPackage"
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { res ->
            packageList = arrayListOf()
            Log.d("Get_m2cPackage", "$url\n$res")
            try {
                val jsonArray = JSONArray(res)
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        val packageId = item.optInt("PackageId")
                        val packageName = item.optString("PackageName")
                        // optDouble gives NaN for a missing field and optInt gives 0. A package
                        // without PackageAmount reaches the adapter with a NaN amount, not an
                        // exception.
                        val packageAmount = item.optDouble("PackageAmount")
                        val bv = item.optDouble("BV")
                        val productWalletAmount = item.optDouble("ProductWallet_Amount")
                        val purchaseWalletAmount = item.optDouble("PurchaseWallet_Amount")
                        val purchaseWalletDuration = item.optInt("PurchaseWallet_Duration")
                        val cashbackWalletAmount = item.optDouble("CashbackWallet_Amount")
                        val cashbackWalletDuration = item.optInt("CashbackWallet_Duration")
                        val redeemWalletAmount = item.optDouble("RedeemWallet_Amount")
                        val categoryId = item.optInt("CategoryID")
                        val status = item.optString("Status")

                        packageList.add(
                            PackageModel(
                                packageId,
                                packageName,
                                packageAmount,
                                bv,
                                productWalletAmount,
                                purchaseWalletAmount,
                                purchaseWalletDuration,
                                cashbackWalletAmount,
                                cashbackWalletDuration,
                                redeemWalletAmount,
                                categoryId,
                                status
                            )
                        )
                    }

                    // The list is made visible again here because an earlier empty or failed load
                    // may have hidden it.
                    binding.secondaryList.visibility = View.VISIBLE
                    updatePackageAdapter(packageList)
                } else {
                    // On an empty result the adapter keeps its old rows but they are hidden, so
                    // the previous category's packages are not shown under the new category.
                    showToast(context, context, "No data found")
                    hidePackageList()
                }
            } catch (e: Exception) {
                dataLoaded = false
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                Log.d("ERROR_HAI", e.toString())
            }
        }, Response.ErrorListener { error ->
            dataLoaded = false
            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
            hidePackageList()
        }) {
            public override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }

            // For a POST StringRequest, Volley form-encodes this map as the request body. It is
            // read when the request is sent, so it uses the selectedCategoryId current at that
            // moment.
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params["CategoryId"] = selectedCategoryId
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }


    private fun hidePackageList() {
        // INVISIBLE keeps the list's layout space, so the chip strip and header do not shift when
        // packages disappear.
        binding.secondaryList.visibility = View.INVISIBLE
    }

    private fun updatePackageAdapter(categoryList: ArrayList<PackageModel>) {
        adapter.updateData(categoryList)
        adapter.notifyDataSetChanged()
    }

    private fun activatePackage() {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("PackageId", packageId.toString())
        val url = "https://api.service.example/api/Masters/Activate_m2c_Package"
        val request = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { res ->
            Log.d("activateMemberPackage", res)
            try {
                val jsonObj = JSONObject(res)
                val res_code = jsonObj.optString("Code")
                val message = jsonObj.optString("Message")

                // Code is compared as a string. A missing Code field reads as "" and goes down the
                // failure path with whatever Message says.
                if (res_code == "200") {
                    showConfirmation(2, "Success", message)
                } else {
                    showConfirmation(3, "Failure", message)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                showConfirmation(3, "Error", "Could not read the activation result. Please check your packages before trying again.")
            }
        }, Response.ErrorListener { error ->
            Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show()
        }) {
            public override fun getHeaders(): Map<String, String?> {
                return SessionHeaders.buildHeaders(context)
            }

            override fun getParams(): Map<String, String?>? {
                val params: MutableMap<String, String?> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                params["PackageId"] = packageId.toString()
                return params
            }
        }
        request.setRetryPolicy(DefaultRetryPolicy(20000, 0, 1.0f))
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }


    fun selectCategory(tag: Int, keyValue: KeyValue) {
        // The KeyValue id is already a string, so it is stored directly. The name becomes the
        // header text so the user can see the active filter.
        selectedCategoryId = keyValue.id
        binding.actionText.text = keyValue.name
        // Requires the dialog built in showPackageDialog. It closes the picker before the reload
        // starts.
        dialog.dismiss()
        showToast(context, context, selectedCategoryId)
        fetchPackages()
    }

    // Tag 1 asks to confirm a purchase; other tags report the activation result (2 closes the screen)
    fun showConfirmation(tag: Int, title: String, msg: String) {
        if (tag == 1) {
            DialogHelper.show(activity, title, msg, callback = object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    activatePackage()
                }

                override fun onCancel() {
                    showToast(context, context, "Cancelled")
                    // Clears the selection so an abandoned purchase does not keep a stale id for
                    // the next confirmation.
                    packageId = 0
                }
            })
        } else {
            DialogHelper.show(activity, title, msg, callback = object : DialogHelper.DialogCallback {
                override fun onConfirm() {
                    // Tag 2 (success) closes the screen; tag 3 (failure or unreadable result)
                    // leaves it open so the user can pick again.
                    if (tag == 2) finish()
                }

                override fun onCancel() {
                    packageId = 0
                }
            })
        }
    }

    private fun setupCategoryRecycler(list: ArrayList<KeyValue>) {
        // The lookup works only because showPackageDialog set R.layout.recycler_list as the
        // dialog's content view before this runs.
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rv_search_list)
        // A fresh adapter is built each time the dialog opens, since each opening creates a new
        // Dialog and RecyclerView.
        val adapter = KeyValueAdapter(context, list, 0)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }


    /**
     * Passed to fetchCategories to say whether the loaded list should open the picker dialog at
     * once.
     */
    object LoadType {
        const val Select_Category = 1
    }
}
