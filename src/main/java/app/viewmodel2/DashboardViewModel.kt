/*
 * Passes request bodies to the repository's fetch methods, each in a coroutine on viewModelScope,
 * so the work stops when the view model is cleared. It exposes five repository members as
 * properties. Results arrive only through those members, since the submit methods return nothing.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornevia.digitalservices.double_dhamaka.repository.DoubleDhamakaDashboardRepository
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class DashboardViewModel : ViewModel() {

    /**
     * One repository per view model. The properties below are read from it at construction, so
     * they refer to this same instance.
     */
    val repository = DoubleDhamakaDashboardRepository()

    // Expose the repository's LiveData
    val walletBalance = repository.errors
    /**
     * Each property forwards a repository member under another name: walletBalance is errors,
     * transactions is salary, bannerList is walletReport, rechargePlans is incomeHistory and
     * profile is purchaseList.
     */
    val transactions = repository.salary
    val bannerList = repository.walletReport
    val rechargePlans = repository.incomeHistory
    val profile = repository.purchaseList

    fun submitRecharge(requestBody: RequestBody) {
        viewModelScope.launch {
            repository.fetchSalaryWallet(requestBody)
        }
    }

    fun submitPayment(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaIncomeHistory(requestBody)
        }
    }

    fun submitTransfer(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaPurchaseList(requestBody)
        }
    }

    fun submitBillPayment(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaWalletReport(requestBody)
        }
    }

    fun submitKyc(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaWallet(requestBody)
        }
    }
}
