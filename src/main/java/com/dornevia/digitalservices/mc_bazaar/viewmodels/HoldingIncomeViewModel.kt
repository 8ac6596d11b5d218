/*
 * Fetches a member's holding income, turns the response's "Table" array into items, and exposes
 * both the list and the sum of their totAmt values as LiveData. The work runs on an IO coroutine
 * in a scope that onCleared cancels, so a pending request is dropped once the ViewModel is
 * cleared.
 */
package com.dornevia.digitalservices.mc_bazaar.viewmodels

import models.HoldingIncomeItem
import repository.Repository
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class HoldingIncomeViewModel : ViewModel() {

    private val scope = CoroutineScope(Dispatchers.Main)
    private val repository = Repository()
    private val loading = MutableLiveData<Boolean>(false)
    private val incomeList = MutableLiveData<ArrayList<HoldingIncomeItem>>()
    private val errorMessage = MutableLiveData<String>("")
    private val totalIncome = MutableLiveData<Double>(0.0)
    fun getTotalIncome():LiveData<Double> {
        return totalIncome
    }

    fun fetchHoldingIncome(id:String){
        // The coroutine runs off the main thread, so every update uses postValue, which delivers
        // the value to observers on the main thread later.
        scope.launch(Dispatchers.IO) {
            try {
                loading.postValue(true)
                val response: Response<ResponseBody?> = repository.getHoldingIncome(id)
                if (response.isSuccessful){
                    // Only a 200 response reaches parsing. Other success codes and failed
                    // responses change nothing but the loading flag.
                    if (response.code() == 200){
                        val body = response.body()?.string()
                        if (!body.isNullOrEmpty()){
                            val json = JSONObject(body)
                            val array = json.getJSONArray("Table")
                            val gson = Gson()
                            // The TypeToken keeps the ArrayList element type at runtime, so Gson
                            // builds HoldingIncomeItem objects instead of generic maps.
                            val list = gson.fromJson<ArrayList<HoldingIncomeItem>>(array.toString(), object : TypeToken<ArrayList<HoldingIncomeItem>>() {}.type)
                            incomeList.postValue(list)
                            // Adds the amounts in list order, so items with totAmt 100.5 and 49.5
                            // give a total of 150.0.
                            var tempIncome = 0.0
                            list.forEach {
                                tempIncome = tempIncome.plus(it.totAmt)
                            }
                            totalIncome.postValue(tempIncome)
                        }
                        loading.postValue(false)
                        Log.d("DATA_FOUND", body ?: "Response body is null")
                    }
                }
                loading.postValue(false)
            } catch (e: Exception) {
                loading.postValue(false)
                Log.d("ERROR", "$e")
                errorMessage.postValue("$e")
            }
        }
    }

    fun getIncomeList(): LiveData<ArrayList<HoldingIncomeItem>> {
        return incomeList
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
