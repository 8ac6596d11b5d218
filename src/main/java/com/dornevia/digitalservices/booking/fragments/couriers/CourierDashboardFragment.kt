/*
 * Runs a courier booking flow inside a fragment. The header's leading icon goes back, and the
 * confirm button opens a non-cancelable dialog with OK and Cancel. OK opens a second, OK-only
 * success dialog whose button finishes the host activity. Cancel shows a toast from the dialog and
 * a second one from onBookingResult. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.dornevia.digitalservices.booking.fragments.couriers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.CourierDashboardBinding
import com.dornevia.digitalservices.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import app.helpers.ToastHelper

class CourierDashboardFragment : Fragment()
{
    /**
     * Non-null only while the view exists, which is what makes the !! accesses in onCreateView and
     * onViewCreated hold.
     */
    private var binding: CourierDashboardBinding? = null

    private fun goBack(view : View)
    {
        requireActivity().onBackPressed()
    }

    // --- CLICK LISTENERS ---
    private fun onBookClick(view : View)
    {
        // The lambda gets true for OK and false for Cancel, then passes it to onBookingResult.
        showConfirmDialog("Confirm Courier ?", "Are you sure you want to book a courier?", showNegativeButton = true)
        { confirmed ->
            // Handle confirmation result
            onBookingResult(confirmed)
        }
    }

    private fun onBookingResult(confirmed : Boolean)
    {
        // Handle confirmation result
        if (confirmed)
        {
            // This dialog has no negative button, so its callback only ever receives true.
            showConfirmDialog("Success !" , "Courier booking Confirmed !")
            { confirmed1 ->
                // Handle confirmation result
                onFinishClick(confirmed1)
            }
        }
        else
        {
            ToastHelper.showToast(requireContext(), "Courier Booking cancelled !")
        }
    }

    /**
     * The flag is ignored, and the whole activity finishes rather than only this fragment being
     * popped.
     */
    private fun onFinishClick(confirmed1 : Boolean)
    {
        requireActivity().finish()
    }

    private fun showConfirmDialog(
        title           : String,
        message         : String,
        showNegativeButton : Boolean = false,
        onResult        : (Boolean) -> Unit
    )
    {
        // With setCancelable(false), only a button closes the dialog. Each button dismisses the
        // dialog before calling onResult, so the callback runs once per dialog shown.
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

        // When this is false, OK is the only button, so onResult can never get false.
        if (showNegativeButton)
        {
            builder.setNegativeButton("Cancel", R.drawable.dialog_negative_icon)
            { dialog, _ ->
                ToastHelper.showToast(requireContext(), "Cancelled !")
                dialog.dismiss()
                // The "Cancelled !" toast has already been shown, so the false branch of the
                // caller adds a second toast.
                onResult(false)
            }
        }

        val dialog = builder.build()
        dialog.show()
    }

    // --- LIFECYCLE METHODS ---
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CourierDashboardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment, which can outlive its view, from holding
        // on to destroyed views.
        binding = null
    }

    // --- LISTENERS ---
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Attach click listeners
        binding!!.includedHeader.leadingIcon.setOnClickListener { goBack(it) }
        binding!!.includedHeader.primaryText.text = "Courier Service"
        binding!!.confirmButton.setOnClickListener { onBookClick(it) }
    }
}
