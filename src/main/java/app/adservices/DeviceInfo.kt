package app.adservices

import android.os.Build
import android.os.ext.SdkExtensions

/**
 * The device's SDK extension level for Android S, which decides which adservices APIs exist.
 */
object DeviceInfo {
    fun version(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
