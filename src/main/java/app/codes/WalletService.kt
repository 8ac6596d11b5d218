/*
 * Wraps three network calls in Result values so that exceptions come back as failures instead of
 * being thrown. Two of them post a body to a caller-given URL and return the raw response text.
 * The third fetches a dashboard and decodes the first row of its Table array with Moshi.
 */
package app.codes

import app.network.ApiClient
import com.dornevia.digitalservices.moshi.MLMDashboardResponseModel
import com.dornevia.digitalservices.moshi.MoshiSingleton
import okhttp3.RequestBody
import org.json.JSONObject

class WalletService {

    /**
     * Only the dashboard call uses this stored service. Both balance methods go to
     * ApiClient.memberService on each call.
     */
    private val api = (ApiClient.dashboardService)

    suspend fun fetchBalance(url:String,requestBody: RequestBody): Result<Any> {
        return try {
            val response=ApiClient.memberService.postRawToUrl(url,requestBody)
            if (response.isSuccessful) {

                // A missing body becomes an empty string, which passes the phrase check and is
                // returned as a success.
                val json = response.body()?.string() ?: ""

                // Check sepecific string
                if (json.contains("Authantication Failed")) {
                    // A 2xx status alone is not enough: a body containing this phrase anywhere
                    // becomes a failure.
                    return Result.failure(Exception("Authantication Failed"))
                }

                // Return the raw JSON string (no Moshi parsing)
                Result.success(json)
            } else {
                // Every non-2xx status gets this same message, and the status code is dropped.
                Result.failure(Exception("Failed to wallet Balance"))
            }
        } catch (e: Exception) {
            // Call and body-read exceptions are returned unwrapped, unlike in
            // fetchWalletDashboard.
            Result.failure(e)
        }
    }

    suspend fun fetchWalletDashboard(json: String): Result<Any> {
        return try {
            val response = api.getDashboard(json)

            if (!response.isSuccessful) {
                // For example, a 500 response yields "HTTP Error: 500".
                return Result.failure(Exception("HTTP Error: ${response.code()}"))
            }
            // Reading the body sits in the outer try, so a read failure is reported as "Network
            // error".
            val rawBody = response.body()?.string()

            if (rawBody.isNullOrEmpty()) {
                return Result.failure(Exception("Response body is empty"))
            }

            return try {
                val jsonObject = JSONObject(rawBody)

                // A missing or non-array Table key throws here, and the inner catch turns it into
                // "Parsing error".
                val tableArray = jsonObject.getJSONArray("Table")

                if (tableArray.length() > 0) {
                    // Only row 0 is decoded. With two rows, the second is ignored.
                    val itemObj = tableArray.getJSONObject(0)

                    // Moshi Adapter
                    val adapter = MoshiSingleton.moshi
                        .adapter(MLMDashboardResponseModel::class.java)

                    val responseModel = adapter.fromJson(itemObj.toString())

                    if (responseModel == null) {
                        return Result.failure(Exception("Wallet response is null"))
                    }

                    Result.success(responseModel)

                } else {
                    Result.failure(Exception("Empty array: Table"))
                }

            } catch (e: Exception) {
                return Result.failure(Exception("Parsing error: ${e.message}"))
            }

        } catch (e: Exception) {
            return Result.failure(Exception("Network error: ${e.message}"))
        }
    }
    /**
     * Same flow as fetchBalance, but the body is posted through postEncryptedDataToUrl.
     */
    suspend fun fetchRawBalance(url:String,requestBody: RequestBody): Result<Any> {
        return try {
            val response=ApiClient.memberService.postEncryptedDataToUrl(url,requestBody)
            if (response.isSuccessful) {

                val json = response.body()?.string() ?: ""

                // Check sepecific string
                if (json.contains("Authantication Failed")) {
                    return Result.failure(Exception("Authantication Failed"))
                }

                // Return the raw JSON string (no Moshi parsing)
                Result.success(json)
            } else {
                Result.failure(Exception("Failed to wallet Balance"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

}
