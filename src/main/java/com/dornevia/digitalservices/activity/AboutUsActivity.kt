/*
 * Shows one web page in an AdvancedWebView, with a title bar and a progress bar. onCreate reads
 * the optional "tag" and "url" intent extras, falling back to an empty title and the built-in
 * address. It then registers this activity as the web view's listener, adds a chrome client that
 * drives the progress bar, and loads the page. The page callbacks all update that same bar, and
 * the lifecycle methods pass pause, resume and destroy on to the web view.
 */
package com.dornevia.digitalservices.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.helpers.ToastHelper
import app.ui.binding.WebPageBinding
import im.delight.android.webview.AdvancedWebView

class AboutUsActivity : AppCompatActivity(), AdvancedWebView.Listener {

    private lateinit var binding: WebPageBinding
    private lateinit var webView: AdvancedWebView
    private lateinit var progressBar: ProgressBar

    private val context: AboutUsActivity by lazy { this }
    private val activity: AboutUsActivity by lazy { this }

    private var tag: String = ""
    /**
     * Default page, used only when the launching intent carries no "url" extra.
     */
    private var url: String = "https://services.example/privacy-policy.html"

    /**
     * Hides the bar so it does not stay visible after a failed load, and logs the error
     * description.
     */
    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {
        progressBar.visibility = View.GONE
        ToastHelper.logDebug("Error loading page: $description")
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String
    ) {}

    override fun onExternalPageRequest(url: String) {}

    override fun onPageFinished(url: String) { progressBar.visibility = View.GONE }

    override fun onPageStarted(url: String, favicon: Bitmap?) { progressBar.visibility = View.VISIBLE; progressBar.progress = 0 }

    // The web view consumes the back press while it can still navigate back in its history
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() { if (!webView.onBackPressed()) return; super.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webView
        progressBar = binding.progressBar

        intent?.let {
            tag = it.getStringExtra("tag") ?: ""
            url = it.getStringExtra("url") ?: url
        }

        binding.titleView.text = tag

        webView.setListener(this, this)
        // Pages are not allowed to pull in plain-HTTP resources.
        webView.setMixedContentAllowed(false)
        webView.isNestedScrollingEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // For example, progress 40 shows the bar filled to 40, while reaching 100 hides
                // it, as onPageFinished also does.
                if (newProgress < 100) { progressBar.visibility = View.VISIBLE; progressBar.progress = newProgress }
                else progressBar.visibility = View.GONE
            }
        }
        webView.loadUrl(url)
        binding.actionIcon.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Reloads whatever page is showing now, which may differ from the url first loaded.
        binding.iconView.setOnClickListener { webView.reload() }
    }

    /**
     * Pause and destroy reach the web view before the activity's own handling runs, and resume
     * reaches it after.
     */
    override fun onDestroy() { webView.onDestroy(); super.onDestroy() }
    override fun onPause() { webView.onPause(); super.onPause() }
    override fun onResume() { super.onResume(); webView.onResume() }
}
