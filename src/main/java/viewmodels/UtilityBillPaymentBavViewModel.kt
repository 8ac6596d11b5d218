package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Posts the BAV bill-payment requests (operator list, bill fetch) to their full URLs and hands the
 * answer's text on as a Result: success with the body, failure with the error.
 */
class UtilityBillPaymentBavViewModel : ViewModel() {

    private val response = MutableLiveData<Result<String>>()
    private val _fetchResult = MutableLiveData<Result<String>>()
    private val _loading = MutableLiveData<Boolean>()

    val fetchResult: LiveData<Result<String>> = _fetchResult
    val loading: LiveData<Boolean> = _loading

    fun getResponse(): LiveData<Result<String>> = response

    fun postRequest(url: String, body: RequestBody) {
        viewModelScope.launch { response.value = post(url, body) }
    }

    fun fetchBill(url: String, body: RequestBody) {
        _loading.value = true
        viewModelScope.launch {
            _fetchResult.value = post(url, body)
            _loading.value = false
        }
    }

    private suspend fun post(url: String, body: RequestBody): Result<String> = try {
        val answer = ApiClient.memberService.postRawToUrl(url, body)
        val text = answer.body()?.string()
        if (answer.isSuccessful && text != null) Result.success(text)
        else Result.failure(Exception("Error: ${answer.code()} - ${answer.message()}"))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
