/*
 * Signs an employee in by checking that both fields are filled, posting the credentials to a login
 * endpoint with Volley, and acting on the JSON array that comes back. A tap on the login button
 * runs validateInput, which calls sendLoginRequest only when both fields hold text. The response
 * listener hands the body to handleLoginResponse, and the error listener hands failures to
 * showLoginError. A loading overlay is shown before the request and hidden on every failure path.
 * On success the employee details are saved through PreferenceStore, the dashboard opens and this
 * screen finishes.
 */
package com.dornevia.digitalservices.employee

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.dornevia.digitalservices.R
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.android.volley.toolbox.StringRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError

class EmployeeLoginActivity : AppCompatActivity() {
    /**
     * Both context and activity are set to this in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var etUserId: EditText
    lateinit var etPass: EditText
    lateinit var btnLogin: Button
    lateinit var tvEmployee: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employee_login)

        context = this
        activity = this

        etUserId = findViewById(R.id.etUserId)
        etPass = findViewById(R.id.etPass)
        // The view with id cardLogin must be a Button, or the inferred cast fails here.
        btnLogin = findViewById(R.id.cardLogin)
        tvEmployee = findViewById(R.id.tvEmployee)

        tvEmployee.setOnClickListener { onEmployeeLinkClick(it) }
        btnLogin.setOnClickListener { onLoginButtonClick(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun onEmployeeLinkClick(view: View) {

    }

    private fun onLoginButtonClick(view: View) {
        validateInput()
    }

    /**
     * The user id is checked first, so only the first empty field gets an error and focus. For
     * example, with an empty id and the password "x", only etUserId is marked. Text is not
     * trimmed, so a single space counts as filled.
     */
    private fun validateInput() {
        val userId = etUserId.text.toString()
        val password = etPass.text.toString()
        val view: View? = if (userId.isNotEmpty()) {
            etUserId.error = null
            if (password.isNotEmpty()) {
                etPass.error = null
                sendLoginRequest(userId, password)
                null
            } else {
                etPass.error = "Required"
                etPass
            }
        } else {
            etUserId.error = "Required"
            etUserId
        }
        // The result is null when the request was sent, so focus moves only after a failed check.
        view?.requestFocus()
    }

    private fun sendLoginRequest(id: String, pass: String) {
        // This overlay stays up until a failure path hides it. On success the activity finishes
        // instead.
        LoadingOverlay.showLoading(activity)
        Log.d("Code", id)
        val url = "https://api.service.example/api/Masters/EmployeeLogin_Password"
        val responseListener = Response.Listener<String> { response -> handleLoginResponse(url, response) }
        val errorListener = Response.ErrorListener { error -> showLoginError(error) }
        val stringRequest = LoginRequest(url, id, pass, responseListener, errorListener)
        // The first attempt waits 30000 ms, and the default retry count and backoff multiplier
        // decide how often the POST is sent again.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Volley runs the request off the main thread and calls the listeners on the main thread.
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    private fun handleLoginResponse(url: String, response: String) {
        Log.d("Shop Response", url)
        try {
            val jsonArray = JSONArray(response)
            // Only the first array element is read; an empty array or a non-object element throws
            // JSONException, which hides the loader and shows an error message.
            val jsonObject = jsonArray.getJSONObject(0)
            // A "ress" key wins over MessageType, and its text goes to the top snackbar.
            if (jsonObject.has("ress")) {
                LoadingOverlay.hideLoading(activity)
                val msg = jsonObject.optString("ress")
                showSnackbar(msg)
            } else {
                // optInt gives 0 for a missing MessageType, so a reply without it takes the Toast
                // branch with Message, or an empty text.
                val messageType = jsonObject.optInt("MessageType")
                val messageText = jsonObject.optString("Message")
                if (messageType == 1) {
                    val memberId = jsonObject.optInt("EmployeeId")
                    val userId = jsonObject.optString("Employee")
                    val userName = jsonObject.optString("EmployeeName")
                    val authToken = jsonObject.optString("G_Auth")
                    // A missing or non-numeric EmployeeId also reads as 0 and ends in "Member Not
                    // found...!".
                    if (memberId != 0) {
                        // The values are saved before the dashboard starts. finish() then removes
                        // this screen, so Back does not return to the login form.
                        PreferenceStore.setMemberId(context, memberId.toString())
                        PreferenceStore.setAuthName(context, authToken)
                        PreferenceStore.setLoginAs(context, "2".toInt())
                        PreferenceStore.setMemberName(context, userName)
                        PreferenceStore.setMemberCode(context, userId)
                        val intent = Intent(context, EmployeeDashboardActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        showSnackbar("Member Not found...!")
                    }
                } else {
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(context, "Error : $messageText", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            Toast.makeText(context, "Error : ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The Toast shows the error's toString(), which includes its class name.
     */
    private fun showLoginError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * The overlay is hidden here as well, so callers may skip hiding it.
     */
    private fun showSnackbar(msg: String) {
        LoadingOverlay.hideLoading(activity)
        val snackbar = Snackbar.make(findViewById(R.id.main), msg, Snackbar.LENGTH_LONG)
            .setAction("OK") { view -> onSnackbarActionClick(view) }
            .setActionTextColor(resources.getColor(android.R.color.holo_red_light))
        val view = snackbar.view
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        // Show the snackbar at the top of the screen
        (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.TOP
        view.layoutParams = layoutParams
        snackbar.show()
    }

    private fun onSnackbarActionClick(view: View) {

    }

    // Sends the credentials as POST form parameters
    private class LoginRequest(
        url: String,
        private val code: String,
        private val password: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener?
    ) : StringRequest(Method.POST, url, listener, errorListener) {
        /**
         * Volley sends this map as the form-encoded body of the POST, under the keys Code and
         * Password.
         */
        override fun getParams(): Map<String, String> {
            val headers = HashMap<String, String>()
            headers["Code"] = code
            headers["Password"] = password
            return headers
        }
    }
}
