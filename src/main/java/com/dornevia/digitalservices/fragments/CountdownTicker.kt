/*
 * Counts down once per second and writes the remaining days, hours, minutes and seconds into the
 * fragment's countdown layout. When time runs out, it hides the digits and shows a status text
 * instead.
 */
package com.dornevia.digitalservices.fragments

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View

class CountdownTicker(millisInFuture: Long, private val fragment: HomeFragment) : CountDownTimer(millisInFuture, 1000) {
    @SuppressLint("DefaultLocale")
    override fun onTick(millisUntilFinished: Long) {
        // Each unit is integer division followed by a modulo. For example, 90,061,000 ms gives 1
        // day, 1 hour, 1 minute and 1 second. Days have no wrap, so 100 or more days prints three
        // digits.
        val seconds = (millisUntilFinished / 1000) % 60
        val minutes = (millisUntilFinished / (1000 * 60) % 60)
        val hours = (millisUntilFinished / (1000 * 60 * 60)) % 24
        val days = millisUntilFinished / (1000 * 60 * 60 * 24)

        fragment.binding.layoutCountdown.tvDays.text = String.format("%02d", days)
        fragment.binding.layoutCountdown.tvHours.text = String.format("%02d", hours)
        fragment.binding.layoutCountdown.tvMinutes.text = String.format("%02d", minutes)
        fragment.binding.layoutCountdown.tvSeconds.text = String.format("%02d", seconds)
    }

    override fun onFinish() {
        val binding = fragment.binding
        binding.layoutCountdown.timerContainer.visibility = View.GONE
        binding.layoutCountdown.tvTimerStatus.setText("Time's Up!")
    }
}
