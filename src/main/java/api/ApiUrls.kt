package api

/**
 * Names of the recharge endpoints under the Retrofit base URL (.../api/Masters/), passed to
 * MemberApiService.postToEndpoint. The mobile screen picks the primary or the secondary one per
 * operator from the member's profile settings; the DTH screen always posts to rechargeUserMobile.
 */
object ApiUrls {
    const val rechargeUserMobile = "V1_RechargeUserMobile_Ver2"

    private const val rechargeUserMobileApi2 = "V1_RechargeUserMobile_Api2_Ver2"

    fun primaryRechargeUrl(): String = rechargeUserMobile

    fun secondaryRechargeUrl(): String = rechargeUserMobileApi2
}
