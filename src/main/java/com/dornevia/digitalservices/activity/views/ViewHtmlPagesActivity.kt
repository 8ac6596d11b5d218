/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript and built-in zoom
 * enabled.
 */
package com.dornevia.digitalservices.activity.views

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dornevia.digitalservices.R

class ViewHtmlPagesActivity : AppCompatActivity() {

    /**
     * Looks the view up on every call, so it works only after setContentView.
     */
    fun getWebView(): WebView {
        return findViewById(R.id.webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_view_html_pages)


        val webSetting = getWebView().settings
        webSetting.builtInZoomControls = true
        webSetting.javaScriptEnabled = true

        getWebView().loadUrl("file:///android_asset/term_policy.html")
    }
}
