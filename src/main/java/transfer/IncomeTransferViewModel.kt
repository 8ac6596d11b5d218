package transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Sends a sealed coin transfer and hands the server's reply on as a Result; a non-2xx status or
 * an empty body is a failure.
 */
class IncomeTransferViewModel : ViewModel() {

    private val result = MutableLiveData<Result<String>>()

    fun transferResult(): LiveData<Result<String>> = result

    fun getTransferResult(): LiveData<Result<String>> = result

    fun submitTransfer(request: RequestBody) {
        viewModelScope.launch {
            try {
                val response = ApiClient.memberService.transferCoinToCoin(request)
                val body = response.body()?.string()
                result.value = if (response.isSuccessful && !body.isNullOrEmpty()) Result.success(body)
                else Result.failure(Exception(response.code().toString()))
            } catch (e: Exception) {
                result.value = Result.failure(e)
            }
        }
    }
}
