/*
 * Lets the user choose a city from a list fetched over the network, narrow it by typed text, and
 * hand the choice back to the calling screen as an activity result. onCreate inflates the layout,
 * wires the adapter and search box, then starts the fetch in lifecycleScope. The fetched list is
 * kept in cityList, and each query change filters it and submits the subset to the adapter.
 * Tapping a row finishes the screen with RESULT_OK and the extras "selectedCity" and
 * "selectedTag".
 */
package com.dornevia.digitalservices.booking.bus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.LoadingOverlay
import app.network.ApiClient
import app.ui.binding.ListScreenBinding7
import com.dornevia.digitalservices.pojos.booking.SourceCityData
import kotlinx.coroutines.launch
import adapter.CityAdapter
import com.dornevia.digitalservices.R

class CitySelectionActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before loadCities runs, because the loading overlay calls receive this
     * reference.
     */
    lateinit var activity: CitySelectionActivity
    private lateinit var binding: ListScreenBinding7
    private lateinit var cityAdapter: CityAdapter
    /**
     * Full unfiltered list from the last successful fetch; filterCities always starts from it
     * rather than the adapter's current list, so typing "ab" then deleting back to "a" widens the
     * results again.
     */
    private lateinit var cityList: List<SourceCityData.Data.City>
    private var pendingCities: List<SourceCityData.Data.City> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ListScreenBinding7.inflate(layoutInflater)
        setContentView(binding.root)
        activity = this

        // Edge-to-edge drawing would otherwise place content under the status and navigation bars,
        // so the root is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applySystemBarPadding(v, insets)
        }

        cityAdapter = CityAdapter { city ->
            onCitySelected(city)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CitySelectionActivity)
            adapter = cityAdapter
        }

        binding.searchView.setOnClickListener { view ->
            expandSearch(view)
        }
        // Typing can start before the response arrives; filterCities returns early until cityList
        // is set.
        loadCities()
        setupSearch()
    }
    private fun applySystemBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val s = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(s.left, s.top, s.right, s.bottom)
        return insets
    }

    private fun loadCities() {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                // Runs in lifecycleScope, so the request is cancelled when the activity is
                // destroyed.
                val response = ApiClient.getMemberService().getSourceCities("https://api.busbooking.example/api/DMR/BUSBooking_SourceCity")
                if (response.isSuccessful) {
                    val data = response.body()
                    data?.let {
                        cityList = it.data.cities
                        cityAdapter.submitList(cityList)
                        // The overlay is hidden here only when the response has a non-null body.
                        LoadingOverlay.hideLoading(activity)
                    }
                } else {
                    LoadingOverlay.hideLoading(activity)
                    Log.e("LoadCities", "Error: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                Log.e("LoadCities", "Exception: $e")
            }
        }
    }

    private fun expandSearch(view: View) {
        // Setting isIconified to false expands the collapsed search field so a tap anywhere on it
        // opens input.
        binding.searchView.isIconified = false
    }

    private fun setupSearch() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let { filterCities(it) }
                // An empty query still reaches filterCities, and contains("") is true for every
                // name, so clearing the box restores the full list.
                return true
            }
        })
    }

    // Returns the chosen city as a "destination" result
    private fun onCitySelected(selectedCity: SourceCityData.Data.City) {
        finishWithCity(selectedCity, "destination")
    }

    private fun finishWithCity(city: SourceCityData.Data.City, tag: String) {
        val resultIntent = Intent().apply {
            // The caller reads this under "selectedCity", and City has to be Parcelable or
            // Serializable for putExtra to accept it.
            putExtra("selectedCity", city)
            putExtra("selectedTag", tag)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun filterCities(query: String) {
        // Cities are loaded asynchronously; nothing to filter before they arrive
        if (!::cityList.isInitialized) return
        val filteredList = cityList.filter {
            // Case-insensitive substring match, e.g. "del" matches "New Delhi".
            it.name.contains(query, ignoreCase = true)
        }
        cityAdapter.submitList(filteredList)
    }
}
