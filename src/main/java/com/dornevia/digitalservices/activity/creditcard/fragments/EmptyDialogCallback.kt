/*
 * Supplies a dialog callback whose confirm and cancel do nothing.
 */
package com.dornevia.digitalservices.activity.creditcard.fragments

import app.helper.DialogHelper

internal class EmptyDialogCallback : DialogHelper.DialogCallback {
    override fun onConfirm() = Unit
    override fun onCancel() = Unit
}
