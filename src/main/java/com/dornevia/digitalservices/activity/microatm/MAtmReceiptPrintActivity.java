/*
 * Shows a transaction receipt built as HTML from the launching intent's "title" and "data" extras,
 * and lets the user send it to the system print service. onCreate assembles the page and loads it
 * into the WebView. The WebViewClient makes the WebView and the print button visible once loading
 * finishes. printPDF then hands the WebView to printWebView, which wraps it in a print adapter and
 * starts a print job.
 */
package com.dornevia.digitalservices.activity.microatm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

public class MAtmReceiptPrintActivity extends AppCompatActivity {

    Context context;
    Activity activity;
    public WebView webView;

    /**
     * Creates a print job from the WebView's current content with default print attributes, so the
     * printer and paper are chosen in the system print dialog. The job is named after the app name
     * plus " Receipt".
     */
    private void printWebView(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name) + " Receipt";
        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_t_receipt_print);
        activity = this;
        context = this;
        webView = (WebView) findViewById(R.id.webView);

        // Returning false lets the WebView load any followed link itself. When the page finishes
        // loading, the WebView and the print button are made visible.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                findViewById(R.id.printBtn).setVisibility(View.VISIBLE);
            }
        });

        // The title is HTML-encoded, and a missing extra becomes the text null. The data extra is
        // inserted unchanged inside the table, so the caller supplies ready table-row markup. The
        // stylesheet and images are read from the app's asset folder.
        String receiptTop = "<html><body style='overflow-x:hidden'><head><meta charset=\"utf-8\">" +
                "  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/bootstrap.min.css\"></head>" +
                "<div style='display:flex;justify-content:space-between;padding:20px;align-items:center;'>" +
                "<img class='img-responsive' src='file:///android_asset/payment_success.png'>" +
                "<img style='width:140px;height:80px' src='file:///android_asset/logo.png'></div>" +
                "<h5 align='center' class='alert alert-success'>" + TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("title"))) + "</h5>" +
                "<table style='font-size:12px' border='1' class='table table-striped table-borderless'>" + getIntent().getStringExtra("data") + "</table><br>" +
                "<div class=\"alert alert-success\">\n" +
                " Thank You For Using Our Services.\n" +
                "</div>" +
                "<h6 style='margin:0px;'>" + getResources().getString(R.string.app_name) + "</h6>" +
                "<h6 style='margin:0px;'>" + getResources().getString(R.string.app_location) + "</h6>" +
                "<p style='margin:0px;'> Call Us:  " + getResources().getString(R.string.app_contact) + "</p>" +
                "</body></html>";
        // Loads the built string directly rather than from a URL, and the declared encoding
        // matches the page's utf-8 meta charset.
        webView.loadDataWithBaseURL(null, receiptTop, "text/HTML", "UTF-8", null);
    }

    /**
     * Prints whatever the WebView currently shows.
     */
    public void printPDF(View view) {
        printWebView(webView);
    }
}
