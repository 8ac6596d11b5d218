/*
 * Handles a Retrofit response by reading one numeric field, named by key, from the first row of a
 * JSON "Table" array and handing it to the caller's callback. If the JSON has no Table, a toast is
 * shown and the callback gets 0.0. A null body shows a toast, and unsuccessful responses and
 * network failures are only logged, so in those cases the callback is not invoked.
 */
package com.dornevia.digitalservices.fragments

import android.util.Log
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.helpers.ToastHelper

class BalanceResponseCallback(
    private val key: String,
    private val callback: (Double) -> Unit,
    private val fragment: HomeFragment,
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            response.body()?.let {
                // string() consumes the body stream, so the text is kept in jsonElement and parsed
                // from there.
                val jsonElement = it.string()

                try {
                    val jsonObject = JSONObject(jsonElement)
                    if (jsonObject.has("Table")) {
                        val rowsList = jsonObject.getJSONArray("Table")
                        // An empty Table array makes getJSONObject(0) throw JSONException, which
                        // the catch below only prints, so the callback is not invoked.
                        val row: JSONObject = rowsList.getJSONObject(0)
                        // optDouble returns NaN when the row lacks key or holds a non-numeric
                        // value, and that NaN is passed to the callback unchanged.
                        val balance = row.optDouble(key)
                        callback.invoke(balance)
                    } else {
                        ToastHelper.showToast(fragment.requireContext(), "Unable to load balance")
                        callback.invoke(0.0)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } ?: ToastHelper.showToast(fragment.requireContext(), "data not found")
        } else {
            Log.e("GET_ALL_PRODUCT_ERROR", "Error: ${response.code()}")
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("NETWORK_ERROR", "Network error: ${t.message}")
    }
}
