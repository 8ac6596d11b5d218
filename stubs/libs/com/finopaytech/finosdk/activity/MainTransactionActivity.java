// Stand-in for the Fino card SDK's transaction screen (com.finopaytech.finosdk.activity
// .MainTransactionActivity), written from the app's calls: the activity the card-reader tasks run
// in, holding the details of the card transaction under way. The SDK's entry screen
// (com.service.finopayment.Hostnew) is this screen.
package com.finopaytech.finosdk.activity;

import android.app.Activity;

import transaction.TransactionRequest;

public class MainTransactionActivity extends Activity {

    public TransactionRequest transactionDetails;
}
