/*
 * Checks that the balance-enquiry and Aadhaar Pay screens each send their own transaction type.
 * Both tests call transact, which signs in and opens the screen with its type and the mantra
 * device. It picks the first bank from BankDetails, fills mobile and Aadhaar, and fills the amount
 * when one is given. It then answers the fingerprint capture with RDServiceActivity's result and
 * polls for the intent for AepsNewSubmitReportActivity. The two screens use different view ids, so
 * the bank, mobile, Aadhaar and proceed ids are parameters, while the amount field is
 * R.id.aeps_cw_amount on both. The tests read the tt and type extras and the balance in the data
 * JSON.
 */
package com.dornevia.digitalservices.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import backend.BackendStandIn;
import backend.Jobs;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.helpers.constant.BankDetails;
import com.mantra.rdservice.RDServiceActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The screens that the device setting opens for balance enquiry ("be") and Aadhaar Pay ("apw") send
 * their own transaction type, so the backend neither pays out an enquiry nor takes a payment as a
 * mini statement.
 */
@RunWith(RobolectricTestRunner.class)
public class AepsTransactionTypeTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** Opens the screen as the device setting does, fills it, captures the finger and returns the receipt's intent. */
    private static Intent transact(Class<? extends Activity> screenClass, String type, int bank, int mobile, int aadhaar,
                                   int proceed, String amount) throws Exception {
        // The sign-in happens inside transact, so each test starts with its own session.
        Jobs.signIn("DS1001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), screenClass).putExtra("type", type).putExtra("device", "mantra");
        Activity screen = Robolectric.buildActivity(screenClass, open).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(bank).performClick();
        Intent bankPick = shadow.getNextStartedActivityForResult().intent;
        // BankDetails is built from a copy, which leaves the picker intent itself for
        // receiveResult, where Robolectric finds the request by that intent.
        Activity banks = Robolectric.buildActivity(BankDetails.class, new Intent(bankPick)).setup().get();
        ListView list = banks.findViewById(R.id.bank_list);
        // The first row is tapped; the checks only need some bank to be set, not a particular one.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadow.receiveResult(bankPick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        ((EditText) screen.findViewById(mobile)).setText("9876543210");
        ((EditText) screen.findViewById(aadhaar)).setText("234567890124");
        // A null amount leaves the field untouched, as a balance enquiry carries none.
        if (amount != null) ((EditText) screen.findViewById(R.id.aeps_cw_amount)).setText(amount);
        screen.findViewById(proceed).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // Copied for the same reason as the bank intent: the original goes to receiveResult.
        Activity device = Robolectric.buildActivity(RDServiceActivity.class, new Intent(capture)).create().get();
        shadow.receiveResult(capture, Activity.RESULT_OK, shadowOf(device).getResultIntent());
        Intent receipt = Jobs.await(() -> { // skips the bank list's and the capture's starts
            Intent next = shadow.getNextStartedActivity();
            // The full ComponentName must match, so starts of other classes do not end the wait,
            // and an empty queue also gives null.
            return next == null || new android.content.ComponentName(RuntimeEnvironment.getApplication(), AepsNewSubmitReportActivity.class).equals(next.getComponent()) ? next : null;
        });
        assertNotNull("receipt opened", receipt);
        return receipt;
    }

    @Test
    public void balanceEnquiryIsSentAsBalanceEnquiry() throws Exception {
        Intent receipt = transact(AepsBalanceEnquiryActivity.class, "be", R.id.id_bankNameInput, R.id.id_mobileInput,
                R.id.id_aadhaarInput, R.id.id_proceed_Button, null);
        assertEquals("BE", receipt.getStringExtra("tt"));
        assertEquals("Balance Enquiry", receipt.getStringExtra("type"));
        // An enquiry leaves the customer's 10000 untouched.
        assertEquals(10000.0, new JSONObject(receipt.getStringExtra("data")).getDouble("balanceAmount"), 0.001);
    }

    @Test
    public void aadhaarPayIsSentAsAadhaarPayAndPaid() throws Exception {
        Intent receipt = transact(AepsAadharPayActivity.class, "apw", R.id.aeps_cw_bank_name, R.id.aeps_cw_mobile,
                R.id.aeps_cw_aadhaar, R.id.proceed_button, "700");
        assertEquals("APW", receipt.getStringExtra("tt"));
        assertEquals("Aadhaar Pay", receipt.getStringExtra("type"));
        // The customer's 10000 less the 700 paid gives 9300.
        assertEquals(9300.0, new JSONObject(receipt.getStringExtra("data")).getDouble("balanceAmount"), 0.001);
        // The 700 paid is credited to the member's AepsWallet.
        assertEquals(700.0, BackendStandIn.memberById("1001").getWallets().get("AepsWallet"), 0.001);
    }
}
