/*
 * Shows an AlertDialog whose content is a binding inflated in onCreateDialog, with both buttons
 * just dismissing it. onCreateView returns null, so the binding's root stays the dialog's content.
 * onStart sizes the window.
 */
package com.dornevia.digitalservices.dialog_fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dornevia.digitalservices.R
import app.ui.binding.MyCustomDialogBinding

class MyCustomDialog : DialogFragment() {

    /**
     * This is assigned in onCreateDialog, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MyCustomDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // onCreateDialog runs before onCreateView, so the dialog window exists there.
        binding = MyCustomDialogBinding.inflate(LayoutInflater.from(context))

        binding.closeButton.setOnClickListener {
            dialog?.dismiss()
        }
        binding.okButton.setOnClickListener {
            dialog?.dismiss()
        }

        return AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The window background is replaced here with the app drawable behind the content.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.custome_alert_dialog)

        return null
    }

    override fun onStart() {
        super.onStart()

        val widthPercentage = 0.85 // 85% of the screen width
        // For example, 1080 px wide × 0.85 gives 918 px, truncated by toInt.
        val width = (resources.displayMetrics.widthPixels * widthPercentage).toInt()
        val screenHeight = resources.displayMetrics.heightPixels
        val height = ViewGroup.LayoutParams.WRAP_CONTENT

        // This runs on every onStart, so after rotation the width is recomputed from the new
        // display metrics.
        dialog?.window?.setLayout(width, height)
    }


}
