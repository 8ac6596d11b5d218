/*
 * Shows the logged-in member's DMT beneficiaries in a RecyclerView and lets the user disable or
 * enable one after a Yes/No prompt. onCreate sets the shared context and activity fields, then
 * posts a list request; the JSON array reply becomes ViewBeneficiaryData entries shown through
 * BeneficiaryAdapter. onBeneficiaryClicked turns a tag into a confirmation dialog whose Yes button
 * posts a delete or enable request, and the reply opens an outcome dialog. All three requests are
 * Volley form POSTs that share the same three PreferenceStore headers and a 10-second timeout.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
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

class BeneficiaryViewDmtActivity : AppCompatActivity() {

    /**
     * Both fields hold this activity and are set in onCreate. The nested request classes read
     * context through their activity reference when Volley builds headers and params, so these
     * must be assigned before any request is queued.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView
    lateinit var viewBeneficiaryRecycler: RecyclerView
    /**
     * Assigned only when a non-empty list reply arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var beneficiaryList: ArrayList<ViewBeneficiaryData>

    /**
     * Shows the loading overlay. It is hidden again by showDialog, by the JSON catch branch or by
     * handleEnableError, so each outcome clears it.
     */
    private fun enableBeneficiary(bId: String) {
        LoadingOverlay.showLoading(activity)

        val responseListener = Response.Listener<String> { response ->
            handleEnableResponse(response)
        }

        val responseErrorListener = Response.ErrorListener { error ->
            handleEnableError(error)
        }

        val enableBenRequest = EnableBeneficiaryRequest(
            "https://api.dmtservice.example/api/Masters/DMT_EnableBenficiary",
            bId,
            this,
            responseListener,
            responseErrorListener
        )

        // First timeout is 10000 ms, with Volley's default retry count and backoff multiplier. A
        // timed-out POST may therefore be sent again.
        enableBenRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(enableBenRequest)
    }

    /**
     * Volley form-encodes the getParams map as the POST body. The request keeps a strong reference
     * to the activity until it completes.
     */
    class EnableBeneficiaryRequest(
        url: String,
        private val bId: String,
        private val activity: BeneficiaryViewDmtActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(
        Request.Method.POST, url, listener,
        errorListener
    ) {

        /**
         * Volley calls this when the request is performed, not when it is queued, so the values
         * come from PreferenceStore at send time.
         */
        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        /**
         * bId is the keyValue passed through showDialog, which is the entry's getbID() from
         * onBeneficiaryClicked.
         */
        override fun getParams(): Map<String, String> {
            val params: MutableMap<String, String> = HashMap()
            params["BID"] = bId
            params["MemberId"] = PreferenceStore.getMemberId(activity.context)
            return params
        }
    }

    /**
     * Any Code other than 200 gives the red dialog 3, and so does a missing Code, since optInt
     * yields 0. For example, {"Code":200,"Message":"Enabled"} shows dialog 2 with "Enabled", whose
     * OK opens AddBeneficiaryDMTActivity. A reply that is not a JSON object goes to the catch
     * branch.
     */
    private fun handleEnableResponse(response: String) {
        Log.d("Delete Beneficiary", response)
        try {
            val jsonObject = JSONObject(response)
            val code = jsonObject.optInt("Code")
            val message = jsonObject.optString("Message")

            if (code == 200) {
                showDialog(2,message,"0")
            } else {
                showDialog(3,message,"0")
            }
            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            // The exception text, including the parser's message, is shown to the user.
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Timeouts after all retries, connection failures and HTTP error statuses arrive here. The
     * error's toString is shown in a toast.
     */
    private fun handleEnableError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(
            context,
            "Error : $error", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * No overlay is shown for this request, so neither list handler hides one. The posted MemberId
     * and CID come from PreferenceStore when Volley builds the params.
     */
    private fun fetchBeneficiaries(cId: String?) {
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("CID", PreferenceStore.getDmtCid(context).toString())
        val responseListener = Response.Listener<String> { response ->
            handleBeneficiaryListResponse(response)
        }

        val responseErrorListener = Response.ErrorListener { error ->
            handleBeneficiaryListError(error)
        }

        val virtualAccountRequest = VirtualBeneficiaryListRequest(
            "https://api.dmtservice.example/api/Masters/DMT_GetVirtualBeneficiaryList",
            this,
            responseListener,
            responseErrorListener
        )

        virtualAccountRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(virtualAccountRequest)
    }

    /**
     * Unlike the enable and delete requests, it sends no BID. Only MemberId and CID identify the
     * list.
     */
    class VirtualBeneficiaryListRequest(
        url: String,
        private val activity: BeneficiaryViewDmtActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(
        Request.Method.POST, url, listener,
        errorListener
    ) {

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
            params["CID"] = PreferenceStore.getDmtCid(activity.context).toString()
            return params
        }
    }

    /**
     * The reply must be a top-level JSON array. Anything else throws JSONException, which is
     * printed and shown in a toast, and the list stays unchanged. An empty array shows "No Data
     * found".
     */
    private fun handleBeneficiaryListResponse(response: String) {
        Log.d("virtual account Detail", response)
        try {
            val jsonArray = JSONArray(response)
            val count = jsonArray.length()

            if (count > 0) {
                // Each non-empty reply builds a fresh list and replaces the previous one. An empty
                // array leaves the old list and adapter in place.
                beneficiaryList = ArrayList()
                for (i in 0 until count) {
                    // getJSONObject throws if an element is not an object, which aborts the loop.
                    // Entries already bound to the adapter stay on screen.
                    val jsonObject = jsonArray.getJSONObject(i)
                    // Missing fields do not reject an entry: optInt yields 0 and optString yields
                    // "". For example, [{"BID":"7"}] gives one entry with beneficiaryId 0, bid "7"
                    // and an empty status.
                    val beneficiaryId = jsonObject.optInt("BenficiaryId")
                    val bid = jsonObject.optString("BID")
                    val dmtBid = jsonObject.optInt("DMTBID")
                    val memberCode = jsonObject.optString("MEMBERCODE")
                    val bankName = jsonObject.optString("Bankname")
                    val accountHolder = jsonObject.optString("ACCOUNTHOLDER")
                    val accountNumber = jsonObject.optString("ACCOUNTNUMBER")
                    val ifsc = jsonObject.optString("IFSC")
                    val mobile = jsonObject.optString("Mobile")
                    val userCode = jsonObject.optString("UserCOde")
                    val status = jsonObject.optString("Status")

                    val viewBeneficiaryData = ViewBeneficiaryData(
                        beneficiaryId, bid, dmtBid, memberCode, bankName, accountHolder,
                        accountNumber, ifsc, mobile, userCode, status
                    )
                    beneficiaryList.add(viewBeneficiaryData)

                    // Runs once per element, so a three-element reply binds three new adapters in
                    // turn. The last one holds all three entries.
                    showBeneficiaries(beneficiaryList, 1)
                }
            } else {
                Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * No overlay needs hiding here, because fetchBeneficiaries never showed one.
     */
    private fun handleBeneficiaryListError(error: VolleyError) {
        Toast.makeText(
            context,
            "Error : $error", Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Wired to the back icon in onCreate. The view argument is not read.
     */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }


    /**
     * Each call creates a new adapter and layout manager over the given list. Nested scrolling is
     * turned off so the RecyclerView does not drive nested scroll itself.
     */
    private fun showBeneficiaries(list: ArrayList<ViewBeneficiaryData>, tag: Int) {
        val mAdapter = BeneficiaryAdapter(context, list)
        viewBeneficiaryRecycler.layoutManager = LinearLayoutManager(context)
        viewBeneficiaryRecycler.adapter = mAdapter
        viewBeneficiaryRecycler.isNestedScrollingEnabled = false

    }

    /**
     * Reached only from dialog 1, the "disable" prompt, so disabling is done through this delete
     * endpoint. The overlay is handled the same way as in enableBeneficiary.
     */
    private fun deleteBeneficiary(bId: String) {
        LoadingOverlay.showLoading(activity)

        val responseListener = Response.Listener<String> { response ->
            handleDeleteResponse(response)
        }

        val responseErrorListener = Response.ErrorListener { error ->
            handleDeleteError(error)
        }

        val deleteBenRequest = DeleteBeneficiaryRequest(
            "https://api.dmtservice.example/api/Masters/DMT_DeleteBenficiary",
            bId,
            this,
            responseListener,
            responseErrorListener
        )

        deleteBenRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context).addToRequestQueue(deleteBenRequest)
    }

    /**
     * Same headers as the other two requests. The body carries BID and MemberId, like
     * EnableBeneficiaryRequest.
     */
    class DeleteBeneficiaryRequest(
        url: String,
        private val bId: String,
        private val activity: BeneficiaryViewDmtActivity,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
    ) : StringRequest(
        Request.Method.POST, url, listener,
        errorListener
    ) {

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
            return params
        }
    }
    /**
     * Follows the same rule as handleEnableResponse: Code 200 opens dialog 2, and anything else,
     * including a missing Code, opens dialog 3.
     */
    private fun handleDeleteResponse(response: String) {
        Log.d("Delete Beneficiary", response)
        try {
            val jsonObject = JSONObject(response)
            val code = jsonObject.optInt("Code")
            val message = jsonObject.optString("Message")

            if (code == 200) {
                showDialog(2,message,"0")
            } else {
                showDialog(3,message,"0")
            }
            LoadingOverlay.hideLoading(activity)
        } catch (e: JSONException) {
            e.printStackTrace()
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides the overlay that deleteBeneficiary showed, then reports the Volley error in a toast.
     */
    private fun handleDeleteError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
            Toast.makeText(
                context,
                "Error : $error", Toast.LENGTH_SHORT
            ).show()
        }

    /**
     * The result values configure the dialog as follows: 1 is the disable/delete prompt, 2 is
     * success, 3 is failure and 4 is the enable prompt. keyValue is used only by 1 and 4. The
     * overlay is hidden first, so callers can show the dialog straight from a network reply.
     */
    private fun showDialog(result: Int, msg: String, keyValue: String) {
        LoadingOverlay.hideLoading(activity);
        val alertDialogBuilder = AlertDialog.Builder(context);

        when (result) {
            1 -> {
                // Yes passes keyValue on to deleteBeneficiary. No has a null listener, so it only
                // dismisses the dialog.
                alertDialogBuilder.setMessage(msg).setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.ic_warning_green)
                    .setPositiveButton(
                        "Yes"
                    ) { dialog, i ->
                        onDeleteConfirmed(keyValue,dialog, i)
                    }
                    .setNegativeButton("No", null)
                alertDialogBuilder.create();
            }

            2 -> {
                alertDialogBuilder.setMessage(msg).setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.ic_warning_green)
                    .setPositiveButton("OK")
                    { dialog: DialogInterface, which: Int ->
                        openAddBeneficiary(dialog, which);
                    }
                alertDialogBuilder.create();
                // Back presses and outside touches cannot dismiss the success dialog, so leaving
                // it goes through OK and openAddBeneficiary.
                alertDialogBuilder.setCancelable(false);
            }

            3 -> {
                // Red icon, and OK only dismisses, so the user stays on the current list.
                alertDialogBuilder.setMessage(msg).setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.ic_warning_red)
                    .setPositiveButton("OK", null);
                alertDialogBuilder.create();
                alertDialogBuilder.setCancelable(false);
            }

            4 -> {
                alertDialogBuilder.setMessage(msg).setTitle(R.string.alert_dialog_title)
                    .setIcon(R.drawable.ic_warning_green)
                    .setPositiveButton(
                        "Yes"
                    ) { dialog, i ->
                        onEnableConfirmed(keyValue,dialog, i)
                    }
                    .setNegativeButton("No", null)
                alertDialogBuilder.create();
            }
        }

        // Builder.show() builds a new dialog from the builder's current state, so settings made
        // after the earlier create() calls still apply.
        alertDialogBuilder.show();
    }

    private fun onDeleteConfirmed(keyValue: String, dialog: DialogInterface, i: Int) {
        deleteBeneficiary(keyValue)
    }


    /**
     * finish() removes this screen from the back stack, so pressing back on the add screen does
     * not return to it.
     */
    private fun openAddBeneficiary(dialog: DialogInterface, which: Int) {
        val addBeneficiary = Intent(context, AddBeneficiaryDMTActivity::class.java);
        startActivity(addBeneficiary);
        finish()
    }


    private fun onEnableConfirmed(keyValue: String, dialog: DialogInterface, i: Int) {
        enableBeneficiary(keyValue)
    }

    /**
     * Tag 0 shows the disable prompt, which leads to the delete request, and tag 1 shows the
     * enable prompt. Any other tag does nothing. For example, holder "X" with tag 0 shows "Want to
     * disable X ?" and passes its getbID() as keyValue.
     */
    fun onBeneficiaryClicked(vd: ViewBeneficiaryData, tag: Int) {
        when (tag) {
            0 -> {
                val message = "Want to disable " + vd.getAccountHolder() + " ?";
                showDialog(1,message,vd.getbID())

            }

            1 -> {
                val message = "Want to Enable " + vd.getAccountHolder() + " ?";
                showDialog(4,message,vd.getbID())
            }
        }

    }


    /**
     * Only defers to the platform behaviour, which finishes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * context and activity are assigned before fetchBeneficiaries, because the request classes and
     * toasts read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_beneficiary)
        context = this@BeneficiaryViewDmtActivity
        activity = this@BeneficiaryViewDmtActivity

        // Initialize UI elements
        backIcon = findViewById(R.id.imgBack)
        viewBeneficiaryRecycler = findViewById(R.id.beneficiary_recyclerView)

        // Set click listeners
        backIcon.setOnClickListener { view -> onBackClicked(view) }

        // Get intent extras
        val b = intent.extras
        // Any extras bundle is enough to continue, even one without "cid", in which case cId is
        // null. With no extras at all, a toast is shown and the screen closes.
        if (b != null) {
            val cId = b.getString("cid")
            fetchBeneficiaries(cId)
        } else {
            // Handle case where no ID is found
            Toast.makeText(context, "No Id found", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

}
