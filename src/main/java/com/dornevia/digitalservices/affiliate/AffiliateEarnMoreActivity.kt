/*
 * Shows a searchable two-column grid of affiliate services decoded from a JSON string that arrives
 * in the launching intent under "itemsJson". Parsing fills a full list and a working copy, and
 * each search keystroke rebuilds the working copy by case-insensitive name match and installs a
 * fresh adapter over it. Tapping the full list's first entry shows a toast, while tapping any
 * other entry opens its url in a Custom Tab.
 */
package com.dornevia.digitalservices.affiliate

import adapters.AffiliateServiceAdapter
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.AffiliateServiceItemModels
import androidx.core.content.ContextCompat
import app.ui.binding.SearchBarBinding
import app.helpers.ToastHelper

class AffiliateEarnMoreActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other member touches views, so everything below relies on
     * onCreate having run first.
     */
    lateinit var binding: SearchBarBinding
    val activityContext: Context by lazy { this }

    /**
     * Holds the full decoded list and is assigned only in parseReceiveData; the identity of its
     * first element decides the toast branch on click.
     */
    private var allItems: List<AffiliateServiceItemModels> = emptyList()
    /**
     * The list the adapter displays; filterItems empties and refills it in place.
     */
    private var filteredItems: MutableList<AffiliateServiceItemModels> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarInclude.leadingIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbarInclude.primaryText.text =   "Bank Accounts & Credit Card"
        binding.searchInclude.recyclerView.setBackgroundColor(ContextCompat.getColor(activityContext,R.color.tag))

        // Runs before the search listener is attached, so filtering always sees the parsed list;
        // with no extra, allItems stays empty and no adapter exists until the first query.
        parseReceiveData()

        binding.searchView.setOnQueryTextListener(object :
            android.widget.SearchView.OnQueryTextListener,
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query becomes "", and "" is contained in every name, so clearing the box
                // restores all items; "card" matches "Credit Card" but not "Bank".
                filterItems(newText.orEmpty())
                return true
            }
        })
    }

    private fun filterItems(query: String?) {
        filteredItems.clear()
        allItems.forEach {
            if (query != null && it.name.contains(query, ignoreCase = true)) {
                filteredItems.add(it)
            }
        }
        // A new adapter replaces the old one on every keystroke instead of notifying the existing
        // one.
        setupItemList()
    }

    private fun parseReceiveData() {
        val jsonString = intent.getStringExtra("itemsJson")
        if (jsonString.isNullOrEmpty()) {
            Log.e("DataError", "Received itemsJson is null")
            return
        }
        val gson = Gson()
        // The TypeToken subclass keeps the List element type, which a plain class literal would
        // lose to erasure.
        val itemType = object : TypeToken<List<AffiliateServiceItemModels>>() {}.type
        try {
            // A null result from Gson falls back to an empty list, so allItems is never null.
            allItems = gson.fromJson(jsonString, itemType) ?: emptyList()
            // A separate copy, so clearing filteredItems during a search leaves allItems
            // untouched.
            filteredItems = allItems.toMutableList()
            setupItemList()
        } catch (e: JsonSyntaxException) {
            // On malformed JSON both lists keep their empty defaults and no adapter is set.
            Log.e("ParseError", "Error parsing JSON: ${e.message}")
        }
    }

    private fun setupItemList() {
        val adapter = AffiliateServiceAdapter(
            activityContext,
            filteredItems,
            object : AffiliateServiceAdapter.OnItemClickListener {
                override fun onItemClick(item: AffiliateServiceItemModels, position: Int) {
                    // Only the first item of the full list shows the toast, filtered or not.
                    if (item === allItems.firstOrNull()) {
                        ToastHelper.showToast(activityContext, "Coming Soon")
                    } else {
                        openInCustomTab(item.url)
                    }
                }
            }
        )
        binding.searchInclude.recyclerView.layoutManager = GridLayoutManager(activityContext, 2)
        binding.searchInclude.recyclerView.adapter = adapter
    }

    private fun openInCustomTab(url: String) {
        // setShowTitle(false) hides the page title in the tab's toolbar.
        CustomTabsIntent.Builder()
            .setShowTitle(false)
            .build()
            .launchUrl(activityContext, Uri.parse(url))
    }
}
