/*
 * Builds one Retrofit instance behind a lock and hands out service proxies created from it on
 * first use. Each public service property is a lazy delegate whose initializer calls getRetrofit,
 * so whichever service is touched first triggers the build and later ones reuse the stored
 * instance. Every service here shares that instance, its OkHttp client with 30-second connect and
 * read timeouts, and its default Gson converter. The get-style functions at the bottom return the
 * same lazy properties.
 */
package app.network

import com.dornevia.digitalservices.retrofit.HeaderInterceptor
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private var retrofit: Retrofit? = null
    private val lock = Any()

    /**
     * The JVM getter is renamed because getMemberService() below would otherwise have the same JVM
     * signature; the other renamed getters avoid the same clash with their get functions.
     */
    @get:JvmName("memberServiceLazy")
    val memberService: MemberApiService by lazy {
        createMemberService()
    }

    @get:JvmName("offerServiceLazy")
    val offerService: ShortUrlApiService by lazy {
        createOfferService()
    }

    val rechargeService: RechargeBannerApi by lazy {
        createRechargeService()
    }
    private val fallbackService by lazy {
        createSession()
    }
    @get:JvmName("dashboardServiceLazy")
    val dashboardService: MemberDashboardApi by lazy {
        createDashboardService()
    }

    @get:JvmName("walletServiceLazy")
    val walletService: WalletReportApi by lazy {
        createWalletService()
    }

    // Returns the shared Retrofit instance, rebuilding it when its base URL differs
    fun getRetrofit(): Retrofit {
        // Locking on the private object makes concurrent first calls from different lazy services
        // build a single instance. Because currentUrl equals the base URL that buildRetrofit sets,
        // the check is false after the first build and the stored instance is returned from then
        // on.
        synchronized(lock) {
            val currentUrl = "https://api.portal.example/api/Masters/"
            if (retrofit == null || retrofit?.baseUrl().toString() != currentUrl) {
                retrofit = buildRetrofit()
            }
            return retrofit!!
        }
    }

    private fun buildRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
        val gson = GsonBuilder()
            .create()
        // newBuilder keeps the timeouts and HeaderInterceptor and appends BackendHost.interceptor,
        // so the application interceptors run in that order, HeaderInterceptor first.
        return Retrofit.Builder()
            .baseUrl("https://api.portal.example/api/Masters/")
            .client(client.newBuilder().addInterceptor(BackendHost.interceptor).build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Creates the session service; always returns null.
     */
    fun initSession(): SessionService? {
        createSession()
        return null
    }

    private fun createMemberService(): MemberApiService {
        return getRetrofit().create(MemberApiService::class.java)
    }

    private fun createOfferService(): ShortUrlApiService {
        return getRetrofit().create(ShortUrlApiService::class.java)
    }

    private fun createRechargeService(): RechargeBannerApi {
        return getRetrofit().create(RechargeBannerApi::class.java)
    }

    /**
     * Creates the session service without keeping it; always returns null.
     */
    private fun createSession(): SessionService? {
        getRetrofit().create(SessionService::class.java)
        return null
    }
    private fun createDashboardService(): MemberDashboardApi {
        return getRetrofit().create(MemberDashboardApi::class.java)
    }

    private fun createWalletService(): WalletReportApi {
        return getRetrofit().create(WalletReportApi::class.java)
    }

    /**
     * Screens reach the client as ApiClient.instance and its services also through these
     * functions; each returns the same lazily built service as the property.
     */
    val instance: ApiClient
        get() = this

    fun getMemberService(): MemberApiService = memberService

    fun memberService(): MemberApiService = memberService

    fun getWalletService(): WalletReportApi = walletService

    fun getOfferService(): ShortUrlApiService = offerService

    fun getDashboardService(): MemberDashboardApi = dashboardService
}
