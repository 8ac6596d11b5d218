package startup

import android.app.Activity
import screen.ScreenHelper

/** Start-up step of the home screen: applies the app's screen policy to it, as the splash does. */
object ActivityStartup {

    fun run(activity: Activity) {
        ScreenHelper.apply(activity)
    }
}
