/*
 * Runs a form for ordering a micro ATM machine. On start it fetches the package list over Volley
 * and lets the user pick a package from a dialog. It then fetches that package's quantity and
 * costs into read-only fields. Submitting checks the contact fields and that a package was picked,
 * asks for confirmation, and posts the order, whose reply picks a success or info dialog. The
 * steps share state: packageStatus records whether packageList has been filled, packageId holds
 * the chosen package with "0" meaning none, and dialog holds the latest picker.
 */
package com.dornevia.digitalservices.activity.microatm

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import com.dornevia.digitalservices.MainActivity
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.views.YouTubePlayerTutorialActivity
import com.dornevia.digitalservices.mc_bazaar.store.pojos.KeyValue

import app.adapter.OptionListAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity is its own click listener: bindViews registers it on each clickable view and
 * onClick dispatches by view id.
 */
class MAtmMachineOrderActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Both context and activity are set to this at the start of onCreate, before any step that
     * reads them (Dialog creation, LoadingOverlay calls and the request classes' header lookups).
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var moName: EditText
    lateinit var moMobile: EditText
    lateinit var moAddress: EditText
    lateinit var moPincode: EditText
    lateinit var moQuantity: EditText
    lateinit var moPackage: EditText
    lateinit var moAmount: EditText
    lateinit var btnSubmit: Button
    lateinit var backIcon: ImageView
    lateinit var moMAtmCost: EditText
    lateinit var moGstApplicable: EditText
    lateinit var moTotalCost: EditText
    lateinit var moPackageLinear: LinearLayout
    /**
     * Stays 0 until a package list response holds at least one entry, then becomes 1. While it is
     * 0, opening the picker fetches the list instead of showing it.
     */
    private var packageStatus: Int = 0
    private var selectedId = "0"
    /**
     * "0" means no package is chosen: validateAndSubmit refuses to continue on it, and a failed
     * details request resets it to "0". PlaceOrderRequest sends it as PackageId.
     */
    var packageId = "0"
    /**
     * Replaced with a new Dialog on every showPackageDialog call, so populatePackageList and
     * onOptionSelected always act on the most recent picker.
     */
    lateinit var dialog: Dialog
    /**
     * Only assigned inside the package list response, and read by showPackageDialog only once
     * packageStatus is 1, which is set after that assignment.
     */
    lateinit var packageList: ArrayList<KeyValue>
    lateinit var playView: ImageView
    lateinit var relativeLayout: RelativeLayout
    private val handler = Handler()
    private var pager: ViewPager2? = null

    // Moves the view pager on to the next page
    private val autoScrollTask = Runnable { pager!!.currentItem = pager!!.currentItem + 1 }

    /**
     * Builds a non-cancelable dialog whose buttons depend on messageType: 1 is the purchase
     * confirmation, 2 is a success notice whose OK leaves for MainActivity, and 3 is a notice
     * whose OK only closes it.
     */
    private fun showMessageDialog(
        messageType: Int,
        messageTitle: String,
        message: String
    ) {
        // Hides the overlay first so it does not stay over the dialog. This is also what clears
        // the overlay after an order reply.
        LoadingOverlay.hideLoading(activity)
        val builder: AbstractDialog.Builder<MaterialDialog>

        // Any other messageType returns here without building or showing anything.
        builder = when (messageType) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(messageTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.confirm_animation)
                    .setPositiveButton(
                        "Yes ! do it",
                        R.drawable.successful
                    ) { dialog, which ->
                        onConfirmPurchase(dialog, which)
                    }
                    .setNegativeButton("Cancel", R.drawable.error) { dialog, which ->
                        onCancelPurchase(dialog, which)
                    }

            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(messageTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.alert_animation)
                    .setPositiveButton(
                        "OK",
                        R.drawable.successful
                    ) { dialog, which ->
                        this.navigateToMain(dialog, which)
                    }
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(messageTitle)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.alert_animation)
                    .setPositiveButton(
                        "OK",
                        R.drawable.successful
                    ) { dialog, which -> this.dismissDialog(dialog, which) }

            }

            else -> return

        }


        builder.build().also { it.show() }
    }

    /**
     * Cancelling only shows a toast and closes the dialog; no request is sent.
     */
    private fun onCancelPurchase(dialog: DialogInterface, which: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    /**
     * Starts MainActivity and finishes this one, so the order form is not left on the back stack
     * after a successful order.
     */
    private fun navigateToMain(dialog: DialogInterface, which: Int) {
        startActivity(Intent(context, MainActivity::class.java))
        finish()
        dialog.dismiss()
    }

    /**
     * Only reached from the confirmation dialog, after validateAndSubmit has passed. The field
     * values are read again by PlaceOrderRequest.getParams when Volley builds the request body.
     */
    private fun submitOrder() {
        run {
            Log.d("MemberId", PreferenceStore.getMemberId(context))
            Log.d("Name", moName.text.toString().trim())
            Log.d("MobileNo", moMobile.text.toString().trim())
            Log.d("Address", moAddress.text.toString().trim())
            Log.d("PinCode", moPincode.text.toString().trim())
            Log.d("PackageId", packageId)
            Log.d("Quantity", moQuantity.text.toString().trim())
            Log.d("MATMCost", moMAtmCost.text.toString().trim())
            Log.d("MATMGSt", moGstApplicable.text.toString().trim())
            Log.d("MATMTotalCost", moTotalCost.text.toString().trim())
            LoadingOverlay.hideLoading(activity)
        }
        Log.d(
            "placeOrder url",
            "https://api.service-portal.example/api/Masters/Place_MATM_Order"
        )
        // The reply is a JSON object whose "data" field is itself a JSON array held as a string,
        // so the reply is parsed twice.
        var responseListener: Response.Listener<String> =
            Response.Listener { response ->
                Log.d("placeOrder Response", response)
                try {
                    val jsonObject = JSONObject(response)
                    if (jsonObject.length() > 0) {
                        jsonObject.optString("success")
                        var message = jsonObject.optString("Message")
                        val status = jsonObject.optString("status")
                        val statusCode = jsonObject.optString("Code")
                        // Code is compared as text, so "200" succeeds. A missing Code gives ""
                        // from optString and falls to the Failed dialog. For example, Code "200"
                        // with data [{"MsgType":1,"Msg":"Placed"}] shows Success with "Placed".
                        if (statusCode == "200") {
                            var details: String?
                            val data = jsonObject.optString("data")
                            // Strips CRLF pairs from the embedded string before it is parsed as an
                            // array. If it still is not a valid array, the JSONException handler
                            // below only hides the overlay.
                            val dataString = data.replace("\r\n", "")
                            Log.d("order detailed", dataString)
                            val jsonArray = JSONArray(dataString)
                            if (jsonArray.length() > 0) {
                                val obj = jsonArray.getJSONObject(0)
                                val msgType = obj.optInt("MsgType")
                                details = obj.optString("Msg")
                                // optInt gives 0 when MsgType is missing, so such replies show the
                                // Info dialog, whose OK keeps the user on the form.
                                if (msgType == 1) {
                                    showMessageDialog(2, "Success", details)
                                } else {
                                    showMessageDialog(3, "Info", details)
                                }
                            } else {
                                // A 200 reply with an empty data array only shows the top-level
                                // Message as a toast.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            showMessageDialog(3, "Failed", message)
                        }
                        // Reached for both the 200 and non-200 branches once the object is
                        // non-empty, so the cost section stays visible after any such reply.
                        moPackageLinear.visibility = View.VISIBLE
                        LoadingOverlay.hideLoading(activity)

                    } else {
                        // An empty JSON object hides the cost section as well as showing the
                        // toast.
                        LoadingOverlay.hideLoading(activity)
                        moPackageLinear.visibility = View.GONE
                        Toast.makeText(
                            context,
                            "No Details Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            }

        // Network or HTTP errors hide the cost section but keep packageId, so the user can submit
        // again after reopening that section by picking a package.
        var errorListener = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            moPackageLinear.visibility = View.GONE
            Toast.makeText(context, "Unable to place order, please try again", Toast.LENGTH_SHORT).show()
        }

        // The nested request classes are open, so each call site instantiates an empty anonymous
        // subclass of them.
        var stringRequest =
            object : PlaceOrderRequest(
                "https://api.service-portal.example/api/Masters/Place_MATM_Order", this,
                responseListener, errorListener
            ) {}
        // Uses a 30000 ms timeout and zero retries, so Volley sends a timed-out order once only
        // rather than resending it.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this@MAtmMachineOrderActivity).addToRequestQueue(stringRequest)


    }

    /**
     * The order is queued before the confirmation dialog is dismissed.
     */
    private fun onConfirmPurchase(dialog: DialogInterface, which: Int) {
        submitOrder()
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Shows the overlay and fetches the packages. On success it only fills packageList and sets
     * packageStatus; the picker is opened by a later showPackageDialog call.
     */
    private fun loadPackageList() {
        LoadingOverlay.showLoading(activity)
        Log.d(
            "mAtm url",
            "https://api.service-portal.example/api/Masters/Get_MATM_PackageList"
        )
        var responseListener: Response.Listener<String> =
            Response.Listener { response ->
                Log.d("mAtmPackage Response", response)
                // A fresh list is created for every response, so a repeated fetch replaces entries
                // instead of appending to them.
                packageList = ArrayList()
                try {
                    val jsonArray = JSONArray(response)
                    if (jsonArray.length() > 0) {
                        LoadingOverlay.hideLoading(activity)
                        for (i in 0 until jsonArray.length()) {
                            // Set inside the loop, so it becomes 1 only when at least one entry
                            // exists. An empty array leaves it 0 and the next tap fetches again.
                            packageStatus = 1
                            var key: String?
                            var value: String?
                            val jsonDetails = jsonArray.getJSONObject(i)
                            // A missing id gives optInt 0 and thus the key "0", the same value
                            // that means no package is chosen.
                            key = jsonDetails.optInt("id").toString()
                            value = jsonDetails.optString("PackageName")
                            // The package name is passed first and the id string second.
                            val table = KeyValue(value, key)
                            packageList.add(table)
                        }
                    } else {
                        LoadingOverlay.hideLoading(activity)
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            }

        // On failure packageStatus stays as it was, so a later tap on the package field tries the
        // fetch again.
        var errorListener = Response.ErrorListener { LoadingOverlay.hideLoading(activity) }

        var stringRequest =
            object : PackageListRequest(
                "https://api.service-portal.example/api/Masters/Get_MATM_PackageList", this,
                responseListener, errorListener
            ) {}
        // Uses a 30000 ms timeout with Volley's default retry count. Retrying is allowed here,
        // unlike for the order request.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this@MAtmMachineOrderActivity).addToRequestQueue(stringRequest)

    }

    /**
     * Must run after showPackageDialog has set the dialog's content view, since the RecyclerView
     * is looked up inside that dialog.
     */
    private fun populatePackageList(options: MutableList<KeyValue>, i: Int) {
        val rv: RecyclerView = dialog.findViewById(R.id.schoolChargesIdRecyclerView)
        val adapter = OptionListAdapter(context, options, i)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // Turns off nested scrolling so the list does not scroll together with an enclosing scroll
        // parent.
        rv.isNestedScrollingEnabled = false
        LoadingOverlay.hideLoading(activity)
    }

    // Checks the fields one by one and stops at the first missing one
    private fun validateAndSubmit() {
        val name = moName.text.toString().trim()
        val mobile = moMobile.text.toString().trim()
        val address = moAddress.text.toString().trim()
        val pinCode = moPincode.text.toString().trim()
        val amount = moAmount.text.toString().trim()

        // Checks are done on trimmed text, so a field holding only spaces counts as empty.
        if (name.isEmpty()) {
            moName.error = "Required"
            moName.requestFocus()
            return
        }
        // Clearing the error once a field passes removes a mark left by an earlier failed attempt.
        moName.error = null

        if (mobile.isEmpty()) {
            moMobile.error = "Required"
            moMobile.requestFocus()
            return
        }
        moMobile.error = null

        if (address.isEmpty()) {
            moAddress.error = "Required"
            moAddress.requestFocus()
            return
        }
        moAddress.error = null

        if (pinCode.isEmpty()) {
            moPincode.error = "Required"
            moPincode.requestFocus()
            return
        }
        moPincode.error = null

        // The package is not an EditText check: it relies on packageId still being "0" when
        // nothing has been picked or the details request failed.
        if (packageId == "0") {
            Toast.makeText(context, "Select Package", Toast.LENGTH_SHORT).show()
            moPackage.requestFocus()
            return
        }

        // Only opens the confirmation; the order is sent from onConfirmPurchase.
        showMessageDialog(1, "Confirm", "Want to Purchase Machine")
    }

    /**
     * Only i == 1 is handled. When the list is not yet loaded, the call fetches it without showing
     * the new dialog.
     */
    private fun showPackageDialog(i: Int) {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.recycler_view_dialog_layout)
        when (i) {
            1 -> {
                // The dialog is shown before the list is attached; populatePackageList then fills
                // its RecyclerView.
                if (packageStatus == 1) {
                    dialog.show()
                    populatePackageList(packageList, 1)
                } else {
                    loadPackageList()
                }

            }
        }
    }

    // Called from the option list when a package has been picked
    fun onOptionSelected(i: Int, Id: String, Name: String) {
        // Only selector 1, the package picker, updates the form. Other values are ignored and
        // leave the dialog open.
        if (i == 1) {
            packageId = Id
            moPackage.setText(Name)
            dialog.dismiss()
            // Each selection fetches that package's costs, overwriting the quantity and cost
            // fields from any earlier choice.
            loadPackageDetails(packageId)
        }
    }

    private fun openTutorial() {
        val intent =
            Intent(context, YouTubePlayerTutorialActivity::class.java)
        // Passes a fixed video id under the "video" extra for the tutorial screen.
        intent.putExtra("video", "vEI8c3NXpSs")
        startActivity(intent)
    }

    /**
     * Posts the package id and fills quantity, cost, GST and total from the first element of the
     * reply array. It then shows the cost section.
     */
    private fun loadPackageDetails(id: String) {
        LoadingOverlay.showLoading(activity)
        Log.d("id", id)
        Log.d(
            "packageDetails url",
            "https://api.service-portal.example/api/Masters/Get_MAtmPackage_Details"
        )
        var responseListener: Response.Listener<String> =
            Response.Listener { response ->
                Log.d("packageDetails Response", response)
                try {
                    val jsonArray = JSONArray(response)
                    if (jsonArray.length() > 0) {
                        // Only the first element is read; any further elements are ignored.
                        // Missing keys come back as "" from optString and leave the fields blank.
                        val jsonObject = jsonArray.getJSONObject(0)
                        val success = jsonObject.optString("success")
                        val message = jsonObject.optString("Message")
                        val status = jsonObject.optString("status")
                        val quantity = jsonObject.optString("Quantity")
                        val cost = jsonObject.optString("MATM_Cost")
                        val gst = jsonObject.optString("MATM_GST")
                        val totalCost = jsonObject.optString("MATM_TotalCost")
                        moQuantity.setText(quantity)
                        moMAtmCost.setText(cost)
                        moGstApplicable.setText(gst)
                        moTotalCost.setText(totalCost)
                        moPackageLinear.visibility = View.VISIBLE
                        LoadingOverlay.hideLoading(activity)
                    } else {
                        LoadingOverlay.hideLoading(activity)
                        moPackageLinear.visibility = View.GONE
                        Toast.makeText(
                            context,
                            "No Details Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: JSONException) {
                    LoadingOverlay.hideLoading(activity)
                    e.printStackTrace()
                }
            }
        // A failed request resets packageId to "0" and clears the package field, so submission is
        // blocked until a package is picked again.
        var errorListener = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            moPackageLinear.visibility = View.GONE
            packageId = "0"
            moPackage.setText("")
            Toast.makeText(context, "Unable to load package details", Toast.LENGTH_SHORT).show()
        }
        var stringRequest =
            object : PackageDetailsRequest(
                "https://api.service-portal.example/api/Masters/Get_MAtmPackage_Details", id, this,
                responseListener, errorListener
            ) {}
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(this).addToRequestQueue(stringRequest)

    }

    /**
     * The cost section starts hidden and is shown only after package details arrive.
     */
    private fun bindViews() {
        moQuantity = findViewById(R.id.mo_quantity)
        moPackage = findViewById(R.id.mo_package)
        moName = findViewById(R.id.mo_name)
        moMobile = findViewById(R.id.mo_mobile)
        moAddress = findViewById(R.id.mo_address)
        moPincode = findViewById(R.id.mo_pin_code)
        moAmount = findViewById(R.id.mo_amount)
        btnSubmit = findViewById(R.id.btnSubmit)
        backIcon = findViewById(R.id.dmr_back_icon)
        moMAtmCost = findViewById(R.id.mo_matm_cost)
        moGstApplicable = findViewById(R.id.mo_gst_applicable)
        moTotalCost = findViewById(R.id.mo_total_cost)
        moPackageLinear = findViewById(R.id.mo_package_linear)
        moPackageLinear.visibility = View.GONE
        playView = findViewById(R.id.playView)
        relativeLayout = findViewById(R.id.mo_layout)

        playView.setOnClickListener(this)
        moQuantity.setOnClickListener(this)
        moPackage.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        backIcon.setOnClickListener(this)

        // The quantity field cannot take focus, so it cannot be typed into; its value comes from
        // the package details reply.
        moQuantity.isFocusable = false
        moQuantity.isClickable = true

        // pager is looked up here and stays null if the layout has no viewPager.
        pager = findViewById(R.id.viewPager)

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onClick(view: View?) {
        // A null view yields a null id, which matches no branch, so the click is ignored.
        val view: Int? = view?.id
        when (view) {
            R.id.playView -> {
                openTutorial()
            }

            R.id.dmr_back_icon -> {
                onBackPressed()
            }
            R.id.mo_package -> {
                showPackageDialog(1)
            }
            R.id.btnSubmit -> {
                validateAndSubmit()
            }
        }
    }


    /**
     * Order matters: the layout must be set before bindViews looks up views, and context and
     * activity must be set before bindViews and showPackageDialog use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mat_machine_order)
        context = this
        activity = this
        bindViews()
        // With packageStatus still 0, this first call starts the package list fetch rather than
        // showing the picker.
        showPackageDialog(1)
    }

    // Fetches the cost details of one package
    open class PackageDetailsRequest(
        url: String,
        private val packageId: String,
        private val activity: MAtmMachineOrderActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener,
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * Adds the stored auth name, login type and member id as headers. The other two request
         * classes use the same headers.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(
                activity.context
            )
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        /**
         * Sends the package id as the single form field of the POST body.
         */
        protected override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()

            params["id"] = packageId

            return params
        }
    }

    // Fetches the list of available packages
    open class PackageListRequest(
        url: String,
        private val activity: MAtmMachineOrderActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener,
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {

        /**
         * No getParams override here, so the POST carries no form fields, only these headers.
         */
        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(
                activity.context
            )
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    // Sends the machine order with the values from the form
    open class PlaceOrderRequest(
        url: String,
        private val activity: MAtmMachineOrderActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener,
    ) :
        StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["HeaderAuthName"] = PreferenceStore.getAuthName(
                activity.context
            )
            params["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            params["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }

        /**
         * Reads the form at the time Volley builds the body, so the values sent are whatever the
         * views hold then, with each text trimmed.
         */
        protected override fun getParams(): MutableMap<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            params["Name"] = activity.moName.text.toString().trim()
            params["MobileNo"] = activity.moMobile.text.toString().trim()
            params["Address"] = activity.moAddress.text.toString().trim()
            params["PinCode"] = activity.moPincode.text.toString().trim()
            params["PackageId"] = activity.packageId
            params["Quantity"] = activity.moQuantity.text.toString().trim()
            params["MATMCost"] = activity.moMAtmCost.text.toString().trim()
            params["MATMGSt"] = activity.moGstApplicable.text.toString().trim()
            params["MATMTotalCost"] = activity.moTotalCost.text.toString().trim()
            return params
        }
    }

}
