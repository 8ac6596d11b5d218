package app.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog

/**
 * A message dialog with up to two buttons, built as an AlertDialog in the given style. A button's
 * icon is shown as the dialog's icon, the positive one first. Callers build it under either name,
 * Builder or AppDialogBuilder, and set its parts with or without the "set" prefix.
 */
class AppDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun shows() = show()

    class Builder(activity: Activity) : AppDialogBuilder(activity)

    open class AppDialogBuilder(private val activity: Activity) {
        private var title = ""
        private var message = ""
        private var cancelable = true
        private var style = 0
        private var icon = 0
        private var positive: Pair<String, (DialogInterface, Int) -> Unit>? = null
        private var negative: Pair<String, (DialogInterface, Int) -> Unit>? = null

        fun title(title: String) = apply { this.title = title }
        fun message(message: String) = apply { this.message = message }
        fun cancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun style(style: Int) = apply { this.style = style }

        fun setTitle(title: String) = title(title)
        fun setMessage(message: String) = message(message)
        fun setCancelable(cancelable: Boolean) = cancelable(cancelable)
        fun setStyle(style: Int) = style(style)

        fun positiveButton(text: String, icon: Int, listener: (DialogInterface, Int) -> Unit) = apply {
            positive = text to listener
            this.icon = icon
        }

        fun negativeButton(text: String, icon: Int, listener: (DialogInterface, Int) -> Unit) = apply {
            negative = text to listener
            if (this.icon == 0) this.icon = icon
        }

        fun setPositiveButton(text: String, icon: Int, listener: (DialogInterface, Int) -> Unit) =
            positiveButton(text, icon, listener)

        fun setNegativeButton(text: String, icon: Int, listener: (DialogInterface, Int) -> Unit) =
            negativeButton(text, icon, listener)

        fun build(): AppDialog {
            val context = if (style == 0) activity else ContextThemeWrapper(activity, style)
            val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            if (icon != 0) builder.setIcon(icon)
            positive?.let { (text, listener) -> builder.setPositiveButton(text) { d, which -> listener(d, which) } }
            negative?.let { (text, listener) -> builder.setNegativeButton(text) { d, which -> listener(d, which) } }
            return AppDialog(builder.create())
        }
    }
}
