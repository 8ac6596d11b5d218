package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codes.CodeRepository
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.ApiResult

/**
 * Digital KYC step one-four: the state, zone, district and collection-centre lists, each loaded
 * from CodeRepository once the level above is chosen, and the chosen ids. Choosing a level again,
 * or clearing it, drops every choice below it.
 */
class StepOneFourViewModel : ViewModel() {

    private val repository = CodeRepository()

    private val stateResult = MutableStateFlow<ApiResult>(ApiResult.LoadingResult)
    private val zoneResult = MutableStateFlow<ApiResult>(ApiResult.LoadingResult)
    private val districtResult = MutableStateFlow<ApiResult>(ApiResult.LoadingResult)
    private val centerResult = MutableStateFlow<ApiResult>(ApiResult.LoadingResult)

    private var stateId: String? = null
    private var zoneId: String? = null
    private var districtId: String? = null
    private var centerId: String? = null

    val stateFlow: StateFlow<ApiResult> = stateResult

    fun states(): StateFlow<ApiResult> = stateResult
    fun zones(): StateFlow<ApiResult> = zoneResult
    fun districts(): StateFlow<ApiResult> = districtResult
    fun centers(): StateFlow<ApiResult> = centerResult

    fun selectedStateId() = stateId
    fun selectedZoneId() = zoneId
    fun selectedDistrictId() = districtId
    fun selectedCenterId() = centerId

    fun loadInitialData(memberId: String) = loadStates(memberId)

    fun loadStates(memberId: String) {
        viewModelScope.launch { stateResult.value = repository.getStateCode(memberId) }
    }

    fun selectState(state: KeyValue, memberId: String) {
        clearState()
        stateId = state.id
        viewModelScope.launch { zoneResult.value = repository.getZoneCode(memberId, state.id) }
    }

    fun selectZone(zone: KeyValue, memberId: String) {
        clearZone()
        zoneId = zone.id
        viewModelScope.launch { districtResult.value = repository.getDistrictCode(memberId, zone.id) }
    }

    fun selectDistrict(district: KeyValue, memberId: String) {
        clearDistrict()
        districtId = district.id
        viewModelScope.launch { centerResult.value = repository.getCollectionCenterCode(memberId, district.id) }
    }

    fun selectCenter(center: KeyValue) {
        centerId = center.id
    }

    fun clearState() {
        stateId = null
        zoneResult.value = ApiResult.LoadingResult
        clearZone()
    }

    fun clearZone() {
        zoneId = null
        districtResult.value = ApiResult.LoadingResult
        clearDistrict()
    }

    fun clearDistrict() {
        districtId = null
        centerResult.value = ApiResult.LoadingResult
        clearCenter()
    }

    fun clearCenter() {
        centerId = null
    }
}
