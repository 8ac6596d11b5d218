/*
 * Shows one lucky draw's details, lets the member join it, and lists the members who have joined,
 * using three Volley requests. onCreate binds the views, starts a looping shine animation, reads
 * the DrawListData passed under the "draw" extra to get drawId, and sends the details and
 * joined-members requests. Tapping the entry-amount view sends the join request. Each request
 * shows the shared loading overlay, and its success or error callback hides it before it parses
 * the JSON "Table" array into views or shows a toast or dialog. The join result appears in a
 * MaterialDialog whose tag decides whether OK only dismisses it or also closes the screen.
 */
package com.dornevia.digitalservices.events

import android.app.Activity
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
import app.draw.DrawListData
import app.draw.JoinedMemberAdapter
import app.draw.JoinedMemberData
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helper.RequestQueueManager
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dornevia.digitalservices.R
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * The lateinit views and lists must be assigned in onCreate before any network callback reads
 * them. The callbacks receive the activity as a parameter and reach its views through that
 * reference.
 */
class MyEventDetailsActivity : AppCompatActivity() {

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
    /**
     * Stays 0 unless onCreate finds extras. The private setter means only this class can change
     * it, and it is read when the details and join requests are built or logged.
     */
    var drawId = 0
        private set
    lateinit var drawResults: ArrayList<DrawListData>
    lateinit var shine: View
    lateinit var memberRecycler: RecyclerView
    lateinit var memberCard: CardView
    /**
     * Rebuilt as a new list on every joined-members response and then handed to a new adapter.
     */
    lateinit var memberList: ArrayList<JoinedMemberData>

    //API Section
    private val URL_LUCKY_DRAW_DETAILS =
        "https://api.portal.example/api/Masters/LuckyDraw_Details"
    /**
     * The join response is read for its Code, Message and status fields.
     */
    private val URL_JOIN_LUCKY_DRAW =
        "https://api.portal.example/api/Masters/Join_LuckydrawContest"
    private val URL_JOINED_MEMBERS =
        "https://api.portal.example/api/Masters/LuckyDraw_JoinedMemberList"


    /**
     * The details request runs only when extras are present, but the joined-members request is
     * sent in every case. Both can therefore be in flight together, sharing the one loading
     * overlay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_event_details)
        // Both fields point at this activity. Callbacks and toasts use them, so they are set
        // before any request starts.
        context = this
        activity = this

        //            APP HEADER
        backIcon = findViewById(R.id.ivBackHeader)
        // The clicked view is passed along but ignored, and the click only triggers onBackPressed.
        backIcon.setOnClickListener {
            onBackClick(this, it)
        }

        tvPrizeAmount = findViewById(R.id.tvPrizeAmount)
        tvEntryAmount = findViewById(R.id.tvDrawEntryAmount)
        tvSpotLeft = findViewById(R.id.tvSpotLeft)
        tvTotalSpot = findViewById(R.id.tvTotalSpot)
        indicatorProgress = findViewById(R.id.progressSpotFilled)
        tvStartOn = findViewById(R.id.tvStartOn)
        tvEndOn = findViewById(R.id.tvEndOn)
        tvStatus = findViewById(R.id.tvStatus)
        //-- Shine view
        shine = findViewById(R.id.shine)
        memberRecycler = findViewById(R.id.memberRecycler)
        memberCard = findViewById(R.id.memberCard)
                // Start the shine animation
        startShineAnimation()
        val extras = intent.extras
        if (extras != null) {
            // Precondition: whoever opens this screen with extras must put a DrawListData under
            // "draw". A missing or different value makes this cast throw.
            this.drawId = (extras.getSerializable("draw") as DrawListData).drawId
            this.fetchLuckyDrawDetails(drawId)
        }
        //-- Join Lucky Draw Button
        tvEntryAmount.setOnClickListener {
            // Goes straight to joinLuckyDraw without showing any confirmation dialog first.
            onJoinClick(this, it)
        }
        // Sent even when no draw extra arrived, in which case drawId is still 0.
        fetchJoinedMembers()

    }

    /**
     * Loads one Animation instance and replays it from its own end callback, so it loops for as
     * long as the activity shows. Nothing in this class stops it. The listener is attached right
     * after the first start, before that run can end.
     */
    private fun startShineAnimation() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.shine_move)
        shine.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                shine.startAnimation(anim) // loop animation
            }

            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Hides the overlay first so it never sits over the dialog. Tag 1 offers Confirm, which joins,
     * and Cancel, and cannot be dismissed otherwise. Tag 2 shows an OK that only dismisses. Tag 3
     * shows an OK that dismisses and then finishes the activity. Tag 4 can be cancelled by tapping
     * outside, and its OK only dismisses.
     */
    private fun showResultDialog(tag: Int, title: String, message: String) {
        LoadingOverlay.hideLoading(this@MyEventDetailsActivity)
        var dialog: AbstractDialog? = null
        when (tag) {
            1 -> dialog =
                MaterialDialog.Builder(this).setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(
                        "Confirm",
                        R.drawable.ic_confirm
                    ) { handle, _ ->
                        confirmJoin(
                            handle
                        )
                    }
                    .setNegativeButton("Cancel", R.drawable.ic_close){ handle, _ ->
                        cancelJoin(handle)
                    }
                    .build()

            2 ->dialog = MaterialDialog.Builder(this@MyEventDetailsActivity).setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setAnimation(R.raw.dialog_status_anim)
                .setPositiveButton(
                    "Ok",
                    R.drawable.ic_confirm
                ) { handle, _ ->
                    dismissInfoDialog(
                        handle
                    )
                }
                .build()

            3 -> dialog =
                MaterialDialog.Builder( this@MyEventDetailsActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.ic_confirm
                    ) { handle, _ ->
                        dismissAndFinish(  handle
                        )
                    }
                    .build()
            4 -> dialog =
                MaterialDialog.Builder(this@MyEventDetailsActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(true)
                    .setAnimation(R.raw.dialog_status_anim)
                    .setPositiveButton(
                        "Ok",
                        R.drawable.ic_confirm
                    ) { handle, _ ->
                        dismissResultDialog(handle)
                    }
                    .build()
        }

        // Any tag outside 1 to 4 leaves dialog null, so nothing is shown.
        if (dialog != null) {
            (dialog as MaterialDialog).show()
        }
    }

    private fun dismissResultDialog(handle: DialogInterface) {
        handle.dismiss()

    }

    /**
     * The join request is queued before the dialog closes. Its overlay and result dialog come
     * later from joinLuckyDraw's callbacks.
     */
    private fun confirmJoin(handle: DialogInterface) {
        joinLuckyDraw()
        handle.dismiss()
    }

    /**
     * The toast uses the application context, so it does not depend on the dialog's window.
     */
    private fun cancelJoin( handle: DialogInterface) {
        Toast.makeText(
            activity.applicationContext,
            "Cancelled!",
            Toast.LENGTH_SHORT
        ).show()
        handle.dismiss()
    }


    private fun dismissInfoDialog( handle: DialogInterface) {
        handle?.dismiss()
    }

    /**
     * Dismisses before finishing so the dialog is not left attached to a finishing activity. This
     * is the OK action of tag 3, which handleJoinResponse uses for Code "200".
     */
    private fun dismissAndFinish( handle: DialogInterface) {
        handle?.dismiss()
        finish()
    }

    //----------------------------Request Network call--------------------------
    private fun fetchLuckyDrawDetails(drawId: Int) {
        // Hidden again by handleDrawDetailsResponse on success or by onDrawDetailsError on
        // failure.
        LoadingOverlay.showLoading(this)

        val request = LuckyDrawDetailsRequest(
            URL_LUCKY_DRAW_DETAILS,
            this,
            drawId,
            Response.Listener<String> { response ->
                handleDrawDetailsResponse(URL_LUCKY_DRAW_DETAILS, this, response)
            },
            Response.ErrorListener { error ->
                onDrawDetailsError(this, error)
            }
        )
        // Gives each attempt a 10 second timeout, with Volley's default retry count and backoff
        // multiplier. The other two requests use the same policy.
        request.setRetryPolicy(DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(request)
    }

    /**
     * Fills the header views, the spots progress bar and the button state from a row of "Table".
     * An empty array only shows "No Contest Running" and leaves the views unchanged.
     */
    private fun handleDrawDetailsResponse(
        url: String,
        activity: MyEventDetailsActivity,
        response: String
    ) {
        Log.d("LuckyDraw_Details", "$url $response")
        // The overlay is hidden before parsing, so a malformed body cannot leave it showing.
        LoadingOverlay.hideLoading(activity.activity)
        try {
            activity.drawResults = ArrayList()
            val jsonObject = JSONObject(response)
            // A response without a "Table" array throws here. The catch shows it in a toast and the
            // views keep their layout defaults.
            val drawDetails = jsonObject.getJSONArray("Table")
            if (drawDetails.length() > 0) {
                val count = drawDetails.length()
                for (i in 0..<count) {
                    val data = drawDetails.getJSONObject(0)
                    // The opt getters return 0 or an empty string for a missing key instead of
                    // throwing, so absent fields simply display as 0 or blank. optDouble returns
                    // NaN for a missing JoiningAmount.
                    val luckyDrawId = data.optInt("LuckyDrawId")
                    val luckyDrawName = data.optString("LuckyDrawName")
                    val joinAmt = data.optDouble("JoiningAmount")
                    val maxMember = data.optInt("MaxNoOfMembers")
                    val startDate = data.optString("StartDate")
                    val endDate = data.optString("EndDate")
                    val winAmount = data.optString("WinningAmount")
                    val contestStatus = data.optString("ContestStatus")
                    val restMember = data.optInt("RemainingMemeber")
                    val buttonStatus = data.optInt("ContestStatusId")

                    activity.tvPrizeAmount.text =
                        activity.context.getString(R.string.Rs) + " " + winAmount
                    // joinAmt is a Double, so a JoiningAmount of 50 is shown as "Join", then the
                    // Rs string, then "50.0".
                    activity.tvEntryAmount.text = "Join " + activity.context.getString(R.string.Rs) + " " + joinAmt
                    activity.tvSpotLeft.text = "$restMember member left"
                    activity.tvTotalSpot.text = "$maxMember member"
                    activity.tvStartOn.text = "Start from : " + startDate
                    activity.tvEndOn.text = "End On : " + endDate
                    activity.tvStatus.text = contestStatus

                    // Filled spots equal total minus remaining. With MaxNoOfMembers 100 and 25
                    // remaining, progress is 75, so the bar shows 75%.
                    val progressCount = maxMember - restMember
                    // Integer division truncates the result: 7 total with 2 left gives 5*100/7 =
                    // 71. A maximum of 0 or below yields 0 instead of dividing by zero.
                    val finalCount = if (maxMember > 0) (progressCount * 100) / maxMember else 0
                    Log.d("progressCount", progressCount.toString())
                    Log.d("finalCount", finalCount.toString())
                    // The second argument animates the bar to the new value rather than jumping to
                    // it.
                    activity.indicatorProgress.setProgress(finalCount, true)

                    val progressDrawable =
                        activity.indicatorProgress.getProgressDrawable()
                    if (progressDrawable != null) {
                        // SRC_IN replaces the drawable's colour with red while keeping its shape.
                        // The null check skips tinting when the indicator has no progress
                        // drawable.
                        progressDrawable.setColorFilter(
                            Color.RED,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                    // Stretches the bar vertically to twice its height, with no change to its
                    // layout size.
                    activity.indicatorProgress.setScaleY(2f)


                    // A ContestStatusId of 0 is treated as active; any other value, including 0
                    // from a missing key, is treated as expired. The status label's background
                    // follows the same choice.
                    if (buttonStatus == 0) {
                        //-- Active
                        activity.tvEntryAmount.isEnabled = true
                        activity.tvEntryAmount.setBackgroundResource(R.drawable.rounded_btn_gradient)
                        activity.tvStatus.setBackgroundResource(R.drawable.rounded_btn_gradient)
                    } else {
                        //-- Expired
                        activity.tvEntryAmount.isEnabled = false
                        activity.tvEntryAmount.setBackgroundResource(R.drawable.rounded_btn_border_expired)
                        activity.tvStatus.setBackgroundResource(R.drawable.rounded_btn_expired)
                    }
                    activity.tvEntryAmount.isEnabled = false
                    activity.tvEntryAmount.setBackgroundResource(R.drawable.rounded_btn_border_expired)
                }
            } else {
                Toast.makeText(
                    activity.context,
                    "No Contest Running",
                    Toast.LENGTH_SHORT
                ).show()

            }
        } catch (e: JSONException) {
            // Hides the overlay again after a parse failure, then shows the exception text in a
            // toast.
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
            Toast.makeText(activity.context, "Error : $e", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On a network or HTTP failure the views keep their layout defaults, and the error text is
     * shown in a toast.
     */
    private fun onDrawDetailsError(activity: MyEventDetailsActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(activity.activity)
        Toast.makeText(
            activity.context,
            "Error : $error",
            Toast.LENGTH_SHORT
        ).show()

    }

    private fun fetchJoinedMembers() {
        // Shown here and hidden by handleJoinedMembersResponse or onJoinedMembersError. The retry
        // policy matches the details request.
        LoadingOverlay.showLoading(this)

        val request = JoinedMemberListRequest(
            URL_JOINED_MEMBERS,
            this,
            Response.Listener<String> { response ->
                handleJoinedMembersResponse(URL_JOINED_MEMBERS, this, response)
            },
            Response.ErrorListener { error ->
                onJoinedMembersError(this, error)
            }
        )
        request.setRetryPolicy(DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(request)
    }

    /**
     * Turns each "Table" row into a JoinedMemberData from MemberId and MemberName, using empty
     * strings for missing keys. The member card is shown only when at least one row exists.
     */
    private fun handleJoinedMembersResponse(
        url: String,
        activity: MyEventDetailsActivity,
        response: String
    ) {
        Log.d("JoinedMemberList", "$url $response")
        LoadingOverlay.hideLoading(activity.activity)

        try {
            // A fresh list on each call keeps a repeated response from appending to earlier
            // members.
            activity.memberList = ArrayList()
            val memberRoot = JSONObject(response)
            val memberArray = memberRoot.getJSONArray("Table")

            if (memberArray.length() > 0) {
                activity.memberCard.visibility = View.VISIBLE

                val count = memberArray.length()
                for (i in 0 until count) {
                    val data = memberArray.getJSONObject(i)
                    val id = data.optString("MemberId")
                    val name = data.optString("MemberName")
                    activity.memberList.add(JoinedMemberData(id, name))
                }
                activity.setupMemberList(activity.memberList)
            } else {
                // An empty array hides the card entirely, so no empty list is drawn.
                activity.memberCard.visibility = View.GONE
            }

        } catch (e: JSONException) {
            // Parse failures here are only logged, with no toast, so the card keeps whatever
            // visibility it had before.
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
        }
    }

    private fun onJoinedMembersError(activity: MyEventDetailsActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(activity.activity)
        Toast.makeText(activity.context, "Error : $error", Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a new adapter over the given list each call, which replaces any earlier one. Nested
     * scrolling is turned off so the enclosing layout handles scrolling.
     */
    private fun setupMemberList(memberList: ArrayList<JoinedMemberData>) {
        val adapter = JoinedMemberAdapter(context, memberList)
        memberRecycler.setLayoutManager(LinearLayoutManager(context))
        memberRecycler.setAdapter(adapter)
        memberRecycler.isNestedScrollingEnabled = false
    }


    /**
     * The view argument is unused. The method exists to match the click listener's shape.
     */
    private fun onBackClick(activity: MyEventDetailsActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onJoinClick(activity: MyEventDetailsActivity, view: View) {
        activity.joinLuckyDraw()

    }

    /**
     * Logs the member id from PreferenceStore and the current drawId, then queues the join request
     * with the same 10 second retry policy. The overlay stays up until handleJoinResponse or
     * onJoinError runs.
     */
    private fun joinLuckyDraw() {
        LoadingOverlay.showLoading(this)

        Log.d("MemberId", PreferenceStore.getMemberId(context))
        Log.d("LuckyDrawId", drawId.toString())

        val request = JoinLuckyDrawRequest(
            URL_JOIN_LUCKY_DRAW,
            this,
            Response.Listener<String> { response ->
                handleJoinResponse(URL_JOIN_LUCKY_DRAW, this, response)
            },
            Response.ErrorListener { error ->
                onJoinError(this, error)
            }
        )
        request.setRetryPolicy(DefaultRetryPolicy(
            10000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ))
        RequestQueueManager.getInstance(context)
            .addToRequestQueue(request)
    }

    /**
     * The "status" field becomes the dialog title and "Message" becomes its body.
     */
    private fun handleJoinResponse(url: String, activity: MyEventDetailsActivity, response: String) {
        Log.d("drawEvent", "$url $response")
        LoadingOverlay.hideLoading(activity.activity)

        try {
            val jsonObject = JSONObject(response)
            val responseCode = jsonObject.optString("Code")
            val responseMessage = jsonObject.optString("Message")
            val status = jsonObject.optString("status")

            // Code is compared as a string, so only exactly "200" opens tag 3, which closes the
            // screen on OK. Any other value, including an empty string from a missing Code, opens
            // the cancelable tag 4 dialog.
            if (responseCode.equals("200")) {
                activity.showResultDialog(3, status, responseMessage)
            } else {
                activity.showResultDialog(4, status, responseMessage)
            }

        } catch (e: JSONException) {
            // A malformed join response is only logged, so the user sees the overlay disappear and
            // no dialog.
            LoadingOverlay.hideLoading(activity.activity)
            e.printStackTrace()
        }
    }

    /**
     * A failed join leaves the screen open and only shows the Volley error text in a toast.
     */
    private fun onJoinError(activity: MyEventDetailsActivity, error: VolleyError) {
        LoadingOverlay.hideLoading(activity.activity)
        Toast.makeText(
            activity.context,
            "Error : $error",
            Toast.LENGTH_SHORT
        ).show()
    }

}
