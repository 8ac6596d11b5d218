/*
 * Shows the settlement bank beneficiaries for the customer whose cid arrives in the launching
 * intent, and lets the user enable or disable one. onCreate reads cid and calls
 * fetchBeneficiaryList, which sends a Volley request through RequestQueueManager and hands the
 * parsed list to BeneficiaryAdapter. promptToggleStatus opens a yes/no dialog through showDialog.
 * Yes runs deleteBeneficiary or enableBeneficiary, and each response goes back into showDialog as
 * a success or an error dialog. On success, OK restarts this activity with the same cid, so the
 * list is fetched again from the server.
 */
package com.dornevia.digitalservices.dmr

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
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
import app.helper.RequestQueueManager
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.ViewBeneficiaryData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SettlementBankViewActivity : AppCompatActivity() {

    /**
     * Both context and activity are set to this in onCreate before any request is queued, and the
     * listeners and LoadingOverlay calls rely on them.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var viewBeneficiaryRecycler: RecyclerView
    /**
     * Assigned only when a fetch returns at least one element, and read only inside that response
     * listener after the assignment.
     */
    lateinit var beneficiaryList: ArrayList<ViewBeneficiaryData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_bank_view)
        context = this
        activity = this
        backIcon = findViewById(R.id.backIcon)
        viewBeneficiaryRecycler = findViewById(R.id.viewBeneficiaryRecycler)
        backIcon.setOnClickListener { onBackClicked(it) }
        // If there are no extras at all, the screen closes at once. If there are extras but no
        // "cid" key, cid is null and is still passed to the fetch.
        val b = intent.extras
        if (b != null) {
            val cid: String? = b.getString("cid")
            fetchBeneficiaryList(cid)
        } else {
            Toast.makeText(context, "No Id found", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * POSTs MemberId and CID and expects a JSON array of beneficiary objects. An empty array only
     * shows "No Data found". A body that is not an array throws JSONException, which is printed
     * and shown in a toast, and leaves the list as it was.
     */
    private fun fetchBeneficiaryList(cid: String?) {
        val url: String = "https://api.service.example/api/Masters/GetSettlementBeneficiaryList"
        val responseListener =
            Response.Listener<String> { response -> //Load your response here
                Log.d("virtual account Detail", response)
                try {
                    val jArray = JSONArray(response)
                    if (jArray.length() > 0) {
                        // A fresh list is made for each non-empty response, so earlier entries are
                        // never carried over.
                        beneficiaryList = ArrayList()
                        for (i in 0 until jArray.length()) {
                            val jObj = jArray.getJSONObject(i)
                            // optInt and optString do not throw on a missing key; they yield 0 and
                            // an empty string. The key spellings must match the server's JSON
                            // exactly, including "BenficiaryId" and "UserCOde".
                            val benificiaryId = jObj.optInt("BenficiaryId")
                            val bID = jObj.optString("BID")
                            val DMTBID = jObj.optInt("DMTBID")
                            val MEMBERCODE = jObj.optString("MEMBERCODE")
                            val bankname = jObj.optString("Bankname")
                            val accountholder = jObj.optString("ACCOUNTHOLDER")
                            val accountnumber = jObj.optString("ACCOUNTNUMBER")
                            val ifsc = jObj.optString("IFSC")
                            val mobile = jObj.optString("Mobile")
                            val usercode = jObj.optString("UserCOde")
                            val status = jObj.optString("Status")


                            val vbd = ViewBeneficiaryData(
                                benificiaryId,
                                bID,
                                DMTBID,
                                MEMBERCODE,
                                bankname,
                                accountholder,
                                accountnumber,
                                ifsc,
                                mobile,
                                usercode,
                                status
                            )
                            beneficiaryList.add(vbd)
                            // This runs inside the loop, so the adapter is rebuilt after every
                            // item. For three items, three adapters are set in turn, and the last
                            // one holds all three entries.
                            populateRecycler(beneficiaryList, 1)
                        }
                    } else {
                        Toast.makeText(context, "No Data found", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
                }
            }
        val errorListener = Response.ErrorListener { error ->
            Toast.makeText(
                context,
                "Error : $error",
                Toast.LENGTH_SHORT
            ).show()
        }
        val stringRequest = BeneficiaryListRequest(
            url,
            this@SettlementBankViewActivity,
            cid,
            responseListener,
            errorListener
        )

        // The first attempt times out after 10000 ms. Volley's default retry count and backoff
        // multiplier decide any later attempts.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)

    }

    /**
     * Each call creates a new adapter and layout manager, replacing whatever the RecyclerView
     * showed before. Turning nested scrolling off keeps the list from taking part in nested
     * scrolling with a scrolling parent.
     */
    private fun populateRecycler(data: ArrayList<ViewBeneficiaryData>, tag: Int) {
        val adap = BeneficiaryAdapter(context, data)
        viewBeneficiaryRecycler.layoutManager = LinearLayoutManager(context)
        viewBeneficiaryRecycler.adapter = adap
        viewBeneficiaryRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Reached from the "Yes" of dialog code 1. The overlay shown here stays up until the response,
     * the parse error or the network error listener hides it.
     */
    private fun deleteBeneficiary(bid: String) {
        LoadingOverlay.showLoading(activity)
        val url: String = "https://api.service.example/api/Masters/DeleteSettlementBenficiary"
        val responseListener =
            Response.Listener<String> { response ->
                Log.d(
                    "Delete Beneficiary",
                    "$url\n$response"
                )
                try {
                    val jObj = JSONObject(response)
                    val result = jObj.optInt("Code")
                    val msg = jObj.optString("Message")
                    // A Code of 200 leads to the reload dialog. Any other value leads to the plain
                    // error dialog, including 0 when "Code" is absent (optInt default), and the
                    // server's Message is shown either way.
                    if (result == 200) {
                        showDialog(2, msg, "0")
                    } else {
                        showDialog(3, msg, "0")
                    }
                    LoadingOverlay.hideLoading(activity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(
                        context,
                        "Error : $e",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        val errorListener = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(
                context,
                "Error : $error",
                Toast.LENGTH_SHORT
            ).show()
        }
        val stringRequest = DeleteBeneficiaryRequest(
            url,
            bid,
            this@SettlementBankViewActivity,
            responseListener,
            errorListener
        )

        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }

    /**
     * Works like deleteBeneficiary, using a different endpoint and request class. It is reached
     * from the "Yes" of dialog code 4, and its results go to the same dialog codes 2 and 3.
     */
    private fun enableBeneficiary(bid: String) {
        LoadingOverlay.showLoading(activity)
        val url: String = "https://api.service.example/api/Masters/EnableSettlementBenficiary"
        val responseListener =
            Response.Listener<String> { response ->
                Log.d(
                    "Delete Beneficiary",
                    "$url\n$response"
                )
                try {
                    val jObj = JSONObject(response)
                    val result = jObj.optInt("Code")
                    val msg = jObj.optString("Message")
                    if (result == 200) {
                        showDialog(2, msg, "0")
                    } else {
                        showDialog(3, msg, "0")
                    }
                    LoadingOverlay.hideLoading(activity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    LoadingOverlay.hideLoading(activity)
                    Toast.makeText(
                        context,
                        "Error : $e",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        val errorListener = Response.ErrorListener { error ->
            LoadingOverlay.hideLoading(activity)
            Toast.makeText(
                context,
                "Error : $error",
                Toast.LENGTH_SHORT
            ).show()
        }
        val stringRequest = EnableBeneficiaryRequest(
            url,
            bid,
            this@SettlementBankViewActivity,
            responseListener,
            errorListener
        )

        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )

        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)
    }


    private fun onBackClicked(view: View?) {
        onBackPressed()
    }

    /**
     * The result codes mean: 1 asks to disable and calls deleteBeneficiary(v); 2 reports success
     * and reloads the screen; 3 reports an error and only closes; 4 asks to enable and calls
     * enableBeneficiary(v). Only codes 1 and 4 use v, and callers pass "0" for the others. Any
     * other code shows nothing but still hides the overlay.
     */
    private fun showDialog(result: Int, msg: String?, v: String) {
        LoadingOverlay.hideLoading(activity)
        val builder = AlertDialog.Builder(context)
        when (result) {
            1 -> {
                builder.setMessage(msg).setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_warning_24)
                // The negative button has a null listener, so "No" just dismisses the dialog and
                // sends no request.
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, which ->
                    deleteBeneficiary(v)
                }
                    .setNegativeButton(
                        "No",
                        null
                    )
                builder.create()
                builder.show()
            }
            2 -> {
                builder.setMessage(msg).setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_warning_24)
                builder.setPositiveButton(
                    "OK"
                ) { dialog, which ->
                    startActivity(
                        Intent(
                            context,
                            SettlementBankViewActivity::class.java
                        ).putExtra("cid", intent.getStringExtra("cid"))
                    )
                    finish()
                }
                builder.create()
                // This is set on the builder before show(), so the dialog shown cannot be
                // dismissed by back or an outside tap. The user must press OK, which on success is
                // the only way to trigger the reload.
                builder.setCancelable(false)
                builder.show()
            }
            3 -> {
                builder.setMessage(msg).setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_error_24)
                builder.setPositiveButton(
                    "OK",
                    null
                )
                builder.create()
                builder.setCancelable(false)
                builder.show()
            }
            4 -> {
                builder.setMessage(msg).setTitle(R.string.app_name)
                    .setIcon(R.drawable.ic_baseline_warning_24)
                builder.setPositiveButton(
                    "Yes"
                ) { dialog, which ->
                    enableBeneficiary(v)
                }
                    .setNegativeButton(
                        "No",
                        null
                    )
                builder.create()
                builder.show()
            }
        }
    }

    /**
     * Tag 0 prompts to disable, which uses the delete endpoint, and tag 1 prompts to enable; any
     * other tag does nothing. The !! on bid throws a NullPointerException if the item has no bID,
     * before any dialog appears.
     */
    fun promptToggleStatus(vb: ViewBeneficiaryData, tag: Int) {
        val bid: String? = vb.getbID()
        when (tag) {
            0 -> {
                // For example, an account holder "A" with tag 0 gives the prompt "Want to disable
                // A ?".
                val msg_res = "Want to disable " + vb.accountHolder.toString() + " ?"
                showDialog(1, msg_res, bid!!)
            }
            1 -> {
                val msg_res = "Want to Enable " + vb.accountHolder.toString() + " ?"
                showDialog(4, msg_res, bid!!)
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
