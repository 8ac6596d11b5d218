package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * The AEPS onboarding form's member details: the raw answer of the endpoint the screen posts its
 * sealed body to, as a Result; isLoading is true while the request runs.
 */
class AepsViewModel : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val memberDetails = MutableLiveData<Result<String>>()

    fun fetchMemberDetails(endpoint: String, body: RequestBody) {
        isLoading.value = true
        viewModelScope.launch {
            memberDetails.value = runCatching {
                val response = ApiClient.memberService.postToEndpoint(endpoint, body)
                if (!response.isSuccessful) throw Exception("Response code: ${response.code()}")
                response.body()?.string().orEmpty()
            }
            isLoading.value = false
        }
    }
}
