/*
 * Shows a confirm/cancel dialog sized to 80% of the screen width. Both buttons close it, and
 * Confirm first runs whatever onConfirm the caller assigned. The view binding exists only between
 * onCreateView and onDestroyView, so getBinding may be read only in that window.
 */
package com.dornevia.digitalservices.helpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dornevia.digitalservices.R
import databinding.CustomDialogBinding

class CustomDialogFragment : DialogFragment() {

    private var binding: CustomDialogBinding? = null
    /**
     * Throws if read while binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val getBinding get() = binding!!

    /** Set by the caller before the dialog is shown; Confirm runs it and then dismisses. */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.dialog_message_background)

        binding = CustomDialogBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Example: a display 1080 pixels wide gives a width of 864, and the height follows the
        // content. This is applied after super.onStart(), which shows the dialog, so its window
        // exists by then.
        val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click Confirm -> run callback, then dismiss
        getBinding.btnConfirm.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        // Click Cancel -> dismiss
        getBinding.btnCancel.setOnClickListener {
            dismiss()
        }

    }

}
