package com.dornevia.digitalservices.activity.microatm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import backend.AepsMicroAtmEndpointsKt;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.reports.MAtmReportActivity;
import com.dornevia.digitalservices.activity.reports.ReportsViewerActivity;
import com.dornevia.digitalservices.fragments.MenuDrawerActivity;
import com.service.finopayment.Hostnew;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * J32: a micro-ATM cash withdrawal, then a balance enquiry, for an onboarded merchant: the backend opens the
 * transaction, the card SDK screen runs it on the card read and the response screen shows it; the reports hub's
 * Micro ATM report lists the withdrawal. On a phone, a finger's tap starts each, and the enquiry's receipt shows no
 * withdrawal amount.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MAtmTransactionJobTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Taps the button, answers the card SDK screen it opens (of this type) with a chip or swiped card (of this number) read
     * with its PIN and hands the answer back; the response screen that the transaction screen then starts.
     */
    private static Intent runOnCard(MAtmTransactionsActivity screen, int button, String type, String number, boolean chip) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        while (shadow.getNextStartedActivityForResult() != null) { } // an earlier run's starts (also listed for a result)
        Screens.tap(screen.findViewById(button));
        ShadowActivity.IntentForResult device = Jobs.await(() -> { // skips the location permission request
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            return next == null || next.intent.getComponent() != null ? next : null;
        });
        assertNotNull("card SDK opened", device);
        assertEquals(Hostnew.class.getName(), device.intent.getComponent().getClassName());
        assertEquals(type, device.intent.getStringExtra("transactionType"));
        Hostnew host = Robolectric.buildActivity(Hostnew.class, new Intent(device.intent)).setup().get();
        Map<String, String> card = new HashMap<>(); // what the reader reports for a card read with its PIN
        card.put("CARDNUMBER", number);
        card.put("TRACK2", number + "=27122010000000000000");
        card.put("PINBLOCK", "041234FFFFFFFFFF");
        if (chip) { // a swipe's track read carries no chip data
            card.put("CRDSQN", "001");
            card.put("ICDATA", "9F2701809F360200A1");
            card.put("ICCARDFLAG", "01");
        }
        card.put("NEEDPIN", "1");
        host.readerListener.onIcCardResult(card);
        Intent answer = Jobs.await(() -> host.isFinishing() ? shadowOf(host).getResultIntent() : null);
        assertNotNull("card read", answer);
        shadow.receiveResult(device.intent, Activity.RESULT_OK, answer);

        Intent response = Jobs.await(() -> { // skips the SDK screen's start
            Intent next = shadow.getNextStartedActivity();
            return next == null || next.getComponent().getClassName().equals(MAtmNewTransResponseActivity.class.getName()) ? next : null;
        });
        assertNotNull("response shown", response);
        return response;
    }

    /** Signs DS1001 in as a Micro ATM merchant, opens Micro Atm from its home tile and types the amount once the merchant is found. */
    private static MAtmTransactionsActivity openWithAmount(String amount) throws Exception {
        Jobs.signIn("DS1001");
        AepsMicroAtmEndpointsKt.getAepsMerchants().put(1001, "DS1001");
        MAtmTransactionsActivity screen = Screens.open(Screens.homeTile("Micro Atm"));
        assertNotNull("merchant found", Jobs.await(() -> screen.findViewById(R.id.btnWithdraw).isEnabled()));
        ((EditText) screen.findViewById(R.id.edAmount)).setText(amount);
        return screen;
    }

    @Test
    public void cashWithdrawalRunsOnTheCardDevice() throws Exception {
        MAtmTransactionsActivity screen = openWithAmount("2000");
        Intent response = runOnCard(screen, R.id.btnWithdraw, "ATMCW", "6070940000001234", true); // a State Bank of India card
        assertEquals("2000", response.getStringExtra("dataTransAmount"));
        assertEquals("Cash Withdrawal", response.getStringExtra("dataType"));
        MAtmNewTransResponseActivity receipt = Robolectric.buildActivity(MAtmNewTransResponseActivity.class, response).setup().get();
        assertEquals("State Bank of India", ((TextView) receipt.findViewById(R.id.tv_bank_name)).getText().toString());
        Map<String, Object> txn = BackendStandIn.INSTANCE.getRecords().get("matmTxns").get(0);
        assertEquals("CW", txn.get("transactionType"));
        assertEquals(response.getStringExtra("dataTxnId"), txn.get("referenceNumber"));

        MenuDrawerActivity menu = Robolectric.buildActivity(MenuDrawerActivity.class).setup().get();
        menu.binding.relativeLayout13.performClick();
        ReportsViewerActivity hub = Screens.open(shadowOf(menu).getNextStartedActivity());
        MAtmReportActivity report = Screens.open(Screens.tile(hub, hub.binding.serviceRecycler, "Micro Atm"));
        RecyclerView rows = report.findViewById(R.id.recyclerView);
        assertNotNull("withdrawal listed", Jobs.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        assertEquals("amount : 2000.0", ((TextView) Screens.row(rows, 0).findViewById(R.id.amountText)).getText().toString());
        assertEquals("BankName : State Bank of India", ((TextView) Screens.row(rows, 0).findViewById(R.id.accountText)).getText().toString());

        // A balance enquiry's receipt is titled as one and names the card's bank.
        MAtmNewTransResponseActivity enquiry = Robolectric.buildActivity(MAtmNewTransResponseActivity.class,
                runOnCard(screen, R.id.btnSubmit, "ATMBE", "6071520000005678", true)).setup().get(); // an HDFC Bank card
        assertEquals("Balance Enquiry", ((TextView) enquiry.findViewById(R.id.tv_title)).getText().toString());
        assertFalse("no withdrawal amount", enquiry.findViewById(R.id.tv_trans_amount).isShown());
        assertEquals("HDFC Bank", ((TextView) enquiry.findViewById(R.id.tv_bank_name)).getText().toString());
    }

    @Test
    public void swipedCardsReceiptShowsTheCardMasked() throws Exception {
        MAtmTransactionsActivity screen = openWithAmount("500");
        Intent response = runOnCard(screen, R.id.btnWithdraw, "ATMCW", "6070279876543210", false); // a Punjab National Bank card
        assertEquals("MAGSTRIPE", response.getStringExtra("dataCardType"));
        MAtmNewTransResponseActivity receipt = Robolectric.buildActivity(MAtmNewTransResponseActivity.class, response).setup().get();
        assertEquals("XXXXXXXXXXXX3210", ((TextView) receipt.findViewById(R.id.tv_aadhar_number)).getText().toString());
    }

    @Test
    public void receiptsDownloadSavesItToTheGallery() throws Exception {
        MAtmTransactionsActivity screen = openWithAmount("1000");
        MAtmNewTransResponseActivity receipt = Robolectric.buildActivity(MAtmNewTransResponseActivity.class,
                runOnCard(screen, R.id.btnWithdraw, "ATMCW", "6070940000001234", true)).setup().get();
        ByteArrayOutputStream saved = new ByteArrayOutputStream(); // the gallery's first new picture
        shadowOf(receipt.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(receipt.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.tap(receipt.findViewById(R.id.btn_print));
        assertEquals("Receipt Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue("a JPEG saved", saved.size() > 0);
    }

    @Test
    public void anAmountPastTheFieldsRangeIsRefusedWithAMessage() throws Exception {
        MAtmTransactionsActivity screen = openWithAmount("50000000000"); // a few zeros too many
        Screens.tap(screen.findViewById(R.id.btnWithdraw));
        assertEquals("Enter the valid amount", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
