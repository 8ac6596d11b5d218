/*
 * Shows the beneficiaries of one customer and lets the user disable or enable each entry through
 * confirmation dialogs. onCreate reads the "cid" extra and posts it with a
 * VirtualBeneficiaryRequest; the JSON array that comes back becomes ViewBeneficiaryData rows in a
 * RecyclerView. onBeneficiaryAction turns a row action into a confirmation dialog, and its "Yes"
 * button posts a DeleteBeneficiaryRequest or an EnableBeneficiaryRequest. Each of the three
 * request classes sends the same identity headers from PreferenceStore. A reply with Code 200
 * leads to a dialog that opens AddBeneficiaryActivity and closes this screen; any other reply
 * shows an error dialog.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BeneficiaryAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.ViewBeneficiaryData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BeneficiaryViewActivity : AppCompatActivity() {

    /**
     * Both fields are set to this activity in onCreate. The request classes read PreferenceStore
     * through activity.context, so a request must not be built before onCreate has run.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView
    lateinit var viewBeneficiaryRecycler: RecyclerView
    lateinit var beneficiaryList: ArrayList<ViewBeneficiaryData>

    /**
     * Form POST that carries one beneficiary id (BID) together with the logged-in member id. It
     * differs from DeleteBeneficiaryRequest only in the URL it is given.
     */
    private inner class EnableBeneficiaryRequest(
        url: String,
        private val bId: String,
        private val activity: BeneficiaryViewActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        // Volley asks for these headers when it sends the request, so the stored values are read
        // then, not when the request is built. The other two request classes send the same three
        // headers.
        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        // For a POST StringRequest, Volley sends this map as the URL-encoded form body.
        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["BID"] = bId
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params;
        }
    }

    /**
     * Form POST that asks for every beneficiary of the customer id cId, made on behalf of the
     * logged-in member.
     */
    private inner class VirtualBeneficiaryRequest(
        url: String,
        private val activity: BeneficiaryViewActivity,
        private val cId: String?,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            // Kotlin's toString on a null String? gives the text "null", so a missing cid is sent
            // as that word.
            params["CID"] = cId.toString()
            return params;
        }
    }

    /**
     * Form POST with the same body as EnableBeneficiaryRequest: BID and MemberId.
     */
    private inner class DeleteBeneficiaryRequest(
        url: String,
        private val bId: String,
        private val activity: BeneficiaryViewActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(Request.Method.POST, url, listener, errorListener) {

        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["BID"] = bId
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params;
        }
    }

    /**
     * Only passes to the default back behaviour. The back icon in the layout also calls this
     * method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_beneficiary_view)

        context = this
        activity = this

        backIcon = findViewById(R.id.back_icon)
        viewBeneficiaryRecycler = findViewById(R.id.view_beneficiarry_recycler)

        backIcon.setOnClickListener {
            onBackPressed()
        }

        // If the intent has extras but no "cid", cId is null and the list is still requested. Only
        // a missing extras bundle closes the screen.
        val b = intent.extras
        if (b != null) {
            val cId = b.getString("cid")
            loadVirtualBeneficiaries(cId)
        } else {
            Toast.makeText(context, "No Id found", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun enableBeneficiary(bId: String) {

        // Any of onEnableResponse, onEnableError or showResultDialog hides this overlay again.
        LoadingOverlay.showLoading(activity)

        val enableBeneficiaryRequest: EnableBeneficiaryRequest? = EnableBeneficiaryRequest(
            "https://api.service.example/api/Masters/EnableBenficiary",
            bId,
            this@BeneficiaryViewActivity,
            Response.Listener<String> { response ->
               onEnableResponse(response)
            },
            Response.ErrorListener { error ->
                onEnableError(error)
            }
        )
        // The first attempt times out after 10000 ms, and Volley allows one retry. With the
        // default multiplier of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        enableBeneficiaryRequest!!.retryPolicy = DefaultRetryPolicy(
            10000,
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // The request is cast to Request<Any?>? because that is the type addToRequestQueue takes.
        RequestQueueManager.getInstance(context).addToRequestQueue(enableBeneficiaryRequest as Request<Any?>?)
    }

    /**
     * Reads the object {"Code", "Message"} and passes Message on to the dialog. The value "0"
     * handed to the dialog is never used by options 2 and 3.
     */
    private fun onEnableResponse(it: String?) {

        Log.d("Delete Beneficiary", it!!)

        try {

            val jsonObject: JSONObject = JSONObject(it)
            // optInt returns 0 when Code is missing or not a number, so such a reply takes the
            // error branch, option 3.
            val code: Int = jsonObject.optInt("Code")
            val message: String = jsonObject.optString("Message")

            if (code == 200) {
                showResultDialog(2, message, "0")
            } else {
                showResultDialog(3, message, "0")
            }

            LoadingOverlay.hideLoading(activity)

        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Network failures and HTTP errors arrive here. The overlay is hidden and the VolleyError text
     * is shown.
     */
    private fun onEnableError(it: VolleyError?) {

        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : " + it.toString(), Toast.LENGTH_SHORT).show()

    }

    /**
     * No loading overlay is shown for this request, so a failure only shows a toast.
     */
    private fun loadVirtualBeneficiaries(cId: String?) {

        val virtualBeneficiaryRequest: VirtualBeneficiaryRequest? = VirtualBeneficiaryRequest(
            "https://api.service.example/api/Masters/GetVirtualBeneficiaryList",
            this@BeneficiaryViewActivity,
            cId,
            Response.Listener<String> { response ->
                onVirtualListResponse(response)
            },
            Response.ErrorListener { error ->
                onVirtualListError(error)
            }
        )
        virtualBeneficiaryRequest!!.retryPolicy = DefaultRetryPolicy(
            10000,
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(virtualBeneficiaryRequest as Request<Any?>?)
    }

    /**
     * The body must be a JSON array. An object or plain text throws JSONException, which ends up
     * as a toast.
     */
    private fun onVirtualListResponse(it: String?) {

        Log.d("virtual account Detail", it!!)

        try {
            val jsonResponse = JSONArray(it)
            if (jsonResponse.length() > 0) {

                // A new list is made for each non-empty reply, so rows from an earlier load are
                // not kept. An empty reply leaves the lateinit list unset.
                beneficiaryList = ArrayList()

                for (i in 0 until jsonResponse.length()) {
                    val jsonObject = jsonResponse.getJSONObject(i)

                    // optInt gives 0 and optString gives "" for a missing key, so a row with
                    // absent fields is still added.
                    val benefiaryId = jsonObject.optInt("BenficiaryId")
                    val bId = jsonObject.optString("BID")
                    val dmtBId = jsonObject.optInt("DMTBID")
                    val cid = jsonObject.optString("MEMBERCODE")
                    val bankName = jsonObject.optString("Bankname")
                    val holdername = jsonObject.optString("ACCOUNTHOLDER")
                    val accountNo = jsonObject.optString("ACCOUNTNUMBER")
                    val ifsc = jsonObject.optString("IFSC")
                    val mobile = jsonObject.optString("Mobile")
                    val memberId = jsonObject.optString("UserCOde")
                    val status = jsonObject.optString("Status")

                    beneficiaryList.add(
                        ViewBeneficiaryData(benefiaryId, bId, dmtBId, cid, bankName, holdername, accountNo, ifsc, mobile, memberId, status)
                    )
                    // This runs inside the loop, so a fresh adapter is set after each row. For
                    // three rows the adapter is set three times, and the last one holds all three.
                    bindBeneficiaryAdapter(beneficiaryList, 1)

                }
            } else {

                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()

            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onVirtualListError(it: VolleyError?) {

        Toast.makeText(context, "Error : " + it.toString(), Toast.LENGTH_SHORT).show()

    }

    /**
     * Builds a new BeneficiaryAdapter over the list each time; option does not change what happens
     * here.
     */
    private fun bindBeneficiaryAdapter(list: ArrayList<ViewBeneficiaryData>, option: Int) {
        val beneficiaryAdapter: BeneficiaryAdapter = BeneficiaryAdapter(context, list)
        viewBeneficiaryRecycler.layoutManager = LinearLayoutManager(context)
        viewBeneficiaryRecycler.adapter = beneficiaryAdapter
        // Turning nested scrolling off lets the list scroll together with a parent scrolling view
        // instead of on its own.
        viewBeneficiaryRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Called only from the "Yes" button of dialog option 1, with the BID of the chosen row.
     */
    private fun deleteBeneficiary(bId: String) {

        LoadingOverlay.showLoading(activity)

        val deleteBeneficiaryRequest: DeleteBeneficiaryRequest? = DeleteBeneficiaryRequest(
            "https://api.service.example/api/Masters/DeleteBenficiary",
            bId,
            this@BeneficiaryViewActivity,
            Response.Listener<String> { response ->
                onDeleteResponse(response)
            },
            Response.ErrorListener { error ->
                onDeleteError(error)
            }
        )
        deleteBeneficiaryRequest!!.retryPolicy = DefaultRetryPolicy(
            10000,
            1,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(deleteBeneficiaryRequest as Request<Any?>?)

    }

    /**
     * Handles the reply the same way as onEnableResponse: Code 200 shows the success dialog, and
     * any other code, including a missing one, shows the error dialog.
     */
    private fun onDeleteResponse(it: String?) {

        Log.d("Delete Beneficiary", it!!)

        try {

            val jsonObject: JSONObject = JSONObject(it)
            val code: Int = jsonObject.optInt("Code")
            val message: String = jsonObject.optString("Message")

            if (code == 200) {
                showResultDialog(2, message, "0")
            } else {
                showResultDialog(3, message, "0")
            }

            LoadingOverlay.hideLoading(activity)

        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Error : " + e.toString(), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The overlay is hidden first so the screen does not stay blocked after the failed call.
     */
    private fun onDeleteError(error: VolleyError?) {

        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : " + error.toString(), Toast.LENGTH_SHORT).show()

    }

    /**
    option
    1 = ask delete
    2 = success
    3 = error
    4 = ask enable beneficiary
    **/
    private fun showResultDialog(option: Int, msg: String, keyValue: String) {

        // Hidden here because every path that leads to a dialog, including a server reply, must
        // end any loading state.
        LoadingOverlay.hideLoading(activity)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

        // For options 1 and 4, keyValue is the BID that the "Yes" button acts on; options 2 and 3
        // ignore it. Any other option shows a dialog with nothing set on it.
        when (option) {
            1 -> {
                builder.setMessage(msg).setTitle(R.string.dialog_title).setIcon(R.drawable.question_mark)
                .setPositiveButton("Yes") { dialog, id ->
                    deleteBeneficiary(keyValue)
                }
                .setNegativeButton("No", null)
                // The final builder.show() makes and shows its own dialog, so the settings on the
                // builder are what matter.
                val dialog: AlertDialog = builder.create()
            }
            2 -> {
                // OK opens AddBeneficiaryActivity and finishes this screen, so the list is not
                // reloaded here.
                builder.setMessage(msg).setTitle(R.string.dialog_title).setIcon(R.drawable.question_mark)
                .setPositiveButton("OK") { dialog, id ->
                    startActivity(Intent(context, AddBeneficiaryActivity::class.java))
                    finish()
                }
                val dialog: AlertDialog = builder.create()
                // This is set before builder.show(), so the success and error dialogs can only be
                // closed with their buttons. The confirmation dialogs can still be cancelled.
                builder.setCancelable(false)
            }
            3 -> {
                builder.setMessage(msg).setTitle(R.string.dialog_title).setIcon(R.drawable.error_mark)
                    .setPositiveButton("OK", null)
                val dialog: AlertDialog = builder.create()
                builder.setCancelable(false)
            }
            4 -> {
                builder.setMessage(msg).setTitle(R.string.dialog_title).setIcon(R.drawable.question_mark)
                    .setPositiveButton("Yes") { dialog, id ->
                    enableBeneficiary(keyValue)
                }
                .setNegativeButton("No", null)
                val dialog: AlertDialog = builder.create()
            }
        }
        builder.show()
    }

    /**
     * Public entry point for a row action. Tag 0 asks to disable the row through the delete call,
     * tag 1 asks to enable it, and any other tag does nothing.
     */
    fun onBeneficiaryAction(vd: ViewBeneficiaryData, tag: Int) {
        // The BID from the row is what both the delete and the enable requests send as "BID".
        val beneficiaryId = vd.getbID()
        when (tag) {
            0 -> {
                val msg = "Want to disable " + vd.getAccountHolder() + " ?"
                showResultDialog(1, msg, beneficiaryId)
            }
            1 -> {
                val msg = "Want to Enable " + vd.getAccountHolder() + " ?"
                showResultDialog(4, msg, beneficiaryId)
            }
        }
    }

}
