/*
 * Sends a store request through StoreRepository on viewModelScope and publishes each outcome as a
 * Result<String> through resultSource.
 */
package app.store.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.StoreRepository
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class StoreViewModel : ViewModel() {
    val repository = StoreRepository()

    private val resultLiveData = MutableLiveData<Result<String>>()
    val resultSource: LiveData<Result<String>> = resultLiveData

    fun requestStore(url: String, requestBody: RequestBody) {
        viewModelScope.launch {
            try {
                val response = repository.requestStore(url, requestBody)
                val result = if (response.isSuccessful) {
                    // A successful response with no body yields an empty string, and a failed one
                    // carries its error body as the exception message.
                    Result.success(response.body()?.string() ?: "")
                } else {
                    Result.failure(Exception(response.errorBody()?.string()))
                }
                resultLiveData.postValue(result)
            } catch (e: Exception) {
                // Thrown exceptions are wrapped and posted as failures, so observers receive them
                // instead of the coroutine failing.
                resultLiveData.postValue(Result.failure(Exception(e)))
            }
        }
    }
}
