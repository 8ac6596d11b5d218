/*
 * Runs a referral screen. onCreate binds the views, builds two referral texts from the stored
 * member code, and requests the member's bonus wallet through WalletViewModel with an encrypted
 * body. The wallet reply is summed into received plus pending referral income and shown in
 * tvReferralIncome; a failure either logs the user out or shows a toast. Each share icon passes a
 * numeric tag that getPackageForTag maps to one target package, and shareToPackage sends
 * tv_ExtraContent there as plain text. bindViews must run before anything reads context or the
 * views, since they are lateinit.
 */
package com.dornevia.digitalservices.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity
import app.helpers.RequestEncryptor
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import org.json.JSONException
import org.json.JSONObject
import app.helper.PreferenceStore
import viewmodel.WalletViewModel

class ReferAndEarnNewActivity : AppCompatActivity() {

    lateinit var tvReferralIncome: TextView
    lateinit var btnTrackReferral: TextView
    private lateinit var walletViewModel: WalletViewModel

    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var fabShare: FloatingActionButton
    lateinit var fabTrack: FloatingActionButton
    lateinit var imageView: ImageView
    lateinit var tvTitle: TextView
    /**
     * The long promotional message built in onCreate; both the generic share and every per-app
     * share send this text, not shareMessage.
     */
    lateinit var tv_ExtraContent: String

    lateinit var shareFacebook: ImageView
    lateinit var shareWhatsapp: ImageView
    lateinit var shareInstagram: ImageView
    lateinit var shareTwitter: ImageView
    lateinit var shareSnapchat: ImageView
    lateinit var shareTelegram: ImageView
    lateinit var shareLinkedIn: ImageView
    lateinit var sharePinterest: ImageView

    lateinit var imageLogo:ImageView
    lateinit var tvShareLink:TextView
    lateinit var btnShareLink:TextView
    private var appName = ""

    private val requestCode = 1612
    /**
     * Rebuilt in bindViews from the store link, the package name and the member code, and only
     * displayed in tvShareLink.
     */
    private var shareMessage = " "


    /**
     * Requires imageView to hold a BitmapDrawable, since any other drawable makes the cast throw;
     * shareBitmap then passes only the tag on to shareToPackage.
     */
    private fun shareImageTo(tag: Int) {
        val drawable = imageView.drawable as BitmapDrawable
        val bitmap = drawable.bitmap
        shareBitmap(bitmap, tag)
    }


    /**
     * Called once from onCreate, after walletViewModel is created and context is set by bindViews;
     * the encrypted body carries only MemberId.
     */
    private fun fetchWalletBalance() {
        val encryptedBody = RequestEncryptor.buildEncryptedBody(
            mapOf("MemberId" to PreferenceStore.getMemberId(context))
        )
        walletViewModel.postRequest(
            "https://api.service.example/api/Masters/V1_GetMemberBonusWallet_Ver2",
            encryptedBody
        )

        // LiveData delivers results only while this activity is at least started and drops the
        // observer when it is destroyed.
        walletViewModel.responseLiveData().observe(this) { result ->
            handleWalletResponse(result)
        }
    }


    private fun handleWalletResponse(result: Result<String>) {
        result.onSuccess { responseJson ->
            try {
                val json = JSONObject(responseJson)
                // An empty object leaves the label with whatever text the layout gave it.
                if (json.length() == 0) return@onSuccess

                // Only the first row of "Table" is read; a missing key or an empty array throws
                // JSONException, which is caught below.
                val table = json.getJSONArray("Table").getJSONObject(0)
                table.optDouble("BonusWallet").toString()


                // optDouble gives NaN when the key is absent or not numeric, and NaN prints as
                // "NaN".
                val receivedIncome = table.optDouble("ReceivedRefferalIncome").toString()
                val pendingIncome = table.optDouble("PendingRefferalIncome").toString()

                val safeReceived = when (receivedIncome) {
                    "" ,"null","NaN"-> "0"
                    else -> receivedIncome
                }
                val safePending = when (pendingIncome) {
                    "" ,"null","NaN"-> "0"
                    else -> pendingIncome
                }

                // Worked example: received 150.0 and pending 50.5 display as "  ₹ 200.5", and both
                // missing display as "  ₹ 0.0".
                tvReferralIncome.text = "  ₹ ${safeReceived.toDouble() + safePending.toDouble()}"

            } catch (e: JSONException) {
                // Parse errors are only logged, so the label keeps its previous text.
                e.printStackTrace()

            }
        }

        result.onFailure { error ->
            if (error.message == "Authantication Failed") {
                SessionHandler.logoutAndRestart(context)
            } else {
                ToastHelper.showAppToast("Error: ${error.message}")
            }
        }
    }


    /**
     * With no target package and no chooser, the system resolves any app that accepts ACTION_SEND
     * with text/plain.
     */
    private fun shareText() {
        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, tv_ExtraContent)
            type = "text/plain"
        }
        startActivity(sharingIntent)
    }


    private fun shareToPackage(tag: Int) {
        val packageName = getPackageForTag(tag)
        if (packageName == null) {
            Toast.makeText(this, "Invalid package name", Toast.LENGTH_SHORT).show()
            return
        }
        val sharingIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, tv_ExtraContent)
            type = "text/plain"
            setPackage(packageName)
        }
        // resolveActivity checks that the chosen package has an activity for this send intent
        // before startActivity, so an app that is not installed produces a toast instead of an
        // exception.
        if (sharingIntent.resolveActivity(packageManager) != null) {
            startActivity(sharingIntent)
        } else {
            Toast.makeText(this, "No app available to handle sharing", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareBitmap(bitmap: Bitmap, tag: Int) {
        shareToPackage(tag)
    }


    private fun bindViews() {
        // Assigned first because the shareMessage built below reads context.packageName and the
        // member code through context.
        context = this
        activity = this
        imageLogo = findViewById(R.id.imageLogo)
        fabShare = findViewById(R.id.fab_share)
        fabTrack = findViewById(R.id.fabTrack)
        imageView = findViewById(R.id.imageView)
        tvTitle = findViewById(R.id.tvTitle)


        shareFacebook = findViewById(R.id.share_facebook)
        shareWhatsapp = findViewById(R.id.share_whatsapp)
        shareInstagram = findViewById(R.id.share_instagram)
        shareTwitter = findViewById(R.id.share_twitter)
        shareSnapchat = findViewById(R.id.share_snapchat)
        shareTelegram = findViewById(R.id.share_telegram)
        shareLinkedIn = findViewById(R.id.share_linkedin)
        sharePinterest = findViewById(R.id.share_pinterest)
        tvShareLink = findViewById(R.id.tvShareLink)
        btnShareLink = findViewById(R.id.btnShareLink)
        btnTrackReferral = findViewById(R.id.btnTrackReferral)
        tvReferralIncome = findViewById(R.id.tvReferralIncome)
        // The result has the form "<store link>?id=<package name> Download this app and apply my
        // referral code <member code>".
        shareMessage =
            ("https://play.google.com/store/apps/details?id=" + context.packageName + " Download this app and apply my referral code " + PreferenceStore.getMemberCode(
                context
            ))

        tvShareLink.text = shareMessage

        // Click Listeners
        btnShareLink.setOnClickListener { this.shareText() }
        btnTrackReferral.setOnClickListener { this.openReportsViewer() }

        // Tags 1 to 8 correspond one to one to the branches in getPackageForTag.
        shareFacebook.setOnClickListener { this.shareImageTo(1) }
        shareWhatsapp.setOnClickListener { this.shareImageTo(2) }
        shareInstagram.setOnClickListener { this.shareImageTo(3) }
        shareTwitter.setOnClickListener { this.shareImageTo(4) }
        shareSnapchat.setOnClickListener { this.shareImageTo(5) }
        shareTelegram.setOnClickListener { this.shareImageTo(6) }
        shareLinkedIn.setOnClickListener { this.shareImageTo(7) }
        sharePinterest.setOnClickListener { this.shareImageTo(8) }


    }

    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is visible, which
     * is turned into false.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    private fun openReportsViewer() {
        val intent = Intent(context, ReportsViewerActivity::class.java)
        // Passes the number 2 under the "report" extra for ReportsViewerActivity.
        intent.putExtra("report", 2)
        startActivity(intent)
    }


    /**
     * Maps share tags 1 to 8 to fixed package names; tag 2 is resolved at call time via
     * isPackageInstalled, and any other tag yields an empty string.
     */
    private fun getPackageForTag(tag: Int): String? {
        val packageManager = packageManager
        return when (tag) {
            1 -> "com.facebook.katana"
            2 -> {
                // Fall back to WhatsApp Business when regular WhatsApp is not installed
                if (isPackageInstalled("com.whatsapp", packageManager)) {
                    "com.whatsapp"
                } else {
                    "com.whatsapp.w4b"
                }
            }

            3 -> "com.instagram.android"
            4 -> "com.twitter.android"
            5 -> "com.snapchat.android"
            6 -> "org.telegram.messenger"
            7 -> "com.linkedin.android"
            8 -> "com.pinterest"
            else -> ""
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before bindViews, because findViewById looks up views in it.
        setContentView(R.layout.activity_refer_and_earn_new)
        bindViews()
        // The ViewModel comes from this activity's ViewModelProvider, so a configuration change
        // gets back the same instance.
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)


        // The label comes from the installed application info, so it matches what the launcher
        // shows.
        appName = context.getApplicationInfo().loadLabel(context.packageManager).toString()


        // Joins the app_name string resource, the launcher label, a download link and the stored
        // member code into one share text.
        val message = "You have a chance to start your own business with " + context.resources
            .getString(R.string.app_name) + " is the only one free business app that helps you to earn 500 to 2500 rs daily by doing your free business sitting at home. By joining " +
                "$appName, you can sell more than 500 products and services to your customers and friends." +
                "Use My referral code: --------. Download " + "$appName app today. " + "Tap the Link - " + "https://downloads.example/app.apk and use my referrercode=" + PreferenceStore.getMemberCode(context)

        // Assigned before any click can happen, so shareText and shareToPackage never read the
        // lateinit property unset.
        tv_ExtraContent = message
        // Started last, once the views, context and walletViewModel are all assigned.
        fetchWalletBalance()
    }
}
