/*
 * Loads one member's business dashboard through the injected repository and publishes it on
 * LiveData. loadDashboard sets the loading flag, awaits the repository Result and passes a
 * successful body to parseUpdateMBizDashboard. The parser reads the "Table" array, maps it with
 * Gson and publishes its first row. Parse problems and fetch failures go to error, except the
 * exact session-expired message, which sets sessionExpired.
 */
package com.dornevia.digitalservices.m_biz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.MBizRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.mbiz.BizDashboardModel
import kotlinx.coroutines.launch
import org.json.JSONObject

class MBizViewModel(
    private val repository: MBizRepository
) : ViewModel() {

    private val _dashboard = MutableLiveData<BizDashboardModel>()
    val dashboard: LiveData<BizDashboardModel> = _dashboard

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _sessionExpired = MutableLiveData<Boolean>()
    val sessionExpired: LiveData<Boolean> = _sessionExpired

    private fun parseUpdateMBizDashboard(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // getJSONArray throws when Table is missing or is not an array, so that case reaches
            // the catch as a parse error.
            val tableArray = jsonObject.getJSONArray("Table")

            if (tableArray.length() > 0) {
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs in order to build BizDashboardModel objects rather than plain maps.
                val itemType = object : TypeToken<ArrayList<BizDashboardModel>>() {}.type
                val dashboards = Gson().fromJson<ArrayList<BizDashboardModel>>(
                    tableArray.toString(),
                    itemType
                )

                if (dashboards.isNotEmpty()) {
                    // Only the first row is shown; any later rows are ignored.
                    _dashboard.value = dashboards[0]
                } else {
                    _error.value = "Data structure error"
                }
            } else {
                _error.value = "No stat found"
            }
        } catch (e: Exception) {
            _error.value = "Error parsing data: ${e.message}"
        }
    }

    fun loadDashboard(memberId: String) {
        viewModelScope.launch {
            _loading.value = true

            val result = repository.fetchDashboard(memberId)

            result.onSuccess { response ->
                parseUpdateMBizDashboard(response)
            }.onFailure { throwable ->
                if (throwable.message == "User session expired") {
                    _sessionExpired.value = true
                } else {
                    _error.value = throwable.message ?: "Unknown error occurred"
                }
            }

            _loading.value = false
        }
    }
}
