package com.dornevia.digitalservices.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.MoneyTransferEndpointsKt;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.aeps.AepsAmountSettlementActivity;
import com.dornevia.digitalservices.dmr.MoneyTransferReceiptActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * J31: the AEPS wallet's statement lists its entries, and settling moves an amount to the saved account; on a phone,
 * Settlement shows once Menu is tapped and a finger's tap on it opens the settlement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AepsWalletSettleJobTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void statementListsAepsEntriesAndSettlementPaysOut() throws Exception {
        Jobs.signIn("DS1001");
        BackendStandIn.Member member = BackendStandIn.memberById("1001");
        BackendStandIn.INSTANCE.post(member, "AepsWallet", 1200.0, "AEPS", "AEPS CW 0124", Collections.emptyMap(), "Success");
        MoneyTransferEndpointsKt.getSettlementAccounts().put(1001, Map.of("Accountholder_name", "Asha Verma", "Bank_name", "HDFC Bank",
                "Account_no", "50100012345678", "Ifsccode", "HDFC0000123", "mobile", "9000000001"));

        Intent open = new Intent().putExtra("wallet", "1200.00");
        open.setClassName("com.dornevia.digitalservices", AepsWalletReportActivity.class.getName());
        AepsWalletReportActivity report = Robolectric.buildActivity(AepsWalletReportActivity.class, open).setup().get();
        RecyclerView rows = report.findViewById(R.id.item_list);
        assertNotNull("statement shown", Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        assertEquals("1200.00", ((TextView) report.findViewById(R.id.wallet_view)).getText().toString());

        assertFalse("Settlement waits for the menu", report.findViewById(R.id.fab_settlement).isShown());
        Screens.tap(report.findViewById(R.id.fab_menu));
        Screens.tap(report.findViewById(R.id.fab_settlement));
        Intent settle = shadowOf(report).getNextStartedActivity();
        assertEquals(AepsAmountSettlementActivity.class.getName(), settle.getComponent().getClassName());

        AepsAmountSettlementActivity screen = Robolectric.buildActivity(AepsAmountSettlementActivity.class, settle).setup().get();
        TextView holder = screen.findViewById(R.id.account_holder);
        assertNotNull("account shown", Jobs.await(() -> holder.getText().length() > 0));
        assertEquals("ASHA VERMA", holder.getText().toString());
        ((EditText) screen.findViewById(R.id.amountInput)).setText("500");
        Screens.tap(screen.findViewById(R.id.confirmButton));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent mpin;
        do { // the starts before it (this screen's own) come first
            mpin = shadowOf(screen).getNextStartedActivityForResult().intent;
        } while (!mpin.getComponent().getClassName().equals(PasswordInputActivity.class.getName()));
        shadowOf(screen).receiveResult(mpin, Activity.RESULT_OK, new Intent().putExtra("keyName", "123456"));
        Intent receipt = Jobs.await(() -> { // skips the MPIN screen's start
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next == null || next.getComponent().getClassName().equals(MoneyTransferReceiptActivity.class.getName()) ? next : null;
        });
        assertNotNull("receipt opened", receipt);
        assertEquals(700.0, member.getWallets().get("AepsWallet"), 0.001);
    }

    @Test
    public void menuCarriesItsWordWhileNoRecordFoundShows() throws Exception {
        Jobs.signIn("DS1001");
        Intent open = new Intent().putExtra("wallet", "0.00");
        open.setClassName("com.dornevia.digitalservices", AepsWalletReportActivity.class.getName());
        AepsWalletReportActivity report = Robolectric.buildActivity(AepsWalletReportActivity.class, open).setup().get();
        TextView message = Jobs.await(() -> report.findViewById(com.google.android.material.R.id.snackbar_text));
        assertEquals("No Record Found", message.getText().toString());
        // The word Menu is the disc's own image, so the message at the screen's foot leaves it readable.
        FloatingActionButton menu = report.findViewById(R.id.fab_menu);
        assertNotNull(menu.getDrawable());
        Screens.tap(menu);
        assertTrue(report.findViewById(R.id.fab_settlement).isShown());
    }
}
