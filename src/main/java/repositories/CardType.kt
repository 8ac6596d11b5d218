package repositories

import app.helpers.RequestEncryptor
import app.network.ApiClient

/**
 * The MBiz dashboard's wallet source: posts the member id, sealed, to the MBiz wallet endpoint and
 * hands back the raw reply text (an array whose first row holds BizWallet). The endpoint is named
 * like the MBiz income wallets beside it (V1_GetBiz*Wallet_Version2); the app names no other.
 */
class CardType {

    /**
     * Fails with "User session expired" when the server answers with its auth-failure text, and
     * with the HTTP message for an unsuccessful reply.
     */
    suspend fun fetchWallet(memberId: String): Result<String> = try {
        val response = ApiClient.memberService.postToEndpoint(
            "V1_GetBizWallet_Version2",
            RequestEncryptor.buildEncryptedBody(mapOf("MemberId" to memberId))
        )
        val body = response.body()?.string().orEmpty()
        when {
            !response.isSuccessful -> Result.failure(Exception(response.message()))
            body.contains("Authantication Failed") -> Result.failure(Exception("User session expired"))
            else -> Result.success(body)
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
