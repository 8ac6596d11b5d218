package app.helpers

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a partner link in a Chrome custom tab.
 */
object CustomTabLauncher {

    val instance: CustomTabLauncher
        get() = this

    fun openUrl(context: Context, url: String) {
        CustomTabsIntent.Builder()
            .setShowTitle(true)
            .build()
            .launchUrl(context, Uri.parse(url))
    }
}
