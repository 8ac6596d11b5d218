package com.service.finopayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.EditText;
import backend.BackendStandIn;
import backend.Jobs;
import backend.Screens;
import backend.AepsMicroAtmEndpointsKt;
import com.dornevia.digitalservices.R;
import com.dornevia.digitalservices.activity.microatm.MAtmNewTransResponseActivity;
import com.dornevia.digitalservices.activity.microatm.MAtmTransactionsActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * J34: the micro-ATM screen's card transaction runs on the card-reader stack: session, log-on,
 * the reader's card read, the BC API withdrawal and its acknowledgement; then the stack's rules
 * and error paths (a swiped card, short funds, a saved reader with Bluetooth off).
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderJobTest {
    @After
    public void tearDown() throws InterruptedException {
        // A request still on its way would hold the stand-in while it stops.
        Jobs.await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        BackendStandIn.stop();
    }

    /** Hostnew as MAtmNewTransactionActivity starts it for a withdrawal (ATMCW) or a balance enquiry. */
    private static Hostnew open(String type, String amount, String reference) {
        Intent request = new Intent()
                .putExtra("partnerId", "P1").putExtra("apiKey", "K1").putExtra("merchantCode", "DS1001")
                .putExtra("transactionType", type).putExtra("amount", amount).putExtra("referenceNumber", reference)
                .putExtra("mobileNumber", "9000000001").putExtra("deviceManufacturerId", "RD-7731");
        return Robolectric.buildActivity(Hostnew.class, request).setup().get();
    }

    /** What the reader reports for a card read with its PIN block: chip (ICCARDFLAG 01) or swiped. */
    private static void readCard(Hostnew screen, String cardNumber, boolean chip) {
        Map<String, String> card = new HashMap<>();
        card.put("CARDNUMBER", cardNumber);
        card.put("TRACK2", cardNumber + "=27122010000000000000");
        card.put("PINBLOCK", "041234FFFFFFFFFF");
        card.put("CRDSQN", "001");
        card.put("ICDATA", "9F2701809F360200A1");
        card.put("ICCARDFLAG", chip ? "01" : "00");
        card.put("NEEDPIN", "1");
        screen.readerListener.onIcCardResult(card);
    }

    /** The micro-ATM transactions the stand-in recorded for the merchant. */
    private static List<BackendStandIn.Txn> cardTransactions() {
        return BackendStandIn.INSTANCE.getTransactions().stream().filter(t -> t.getService().equals("MATM")).collect(Collectors.toList());
    }

    private static Intent result(Hostnew screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        return Jobs.await(() -> screen.isFinishing() ? shadow.getResultIntent() : null);
    }

    @Test
    public void withdrawalFromTheMicroAtmScreenDebitsTheCardAndSettlesWithTheMerchant() throws Exception {
        Jobs.signIn("DS1001");
        AepsMicroAtmEndpointsKt.getAepsMerchants().put(1001, "DS1001"); // onboarded as micro-ATM merchant DS1001
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        MAtmTransactionsActivity matm = Screens.open(Screens.homeTile("Micro Atm"));
        Button withdraw = matm.findViewById(R.id.btnWithdraw);
        assertNotNull(Jobs.await(withdraw::isEnabled));
        ((EditText) matm.findViewById(R.id.edAmount)).setText("1500");
        withdraw.performClick();
        ShadowActivity.IntentForResult host = Jobs.await(() -> shadowOf(matm).getNextStartedActivityForResult());
        assertEquals(Hostnew.class.getName(), host.intent.getComponent().getClassName());

        Hostnew screen = Robolectric.buildActivity(Hostnew.class, host.intent).setup().get();
        readCard(screen, "6521600000001234", true);
        Intent answer = result(screen);
        assertNotNull(answer);
        assertTrue(answer.getStringExtra("message"), answer.getBooleanExtra("status", false));
        BackendStandIn.Txn txn = cardTransactions().get(0);
        assertEquals(1500.0, txn.getAmount(), 0.001);
        assertEquals("Success", txn.getStatus());

        shadowOf(matm).receiveResult(host.intent, Activity.RESULT_OK, answer);
        Intent receipt = shadowOf(matm).getNextStartedActivity();
        assertEquals(MAtmNewTransResponseActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("8500.00", receipt.getStringExtra("dataBalAmount"));
        assertEquals(txn.getInfo().get("rrn"), receipt.getStringExtra("dataBalRrn"));
    }

    @Test
    public void swipedCardBalanceIsTheAccountsAfterAnEarlierWithdrawal() throws Exception {
        Jobs.signIn("DS1001");
        Hostnew withdraw = open("ATMCW", "2000", "MATMREF4");
        readCard(withdraw, "6521600000009999", false);
        assertTrue(result(withdraw).getBooleanExtra("status", false));
        assertEquals("Success", cardTransactions().get(0).getStatus());

        Hostnew enquiry = open("ATMBE", "0", "MATMREF5");
        readCard(enquiry, "6521600000009999", false);
        Intent answer = result(enquiry);
        assertTrue(answer.getStringExtra("message"), answer.getBooleanExtra("status", false));
        assertEquals("8000.00", answer.getStringExtra("data:balAmount"));
        assertEquals(1, cardTransactions().size());
    }

    @Test
    public void withdrawalBeyondTheCardsFundsIsRefusedAndNothingIsRecorded() throws Exception {
        Jobs.signIn("DS1001");
        Hostnew screen = open("ATMCW", "20000", "MATMREF2");
        readCard(screen, "6521600000005678", true);

        Intent answer = result(screen);
        assertNotNull(answer);
        assertFalse(answer.getBooleanExtra("status", true));
        assertEquals("failInsufficient funds", answer.getStringExtra("message"));
        assertTrue(cardTransactions().isEmpty());
    }

    @Test
    public void savedReaderWithBluetoothOffEndsTheTransaction() throws Exception {
        Jobs.signIn("DS1001");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).edit().putString("BTADDRESS", "00:11:22:33:44:55").commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Hostnew screen = open("ATMCW", "1500", "MATMREF3");

        Intent answer = result(screen);
        assertNotNull(answer);
        assertFalse(answer.getBooleanExtra("status", true));
        assertEquals("Card reader error 1003", answer.getStringExtra("message"));
        assertTrue(cardTransactions().isEmpty());
    }
}
