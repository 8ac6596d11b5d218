package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillViewerBavActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Utility bill via BBPS (J14) through its screens: the category's billers, the biller's fields, the bill
 * fetched for an account, and the payment after the MPIN, which ends on the transaction receipt; tapped on a phone
 * screen from the home's Electricity Bill tile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BbpsBillTest {
    @Before
    public void setUp() throws Exception {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    @Test
    public void electricityBillIsFetchedAndPaid() throws Exception {
        UtilityBillPaymentActivity billers = Screens.open(Screens.homeTile("Electricity Bill"));
        RecyclerView list = billers.findViewById(R.id.serviceProviderRecycler);
        RecyclerView.ViewHolder first = Jobs.await(() -> list.findViewHolderForAdapterPosition(0));
        assertNotNull(first);
        Screens.tap(first.itemView.findViewById(R.id.tv_biller_name));
        Intent fetchIntent = shadowOf(billers).getNextStartedActivity();

        UtilityBillFetchActivity fetch = Robolectric.buildActivity(UtilityBillFetchActivity.class, fetchIntent).setup().get();
        View field = fetch.findViewById(R.id.textInputLayout_1);
        assertNotNull(Jobs.await(() -> field.getVisibility() == View.VISIBLE));
        ((EditText) fetch.findViewById(R.id.et_param1)).setText("12345678");
        Screens.tap(fetch.findViewById(R.id.btn_fetchBill));
        Intent bill = Jobs.await(() -> shadowOf(fetch).getNextStartedActivity());
        assertEquals(UtilityBillViewerBavActivity.class.getName(), bill.getComponent().getClassName());

        UtilityBillViewerBavActivity viewer = Robolectric.buildActivity(UtilityBillViewerBavActivity.class, bill).setup().get();
        // The bill names the account's customer, not the member paying it, and falls due after today.
        assertNotEquals("Name : Asha Verma", ((TextView) viewer.findViewById(R.id.txtBillName)).getText().toString());
        String due = ((TextView) viewer.findViewById(R.id.txtDueDate)).getText().toString().replace("Due Date : ", "");
        assertTrue(new java.text.SimpleDateFormat("dd-MM-yyyy").parse(due).after(new java.util.Date()));
        Screens.tap(viewer.findViewById(R.id.btnSubmit));
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Jobs.enterMpin(viewer, "123456");
        Intent receipt = Jobs.await(() -> shadowOf(viewer).getNextStartedActivity());
        assertEquals(TransactionResponseActivity.class.getName(), receipt.getComponent().getClassName());
        double amount = Double.parseDouble(new org.json.JSONObject(bill.getStringExtra("result")).getString("Netamount"));
        assertEquals(before - amount, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        // Back, with its word, leaves the fetch screen and the biller list.
        Screens.tap(fetch.findViewById(R.id.back_icon));
        assertTrue(fetch.isFinishing());
        Screens.tap(billers.findViewById(R.id.backIcon));
        assertTrue(billers.isFinishing());
    }
}
