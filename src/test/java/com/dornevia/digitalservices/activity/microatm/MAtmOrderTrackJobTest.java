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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33: a placed micro-ATM order is listed for its member and opens its tracking with the order's remarks. */
@RunWith(RobolectricTestRunner.class)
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

    /** The order as MAtmMachineOrderActivity posts it (its package list, Get_MATM_PackageList, has no stand-in answer yet). */
    private static void placeOrder() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStandIn.baseUrl() + "/api/Masters/Place_MATM_Order").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("MemberId=1001&Name=Asha&MobileNo=9876543210&Address=Market+Road&PinCode=411001&PackageId=1"
                    + "&Quantity=1&MATMTotalCost=1500").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void placedOrderIsListedAndTracked() throws Exception {
        placeOrder();
        MAtmOrderListActivity list = Screens.open(Screens.homeTile("MAtm Orders"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.actionButton).performClick();
        Intent track = shadowOf(list).getNextStartedActivity();
        assertEquals(TrackMachineOrder.class.getName(), track.getComponent().getClassName());

        TrackMachineOrder screen = Robolectric.buildActivity(TrackMachineOrder.class, track).setup().get();
        TextView number = screen.findViewById(R.id.tvOrderNumber);
        await(() -> number.getText().toString().startsWith("MATM"));
        assertEquals(track.getStringExtra("order"), number.getText().toString());
    }
}
