/*
 * Shows a single web page in a full-screen WebView whose address comes from the "url" intent
 * extra, falling back to a fixed default address when the extra is absent. onCreate lays the
 * screen out edge-to-edge, assigns the view, configures it and only then loads the address.
 * JavaScript, DOM storage and pinch zoom are enabled, and the page is fitted to the screen width.
 * Every link the user follows opens in the same view, and the back key walks that history before
 * leaving the screen.
 */
package com.dornevia.digitalservices.activity.views

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dornevia.digitalservices.R

class AdvanceWebViewSetting : AppCompatActivity() {

    /**
     * Assigned in onCreate; any use before that throws, so both helper methods must run only after
     * the assignment.
     */
    private lateinit var webView: WebView

    private fun loadInitialUrl(url: String) {
        webView.loadUrl(url)
    }

    private fun configureWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            setSupportZoom(true)
            builtInZoomControls = true
            // Pinch zoom stays active while the on-screen zoom buttons are hidden.
            displayZoomControls = false
            // Together with the wide viewport, the page is laid out at its own width and zoomed
            // out until it fits the screen.
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        webView.webChromeClient = EmptyWebChromeClient()
        webView.webViewClient = UrlOverrideWebViewClient()
    }

    private companion object {
        /**
         * Pads the root by the status and navigation bar sizes, so content drawn edge-to-edge
         * stays clear of them. It returns the insets unconsumed.
         */
        fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }

    inner class EmptyWebChromeClient : WebChromeClient()
    inner class UrlOverrideWebViewClient : WebViewClient() {
        /**
         * Returning true for every URL keeps all navigation inside this view instead of handing
         * links to another app. When either argument is null, nothing loads but the navigation is
         * still cancelled.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            return true
        }
    }


    /**
     * Steps back through page history first, and closes the screen only when there is none.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_view_setting)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applySystemBarInsets(v, insets)
        }

        webView = findViewById(R.id.webview)
        val web_url = intent?.getStringExtra("url") ?: "https://www.google.com"

        configureWebView()
        loadInitialUrl(web_url)
    }
}
