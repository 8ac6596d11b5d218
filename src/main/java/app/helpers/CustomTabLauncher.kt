package app.helpers

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a web page in a Custom Tab over the app.
 */
object CustomTabLauncher {

    val instance: CustomTabLauncher
        get() = this

    fun openUrl(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
