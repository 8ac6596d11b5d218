/*
 * Builds an AlertDialog around an inflated layout whose heading comes from the arguments, and
 * whose submit button posts the amount to the parent fragment manager. A host receives it by
 * listening for "amount" on that same manager.
 */
package com.dornevia.digitalservices.dialog_fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.dornevia.digitalservices.R
import android.app.Dialog

/**
 * Asks for an amount and hands the trimmed, non-empty text to the host as the fragment result
 * "amount" (under "amount") before closing, so a dialog restored after rotation still delivers it.
 */
class AmountInputDialogFragment : DialogFragment() {

    companion object {
        /**
         * The heading goes into the arguments rather than a field so that it survives the dialog
         * being recreated, and onCreateDialog reads it back.
         */
        fun newInstance(heading: String): AmountInputDialogFragment {
            val frag = AmountInputDialogFragment()
            val args = Bundle()
            args.putString("heading", heading)
            frag.arguments = args
            return frag
        }
    }

    private fun submitAmount(text: TextInputEditText, fragment: AmountInputDialogFragment, view: View) {

        // Whitespace-only input counts as empty: "  " trims to "", which shows the field error and
        // leaves the dialog open.
        val amount = text.text.toString().trim()

        if (amount.isNotEmpty()) {
            parentFragmentManager.setFragmentResult("amount", Bundle().apply { putString("amount", amount) })
            dismiss()
        } else {
            text.error = "Please enter an amount"
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        val v = inflater.inflate(R.layout.dialog_amount_input, null)
        val heading = v.findViewById<TextView>(R.id.heading)
        val text = v.findViewById<TextInputEditText>(R.id.text)
        val submitButton = v.findViewById<Button>(R.id.submitButton)
        // The fallback text shows when the dialog was created without newInstance or without a
        // heading.
        heading.text = arguments?.getString("heading") ?: "Enter the Amount"


        // A plain button listener never closes the dialog by itself, so dismiss happens only after
        // a valid amount has been posted.
        submitButton.setOnClickListener {
            submitAmount(text, this, it)
        }

        builder.setView(v)
        return builder.create()
    }
}
