package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornevia.digitalservices.double_dhamaka.repository.DoubleDhamakaDashboardRepository
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class DashboardViewModel : ViewModel() {

    val repository = DoubleDhamakaDashboardRepository()

    // Expose the repository's LiveData
    val walletBalance = repository.walletBalance
    val transactions = repository.transactions
    val bannerList = repository.bannerList
    val rechargePlans = repository.rechargePlans
    val profile = repository.profile

    fun submitRecharge(requestBody: RequestBody) {
        viewModelScope.launch {
            repository.submitRechargeRequest(requestBody)
        }
    }

    fun submitPayment(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.submitPaymentRequest(requestBody)
        }
    }

    fun submitTransfer(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.submitTransferRequest(requestBody)
        }
    }

    fun submitBillPayment(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.submitBillPaymentRequest(requestBody)
        }
    }

    fun submitKyc(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.submitKycRequest(requestBody)
        }
    }
}
