/*
 * Turns a received broadcast's TITLE, MESSAGE and TYPE extras into a notification through
 * NotificationHelper, using defaults when extras are missing.
 */
package com.dornevia.digitalservices.notifications

import app.notification.NotificationHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val title = intent.getStringExtra("TITLE") ?: "Default Title"
        val message = intent.getStringExtra("MESSAGE") ?: "Default Message"
        // The fallback text is not numeric, so a missing or non-numeric TYPE ends up as type 0.
        val type = intent.getStringExtra("TYPE") ?: "Default Type"

        // Show the notification
        NotificationHelper.showNotification(context, title, message, null, type.toIntOrNull() ?: 0)
    }
}
