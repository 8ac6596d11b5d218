/*
 * Hosts an AdvancedWebView that either opens the "url" intent extra directly or, for form posts,
 * submits a hidden form to it. onCreate registers this activity as the view's listener and
 * installs a location-granting chrome client before loadContent reads the extras, so both are in
 * place for the first load. A no-internet dialog is shown, and a loading overlay stays up for 3.5
 * seconds. A page error hides the overlay, shows a toast and closes the screen. Two toolbar
 * images, plus the back key, either step back through history or close the screen.
 */
package com.dornevia.digitalservices.activity.views

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.WebViewBinding
import app.helper.LoadingOverlay
import app.helper.NoInternetDialog
import im.delight.android.webview.AdvancedWebView
import app.helpers.ToastHelper

class WebViewActivity : AppCompatActivity(), AdvancedWebView.Listener {

    /**
     * Set in loadContent from the "url" extra, or to an empty string when the extra is missing.
     * The geolocation prompt compares origins against it.
     */
    private lateinit var mobileUrl: String
    private lateinit var binding: WebViewBinding
    private var context: Context? = null
    /**
     * Posts to the main looper, so the delayed overlay hide runs on the UI thread. onDestroy
     * clears it.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    inner class GeolocationGrantChromeClient internal constructor() : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Only the host of the page this screen was opened on gets the location.
            val host = Uri.parse(mobileUrl).host
            callback?.invoke(origin, host != null && Uri.parse(origin.orEmpty()).host == host, false)
        }
    }

    private fun loadContent() {
        intent?.let { intent ->
            intent.getIntExtra("key", 0)
            val rawContent = intent.getStringExtra("service") ?: ""
            mobileUrl = intent.getStringExtra("url") ?: ""

            // The password label appears only for the "ins_pass" service.
            if (rawContent == "ins_pass") {
                binding.textView.run {
                    visibility = View.VISIBLE
                    text = "Password: <password>"
                }
            } else {
                binding.textView.visibility = View.GONE
            }

            // When the URL contains this domain text, the layout is hidden and the close image is
            // shown; otherwise it is the other way round. The branch sets the image as a side
            // effect and yields the layout's visibility.
            binding.relativeLayout.visibility = if (mobileUrl.contains("myshopprime.com")) {
                binding.imageView1.visibility = View.VISIBLE
                View.GONE
            } else {
                binding.imageView1.visibility = View.GONE
                View.VISIBLE
            }

            Log.d("mobileUrl", "$mobileUrl")


            // Submit form on web view screen.
            if (intent.getBooleanExtra("isFormPost", false)) {
                intent.getStringExtra("req")
                val enc = intent.getStringExtra("enc").orEmpty()
                intent.getStringExtra("signature")
                Log.d("webEnc", enc)
                // The auto-submitting form builds the POST. The action URL is HTML-encoded, and
                // single quotes in enc become &apos; so the value cannot end its single-quoted
                // attribute early. The onload handler submits the first form as soon as the page
                // loads.
                val formHtml = """
                    <html>
                    <body onload="document.forms[0].submit()">
                        <form method="POST" action="${TextUtils.htmlEncode(mobileUrl)}">
                            <input type="hidden" name="req" value='${enc.replace("'", "&apos;")}' />
                        </form>
                    </body>
                    </html>
                """.trimIndent()

                // The onload submit needs JavaScript. These settings repeat those already applied
                // in setupWebView.
                binding.webView.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                // The POST target comes from the form's absolute action URL, so no base URL is
                // given.
                binding.webView.loadDataWithBaseURL(null, formHtml, "text/html", "UTF-8", null)

            } else {
                binding.webView.loadUrl(mobileUrl)
            }
        }
    }

    private fun setupWebView() {
        binding.webView.run {
            setListener(this@WebViewActivity, this@WebViewActivity)
            // Pages loaded over HTTPS may not pull in plain HTTP resources.
            setMixedContentAllowed(false)
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                setGeolocationEnabled(true)
            }
            webChromeClient = GeolocationGrantChromeClient()
        }

        // imageView3 behaves like the back key; imageView1 always closes the screen.
        binding.imageView3.setOnClickListener { goBackOrFinish(this, it) }
        binding.imageView1.setOnClickListener { closeActivity(this, it) }
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // The cache, including disk files, is cleared before any page loads.
        binding.webView.clearCache(true)
        setupWebView()
        loadContent()


        NoInternetDialog.showNoInternetDialog(this, lifecycle)
        LoadingOverlay.showLoading(this)

        // The overlay is hidden after 3500 ms whether or not the page has finished, since
        // onPageFinished does not hide it.
        delayHandler.postDelayed({ onDelayedStart(this) }, 3500)

    }


    override fun onDestroy() {
        // Pending hides are dropped first so none runs after the screen is gone. The view is then
        // released before the activity's own teardown.
        delayHandler.removeCallbacksAndMessages(null)
        binding.webView.onDestroy()
        super.onDestroy()
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
        Log.d("onDownloadRequested", url ?: "Unknown URL")

    }

    override fun onPageError(
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        Log.e("WebViewError", "Error $errorCode: $description at $failingUrl")
        // Any load error ends the screen: the overlay is hidden, a toast is shown and the activity
        // finishes.
        LoadingOverlay.hideLoading(this@WebViewActivity)
        ToastHelper.showAppToast("Service not available")
        finish()
    }

    override fun onExternalPageRequest(url: String) {
        Log.d("onExternalPageRequest", url)
    }

    override fun onPageFinished(url: String?) {
        Log.d("onPageFinished", url ?: "Unknown URL")

    }

    override fun onPageStarted(
        url: String?,
        favicon: Bitmap?
    ) {
        Log.d("onPageStarted", url ?: "Unknown URL")
    }

    companion object {
        /**
         * These companion helpers take the activity as an argument because the companion has no
         * instance of its own. They can still reach its private binding.
         */
        private fun onDelayedStart(webViewActivity: WebViewActivity) {
            LoadingOverlay.hideLoading(webViewActivity)
        }

        private fun goBackOrFinish(webViewActivity: WebViewActivity, view: View) {
            if (webViewActivity.binding.webView.canGoBack()) {
                webViewActivity.binding.webView.goBack()
            } else {
                webViewActivity.finish()
            }
        }

        private fun closeActivity(webViewActivity: WebViewActivity, view: View) {
            webViewActivity.finish()
        }
    }
}
