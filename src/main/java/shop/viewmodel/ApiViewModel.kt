/*
 * Sends three kinds of POST request through a ShopApi instance and turns each response into a
 * Result<String> for the UI to observe. Each submit method raises the shared loading flag, awaits
 * its call, lowers the flag, then posts either the body text or a failure to its own result
 * LiveData. Observers read the read-only getters. viewModelScope runs on the main dispatcher, so
 * the direct value assignments happen on the main thread.
 */
package shop.viewmodel

import api.ShopApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.io.IOException

class ApiViewModel : ViewModel() {

    /**
     * One ShopApi instance serves all three submit methods for the whole life of this ViewModel.
     */
    val repository = ShopApi()
    private val result1 = MutableLiveData<Result<String>>()
    /**
     * Holds only the latest outcome of submitFirst, so a new submission replaces the previous
     * Result.
     */
    val getResult1: LiveData<Result<String>>
        get() {
            return result1
        }

    private val result2 = MutableLiveData<Result<String>>()
    val getResult2: LiveData<Result<String>>
        get() {
            return result2
        }

    private val result3 = MutableLiveData<Result<String>>()
    val getResult3: LiveData<Result<String>>
        get() {
            return result3
        }

    /**
     * All three submit methods share this flag, so it turns false as soon as any one call
     * finishes, even if another is still running.
     */
    private val loading = MutableLiveData<Boolean>()
    val getLoading: LiveData<Boolean>
        get() {
            return loading
        }


    /**
     * Coroutines launched here are cancelled when the ViewModel is cleared, so no result is posted
     * after that.
     */
    fun submitFirst(url: String, requestBody: RequestBody) {
        viewModelScope.launch {
            loading.value = true
            // Only IOException is caught and turned into a failure Result; other exceptions from
            // the call are not handled here.
            val postStatus = try {
                repository.postFirst(url, requestBody)
            } catch (e: IOException) {
                loading.value = false
                result1.value = Result.failure(e)
                return@launch
            }
            // The flag is lowered before the body is read, so loading shows false while the result
            // is still being built.
            loading.value = false
            if (postStatus.isSuccessful) {
                val resultData = postStatus.body()

                if (resultData != null) {
                    // string() reads the whole body into memory; an empty string is treated the
                    // same as a missing body.
                    val finalData = resultData.string()
                    if (finalData.isNotEmpty()) {
                        result1.value = Result.success(finalData)

                    } else {
                        result1.value = Result.failure(Exception("No data found"))
                    }
                } else {
                    result1.value = Result.failure(Exception("No data found"))
                }
            } else {
                // A non-2xx response becomes a failure wrapping the error body's text.
                result1.value = Result.failure(Exception(postStatus.errorBody()?.string()))
            }

        }
    }

    /**
     * Same steps as submitFirst, but calls postSecond and reports to result2.
     */
    fun submitSecond(url: String, requestBody: RequestBody) {
        viewModelScope.launch {
            loading.value = true
            val postStatus = try {
                repository.postSecond(url, requestBody)
            } catch (e: IOException) {
                loading.value = false
                result2.value = Result.failure(e)
                return@launch
            }
            loading.value = false
            if (postStatus.isSuccessful) {
                val resultData = postStatus.body()

                if (resultData != null) {
                    val finalData = resultData.string()
                    if (finalData.isNotEmpty()) {
                        result2.value = Result.success(finalData)

                    } else {
                        result2.value = Result.failure(Exception("No data found"))
                    }
                } else {
                    result2.value = Result.failure(Exception("No data found"))
                }
            } else {
                result2.value = Result.failure(Exception(postStatus.errorBody()?.string()))
            }

        }
    }

    /**
     * Same steps as submitFirst, but calls postThird and reports to result3.
     */
    fun submitThird(url: String, requestBody: RequestBody) {
        viewModelScope.launch {
            loading.value = true
            val postStatus = try {
                repository.postThird(url, requestBody)
            } catch (e: IOException) {
                loading.value = false
                result3.value = Result.failure(e)
                return@launch
            }
            loading.value = false
            if (postStatus.isSuccessful) {
                val resultData = postStatus.body()

                if (resultData != null) {
                    val finalData = resultData.string()
                    if (finalData.isNotEmpty()) {
                        result3.value = Result.success(finalData)

                    } else {
                        result3.value = Result.failure(Exception("No data found"))
                    }
                } else {
                    result3.value = Result.failure(Exception("No data found"))
                }
            } else {
                result3.value = Result.failure(Exception(postStatus.errorBody()?.string()))
            }

        }

    }
}
