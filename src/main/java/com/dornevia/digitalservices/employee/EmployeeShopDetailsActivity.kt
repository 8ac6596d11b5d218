/*
 * A screen where the user types a member code and fetches either that member's details or its QR
 * entries from a remote service, picked by the integer "id" extra read in onCreate. The fetch
 * button rejects a blank code, then starts one of two POST requests through the shared Volley
 * queue. Each request class reads the code field and stored login values when Volley asks for
 * headers and parameters. The matching handler expects a JSON envelope whose "Code" is "200" and
 * whose "data" parses as a JSON array. Details fill text views and reveal a panel, QR entries go
 * to a RecyclerView, and failures mostly end in showMessageDialog, which also hides the loading
 * overlay.
 */
package com.dornevia.digitalservices.employee

import adapters.ShopQrAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import shop.model.ShopQrData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class EmployeeShopDetailsActivity : AppCompatActivity() {

    /**
     * Both activity and context are set to this screen in onCreate; the nested request classes and
     * the response handlers reach the preferences and views through them.
     */
    lateinit var activity: Activity
    lateinit var context: Context

    lateinit var tvTitle: TextView
    lateinit var backIcon: ImageView
    lateinit var etShopCode: EditText
    lateinit var btnFetch: Button
    lateinit var empLinear: LinearLayout
    lateinit var shopLinear: LinearLayout
    lateinit var tvShopCode: TextView
    lateinit var tvShopName: TextView
    lateinit var tvShopAddress: TextView
    lateinit var tvShopContact: TextView
    lateinit var tvServiceType: TextView
    lateinit var recycler: RecyclerView

    private var shopId = 0

    // 1 shows the member's details, any other value its QR codes
    private var mode = 0
    private var screenTitle = ""

    /**
     * Assigned only in onShopQrResponse, which replaces it with a new list on every reply, so
     * entries from an earlier fetch never pile up.
     */
    lateinit var shopQrList: ArrayList<ShopQrData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dealer_shop_details)

        context = this
        activity = this

        tvTitle = findViewById(R.id.tvTitle)
        backIcon = findViewById(R.id.backIcon)
        backIcon.setOnClickListener { onBackPressed() }

        etShopCode = findViewById(R.id.etShopCode)
        btnFetch = findViewById(R.id.btnFetch)
        tvShopCode = findViewById(R.id.tvShopCode)
        tvShopName = findViewById(R.id.tvShopName)
        tvShopAddress = findViewById(R.id.tvShopAddress)
        tvShopContact = findViewById(R.id.tvShopContact)
        tvServiceType = findViewById(R.id.tvServiceType)
        shopLinear = findViewById(R.id.shopLinear)
        recycler = findViewById(R.id.recycler)

        // A missing "id" extra leaves mode at 0, which selects QR mode; only exactly 1 selects
        // details.
        val intent = intent
        if (intent != null) {
            mode = intent.getIntExtra("id", 0)
            screenTitle = if (mode == 1) {
                "Member Details"
            } else {
                "Member Qr Details"
            }
            tvTitle.text = screenTitle
        }

        // The details panel starts hidden and becomes visible only after a details reply with at
        // least one entry.
        empLinear = findViewById(R.id.empLinear)
        empLinear.visibility = View.GONE

        // The code is trimmed before the check, so a field holding only spaces counts as empty and
        // shows the "Required" dialog instead of sending a request.
        btnFetch.setOnClickListener {
            if (etShopCode.text.toString().trim().isNotEmpty()) {
                if (mode == 1) {
                    fetchShopDetails()
                } else {
                    fetchShopQr()
                }
            } else {
                showMessageDialog(4, "Required", "Member Code Required")
            }
        }
    }

    private fun fetchShopDetails() {
        // The overlay shown here is hidden by the response handler or, on a network error, by
        // showMessageDialog.
        LoadingOverlay.showLoading(activity)
        val completeUrl = "https://api.memberservices.example/api/Masters/Get_ShopDetails"

        val stringRequest =
            ShopDetailsRequest(
                completeUrl,
                this,
                { response -> onShopDetailsResponse(this, response) },
                { error -> onShopDetailsError(this, error) })
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier applied to later attempts.
        stringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * A POST request whose headers carry the stored auth name, login type and member id. Its form
     * body sends the trimmed code and the same member id as EmployeeId. Both maps are rebuilt from
     * the field and preferences each time Volley calls these methods, not captured when the
     * request object is made.
     */
    class ShopDetailsRequest(
        url: String,
        private val activity: EmployeeShopDetailsActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            map["LoginType"] = PreferenceStore.getLoginAs(activity.context)
                .toString()
            map["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return map
        }

        override fun getParams(): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["ShopCode"] = activity.etShopCode.text.toString().trim()
            map["EmployeeId"] = PreferenceStore.getMemberId(activity.context)
            return map
        }
    }

    /**
     * Parses the details reply, hiding the overlay before anything else so that every branch below
     * leaves it cleared.
     */
    private fun onShopDetailsResponse(activity: EmployeeShopDetailsActivity, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("MemberDetails", response)
        try {
            val jsonObject = JSONObject(response)
            val success = jsonObject.optString("success")
            var msg = jsonObject.optString("Message")
            val status = jsonObject.optString("status")
            // optString returns an empty string for a missing "Code", so a reply without it takes
            // the failure branch and shows the server's "Message", which may also be empty.
            if (jsonObject.optString("Code") == "200") {
                val str = jsonObject.optString("data")
                val jsonArray = JSONArray(str)

                if (jsonArray.length() > 0) {
                    val size = jsonArray.length()
                    // Each entry overwrites the same five text views. With three entries, only the
                    // third member's values stay on screen, and shopId holds the third ShopId.
                    for (i in 0 until size) {
                        val childObj = jsonArray.getJSONObject(i)
                        activity.shopId = childObj.optInt("ShopId")
                        // Missing fields come through optString as empty strings, so a label such
                        // as "Member Name :" can show with nothing after it.
                        val codeText = "Member Code :" + childObj.optString("ShopCode")
                        val nameText = "Member Name :" + childObj.optString("ShopName")
                        val addressText = "Member Address :" + childObj.optString("ShopAddress")
                        val contactText = "Member Contact Number :" + childObj.optString("ShopContactNo")
                        val serviceText = "Member Service :" + childObj.optString("ServiceType")

                        activity.tvShopCode.text = codeText
                        activity.tvShopName.text = nameText
                        activity.tvShopAddress.text = addressText
                        activity.tvShopContact.text = contactText
                        activity.tvServiceType.text = serviceText

                        activity.empLinear.visibility = View.VISIBLE
                    }
                } else {
                    // An empty array hides the panel left from any earlier fetch and replaces the
                    // server message with a fixed text.
                    activity.empLinear.visibility = View.GONE
                    msg = "No Data Found"
                    showMessageDialog(4, "Failure", msg)
                }
            } else {
                activity.empLinear.visibility = View.GONE
                showMessageDialog(4, "Failure", msg)

            }

        } catch (e: JSONException) {
            // A malformed reply clears the overlay, hides the panel and shows a failure dialog.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            activity.empLinear.visibility = View.GONE
            showMessageDialog(4, "Failure", "Invalid response")
        }
    }

    /**
     * Every network failure shows the same fixed text whatever the real status. The overlay is
     * cleared only because showMessageDialog hides it.
     */
    private fun onShopDetailsError(activity: EmployeeShopDetailsActivity, error: VolleyError) {
        showMessageDialog(4, "Error", "Error Code (500)")
    }

    private fun fetchShopQr() {
        LoadingOverlay.showLoading(activity)
        val completeUrl = "https://api.memberservices.example/api/Masters/Get_ShopQR_Employee"

        val stringRequest =
            ShopQrRequest(
                completeUrl,
                this,
                { response -> onShopQrResponse(this, response) },
                { error -> onShopQrError(this, error) })
        stringRequest.retryPolicy = DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Parses the QR reply. It mirrors the details handler but collects all entries rather than
     * keeping the last one.
     */
    private fun onShopQrResponse(activity: EmployeeShopDetailsActivity, response: String) {
        LoadingOverlay.hideLoading(activity)
        Log.d("qr_emp", response)
        try {
            activity.shopQrList = ArrayList()
            val jsonObject = JSONObject(response)

            // An empty JSON object, "{}", is treated as "no QR assigned" and gets a short toast
            // instead of a dialog.
            if (jsonObject.length() != 0) {
                val success = jsonObject.optString("success")
                var msg = jsonObject.optString("Message")
                val status = jsonObject.optString("status")
                if (jsonObject.optString("Code") == "200") {
                    val str = jsonObject.optString("data")
                    val jsonArray = JSONArray(str)

                    if (jsonArray.length() > 0) {
                        val size = jsonArray.length()
                        // Each entry becomes a ShopQrData built from MsgType, Msg, MerchantVPA and
                        // QRPath. A missing MsgType becomes 0 through optInt, and missing strings
                        // become empty.
                        for (i in 0 until size) {
                            val childObj = jsonArray.getJSONObject(i)
                            val msgType = childObj.optInt("MsgType")
                            val message = childObj.optString("Msg")
                            val qr = childObj.optString("MerchantVPA")
                            val path = childObj.optString("QRPath")

                            activity.shopQrList.add(
                                ShopQrData(msgType, message, qr, path)
                            )

                        }

                        // The list is handed to the RecyclerView only after the whole array is
                        // read, so one bad entry that throws JSONException sends control to the
                        // catch block and nothing partial is shown.
                        activity.showShopQrList(activity.shopQrList)

                    } else {
                        msg = "No Data Found"
                        showMessageDialog(4, "Failure", msg)
                    }

                } else {
                    showMessageDialog(4, "Failure", msg)
                }
            } else {
                Toast.makeText(activity.context,"No Qr Assigned to this member",Toast.LENGTH_SHORT).show()
            }


        } catch (e: JSONException) {
            // As with details, a parse failure clears the overlay, empties the list and shows a
            // failure dialog.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            activity.shopQrList = ArrayList()
            activity.showShopQrList(activity.shopQrList)
            showMessageDialog(4, "Failure", "Invalid response")
        }
    }

    /**
     * Same fixed error text as the details error handler; the overlay is again cleared inside
     * showMessageDialog.
     */
    private fun onShopQrError(activity: EmployeeShopDetailsActivity, error: VolleyError) {
        showMessageDialog(4, "Error", "Error Code (500)")
    }

    /**
     * Sends the same headers and form fields as ShopDetailsRequest and differs only in the URL it
     * is given.
     */
    class ShopQrRequest(
        url: String,
        private val activity: EmployeeShopDetailsActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            map["LoginType"] = PreferenceStore.getLoginAs(activity.context)
                .toString()
            map["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return map
        }

        override fun getParams(): Map<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["ShopCode"] = activity.etShopCode.text.toString().trim()
            map["EmployeeId"] = PreferenceStore.getMemberId(activity.context)
            return map
        }
    }

    /**
     * Builds a new adapter and layout manager on every call, replacing whatever the RecyclerView
     * showed before.
     */
    private fun showShopQrList(shopQrList: java.util.ArrayList<ShopQrData>) {
        val adapter = ShopQrAdapter(context, shopQrList)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        recycler.isNestedScrollingEnabled = true
    }

    /**
     * Hides the loading overlay first, so any handler that ends here leaves no spinner behind. The
     * mode picks one of four dialog styles; any other value leaves dialog null, and nothing is
     * shown.
     */
    private fun showMessageDialog(mode: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)
        var dialog: MaterialDialog? = null
        when (mode) {

            // The only style with two buttons, and both of them just dismiss the dialog.
            1 -> {
                dialog =
                    MaterialDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setCancelable(false).setAnimation(R.raw.dialog_animation_premium)
                        .setPositiveButton("Premium", R.drawable.rrp7_circle) { dialogInterface, which ->
                            dialogInterface.dismiss()
                        }.setNegativeButton("Cancel", R.drawable.sro7_btn) { dialogInterface, which ->
                        dialogInterface.dismiss()
                    }.build()

            }

            // The only style whose Ok button also closes this screen.
            2 -> {
                dialog =
                    MaterialDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setCancelable(false).setAnimation(R.raw.dialog_animation)
                        .setPositiveButton("Ok", R.drawable.rrp7_circle) { dialogInterface, which ->
                            dialogInterface.dismiss()
                            finish()
                        }.build()

            }

            3 -> {
                dialog =
                    MaterialDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setCancelable(false).setAnimation(R.raw.dialog_animation)
                        .setPositiveButton("Ok", R.drawable.rrp7_circle) { dialogInterface, which ->
                            dialogInterface.dismiss()
                        }.build()

            }
            // The only cancellable style and the only one this screen uses, so a tap outside or
            // the back key also dismisses it.
            4 -> {
                dialog =
                    MaterialDialog.Builder(activity).setTitle(title)
                        .setMessage(message)
                        .setCancelable(true).setAnimation(R.raw.dialog_animation_ok)
                        .setPositiveButton("Ok", R.drawable.rrp7_circle) { dialogInterface, which ->
                            dialogInterface.dismiss()
                        }.build()

            }
        }
        // The safe call covers a mode outside 1 to 4, where no dialog was built.
        dialog?.show()
    }
}
