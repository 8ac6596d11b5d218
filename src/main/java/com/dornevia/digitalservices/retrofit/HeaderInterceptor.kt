/*
 * Adds three headers, read from PreferenceStore, to every outgoing OkHttp request and logs each
 * value first. It then passes the rebuilt request down the chain.
 */
package com.dornevia.digitalservices.retrofit

import android.content.Context
import android.util.Log

import app.helper.PreferenceStore

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    /**
     * This is resolved when the interceptor is constructed, so MyApplication's instance must
     * already be set or the lateinit read throws.
     */
    private val context: Context = MyApplication.getInstance().applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        Log.d("HeaderAuthName", PreferenceStore.getAuthName(context))
        Log.d("LoginType",PreferenceStore.getLoginAs(context).toString())
        Log.d("LoginId",PreferenceStore.getMemberId(context))
        // The preferences are read again here rather than reusing the logged values.
        val request = chain.request()
            .newBuilder()
            .addHeader("HeaderAuthName", PreferenceStore.getAuthName(context))
            .addHeader("LoginType", PreferenceStore.getLoginAs(context).toString())
            .addHeader("LoginId", PreferenceStore.getMemberId(context))
            .build()
        return chain.proceed(request)
    }
}
