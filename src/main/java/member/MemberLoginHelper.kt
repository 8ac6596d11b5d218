package member

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.network.MemberApiService
import com.dornevia.digitalservices.moshi.MemberInfoResponseModel
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Re-reads the logged-in member's record (V1_GetMemberInfo_Ver2, encrypted MemberId) after a
 * login and on every start, and hands the first record of the answer to the listener. An answer
 * that says "Authantication Failed", an empty or unreadable answer and a network error go to
 * onFailure with their text.
 */
object MemberLoginHelper {

    interface MemberInfoListener {
        fun onSuccess(memberInfo: MemberInfoResponseModel)

        fun onFailure(errorMessage: String) = onError(errorMessage)

        fun onError(errorMessage: String) {}
    }

    fun fetch(activity: Activity, context: Context, service: MemberApiService, listener: MemberInfoListener) =
        fetchMemberInfo(activity, context, service, listener)

    fun fetchMemberInfo(activity: Activity, context: Context, service: MemberApiService, listener: MemberInfoListener) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            val memberInfo: MemberInfoResponseModel
            try {
                val body = RequestEncryptor.buildEncryptedBody(mapOf("MemberId" to PreferenceStore.getMemberId(context)))
                val response = service.getMemberInfo(body)
                val text = response.body()?.string()
                if (!response.isSuccessful || text.isNullOrEmpty()) {
                    listener.onFailure("Error : ${response.code()}")
                    return@launch
                }
                if (text.contains("Authantication Failed")) {
                    listener.onFailure(text)
                    return@launch
                }
                memberInfo = Gson().fromJson(JSONArray(text).getJSONObject(0).toString(), MemberInfoResponseModel::class.java)
            } catch (e: Exception) {
                listener.onFailure(e.message ?: e.toString())
                return@launch
            }
            listener.onSuccess(memberInfo)
        }
    }
}
