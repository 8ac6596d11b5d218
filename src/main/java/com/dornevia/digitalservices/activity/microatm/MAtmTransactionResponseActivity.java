/*
 * Displays the result of a micro-ATM transaction passed in through intent extras and forwards a
 * receipt to the Print screen. onCreate binds the toolbar and text views, then calls
 * loadIntentData, which copies the extras into fields and fills those views. printReceipt,
 * triggered by the print button, reuses fields set there (notably statusText) plus further extras
 * to build HTML table rows, and starts Print with them. The toolbar's home button goes through
 * onBackPressed.
 */
package com.dornevia.digitalservices.activity.microatm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.Print;

import java.net.URI;
import java.util.Objects;

public class MAtmTransactionResponseActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    util.MessageDialog helper = new util.MessageDialog();

    Button printButton;

    Toolbar toolbar;

    boolean status;
    int responseCode;
    URI uri = null;
    RelativeLayout contentLayout;
    String message, dataResponse,
            transAmount, balAmount, balRrn, txnId, transType, dataType, cardNumber, cardType, terminalId, bankName;
    TextView titleView, txnIdView, balRrnView, transTypeView, bankNameView, transAmountView, cardTypeView, cardNumberView, statusView, balanceView;
    /**
     * typeLabel is chosen in loadIntentData and joined with receiptLabel for the screen title.
     * statusText is stored so that printReceipt prints the same status line the screen shows.
     */
    String typeLabel, receiptLabel = "Receipt",statusText;

    private void loadIntentData() {
        // Extras missing from the intent come back as false, 0 or null, according to each getter's
        // default.
        if (getIntent() != null) {
            status = getIntent().getBooleanExtra("status", false);
            responseCode = getIntent().getIntExtra("response", 0);
            message = getIntent().getStringExtra("message");
            dataResponse = getIntent().getStringExtra("dataResponse");
            transAmount = getIntent().getStringExtra("dataTransAmount");
            balAmount = getIntent().getStringExtra("dataBalAmount");
            balRrn = getIntent().getStringExtra("dataBalRrn");
            txnId = getIntent().getStringExtra("dataTxnId");
            transType = getIntent().getStringExtra("dataTransType");
            dataType = getIntent().getStringExtra("dataType");
            cardNumber = getIntent().getStringExtra("dataCardNumber");
            cardType = getIntent().getStringExtra("dataCardType");
            terminalId = getIntent().getStringExtra("dataTerminalId");
            bankName = getIntent().getStringExtra("dataBankName");

            // Writes each received value to the debug log under its extra key.
            Log.d("status", String.valueOf(status));
            Log.d("response", String.valueOf(responseCode));
            Log.d("message", message);
            Log.d("dataResponse", dataResponse);
            Log.d("dataTransAmount", transAmount);
            Log.d("dataBalAmount", balAmount);
            Log.d("dataBalRrn", balRrn);
            Log.d("dataTxnId", txnId);
            Log.d("dataTransType", transType);
            Log.d("dataType", dataType);
            Log.d("dataCardNumber", cardNumber);
            Log.d("dataCardType", cardType);
            Log.d("dataTerminalId", terminalId);
            Log.d("dataBankName", bankName);

            // Any transaction type containing "be", in any case, counts as a balance enquiry, and
            // everything else is labelled cash withdrawal. For example, "BE" lowers to "be" and
            // gives "Balance Enquiry Receipt", while "CW" gives "Cash Withdrawal Receipt".
            if (transType.toLowerCase().contains("be")) {
                typeLabel = "Balance Enquiry ";
                titleView.setText(typeLabel + receiptLabel);
            } else {
                typeLabel = "Cash Withdrawal ";
                titleView.setText(typeLabel + receiptLabel);
            }
            transTypeView.setText(typeLabel);
            txnIdView.setText(txnId);
            cardNumberView.setText(cardNumber);
            cardTypeView.setText(cardType);
            bankNameView.setText(bankName);
            balRrnView.setText(balRrn);
            transAmountView.setText(transAmount);
            balanceView.setText(balAmount);
            // A successful transaction shows a fixed message, and a failed one shows the message
            // extra sent with the result.
            statusText = status ? "Transaction Successful" : message;
            statusView.setText(statusText);
        }
    }

    /**
     * String.valueOf turns null into the text null before encoding, so every receipt cell gets a
     * string with characters such as < and & escaped.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Builds the receipt body as table rows with each value escaped. The mobile, aadhar, bankname
     * and type values come from extras separate from the data-prefixed ones shown on screen. The
     * "data" and "title" keys match the ones MAtmReceiptPrintActivity reads. It relies on
     * loadIntentData having already set txnId, balRrn, the amounts and statusText.
     */
    public void printReceipt() {
        Intent intent = new Intent(this, Print.class);
        intent.putExtra("data",
                "<tr><td>Agent Id</td><td>9000000000</td></tr>" +
                        "<tr><td>Transaction Id </td><td>" + escapeHtml(txnId) + "</td></tr>" +
                        "<tr><td>Bal Rxn id </td><td>" + escapeHtml(balRrn) + "</td></tr>" +
                        "<tr><td>Mobile Number</td><td>" + escapeHtml(getIntent().getStringExtra("mobile")) + "</td></tr>" +
                        "<tr><td>Aadhar Number </td><td>" + escapeHtml(getIntent().getStringExtra("aadhar")) + "</td></tr>" +
                        "<tr><td>Bank Name </td><td>" + escapeHtml(getIntent().getStringExtra("bankname")) + "</td></tr>" +
                        "<tr><td>Transaction Type </td><td>" + escapeHtml(getIntent().getStringExtra("type")) + "</td></tr>" +
                        "<tr><td>Transaction Amount </td><td>&#8377; " + escapeHtml(transAmount) + "</td></tr>" +
                        "<tr><td>Balance Amount </td><td>&#8377; " + escapeHtml(balAmount) + "</td></tr>" +
                        "<tr><td>Status </td><td>" + escapeHtml(statusText) + "</td></tr>"
        );
        // The receipt heading comes from the type extra, not from the computed typeLabel.
        intent.putExtra("title", getIntent().getStringExtra("type"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_t_transaction_response);

        activity = this;
        context = this;

        toolbar = findViewById(R.id.responseToolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once if no action bar is available after setSupportActionBar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        titleView = findViewById(R.id.typeTv);
        txnIdView = findViewById(R.id.txnIdTv);
        balRrnView = findViewById(R.id.balRrnTv);
        transTypeView = findViewById(R.id.transTypeTv);
        bankNameView = findViewById(R.id.bankNameTv);
        transAmountView = findViewById(R.id.transAmountTv);
        balanceView = findViewById(R.id.balanceTv);
        cardTypeView = findViewById(R.id.cardTypeTv);
        cardNumberView = findViewById(R.id.cardNumberTv);
        statusView = findViewById(R.id.txnStatusTv);

        contentLayout = findViewById(R.id.contentLayout);

        printButton = findViewById(R.id.printReciptBtn);

        // Must follow the findViewById calls above, because it writes into those views.
        loadIntentData();

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReceipt();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key. The call still falls through to super and
        // returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
