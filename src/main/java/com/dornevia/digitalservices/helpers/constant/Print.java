package com.dornevia.digitalservices.helpers.constant;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornevia.digitalservices.R;

/**
 * Receipt print screen: shows the table rows passed in the "data" extra and sends them to the
 * Android print service when the Print button is pressed.
 */
public class Print extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_print);
        webView = findViewById(R.id.print_web_view);
        String rows = getIntent().getStringExtra("data");
        String html = "<html><body><h4>" + getString(R.string.app_name) + " Receipt</h4>"
                + "<table border='1' style='border-collapse:collapse;width:100%'>"
                + (rows == null ? "" : rows) + "</table></body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        findViewById(R.id.print_button).setOnClickListener(v -> {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            printManager.print(getString(R.string.app_name) + " Receipt",
                    webView.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
        });
    }
}
