/*
 * Builds the shared Retrofit instance and the ApiService created from it. getRetrofit rebuilds the
 * instance under a lock whenever the configured base URL differs from the one in use. The service
 * itself is created lazily, once, from whichever Retrofit instance exists on first access.
 */
package app.api

import com.google.gson.GsonBuilder
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object RetrofitClient {


    /**
     * This is the cached instance, and it is only read or replaced inside synchronized(lock).
     */
    private var retrofit: Retrofit? = null
    private val lock = Any()
    private fun createRetrofit(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Interceptors run in the order they are added, so the logging interceptor records the
        // request before HeaderInterceptor adds its headers.
        val okHttpClient = okhttp3.OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(app.api.HeaderInterceptor())
            .build()

        val gson = GsonBuilder()
            .create()
        return Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .client(okHttpClient.newBuilder().addInterceptor(app.network.BackendHost.interceptor).build()) // Attach the client for logging
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
            .build()


    }

    /**
     * Once created, the service keeps the Retrofit instance it was built from, even if getRetrofit
     * later rebuilds it.
     */
    private val apiServiceLazy: Lazy<app.api.ApiService> = lazy { createApiService() }
    private fun createApiService(): app.api.ApiService = getRetrofit().create(app.api.ApiService::class.java)

    fun getApiService(): app.api.ApiService {
        return apiServiceLazy.value
    }
    fun getRetrofit(): Retrofit {
        synchronized(lock) {
            // The check compares against the current ApiConfig.baseUrl on every call, so changing
            // that value makes the next call return a new instance.
            if (retrofit == null || retrofit?.baseUrl()?.toString() != ApiConfig.baseUrl) {
                retrofit = createRetrofit()
            }
            return retrofit!!
        }
    }


}
