package com.service.finopayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendStandIn;
import backend.Jobs;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * J34: the micro-ATM screen's card transaction runs on the card-reader stack: session, log-on,
 * the reader's card read, the BC API withdrawal and its acknowledgement.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderJobTest {
    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** Hostnew as MAtmNewTransactionActivity starts it for a withdrawal. */
    private static Hostnew open(String amount, String reference) {
        Intent request = new Intent()
                .putExtra("partnerId", "P1").putExtra("apiKey", "K1").putExtra("merchantCode", "DS1001")
                .putExtra("transactionType", "ATMCW").putExtra("amount", amount).putExtra("referenceNumber", reference)
                .putExtra("mobileNumber", "9000000001").putExtra("deviceManufacturerId", "RD-7731");
        return Robolectric.buildActivity(Hostnew.class, request).setup().get();
    }

    /** What the reader reports for a chip card read with its PIN block. */
    private static void insertCard(Hostnew screen, String cardNumber) {
        Map<String, String> card = new HashMap<>();
        card.put("CARDNUMBER", cardNumber);
        card.put("TRACK2", cardNumber + "=27122010000000000000");
        card.put("PINBLOCK", "041234FFFFFFFFFF");
        card.put("CRDSQN", "001");
        card.put("ICDATA", "9F2701809F360200A1");
        card.put("ICCARDFLAG", "01");
        card.put("NEEDPIN", "1");
        screen.readerListener.onIcCardResult(card);
    }

    private static Intent result(Hostnew screen) throws InterruptedException {
        ShadowActivity shadow = shadowOf(screen);
        return Jobs.await(() -> screen.isFinishing() ? shadow.getResultIntent() : null);
    }

    @Test
    public void withdrawalDebitsTheCardAndSettlesWithTheMerchant() throws Exception {
        Jobs.signIn("DS1001");
        Hostnew screen = open("1500", "MATMREF1");
        insertCard(screen, "6521600000001234");

        Intent answer = result(screen);
        assertNotNull(answer);
        assertTrue(answer.getStringExtra("message"), answer.getBooleanExtra("status", false));
        assertEquals("8500.00", answer.getStringExtra("data:balAmount"));
        BackendStandIn.Txn txn = BackendStandIn.INSTANCE.getTransactions().get(0);
        assertEquals("MATM", txn.getService());
        assertEquals(1500.0, txn.getAmount(), 0.001);
        assertEquals("Success", txn.getStatus());
        assertEquals(answer.getStringExtra("data:bankRrn"), txn.getInfo().get("rrn"));
    }

    @Test
    public void withdrawalBeyondTheCardsFundsIsRefusedAndNothingIsRecorded() throws Exception {
        Jobs.signIn("DS1001");
        Hostnew screen = open("20000", "MATMREF2");
        insertCard(screen, "6521600000005678");

        Intent answer = result(screen);
        assertNotNull(answer);
        assertFalse(answer.getBooleanExtra("status", true));
        assertEquals("failInsufficient funds", answer.getStringExtra("message"));
        assertTrue(BackendStandIn.INSTANCE.getTransactions().isEmpty());
    }
}
