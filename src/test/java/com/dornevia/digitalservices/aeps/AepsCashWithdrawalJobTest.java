package com.dornevia.digitalservices.aeps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.AepsTransactionReportActivity;
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity;
import com.dornevia.digitalservices.activity.reports.receipt.AepsTransactionPrintActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import com.mantra.rdservice.RDServiceActivity;
import java.util.function.Supplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * J30: AEPS cash withdrawal as the screens run it: device setting picks the service, the bank comes
 * from BankDetails, the fingerprint from the RD service, and Save_as_enq answers the receipt; the
 * reports hub's AEPS report lists the withdrawal and its row opens the AEPS receipt. On a phone, a finger's taps
 * pick the bank, proceed and open the receipt from the row's Print.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AepsCashWithdrawalJobTest {
    @Before
    public void setUp() {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            result = value.get();
        }
        assertNotNull("timed out", result);
        return result;
    }

    /** Runs the stand-in that answers the intent and returns its result. */
    private static Intent answer(Class<? extends Activity> standIn, Intent request) {
        Activity activity = Robolectric.buildActivity(standIn, request).create().get();
        return shadowOf(activity).getResultIntent();
    }

    /**
     * Opens the cash withdrawal screen for the Mantra device, picks the first bank from BankDetails, fills in the
     * customer's mobile, Aadhaar and amount and taps proceed (which asks the RD service for the fingerprint).
     */
    private static AepsCashWithdrawalActivity proceedWithFilledCashWithdrawal() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AepsCashWithdrawalActivity.class)
                .putExtra("type", "cw").putExtra("device", "mantra");
        AepsCashWithdrawalActivity screen = Robolectric.buildActivity(AepsCashWithdrawalActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        Screens.tap(screen.findViewById(R.id.aeps_cw_bank_name));
        Intent bankPick = shadow.getNextStartedActivityForResult().intent;
        Activity banks = Robolectric.buildActivity(com.dornevia.digitalservices.helpers.constant.BankDetails.class, bankPick).setup().get();
        android.widget.ListView list = banks.findViewById(R.id.bank_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        screen.onActivityResult(100, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        ((EditText) screen.findViewById(R.id.aeps_cw_mobile)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.aeps_cw_aadhaar)).setText("234567890124");
        ((EditText) screen.findViewById(R.id.aeps_cw_amount)).setText("500");
        Screens.tap(screen.findViewById(R.id.proceed_button));
        return screen;
    }

    @Test
    public void cashWithdrawalIsPaidOutAndCreditsTheAepsWallet() throws Exception {
        AepsCashWithdrawalActivity screen = proceedWithFilledCashWithdrawal();
        ShadowActivity shadow = shadowOf(screen);

        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        while (shadow.getNextStartedActivity() != null) {
            // the bank picker and the capture, already handled above
        }
        screen.onActivityResult(1, Activity.RESULT_OK, answer(RDServiceActivity.class, capture));

        Intent receipt = await(shadow::getNextStartedActivity);
        assertEquals(AepsNewSubmitReportActivity.class.getName(), receipt.getComponent().getClassName());
        JSONObject data = new JSONObject(receipt.getStringExtra("data"));
        assertEquals("200", data.getString("Code"));
        assertEquals(9500.0, data.getDouble("balanceAmount"), 0.001);
        assertEquals(500.0, BackendStandIn.memberById("1001").getWallets().get("AepsWallet"), 0.001);
        assertTrue(receipt.getStringExtra("bankname").length() > 0);

        MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
        menu.binding.relativeLayout13.performClick();
        ReportsViewerActivity hub = Screens.open(shadowOf(menu).getNextStartedActivity());
        AepsTransactionReportActivity report = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Aeps"));
        assertNotNull(Jobs.await(() -> report.recyclerView.getAdapter() != null));
        View row = Screens.row(report.recyclerView, 0);
        assertEquals("BankName : " + receipt.getStringExtra("bankname"), ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("Aadhar No : XXXXXXXX0124", ((TextView) row.findViewById(R.id.tv_aadhar)).getText().toString());
        assertEquals("amount : 500.0", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        Screens.tap(row.findViewById(R.id.img_print));
        AepsTransactionPrintActivity print = Screens.open(shadowOf(report).getNextStartedActivity());
        TextView amount = print.findViewById(R.id.tvBillAmount);
        assertNotNull(Jobs.await(() -> amount.getText().toString().endsWith(" 500.0")));
        assertEquals(receipt.getStringExtra("bankname"), ((TextView) print.findViewById(R.id.tvBankName)).getText().toString());
    }

    @Test
    public void cancelledCaptureLeavesTheFormReadyAgain() throws Exception {
        AepsCashWithdrawalActivity screen = proceedWithFilledCashWithdrawal();

        // The customer backs out of the fingerprint capture: the RD service answers no data.
        screen.onActivityResult(1, Activity.RESULT_CANCELED, null);
        TextView proceed = screen.findViewById(R.id.proceed_button);
        assertTrue("proceed enabled", proceed.isEnabled());
        assertEquals("PROCEED NOW", proceed.getText().toString());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
