/*
 * Supplies an OkHttp interceptor that passes each request down the chain unchanged and returns the
 * response as received, plus a builder that constructs one from a Context.
 */
package network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class AppInterceptor(
    context: Context,
    managerCrash: Any? = null,
    functionClassName: Any? = null,
    mode: Any? = null,
    productFlavor: Any? = null
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    class Builder(private val context: Context) {

        fun setEnabled(b: Boolean): Builder {
            return this
        }

        fun build(): AppInterceptor {
            return AppInterceptor(context)
        }
    }
}
