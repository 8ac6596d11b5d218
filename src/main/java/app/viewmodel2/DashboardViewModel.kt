/*
 * Gives the UI the Double Dhamaka dashboard repository's LiveData and forwards each fetch, with
 * its request body, to the matching repository call. Each call runs in a coroutine on
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Results and errors reach
 * observers only through the LiveData, never as return values.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornevia.digitalservices.double_dhamaka.repository.DoubleDhamakaDashboardRepository
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class DashboardViewModel : ViewModel() {

    /**
     * Created with the ViewModel, so each ViewModel instance owns its own repository and LiveData.
     */
    val repository = DoubleDhamakaDashboardRepository()

    // Expose the repository's LiveData
    val errors = repository.errors
    /**
     * Read once at construction, these fields point at the repository's own LiveData objects, so
     * updates made by the repository show up here.
     */
    val salary = repository.salary
    val walletReport = repository.walletReport
    val incomeHistory = repository.incomeHistory
    val purchaseList = repository.purchaseList

    fun fetchSalaryWallet(requestBody: RequestBody) {
        // Returns at once without waiting; observe the LiveData above for the outcome.
        viewModelScope.launch {
            repository.fetchSalaryWallet(requestBody)
        }
    }

    fun fetchDoubleDhamakaIncomeHistory(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaIncomeHistory(requestBody)
        }
    }

    fun fetchDoubleDhamakaPurchaseList(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaPurchaseList(requestBody)
        }
    }

    fun fetchDoubleDhamakaWalletReport(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaWalletReport(requestBody)
        }
    }

    fun fetchDoubleDhamakaWallet(requestBody: RequestBody) {
        viewModelScope.launch  {
            repository.fetchDoubleDhamakaWallet(requestBody)
        }
    }
}
