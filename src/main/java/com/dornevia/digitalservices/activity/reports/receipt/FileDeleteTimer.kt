package com.dornevia.digitalservices.activity.reports.receipt

import android.app.Activity
import android.os.CountDownTimer
import android.widget.Toast

import java.io.File

/**
 * Deletes the file 60 000 ms (60 s) after start() and toasts the delete result on the receipt screen
 * that started it (ConfirmationPagePrintActivity, SettlementTransferPrintActivity).
 */
class FileDeleteTimer(private val file: File, private val activity: Activity) : CountDownTimer(60000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val delete = file.delete()
        // Shows "true" or "false" from File.delete.
        Toast.makeText(activity, "" + delete, Toast.LENGTH_SHORT).show()
    }
}
