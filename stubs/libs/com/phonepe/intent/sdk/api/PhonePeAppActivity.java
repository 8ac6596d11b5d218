// Stand-in for the PhonePe app, to which the PhonePe Intent SDK hands the payment (neither is served here).
// No payment is made: every request is answered unpaid (RESULT_CANCELED), and the app then asks its
// backend about the order, which only a test's own call marks paid.
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class PhonePeAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
