// Stand-in for the Fino micro-ATM SDK's entry screen (com.service.finopayment.Hostnew), written from
// the app's calls: the SDK's card transaction screen (MainTransactionActivity), run on the app's
// own card-reader stack. It opens a BC API session for the client request in the extras
// (ClientValidationTask), logs the terminal on (CardLogOnTask, then TmkRequestTask when the server
// asks for a new TMK), sets the card reader going (SwipeController with the FlowDeviceListener
// that reports to it), and once the reader reports a card, runs the balance enquiry or the cash
// withdrawal: for a chip card EmvBalanceEnquiryTask or EmvCreditDebitTransactionTask (then
// EmvAcknowledgmentTask), for a swiped card CardBalanceEnquiryTask or CreditDebitTask. It answers in
// the keys the app reads, the card's bank from the bank master the validation keeps.
// No Bluetooth reader is attached here: the reader's report reaches readerListener as the reader
// would give it (onIcCardResult), and a reader error ends the screen.
package com.service.finopayment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.finopaytech.finosdk.activity.MainTransactionActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.aeps.CardBalanceEnquiryTask;
import app.aeps.CardLogOnTask;
import app.aeps.ClientValidationTask;
import app.aeps.CreditDebitTask;
import app.aeps.EmvAcknowledgmentTask;
import app.aeps.EmvBalanceEnquiryTask;
import app.aeps.EmvCreditDebitTransactionTask;
import app.aeps.TmkRequestTask;
import app.cardreader.SwipeController;
import app.device.AppConstants;
import app.device.FormUtils;
import app.device2.ReaderResultsKt;
import app.device2.FlowDeviceListener;
import database.DatabaseManager;
import database.ImpsMapping;
import model.CardInfo;
import model.HsmKeyData;
import model.MerchantConfig;
import model.StatusStore;

public class Hostnew extends MainTransactionActivity {

    public FlowDeviceListener readerListener;
    private SwipeController reader;
    private final CardInfo card = new CardInfo();
    private final StatusStore swiped = new StatusStore();
    private boolean withdrawal;
    private boolean loggedOn;
    private boolean cardRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String type = request.getStringExtra("transactionType");
        withdrawal = type != null && type.endsWith("CW");
        readerListener = new FlowDeviceListener("MainTransactionActivity", this, null);
        readerListener.setHandler(new Handler(Looper.getMainLooper(), this::onReader));
        reader = new SwipeController(this, readerListener);
        // The reader saved in the settings ("BTConnection") is connected; without one the reader reports itself.
        if (FormUtils.isBluetoothAddressSet(this)) {
            reader.connectDevice(AppConstants.connectionMode, AppConstants.EMPTY_TEXT, 30);
        }
        JSONObject client = new JSONObject();
        try {
            client.put("MerchantId", request.getStringExtra("merchantCode"));
            client.put("SERVICEID", type);
            client.put("RETURNURL", "");
            client.put("Version", "1.0");
            client.put("Amount", withdrawal ? request.getStringExtra("amount") : "0");
            client.put("ClientRefID", request.getStringExtra("referenceNumber"));
            client.put("ClientInitiatorId", request.getStringExtra("partnerId"));
        } catch (JSONException e) {
            finishWith(false, e.toString());
            return;
        }
        // The validation task takes no parameters (Void...).
        new ClientValidationTask(this, new Handler(Looper.getMainLooper(), msg -> {
            if (isFinishing() || msg.arg1 != 1) return finishWith(false, String.valueOf(msg.obj));
            new CardLogOnTask(this, new Handler(Looper.getMainLooper(), this::onLoggedOn), request.getStringExtra("deviceManufacturerId")).execute();
            return true;
        }), client.toString()).execute((Object[]) new Void[0]);
    }

    private boolean onLoggedOn(Message msg) {
        if (isFinishing() || msg.arg1 != 1) return finishWith(false, String.valueOf(msg.obj));
        if ("Y".equals(((HsmKeyData) msg.obj).getNewTmkFlag())) {
            new TmkRequestTask(this, new Handler(Looper.getMainLooper(), keyed -> {
                if (keyed.arg1 != 1) return finishWith(false, String.valueOf(keyed.obj));
                loggedOn = true;
                return transact();
            }), getIntent().getStringExtra("deviceManufacturerId")).execute();
            return true;
        }
        loggedOn = true;
        return transact();
    }

    /** The reader listener's messages: 1023 a card read (ReaderResultsKt holds it), 1199 a reader error. */
    private boolean onReader(Message msg) {
        if (msg.what == 1199) return finishWith(false, "Card reader error " + ReaderResultsKt.getInstance().errorCode);
        if (msg.what != 1023) return false;
        Map<?, ?> read = ReaderResultsKt.getInstance().cardInfo;
        card.setCardNumber((String) read.get("CARDNUMBER"));
        card.setTrack2Data((String) read.get("TRACK2"));
        card.setPinData((String) read.get("PINBLOCK"));
        card.setCardSequenceNumber(read.get("CRDSQN") == null ? "" : (String) read.get("CRDSQN"));
        card.setChipData(read.get("ICDATA") == null ? "" : (String) read.get("ICDATA"));
        card.setEmv("01".equals(read.get("ICCARDFLAG")));
        swiped.setCardNumber(card.getCardNumber());
        swiped.setTrack2Data(card.getTrack2Data());
        swiped.setPinData(card.getPinData());
        cardRead = true;
        return transact();
    }

    private boolean transact() {
        if (!loggedOn || !cardRead || isFinishing()) return true;
        Handler done = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.arg1 != 1) return finishWith(false, String.valueOf(msg.obj));
            if (!withdrawal) return finishWith(true, "Balance enquiry successful");
            // The withdrawal is settled once acknowledged; its method id goes with it.
            new EmvAcknowledgmentTask(this, card, new Handler(Looper.getMainLooper(), ack ->
                    finishWith(ack.arg1 == 1, ack.arg1 == 1 ? "Transaction successful" : "Acknowledgement failed")),
                    MerchantConfig.getInstance().getClientRefId(), 2).execute();
            return true;
        });
        if (!card.isEmv()) {
            Handler swipeDone = new Handler(Looper.getMainLooper(), msg -> finishWith(msg.arg1 == 1, msg.arg1 == 1
                    ? (withdrawal ? "Transaction successful" : "Balance enquiry successful") : String.valueOf(msg.obj)));
            if (withdrawal) new CreditDebitTask(this, swipeDone, swiped).execute();
            else new CardBalanceEnquiryTask(this, swipeDone, swiped).execute();
        } else if (withdrawal) new EmvCreditDebitTransactionTask(this, done, card).execute();
        else new EmvBalanceEnquiryTask(this, done, card).execute();
        return true;
    }

    /** The card's bank: the bank master's bank (ClientValidationTask keeps it) whose NBIN begins the card's track 2. */
    private String bankOf(String track2) {
        for (Object row : DatabaseManager.getInstance(this).loadAll(48)) {
            ImpsMapping bank = (ImpsMapping) row;
            if (track2 != null && bank.getNbin() != null && track2.startsWith(bank.getNbin().toString())) return bank.getBankName();
        }
        return "";
    }

    private boolean finishWith(boolean ok, String message) {
        if (isFinishing()) return true;
        Intent request = getIntent();
        Intent result = new Intent();
        result.putExtra("status", ok);
        result.putExtra("response", ok ? 1 : 0);
        result.putExtra("message", message);
        result.putExtra("data:response", ok ? "00" : "91");
        result.putExtra("data:transAmount", withdrawal && ok ? request.getStringExtra("amount") : "0");
        result.putExtra("data:balAmount", card.isEmv() ? card.getAvailableBalance() : swiped.getAvailableBalance());
        result.putExtra("data:bankRrn", card.isEmv() ? card.getRrn() : swiped.getRrn());
        result.putExtra("data:txnid", request.getStringExtra("referenceNumber"));
        // The transaction's type by its code (the request's service id "ATMBE" / "ATMCW" less its prefix).
        result.putExtra("data:transType", withdrawal ? "CW" : "BE");
        result.putExtra("data:type", withdrawal ? "Cash Withdrawal" : "Balance Enquiry");
        result.putExtra("data:cardNumber", card.isEmv() ? card.getCardNumber() : swiped.getCardNumber());
        result.putExtra("data:cardType", card.isEmv() ? "CHIP" : "MAGSTRIPE");
        result.putExtra("data:terminalId", request.getStringExtra("merchantCode"));
        result.putExtra("data:bankName", bankOf(card.getTrack2Data()));
        result.putExtra("data:timestamp", card.isEmv() ? card.getTransactionDateTime() : swiped.getTransactionDateTime());
        setResult(RESULT_OK, result);
        finish();
        return true;
    }
}
