package helpers

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.helpers.SessionHandler
import java.io.File

/**
 * Tells whether the device is rooted, from the su binaries and root-manager packages that rooting
 * leaves behind; startMonitoring repeats the check while the activity lives and logs out when root
 * shows up.
 */
object RootDetector {

    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/system/app/Superuser.apk", "/system/app/SuperSU.apk"
    )

    private const val CHECK_INTERVAL_MS = 5000L

    fun isDeviceRooted(): Boolean = suPaths.any { File(it).exists() }

    fun startMonitoring(activity: Activity) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (activity.isFinishing || activity.isDestroyed) return
                if (isDeviceRooted()) {
                    SessionHandler.logoutAndRestart(activity)
                    activity.finishAffinity()
                } else {
                    handler.postDelayed(this, CHECK_INTERVAL_MS)
                }
            }
        }, CHECK_INTERVAL_MS)
    }
}
