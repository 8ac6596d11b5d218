/*
 * Lets a member edit their profile details and photo. On creation it wires the click handling,
 * then requests the current member details through an encrypted API call and the current photo
 * through a Volley request. State and city come from picker dialogs filled by GET requests, and
 * the chosen ids are kept in stateId and cityId; the form passes validation only once cityId is
 * not "0". Confirming the form runs submitProfile, which sends encrypted fields and shows a result
 * dialog, while picking a gallery image resizes it, Base64-encodes it and uploads it at once.
 * Pickers and submit use progressDialog as their spinner, while profile loading and photo upload
 * use LoadingOverlay.
 */
package com.dornevia.digitalservices.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import app.network.ApiClient
import app.ui.binding.ProfileEditBinding
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.util.Locale

/**
 * Serves as its own click listener for the back, save, state, city and camera views.
 * onItemSelected is public, and its tags 1 and 2 match the tags that showListDialog passes to
 * OptionListAdapter.
 */
class UserProfileUpdateActivity : AppCompatActivity(),View.OnClickListener{
    /**
     * Inflated in onCreate. submitProfile reads the nominee fields from it, while every other view
     * is found with findViewById.
     */
    lateinit var binding: ProfileEditBinding
    lateinit var etName: EditText
    lateinit var etMobile: EditText
    lateinit var etEmail: EditText
    lateinit var etPinCode: EditText
    lateinit var etAddress : EditText
    lateinit var tvState : TextView
    lateinit var tvCity : TextView
    lateinit var btnUpdate : TextView
    lateinit var imgProfile : ImageView
    lateinit var updateProfileImage : ImageView
    /**
     * Created in onCreate. showProgress shows it for picker loads and profile submit, and
     * hideProgress dismisses it.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Each call to showPicker, fetchStates or fetchCities replaces this with a new Dialog, so
     * onItemSelected dismisses whichever one was built last, which is the one the parser showed.
     */
    private var pickerDialog: Dialog? = null
    /**
     * Rebuilt from scratch by each parse. As a lateinit it must not be read before parseStates or
     * parseCities has run.
     */
    lateinit var stateList : ArrayList<KeyValue>
    lateinit var cityList : ArrayList<KeyValue>
    private var loadingLayout: RelativeLayout? = null
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView;
    /**
     * Passed to startActivityForResult. onActivityResult checks only resultCode and never compares
     * requestCode against this value.
     */
    private var pickRequestCode  = 1
    /**
     * "0" means no state is chosen, and while it is "0" showPicker(2) refuses to load cities.
     * loadProfile replaces it with the server's StateID.
     */
    var stateId = "0"
    /**
     * "0" means no city is chosen and makes validateForm stop. onItemSelected resets it to "0"
     * whenever a different state is picked.
     */
    var cityId = "0"
    /**
     * onActivityResult sets this just before uploadPhoto puts it into the request body.
     */
    private var photoBase64 = ""
    /**
     * Any app that handles ACTION_PICK for image MIME types may answer, and its result comes back
     * in onActivityResult.
     */
    private fun openImagePicker() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"

        this.startActivityForResult(photoPickerIntent, pickRequestCode)
    }
    /**
     * Because outside touches do not cancel it, the spinner stays up until a hideProgress call
     * closes it.
     */
    private fun showProgress() {
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }
    private fun hideProgress() {
        progressDialog.dismiss()
    }
    /**
     * Checks email, then city, then pin code, then address, and stops at the first failure. Only
     * when all four pass does the tag 1 confirmation open, and its Confirm button runs
     * submitProfile. Name and mobile are never checked. For example, an email of "  " trims to
     * empty, so the field gets "Required" and focus, and nothing later is checked.
     */
    private fun validateForm(){
        when {
            // The error is set or cleared before the emptiness check returns, so the field's error
            // mark always matches its current text.
            etEmail.text.toString().trim().isNotEmpty() -> etEmail.error = null
            else -> etEmail.error = "Required"
        }
        if (etEmail.text.toString().trim().isEmpty()){
            etEmail.requestFocus()
            return
        }
        // A city failure shows a toast instead of a field error, because the city is a TextView
        // label. A state chosen with no city still fails here, since a state change resets cityId.
        if (cityId == "0"){
            Toast.makeText(context,"Select City",Toast.LENGTH_SHORT).show()
            return
        }
        when {
            etPinCode.text.toString().trim().isNotEmpty() -> etPinCode.error = null
            else -> etPinCode.error = "Required"
        }
        if (etPinCode.text.toString().trim().isEmpty()){
            etPinCode.requestFocus()
            return
        }
        when {
            etAddress.text.toString().trim().isNotEmpty() -> etAddress.error = null
            else -> etAddress.error = "Required"
        }
        if (etAddress.text.toString().trim().isEmpty()){
            etAddress.requestFocus()
            return
        }
        // showDialog calls hideProgress before building this dialog.
        showDialog(1,"confirm","want to update profile ?")
    }
    /**
     * Key 1 loads states and key 2 loads cities, while any other key builds a dialog and does
     * nothing else. The spinner shown here is closed by showListDialog, by a parse failure or by
     * the error handler.
     */
    private fun showPicker(key : Int){
        // The fetch methods replace this dialog before any dialog is shown.
        pickerDialog = Dialog(context)
        pickerDialog!!.setContentView(R.layout.dialog_list_options)
        pickerDialog!!.setCanceledOnTouchOutside(false)
        when(key){
            1 ->{
                showProgress()
                fetchStates()
            }
            2 -> {
                // Without a chosen state only a toast appears, and no spinner or request is
                // started.
                if (stateId == "0"){
                    Toast.makeText(context,"First Choose State",Toast.LENGTH_SHORT).show()
                }else{
                    showProgress()
                    fetchCities()
                }
            }
        }
    }
    /**
     * Sends a GET through the shared request queue, and Volley delivers the response to
     * parseStates on the main thread. The dialog built here is shown by parseStates only after the
     * list is filled.
     */
    private fun fetchStates() {
        pickerDialog = Dialog(context)
        pickerDialog!!.setContentView(R.layout.dialog_list_options)

        val url = "https://services.example/Android.asmx/FillState"

        val stringRequest = StringRequest(
            Request.Method.GET, url,
            { response ->
                parseStates(this, response)
            },
            { error ->
                onStatesError(error)

            }
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }
    /**
     * Expects an object whose "Table" array holds items with Id and Name. For example,
     * {"Id":12,"Name":"X"} becomes KeyValue("X","12"). optInt turns a missing Id into "0", the
     * same value that means no selection. On a JSONException the spinner closes and no list
     * appears.
     */
    private fun parseStates(activity: UserProfileUpdateActivity, s: String) {
        // fetchStates passes this, so activity is the same instance.
        activity.stateList = ArrayList()
        Log.d("State List", s)
        try {
            val obj = JSONObject(s)
            val `arr_Table` = obj.getJSONArray("Table")
            val sizeOfArr=`arr_Table`.length()
            for (i in 0 until sizeOfArr) {
                val `object_s` = `arr_Table`.getJSONObject(i)
                val stateId = `object_s`.optInt("Id").toString()
                val stateName = `object_s`.optString("Name")
                activity.stateList.add(KeyValue(stateName, stateId))

            }
            // The dialog is shown before its list is attached. showListDialog then fills the
            // RecyclerView and closes the spinner.
            pickerDialog!!.show()
            activity.showListDialog(activity.stateList, 1)
        } catch (e: JSONException) {
            hideProgress()
            e.printStackTrace()
        }
    }
    // Request errors close the spinner and show a toast.
    private fun onStatesError(error: VolleyError) {
        hideProgress()
        Toast.makeText(context, "something wrong...try after sometime", Toast.LENGTH_SHORT).show()
    }
    /**
     * Looks up the RecyclerView inside the current pickerDialog, so the dialog's content view must
     * already be set. The tag goes to the adapter so that a selection can be routed back as a
     * state (1) or a city (2).
     */
    private fun showListDialog(list: List<KeyValue>, tag: Int) {
        val rvList = pickerDialog!!.findViewById<View>(R.id.rv_list_options) as RecyclerView
        val adapter = OptionListAdapter(context, list, tag)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        rvList.isNestedScrollingEnabled = false
        hideProgress()
    }
    /**
     * Tag 1 stores the state and tag 2 stores the city. Any other tag returns without closing the
     * spinner. Picking a different state clears the city: with stateId "5", picking "7" resets
     * cityId to "0" and the city label, but picking "5" again keeps the city.
     */
    fun onItemSelected(tag: Int, id: String, name: String?) {
        when (tag) {
            1 -> {
                if (id != stateId) {
                    cityId = "0"
                    tvCity.text = "Select City"
                }
                stateId = id
                pickerDialog!!.dismiss()
                tvState.text = name
            }
            2 -> {
                cityId = id
                pickerDialog!!.dismiss()
                tvCity.text = name
            }
            else -> return
        }
        // Reached for both tags 1 and 2.
        hideProgress()
    }
    /**
     * Works like fetchStates but passes stateId as a query parameter, so it must run only after a
     * state is chosen, which showPicker(2) enforces.
     */
    private fun fetchCities() {
        pickerDialog = Dialog(context)
        pickerDialog!!.setContentView(R.layout.dialog_list_options)

        val url = "https://services.example/Android.asmx/FillCity?StateId=$stateId"
        Log.d("resonse",url)
        val stringRequest = StringRequest(
            Request.Method.GET, url,
            { response ->
                parseCities(this, response)
            },
            { error ->
                onCitiesError(error)
            }
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }
    /**
     * Uses the same "Table" format as parseStates, fills cityList and opens the list with tag 2.
     * On a JSONException it only closes the spinner.
     */
    private fun parseCities(activity: UserProfileUpdateActivity, s: String) {
        activity.cityList = ArrayList()
        Log.d("resonse", s)
        try {
            val obj = JSONObject(s)
            val `arr_Table` = obj.getJSONArray("Table")
            val sizeOfArr=`arr_Table`.length()
            for (i in 0 until sizeOfArr) {
                val `object_s` = `arr_Table`.getJSONObject(i)
                val casteId = `object_s`.optInt("Id").toString()
                val name = `object_s`.optString("Name")
                activity.cityList.add(KeyValue(name, casteId) )
            }
            pickerDialog!!.show()
            activity.showListDialog(activity.cityList, 2)
        } catch (e: JSONException) {
            hideProgress()
            e.printStackTrace()
        }
    }
    // Request errors close the spinner and show a toast.
    private fun onCitiesError(error: VolleyError) {
        hideProgress()
        Toast.makeText(context, "something wrong...try after sometime", Toast.LENGTH_SHORT).show()
    }
    /**
     * Tag 1 asks the user to confirm a submit. Tag 2 shows a result whose OK button only dismisses
     * it, and tag 3 shows a result whose OK button opens UserProfileUiActivity and finishes this
     * screen. Tag 4 is cancellable and shows the first 125 characters of msg. Any other tag shows
     * nothing. The spinner is closed before every case.
     */
    private fun showDialog(tag: Int, title: String, msg: String){
        lateinit var alertDialog: MaterialDialog
        hideProgress()
        when (tag) {
            1                                                   -> {
                alertDialog = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_check, { dialogInterface, i -> onConfirmClick(this, dialogInterface, i) })
                    .setNegativeButton("Cancel", R.drawable.ic_close, { dialogInterface, i -> onCancelClick(this, dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
            2                                                   -> {
                alertDialog = MaterialDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false).setAnimation(R.raw.alert_dialog_theme)
                    .setPositiveButton("Ok", R.drawable.ic_check, { dialogInterface, i -> dismissAlertOk(dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
            3                                                   -> {
                alertDialog = MaterialDialog.Builder(this).setTitle(title).setMessage(msg).setCancelable(false).setAnimation(R.raw.alert_dialog_theme)
                    .setPositiveButton("Ok", R.drawable.ic_check, { dialogInterface, i -> navigateToProfileUi(this, dialogInterface, i)})
                    .build();
                alertDialog.show()
            }
            4                                                  -> {
                val message = msg.substring(0,125)
                alertDialog = MaterialDialog.Builder(this)
                    .setTitle(title).setMessage(message)
                    .setCancelable(true).setAnimation(R.raw.alert_dialog_theme)
                    .setPositiveButton("Ok", R.drawable.ic_check,{ dialogInterface, i -> dismissAlert(dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
        }
    }
    /**
     * Starts the submit first and then dismisses the confirmation dialog.
     */
    private fun onConfirmClick(activity: UserProfileUpdateActivity, dialogInterface: DialogInterface, i: Int) {
        activity.submitProfile()
        dialogInterface.dismiss()
    }
    /**
     * Puts eight fields into a map, encrypts them with RequestEncryptor, and posts them from a
     * lifecycleScope coroutine, which is cancelled when the activity is destroyed. NomineeName and
     * NomineeRelation come from the binding's websiteField and companyField. Any exception thrown
     * inside, such as a network failure, closes the spinner and shows a toast of its message.
     */
    private fun submitProfile() {
        showProgress()

        lifecycleScope.launch {
            try {
                val fields = mapOf(
                    "Email" to etEmail.text.toString().trim(),
                    "State" to stateId,
                    "City" to cityId,
                    "PinCode" to etPinCode.text.toString().trim(),
                    "Address" to etAddress.text.toString().trim(),
                    "MemberId" to PreferenceStore.getMemberId(context),
                    "NomineeName" to binding.websiteField.text.toString().trim(),
                    "NomineeRelation" to binding.companyField.text.toString().trim()
                )

                val body = RequestEncryptor.buildEncryptedBody(fields)

                val response = ApiClient.memberService.updateProfile(body)

                // The spinner closes before the response is checked, so every later branch runs
                // with it already gone.
                hideProgress()

                if (response.isSuccessful) {

                    // A null body becomes "", so it is treated the same as empty text.
                    val rawResponse = response.body()?.string() ?: ""

                    if (rawResponse.isEmpty()) {
                        ToastHelper.showAppToast("something wrong...try after sometime")
                        return@launch
                    }

                    Log.d("UpdateProfile Response", rawResponse)

                    try {
                        val obj = JSONObject(rawResponse)
                        val tableArray = obj.getJSONArray("Table")

                        // On an empty Table array, getJSONObject(0) throws, and the catch below
                        // shows a toast.
                        val first = tableArray.getJSONObject(0)
                        val msgType = first.optInt("MsgType")
                        val message = first.optString("Column1")

                        // A MsgType of 1 picks tag 3, which returns to the profile screen. Any
                        // other value, including a missing one read as 0, picks tag 2, which only
                        // dismisses. For example, {"Table":[{"MsgType":1,"Column1":"Updated"}]}
                        // shows "Updated", and OK opens the profile screen.
                        val alertTag = if (msgType == 1) 3 else 2
                        showDialog(alertTag, context.getString(R.string.desc_success), message)

                        for (i in 0 until tableArray.length()) {
                            val item = tableArray.getJSONObject(i)
                            item.optInt("MsgType")
                            item.optString("Column1")
                        }
                    } catch (e: JSONException) {
                        hideProgress()
                        e.printStackTrace()
                        ToastHelper.showAppToast("something wrong...try after sometime")
                    }

                } else {
                    // A non-2xx reply shows only the HTTP status code, for example "500".
                    ToastHelper.showAppToast(response.code().toString())
                }

            } catch (e: Exception) {
                hideProgress()
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }

    /**
     * Shows its toast through the application context and then closes the dialog, leaving the form
     * unchanged.
     */
    private fun onCancelClick(activity: UserProfileUpdateActivity, dialogInterface: DialogInterface, i: Int) {
        Toast.makeText(activity.applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogInterface.dismiss()
    }
    private fun dismissAlert(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
    private fun dismissAlertOk(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
    /**
     * Finishing after startActivity takes this screen off the back stack, so Back from the profile
     * screen does not come back here.
     */
    private fun navigateToProfileUi(
        activity: UserProfileUpdateActivity,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        dialogInterface.dismiss()
        activity.startActivity(Intent(activity.context, UserProfileUiActivity::class.java))
        activity.finish()
    }
    /**
     * PNG is lossless, so Android ignores the quality value of 80. Base64.DEFAULT inserts line
     * breaks into the output.
     */
    private fun encodeBitmap(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }
    /**
     * Treats any OK result as a picked image. It decodes the full image, shows it, scales it to
     * 400 by 400 without keeping the aspect ratio (1200 by 800 also becomes 400 by 400), encodes
     * it and uploads it at once. Only FileNotFoundException is caught here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled or failed pick shows a toast and leaves the current image as it is.
        if (resultCode == RESULT_OK) {
            try {
                val imageUri = data?.data
                val imageStream = contentResolver.openInputStream(imageUri!!)
                val mBitmap = imageStream.use { BitmapFactory.decodeStream(it) }
                imgProfile.setImageBitmap(mBitmap)

                val reqWidth = 400

                // The last argument, true, turns on filtering while scaling.
                val resizedBitmap = Bitmap.createScaledBitmap(mBitmap,reqWidth, reqWidth,true)
                photoBase64 = encodeBitmap(resizedBitmap)
                uploadPhoto()

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(context, "You haven't picked Image",Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Sends the Base64 image together with the member id and code as JSON. Each upload builds a
     * new Volley queue using BackendHost.httpStack, and both callbacks stop that queue once a
     * reply arrives. A 45000 ms timeout with 0 retries means one attempt. The overlay shown here
     * is hidden by showResultDialog, onUploadError or the catch below.
     */
    private fun uploadPhoto() {
        LoadingOverlay.showLoading(activity)
        try {
            val requestBody = JSONObject()
            requestBody.put("personal_Photo_b64", photoBase64)
            requestBody.put("MemberId", PreferenceStore.getMemberId(context))
            requestBody.put("MemberCode", PreferenceStore.getMemberCode(context))
            val requestJson = requestBody.toString()

            val url = "https://api.services.example/api/Masters/Update_PersonalPhoto"
            val requestQueue = Volley.newRequestQueue(this, app.network.BackendHost.httpStack())
            val updateRequest = JsonBodyRequest(
                url, requestJson, { response ->
                    requestQueue.stop()
                    parseUpdateResponse(this, response)
                },
                { volleyError ->
                    requestQueue.stop()
                    onUploadError(this, volleyError)
                }
            )
            updateRequest.setRetryPolicy(
                DefaultRetryPolicy(
                    45000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                )
            )
            requestQueue.add(updateRequest)
        }catch (e: Exception) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }
    /**
     * Only Code decides the outcome. "200" opens tag 2, whose OK button opens the profile screen,
     * and anything else opens tag 3, which only dismisses. This numbering is the reverse of
     * showDialog's. optString turns a numeric 200 into "200" as well, so
     * {"Code":200,"Message":"Saved"} counts as success.
     */
    private fun parseUpdateResponse(activity: UserProfileUpdateActivity, s: String) {
        Log.d(
            "update profile response",
            s
        )
        try {
            val obj = JSONObject(s)
            val status = obj.optString("success")
            val msg = obj.optString("Message")
            val statusType = obj.optString("status")
            val Code = obj.optString("Code")
            if (Code == "200"){
                activity.showResultDialog(2,context.resources.getString(R.string.desc_success), msg)
            }else{
                activity.showResultDialog(3,context.resources.getString(R.string.desc_success), msg)
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }
    /**
     * Hides LoadingOverlay first. Tag 1 is a yes or cancel prompt, tag 2's OK returns to the
     * profile screen, and tag 3's OK only dismisses. A null msg is shown as empty text.
     */
    private fun showResultDialog(tag: Int, title: String, msg: String?) {
        LoadingOverlay.hideLoading(activity)
        lateinit var alertDialog: MaterialDialog
        when (tag) {
            1                                                   -> {
                alertDialog = MaterialDialog.Builder(this).setTitle(title).setMessage(msg.orEmpty())
                    .setCancelable(false).setAnimation(R.raw.question_dialog_theme)
                    .setPositiveButton("Yes ! do it", R.drawable.ic_check, { dialogInterface, i ->
                        dismissConfirm(dialogInterface, i) })
                    .setNegativeButton("Cancel", R.drawable.ic_close, { dialogInterface, i ->
                        onUpdateCancel(this, dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
            2                                                   -> {
                alertDialog = MaterialDialog.Builder(this).setTitle(title).setMessage(msg.orEmpty()).setCancelable(false).setAnimation(R.raw.alert_dialog_theme)
                    .setPositiveButton("OK", R.drawable.ic_check, { dialogInterface, i ->
                        onUpdateOk(this, dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
            3 -> {
                alertDialog = MaterialDialog.Builder(this).setTitle(title).setMessage(msg.orEmpty()).setCancelable(false).setAnimation(R.raw.alert_dialog_theme)
                    .setPositiveButton("OK", R.drawable.ic_check, { dialogInterface, i -> dismissUpdateDialog(dialogInterface, i) })
                    .build();
                alertDialog.show()
            }
        }
    }
    private fun dismissUpdateDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
    /**
     * Starts the profile screen and finishes this one before the dialog is dismissed.
     */
    private fun onUpdateOk(activity: UserProfileUpdateActivity, dialogInterface: DialogInterface, i: Int) {
        activity.startActivity(Intent(activity.context, UserProfileUiActivity::class.java))
        activity.finish()
        dialogInterface.dismiss()

    }
    private fun onUpdateCancel(activity: UserProfileUpdateActivity, dialogInterface: DialogInterface, i: Int) {
        Toast.makeText(activity.applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogInterface.dismiss()
    }
    private fun dismissConfirm(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
    /**
     * Only hides the overlay and logs the error, so the user sees no message, and imgProfile keeps
     * showing the picked image.
     */
    private fun onUploadError(activity: UserProfileUpdateActivity, volleyError: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.e("LOG_VOLLEY Error", volleyError.toString())
    }
    /**
     * Sends an encrypted body of {"id": member id} to getMemberDetails. The reply's "data" field
     * holds a JSON array as text, and its first element fills the form. It also sets stateId and
     * cityId, so a city already saved on the server passes validateForm without a new pick.
     */
    private fun loadProfile() {
        LoadingOverlay.showLoading(activity)
        lifecycleScope.launch {
            try {
                val raw = mapOf("id" to PreferenceStore.getMemberId(context))
                val body = RequestEncryptor.buildEncryptedBody(raw)

                val response = ApiClient.memberService.getMemberDetails(body)

                LoadingOverlay.hideLoading(activity)

                if (response.isSuccessful) {
                    val rawResponse = response.body()?.string()

                    // Only a null body counts as no data. An empty string goes on to the parse
                    // below.
                    if (rawResponse == null) {
                        ToastHelper.showAppToast("no data found")
                        return@launch
                    }

                    // The marker text is searched anywhere in the raw reply, and a match ends the
                    // session through SessionHandler before any parsing happens.
                    if (rawResponse.contains("Authantication Failed")) {
                        ToastHelper.showAppToast("session expired")
                        SessionHandler.logoutAndRestart(context)
                        return@launch
                    }

                    LoadingOverlay.hideLoading(activity)
                    try {
                        val obj = JSONObject(rawResponse)

                        val success = obj.optString("success")
                        val message = obj.optString("Message")
                        val status = obj.optString("status")
                        val code = obj.optString("Code")
                        val dataStr = obj.optString("data")

                        // When data is missing or empty, every field keeps its layout default.
                        if (dataStr.isNotEmpty()) {
                            // The member data arrives as a JSON string with escaped line breaks.
                            val json = dataStr.replace("\\r\\n", "")
                            // Only the first element is used. An empty array throws a
                            // JSONException, which the catch below only prints.
                            val jsonObject = JSONArray(json).getJSONObject(0)

                            val accountHolderName = jsonObject.optString("Accountholder_name")
                            val bankName = jsonObject.optString("Bank_name")
                            val accountNo = jsonObject.optString("Account_no")
                            val ifscCode = jsonObject.optString("Ifsccode")
                            val mobile = jsonObject.optString("mobile")
                            var fname = jsonObject.optString("firstname")
                            val phoNo = jsonObject.optString("mobile")
                            var email = jsonObject.optString("email")
                            var address = jsonObject.optString("address")
                            var pinCode = jsonObject.optString("zip")
                            var state = jsonObject.optString("StateName")
                            stateId = jsonObject.optString("StateID")
                            var city = jsonObject.optString("cityname")
                            cityId = jsonObject.optString("cityid")

                            val lower = Locale.ROOT
                            // The server may send the literal text "null", which is replaced with
                            // a placeholder. For email, address and pin code, the placeholder is
                            // set as the field text as well as the hint.
                            if (fname.lowercase(lower) == "null" || fname.equals(null)) {
                                fname = " "
                            }
                            if (email.lowercase(lower) == "null" || email.equals(null)) {
                                email = "Enter Email"
                                etEmail.setHint("Enter Email")
                            }
                            if (address.lowercase(lower) == "null" || address.equals(null)) {
                                address = "Enter Address"
                                etAddress.setHint("Enter Address")
                            }
                            if (pinCode.lowercase(lower) == "null" || pinCode.equals(null)) {
                                pinCode = "Enter Pincode"
                                etPinCode.setHint("Enter Pincode")
                            }
                            // A blank or "null" cityid resets both labels and sets cityId to "0",
                            // so the user must pick a city again. stateId keeps the value it was
                            // given above.
                            if (cityId.equals("null") || cityId.length == 0) {
                                state = "Select State"
                                city = "Select City"
                                cityId = "0"
                            }

                            etName.setText(fname)
                            etMobile.setText(phoNo)
                            etEmail.setText(email)
                            etAddress.setText(address)
                            etPinCode.setText(pinCode)
                            tvState.setText(state)
                            tvCity.setText(city)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    ToastHelper.showAppToast("Error : ${response.message()}")
                }

            } catch (e: Exception) {
                LoadingOverlay.hideLoading(activity)
                ToastHelper.showAppToast(e.message.toString())
            }
        }
    }
    /**
     * The response goes to showPhoto. A 30000 ms timeout is used with Volley's default retry count
     * and backoff multiplier.
     */
    private fun fetchPhoto() {
        LoadingOverlay.hideLoading(activity)
        val url = "https://api.services.example/api/Masters/Get_PersonalPhoto"
        Log.d(
            "GetMemberDetails url",
            url
        )
        val profileRequest = PhotoRequest(url, this, { s ->
            showPhoto(
                this,
                s
            )
        }, { error ->
            onPhotoError(
                this,
                error
            )
        })
        profileRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(profileRequest)
    }
    /**
     * Expects an object with a "Table" array. The first element's URL is loaded into imgProfile,
     * with a placeholder shown while it loads. Glide's disk and memory caches are skipped, so each
     * load fetches the image fresh. An empty object or an empty array leaves the image unchanged.
     */
    private fun showPhoto(activity: UserProfileUpdateActivity, s: String) {
        Log.d("Update Photo", s)
        try {
            val obj = JSONObject(s)

            if (obj.length() > 0) {
                val imageArray = obj.getJSONArray("Table")
                if (imageArray.length() > 0) {
                    val object_2 = imageArray.getJSONObject(0)
                    val personalPhoto = object_2.optString("URL")

                    Glide.with(context)
                        .load("$personalPhoto")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.user)
                        .into(imgProfile)
                }
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }
    /**
     * Closes the overlay and writes a fixed log line. The error itself is not read.
     */
    private fun onPhotoError(activity: UserProfileUpdateActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Log.d("Update Profile Error :","Network Error")
    }
    override fun onBackPressed() {
        super.onBackPressed()

    }
    /**
     * Routes clicks by view id: country_field is the state label, city_field opens the city list,
     * save_button_2 runs validation and camera_icon opens the picker.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back_icon->{
                onBackPressed()
            }
            R.id.save_button_2->{
                validateForm()
            }
            R.id.country_field -> {
                showPicker(1)
            }
            R.id.city_field -> {
                showPicker(2)
            }
            R.id.camera_icon -> {
                openImagePicker()
            }
        }

    }
    /**
     * context and activity are set to this before anything reads them. Views and listeners are all
     * set up before loadProfile and fetchPhoto start, so their callbacks find the views ready. The
     * two requests run at the same time, with no order between them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        context = this
        activity = this
        etName = findViewById(R.id.name_field)
        etMobile = findViewById(R.id.phone_field)
        etEmail = findViewById(R.id.email_field)
        etAddress = findViewById(R.id.address_field)
        etPinCode = findViewById(R.id.postal_field)
        tvState = findViewById(R.id.country_field)
        tvCity = findViewById(R.id.city_field)
        backIcon = findViewById(R.id.back_icon)
        btnUpdate = findViewById(R.id.save_button_2)
        imgProfile = findViewById(R.id.avatar_image_3)
        updateProfileImage = findViewById(R.id.camera_icon)
        // Needs context, which is assigned a few lines above.
        progressDialog = ProgressDialog(context)

        tvState.setOnClickListener(this)
        tvCity.setOnClickListener(this)
        btnUpdate.setOnClickListener(this)
        backIcon.setOnClickListener(this)
        updateProfileImage.setOnClickListener(this)

        loadingLayout = findViewById(R.id.loadingLayout)
        // A layout that is not clickable does not take tap events.
        loadingLayout!!.setClickable(false)
        loadProfile()
        fetchPhoto()
    }
}
