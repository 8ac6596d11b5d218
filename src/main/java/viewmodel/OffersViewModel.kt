package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornevia.digitalservices.pojos.cashli.OffersResponse
import data.OffersRepository
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Cashli offers: loadOffers posts the offer list to offers, createShortUrl posts the link it gets
 * back to shortUrl; every failure goes to error as a message.
 */
class OffersViewModel(private val repository: OffersRepository) : ViewModel() {

    private val offersData = MutableLiveData<List<OffersResponse.Content?>>()
    val offers: LiveData<List<OffersResponse.Content?>> = offersData

    private val shortUrlData = MutableLiveData<String>()
    val shortUrl: LiveData<String> = shortUrlData

    private val errorData = MutableLiveData<String>()
    val error: LiveData<String> = errorData

    fun loadOffers(affiliateId: String) {
        repository.getOffers(affiliateId).enqueue(object : Callback<OffersResponse> {
            override fun onResponse(call: Call<OffersResponse>, response: Response<OffersResponse>) {
                val body = response.body()
                if (response.isSuccessful && body != null) offersData.value = ArrayList(body.content)
                else errorData.value = "Error: ${response.code()} - ${response.message()}"
            }

            override fun onFailure(call: Call<OffersResponse>, t: Throwable) {
                errorData.value = t.message ?: "Unable to load offers"
            }
        })
    }

    fun createShortUrl(partnerId: String, offerId: Int, affiliateId: String) {
        viewModelScope.launch {
            try {
                val response = repository.createShortUrl(partnerId, offerId, affiliateId)
                val text = response.body()?.string()
                if (response.isSuccessful && !text.isNullOrEmpty()) {
                    // The answer is the link itself, or an object holding it as shortUrl.
                    shortUrlData.value = if (text.trim().startsWith("{")) JSONObject(text).optString("shortUrl") else text.trim()
                } else {
                    errorData.value = "Error: ${response.code()} - ${response.message()}"
                }
            } catch (e: Exception) {
                errorData.value = e.message ?: "Unable to create the link"
            }
        }
    }
}
