/*
 * Reacts to the single-button result dialogs of the loan request form by closing the host
 * activity.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import app.helper.DialogHelper

class ConfirmDialogListener(
    private val tag: Int,
    private val fragment: PersonalLoanRequestFragment
):DialogHelper.DialogCallback{
    override fun onConfirm() {
        when (tag) {
            // Only tag 3, the success result, finishes the activity; tag 4 and any other tag do
            // nothing on confirm.
            3 -> {
                val activity = PersonalLoanRequestFragment.activityOf(fragment)
                activity.finish()
            }
        }
    }

    override fun onCancel() {
    }

}
