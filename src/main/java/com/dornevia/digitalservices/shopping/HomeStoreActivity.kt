/*
 * Shows the current member's store categories in a three-column grid. onCreate sets up the layout,
 * back icon and title, then starts fetchStoreCategories. That method posts the member id on the IO
 * dispatcher, switches to Main to parse the "data" array into StoreItem objects, and passes them
 * to showStoreGrid. A loading overlay is shown before the request and hidden again once the
 * response is handled or the request fails.
 */
package com.dornevia.digitalservices.shopping

import app.store.adapter.StoreListAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornevia.digitalservices.R
import app.ui.binding.RoundedAvatarBinding
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StoreItem
import app.network.ApiClient
import app.network.RequestBodyFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class HomeStoreActivity : AppCompatActivity() {

    lateinit var binding: RoundedAvatarBinding
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var recyclerView: RecyclerView
    lateinit var storeItemList: ArrayList<StoreItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RoundedAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both fields point at this Activity; the fetch and grid code use them for preferences,
        // toasts, the adapter and the overlay.
        context = this
        activity = this

        recyclerView = binding.recycler
        binding.footer.leadingIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The title is set before the fetch starts, so it is already shown while loading.
        binding.footer.primaryText.text = "Store Category"
        fetchStoreCategories()
    }


    private fun fetchStoreCategories() {
        LoadingOverlay.showLoading(activity)

        // Network call runs on IO; UI updates switch back to Main
        lifecycleScope.launch(Dispatchers.IO) {
            try {

                // Read on the IO thread, so preference access stays off the main thread.
                val memberId = PreferenceStore.getMemberId(context)

                val jsonBody = mapOf(
                    "MemberId" to memberId
                )

                val body = RequestBodyFactory.toRequestBody(jsonBody)

                val response =
                    ApiClient.getMemberService()
                        .postToEndpoint("V1_Fetch_CSC_Merchant_Category_ver3", body)

                // A missing body falls back to empty text, which fails to parse below and is
                // handled by the inner JSONException catch.
                val responseBody = response.body()?.string() ?: ""

                withContext(Dispatchers.Main) {

                    // The list is rebuilt on each response, so a repeat fetch does not add to old
                    // items.
                    storeItemList = arrayListOf()

                    try {

                        val json = JSONObject(responseBody)
                        // "data" is read as text and parsed again; if the key is absent, optString
                        // gives empty text and parsing throws JSONException.
                        val dataArray = JSONArray(json.optString("data"))

                        val dataLength = dataArray.length()

                        if (dataLength > 0) {

                            for (counter in 0 until dataLength) {

                                val storeObject =
                                    dataArray.getJSONObject(counter)

                                // Items keep server order, so a three-entry array yields three
                                // items in the same order. CategoryName fills two constructor
                                // slots.
                                storeItemList.add(

                                    StoreItem(
                                        storeObject.optString("CategoryId"),   // ID

                                        storeObject.optString("CategoryName"),

                                        storeObject.optString("CategoryName"),

                                        storeObject.optString("type"),

                                        storeObject.optString("status"),
                                        storeObject.optString("CategoryImage"),  // Image
                                        storeObject.optString("Payout"),
                                        storeObject.optString("Remark1"),
                                        storeObject.optString("Remark2"),
                                        storeObject.optString("Remark3"),
                                        storeObject.optString("URL")
                                    )
                                )
                            }

                            // Display List
                            showStoreGrid(storeItemList)

                        } else {
                            // With an empty array, the grid is hidden and a toast is shown
                            // instead.
                            recyclerView.visibility = android.view.View.GONE
                            Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                        }

                    } catch (err: JSONException) {
                        recyclerView.visibility = android.view.View.GONE
                        err.printStackTrace()

                    } finally {
                        // On success, showStoreGrid has already hidden the overlay, so this is a
                        // second hide call.
                        LoadingOverlay.hideLoading(activity)
                    }
                }

            } catch (err: Exception) {

                // Failures in the request step reach this catch on the IO thread, so it switches
                // to Main before touching views.
                withContext(Dispatchers.Main) {
                    recyclerView.visibility = android.view.View.GONE
                    err.printStackTrace()
                    LoadingOverlay.hideLoading(activity)
                }
            }
        }
    }
    /**
     * Makes the grid visible, attaches an adapter over the given list and a three-column layout,
     * then hides the overlay.
     */
    private fun showStoreGrid(shoppingItem: ArrayList<StoreItem>) {

        recyclerView.visibility = android.view.View.VISIBLE

        val storeAdapter =
            StoreListAdapter(context, shoppingItem, 1)

        // Three spans per row: seven items give two full rows and a third row with one item.
        recyclerView.layoutManager =
            GridLayoutManager(context, 3)

        recyclerView.adapter = storeAdapter

        // Turns off this RecyclerView's own nested scrolling.
        recyclerView.isNestedScrollingEnabled = false

        LoadingOverlay.hideLoading(activity)
    }
}
