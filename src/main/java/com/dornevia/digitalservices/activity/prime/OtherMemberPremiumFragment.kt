/*
 * Lets a signed-in member upgrade another member to premium. Typing a ten-digit mobile number
 * looks that member up over the network, and a match shows their name and enables the Prime
 * button. Confirming opens a password screen, and its result is posted to the upgrade endpoint.
 * premiumMemberId is the shared state: the lookup sets it, shortening the number resets it to 0,
 * and the Prime click and submitPrime read it. A result dialog ends the flow and restarts at the
 * splash screen when the server's Code is "200".
 */
package com.dornevia.digitalservices.activity.prime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import binding.OtherMemberPremiumBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.ToastHelper
import app.network.ApiClient
import app.network.RequestBodyFactory
import app.network.ResponseHandler
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.launch

class OtherMemberPremiumFragment : Fragment() {

    private val requestTag = 777
    private lateinit var binding: OtherMemberPremiumBinding

    private lateinit var appContext : Context
    private lateinit var hostActivity : Activity

    private val apiService = ApiClient.memberService

    /**
     * Target member id taken from the lookup. 0 means no member is selected, and onPrimeClicked
     * refuses to continue while it holds 0.
     */
    private var premiumMemberId = 0

    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, as the Activity Result API requires. Each returned result is routed to
     * onPasswordResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onPasswordResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = OtherMemberPremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // appContext and hostActivity are lateinit, so the watcher, lookup and back button would
        // throw if they ran before these assignments.
        if (isAdded) {
            setAppContext(requireContext())
            setHostActivity(requireActivity())
        }

        binding.etMemberMobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not used in this case
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not used in this case
            }

            override fun afterTextChanged(s: Editable?) {

                // Only an input of exactly 10 characters triggers anything. For example, 9 or 11
                // characters fall to the else branch. Entering the member's own code shows a toast
                // instead of a lookup.
                if (s.toString().length == 10) {
                    if (PreferenceStore.getMemberCode(appContext) == s.toString()) {
                        ToastHelper.showToast(appContext, "Self Premium not allow here")
                    } else {
                        fetchMemberDetails(s.toString())
                    }
                } else {
                    // Hiding the name, disabling the button and zeroing the id keeps a previous
                    // lookup's member from being primed after the number changes.
                    binding.tvMemberName.visibility = View.INVISIBLE
                    binding.btnPrime.isEnabled = false
                    setPremiumMemberId(0)
                }

            }
        })
        binding.toolbar.btnBack.setOnClickListener{
            onBackClicked(it)
        }

        binding.toolbar.tvTitle.text = "Prime Any Member"

        binding.btnPrime.setOnClickListener {
            onPrimeClicked(it)
        }

    }

    private fun onBackClicked(view: View) {
        hostActivity.finish()
    }

    /**
     * The button is enabled only after a successful lookup, but premiumMemberId is checked again
     * before the confirmation dialog opens.
     */
    private fun onPrimeClicked(view: View) {
        if (premiumMemberId != 0) {
            // Show dialog before going to Password page for Confirmation
            showDialog("Confirm","Once you submit can't take back prime of other member","Do Prime !",true, 0, ::onPrimeConfirmed)
        } else {
            ToastHelper.showToast(appContext, "No member found to prime..!")
        }
    }

    private fun onPrimeConfirmed(dialogResponse: Boolean) {
        if (dialogResponse) {
            openPasswordInput()
        }
    }

    /**
     * transP is the password string returned by the password activity. The body pairs the
     * signed-in member's id with the target id, sent as a string, and that password.
     */
    private fun submitPrime(transP : String ) {

        val body = RequestBodyFactory.toRequestBody(
            mapOf(
                "MemberId" to PreferenceStore.getMemberId(requireContext()),
                "PremiumMemberId" to "$premiumMemberId",
                "TransactionPassword" to transP
            )
        )

        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed. The
        // overlay is hidden only after execute returns, so it covers the whole request.
        lifecycleScope.launch {
            LoadingOverlay.showLoading(requireActivity())

            ResponseHandler.execute(
                apiCall = { ApiClient.memberService.postToEndpoint("V1_UpgradeToOtherMember_Ver2", body) },
                onSuccess = { handleResponseBody(it) },
                onError = { showErrorMessage(it) }
            )

            LoadingOverlay.hideLoading(requireActivity())
        }

    }

    private fun handleResponseBody(responseBody: ResponseBody) {
        // An OkHttp response body can be read only once, so the text is captured here and reused.
        val responseBodyString = responseBody.string()
        if (responseBodyString.isNotEmpty()) {
            val jsonObject = JSONObject(responseBodyString)
            val message = jsonObject.optString("message")
            val status = jsonObject.optString("status")

            val code = jsonObject.optString("Code")

            // The server's status becomes the dialog title and only an OK button is shown. The
            // callback leaves the screen only when Code is "200"; for example, Code "500" just
            // dismisses the dialog.
            showDialog(status,message,null,false, 0) { if (code.equals("200")) navigateToSplash(it) else null }
        } else {
            ToastHelper.logDebug("No data found")
        }
    }

    /**
     * flag is ignored. Finishing the host activity after starting the splash screen keeps Back
     * from returning to this screen.
     */
    private fun navigateToSplash(flag: Boolean) {
        startActivity(Intent(requireContext(), SplashScreenActivity::class.java))
        requireActivity().finish()
    }

    private fun showErrorMessage(message: String) {
        ToastHelper.logDebug(message)
    }

    /**
     * onPasswordResult reads the entered password back from the "keyName" extra of the returned
     * intent.
     */
    private fun openPasswordInput() {
        val intent = Intent(context, PasswordInputActivity::class.java)
        intent.putExtra("tvHead", "Enter Your MPIN")
        intent.putExtra("key", 0)
        resultLauncher.launch(intent)
    }

    private fun showDialog(
        title: String,
        message: String,
        positiveBtnTitle: String?,
        showNegativeButton: Boolean,
        tag : Int,
        callback: (Boolean) -> Unit
    ) {
        // setCancelable(false) forces the user to press a button, so the callback always decides
        // what happens next. A null positive title falls back to "OK".
        val builder = MaterialDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.action_dialog)
            .setPositiveButton(positiveBtnTitle ?: "OK", R.drawable.button_green) { dialog, which ->
                onPositiveClicked(callback, dialog, which)
            }

        if (showNegativeButton) {
            builder.setNegativeButton("Cancel", R.drawable.button_red) { dialog, which ->
                onNegativeClicked(callback, dialog, which)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }

    /**
     * The callback runs before dismissal here, while the negative handler dismisses first and then
     * calls back with false.
     */
    private fun onPositiveClicked(callback: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
        callback(true)
        dialog.dismiss()
    }

    private fun onNegativeClicked(callback: (Boolean) -> Unit, dialog: DialogInterface, which: Int) {
        ToastHelper.showToast(requireContext(), "Cancelled !")
        dialog.dismiss()
        callback(false)
    }

    /**
     * Results other than RESULT_OK, such as the user backing out, are ignored without any message.
     */
    private fun onPasswordResult(result: ActivityResult) {
        // Extract the data from the resulting intent
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            val value = data?.getStringExtra("keyName")

            // Submit with the entered transaction password
            if (value != null) {
                submitPrime(value)
            } else {
                showDialog("Error","Transaction password required..!","OK",false,0) {
                    acknowledge(it)
                }
                Log.d("Result dataq", "no data")
            }
        }
    }

    /**
     * No-op callback for dialogs that only need to be acknowledged.
     */
    private fun acknowledge(flag: Boolean) {}

    /**
     * The overlay is shown before the call and hidden on each response and failure path below.
     */
    private fun fetchMemberDetails(code: String) {
        LoadingOverlay.showLoading(hostActivity)

        // enqueue runs the request asynchronously. On Android, Retrofit delivers the callbacks on
        // the main thread, which is why the views can be updated directly.
        apiService.getReferralId(code).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                if (response.isSuccessful) {
                    LoadingOverlay.hideLoading(hostActivity)

                    val responseBody = response.body()?.string()
                    if (responseBody != null) {
                        try {
                            val jsonObject = JSONObject(responseBody)
                            // The response is expected to hold a "Table" array whose first element
                            // carries the lookup result. A missing key, an empty array or
                            // malformed JSON throws and lands in the catch block.
                            val detailsArray: JSONArray = jsonObject.getJSONArray("Table")
                            val detailsObject: JSONObject = detailsArray.getJSONObject(0)
                            val messageType = detailsObject.optInt("MessageType")
                            val message = detailsObject.optString("Message")
                            val referralId = detailsObject.optString("ReferralId")
                            val referralName = detailsObject.optString("RefraralName")

                            // A member counts as found only when MessageType is 1 and ReferralId
                            // is not "0". For example, MessageType 1 with ReferralId "0" shows the
                            // server message in red and keeps the id at 0.
                            if (messageType == 1 && referralId != "0") {
                                Log.d("fetchResponse", "Member Found")
                                setPremiumMemberId(referralId.toInt())
                                binding.tvMemberName.text = referralName
                                binding.tvMemberName.visibility = View.VISIBLE
                                binding.tvMemberName.setTextColor(appContext.resources.getColor(R.color.light_green))
                                binding.btnPrime.isEnabled = true
                            } else {
                                binding.tvMemberName.text = message
                                setPremiumMemberId(0)
                                binding.tvMemberName.visibility = View.VISIBLE
                                binding.tvMemberName.setTextColor(appContext.resources.getColor(R.color.light_red))
                            }
                        } catch (e : Exception) {
                            LoadingOverlay.hideLoading(hostActivity)
                            Log.d("otherMember", "memberFetch : $responseBody")
                        }
                    } else {
                        LoadingOverlay.hideLoading(hostActivity)
                        Log.d("otherMember", "memberFetch : $responseBody")
                    }
                } else {
                    LoadingOverlay.hideLoading(hostActivity)
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                LoadingOverlay.hideLoading(hostActivity)
                Log.d("otherMember", "memberFetch : ${t.message}")
            }

        })

    }

    /**
     * These accessors expose the lateinit fields. The getters throw
     * UninitializedPropertyAccessException if called before onCreateView and onViewCreated have
     * assigned them.
     */
    fun getHostActivity() : Activity {
        return hostActivity
    }
    fun getBinding() : OtherMemberPremiumBinding {
        return binding
    }
    fun getAppContext() : Context {
        return appContext
    }

    fun setHostActivity(activity : Activity) {
        this.hostActivity = activity
    }
    fun setBinding(binding :OtherMemberPremiumBinding) {
        this.binding = binding
    }
    fun setAppContext(context : Context) {
        this.appContext = context
    }

    /**
     * The text watcher and the lookup callback both write the selected member through this setter.
     */
    fun setPremiumMemberId(id : Int) {
        this.premiumMemberId = id
    }
}
