package repository

import app.api.ApiConfig
import app.api.RetrofitClient
import okhttp3.ResponseBody
import retrofit2.Response

/** Backend calls of the M2C report view models, through the shop's Retrofit service. */
class Repository {

    private val apiService = RetrofitClient.getApiService()

    /** Holding income: the member's pending (not yet active) M2C referral income. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getHoldingIncome(memberId: String): Response<ResponseBody?> =
        apiService.getPendingM2cReferralList(memberId) as Response<ResponseBody?>

    /** The settlement report's address; call it off the main thread. */
    fun getReportUrl(memberId: String): Response<ResponseBody> =
        apiService.postMemberToUrl(ApiConfig.baseUrl + "Get_M2c_settlement", memberId).execute()
}
