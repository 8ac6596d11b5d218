/*
 * Lists the lucky-draw contests the signed-in member has joined, and lets them join a contest
 * after a confirm dialog. onCreate calls fetchJoinedContests, which POSTs the member id with auth
 * headers, turns the reply's "Table" array into DrawListData rows and hands them to
 * DrawMyEventAdapter. onDrawItemClick stores the chosen draw id in the shared luckyDrawId field
 * and opens the confirm dialog. Its Confirm button calls joinContest, which sends that id, and the
 * reply picks which result dialog showDialog builds. openEventDetails opens MyEventDetailsActivity
 * for one draw.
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
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.draw.DrawListData
import app.draw.DrawMyEventAdapter
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject

class DrawMyEventActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var recyclerView: RecyclerView
    /**
     * Assigned only inside the fetch response listener, so reading it before the first successful
     * reply throws UninitializedPropertyAccessException.
     */
    lateinit var drawList: ArrayList<DrawListData>
    /**
     * Starts at 0 and is set only by onDrawItemClick. joinContest's getParams reads it when Volley
     * builds the request body, so it sends whatever value the field holds at that moment.
     */
    var luckyDrawId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_my_event)
        context = this
        activity = this
        backIcon = findViewById(R.id.back_icon)
        recyclerView = findViewById(R.id.recycler_view)
        backIcon.setOnClickListener { onBackPressed() }
        // Nothing is restored from savedInstanceState, so each time the activity is created the
        // list is fetched again from the server.
        fetchJoinedContests()
    }

    private fun setupRecyclerView(drawList: ArrayList<DrawListData>) {
        val adapter = DrawMyEventAdapter(context, drawList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun fetchJoinedContests() {
        // Every exit of the request (success, JSON failure, network error) hides this overlay
        // again.
        LoadingOverlay.showLoading(activity)
        val url = "https://api.draws.example/api/Masters/LuckyDraw_MyJoinedContest"

        val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.d("drawEvent",  "$url $response")
            LoadingOverlay.hideLoading(activity)
            try {
                // A new list is built on every reply, so a repeated fetch replaces the rows
                // instead of appending duplicates.
                drawList = ArrayList()
                val jsonObject = JSONObject(response)
                // getJSONArray throws if "Table" is missing. The catch then leaves the list empty,
                // shows an error toast and sets no adapter.
                val jsonArray = jsonObject.getJSONArray("Table")

                // Iterate through the JSON array and add each draw to the list
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val drawObj = jsonArray.getJSONObject(i)

                        // The opt getters never throw on a missing key: ints fall back to 0,
                        // strings to "" and optDouble to NaN, so a partial row is still added.
                        val luckyDrawId = drawObj.optInt("LuckyDrawId")
                        val luckyDrawName = drawObj.optString("LuckyDrawName")
                        val joiningAmount = drawObj.optDouble("JoiningAmount")
                        val maxMembers = drawObj.optInt("MaxNoOfMembers")
                        val startDate = drawObj.optString("StartDate")
                        val endDate = drawObj.optString("EndDate")
                        val winningAmount = drawObj.optString("WinningAmount")
                        val contestStatus = drawObj.optString("ContestStatus")
                        val remainingMembers = drawObj.optInt("RemainingMemeber")
                        val contestStatusId = drawObj.optInt("ContestStatusId")

                        // The arguments are positional, and several are Int, so swapping
                        // maxMembers, remainingMembers or contestStatusId would compile but mix up
                        // the values.
                        drawList.add(
                            DrawListData(
                                luckyDrawId,
                                luckyDrawName,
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

                    // The adapter is set only when the array has rows; an empty "Table" shows a
                    // toast and leaves the RecyclerView with no adapter.
                    setupRecyclerView(drawList)

                } else
                    Toast.makeText(context, "No Contest Running", Toast.LENGTH_SHORT).show()

            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                Toast.makeText(context, "Error : ${e.message}", Toast.LENGTH_SHORT).show()
            }
        },
            Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                // The toast shows the VolleyError's string form, and no retry is started from
                // here.
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }) {override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                // Headers are read from PreferenceStore each time Volley asks for them, so they
                // reflect the stored login at send time.
                headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
                headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
                headers["LoginId"] = PreferenceStore.getMemberId(context)
                return headers
            }
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The same member id goes out twice: as the LoginId header and as this form field.
                params["MemberId"] = PreferenceStore.getMemberId(context)
                return params
            }
        }

        // Set the retry policy
        val policy = DefaultRetryPolicy(
            10000, // 10 seconds
            1, // 1 retry
            1.0f  // Backoff multiplier
        )

        // The timeout is 10 s with one retry. With a multiplier of 1.0, Volley grows the timeout
        // by its own size on retry, so the second attempt waits 20 s, up to about 30 s in all.
        stringRequest.setRetryPolicy(policy)

        // Add the request to the RequestQueue
        RequestQueueManager.getInstance(context).addToRequestQueue(stringRequest)

    }

    private fun joinContest() {
        LoadingOverlay.showLoading(activity)
        val url = "https://api.draws.example/api/Masters/Join_LuckydrawContest"
        // Logs the member id and draw id before the request is queued.
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LuckyDrawId", luckyDrawId.toString())

        val joinContestRequest = object : StringRequest(Request.Method.POST, url, Response.Listener { response ->
            Log.d("drawEvent",  "$url $response")
            LoadingOverlay.hideLoading(activity)
            try {
                val jsonObject = JSONObject(response)
                val code = jsonObject.optString("Code")
                val msg = jsonObject.optString("Message")
                val status = jsonObject.optString("status")

                // optString turns a numeric Code into its text, so both 200 and "200" match. A
                // missing Code gives "" and falls to the failure dialog.
                if(code == "200")
                    // Dialog 3 closes this screen on Ok, and dialog 4 keeps it open and can be
                    // cancelled.
                    showDialog(3, status, msg)
                else
                    showDialog(4, status, msg)

            } catch (e: JSONException) {
                LoadingOverlay.hideLoading(activity)
                e.printStackTrace()
                // The join may already have succeeded on the server even though its reply could
                // not be parsed, so the message asks the user to check before joining again.
                showDialog(2, "Error", "Could not read the server response. Please check My Events before trying again.")
            }
        },
            Response.ErrorListener { error ->
                LoadingOverlay.hideLoading(activity)
                Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
            }) {override fun getHeaders(): Map<String, String> {
            val headers = HashMap<String, String>()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(context)
            headers["LoginType"] = PreferenceStore.getLoginAs(context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(context)
            return headers
        }
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["MemberId"] = PreferenceStore.getMemberId(context).toString()
                // This reads the field at send time. A second row click before the request is sent
                // would change which draw is joined.
                params["LuckyDrawId"] = luckyDrawId.toString()
                return params
            }
        }

        // Set the retry policy
        val policy = DefaultRetryPolicy(
            10000, // 10 seconds
            0, // no retry
            1.0f  // Backoff multiplier
        )

        // This POST is sent once with no retry, so a timed-out attempt does not send the join a
        // second time.
        joinContestRequest.setRetryPolicy(policy)

        // Add the request to the RequestQueue
        RequestQueueManager.getInstance(context).addToRequestQueue(joinContestRequest)
    }

    /**
     * The id must be stored before the dialog, because the Confirm button calls joinContest with
     * no arguments and relies on this field.
     */
    fun onDrawItemClick(draw: DrawListData) {
        luckyDrawId = draw.drawId
        showDialog(1, "Confirm", "want to join contest ?")
    }

    /**
     * Dialog numbers: 1 confirms a join, 2 reports an unreadable reply, 3 reports success and
     * closes the activity, 4 reports a refused join. Any other number returns without showing
     * anything, but the overlay has already been hidden.
     */
    private fun showDialog(dialogNo : Int, title :String, message: String){
        LoadingOverlay.hideLoading(activity)
        val builder: AbstractDialog.Builder<MaterialDialog>

        when(dialogNo) {
            1 -> {
                builder = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.dialoglight){dialog, which ->
                        joinContest()
                        // joinContest starts the request before the dialog closes. Its own overlay
                        // shows while the request runs.
                        dialog.dismiss()
                    }
                    .setNegativeButton("Cancel", R.drawable.dialogx) { dialog, which ->
                        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
            }

            2 -> {
                builder = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.dialoglight){dialog, which ->
                        dialog.dismiss()
                    }

            }
            3 -> {
                builder = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.dialoglight){dialog, which ->
                        dialog.dismiss()
                        // After a successful join the activity finishes instead of refreshing the
                        // list.
                        finish()
                    }
            }
            4 -> {
                builder = MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_animation)
                    .setPositiveButton("Ok", R.drawable.dialoglight){dialog, which ->
                        dialog.dismiss()
                    }
            }
            else -> return
        }

        // builder is always assigned here, because the else branch returns before reaching this
        // line.
        val dialog = builder.build()
        dialog.show()
    }

    fun openEventDetails(draw: DrawListData) {
        val intent = Intent(context, MyEventDetailsActivity::class.java)
        // For this putExtra overload to compile, DrawListData must be Parcelable or Serializable.
        // The receiving activity must read it under the same "draw" key.
        intent.putExtra("draw", draw)
        startActivity(intent)
    }

}
