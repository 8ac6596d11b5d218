package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codes.WalletService
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Wallet figures for the screens that show a balance: the member's MLM dashboard (savings, main
 * and income wallets), or the raw JSON of a wallet endpoint that a screen posts a sealed body to.
 * Screens ask and observe under several names; each pair below reaches one of the two.
 */
class WalletViewModel : ViewModel() {

    private val service = WalletService()

    /** The dashboard of the member last asked for; null when it could not be read. */
    val walletBalance = MutableLiveData<MLMDashboardResponseModel?>()

    val dashboardData: LiveData<MLMDashboardResponseModel?>
        get() = walletBalance

    val errorMessage = MutableLiveData<String>()

    /** The raw answer of the wallet endpoint last posted to. */
    val walletLiveData = MutableLiveData<Result<String>>()

    val walletResult: LiveData<Result<String>>
        get() = walletLiveData

    fun responseLiveData(): LiveData<Result<String>> = walletLiveData

    fun balance(): LiveData<Result<String>> = walletLiveData

    fun walletResponse(): LiveData<Result<String>> = walletLiveData

    fun fetchWallet(memberId: String) {
        viewModelScope.launch {
            service.fetchWalletDashboard(memberId)
                .onSuccess { walletBalance.value = it as MLMDashboardResponseModel }
                .onFailure {
                    walletBalance.value = null
                    errorMessage.value = it.message
                }
        }
    }

    fun fetchWalletBalance(memberId: String) = fetchWallet(memberId)

    fun loadWalletBalance(memberId: String) = fetchWallet(memberId)

    fun loadBalance(memberId: String) = fetchWallet(memberId)

    fun fetchWallet(url: String, body: RequestBody) {
        viewModelScope.launch {
            walletLiveData.value = service.fetchBalance(url, body).map { it as String }
        }
    }

    fun postRequest(url: String, body: RequestBody) = fetchWallet(url, body)

    fun requestWallet(url: String, body: RequestBody) = fetchWallet(url, body)
}
