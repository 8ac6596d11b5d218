/*
 * Collects a delivery address and posts it to the server. The user types six text fields and picks
 * a state and a city from lists fetched from the server. Each list shows in a shared chooser
 * `dialog` as `KeyValue` rows, and `onItemSelected` stores the picked id in `stateId` or `cityId`.
 * Save runs `validateForm`, then `saveAddress`. `AddAddressRequest` reads the fields and both ids
 * only when Volley builds the body, and the server's reply opens a dialog whose Ok closes the
 * screen. A state must be chosen before the city chooser opens, because the city request sends
 * `stateId`.
 */
package com.dornevia.digitalservices.mc_bazaar.store.commerce

import app.shop.adapter.KeyValueAdapter
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.mc_bazaar.M2cMainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.helpers.SessionHeaders

class AddAddressActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var etName: EditText
    lateinit var etMobile: EditText
    lateinit var etPincode: EditText
    lateinit var etAddress1: EditText
    lateinit var etAddress2: EditText
    lateinit var etLandmark: EditText
    lateinit var tvState: TextView
    lateinit var tvCity: TextView
    lateinit var backIcon: ImageView
    lateinit var btnSave: Button
    /**
     * Shared chooser dialog. `openChooser` creates it, `loadCities` replaces it, the parse methods
     * show it, and `onItemSelected` dismisses it. Each of these uses `!!`, so it must be set
     * before any of them run.
     */
    private var dialog: Dialog? = null
    lateinit var progressDialog: ProgressDialog
    /**
     * Assigned only in `parseStates` and `parseCities`, so reading it before the first list
     * response throws.
     */
    lateinit var stateList: ArrayList<KeyValue>
    lateinit var cityList: ArrayList<KeyValue>
    /**
     * "0" means no state is chosen, and `openChooser` checks for it to block the city chooser.
     * Only `onItemSelected` changes it, and the request classes read it when they send.
     */
    var stateId: String = "0"
        private set
    /**
     * Stays "0" until a city is picked. `validateForm` does not check it, so a save before a city
     * is picked sends "0".
     */
    var cityId: String = "0"
        private set

    /**
     * Passed to the chooser adapter and matched again in `onItemSelected` to decide which id and
     * label a pick updates.
     */
    companion object {
        private const val TAG_STATE_NAME = 1
        private const val TAG_CITY_NAME = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_add_address)

        // Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
        // insets. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bar.left, bar.top, bar.right, bar.bottom)
            insets
        }

        // The request classes and callbacks reach the screen through these fields, for example
        // `activity.context` for headers and preferences.
        context = this
        activity = this

        progressDialog = ProgressDialog(context)

        etName = findViewById(R.id.et_name)
        etMobile = findViewById(R.id.et_mobile)
        etPincode = findViewById(R.id.et_pincode)
        etAddress1 = findViewById(R.id.et_address1)
        etAddress2 = findViewById(R.id.et_address2)
        etLandmark = findViewById(R.id.et_landmark)
        tvState = findViewById(R.id.tv_state)
        tvCity = findViewById(R.id.tv_city)
        backIcon = findViewById(R.id.back_icon)
        backIcon.setOnClickListener { onBackPressed() }
        btnSave = findViewById(R.id.btn_save)

        // Each label opens the chooser for its list; the lambda's view argument is not used.
        tvState.setOnClickListener { v -> openChooser(TAG_STATE_NAME) }
        tvCity.setOnClickListener { v -> openChooser(TAG_CITY_NAME) }

        // Nothing is sent until every text field passes `validateForm`.
        btnSave.setOnClickListener { v ->
            validateForm()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun showProgress() {
        LoadingOverlay.showLoading(activity)
    }

    private fun hideProgress() {
        LoadingOverlay.hideLoading(activity)
    }

    /**
     * Hides the loading overlay first, then builds a dialog by tag. Tag 1: Confirm only dismisses,
     * Cancel toasts and dismisses. Tag 2: Ok finishes the screen. Tag 3: Ok opens
     * `M2cMainActivity` and finishes. Tag 4: the only one cancelable by back or outside touch, and
     * Ok finishes. Any other tag leaves `alert` null, so nothing shows.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        var alert: AbstractDialog? = null
        when (tag) {
            1 -> alert = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Confirm", R.drawable.ic_check_circle_white_24dp) { d, _ ->
                    dismissDialog(
                        d,
                        0
                    )
                }
                .setNegativeButton("Cancel", R.drawable.ic_cancel_white_24dp, AbstractDialog.OnClickListener { d, _ ->
                    onCancelClicked(
                        this@AddAddressActivity,
                        d,
                        0
                    )
                })
                .build()

            2 -> alert = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", R.drawable.ic_cancel_white_24dp) { d, _ ->
                    onDismissAndFinish(
                        this@AddAddressActivity,
                        d,
                        0
                    )
                }
                .build()

            3 -> alert = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", R.drawable.ic_check_circle_white_24dp) { d, _ ->
                    onDismissAndGoMain(
                        this@AddAddressActivity,
                        d,
                        0
                    )
                }
                .build()

            4 -> alert = MaterialDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("Ok", R.drawable.ic_check_circle_white_24dp) { d, _ ->
                    onSuccessDismissAndFinish(
                        this@AddAddressActivity, d, 0
                    )
                }
                .build()
        }

        alert?.show()
    }

    private fun dismissDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    private fun onCancelClicked(
        activity: AddAddressActivity,
        dialog: DialogInterface,
        i: Int
    ) {
        Toast.makeText(activity.applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /**
     * Finishing after the start removes this screen from the back stack, so back from the main
     * screen does not return here.
     */
    private fun onDismissAndGoMain(
        activity: AddAddressActivity,
        dialog: DialogInterface,
        i: Int
    ) {
        dialog.dismiss()
        startActivity(Intent(context, M2cMainActivity::class.java))
        finish()
    }

    private fun onSuccessDismissAndFinish(
        activity: AddAddressActivity,
        dialog: DialogInterface,
        i: Int
    ) {
        dialog.dismiss()
        finish()
    }

    private fun onDismissAndFinish(
        activity: AddAddressActivity,
        dialog: DialogInterface,
        i: Int
    ) {
        dialog.dismiss()
        finish()
    }

    /**
     * Checks fields top to bottom and stops at the first empty one. Only that field is marked
     * "Required", and the fields before it have their errors cleared. Example: name filled and
     * mobile blank clears the name error, marks mobile, and leaves pincode and later fields
     * untouched. Only emptiness after trimming is checked; no format or length rule applies.
     */
    private fun validateForm() {
        /*Address Form*/
        val nameStr: String = etName.getText().toString().trim()
        val mobileStr: String = etMobile.getText().toString().trim()
        val pincodeStr: String = etPincode.getText().toString().trim()
        val address1Str: String = etAddress1.getText().toString().trim()
        val address2Str: String = etAddress2.getText().toString().trim()
        val landmarkStr: String = etLandmark.getText().toString().trim()


        /*Validate Address*/
        if (nameStr.length > 0) {
            etName.setError(null)
            if (mobileStr.length > 0) {
                etMobile.setError(null)
                if (pincodeStr.length > 0) {
                    etPincode.setError(null)
                    if (address1Str.length > 0) {
                        etAddress1.setError(null)
                        if (address2Str.length > 0) {
                            etAddress2.setError(null)
                            if (landmarkStr.length > 0) {
                                etLandmark.setError(null)
                                saveAddress()
                            } else {
                                etLandmark.setError("Required")
                            }
                        } else {
                            etAddress2.setError("Required")
                        }
                    } else {
                        etAddress1.setError("Required")
                    }
                } else {
                    etPincode.setError("Required")
                }
            } else {
                etMobile.setError("Required")
            }
        } else {
            etName.setError("Required")
        }
    }

    /**
     * POST request for the save. The body comes from the form at the moment Volley calls
     * `getParams`, not when the request is built, so edits made before sending are included.
     */
    class AddAddressRequest(
        url: String,
        private val activity: AddAddressActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }

        override fun getParams(): MutableMap<String, String> {
            val m = mutableMapOf<String, String>()
            // `MemberId` is sent as the `toString` of whatever the preference store returns.
            m["MemberId"] = PreferenceStore.getMemberId(activity.context).toString()
            m["FullName"] = activity.etName.getText().toString().trim()
            m["mobileno"] = activity.etMobile.getText().toString().trim()
            m["Pincode"] = activity.etPincode.getText().toString().trim()
            m["Address1"] = activity.etAddress1.getText().toString().trim()
            m["Address2"] = activity.etAddress2.getText().toString().trim()
            m["Landmark"] = activity.etLandmark.getText().toString().trim()
            m["CityId"] = activity.cityId
            m["StateId"] = activity.stateId
            return m
        }
    }

    /**
     * Sends no body fields; only the session headers identify the caller.
     */
    class StateListRequest(
        url: String,
        private val activity: AddAddressActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }

        override fun getParams(): MutableMap<String, String> {
            return mutableMapOf()
        }
    }

    /**
     * Filters cities by the state currently held in `stateId`, read when the body is built.
     */
    class CityListRequest(
        url: String,
        private val activity: AddAddressActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            return SessionHeaders.buildHeaders(activity.context)
        }

        override fun getParams(): MutableMap<String, String> {
            val m = mutableMapOf<String, String>()
            m["StateId"] = activity.stateId
            return m
        }
    }

    /**
     * Errors reach `onSaveError` and replies reach `handleSaveResponse`. The retry policy sets a
     * 30000 ms timeout and 0 retries, so a slow POST is not sent twice. If the queue is null,
     * nothing is sent and no message appears.
     */
    private fun saveAddress() {
        val url: String = ApiConfig.getBaseUrl() + "Add_DeliveryAddress"
        val requestQueue = RequestQueueManager.getInstance(context)
        val jsonReq =
            AddAddressRequest(url, this,
                { response -> handleSaveResponse(url, this, response) },
                { error -> onSaveError(this, error) })
        jsonReq.setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        if (requestQueue != null) {
            requestQueue.addToRequestQueue(jsonReq)
        }
    }

    /**
     * A new dialog is built on every tap and cannot be dismissed by touching outside. The state
     * list is fetched again on each open. The city list stays blocked while `stateId` is still
     * "0".
     */
    private fun openChooser(tag: Int) {
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.alert_drop_down_item)
        dialog!!.setCanceledOnTouchOutside(false)
        when (tag) {
            TAG_STATE_NAME -> {
                showProgress()
                loadStates()
            }

            TAG_CITY_NAME -> if (stateId.equals("0")) {
                Toast.makeText(context, "First Choose State", Toast.LENGTH_SHORT).show()
            } else {
                showProgress()
                loadCities()
            }
        }
    }

    /**
     * The overlay shown here stays up until `parseStates` or `onStateError` hides it.
     */
    private fun loadStates() {
        LoadingOverlay.showLoading(activity)
        val url: String = ApiConfig.getBaseUrl() + "Get_Statelist"
        val requestQueue = RequestQueueManager.getInstance(context)
        val jsonReq =
            StateListRequest(url, this,
                { response ->
                    parseStates(
                        this,
                        response
                    )
                }, { error -> onStateError(this, error) })
        jsonReq.setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue?.addToRequestQueue(jsonReq)
    }

    /**
     * Needs `dialog` to already hold the `alert_drop_down_item` layout, which has the `dialog_rv`
     * list. The tag goes to the adapter so a tapped row can be routed back to the right list. The
     * overlay is hidden once the list is bound.
     */
    private fun showListDialog(list: List<KeyValue>, tag: Int) {
        val dialogView: Dialog = dialog!!
        val rvList = dialogView.findViewById<RecyclerView>(R.id.dialog_rv)
        val adapter = KeyValueAdapter(context, list, tag)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        rvList.setNestedScrollingEnabled(false)
        hideProgress()
    }

    /**
     * Replaces the dialog `openChooser` just built with a fresh one of the same layout; the
     * outside-touch setting made there is not carried over.
     */
    private fun loadCities() {
        dialog = Dialog(context)
        dialog!!.setContentView(R.layout.alert_drop_down_item)
        LoadingOverlay.showLoading(activity)
        val url: String = ApiConfig.getBaseUrl() + "Get_Citylist"
        Log.d("response", url)
        val requestQueue = RequestQueueManager.getInstance(context)
        val jsonReq =
            CityListRequest(url, this,
                { response ->
                    parseCities(
                        this,
                        response
                    )
                }, { error -> onCityError(this, error) })
        jsonReq.setRetryPolicy(DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
        requestQueue?.addToRequestQueue(jsonReq)
    }

    /**
     * The chooser dialog is never shown on failure, so the user can tap the label again.
     */
    private fun onCityError(owner: AddAddressActivity, error: VolleyError) {
        Toast.makeText(owner.context, "Network Error", Toast.LENGTH_SHORT).show()
        LoadingOverlay.hideLoading(owner.activity)
    }

    /**
     * Expects a top-level JSON array of objects. Example: `{"id":12,"Name":"Pune"}` becomes
     * `KeyValue("Pune","12")`, with the name first. `optInt` yields 0 for a missing or non-numeric
     * id, which is the same as the "not chosen" value. The dialog is shown before the list is
     * bound to it. On a parse failure, the overlay is hidden, no dialog shows, and `cityList`
     * keeps only the rows parsed so far.
     */
    private fun parseCities(owner: AddAddressActivity, response: String) {
        owner.cityList = ArrayList<KeyValue>()
        Log.d("resonse", response)
        try {
            val jsonArray = JSONArray(response)
            for (i in 0 until jsonArray.length()) {
                val k = jsonArray.getJSONObject(i)
                val cityId = k.optInt("id").toString()
                val cityName = k.optString("Name")
                val cityListMO = KeyValue(cityName, cityId)
                owner.cityList.add(cityListMO)
            }
            LoadingOverlay.hideLoading(owner.activity)
            owner.dialog!!.show()
            owner.showListDialog(owner.cityList, TAG_CITY_NAME)
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(owner.activity)
            e.printStackTrace()
        }
    }

    /**
     * Public, so a chooser row can report a pick. Both known tags dismiss `dialog` with `!!`, so a
     * chooser must be open. An unknown tag returns before `hideProgress`.
     */
    fun onItemSelected(tag: Int, id: String, name: String?) {
        when (tag) {
            TAG_STATE_NAME -> {
                // Changing the state resets cityId and the city label, so a city chosen under the
                // old state is not kept.
                if (id != stateId) {
                    cityId = "0"
                    tvCity.setText(null)
                }
                stateId = id
                dialog!!.dismiss()
                tvState.setText(name)
            }
            TAG_CITY_NAME -> {
                cityId = id
                dialog!!.dismiss()
                tvCity.setText(name)
            }
            else -> return
        }
        hideProgress()
    }

    /**
     * Same parsing and failure path as `parseCities`. The local `stateId` shadows the field, so
     * the field is not changed here.
     */
    private fun parseStates(owner: AddAddressActivity, response: String) {
        owner.stateList = ArrayList<KeyValue>()
        Log.d("State List", response)
        try {
            val jsonArray = JSONArray(response)
            for (i in 0 until jsonArray.length()) {
                val k = jsonArray.getJSONObject(i)
                val stateId = k.optInt("id").toString()
                val stateName = k.optString("Name")
                val stateListMO = KeyValue(stateName, stateId)
                owner.stateList.add(stateListMO)
            }
            LoadingOverlay.hideLoading(owner.activity)
            owner.dialog!!.show()
            owner.showListDialog(owner.stateList, TAG_STATE_NAME)
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(owner.activity)
            e.printStackTrace()
        }
    }

    /**
     * Clears the overlay that `openChooser` and `loadStates` raised, so the screen is usable
     * again.
     */
    private fun onStateError(owner: AddAddressActivity, error: VolleyError) {
        Toast.makeText(owner.context, "Network Error", Toast.LENGTH_SHORT).show()
        LoadingOverlay.hideLoading(owner.activity)
    }

    /**
     * Success is signalled by "Code" equal to the string "200". Both outcomes show the tag-4
     * dialog with the server's status and Message, and its Ok finishes the screen either way. A
     * non-JSON body hides loading, shows a short message and keeps the form open.
     */
    private fun handleSaveResponse(url: String, owner: AddAddressActivity, response: String) {
        try {
            Log.d("updateAddress", "$url\n$response")
            val jsonObject = JSONObject(response)
            // `optString` returns an empty string for a missing key, so a reply without `status`
            // or `Message` shows an empty title or body, and a missing `Code` takes the else
            // branch.
            val statusStr = jsonObject.optString("status")
            val msg = jsonObject.optString("Message")
            if (jsonObject.optString("Code") == "200") {
                owner.showDialog(4, statusStr, msg)
            } else {
                owner.showDialog(4, statusStr, msg)
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(owner.activity)
            Toast.makeText(owner.context, "Unexpected server response", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Any Volley failure, including the 30 s timeout with no retry, lands here. The tag-4 dialog's
     * Ok finishes the screen, so the typed form is closed.
     */
    private fun onSaveError(owner: AddAddressActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(owner.activity)
        owner.showDialog(4, "Error", "Network Issue")
    }
}
