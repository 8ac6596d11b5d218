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
    fun logDebug(message: String) {
        // Intentionally a no-op.
    }

    fun logTagged(tag: String, message: String) {
        // Intentionally a no-op.
    }
}
