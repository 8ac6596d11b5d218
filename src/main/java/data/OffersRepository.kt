package data

import app.network.ApiClient
import app.network.ShortUrlApiService
import com.dornevia.digitalservices.pojos.cashli.OffersResponse
import com.dornevia.digitalservices.pojos.cashli.ShortUrlRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * Source of the Cashli offers screen: the partner's offer list and its short links, through
 * ShortUrlApiService with the affiliate id as the X-Api-Key header.
 */
class OffersRepository(private val service: ShortUrlApiService = ApiClient.getOfferService()) {

    fun getOffers(affiliateId: String): Call<OffersResponse> =
        service.getOffers(OFFERS_URL, affiliateId)

    suspend fun createShortUrl(partnerId: String, offerId: Int, affiliateId: String): Response<ResponseBody> =
        service.createShortUrl(SHORT_URL_URL, ShortUrlRequest(partnerId, offerId), affiliateId)

    companion object {
        const val OFFERS_URL = "https://api.cashli.example/api/v1/offers"
        const val SHORT_URL_URL = "https://api.cashli.example/api/v1/short-url"
    }
}
