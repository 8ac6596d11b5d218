/*
 * Declares wallet, affiliate, package and report endpoints for the same base URL. It mixes suspend
 * Response methods with Call methods that wait for execute or enqueue, and prebuilt RequestBody
 * posts with form posts. The generic postToEndpoint lets a caller reach any endpoint name under
 * the base path with a prebuilt body.
 */
package app.network

import com.dornevia.digitalservices.pojos.RoyaltyTeamSummaryResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface WalletReportApi {

    /**
     * Same request shape as MemberApiService.postToEndpoint: the endpoint string is URL-encoded
     * into the path, and the body is sent unchanged.
     */
    @POST("{endpoint}")
    suspend fun postToEndpoint(
        @Path("endpoint") endpoint: String,
        @Body request: RequestBody
    ): Response<ResponseBody>

    /**
     * This call and the two after it take a prebuilt body and return an unsent Call.
     */
    @POST("Get_DoubleDhamaka")
    fun getDoubleDhamaka(@Body requestBody: RequestBody): Call<ResponseBody>

    @POST("Get_DoubleDhamaka_Report")
    fun getDoubleDhamakaReport(@Body requestBody: RequestBody): Call<ResponseBody>

    @POST("GetDoubleDhamakaWallet")
    fun getDoubleDhamakaWallet(@Body requestBody: RequestBody): Call<ResponseBody>

    /**
     * Form keys are sent exactly as spelled, so the end date goes out as Todate here, unlike the
     * ToDate key used by getPaymentGatewayTxns.
     */
    @FormUrlEncoded
    @POST("Get_AffiliateLeadList")
    suspend fun getAffiliateLeadList(
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("Todate") toDate: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("Get_AffiliateIncomeList")
    suspend fun getAffiliateIncomeList(
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("GetAffiliateProgram")
    fun getAffiliateProgram(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>

    @POST("Get_DoubleDhamakaPurchasingList_Version2")
    fun getDoubleDhamakaPurchasingList(@Body requestBody: RequestBody): Call<ResponseBody>

    /**
     * Both dates are plain strings that go out unformatted under the FromDate and ToDate keys.
     */
    @FormUrlEncoded
    @POST("Get_MemberPaymentGatewayTxn")
    suspend fun getPaymentGatewayTxns(
        @Field("MemberId") memberId: String,
        @Field("FromDate") fromDate: String,
        @Field("ToDate") toDate: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("Get_DoubleDhamakaPackage")
    fun getDoubleDhamakaPackage(@Field("MemberId") memberId: String): Call<ResponseBody>

    /**
     * Same endpoint as MemberApiService.getSalaryWalletBalance, offered here as a Call instead of
     * a suspend Response.
     */
    @POST("V1_DoubleDhamakaSalaryIncome_WalletBalance_Ver2")
    fun getDoubleDhamakaWalletBalance(@Body requestBody: RequestBody): Call<ResponseBody>

    /** Get Royalty Team Summary */
    @FormUrlEncoded
    @POST("RoyaltyTeam_Summary_Other")
    suspend fun getRoyaltyTeamSummary(
        @Field("MemberId") memberId: String
    ): Response<RoyaltyTeamSummaryResponse>

    /** Get Commission Wallet Statement */
    @FormUrlEncoded
    @POST("GetCommissionWallet_st")
    suspend fun getCommissionWalletStatement(
        @Field("MemberId") memberId: String,
        @Field("FDate") fromDate: String,
        @Field("Tdate") toDate: String
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("Get_UpgradePackage")
    fun getUpgradePackage(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>


    // ===== Support Fund =====

    /** Get Support Fund Stats */
    @FormUrlEncoded
    @POST("SupportFund_Stats")
    fun getSupportFundStats(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>
}
