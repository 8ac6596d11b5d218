/*
 * Shows lucky-draw contests fetched from a server and lets the member join one. onCreate starts
 * loadDrawList. Its Volley POST reply is parsed into DrawListData rows and handed to a
 * RecyclerView adapter. Choosing a draw stores its id in luckyDrawId and opens a confirmation
 * dialog. Confirming sends a second POST with that id, and the reply picks either a success dialog
 * that closes the screen or a failure dialog. A loading overlay is shown before each request and
 * hidden on every response and error path.
 */
package com.dornevia.digitalservices.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.draw.DrawAllEventAdapter
import app.draw.DrawListData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject

class DrawAllEventActivity : AppCompatActivity() {

    /**
     * Both fields point at this activity and are set at the start of onCreate, before any request
     * or overlay call reads them.
     */
    lateinit var activity: Activity
    lateinit var context: Context

    lateinit var backIcon: ImageView
    /**
     * Bound only when a list response reaches the parsing step. Each parse replaces it with a new
     * empty list before filling it.
     */
    lateinit var drawList : ArrayList<DrawListData>
    lateinit var recyclerView : RecyclerView

    /**
     * Stays 0 until onDrawSelected runs. Other classes can read it, but only this class sets it.
     * joinContest's getParams reads it when the join body is built.
     */
    var luckyDrawId: Int = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_all_event)

        // Must come before loadDrawList, which passes activity to LoadingOverlay and context to
        // PreferenceStore and the request queue.
        context = this
        activity = this

        backIcon = findViewById(R.id.back_icon)
        recyclerView = findViewById(R.id.draw_all_list)

        // The request runs asynchronously, so the list appears later, from onDrawListResponse.
        loadDrawList()

        backIcon.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The id is stored before the dialog opens, because the confirm button only calls joinContest
     * and passes no draw. Choosing another draw before confirming replaces the stored id.
     */
    fun onDrawSelected(drawListData: DrawListData){
        luckyDrawId = drawListData.drawId
        showDialog(1, "Confirm", "want to join contest ?")
    }

    /**
     * The whole DrawListData goes in under the key "draw", so putExtra needs it to be Parcelable
     * or Serializable.
     */
    fun openDrawDetails(drawListData: DrawListData) {
        val intent = Intent(context, DrawEventDetailsActivity::class.java)
        intent.putExtra("draw", drawListData)
        startActivity(intent)
    }

    private fun loadDrawList() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.drawportal.example/api/Masters/LuckyDrawList"
        val stringRequest = object : StringRequest(
            Method.POST,
            url,
            Response.Listener {
                onDrawListResponse(url, response = it)
            },
            Response.ErrorListener { error: VolleyError ->
                onDrawListError(error)
            }
        ) {
            // Volley calls this when it sends the request, so the three headers carry whatever
            // PreferenceStore holds at that moment.
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            // For a POST, Volley form-encodes this map as the request body.
            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }
        // Each attempt waits 10000 ms and uses Volley's default retry count and backoff. Repeating
        // a list fetch only reads data again.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(stringRequest)
    }

    private fun onDrawListResponse(url: String, response: String) {
        Log.d("drawEvent", "$url $response")
        LoadingOverlay.hideLoading(activity)
        try {
            // Starting from an empty list means a second response does not append duplicate rows
            // to the first.
            drawList = arrayListOf()
            val obj = JSONObject(response)
            // getJSONArray throws when "Table" is absent. The catch below then leaves the list
            // unbound and shows the error in a toast.
            val array = obj.getJSONArray("Table")

            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    val detailObj = array.getJSONObject(i)
                    // The opt getters return defaults instead of throwing: optInt gives 0 and
                    // optDouble NaN for a missing key. So a row missing a field still becomes an
                    // item, and the keys must match the server's spelling exactly.
                    val drawId = detailObj.optInt("LuckyDrawId")
                    val drawName = detailObj.optString("LuckyDrawName")
                    val joiningAmount = detailObj.optDouble("JoiningAmount")
                    val maxMembers = detailObj.optInt("MaxNoOfMembers")
                    val startDate = detailObj.optString("StartDate")
                    val endDate = detailObj.optString("EndDate")
                    val winningAmount = detailObj.optString("WinningAmount")
                    val contestStatus = detailObj.optString("ContestStatus")
                    val remainingMembers = detailObj.optInt("RemainingMemeber")
                    val contestStatusId = detailObj.optInt("ContestStatusId")

                    drawList.add(
                        DrawListData(
                            drawId,
                            drawName,
                            joiningAmount,
                            maxMembers,
                            startDate,
                            endDate,
                            winningAmount,
                            contestStatus,
                            remainingMembers,
                            contestStatusId
                        )
                    )
                }
                // The adapter is attached only when the array has at least one row. An empty array
                // leaves the RecyclerView as it was and shows a toast instead.
                showDrawList(drawList)
            } else {
                Toast.makeText(context, "No Contest Running", Toast.LENGTH_SHORT).show()
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            // The toast shows the exception text directly to the user.
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onDrawListError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    private fun showDrawList(drawList: ArrayList<DrawListData>){
        // Each call builds a new adapter and layout manager, so the previous list is fully
        // replaced rather than updated.
        val adapter = DrawAllEventAdapter(context, drawList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // With nested scrolling off, the RecyclerView does not pass scroll events to a scrolling
        // parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun joinContest() {
        LoadingOverlay.showLoading(activity)
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LuckyDrawId", luckyDrawId.toString())
        val url = "https://api.drawportal.example/api/Masters/Join_LuckydrawContest"
        val stringRequest = object : StringRequest(
            Method.POST,
            url,
            Response.Listener {
                onJoinResponse(url, response = it)
            },
            Response.ErrorListener { error: VolleyError ->
                onJoinError(error)
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }

            override fun getParams(): MutableMap<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context)
                // Read when Volley builds the body, so the id sent is the one stored by the latest
                // onDrawSelected.
                params["LuckyDrawId"] = luckyDrawId.toString()
                return params
            }
        }
        // The join waits 10000 ms and is sent once with no retry, so a timed-out attempt does
        // not send the join a second time.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(stringRequest)
    }

    private fun onJoinResponse(url: String, response: String) {
        Log.d("drawEvent", "$url $response")
        LoadingOverlay.hideLoading(activity)
        try {
            val obj = JSONObject(response)
            val code = obj.optString("Code")
            val msg = obj.optString("Message")
            val status = obj.optString("status")

            // Code is compared as text. optString also turns a numeric 200 into the text "200", so
            // either form picks tag 3. Any other value, including a missing Code, picks tag 4. The
            // status and message from the reply become the dialog's title and text.
            if (code == "200") {
                showDialog(3, status, msg)
            } else {
                showDialog(4, status, msg)
            }

        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onJoinError(error: VolleyError) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * The tag picks the dialog: 1 confirms a join, 2 is a plain notice, 3 reports success and
     * closes the screen, 4 reports failure. The overlay is hidden again here, so a dialog never
     * sits under it.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)

        // The when is an expression whose chosen builder feeds build(). The else branch returns
        // from the whole function, so an unknown tag shows nothing.
        val dialog = when (tag) {
            1 -> {
                // join confirmation
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.ic_tick, AbstractDialog.OnClickListener { dialogHandle, which ->
                        onJoinConfirmed(dialogHandle, which)
                    })
                    .setNegativeButton("Cancel", R.drawable.ic_cancel, AbstractDialog.OnClickListener { dialogHandle, which ->
                        onJoinCancelled(dialogHandle, which)
                    })
            }
            // Can't be cancelled, so the Ok button is the only way to close it, and that only
            // dismisses the dialog.
            2 -> {
                // plain notice
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_tick, AbstractDialog.OnClickListener { dialog, which ->
                        onCancelDialog(dialog, which)
                    })
            }
            // Can't be cancelled, so the user must press Ok, which also finishes the activity.
            3 -> {
                // join succeeded, closes the screen
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_tick, AbstractDialog.OnClickListener { dialog, which ->
                        onExitDialog(dialog, which)
                    })
            }
            // Unlike tags 1 to 3, this one can be cancelled, so back or an outside tap also closes
            // it without the Ok handler running.
            4 -> {
                // join failed
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.ic_tick, AbstractDialog.OnClickListener { dialog, which ->
                        onOkDialog(dialog, which)
                    })
            }
            else -> {
                return
            }
        }.build()
        dialog.show()
    }

    private fun onJoinConfirmed(dialogHandle: DialogInterface, i: Int) {
        // The join request is queued and the overlay shown before the dialog is dismissed. The
        // reply then arrives through onJoinResponse or onJoinError.
        joinContest()
        dialogHandle.dismiss()
    }

    private fun onExitDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Ends the activity after a successful join, returning to the previous screen.
        finish()
    }

    private fun onCancelDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onOkDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onJoinCancelled(dialogHandle: DialogInterface, i: Int) {
        // Uses the application context for the toast. Nothing is sent and luckyDrawId keeps its
        // last value.
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialogHandle.dismiss()
    }
}
