package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.kyc.PasswordInputActivity;
import com.dornevia.digitalservices.activity.reports.ConfirmationPageActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * DTH recharge (J13) through its screens: the operator list from FillDTHOperator, the customer-id sheet,
 * the payout screen's preset amounts, the confirmation, the MPIN and the recharge posted to the stand-in; on a phone
 * screen, as the home's Dth tile opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DthRechargeTest {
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
    public void dthRechargeIsPaidFromTheMainWallet() throws Exception {
        DthServicesActivity services = Screens.open(Screens.homeTile("Dth"));
        RecyclerView list = services.findViewById(R.id.rvOperators);
        RecyclerView.ViewHolder tataSky = Jobs.await(() -> list.findViewHolderForAdapterPosition(1));
        assertNotNull(tataSky);
        Screens.tap(tataSky.itemView.findViewById(R.id.tv_name));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etPNumber)).setText("30123456");
        Screens.tap(sheet.findViewById(R.id.tvProceed));
        DthServicePayoutActivity screen = Screens.open(shadowOf(services).getNextStartedActivity());
        assertEquals("Tata Sky", ((TextView) screen.findViewById(R.id.tvDthOpName)).getText().toString());
        Screens.tap(screen.findViewById(R.id.tv200));
        Screens.tap(screen.findViewById(R.id.tv100));
        Screens.tap(screen.findViewById(R.id.layoutProceed));
        // The confirmation dialog's positive button opens the MPIN screen.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        Intent mpin = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasswordInputActivity.class.getName(), mpin.getComponent().getClassName());

        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        shadowOf(screen).receiveResult(mpin, Activity.RESULT_OK, new Intent().putExtra("keyName", "123456"));
        Intent done = Jobs.await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(ConfirmationPageActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("200", done.getStringExtra("code"));
        assertEquals("300", done.getStringExtra("amount"));
        assertEquals(before - 300, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
    }

    @Test
    public void leavingDthWhileItsBannersSlideDoesNotCrash() throws Exception {
        ActivityController<DthServicesActivity> opened = Robolectric.buildActivity(DthServicesActivity.class, Screens.homeTile("Dth")).setup();
        ViewPager2 banners = opened.get().findViewById(R.id.viewPager);
        assertNotNull(Jobs.await(() -> banners.getAdapter()));
        Screens.tap(opened.get().findViewById(R.id.btnBack));
        assertTrue(opened.get().isFinishing());
        opened.pause().stop().destroy(); // as the system closes a finished screen: its pager leaves the window
        // The banners' next slide falls due within 3 s; it runs on the closed screen without a crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
