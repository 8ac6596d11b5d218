/*
 * Shows short toasts either through a given context or through the application context. The
 * logging methods all route to logDebug or logTagged, and both of those do nothing. showAppToast
 * needs the MyApplication instance to exist.
 */
package app.helpers

import android.content.Context
import android.widget.Toast
import com.dornevia.digitalservices.retrofit.MyApplication

object ToastHelper {
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
    fun showAppToast(message: String) {
        Toast.makeText(MyApplication.getInstance().applicationContext, message, Toast.LENGTH_SHORT).show()
    }
    fun showMessage(message: String) = showAppToast(message)

    fun log(tag: String, message: String) = logTagged(tag, message)

    fun d(message: String) = logDebug(message)

    fun info(message: String) = logDebug(message)

    fun logDebug(message: String) {
        // Intentionally a no-op.
    }

    fun logTagged(tag: String, message: String) {
        // Intentionally a no-op.
    }
}
