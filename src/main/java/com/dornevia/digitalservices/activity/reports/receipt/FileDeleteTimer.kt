package com.dornevia.digitalservices.activity.reports.receipt

import android.app.Activity
import android.os.CountDownTimer
import android.widget.Toast

import java.io.File

/**
 * Deletes the file 60 000 ms (60 s) after start() and toasts on the receipt screen that started it
 * (ConfirmationPagePrintActivity, SettlementTransferPrintActivity, AepsTransactionPrintActivity,
 * LicReceiptPrintActivity, MoneyTransferPrintActivity) only when the delete fails.
 */
class FileDeleteTimer(private val file: File, private val activity: Activity) : CountDownTimer(60000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val delete = file.delete()
        if (!delete) Toast.makeText(activity, "Unable to remove shared receipt file", Toast.LENGTH_SHORT).show()
    }
}
