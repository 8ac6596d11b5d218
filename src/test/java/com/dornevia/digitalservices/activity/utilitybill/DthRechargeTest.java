package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.activity.reports.ConfirmationPageActivity;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * DTH recharge (J13) through its screens: the operator list from FillDTHOperator, the customer-id sheet,
 * the payout screen's preset amounts, the confirmation, the MPIN and the recharge posted to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DthRechargeTest {
    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        PreferenceStore.setMemberId(RuntimeEnvironment.getApplication(), "1001");
        startPicasso();
    }

    /** Robolectric registers the manifest's PicassoProvider but does not create it as a device does at start. */
    @SuppressWarnings("unchecked")
    static void startPicasso() throws Exception {
        Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName("com.squareup.picasso.PicassoProvider"));
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    static <T> T await(Supplier<T> probe) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null) return value;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void dthRechargeIsPaidFromTheMainWallet() throws Exception {
        DthServicesActivity services = Robolectric.buildActivity(DthServicesActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.rvOperators);
        RecyclerView.ViewHolder tataSky = await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(1);
        });
        assertNotNull(tataSky);
        tataSky.itemView.findViewById(R.id.tv_name).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etPNumber)).setText("30123456");
        sheet.findViewById(R.id.tvProceed).performClick();
        Intent payout = shadowOf(services).getNextStartedActivity();
        assertEquals(DthServicePayoutActivity.class.getName(), payout.getComponent().getClassName());

        DthServicePayoutActivity screen = Robolectric.buildActivity(DthServicePayoutActivity.class, payout).setup().get();
        assertEquals("Tata Sky", ((TextView) screen.findViewById(R.id.tvDthOpName)).getText().toString());
        screen.findViewById(R.id.tv200).performClick();
        screen.findViewById(R.id.tv100).performClick();
        screen.findViewById(R.id.layoutProceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog's positive button opens the MPIN screen.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        Intent mpin = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasswordInputActivity.class.getName(), mpin.getComponent().getClassName());

        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        shadowOf(screen).receiveResult(mpin, Activity.RESULT_OK, new Intent().putExtra("keyName", "1234"));
        Intent done = await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(ConfirmationPageActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("200", done.getStringExtra("code"));
        assertEquals("300", done.getStringExtra("amount"));
        assertEquals(before - 300, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
    }
}
