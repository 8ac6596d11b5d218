package repositories

import app.network.ApiClient
import repository.MBizRepository

/**
 * The MBiz dashboard's wallet source: posts the member id, sealed, to the MBiz wallet endpoint and
 * hands back the raw reply text (an array whose first row holds BizWallet). The endpoint is named
 * like the MBiz income wallets beside it (V1_GetBiz*Wallet_Version2); the app names no other.
 */
class MBizWalletRepository {

    /**
     * Fails with "User session expired" when the server answers with its auth-failure text, and
     * with the HTTP message for an unsuccessful reply.
     */
    suspend fun fetchWallet(memberId: String): Result<String> =
        MBizRepository(ApiClient.memberService).post("V1_GetBizWallet_Version2", memberId)
}
