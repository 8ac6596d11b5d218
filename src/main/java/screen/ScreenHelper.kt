package screen

import android.app.Activity
import android.view.WindowManager

/** Keeps the activity's window out of screenshots and the recent-apps preview. */
object ScreenHelper {

    fun apply(activity: Activity) {
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
