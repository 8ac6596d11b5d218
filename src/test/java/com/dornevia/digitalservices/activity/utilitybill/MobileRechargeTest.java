package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.ui.binding.PagerScreenBinding2;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.ConfirmationPageActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mobile prepaid recharge (J12) through its screens: the number's operator and circle detected from the
 * stand-in, an amount, the confirmation, the MPIN, and the recharge posted to the endpoint ApiUrls names; on a phone
 * screen, as the home's Mobile tile opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileRechargeTest {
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
    public void detectedOperatorIsRechargedFromTheMainWallet() throws Exception {
        MobileRechargeFragment fragment = detected("9812345678");
        MobileRechargeActivity screen = (MobileRechargeActivity) fragment.requireActivity();
        PagerScreenBinding2 form = fragment.binding;
        assertEquals("MTNL", form.labelOne.getText().toString());
        assertEquals(20, fragment.getOperatorId());

        form.emailInput.setText("199");
        Screens.tap(form.footerTextOne);
        // The confirmation opens the MPIN only once the clock is past one second since boot.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Jobs.enterMpin(screen, "123456");
        Intent done = Jobs.await(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(ConfirmationPageActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("200", done.getStringExtra("code"));
        assertEquals(before - 199, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
    }

    @Test
    public void operatorListClosedUnchosenKeepsTheDetectedOperator() throws Exception {
        MobileRechargeFragment fragment = detected("9812345678");
        MobileRechargeActivity screen = (MobileRechargeActivity) fragment.requireActivity();
        PagerScreenBinding2 form = fragment.binding;
        // The operator list is opened and closed with Back, nothing picked.
        Screens.tap(form.labelOne);
        Dialog list = Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog() : null);
        list.onBackPressed();

        form.emailInput.setText("199");
        Screens.tap(form.footerTextOne);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        Jobs.enterMpin(screen, "123456");
        assertNotNull(Jobs.await(() -> shadowOf(screen).getNextStartedActivity()));
        BackendStandIn.Txn txn = BackendStandIn.INSTANCE.getTransactions().get(BackendStandIn.INSTANCE.getTransactions().size() - 1);
        assertEquals("MTNL", txn.getInfo().get("operator"));
    }

    /** Waits for the circle list, which the screen loads after the operator list. */
    /** Opens Mobile from its home tile and types the number, once the lists it is matched into are in; waits for the detection. */
    private static MobileRechargeFragment detected(String mobile) throws Exception {
        MobileRechargeActivity screen = Screens.open(Screens.homeTile("Mobile"));
        MobileRechargeFragment fragment = (MobileRechargeFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.recharge_container);
        // The operator and circle lists load first; the detection then matches into them.
        awaitCircles(fragment);
        fragment.binding.passwordInput.setText(mobile);
        assertNotNull(Jobs.await(() -> fragment.binding.labelThree.getText().length() > 0));
        return fragment;
    }

    private static void awaitCircles(MobileRechargeFragment fragment) throws Exception {
        Field circles = MobileRechargeFragment.class.getDeclaredField("circleList");
        circles.setAccessible(true);
        Jobs.await(() -> {
            try {
                return !((List<?>) circles.get(fragment)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
