package com.dornevia.digitalservices.activity.reports.receipt

import android.os.CountDownTimer
import android.widget.Toast
import java.io.File

/**
 * Deletes the file 60 s after start and toasts "true" or "false" with the result.
 */
class FileDeleteTimer(private val file: File, private val activity: SettlementTransferPrintActivity) :
    CountDownTimer(60000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Not needed in this case
    }

    override fun onFinish() {
        val deleted = file.delete()
        Toast.makeText(activity.context, "" + deleted, Toast.LENGTH_SHORT).show()
    }
}
