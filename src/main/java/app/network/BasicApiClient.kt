/*
 * Holds a separate lazily built Retrofit for MemberApiService, with the same base URL as ApiClient
 * but a plain OkHttp client. It keeps OkHttp's default timeouts and adds only
 * BackendHost.interceptor, without HeaderInterceptor.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Basic API Client - Retrofit instance for Basic APIs
 */
object BasicApiClient {

    /**
     * The JVM name keeps this delegated property's getter from clashing with the private
     * getRetrofit() function below.
     */
    @get:JvmName("lazyRetrofit")
    private val retrofit: Retrofit by lazy { buildRetrofit() }
    
    /**
     * Get Member Service instance
     */
    val memberService: MemberApiService by lazy {
        createMemberService()
    }
    
    private fun createMemberService(): MemberApiService {
        return getRetrofit().create(MemberApiService::class.java)
    }

    private fun getRetrofit(): Retrofit {
        return retrofit
    }

    private fun buildRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .build()
        return Retrofit.Builder()
            .baseUrl("https://api.portal.example/api/Masters/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client.newBuilder().addInterceptor(BackendHost.interceptor).build())
            .build()
    }
}
