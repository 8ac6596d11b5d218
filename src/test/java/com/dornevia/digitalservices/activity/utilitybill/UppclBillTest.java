package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.utilitybill.uppcl.UtilityBillFetchUppclActivity;
import com.dornevia.digitalservices.activity.utilitybill.uppcl.UtilityBillPaymentUppclActivity;
import com.dornevia.digitalservices.activity.utilitybill.uppcl.UtilityBillViewerUppclActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * UPPCL electricity bill (J16) through its screens: a discom from the fixed list, its fields, the bill
 * fetched for a consumer number, and the payment after the MPIN, which ends on the transaction receipt; tapped on a
 * phone screen from the home's UPPCL Bill tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UppclBillTest {
    @Before
    public void setUp() {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void discomBillIsFetchedAndPaid() throws Exception {
        UtilityBillPaymentUppclActivity discoms = Screens.open(Screens.homeTile("UPPCL Bill"));
        RecyclerView list = discoms.findViewById(R.id.s_r_l_recycler);
        RecyclerView.ViewHolder first = Jobs.await(() -> list.findViewHolderForAdapterPosition(0));
        Screens.tap(first.itemView.findViewById(R.id.tv_biller_name));
        UtilityBillFetchUppclActivity fetch = Screens.open(shadowOf(discoms).getNextStartedActivity());
        View field = fetch.findViewById(R.id.Param1);
        assertNotNull(Jobs.await(() -> field.getVisibility() == View.VISIBLE));
        ((EditText) fetch.findViewById(R.id.et_param1)).setText("1234567890");
        Screens.tap(fetch.findViewById(R.id.btn_fetch_bill));
        Intent bill = Jobs.await(() -> shadowOf(fetch).getNextStartedActivity());
        assertEquals(UtilityBillViewerUppclActivity.class.getName(), bill.getComponent().getClassName());

        UtilityBillViewerUppclActivity viewer = Robolectric.buildActivity(UtilityBillViewerUppclActivity.class, bill).setup().get();
        Screens.tap(viewer.findViewById(R.id.btnSubmit));
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Jobs.enterMpin(viewer, "123456");
        Intent receipt = Jobs.await(() -> shadowOf(viewer).getNextStartedActivity());
        assertEquals(TransactionResponseActivity.class.getName(), receipt.getComponent().getClassName());
        double amount = Double.parseDouble(new org.json.JSONObject(bill.getStringExtra("result")).getString("Netamount"));
        assertEquals(before - amount, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        // Back, with its word, leaves the fetch screen and the discom list.
        Screens.tap(fetch.findViewById(R.id.img_back_icon));
        assertTrue(fetch.isFinishing());
        Screens.tap(discoms.findViewById(R.id.s_r_l_back));
        assertTrue(discoms.isFinishing());
    }
}
