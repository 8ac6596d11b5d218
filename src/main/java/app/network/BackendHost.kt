package app.network

import com.android.volley.toolbox.HurlStack
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one setting that points every backend host at another server: the JVM system property
 * backend.url (for example http://127.0.0.1:41234). When it is set, each request's scheme, host and
 * port become the setting's and its path and query stay; when it is not set, every URL goes out
 * as written. The property is read on each request, so clients built before it was set follow it.
 */
object BackendHost {
    const val PROPERTY = "backend.url"

    @JvmStatic
    fun rewrite(url: String): String {
        val target = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return url
        val original = url.toHttpUrlOrNull() ?: return url
        return original.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString()
    }

    /** For OkHttpClient.Builder.addInterceptor: sends the request to rewrite(url). */
    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = rewrite(request.url.toString())
        chain.proceed(if (url == request.url.toString()) request else request.newBuilder().url(url).build())
    }

    /** For Volley.newRequestQueue(context, stack): Volley's default stack, with rewrite(url). */
    @JvmStatic
    fun httpStack(): HurlStack = HurlStack(HurlStack.UrlRewriter { rewrite(it) })
}
