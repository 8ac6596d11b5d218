package app.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.json.JSONObject

class RequestViewModel : ViewModel() {

    private val repository = PostRequestRepository()

    private val _url = MutableLiveData<String>()
    val url: LiveData<String> = _url

    private val _message = MutableLiveData<String>()
    val message: LiveData<String> = _message

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    /**
     * Sets the loading flag, then sends the body through the repository in viewModelScope; a
     * successful reply with Code "200" publishes its URL, and any other reply or failure publishes
     * a message instead.
     */
    fun submitRequest(data: RequestBody) {
        _loading.value = true
        viewModelScope.launch {
            repository.send(data)
                .onSuccess {
                    try {
                        // The success value's string form is parsed as JSON; if it is not valid
                        // JSON, the catch below posts the parse error.
                        val jsonObject = JSONObject(it.toString())
                        val url = jsonObject.optString("URL")
                        val code = jsonObject.optString("Code")
                        val message = jsonObject.optString("Message")

                        // Code is compared as text, and optString yields "" for a missing key, so
                        // a reply without Code goes to the message branch.
                        if (code == "200"){
                            _url.value = url
                        } else{
                            _message.postValue(message)
                        }
                    } catch (e: Exception) {
                        // A null exception message becomes the text "null" here.
                        _message.postValue(e.message.toString())
                    }
                }
                .onFailure {
                    _message.value = it.message
                }
            // Runs after whichever branch handled the result, clearing the flag set before launch.
            _loading.value = false
        }
    }
}
