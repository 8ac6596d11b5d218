/*
 * Shows one lucky draw's details and its joined members, and lets the user join it. onCreate finds
 * the views, starts a looping shine animation, and reads the draw from the launching intent into
 * contestId. It then queues two Volley POSTs: one for the draw's details and one for the joined
 * members. Tapping the entry amount sends a join POST, and the reply opens a MaterialDialog
 * through showDialog. Each request shows LoadingOverlay and each handler hides it. The nested
 * request classes read contestId and PreferenceStore only when Volley asks for headers and params.
 */
package com.dornevia.digitalservices.events

import android.app.Activity
import app.draw.DrawListData
import app.draw.JoinedMemberAdapter
import app.draw.JoinedMemberData
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Each response handler writes straight into the view fields below, so those fields must be
 * assigned in onCreate before any queued request can complete.
 */
class DrawEventDetailsActivity : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var backIcon: ImageView
    lateinit var tvPrizeAmount: TextView
    lateinit var tvEntryAmount: TextView
    lateinit var tvSpotLeft: TextView
    lateinit var tvTotalSpot: TextView
    lateinit var indicatorProgress: LinearProgressIndicator
    lateinit var tvStartOn: TextView
    lateinit var tvEndOn: TextView
    lateinit var tvStatus: TextView
    lateinit var contestList: ArrayList<Any>
    /**
     * Only this class can write contestId, but the nested request classes read it when Volley
     * builds a request. If the intent had no extras it stays 0, and 0 is what gets sent.
     */
    var contestId = 0
        private set
    lateinit var shine: View
    lateinit var memberRecycler: RecyclerView
    lateinit var memberCard: CardView
    lateinit var memberList: ArrayList<JoinedMemberData>

    /**
     * Loads R.anim.shine_anim once and reuses the same Animation object. Restarting it from
     * onAnimationEnd makes it loop for as long as the activity runs.
     */
    private fun startShineAnimation() {
        val shineAnimation = AnimationUtils.loadAnimation(this, R.anim.shine_anim)
        shine.startAnimation(shineAnimation)
        shineAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Once animation ends, restart the animation
                shine.startAnimation(shineAnimation)
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * The tag picks the dialog style: 1 asks to confirm or cancel a join, 2 acknowledges, 3 closes
     * the screen on Ok, and 4 is a cancelable notice. Any other tag returns without showing
     * anything, but the loading overlay has already been hidden by then.
     */
    private fun showDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(activity)

        val dialogBuilder = when (tag) {
            1 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("Confirm", R.drawable.dialog_positive_icon, ::confirmJoin)
                    .setNegativeButton("Cancel", R.drawable.dialog_negative_icon, ::cancelJoin)
            }

            2 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, ::acknowledgeDialog)
            }

            3 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, ::finishOnOk)
            }

            4 -> {
                MaterialDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton("Ok", R.drawable.dialog_positive_icon, ::dismissDialog)
            }

            else -> return
        }

        // Get the dialog instance directly and invoke show() to open the dialog
        val dialog: MaterialDialog = dialogBuilder.build()
        dialog.show()
    }


    private fun dismissDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    /**
     * The join request is queued before the dialog is dismissed, and its result arrives later
     * through handleJoinResponse.
     */
    private fun confirmJoin(dialog: DialogInterface, i: Int) {
        joinContest()
        dialog.dismiss()
    }

    private fun cancelJoin(dialog: DialogInterface, i: Int) {
        Toast.makeText(applicationContext, "Cancelled!", Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }

    private fun acknowledgeDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    /**
     * Used by tag 3, which handleJoinResponse picks when the join succeeds. Pressing Ok closes
     * this screen.
     */
    private fun finishOnOk(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        DrawEventDetailsActivity@ this.finish()
    }

    /**
     * The draw id goes into the request object itself, so this request does not depend on
     * contestId.
     */
    private fun fetchLuckyDrawDetails(drawId: Int) {
        LoadingOverlay.showLoading(activity)

        val url = "https://api.drawservice.example/api/Masters/LuckyDraw_Details"
        val request =
            LuckyDrawDetailsRequest(url, this, drawId, { response ->
                handleDetailsResponse(url, this, response)
            }, { error ->
                handleDetailsError(this, error)
            })

        // A 10-second timeout with Volley's default retry count and backoff multiplier.
        request.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * The urlName parameter is used only in the log line. The draw object's fields are read with
     * opt methods, so a missing key gives 0, NaN or an empty string instead of throwing.
     */
    private fun handleDetailsResponse(
        urlName: String,
        contestEventDetailsActivity: DrawEventDetailsActivity,
        response: String
    ) {
        Log.d("LuckyDraw_Details", "$urlName $response")
        LoadingOverlay.hideLoading(activity)
        // A body that is not JSON, or that has no "Table" array, throws JSONException. That is
        // caught below, which shows it in a toast, and the views keep whatever they showed before.
        try {
            // A fresh list is made on every response, and the parsed values go straight to the
            // views.
            contestList = ArrayList()
            val myResponse = JSONObject(response)
            val contestArray = myResponse.getJSONArray("Table")
            // An empty "Table" array leaves the views untouched and shows a "No Contest Running"
            // toast.
            if (contestArray.length() > 0) {
                for (i in 0 until contestArray.length()) {
                    val contestObj = contestArray.getJSONObject(0)

                    val drawId = contestObj.optInt("LuckyDrawId")
                    val drawName = contestObj.optString("LuckyDrawName")
                    val joinAmount = contestObj.optDouble("JoiningAmount")
                    val totalSpot = contestObj.optInt("MaxNoOfMembers")
                    val startOn = contestObj.optString("StartDate")
                    val endOn = contestObj.optString("EndDate")
                    val prizeAmount = contestObj.optString("WinningAmount")
                    val status = contestObj.optString("ContestStatus")
                    val spotLeft = contestObj.optInt("RemainingMemeber")
                    val contestStatusId = contestObj.optInt("ContestStatusId")

                    // The prize is shown as the raw WinningAmount string. JoiningAmount is shown
                    // as a Double, so 50 appears as "50.0".
                    tvPrizeAmount.text = context.getString(R.string.rupees) + " " + prizeAmount
                    tvEntryAmount.text =
                        "Join " + context.getString(R.string.rupees) + " " + joinAmount
                    tvSpotLeft.text = spotLeft.toString() + " member left"
                    tvTotalSpot.text = totalSpot.toString() + " member"
                    tvStartOn.text = "Start from : " + startOn
                    tvEndOn.text = "End On : " + endOn
                    tvStatus.text = status

                    // Filled spots as a whole-number percentage, using integer division. For
                    // example, totalSpot 50 and spotLeft 20 give 30 filled, so 3000 / 50 = 60.
                    // With totalSpot 7 and spotLeft 4 you get 300 / 7 = 42. When totalSpot is 0
                    // the result is 0, which avoids dividing by zero.
                    val progressCount = totalSpot - spotLeft
                    val finalCount = if (totalSpot > 0) (progressCount * 100) / totalSpot else 0

                    Log.d("progressCount", progressCount.toString())
                    Log.d("finalCount", finalCount.toString())

                    indicatorProgress.setProgress(finalCount, true)
                    val progress = indicatorProgress.progressDrawable
                    // The progress drawable is tinted red and the bar is stretched to twice its
                    // height each time a response is applied.
                    progress?.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
                    indicatorProgress.scaleY = 2f
                    // A ContestStatusId of 0 enables the join button. Any other value disables it
                    // and shows the locked backgrounds. optInt returns 0 for a missing key, so a
                    // missing field also leaves the button enabled.
                    if (contestStatusId == 0) {
                        tvEntryAmount.isEnabled = true
                        tvEntryAmount.setBackgroundResource(R.drawable.rounded_btn_normal)
                        tvStatus.setBackgroundResource(R.drawable.rounded_btn_normal)
                    } else {
                        tvEntryAmount.isEnabled = false
                        tvEntryAmount.setBackgroundResource(R.drawable.rounded_btn_locked)
                        tvStatus.setBackgroundResource(R.drawable.rounded_btn_locked_header)
                    }
                }
            } else {
                Toast.makeText(context, "No Contest Running", Toast.LENGTH_SHORT).show()
            }

        } catch (e: JSONException) {
            // hideLoading was already called above. Calling it again here keeps the error path the
            // same as the other handlers.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Covers network, timeout and HTTP errors from Volley after its retries are used up. The view
     * fields keep their earlier values.
     */
    private fun handleDetailsError(
        contestEventDetailsActivity: DrawEventDetailsActivity,
        error: VolleyError
    ) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * This request has no draw id parameter. JoinedMembersRequest reads contestId when Volley
     * calls getParams, so it picks up the id set in onCreate.
     */
    private fun fetchJoinedMembers() {
        LoadingOverlay.showLoading(activity)

        val url = "https://api.drawservice.example/api/Masters/LuckyDraw_JoinedMemberList"
        val request =
            JoinedMembersRequest(url, this, { response ->
                handleJoinedMembersResponse(url, this, response)
            }, { error ->
                handleJoinedMembersError(this, error)
            })

        request.retryPolicy = DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * Each member row is built from MemberId and MemberName with optString, so a missing key
     * becomes an empty string instead of an error.
     */
    private fun handleJoinedMembersResponse(
        urlName: String,
        contestEventDetailsActivity: DrawEventDetailsActivity,
        response: String
    ) {
        Log.d("JoinedMemberList", "$urlName $response")
        LoadingOverlay.hideLoading(activity)
        try {
            // The list is replaced rather than cleared. setupMemberList then gives the
            // RecyclerView a new adapter over it.
            memberList = ArrayList()
            val myResponse = JSONObject(response)
            val memberArray = myResponse.getJSONArray("Table")
            // With at least one member the card is shown and the list is bound. With an empty
            // array the card is hidden and no adapter is set.
            if (memberArray.length() > 0) {
                memberCard.visibility = View.VISIBLE
                for (i in 0 until memberArray.length()) {
                    val memberObj = memberArray.getJSONObject(i)

                    val memberId = memberObj.optString("MemberId")
                    val memberName = memberObj.optString("MemberName")

                    memberList.add(JoinedMemberData(memberId, memberName))
                }
                setupMemberList(memberList)
            } else {
                memberCard.visibility = View.GONE
            }

        } catch (e: JSONException) {
            // A malformed member response is only logged. There is no toast, and the card keeps
            // its earlier visibility.
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
        }
    }

    private fun handleJoinedMembersError(
        contestEventDetailsActivity: DrawEventDetailsActivity,
        error: VolleyError
    ) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets up the layout manager and adapter each time it runs.
     */
    private fun setupMemberList(memberList: ArrayList<JoinedMemberData>) {
        val memberAdapter = JoinedMemberAdapter(context, memberList)
        memberRecycler.layoutManager = LinearLayoutManager(context)
        memberRecycler.adapter = memberAdapter
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        memberRecycler.isNestedScrollingEnabled = false
    }

    private fun onBackClicked(
        drawEventDetailsActivity: DrawEventDetailsActivity,
        view: View
    ) {
        onBackPressed()
    }

    /**
     * Tapping the entry amount goes straight to joinContest without opening the tag 1 dialog.
     * Tapping does nothing while handleDetailsResponse has the button disabled.
     */
    private fun onJoinClicked(
        drawEventDetailsActivity: DrawEventDetailsActivity,
        view: View
    ) {
        joinContest()
    }

    /**
     * The member id and draw id are logged here. JoinContestRequest reads them again when Volley
     * builds the request.
     */
    private fun joinContest() {
        LoadingOverlay.showLoading(activity)
        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LuckyDrawId", contestId.toString())

        val url = "https://api.drawservice.example/api/Masters/Join_LuckydrawContest"
        val request =
            JoinContestRequest(url, this, { response ->
                handleJoinResponse(url, this, response)
            }, { error ->
                handleJoinError(this, error)
            })

        // With zero retries Volley makes one attempt only. If it times out, control goes to
        // handleJoinError instead of the join being sent again.
        request.retryPolicy = DefaultRetryPolicy(10000, 0, 1.0f)
        RequestQueueManager.getInstance(context).addToRequestQueue(request)
    }

    /**
     * "Code" is compared as a string, so "200" opens dialog 3, which finishes the screen. Any
     * other value, including an empty string when the key is missing, opens the cancelable dialog
     * 4. The dialog title comes from the lowercase "status" key.
     */
    private fun handleJoinResponse(
        urlName: String,
        contestEventDetailsActivity: DrawEventDetailsActivity,
        response: String
    ) {
        Log.d("drawEvent", "$urlName $response")
        LoadingOverlay.hideLoading(activity)

        try {
            val myResponse = JSONObject(response)
            val code = myResponse.optString("Code")
            val message = myResponse.optString("Message")
            val status = myResponse.optString("status")

            if (code == "200") {
                showDialog(3, status, message)
            } else {
                showDialog(4, status, message)
            }
        } catch (e: JSONException) {
            LoadingOverlay.hideLoading(activity)
            e.printStackTrace()
            Toast.makeText(context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleJoinError(
        contestEventDetailsActivity: DrawEventDetailsActivity,
        error: VolleyError
    ) {
        LoadingOverlay.hideLoading(activity)
        Toast.makeText(context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * These are form-encoded POST requests. Volley calls getHeaders and getParams when it sends,
     * so they use the PreferenceStore values and contestId as they are at that moment, not when
     * the request was made.
     */
    class JoinedMembersRequest(
        url: String, private val activity: DrawEventDetailsActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?,
    ) : StringRequest(
        Request.Method.POST, url, listener,
        errorListener
    ) {

        /**
         * The same three headers are built in all three request classes: the auth name, the login
         * type turned into a string, and the member id as LoginId.
         */
        override fun getHeaders(): Map<String, String> {
            val headers: MutableMap<String, String> = HashMap()
            headers["HeaderAuthName"] = PreferenceStore.getAuthName(activity.context)
            headers["LoginType"] = PreferenceStore.getLoginAs(activity.context).toString()
            headers["LoginId"] = PreferenceStore.getMemberId(activity.context)
            return headers
        }

        override fun getParams(): MutableMap<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["MemberId"] = PreferenceStore.getMemberId(activity.context)
            // This request and the details request send the draw under the key "LuckDrawId".
            // JoinContestRequest uses "LuckyDrawId", so change each one on its own.
            map["LuckDrawId"] = activity.contestId.toString()
            return map
        }
    }

    /**
     * Unlike the other two requests, this one keeps the draw id it was built with and does not
     * read contestId.
     */
    class LuckyDrawDetailsRequest(
        url: String,
        private val activity: DrawEventDetailsActivity,
        private val drawId: Int,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?,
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

        override fun getParams(): MutableMap<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["MemberId"] = PreferenceStore.getMemberId(activity.context)
            map["LuckDrawId"] = drawId.toString()
            return map
        }
    }

    class JoinContestRequest(
        url: String, private val activity: DrawEventDetailsActivity,
        listener: Response.Listener<String>?,
        errorListener: Response.ErrorListener?,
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

        override fun getParams(): MutableMap<String, String> {
            val map: MutableMap<String, String> = HashMap()
            map["MemberId"] = PreferenceStore.getMemberId(activity.context)
            // The join request reads contestId when it is sent. A draw id that came from the
            // intent is therefore sent as it is, without waiting for the details response.
            map["LuckyDrawId"] = activity.contestId.toString()
            return map
        }
    }

    /**
     * Every view field is assigned before any request is queued. The click listeners pass this
     * activity and the clicked view to the private handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lucky_draw_details_screen)
        context = this
        activity = this
        backIcon = findViewById(R.id.back_arrow)
        backIcon.setOnClickListener { view ->
            onBackClicked(this, view)
        }
        tvPrizeAmount = findViewById(R.id.prize_amount)
        tvEntryAmount = findViewById(R.id.entry_amount)
        tvSpotLeft = findViewById(R.id.spot_left)
        tvTotalSpot = findViewById(R.id.total_spot)
        indicatorProgress = findViewById(R.id.progress_indicator)
        tvStartOn = findViewById(R.id.start_on)
        tvEndOn = findViewById(R.id.end_on)
        tvStatus = findViewById(R.id.status)
        shine = findViewById(R.id.shineView)
        memberRecycler = findViewById(R.id.memberRecycler)
        memberCard = findViewById(R.id.memberCard)

        startShineAnimation() // Start the shine animation when activity launches

        // The "draw" extra is expected to be a serialized DrawListData. Its drawId becomes
        // contestId, and it is passed to the details request directly.
        val extras = intent.extras
        if (extras != null) {
            val drawList = extras.getSerializable("draw") as DrawListData
            contestId = drawList.drawId
            fetchLuckyDrawDetails(contestId)
        }

        tvEntryAmount.setOnClickListener { view ->
            onJoinClicked(this, view)
        }

        // This runs whether or not extras were present. Without them the members request goes out
        // with contestId still 0.
        fetchJoinedMembers()
    }
}
