/*
 * Shows an informational menu screen whose rows each open AboutUsActivity, passing a numeric key,
 * a title and a web address as intent extras. onCreate binds the views, fills the header and
 * version labels, and registers this activity as the one click listener for every row and the back
 * icon. onClick matches the clicked view and forwards to openPage, which builds and starts the
 * intent. The back icon hands control to the back-press dispatcher instead.
 */
package com.dornevia.digitalservices.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R

class AboutUsViewerActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Both context and activity point at this activity once onCreate runs, and reading them before
     * that throws because they are lateinit.
     */
    lateinit var context: Context
    lateinit var activity: Activity

    lateinit var backIcon: ImageView
    lateinit var relativeAbout: RelativeLayout
    lateinit var relativeProducts: RelativeLayout
    lateinit var relativeGrievance: RelativeLayout
    lateinit var relativePrivacy: RelativeLayout
    lateinit var relativeTc: RelativeLayout
    lateinit var relativeOsl: RelativeLayout
    lateinit var tvVersionCode: TextView
    lateinit var tvAbout: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us_viewer)
        context = this
        activity = this

        backIcon = findViewById(R.id.backIcon)
        relativeAbout = findViewById(R.id.relativeAbout)
        relativeProducts = findViewById(R.id.relativeProducts)
        relativeGrievance = findViewById(R.id.relativeGrievance)
        relativePrivacy = findViewById(R.id.relativePrivacy)
        relativeTc = findViewById(R.id.relativeTc)
        relativeOsl = findViewById(R.id.relativeOsl)
        tvAbout = findViewById(R.id.tvAbout)

        // The header joins a fixed prefix with the app name resource, the same title the about row
        // later sends on.
        tvAbout.text = "About " + context.getString(R.string.app_name)

        relativeAbout.setOnClickListener(this)
        relativeProducts.setOnClickListener(this)
        relativeGrievance.setOnClickListener(this)
        relativePrivacy.setOnClickListener(this)
        relativeTc.setOnClickListener(this)
        relativeOsl.setOnClickListener(this)
        backIcon.setOnClickListener(this)

        tvVersionCode = findViewById(R.id.tvVersionCode)
        // The version label is a fixed string, not read from package info at runtime.
        tvVersionCode.text = "Version : 1.0.22"
    }

    override fun onClick(v: View?) {
        // Views are matched by equality against the fields, so a null view or one without a branch
        // here does nothing.
        when (v) {
            // The about and products rows both send key 1, so they differ only in their title and
            // url extras.
            relativeAbout ->
                openPage(1, "About " + context.getString(R.string.app_name), "https://services.example/and-about-us.html")

            relativeProducts ->
                openPage(1, "Our Products", "https://services.example/and-product.html")

            relativeGrievance ->
                openPage(2, "Grievance", "https://services.example/about-us.html")

            relativePrivacy ->
                openPage(3, "Privacy Policies", "https://services.example/Android.asmx/and-privacy-policy.html")

            relativeTc ->
                openPage(4, "Terms & Conditions", "https://services.example/Android.asmx/and-privacy-policy.html")

            relativeOsl ->
                openPage(5, "Open Source Agreement", "https://services.example/Android.asmx/privacy-policy.html")

            backIcon -> onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The title goes under the extra name "tag", not "title".
     */
    private fun openPage(key: Int, title: String, url: String) {
        val intent = Intent(context, AboutUsActivity::class.java)
        intent.putExtra("key", key)
        intent.putExtra("tag", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }
}
