/*
 * Shows a vertical list of source cities fetched from a remote endpoint once the view exists. The
 * request runs in a coroutine on the fragment's lifecycle scope. The city list from a successful
 * response is handed to the adapter, while error bodies and exceptions are only logged, leaving
 * the list as it was.
 */
package com.dornevia.digitalservices.booking

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchListBinding
import kotlinx.coroutines.launch
import adapter.CityAdapter
import app.network.ApiClient

class CitySelectionFragment : Fragment() {
    private lateinit var binding : SearchListBinding
    private lateinit var cityAdapter: CityAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding= SearchListBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda given to the adapter is empty, so nothing in this fragment reacts to what the
        // adapter reports.
        cityAdapter = CityAdapter { }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cityAdapter
        }
        // Called after the adapter is attached, so submitList always has a displayed target.
        fetchSourceCities()
    }

    private fun fetchSourceCities() {
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch {
            try {
                val apiService = ApiClient.getMemberService()
                val response = apiService.getSourceCities("https://api.service.example/api/DMR/BUSBooking_SourceCity")
                if (response.isSuccessful) {
                    // A null body is skipped without logging.
                    response.body()?.let { busbookingResponse->
                        cityAdapter.submitList(busbookingResponse.data.cities)
                    }
                } else {
                    Log.e("CitySelectionFragment", "Error: ${response.errorBody()?.string()}")
                }
            } catch (e: Exception) {
                Log.e("CitySelectionFragment", "Exception: $e")
            }
        }
    }

}
