/*
 * Wraps Android toasts, Intent-based navigation, a tap throttle and US-locale number and date
 * formatting as top-level and extension functions. The many navigation names all end in
 * Context.startActivityWithExtras, so one Intent path serves activities, fragments and Java
 * callers. The toast variants differ in which context does the thread hop and whether a screen is
 * needed at all.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dornevia.digitalservices.retrofit.MyApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small screen helpers that many screens share: toasts, starting a screen with extras, a click
 * listener that ignores repeated taps, and amounts rounded for display.
 */

fun showToast(owner: Context, context: Context, message: String) {
    // Only an Activity owner gets its toast posted to the UI thread; any other owner shows it on
    // the calling thread.
    if (owner is Activity) owner.runOnUiThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    else Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, message: String) = showToast(context, context, message)

/**
 * This extension compiles to showToast(Context, Context, String), the same JVM signature as the
 * top-level function above, so it needs its own JVM name; the same holds for the other renamed
 * functions.
 */
@JvmName("showToastOn")
fun Context.showToast(context: Context, message: String) = showToast(this, context, message)

fun showMessage(context: Context, appContext: Context, message: String) {
    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
}

fun showGlobalToast(message: String) {
    val context = MyApplication.getInstance().applicationContext
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showGlobalToastOf")
fun String.showGlobalToast() = showGlobalToast(this)

fun Context.startActivityWithExtras(target: Class<*>, vararg extras: Pair<String, Any?>) {
    val intent = Intent(this, target)
    // An empty Bundle is not attached; bundleOf rejects value types a Bundle cannot hold.
    if (extras.isNotEmpty()) intent.putExtras(bundleOf(*extras))
    startActivity(intent)
}

fun Fragment.startActivityWithExtras(target: Class<*>, vararg extras: Pair<String, Any?>) =
    requireContext().startActivityWithExtras(target, *extras)

@JvmName("startActivityWithExtrasFrom")
fun startActivityWithExtras(context: Context, target: Class<*>, vararg extras: Pair<String, Any?>) =
    context.startActivityWithExtras(target, *extras)

fun Context.startActivityWithParams(target: Class<*>, vararg params: Pair<String, Any?>) =
    startActivityWithExtras(target, *params)

fun Fragment.startActivityWithParams(target: Class<*>, vararg params: Pair<String, Any?>) =
    requireContext().startActivityWithExtras(target, *params)

@JvmName("startActivityWithParamsFrom")
fun startActivityWithParams(context: Context, target: Class<*>, vararg params: Pair<String, Any?>) =
    context.startActivityWithExtras(target, *params)

/**
 * Runs onSafeClick for a tap only when the previous accepted tap was at least a second ago.
 */
fun View.setOnSafeClickListener(onSafeClick: (View) -> Unit) {
    // Captured per listener, so each view throttles on its own, and ignored taps leave it
    // unchanged: taps at 5000, 5400 and 6100 ms run, skip, run.
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 1000L) {
            lastClick = now
            onSafeClick(view)
        }
    }
}

/**
 * Locale.US keeps a dot as the separator, so roundTo(3.14159, 2) is "3.14"; places must not be
 * negative.
 */
fun roundTo(value: Double, places: Int): String = String.format(Locale.US, "%.${places}f", value)

fun navigateToActivity(fragment: Fragment, target: Class<*>) = fragment.startActivityWithExtras(target)

fun navigateToActivity(context: Context, target: Class<*>) = context.startActivityWithExtras(target)

fun navigateTo(fragment: Fragment, target: Class<*>) = fragment.startActivityWithExtras(target)

fun startActivityFromFragment(fragment: Fragment, target: Class<*>) = fragment.startActivityWithExtras(target)

/**
 * Starts target and, when finishCurrent is true, closes this screen so Back does not return to it.
 */
fun Activity.startActivityWithOptions(target: Class<*>, finishCurrent: Boolean) {
    startActivityWithExtras(target)
    if (finishCurrent) finish()
}

fun formatAmount(amount: Double): String = String.format(Locale.US, "%.2f", amount)

/**
 * A new formatter per call, in the device time zone, with a 12-hour clock and an AM/PM marker.
 */
fun formatDateTime(timeMillis: Long): String =
    SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(Date(timeMillis))
