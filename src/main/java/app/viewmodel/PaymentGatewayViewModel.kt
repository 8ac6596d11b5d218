/*
 * Fetches a member's payment-gateway transactions for a date range, turns the JSON reply into a
 * list, and exposes it alongside a loading flag. fetchTransactions sets the flag, runs the request
 * in viewModelScope, and posts either the list or a failure; the finally block always clears the
 * flag. Callers observe the two read-only LiveData returned by transactions() and loading().
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.dornevia.digitalservices.pojos.reports.PaymentGatewayTxnData
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Loads the member's payment-gateway top-ups between two dates (Get_MemberPaymentGatewayTxn) and
 * hands them on as a Result; loading is true while the request runs.
 */
class PaymentGatewayViewModel : ViewModel() {

    private val transactionList = MutableLiveData<Result<List<PaymentGatewayTxnData>>>()
    private val loadingState = MutableLiveData<Boolean>()

    fun transactions(): LiveData<Result<List<PaymentGatewayTxnData>>> = transactionList

    fun loading(): LiveData<Boolean> = loadingState

    fun fetchTransactions(memberId: String, fromDate: String, toDate: String) {
        // Set with value before launching, so observers see true at once, and the call must come
        // from the main thread.
        loadingState.value = true
        viewModelScope.launch {
            try {
                val response = ApiClient.walletService.getPaymentGatewayTxns(memberId, fromDate, toDate)
                // A missing body becomes an empty string, which the next check treats as no data.
                val body = response.body()?.string().orEmpty()
                if (!response.isSuccessful || body.isEmpty()) {
                    transactionList.value = Result.failure(Exception("No Data Found"))
                } else {
                    // optJSONArray gives null when Table is absent. The loop then runs zero times,
                    // and a success with an empty list is posted rather than a failure.
                    val table = JSONObject(body).optJSONArray("Table")
                    val list = ArrayList<PaymentGatewayTxnData>()
                    for (i in 0 until (table?.length() ?: 0)) {
                        // The !! runs only when the length came from a non-null table.
                        val row = table!!.getJSONObject(i)
                        // isNull is true for an absent key or a JSON null, and either gives a null
                        // ReferenceId. orderamount falls back to 0.0 when it is missing or not
                        // numeric.
                        list.add(
                            PaymentGatewayTxnData(
                                row.optString("Customerphone"),
                                row.optString("FIRSTNAME"),
                                row.optString("MEMBERID"),
                                if (row.isNull("ReferenceId")) null else row.optString("ReferenceId"),
                                row.optString("Status"),
                                row.optString("TxnDate"),
                                row.optString("emailid"),
                                row.optDouble("orderamount", 0.0),
                                row.optString("orderid"),
                                row.optString("txnMsg")
                            )
                        )
                    }
                    transactionList.value = Result.success(list)
                }
            } catch (e: Exception) {
                // Errors from the request and malformed JSON, such as a body that is not an
                // object, are posted here as a failure.
                transactionList.value = Result.failure(e)
            } finally {
                loadingState.value = false
            }
        }
    }
}
