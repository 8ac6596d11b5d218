package transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codes.WalletService
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Posts a sealed income transfer to the endpoint the screen names and hands the raw reply on as a
 * Result.
 */
class TransferViewModel : ViewModel() {

    private val service = WalletService()

    private val result = MutableLiveData<Result<Any>>()

    val transferResult: LiveData<Result<Any>>
        get() = result

    fun transfer(url: String, body: RequestBody) {
        viewModelScope.launch {
            result.value = service.fetchBalance(url, body)
        }
    }
}
