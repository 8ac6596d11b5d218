package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import com.dornevia.digitalservices.pojos.SliderItem
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The AEPS dashboard's data: its banner slides (GetAepsBanner) and the member's AEPS wallet
 * balance, each handed on as a Result.
 */
class HomeViewModel : ViewModel() {

    val sliders = MutableLiveData<Result<ArrayList<*>>>()
    val wallet = MutableLiveData<Result<String>>()

    /** Banners as {Table: [{bannerId, bannerUrl}]}. */
    fun loadSliders(memberId: String) {
        viewModelScope.launch {
            sliders.value = runCatching {
                val body = ApiClient.memberService.getAepsBanner(memberId).body()?.string().orEmpty()
                val table = JSONObject(body).getJSONArray("Table")
                ArrayList((0 until table.length()).map {
                    SliderItem(table.getJSONObject(it).optInt("bannerId"), table.getJSONObject(it).optString("bannerUrl"))
                })
            }
        }
    }

    /** The balance as {Table: [{AepsWallet}]}, posted with the member's id to the given URL. */
    fun loadWallet(url: String, memberId: String) {
        viewModelScope.launch {
            wallet.value = runCatching {
                val body = ApiClient.memberService.postMemberIdToUrl(url, memberId).body()?.string().orEmpty()
                JSONObject(body).getJSONArray("Table").getJSONObject(0).getString("AepsWallet")
            }
        }
    }
}
