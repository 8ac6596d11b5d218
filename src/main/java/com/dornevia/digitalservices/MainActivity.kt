/*
 * Sets up the app's main screen. onCreate inflates the layout, pads the root by the system-bar
 * insets, posts the HomeFragment into the photo frame and wires the header buttons. It then starts
 * notification setup and loads member data. ProfileViewModel is the shared data source: the
 * activity observes its profile-photo and member-details LiveData and copies the results into
 * PreferenceStore. Each observer is registered before its matching fetch call, and the stored KYC
 * flag decides what the scan button does.
 */
package com.dornevia.digitalservices

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import app.ui.binding.ProfileBinding
import app.helpers.RequestEncryptor
import app.helpers.ToastHelper
import helpers.startActivityWithExtras
import helpers.startActivityWithParams
import app.helper.PreferenceStore
import startup.ActivityStartup
import app.profile.ProfileViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.dornevia.digitalservices.activity.ContactUsNewActivity
import com.dornevia.digitalservices.dmr.QrCodeScannerActivity
import com.dornevia.digitalservices.fragments.HomeFragment
import com.dornevia.digitalservices.fragments.MenuDrawerActivity
import com.dornevia.digitalservices.pojos.MemberDetailsResponse

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ProfileBinding
    private lateinit var context: Context
    private lateinit var mHandler: Handler
    private lateinit var mainActivityViewModel: ProfileViewModel
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private var lastBackPressedTime: Long = 0

    /**
     * Read from PreferenceStore on every access, so a change to the stored flag applies on the
     * next tap. It is true only when getKycLater returns exactly 0; any other value routes the
     * scan button to the KYC message.
     */
    private val isKycVerified get() = PreferenceStore.getKycLater(context) == 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        window.statusBarColor = ContextCompat.getColor(this, R.color.ht_bg)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        // context and mHandler must be assigned before the calls below, because setupViews,
        // scheduleHomeFragment and the member-data methods all read them.
        context = this
        mHandler = Handler(Looper.getMainLooper())
        mainActivityViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]

        // The transaction is posted to the main looper rather than committed here, so it runs only
        // after onCreate has returned.
        scheduleHomeFragment()
        setupViews()
        fetchFcmToken()
        createNotificationChannel()
        requestNotificationPermission()
        ActivityStartup.run(this)
        observeMemberDetails()
        requestMemberDetails()
    }

    /**
     * The member id is wrapped in a one-entry map {"id": memberId} and encrypted before the
     * ViewModel sends it. With no stored id, nothing is fetched and only a toast is shown.
     */
    private fun requestMemberDetails() {
        val memberId = PreferenceStore.getMemberId(context)
        if (memberId != null) {
            val encryptedBody = RequestEncryptor.buildEncryptedBody(mapOf("id" to memberId))
            mainActivityViewModel.fetchMemberDetails(encryptedBody)
        } else {
            Toast.makeText(context, "Member ID is not available", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupViews() {
        // Falls back to the string resource when the stored name is null, empty or the literal
        // text "null".
        binding.nameText.text = PreferenceStore.getMemberName(context)?.takeIf { it.isNotEmpty() && it != "null" }
            ?: getString(R.string.retailer_pos_wallet)

        binding.badgeImage.visibility = View.VISIBLE
        binding.badgeImage.setOnClickListener(::onScanButtonClick)
        binding.statusImage.setOnClickListener(::onContactButtonClick)
        binding.circleAvatar.setOnClickListener(::onMenuButtonClick)

        // The observer is attached before fetchProfilePhoto is called. The same member id read
        // here may be null; it is passed through unchecked.
        mainActivityViewModel.profilePhotoUrl.observe(this) { loadProfilePhoto(it) }
        mainActivityViewModel.fetchProfilePhoto(PreferenceStore.getMemberId(context))
    }

    private fun onScanButtonClick(view: View) {
        if (isKycVerified) openQrScanner() else showKycMessage()
    }

    private fun onContactButtonClick(view: View) {
        startActivityWithExtras(ContactUsNewActivity::class.java)
    }

    private fun onMenuButtonClick(view: View) {
        startActivity(Intent(context, MenuDrawerActivity::class.java))
    }

    /**
     * Both of Glide's caches are disabled, so the avatar is fetched again on every load and a
     * changed photo behind the same URL still shows. The placeholder appears until loading
     * finishes, and the path is saved even when it is null.
     */
    private fun loadProfilePhoto(path: String?) {
        Log.d("profilePhoto", path)
        Glide.with(context)
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .placeholder(R.drawable.ic_defuser)
            .into(binding.circleAvatar)

        PreferenceStore.setProfilePath(context, path)
    }

    private fun scheduleHomeFragment() {
        mHandler.post { showHomeFragment() }
    }

    private fun showHomeFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(binding.photoFrame.id, HomeFragment())
            .commit()
    }

    private fun observeMemberDetails() {
        mainActivityViewModel.memberDetails.observe(this) {
            onMemberDetailsLoaded(it)
        }
    }

    /**
     * Persists the package and a membership label. IsPremium 1 gives "Prime"; any other value,
     * such as 0 or 2, gives "Non - Prime".
     */
    private fun onMemberDetailsLoaded(response: MemberDetailsResponse) {
        // The copy is not kept; the values below are read from the original response
        response.copy(memberid = PreferenceStore.getMemberId(context))
        val pack = response.`package`
        val isPremium = response.IsPremium
        PreferenceStore.setMemberPackage(context, pack)
        PreferenceStore.setMembership(context, if (isPremium == 1) "Prime" else "Non - Prime")
    }

    /**
     * Pads the root by the status and navigation bar sizes so content is not drawn under them.
     * Returning the same insets, not consumed, passes them on to child views.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    // Exits only on a second press within two seconds while no fragment is on the back stack
    override fun onBackPressed() {
        // Example: the first press compares 0 + 2000 with the current time, which is false, so it
        // shows the toast and records t=10000. A press at t=11500 passes because 12000 > 11500,
        // and the activity finishes. A press at t=12500 fails instead, showing the toast again and
        // resetting the timestamp.
        if (supportFragmentManager.backStackEntryCount == 0 && lastBackPressedTime + 2000 > System.currentTimeMillis()) {
            finish()
        } else {
            Toast.makeText(baseContext, "Press back button again to exit", Toast.LENGTH_SHORT).show()
            lastBackPressedTime = System.currentTimeMillis()
        }
    }

    private fun openAppSettings() {
        // The package: URI opens this app's own system details page, where the user can grant the
        // permission.
        startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = android.net.Uri.parse("package:$packageName")
        })
    }

    private fun openQrScanner() {
        // Opens the scanner with the extra "code" set to 1.
        startActivityWithParams(QrCodeScannerActivity::class.java, "code" to 1)
    }

    private fun showKycMessage() {
        ToastHelper.showAppToast("Complete your KYC to use")
    }

    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registration happens inside onCreate, because result launchers must be registered
            // before the activity is started. On API levels below 33 the lateinit launcher stays
            // unset, and it is only read inside this branch.
            requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * Only a denial is handled: a long toast, then the settings dialog. A grant needs no action.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            Toast.makeText(context, "Please grant Notification permission from App Settings", Toast.LENGTH_LONG).show()
            showPermissionDialog()
        }
    }

    private fun fetchFcmToken() {
        // The token request runs asynchronously. The listener is called later on completion and
        // only logs the result.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::logFcmToken)
    }

    private fun logFcmToken(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w("FCM_Token", "Fetching FCM registration token failed", task.exception)
        } else {
            Log.d("FCM_Token", "Token: ${task.result}")
        }
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // duplicate it, so this is safe on every launch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "umca_suvida_kendra_updates"
            val channelName = "Acme Services Updates"
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Notifications from Acme Services"
                enableLights(true)
                enableVibration(true)
            }
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * "Go to Settings" calls openAppSettings. Cancel passes a null listener, so it only dismisses
     * the dialog.
     */
    private fun showPermissionDialog() {
        AlertDialog.Builder(this)
            .setTitle("Permission Required")
            .setMessage("Notification permission is necessary for the app to work properly. Please enable it in settings.")
            .setPositiveButton("Go to Settings") { _, _ -> openAppSettings() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    companion object
}
