/*
 * Shows which membership clubs the signed-in member has reached and when each one became active.
 * onCreate binds the back icon and eight date labels, then calls fetchClubData, which sends the
 * encrypted member id on a lifecycleScope coroutine. It copies the first JSON object of the reply
 * into eight flag and date field pairs. When MessageType is 1, updateActiveLabels reads those
 * fields, rewrites each flagged label and colors it. The views and context must be bound before
 * the fetch starts, which is why the fetch is the last step of onCreate.
 */
package com.dornevia.digitalservices.activity.club

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.core.content.ContextCompat
import app.helper.LoadingOverlay
import app.helper.PreferenceStore
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import app.network.ApiClient
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class ClubAchievementActivity : AppCompatActivity() {
    /**
     * Both are set to this activity in onCreate. The coroutine uses them for preferences, toasts,
     * the loading overlay and color lookup.
     */
    lateinit var context: Context
    lateinit var activity:Activity
    lateinit var backIcon: ImageView
    lateinit var tvBronze: TextView
    lateinit var tvSilver: TextView
    lateinit var tvGold: TextView
    lateinit var tvPlatinum: TextView
    lateinit var tvDiamond: TextView
    lateinit var tvRoyalStar: TextView
    lateinit var tvCrownStar: TextView
    lateinit var tvCrownAmbassadorStar: TextView

    /**
     * Membership flags taken from the reply. Only the value 1 counts as active. Any other value,
     * including the 0 that optInt gives for a missing key, leaves the label as the layout defines
     * it.
     */
    var bronzeActive      = 0
    var silverActive      = 0
    var goldActive        = 0
    var platinumActive    = 0
    var diamondActive     = 0
    var royalStarActive   = 0
    var crownStarActive   = 0
    var crownAmbassadorActive  = 0

    /**
     * Raw date strings from the reply. They are cut to their first 10 characters only when shown.
     */
    var bronzeDate                   = ""
    var silverDate                   = ""
    var goldDate                     = ""
    var platinumDate                 = ""
    var diamondDate                  = ""
    var royalStarDate                = ""
    var crownStarDate                = ""
    var crownAmbassadorDate = ""

    /**
     * Runs the request on lifecycleScope, so it is cancelled when the activity is destroyed. All
     * UI work in the coroutine runs on the main dispatcher.
     */
    private fun fetchClubData() {
        lifecycleScope.launch {
            try {
                val memberId = PreferenceStore.getMemberId(context)
                val requestBody = RequestEncryptor.buildEncryptedBody(
                    mapOf("MemberId" to memberId)
                )
                val response = ApiClient.memberService.getMemberInfo(requestBody)
                // The overlay is hidden as soon as the call returns, before the status is checked,
                // so both the success and error branches leave it hidden. If getMemberInfo throws,
                // this line is skipped and control goes to the outer catch.
                LoadingOverlay.hideLoading(activity)
                if (response.isSuccessful) {
                    val strResponse = response.body()?.string()
                    if (strResponse == null) {
                        ToastHelper.showAppToast("no data found")
                        return@launch
                    }
                    // A body containing this text sends the user to SplashScreenActivity and
                    // finishes this screen, so no parsing happens.
                    if(strResponse.contains("Authantication Failed")){
                        Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(context, SplashScreenActivity::class.java))
                        finish()
                        return@launch
                    }
                    try {
                        val res      = JSONArray(strResponse)
                        // Only the first element is read. An empty array or a body that is not a
                        // JSON array throws JSONException, which is caught below.
                        val jsonobj  = res.getJSONObject(0)
                        val myType   = jsonobj.optInt("MessageType")
                        val myMsg    = jsonobj.optString("Message")

                        // Every field is assigned before MessageType is checked. When the type is
                        // not 1, the fields still hold the new values, but the labels are not
                        // touched.
                        bronzeActive            = jsonobj.optInt("IsBronzeClubMember")
                        bronzeDate              = jsonobj.optString("BronzeClubDate")
                        silverActive            = jsonobj.optInt("IsSilverClubMember")
                        silverDate              = jsonobj.optString("SilverClubDate")
                        goldActive              = jsonobj.optInt("asIsGoldClubMemberas")
                        goldDate                = jsonobj.optString("GoldClubDate")
                        platinumActive          = jsonobj.optInt("asIsPletinumClubMemberas")
                        platinumDate            = jsonobj.optString("PletinumClubDate")
                        diamondActive           = jsonobj.optInt("asIsDiamondClubMemberas")
                        diamondDate             = jsonobj.optString("DiamondClubDate")
                        royalStarActive         = jsonobj.optInt("asIsRoyalStarClubMemberas")
                        royalStarDate           = jsonobj.optString("RoyalStarClubDate")
                        crownStarActive         = jsonobj.optInt("asIsCrownStarClubMemberas")
                        crownStarDate           = jsonobj.optString("CrownStarClubDate")
                        crownAmbassadorActive   = jsonobj.optInt("asIsCrownAmbassadorClubMemberas")
                        crownAmbassadorDate     = jsonobj.optString("CrownAmbassadorClubDate")

                        // Only MessageType 1 updates the labels. Any other type shows the server's
                        // Message text as a toast.
                        if (myType == 1) {
                            updateActiveLabels()
                        } else {
                            Toast.makeText(context, myMsg, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        Toast.makeText(context, "Error :$e", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    ToastHelper.showAppToast("Error : " + response.message())
                }

            } catch (e: Exception) {
                // Catches failures from reading preferences, encrypting the body or the network
                // call, and shows the exception message.
                ToastHelper.showAppToast(e.message.toString())
            }
        }

    }
    /**
     * Goes through the dispatcher, so any registered back callbacks run just as they do for the
     * system back action.
     */
    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Resolves the color resource on each call through ContextCompat, so it follows the current
     * theme and configuration.
     */
    private fun applyActiveColor(tv: TextView) {
        val activeColor = ContextCompat.getColor(context, R.color.membership_active_color)
        tv.setTextColor(activeColor)
    }

    // Returns first 10 characters of a date string, safely.
    private fun trimDate(fullDate: String): String {
        // A 19-character value keeps only its first 10 characters. A value of 10 characters or
        // fewer is returned unchanged, so a short string never throws.
        return if (fullDate.length > 10) fullDate.substring(0, 10) else fullDate
    }

    /**
     * Each of the eight clubs is checked on its own, so any mix of active clubs is shown. A label
     * whose flag is not 1 keeps its text and color.
     */
    private fun updateActiveLabels() {
        if (bronzeActive == 1) {
            tvBronze.text = "Active On : ${trimDate(bronzeDate)}"
            applyActiveColor(tvBronze)
        }

        if (silverActive == 1) {
            tvSilver.text = "Active On : ${trimDate(silverDate)}"
            applyActiveColor(tvSilver)
        }

        if (goldActive == 1) {
            tvGold.text = "Active On : ${trimDate(goldDate)}"
            applyActiveColor(tvGold)
        }

        if (platinumActive == 1) {
            tvPlatinum.text = "Active On : ${trimDate(platinumDate)}"
            applyActiveColor(tvPlatinum)
        }

        if (diamondActive == 1) {
            tvDiamond.text = "Active On : ${trimDate(diamondDate)}"
            applyActiveColor(tvDiamond)
        }

        if (royalStarActive == 1) {
            tvRoyalStar.text = "Active On : ${trimDate(royalStarDate)}"
            applyActiveColor(tvRoyalStar)
        }

        if (crownStarActive == 1) {
            tvCrownStar.text = "Active On : ${trimDate(crownStarDate)}"
            applyActiveColor(tvCrownStar)
        }

        if (crownAmbassadorActive == 1) {
            tvCrownAmbassadorStar.text = "Active On : ${trimDate(crownAmbassadorDate)}"
            applyActiveColor(tvCrownAmbassadorStar)
        }
    }

    /**
     * Only delegates to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call, or the lookups find no views.
        setContentView(R.layout.club_achievement)
        context = this@ClubAchievementActivity
        activity = this@ClubAchievementActivity

        // ── Init Views ────────────────────────────────────────
        backIcon                    = findViewById(R.id.iv_back)
        backIcon.setOnClickListener { onBackClick(it) }
        tvBronze                    = findViewById(R.id.tv_bronze_active_date)
        tvSilver                    = findViewById(R.id.tv_silver_active_date)
        tvGold                      = findViewById(R.id.tv_gold_active_date)
        tvPlatinum                  = findViewById(R.id.tv_platinum_active_date)
        tvDiamond                   = findViewById(R.id.tv_diamond_active_date)
        tvRoyalStar                 = findViewById(R.id.tv_royal_star_active_date)
        tvCrownStar                 = findViewById(R.id.tv_crown_star_active_date)

        // This label is bound last. The fetch that follows depends on all eight labels being
        // assigned, because updateActiveLabels writes to them without checks.
        tvCrownAmbassadorStar = findViewById(R.id.tv_crown_star_ambassador_active_date)

        // ── Data ──────────────────────────────────────────────
        fetchClubData()
    }
}
