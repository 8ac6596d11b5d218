/*
 * Shows the account side menu as its own screen. onCreate inflates the layout, fills the header
 * from PreferenceStore, and wires each row to open another screen, sometimes passing extras that
 * the target reads. Member data stored as a JSON array string drives a KYC usage card, unless it
 * holds the session-failure text, in which case the session is ended. A switch controls the
 * passcode setting: it is seeded from PreferenceStore before its listener is attached, and the
 * biometric callbacks also flip it, which fires that listener. The last step of onCreate hides a
 * fixed set of rows.
 */
package com.dornevia.digitalservices.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.activity.AboutUsViewerActivity
import com.dornevia.digitalservices.activity.ChangePasswordActivity
import com.dornevia.digitalservices.activity.ContactUsNewActivity
import com.dornevia.digitalservices.activity.UserProfileUiActivity
import com.dornevia.digitalservices.activity.biometric.RegisterPassCodeActivity
import com.dornevia.digitalservices.activity.club.ClubAchievementActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycStepThreeLaterActivity
import com.dornevia.digitalservices.activity.digitalkyc.KycStepTwoLaterActivity
import com.dornevia.digitalservices.activity.kyc.KycQrCodeActivity
import com.dornevia.digitalservices.activity.kyc.TransactionPasswordResetActivity
import com.dornevia.digitalservices.activity.kyc.VirtualAccountQrActivity
import com.dornevia.digitalservices.activity.member_activities.SplashScreenActivity
import com.dornevia.digitalservices.activity.prime.MemberPremiumActivity
import com.dornevia.digitalservices.activity.reports.GalleryActivity
import com.dornevia.digitalservices.activity.reports.MyIdCardActivity
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity
import com.dornevia.digitalservices.activity.wallet.WalletDashboardActivity
import com.dornevia.digitalservices.dmr.FundRequestActivity
import com.dornevia.digitalservices.dmr.MyQrcodeActivity
import com.dornevia.digitalservices.premium_package.PremiumPackageActivity
import com.dornevia.digitalservices.qrcode.QrCodeDashboardActivity
import app.ui.binding.ListItemBinding2
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.EmailLauncher
import app.helpers.SessionHandler
import app.helpers.ToastHelper
import helpers.setOnSafeClickListener
import helpers.startActivityWithExtras
import org.json.JSONArray
import org.json.JSONObject
import app.helper.PreferenceStore
import java.util.concurrent.Executor

class MenuDrawerActivity : AppCompatActivity() {
    /**
     * Set at the start of onCreate, and every view access below goes through it, so nothing may
     * touch it before inflate runs.
     */
    lateinit var binding: ListItemBinding2
    /**
     * Points at binding.switchCompat1, and the biometric callbacks write to it, so it is assigned
     * in onCreate before setupBiometric creates them.
     */
    lateinit var securitySwitch: SwitchCompat
    lateinit var tvName: TextView

    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Both lazy values resolve to this activity itself, so context and activity are
     * interchangeable with this throughout the class.
     */
    val context: Context by lazy {
        this
    }
    val activity: Activity by lazy {
        this
    }

    private fun openAboutUsViewer() {
        val intent = Intent(context, AboutUsViewerActivity::class.java)
        startActivity(intent)
    }
    private fun openClubAchievement() {
        val intent = Intent(context, ClubAchievementActivity::class.java)
        startActivity(intent)
    }
    private fun openMyQrCode() {
        val intent = Intent(context, MyQrcodeActivity::class.java)
        startActivity(intent)
    }

    private fun showComingSoon() {
        Toast.makeText(context, "Coming Soon",Toast.LENGTH_SHORT).show()
    }

    private fun openTransactionPasswordReset() {
        val intent = Intent(context, TransactionPasswordResetActivity::class.java)
        startActivity(intent)
    }

    private fun openMyIdCard() {
        val intent = Intent(context, MyIdCardActivity::class.java)
        startActivity(intent)
    }
    private fun openUserProfile() {
        val intent = Intent(context, UserProfileUiActivity::class.java)
        startActivity(intent)
        // The custom enter and exit animations apply only to this transition, because
        // overridePendingTransition affects the startActivity call just before it.
        overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
    }
    private fun openKycQrCode() {
        val intent = Intent(context, KycQrCodeActivity::class.java)
        startActivity(intent)
    }
    private fun openReportsViewer(index:Int) {
        val intent = Intent(context, ReportsViewerActivity::class.java)
        // The target reads the int extra report. This screen passes 1 from relativeLayout13 and 2
        // from relativeLayout10.
        intent.putExtra("report",index)
        startActivity(intent)
    }
    private fun openVirtualAccount() {
        val intent = Intent(context, VirtualAccountQrActivity::class.java)
        startActivity(intent)
    }
    private fun openPlayStoreListing() {
        // Tries the store app through the market scheme first. If no app can handle that Uri, the
        // ActivityNotFoundException branch opens the web listing for the same package name.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
    private fun openRegisterPassCode() {
        val intent = Intent(context, RegisterPassCodeActivity::class.java)
        // finish removes this menu from the stack, so Back from the passcode screen does not
        // return here.
        intent.putExtra("rpc","rpc")
        startActivity(intent)
        finish()
    }

    /**
     * Builds a non-cancellable dialog, so the callback fires only from a button: true from OK,
     * false from Cancel. With showCancel false, only OK is offered and the callback can only
     * receive true.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        showCancel: Boolean,
        callback: (Boolean) -> Unit
    ) {
        val dialogBuilder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.alert)
            .setPositiveButton("OK", R.drawable.dialog_button_green) { dialog, _ ->
                dialog.dismiss()
                callback(true)
            }

        if (showCancel) {
            dialogBuilder.setNegativeButton("Cancel", R.drawable.dialog_button) { dialog, _ ->
                ToastHelper.showAppToast("Cancelled !")
                dialog.dismiss()
                callback(false)
            }
        }

        dialogBuilder.build().show()
    }
    /**
     * Runs as the last step of onCreate, so these views end up hidden even where earlier code set
     * them visible, as with relativeLayout1.
     */
    private fun hideMenuItems() {
        binding.cardView1.visibility = View.GONE
        binding.cardView2.visibility = View.GONE
         binding.relativeLayout14.visibility = View.GONE
        binding.relativeLayout1.visibility = View.GONE
        binding.relativeLayout14.visibility = View.GONE
        binding.view2.visibility = View.GONE
        binding.view1.visibility = View.GONE
        binding.relativeLayout12.visibility = View.GONE
    }

     private fun logout() {
         // Wipes every stored preference, including member data, before relaunching the splash
         // screen.
         PreferenceStore.clearAll(context)
         val intent = Intent(this, SplashScreenActivity::class.java)
         // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back from the splash
         // screen cannot return to this menu or any screen under it.
         intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
         startActivity(intent)
    }

    /**
     * Fills the KYC usage card from one member object, and a null object leaves the card
     * untouched. For an approved member (IsKycApprove 1) the card container is hidden, but the
     * texts and click handler are still set.
     */
    private fun showKycUsage(amObject : JSONObject?) {
        val name =amObject?.optString("MemberName")
        if(amObject !=null){
            // Check if KYC is approved
            if (amObject.optInt("IsKycApprove") == 1) {
                binding.constraintLayout2.visibility = View.GONE
            }

            // optDouble returns NaN for a missing or non-numeric key. NaN then shows in the texts,
            // and the percentage becomes 0.
            val kycLimit = amObject.optDouble("KYCLimit")
            val usage = amObject.optDouble("WithoutKYCUsage")
            run {
                binding.textView62.text = "Used Rs $usage"
                binding.textView60.text = "of $kycLimit Rs"
                // Example: usage 2500 of limit 10000 gives 25, while usage 12000 gives 120 and is
                // capped to 100 below. A zero limit with positive usage gives Infinity, whose
                // toInt is Int.MAX_VALUE, which is also capped to 100. Zero over zero gives NaN,
                // which toInt turns into 0.
                var percentage = ((usage*100) / kycLimit).toInt()
                if(percentage > 100){
                    percentage = 100
                }
                // The animated setProgress overload exists only from API 24 (N), so older devices
                // set progress without animation.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
                { binding.linearProgressIndicator1.setProgress(percentage, true) }
                else { binding.linearProgressIndicator1.progress = percentage }
                binding.textView49.text = "$percentage%"
                // The click handler reads the member object captured at onCreate time, so it
                // reflects that data rather than any later change.
                binding.materialCardView1.setOnClickListener {
                    if (amObject.optInt("IsKycApprove") == 1) {
                        binding.constraintLayout2.visibility = View.GONE
                        val intent = Intent(context, SplashScreenActivity::class.java)
                        startActivity(intent)
                    } else {
                        // Determine which step needs to be done
                        val isStep2Done = amObject.optInt("IsStep2Done")
                        val isStep3Done = amObject.optInt("IsStep3Done")
                        if (isStep2Done == 0) {
                            // Need to do step 2
                            val intent = Intent(context, KycStepTwoLaterActivity::class.java)
                            startActivity(intent)
                        } else if (isStep3Done == 0) {
                            // Need to do step 3
                            val intent = Intent(context, KycStepThreeLaterActivity::class.java)
                            startActivity(intent)
                        } else {
                            SessionHandler.logoutAndRestart(context)
                        }
                    }
                }
            }
        }
    }
    private fun setupBiometric() {
        // The main executor delivers callbacks on the main thread, so they can show toasts and
        // change the switch directly.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // This also covers cancellation, including the Cancel negative button. Setting the
                // switch to false fires its listener, which writes passcode flag 0 when the switch
                // was on.
                Toast.makeText(applicationContext, errString.toString(), Toast.LENGTH_SHORT).show()
                // Reset switch if authentication failed or cancelled
                securitySwitch.isChecked = false
            }

            // This reports one rejected attempt while the prompt stays open, yet it still forces
            // the switch off, with the same listener effect as an error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                Toast.makeText(applicationContext, "Authentication failed", Toast.LENGTH_SHORT).show()
                // Reset switch if authentication failed
                securitySwitch.isChecked = false
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Stores the biometric flag, which is separate from the passcode flag the switch
                // reads at startup. Setting the switch to true afterwards fires its listener and
                // opens passcode registration if the switch was off.
                PreferenceStore.setIsBioMetricEnabled(context,1)
                Toast.makeText(applicationContext, "BioMetric Enabled !", Toast.LENGTH_SHORT).show()
                securitySwitch.isChecked = true
            }
        })

        // A negative button text is required when device credentials are not allowed, and build
        // throws without it.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Verify")
            .setSubtitle("Touch Your Biometric Sensor")
            .setNegativeButtonText("Cancel")
            .build()
    }
    fun isColorLight(color: Int): Boolean {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 to get a brightness from 0 to 255,
        // then takes darkness as its complement on 0 to 1. Example: white gives 1 - 255/255 = 0,
        // so it counts as light, and black gives 1, so it counts as dark.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255

        return darkness < 0.5 // It's a light color
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any binding or view access below.
        binding = ListItemBinding2.inflate(layoutInflater)
        setContentView(binding.rootView)

        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Set the status bar color
        window.statusBarColor = ContextCompat.getColor(activity, R.color.white)
        // relativeLayout5 is hidden here, so its QR dashboard handler set below only matters if
        // the view is shown again.
        binding.relativeLayout5.visibility = View.GONE
        // Check if the status bar color is light
        if (isColorLight(ContextCompat.getColor(activity, R.color.white))) {
            // If the color is light, set the status bar icons to be dark
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clearing the flags to 0 gives light icons for a dark status bar.
            activity.window.decorView.systemUiVisibility = 0
        }
        tvName = binding.textView47
         securitySwitch = binding.switchCompat1
        binding.relativeLayout21.setOnClickListener {
            showComingSoon()
        }
        binding.relativeLayout22.setOnClickListener {
         openTransactionPasswordReset()
        }
        binding.textView1.text = getString(R.string.app_name) + " QR Code"
        binding.relativeLayout6.setOnClickListener {
                logout()
        }
        binding.imageView48.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        tvName.text = PreferenceStore.getMemberName(context)
        // Replaces a null value or the literal string null with a single space, so the header
        // never shows the word null.
        if (tvName.text == null ||tvName.text =="null") { tvName.text = " " }
        binding.textView48.text = PreferenceStore.getMemberPhone(context)
        binding.textView59.text = getString(R.string.app_name) + " Account"
        binding.relativeLayout9.setOnClickListener { openMyIdCard() }
        binding.relativeLayout13.setOnClickListener { openReportsViewer(1) }
        binding.relativeLayout10.setOnClickListener { openReportsViewer(2) }
        binding.relativeLayout14.setOnClickListener { openVirtualAccount() }
        binding.relativeLayout12.setOnClickListener { openKycQrCode() }
        binding.relativeLayout7.setOnClickListener { openMyQrCode() }
        binding.relativeLayout11.setOnClickListener { openUserProfile() }
        binding.relativeLayout8.setOnClickListener {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            startActivity(intent)
        }
        binding.relativeLayout5.setOnClickListener {
            val intent = Intent(context, QrCodeDashboardActivity::class.java)
            intent.putExtra("name","appQr")
            startActivity(intent)
        }
        binding.relativeLayout23.setOnClickListener {
            val intent = Intent(context, FundRequestActivity::class.java)
            startActivity(intent)
        }
        binding.relativeLayout25.setOnClickListener {
            val intent = Intent(context, MemberPremiumActivity::class.java)
            intent.putExtra("type","other")
            startActivity(intent)
        }
        binding.relativeLayout17.setOnSafeClickListener {
            // PremiumPackageActivity is opened from three rows, each with its own item and value
            // pair: mbiz with 4 here, activation with 2 and dhamaka with 3 below.
            val intent = Intent(context, PremiumPackageActivity::class.java)
            intent.putExtra("item","mbiz")
            intent.putExtra("value","4")
            startActivity(intent)
        }
        binding.relativeLayout19.setOnClickListener { openPlayStoreListing() }
        binding.relativeLayout2.setOnClickListener {
            // The email is composed only after OK, and Cancel shows a toast and does nothing else.
            // The member code appears in both the subject and the body.
            showConfirmDialog("Alert..!",
                "Once your account has been deleted.\nYour all progress, teams and data will be deleted from our end. Think again this action can't be reverse.",true) { isConfirmed ->
                if (isConfirmed) {
                    // Proceed with the action if confirmed
                    EmailLauncher.sendEmail(
                        context,
                        " support@company.example",
                        "Account Deletion Request : ${PreferenceStore.getMemberCode(context)}",
                        "Sir/Mam,\nMy Member Code is: ${PreferenceStore.getMemberCode(context)} and i want to delete my account.\nwrite your reason here.."
                    )
                }
            }
        }
        binding.relativeLayout4.setOnClickListener {
            val intent = Intent(context, WalletDashboardActivity::class.java)
            intent.putExtra("key","income")
            intent.putExtra("name","income")
            startActivity(intent)
        }
        binding.relativeLayout18.setOnClickListener {
            val intent = Intent(context, PremiumPackageActivity::class.java)
            intent.putExtra("item","activation")
            intent.putExtra("value","2")
            startActivity(intent)
        }
        binding.relativeLayout16.setOnClickListener {
            val intent = Intent(context, PremiumPackageActivity::class.java)
            intent.putExtra("item","dhamaka")
            intent.putExtra("value","3")
            startActivity(intent)
        }
        binding.relativeLayout3.setOnClickListener{
            startActivityWithExtras(ContactUsNewActivity::class.java)
        }
        binding.relativeLayout20.setOnClickListener { openAboutUsViewer() }
        // Disk and memory caching are both off, so the image is fetched again on every open and a
        // changed photo at the same path is never served from cache. The placeholder shows until
        // the load completes.
        Glide.with(context).load(PreferenceStore.getProfilePath(context))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.profile_)
            .into(binding.circleImageView1)
        binding.relativeLayout1.visibility = View.VISIBLE
        binding.relativeLayout1.setOnClickListener { openClubAchievement() }
        binding.relativeLayout24.setOnClickListener{
            val intent = Intent(context, GalleryActivity::class.java)
            startActivity(intent)
                               }
        // Both the initial isChecked value and setupBiometric come before the listener is
        // attached, so seeding the switch does not open the passcode screen.
        setupBiometric()
        // Set the initial state of the SwitchCompat
        securitySwitch.isChecked = PreferenceStore.getIsPasscodeEnabled(context) == 1

        // Set up the OnCheckedChangeListener for the SwitchCompat
        securitySwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Turning the switch on does not store the flag here. Instead it opens
                // registration and finishes this screen.
                openRegisterPassCode()
            } else {
                // Turning the switch off clears the passcode flag at once, without confirmation.
                PreferenceStore.setIsPasscodeEnabled(context,0)
            }
        }

        binding.textView2.text = "Version : 22 (1.0.22)"

        // Member info is a stored string that holds either an error text or a JSON array whose
        // first object carries the member fields.
        val memberInfo = PreferenceStore.getMemberInfo(context)
        // The error text is matched exactly as it stands, including its spelling, and a match ends
        // the session instead of parsing.
        if (memberInfo.contains("Authantication Failed")) {
            Toast.makeText(context, "Session expired", Toast.LENGTH_SHORT).show()
            SessionHandler.logoutAndRestart(context)
        }else{
            try {
                // getJSONObject(0) throws on an empty array and JSONArray throws on non-JSON text.
                // Either exception is caught and logged, leaving the KYC card with its layout
                // defaults.
                val member = JSONArray(memberInfo).getJSONObject(0)
                showKycUsage(member)
            } catch (e: Exception) { Log.d("drawerError", e.toString()) }
        }
        hideMenuItems()
    }

}
