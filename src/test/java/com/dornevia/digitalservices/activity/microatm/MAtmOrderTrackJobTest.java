package com.dornevia.digitalservices.activity.microatm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.helper.PreferenceStore;
import backend.BackendStandIn;
import backend.Screens;
import com.dornevia.digitalservices.R;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import backend.Screens;

/**
 * J33: a micro-ATM device ordered from its package is listed for its member and opens its tracking with the order's
 * remarks; on a phone, a finger's taps pick the package, place the order and open the tracking.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MAtmOrderTrackJobTest {
    @Before
    public void setUp() {
        BackendStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore.setMemberId(context, "1001");
        PreferenceStore.setAuthName(context, BackendStandIn.INSTANCE.newToken(BackendStandIn.member("DS1001")));
        PreferenceStore.setLoginAs(context, 1);
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A device ordered on the machine order screen: a package picked, its price filled in, the order paid from the main wallet. */
    private static void placeOrder() throws Exception {
        MAtmMachineOrderActivity order = Screens.open(Screens.homeTile("Order MAtm"));
        // The first tap loads the packages, the next one offers them.
        Screens.tap(order.getMoPackage());
        await(() -> order.packageList != null && order.packageList.size() == 2);
        Screens.tap(order.getMoPackage());
        RecyclerView packages = order.dialog.findViewById(R.id.schoolChargesIdRecyclerView);
        Screens.row(packages, 0).findViewById(R.id.optionTitle).performClick();
        await(() -> "2950.00".contentEquals(order.getMoTotalCost().getText()));
        order.getMoName().setText("Asha");
        order.getMoMobile().setText("9876543210");
        order.getMoAddress().setText("Market Road");
        order.getMoPincode().setText("411001");
        Screens.tap(order.getBtnSubmit());
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
        await(() -> BackendStandIn.member("DS1001").getWallets().get("MainWallet") == 5000.0 - 2950.0);
    }

    @Test
    public void placedOrderIsListedAndTracked() throws Exception {
        placeOrder();
        MAtmOrderListActivity list = Screens.open(Screens.homeTile("MAtm Orders"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Screens.tap(Screens.row(rows, 0).findViewById(R.id.actionButton));
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals(TrackMachineOrder.class.getName(), track.getComponent().getClassName());

        TrackMachineOrder screen = Robolectric.buildActivity(TrackMachineOrder.class, track).setup().get();
        TextView number = screen.findViewById(R.id.tvOrderNumber);
        await(() -> number.getText().toString().startsWith("MATM"));
        assertEquals(track.getStringExtra("order"), number.getText().toString());
    }
}
