/*
 * Holds one suspend call that posts MemberId as a form field to the same endpoint
 * MemberApiService.getMlmDashboard uses.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MemberDashboardApi {

    @FormUrlEncoded
    @POST("GetMemberMLMDashBoard")
    suspend fun getDashboard(
        @Field("MemberId") memberId: String
    ): Response<ResponseBody>

}
