/*
 * Shows modal dialogs with two libraries: MaterialDialog for show, showConfirmDialog and
 * showConfirm, and AppCompat's AlertDialog for both showAlertDialog overloads. Every dialog is
 * built as non-cancelable, so the user can close it only through its buttons. show reports through
 * a DialogCallback before dismissing, while showConfirmDialog dismisses first and then calls
 * onResult.
 */
package app.helper

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog

object DialogHelper {

    fun show(
        activity: Activity,
        title: String,
        message: String,
        showOkButton: Boolean? = true,
        showCancelButton: Boolean? = true,
        callback: DialogCallback
    ) {
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)

        // A null flag counts as true, so only an explicit false hides the button. If both flags
        // are false, no button is shown and the non-cancelable dialog cannot be closed by the
        // user.
        if (showOkButton ?: true) {
            builder.setPositiveButton("OK", R.drawable.ic_check) { dialog, _ ->
                callback.onConfirm()
                dialog.dismiss()
            }
        }

        if (showCancelButton ?: true) {
            builder.setNegativeButton("Cancel", R.drawable.ic_close) { dialog, _ ->
                callback.onCancel()
                dialog.dismiss()
            }
        }

        builder.build().show()
    }

    /**
     * A message with OK, and Cancel too when showCancel is set; onResult gets true for OK and
     * false for Cancel, after the dialog is dismissed.
     */
    fun showConfirmDialog(
        context: Activity,
        title: String,
        message: String,
        showCancel: Boolean = false,
        onResult: (Boolean) -> Unit
    ) {
        val builder = MaterialDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK", R.drawable.ic_check) { dialog, _ ->
                dialog.dismiss()
                onResult(true)
            }
        if (showCancel) {
            builder.setNegativeButton("Cancel", R.drawable.ic_close) { dialog, _ ->
                dialog.dismiss()
                onResult(false)
            }
        }
        builder.build().show()
    }

    /**
     * Same as showConfirmDialog but with Cancel always shown.
     */
    fun showConfirm(activity: Activity, title: String, message: String, onResult: (Boolean) -> Unit) =
        showConfirmDialog(activity, title, message, true, onResult)

    fun showAlertDialog(
        context: Context,
        title: String,
        message: String,
        positive: String = "OK",
        negative: String? = null,
        onPositive: () -> Unit = {}
    ) {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positive) { _, _ -> onPositive() }
        // The negative button has no listener, so pressing it only closes the dialog, and no
        // callback tells the caller.
        if (negative != null) builder.setNegativeButton(negative, null)
        builder.show()
    }

    /**
     * Only an OK button exists, so onResult only ever receives true.
     */
    fun showAlertDialog(context: Context, title: String, message: String, onResult: (Boolean) -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ -> onResult(true) }
            .show()
    }

    /**
     * Used only by show: onConfirm for OK and onCancel for Cancel.
     */
    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }
}
