/*
 * Declares two calls that take a full @Url and send the given token in an X-Api-Key header.
 * getOffers is a GET whose JSON reply Gson parses into OffersResponse. createShortUrl serializes a
 * ShortUrlRequest to JSON as its body.
 */
package app.network

import com.dornevia.digitalservices.pojos.cashli.OffersResponse
import com.dornevia.digitalservices.pojos.cashli.ShortUrlRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * API service interface for offers and short URL creation
 */
interface ShortUrlApiService {
    
    @GET
    fun getOffers(@Url url: String, @Header("X-Api-Key") token: String): Call<OffersResponse>

    @POST
    suspend fun createShortUrl(
        @Url url: String,
        @Body request: ShortUrlRequest,
        @Header("X-Api-Key") token: String
    ): Response<ResponseBody>
}
