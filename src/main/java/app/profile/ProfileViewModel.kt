/*
 * Loads a member's details and profile photo URL in viewModelScope coroutines and publishes them
 * through LiveData for observers. fetchMemberDetails sends the given body through RequestSender,
 * parses the first element of the JSON array held as a string under "data", and maps it with Gson;
 * send and parse failures go to the private error LiveData. fetchProfilePhoto asks the member API
 * service for the photo and publishes the first table entry's url. The two fetches share no state
 * and can be called in any order.
 */
package app.profile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.codes.RequestSender
import app.network.ApiClient
import app.network.MemberApiService
import com.google.gson.Gson
import com.dornevia.digitalservices.pojos.MemberDetailsResponse
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class ProfileViewModel : ViewModel() {
    private val apiService: MemberApiService = ApiClient.memberService
    private val _profilePhotoUrl = MutableLiveData<String>()
    /**
     * Carries the photo URL set by fetchProfilePhoto.
     */
    val  profilePhotoUrl: LiveData<String> = _profilePhotoUrl

    private val memberDetailsSender = RequestSender()
    private val _errorMessage = MutableLiveData<String>()
    private val errorMessage: LiveData<String> = _errorMessage

    private val _memberDetails = MutableLiveData<MemberDetailsResponse>()
    /**
     * Carries the parsed MemberDetailsResponse from fetchMemberDetails.
     */
    val memberDetails: LiveData<MemberDetailsResponse> = _memberDetails







    fun fetchMemberDetails(body: RequestBody) {
        // viewModelScope runs on the main dispatcher, so setting LiveData value directly is
        // allowed here.
        viewModelScope.launch {
            val response = memberDetailsSender.send(body)

            response.fold(
                onSuccess = { jsonString ->
                    try {
                        val json = JSONObject(jsonString)

                        val code = json.optString("Code")
                        // Get the "data" field
                        val dataString = json.optString("data")

                        // Convert to JSONArray
                        val jsonArray = JSONArray(dataString)

                        // Take first element
                        val firstItem = jsonArray.getJSONObject(0)

                        // Map to MemberDetailsResponse model
                        val memberDetails = Gson().fromJson(
                            firstItem.toString(),
                            MemberDetailsResponse::class.java
                        )
                        if (memberDetails != null) {
                            _memberDetails.value = memberDetails!!
                        }

                        Log.d("mdFetch", memberDetails.toString())

                    } catch (e: Exception) {
                        // A null exception message becomes the text "null".
                        _errorMessage.value = e.message.toString()
                    }
                },
                onFailure = { throwable ->
                    _errorMessage.value = throwable.message.toString()

                }
            )

        }
    }










    fun fetchProfilePhoto(memberId: String) {
        viewModelScope.launch {
            try {
                val response = apiService.getProfilePhoto(memberId)
                // An empty table or a null url publishes an empty string, so observers still get
                // an update.
                val photoUrl = response.table.firstOrNull()?.url ?: ""
                _profilePhotoUrl.value = photoUrl ?: ""
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }













}
