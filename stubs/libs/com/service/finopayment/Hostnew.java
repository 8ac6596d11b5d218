// Stand-in for the Fino micro-ATM SDK's card activity (com.service.finopayment.Hostnew), written
// from the app's calls. No card reader is attached here: it answers at once with a result built
// from the request extras (amount, transaction type, reference number), in the keys the app reads.
package com.service.finopayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Hostnew extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String type = request.getStringExtra("transactionType");
        String amount = request.getStringExtra("amount");
        String reference = request.getStringExtra("referenceNumber");
        boolean withdrawal = type != null && type.endsWith("CW");
        Intent result = new Intent();
        result.putExtra("status", true);
        result.putExtra("response", 1);
        result.putExtra("message", "Transaction completed");
        result.putExtra("data:response", "00");
        result.putExtra("data:transAmount", withdrawal && amount != null ? amount : "0");
        result.putExtra("data:balAmount", "0");
        result.putExtra("data:bankRrn", reference);
        result.putExtra("data:txnid", reference);
        result.putExtra("data:transType", type);
        result.putExtra("data:type", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        result.putExtra("data:cardNumber", "XXXXXXXXXXXX0000");
        result.putExtra("data:cardType", "DEBIT");
        result.putExtra("data:terminalId", request.getStringExtra("merchantCode"));
        result.putExtra("data:bankName", "");
        result.putExtra("data:timestamp",
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date()));
        setResult(RESULT_OK, result);
        finish();
    }
}
