/*
 * Fetches lists of name and ID pairs for states, zones, districts and collection centers from the
 * member service. Each public method builds a body from MemberId plus at most one parent id and
 * posts it to a named endpoint. It then reads the reply as text and passes it to parseEntries. The
 * methods return an ApiResult rather than throwing: either a KeyValue list or an ErrorResult with
 * a message.
 */
package app.codes

import app.network.ApiClient
import app.network.MemberApiService
import app.network.RequestBodyFactory
import result.ApiResult
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import okhttp3.RequestBody
import org.json.JSONArray

class CodeRepository {

    /**
     * Shared member service client from ApiClient; every lookup in this class posts through it.
     */
    private val api: MemberApiService =
        ApiClient.memberService

    suspend fun getCollectionCenterCode(
        memberId: String,
        districtId: String
    ): ApiResult {
        return try {
            val body: RequestBody =
                RequestBodyFactory.instance.toRequestBody(
                    mapOf(
                        "MemberId" to memberId,
                        "DistrictId" to districtId
                    )
                )

            val response = api.postToEndpoint("V1_GetCollectionCenterCode_Ver2", body)
            // A missing body becomes an empty string, which parseEntries reports as "Empty
            // response".
            val responseStr = response.body()?.string() ?: ""

            parseEntries(responseStr)
        } catch (e: Exception) {
            // Catches exceptions from building the body or making the call, using "Network error"
            // when the message is null; parse failures are handled inside parseEntries.
            ApiResult.ErrorResult(e.message ?: "Network error")
        }
    }

    suspend fun getDistrictCode(
        memberId: String,
        zoneId: String
    ): ApiResult {
        return try {
            val body: RequestBody =
                RequestBodyFactory.instance.toRequestBody(
                    mapOf(
                        "MemberId" to memberId,
                        "ZoneId" to zoneId
                    )
                )

            val response = api.postToEndpoint("V1_GetDistrictCode_Ver2", body)
            val responseStr = response.body()?.string() ?: ""

            parseEntries(responseStr)
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message ?: "Network error")
        }
    }

    suspend fun getStateCode(
        memberId: String
    ): ApiResult {
        return try {
            val body: RequestBody =
                RequestBodyFactory.instance.toRequestBody(
                    mapOf(
                        "MemberId" to memberId
                    )
                )

            val response = api.postToEndpoint("V1_GetStateCode_Ver2", body)
            val responseStr = response.body()?.string() ?: ""

            parseEntries(responseStr)
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message ?: "Network error")
        }
    }

    suspend fun getZoneCode(
        memberId: String,
        stateId: String
    ): ApiResult {
        return try {
            val body: RequestBody =
                RequestBodyFactory.instance.toRequestBody(
                    mapOf(
                        "MemberId" to memberId,
                        "StateID" to stateId
                    )
                )

            val response = api.postToEndpoint("V1_GetZoneCode_Ver2", body)
            val responseStr = response.body()?.string() ?: ""

            parseEntries(responseStr)
        } catch (e: Exception) {
            ApiResult.ErrorResult(e.message ?: "Network error")
        }
    }


    /**
     * Turns a JSON array of objects into KeyValue pairs, e.g. [{"Name":"North","ID":"7"}] gives
     * one KeyValue("North","7"), while "[]" succeeds with an empty list.
     */
    private fun parseEntries(json: String): ApiResult {
        if (json.isEmpty()) {
            return ApiResult.ErrorResult("Empty response")
        }

        return try {
            // Text that is not a JSON array, such as a JSON object, makes this throw and ends as
            // "Parsing error".
            val array = JSONArray(json)

            val list = mutableListOf<KeyValue>()

            for (i in 0 until array.length()) {
                // A non-object element throws, so one bad element fails the whole response instead
                // of giving a partial list.
                val obj = array.getJSONObject(i)

                list.add(
                    KeyValue(
                        obj.optString("Name"),
                        obj.optString("ID")
                    )
                )
            }

            ApiResult.SuccessResult(list)

        } catch (e: Exception) {
            ApiResult.ErrorResult("Parsing error")
        }
    }
}
