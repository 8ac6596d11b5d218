/*
 * Adds three headers to every outgoing request, taken from the stored login state of the app. The
 * values are read from PreferenceStore on each call, so a change to the stored login applies to
 * the next request without rebuilding the client.
 */
package app.api

import android.content.Context
import com.dornevia.digitalservices.retrofit.MyApplication
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {

    private val appContext: Context

    init {
        // The application context is taken once, at construction, so MyApplication must already
        // have an instance before any client is built.
        appContext = MyApplication.getInstance().applicationContext
    }
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val authName = app.helper.PreferenceStore.getAuthName(appContext)

        requestBuilder.addHeader("HeaderAuthName", authName)
            .addHeader("LoginType", app.helper.PreferenceStore.getLoginAs(appContext).toString())
            .addHeader("LoginId", app.helper.PreferenceStore.getMemberId(appContext))
        val newRequest = requestBuilder.build()

        return chain.proceed(newRequest)
    }
}
