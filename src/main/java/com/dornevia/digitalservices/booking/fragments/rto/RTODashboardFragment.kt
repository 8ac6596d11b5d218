/*
 * Runs a two-step confirmation flow for the RTO check screen in a fragment. The footer's leading
 * icon goes back, and the submit button opens a non-cancelable OK/Cancel dialog. OK opens an
 * OK-only success dialog whose button finishes the host activity. Cancel shows two toasts, one
 * from the dialog and one from onCheckResult. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.dornevia.digitalservices.booking.fragments.rto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.InputFormBinding
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.ToastHelper

class RTODashboardFragment : Fragment()
{
    /**
     * Assigned in onCreateView and cleared in onDestroyView. The !! uses below rely on being
     * called inside that window.
     */
    private var binding: InputFormBinding? = null

    private fun goBack(view : View)
    {
        requireActivity().onBackPressed()
    }

    // --- CLICK LISTENERS ---
    private fun onCheckClick(view : View)
    {
        // showNegativeButton adds Cancel, so onCheckResult can receive either true or false.
        showConfirmDialog("Confirm Checking", "Are you sure you want to check your Cibil Score ?", showNegativeButton = true)
        { confirmed ->
            // Handle confirmation result
            onCheckResult(confirmed)
        }
    }

    private fun onCheckResult(confirmed : Boolean)
    {
        // Handle confirmation result
        if (confirmed)
        {
            // Without a negative button, only OK can close this dialog, so onFinishClick always
            // gets true.
            showConfirmDialog("Success !" , "Report send to your mail id !")
            { confirmed ->
                // Handle confirmation result
                onFinishClick(confirmed)
            }
        }
        else
        {
            ToastHelper.showToast(requireContext(), "Courier Booking cancelled !")
        }
    }

    private fun onFinishClick(confirmed : Boolean)
    {
        // The argument is unused, and the host activity is finished outright.
        requireActivity().finish()
    }

    private fun showConfirmDialog(
        title           : String,
        message         : String,
        showNegativeButton : Boolean = false,
        onResult        : (Boolean) -> Unit
    )
    {
        // The dialog is not cancelable, so back presses and outside taps do not close it. Each
        // button dismisses it and then reports its result exactly once.
        val builder = MaterialDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setAnimation(R.raw.dialog_status_anim)
            .setPositiveButton("OK", R.drawable.dialog_positive_icon)
            { dialog, _ ->
                dialog.dismiss()
                onResult(true)
            }

        // Only dialogs that ask for a choice get a Cancel button.
        if (showNegativeButton)
        {
            builder.setNegativeButton("Cancel", R.drawable.dialog_negative_icon)
            { dialog, _ ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                dialog.dismiss()
                // The toast above runs first, then the caller's false branch shows its own toast.
                onResult(false)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }

    // --- LIFECYCLE METHODS ---
    override fun onCreateView(
        inflater                : LayoutInflater,
        container               : ViewGroup?,
        savedInstanceState      : Bundle?
    ): View
    {
        // The view is inflated without attaching, and the fragment manager inserts the root into
        // the container.
        binding = InputFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // The view binding is released so destroyed views are not retained by the fragment.
        binding = null
    }

    // --- LISTENERS ---
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Attach click listeners
        binding!!.includedFooter.leadingIcon.setOnClickListener { goBack(it) }
        // Sets the screen title in the included footer layout.
        binding!!.includedFooter.primaryText.text = "RTO Check"
        binding!!.submitButton.setOnClickListener { onCheckClick(it) }
    }
}
