// Stand-in for the external AEPS service app (package com.isu.aeps.androidsdk_en) that the AEPS
// dashboard opens by its launch intent, written from the app's calls. No bank or fingerprint scanner
// is reached: it reads the request (extra dataToAepsSdk, Base64 of the dashboard's JSON) and answers
// at once with a receipt built from it (extra encodedSkipReceiptData, Base64 of JSON whose data holds
// the transaction), refused when the request lacks the handshake or a reference. The customer's bank
// account that the app would read from the Aadhaar and fingerprint is its own state: a withdrawal or
// Aadhaar pay takes the amount from its balance (refused when short), an enquiry reports it. As the
// provider does, it reports each transaction it ran to the merchant's backend (AepsTxnCallback, at the
// backend.url setting; none set, none reported), which credits the merchant's AEPS wallet.
package com.isu.aeps.androidsdk_en;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AepsServiceStandIn extends Activity {

    private static final String[] MODES = {"AEPS_BALANCE_ENQUIRY", "AEPS_CASH_WITHDRAWAL", "AEPS_MINI_STATEMENT", "AADHAAR_PAY"};

    /** The customer's bank and balance (a test may set them). */
    public static String bankName = "State Bank of India";
    public static double balance = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String data = getIntent().getStringExtra("dataToAepsSdk");
            JSONObject request = new JSONObject(new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8));
            int type = Integer.parseInt(request.optString("transactionType", "-1"));
            String reference = request.optString("clientRefId");
            boolean valid = type >= 0 && type < MODES.length && !reference.isEmpty() && !request.optString("handshake").isEmpty();
            double amount = type == 1 || type == 3 ? Double.parseDouble(request.optString("transactionAmount", "0")) : 0;
            String comment = !valid ? "Invalid request" : amount < 0 ? "Invalid amount" : amount > balance ? "Insufficient balance" : null;
            if (comment == null) balance -= amount;
            JSONObject transaction = new JSONObject()
                    .put("status", comment == null ? "SUCCESS" : "FAILED")
                    .put("transactionMode", valid ? MODES[type] : "")
                    .put("bankName", valid ? bankName : "")
                    .put("txId", reference)
                    .put("apiComment", comment == null ? "Transaction successful" : comment)
                    .put("balance", valid ? String.format(Locale.US, "%.2f", balance) : "")
                    .put("createdDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            JSONObject receipt = new JSONObject()
                    .put("data", transaction.toString())
                    .put("transactionAmount", request.optString("transactionAmount"))
                    .put("clientRefId", reference);
            Intent result = new Intent().putExtra("encodedSkipReceiptData",
                    Base64.encodeToString(receipt.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            setResult(RESULT_OK, result);
            if (valid) report(new JSONObject().put("clientRefId", reference).put("status", transaction.get("status"))
                    .put("bankName", bankName));
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Posts the transaction's outcome to the merchant's backend, off the main thread; one not reached is told nothing. */
    private static void report(JSONObject outcome) {
        String backend = System.getProperty("backend.url");
        if (backend == null) return;
        new Thread(() -> {
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(backend + "/api/Masters/AepsTxnCallback").openConnection();
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(outcome.toString().getBytes(StandardCharsets.UTF_8));
                }
                http.getResponseCode();
                http.disconnect();
            } catch (IOException e) {
                // Nothing reported: the backend keeps the transaction as initiated.
            }
        }).start();
    }
}
