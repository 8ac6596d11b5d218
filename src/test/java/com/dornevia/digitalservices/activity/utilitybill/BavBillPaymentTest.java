package com.dornevia.digitalservices.activity.utilitybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.helpers.RequestEncryptor;
import app.network.ApiClient;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.utilitybill.bav.FasttagBillViewerBavActivity;
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillFetchBavActivity;
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillPaymentBavActivity;
import com.dornevia.digitalservices.activity.utilitybill.bav.UtilityBillViewerBavActivity;
import com.dornevia.digitalservices.pojos.utilitybillpayments.BbpsOperatorListData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Bill payment on the BAV route (J15) as a member taps it on a phone from the home's Electricity tile: the biller
 * list, the bill fetched for a consumer number, the bill paid against the MPIN once (the same bill posted again is
 * refused), a FASTag paid from its tile with an amount of the member's own, and, from the Water tile, a zone picked
 * from its list that still fills the field after the phone turns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BavBillPaymentTest {
    private static final String MASTERS = "https://api.billservice.example/api/Masters/";

    @Before
    public void setUp() {
        Jobs.signIn("DS1001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private static Map<String, Object> fields(String... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** Taps the list's first biller; the fetch screen it starts. */
    private static Intent firstBiller(UtilityBillPaymentBavActivity billers) throws Exception {
        RecyclerView list = billers.findViewById(R.id.rv_service_provider);
        RecyclerView.ViewHolder first = Jobs.await(() -> list.findViewHolderForAdapterPosition(0));
        assertNotNull(first);
        Screens.tap(first.itemView.findViewById(R.id.tv_biller_name));
        return shadowOf(billers).getNextStartedActivity();
    }

    /** Taps the list's first biller, types the number into its first field and taps Fetch. */
    private static UtilityBillFetchBavActivity fetchFromFirstBiller(UtilityBillPaymentBavActivity billers, String number)
            throws Exception {
        UtilityBillFetchBavActivity fetch = Screens.open(firstBiller(billers));
        ((EditText) fetch.findViewById(R.id.etParam1)).setText(number);
        Screens.tap(fetch.findViewById(R.id.btnFetch));
        return fetch;
    }

    @Test
    public void electricityBillIsListedFetchedAndPaidOnce() throws Exception {
        UtilityBillPaymentBavActivity billers = Screens.open(Screens.homeTile("Electricity"));
        UtilityBillFetchBavActivity fetch = fetchFromFirstBiller(billers, "12345678");
        BbpsOperatorListData biller = (BbpsOperatorListData) fetch.getIntent().getSerializableExtra("cls");
        assertEquals("Electricity", biller.getCategory());
        Intent shown = Jobs.await(() -> shadowOf(fetch).getNextStartedActivity());
        assertEquals(UtilityBillViewerBavActivity.class.getName(), shown.getComponent().getClassName());
        JsonObject bill = JsonParser.parseString(shown.getStringExtra("result")).getAsJsonObject();

        UtilityBillViewerBavActivity viewer = Screens.open(shown);
        double before = BackendStandIn.memberById("1001").getWallets().get("MainWallet");
        Screens.tap(viewer.findViewById(R.id.btnSubmit));
        Jobs.enterMpin(viewer, "123456");
        assertNotNull(Jobs.await(() -> shadowOf(viewer).getNextStartedActivity()));
        String amount = bill.get("Netamount").getAsString();
        assertEquals(before - Double.parseDouble(amount), BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        Map<String, Object> pay = fields("MemberId", "1001", "canumber", "12345678", "operatorId", biller.getBillerCode(),
                "amount", amount, "TxnId", bill.get("TxnId").getAsString(), "TransactionPassword", "123456");
        assertEquals("txn id not found", post(pay).get("message").getAsString());
        // Back, with its word, leaves the fetch screen and the biller list.
        Screens.tap(fetch.findViewById(R.id.ivBack));
        assertTrue(fetch.isFinishing());
        Screens.tap(billers.findViewById(R.id.iv_back));
        assertTrue(billers.isFinishing());
    }

    @Test
    public void aFastagPaidWithATypedAmountShowsThatAmountOnTheReceipt() throws Exception {
        UtilityBillPaymentBavActivity billers = Screens.open(Screens.homeTile("Fastag"));
        UtilityBillFetchBavActivity fetch = fetchFromFirstBiller(billers, "MH12AB1234");
        FasttagBillViewerBavActivity viewer = Screens.open(Jobs.await(() -> shadowOf(fetch).getNextStartedActivity()));
        // The member tops the tag up with 150, whatever the bill says: the receipt shows what was charged.
        ((EditText) viewer.findViewById(R.id.etFastTagAmount)).setText("150");
        Screens.tap(viewer.findViewById(R.id.btnPayNow));
        Jobs.enterMpin(viewer, "123456");
        Intent receipt = Jobs.await(() -> shadowOf(viewer).getNextStartedActivity());
        assertEquals(TransactionResponseActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(4850.0, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        assertEquals("150", receipt.getStringExtra("netAmount"));
        assertEquals("150", receipt.getStringExtra("totalAmount"));
    }

    @Test
    public void aPaymentCutOffFromTheServerLeavesTheBillAndFetchScreensUsable() throws Exception {
        UtilityBillPaymentBavActivity billers = Screens.open(Screens.homeTile("Electricity"));
        UtilityBillFetchBavActivity fetch = fetchFromFirstBiller(billers, "12345678");
        UtilityBillViewerBavActivity viewer = Screens.open(Jobs.await(() -> shadowOf(fetch).getNextStartedActivity()));
        Screens.tap(viewer.findViewById(R.id.btnSubmit));
        // The network drops before the MPIN is given: the failure is told and the bill screen takes taps again.
        BackendStandIn.stop();
        int toasts = ShadowToast.shownToastCount();
        Jobs.enterMpin(viewer, "123456");
        assertNotNull(Jobs.await(() -> ShadowToast.shownToastCount() > toasts && touchable(viewer)));
        assertEquals(5000.0, BackendStandIn.memberById("1001").getWallets().get("MainWallet"), 0.001);
        // Back on the fetch screen, a fetch that fails leaves it touchable too.
        Screens.tap(viewer.findViewById(R.id.btnBack));
        Screens.tap(fetch.findViewById(R.id.btnFetch));
        assertNotNull(Jobs.await(() -> touchable(fetch)));
    }

    @Test
    public void aZonePickedFromItsListAfterARotationFillsTheZoneField() throws Exception {
        UtilityBillPaymentBavActivity billers = Screens.open(Screens.homeTile("Water"));
        ActivityController<UtilityBillFetchBavActivity> fetch =
                Robolectric.buildActivity(UtilityBillFetchBavActivity.class, firstBiller(billers)).setup();
        Screens.tap(fetch.get().findViewById(R.id.etParam2));
        // The phone turns with the zones shown: the sheet comes back over the new screen and a tap there picks South.
        fetch.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) fetch.get().getSupportFragmentManager().getFragments().get(0);
        ListView zones = sheet.getDialog().findViewById(R.id.listView);
        Screens.tap(zones.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        assertEquals("South", ((EditText) fetch.get().findViewById(R.id.etParam2)).getText().toString());
    }

    private static boolean touchable(android.app.Activity screen) {
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    private static JsonObject post(Map<String, Object> fields) throws Exception {
        retrofit2.Response<okhttp3.ResponseBody> answer = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) ->
                ApiClient.INSTANCE.getMemberService().postRawPayloadToUrl(MASTERS + "V1_Utility_BIllPay_Bav_Ver4",
                        RequestEncryptor.INSTANCE.buildEncryptedBody(fields), cont));
        return JsonParser.parseString(answer.body().string()).getAsJsonObject();
    }
}
