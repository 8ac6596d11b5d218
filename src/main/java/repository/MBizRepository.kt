package repository

import app.helpers.RequestEncryptor
import app.network.MemberApiService

/**
 * The MBiz dashboard's data source for MBizViewModel: posts the member id, sealed, to
 * V1_GetBiz_dashboard_Ver2 and hands back the raw reply text.
 */
class MBizRepository(private val api: MemberApiService) {

    /**
     * Fails with "User session expired" when the server answers with its auth-failure text, and
     * with the HTTP message for an unsuccessful reply.
     */
    suspend fun fetchDashboard(memberId: String): Result<String> = post("V1_GetBiz_dashboard_Ver2", memberId)

    /** Posts the member id, sealed, to one MBiz endpoint; the reply text, failing as fetchDashboard says. */
    suspend fun post(endpoint: String, memberId: String): Result<String> = try {
        val response = api.postToEndpoint(
            endpoint,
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
