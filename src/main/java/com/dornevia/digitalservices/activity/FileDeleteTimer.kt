/*
 * Deletes the given file sixty seconds after start is called; ticks do nothing.
 */
package com.dornevia.digitalservices.activity

import android.os.CountDownTimer
import java.io.File

class FileDeleteTimer(private var file:File):CountDownTimer(60000, 1000){
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        file.delete()
    }

}
