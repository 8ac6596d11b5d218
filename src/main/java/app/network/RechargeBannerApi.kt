/*
 * Declares one form-encoded call for the recharge banner; it returns a Call, so nothing is sent
 * until the caller executes or enqueues it.
 */
package app.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Recharge Banner API Interface
 * Endpoint: GetRechargeBanner
 */
interface RechargeBannerApi {

    @FormUrlEncoded
    @POST("GetRechargeBanner")
    fun getRechargeBanner(
        @Field("MemberId") memberId: String
    ): Call<ResponseBody>
}
