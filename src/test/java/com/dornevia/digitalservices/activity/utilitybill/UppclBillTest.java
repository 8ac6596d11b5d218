/*
 * Walks the UPPCL bill journey across three activities. It starts on the discom list in
 * UtilityBillPaymentUppclActivity, moves to the fetch screen reached from the first biller, and
 * ends on UtilityBillViewerUppclActivity, built from the intent that the fetch starts. The fetched
 * bill travels as JSON in that intent's result extra. Its Netamount is the amount that the
 * MainWallet debit is checked against once the MPIN has been entered and
 * TransactionResponseActivity has started.
 */
package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/**
 * UPPCL electricity bill (J16) through its screens: a discom from the fixed list, its fields, the bill
 * fetched for a consumer number, and the payment after the MPIN, which ends on the transaction receipt.
 */
@RunWith(RobolectricTestRunner.class)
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
        // View holders exist only after layout, so each poll measures and lays out the list before
        // asking for position 0, the discom tapped next.
        RecyclerView.ViewHolder first = Jobs.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(0);
        });
        // The biller name in the first row is the tap target that leads to
        // UtilityBillFetchUppclActivity.
        UtilityBillFetchUppclActivity fetch = Jobs.follow(discoms, first.itemView.findViewById(R.id.tv_biller_name), UtilityBillFetchUppclActivity.class);
        View field = fetch.findViewById(R.id.Param1);
        // Waiting for Param1 to become visible ensures the field is on screen before et_param1 is
        // filled with the consumer number.
        assertNotNull(Jobs.await(() -> field.getVisibility() == View.VISIBLE));
        ((EditText) fetch.findViewById(R.id.et_param1)).setText("1234567890");
        fetch.findViewById(R.id.btn_fetch_bill).performClick();
        Intent bill = Jobs.await(() -> shadowOf(fetch).getNextStartedActivity());
        assertEquals(UtilityBillViewerUppclActivity.class.getName(), bill.getComponent().getClassName());

        // Robolectric only records the start, so the viewer is built by hand from the captured
        // intent, which keeps its result extra.
        UtilityBillViewerUppclActivity viewer = Robolectric.buildActivity(UtilityBillViewerUppclActivity.class, bill).setup().get();
        viewer.findViewById(R.id.btnSubmit).performClick();
        // The baseline is read after submit but before the MPIN, which is the step expected to
        // debit.
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Jobs.enterMpin(viewer, "123456");
        Intent receipt = Jobs.await(() -> shadowOf(viewer).getNextStartedActivity());
        assertEquals(TransactionResponseActivity.class.getName(), receipt.getComponent().getClassName());
        // Netamount is parsed from the same JSON the viewer received, so the expected debit
        // follows the fetched bill. For example, a baseline of 5000 and a Netamount of 850 should
        // leave 4150.
        double amount = Double.parseDouble(new org.json.JSONObject(bill.getStringExtra("result")).getString("Netamount"));
        assertEquals(before - amount, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
    }
}
