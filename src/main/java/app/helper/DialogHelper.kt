package app.helper

import android.app.Activity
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
        // Not cancelable, so with both buttons hidden the user has no way to close it.
        val builder = MaterialDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)

        // A null flag counts as true, so the button is shown.
        if (showOkButton ?: true) {
            // The callback runs before the dialog is dismissed.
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

    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }
}
