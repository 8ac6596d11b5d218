/*
 * Shows an update screen whose button opens this app's store listing. It tries the market: scheme
 * first and falls back to the web listing URL when no app handles that scheme.
 */
package com.dornevia.digitalservices.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R

class UpdateAppActivity : AppCompatActivity() {
    lateinit var btnUpdate: TextView
    lateinit var context: Context
    lateinit var activity: Activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so the no-title and fullscreen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_upload_app)

        context = this
        activity = this

        btnUpdate = findViewById<View>(R.id.updateBtn) as TextView
        btnUpdate.setOnClickListener { openStore() }
    }

    fun openStore() {
        // ActivityNotFoundException means no installed app handles market: links; the same package
        // id then goes to the https listing.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + this.packageName)
                )
            )

        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                )
            )
        }

    }
}
