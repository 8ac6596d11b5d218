package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.LicReceiptActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * LIC premium (J17) through LicBillPaymentActivity: the policy's premium fetched, the confirmation, the
 * MPIN and the payment, which ends on the LIC receipt; tapped on a phone screen from the home's LIC Premium tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicPremiumTest {
    @Before
    public void setUp() throws Exception {
        Jobs.signIn("DS1001");
        Jobs.startPicasso();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void premiumIsFetchedAndPaid() throws Exception {
        LicBillPaymentActivity screen = Screens.open(Screens.homeTile("LIC Premium"));
        ((EditText) screen.findViewById(R.id.holder_name_input)).setText("Asha Verma");
        ((EditText) screen.findViewById(R.id.policy_number_input)).setText("987654321");
        ((EditText) screen.findViewById(R.id.email_input)).setText("asha@mail.test");
        // Date of birth opens its picker on the first tap.
        Screens.tap(screen.findViewById(R.id.first_input));
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(screen.findViewById(R.id.fetchButton));
        TextView amount = screen.findViewById(R.id.amountView);
        assertNotNull(Jobs.await(() -> amount.getText().length() > 0));

        Screens.tap(screen.findViewById(R.id.payButton));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Jobs.enterMpin(screen, "123456");
        Intent receipt = Jobs.await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(LicReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(true, BackendStandIn.memberById("1001").getWallets().get("MainWallet") < before);
        // The receipt is sent to the policy holder's email that the fetch was given.
        LicReceiptActivity shown = Screens.open(receipt);
        assertEquals("asha@mail.test", ((TextView) shown.findViewById(R.id.tv_email)).getText().toString());
        // One back: the toolbar shows no arrow, and a tap on the word Back is the screen's Back.
        assertNull(((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon());
        Screens.tap(Screens.word(screen.findViewById(R.id.ic_back), "Back"));
        assertTrue(screen.isFinishing());
    }
}
