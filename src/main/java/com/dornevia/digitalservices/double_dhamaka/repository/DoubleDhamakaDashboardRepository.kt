/*
 * Fetches wallet balances, income history, a purchase list and a wallet report from a remote
 * service and publishes the results as LiveData. Each fetch enqueues an asynchronous Retrofit call
 * with the caller's RequestBody. In the callback it checks HTTP success, scans the raw body for
 * the auth-failure text, parses the JSON "Table" array and posts the value. Failures from every
 * fetch go to one shared errors stream, where "logout" marks an auth failure rather than a
 * readable message. The fetches are independent and may run in any order, but both wallet-balance
 * fetches write to the same salary stream.
 */
package com.dornevia.digitalservices.double_dhamaka.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.ApiClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornevia.digitalservices.pojos.DebitCreditTransactionModel
import com.dornevia.digitalservices.pojos.premium_package.DoubleDhamakaListModel
import com.dornevia.digitalservices.pojos.reports.DoubleDhamakaIncomeHistoryModel
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DoubleDhamakaDashboardRepository {

    /**
     * Every fetch uses this one service handle, each calling a different endpoint and passing the
     * request body through unchanged.
     */
    private val apiService = ApiClient.walletService
    /**
     * Reads SalaryWallet from the first row of "Table" and posts it to salary as text; for
     * example, a value of 1250 reaches observers as "1250.0".
     */
    fun fetchSalaryWallet(data: RequestBody){
        // This catch covers only exceptions thrown while the call is built and enqueued.
        // JSON parsing errors inside onResponse are caught there and go to errors.
        try {
            apiService.getDoubleDhamakaWalletBalance(data).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // string() reads the whole body once; a null body skips the let block, so
                        // neither salary nor errors changes for that response.
                        response.body()?.string()?.let { responseBody ->
                            if (responseBody.contains("Authantication Failed")) {
                                // The match runs on the raw text before parsing, so the phrase
                                // anywhere in the body, even inside a field value, becomes the
                                // "logout" signal.
                                _errors.setValue("logout")
                            } else {
                                try {
                                val jsonObject = JSONObject(responseBody)
                                // getJSONArray throws if "Table" is absent and getJSONObject(0)
                                // throws if it is empty, and both land in the catch below. A
                                // missing or non-numeric SalaryWallet does not throw; it yields
                                // NaN and posts "NaN".
                                val credit = jsonObject.getJSONArray("Table").getJSONObject(0)
                                    .optDouble("SalaryWallet")
                                // postValue delivers later on the main thread, while errors uses
                                // setValue, which notifies at once, so observers may see the two
                                // streams change in a different order from the code.
                                _salary.postValue(credit.toString())
                                } catch (e: JSONException) {
                                    _errors.setValue(e.message.toString())
                                }
                            }
                        }
                    } else {
                        _errors.setValue(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A null throwable message becomes the text "null" through toString().
                    _errors.setValue(t.message.toString())
                }
            })
        } catch (e: Exception) {
            _errors.setValue(e.message.toString())
        }
    }
    /**
     * Declared below fetchSalaryWallet but still initialised during construction, before any
     * callback can write to it.
     */
    private val _errors = MutableLiveData<String>()
    val errors: LiveData<String> get() = _errors

    /**
     * Both fetchSalaryWallet and fetchDoubleDhamakaWallet write here, so the value is whichever
     * response was posted last, and nothing tells the two apart.
     */
    private val _salary = MutableLiveData<String>()
    val salary: LiveData<String> get() = _salary

    private val _walletReport = MutableLiveData<List<DebitCreditTransactionModel>>()
    val walletReport: LiveData<List<DebitCreditTransactionModel>> get() = _walletReport

    private val _incomeHistory = MutableLiveData<List<DoubleDhamakaIncomeHistoryModel>>()
    val incomeHistory: LiveData<List<DoubleDhamakaIncomeHistoryModel>> get() = _incomeHistory

    /**
     * Within this class, only a list parsed from a non-empty Table is posted here.
     */
    private val _purchaseList = MutableLiveData<ArrayList<DoubleDhamakaListModel>?>()
    val purchaseList: LiveData<ArrayList<DoubleDhamakaListModel>?> get() = _purchaseList
    /**
     * Turns the "Table" rows into DoubleDhamakaIncomeHistoryModel objects; a body carrying a
     * "Code" key is treated as a server message instead of data.
     */
    fun fetchDoubleDhamakaIncomeHistory(data: RequestBody) {
        try {

            apiService.getDoubleDhamaka(data).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { responseBody ->
                            Log.e("incomeHistory", responseBody)

                            if (responseBody.contains("Authantication Failed")) {
                                _errors.setValue("logout")
                            } else {
                                val jsonObject = JSONObject(responseBody)
                                // With a "Code" key present, incomeHistory keeps its previous
                                // value and only the "message" field is reported.
                                if (!jsonObject.has("Code")) {
                                    val tableArray = jsonObject.getJSONArray("Table")
                                    // The anonymous TypeToken subclass keeps the generic List type
                                    // at runtime, so Gson builds model objects rather than maps.
                                    // An empty Table posts an empty list here, unlike the
                                    // purchase-list fetch.
                                    _incomeHistory.postValue(
                                        Gson().fromJson(tableArray.toString(),
                                        object : TypeToken<List<DoubleDhamakaIncomeHistoryModel>>() {}.type)
                                    )
                                } else {
                                    val code = jsonObject.optString("Code")
                                    // Both branches send the same "message" text, so "200" and any
                                    // other code are reported alike.
                                    if (code == "200") {
                                        _errors.setValue(jsonObject.optString("message"))
                                    } else {
                                        _errors.setValue(jsonObject.optString("message"))
                                    }
                                }
                            }
                        }
                    } else {
                        _errors.setValue(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    _errors.setValue(t.message.toString())
                }
            })
        } catch (e: Exception) {
            _errors.setValue(e.message.toString())
        }
    }
    /**
     * Like the other fetches, this one checks for the auth-failure text before parsing.
     */
    fun fetchDoubleDhamakaPurchaseList(data: RequestBody) {
        // Posts the list only when Table has at least one row; every other outcome writes text to
        // errors.
        try {
            apiService.getDoubleDhamakaPurchasingList(data).enqueue(object :
                Callback<ResponseBody> {

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { responseBody ->
                            if (responseBody.contains("Authantication Failed")) {
                                _errors.setValue("logout")
                                // return@let leaves only the lambda, so no parsing follows the
                                // logout signal.
                                return@let
                            }
                            val jsonObject = JSONObject(responseBody)
                            val jsonArray = jsonObject.getJSONArray("Table")
                            // An empty Table reports "No stat found" instead of posting, so
                            // purchaseList observers keep their previous value.
                            if (jsonArray.length() > 0) {
                                val itemType = object : TypeToken<ArrayList<DoubleDhamakaListModel>>() {}.type
                               _purchaseList.postValue( Gson().fromJson(jsonArray.toString(), itemType))
                            } else {
                                _errors.setValue("No stat found")
                            }
                        }
                    } else {
                        // HTTP failure and transport failure both give the same fixed text, so
                        // neither the status message nor the throwable text reaches errors;
                        // onFailure only logs the throwable.
                        _errors.setValue("no data found")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d("Volley Error ", t.message.toString())
                    _errors.setValue("no data found")

                }
            })
        } catch (e: Exception) {
            _errors.setValue(e.message.toString())
        }
    }
    /**
     * Follows the same steps as fetchSalaryWallet but reads DoubleDhamakaWallet and still posts
     * into salary.
     */
    fun fetchDoubleDhamakaWallet(data: RequestBody) {
        try {
            apiService.getDoubleDhamakaWallet(data).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { responseBody ->
                            if (responseBody.contains("Authantication Failed")) {
                                _errors.setValue("logout")
                            } else {
                                try {
                                val jsonObject = JSONObject(responseBody)
                                val credit = jsonObject.getJSONArray("Table").getJSONObject(0)
                                    .optDouble("DoubleDhamakaWallet")
                                _salary.postValue(credit.toString())
                                } catch (e: JSONException) {
                                    _errors.setValue(e.message.toString())
                                }
                            }
                        }
                    } else {
                        _errors.setValue(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    _errors.setValue(t.message.toString())
                }
            })
        } catch (e: Exception) {
            _errors.setValue(e.message.toString())
        }
    }
    /**
     * Mirrors the income-history fetch for the report endpoint: without a "Code" key, each Table
     * row becomes a DebitCreditTransactionModel; with one, the "message" text goes to errors.
     */
    fun fetchDoubleDhamakaWalletReport(data: RequestBody) {
        try {
            apiService.getDoubleDhamakaReport(data).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { responseBody ->
                            Log.e("walletReport", responseBody)

                            if (responseBody.contains("Authantication Failed")) {
                                _errors.setValue("logout")
                            } else {
                                val jsonObject = JSONObject(responseBody)
                                if (!jsonObject.has("Code")) {
                                    val tableArray = jsonObject.getJSONArray("Table")
                                    _walletReport.postValue(
                                        Gson().fromJson(tableArray.toString(),
                                        object : TypeToken<List<DebitCreditTransactionModel>>() {}.type)
                                    )
                                } else {
                                    val code = jsonObject.optString("Code")
                                    if (code == "200") {
                                        _errors.setValue(jsonObject.optString("message"))
                                    } else {
                                        _errors.setValue(jsonObject.optString("message"))
                                    }
                                }
                            }
                        }
                    } else {
                        _errors.setValue(response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    _errors.setValue(t.message.toString())
                }
            })
        } catch (e: Exception) {
            _errors.setValue(e.message.toString())
        }
    }
}
