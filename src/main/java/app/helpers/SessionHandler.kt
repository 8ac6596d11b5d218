package app.helpers

import android.content.Context
import android.content.Intent
import app.helper.PreferenceStore

/**
 * Ends the member's session when the backend refuses it: clears the stored login and starts the
 * app again from its launcher screen on a fresh task.
 */
object SessionHandler {

    val instance: SessionHandler
        get() = this

    fun logoutAndRestart(context: Context) {
        PreferenceStore.clearAll(context)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
