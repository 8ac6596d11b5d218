/*
 * Adapts the card reader's CardSwipeCallback events into log lines under the tag "ttt", text
 * handed to the subclass's showMessage, and empty Handler messages whose what code identifies the
 * event. Not everything stored on the ReaderResultsKt singleton waits for a handler: terminalSn,
 * deviceRandom, the status state and emvTlvData are written even when no handler is set. Card
 * numbers, tracks, expiry, IC data and PIN blocks pass through maskSecret before they are logged
 * or shown. The subclass supplies the display and the Context; setHandler connects the message
 * receiver at any time.
 */
package app.device2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.cardreader.CardReader;
import app.swipe.CardSwipeCallback;
import app.swipe.CardType;
import resources.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns reader callbacks into log lines, showMessage calls and Handler messages. sendEmptyMessage
 * carries only the what code, so results are stored on ReaderResultsKt.getInstance() first
 * and the receiver reads them from there. Without a handler, much of that state is not stored at
 * all.
 */
public abstract class ReaderEventListener
        implements CardSwipeCallback
{
    /**
     * Null until setHandler is called; each callback checks it before use, so a null handler
     * suppresses only the messages and the handler-gated singleton writes, never the logging or
     * showMessage calls.
     */
    Handler handler;
    Context context;
    /**
     * Holds the most recent list passed to onRecordList; null until the first refresh and
     * replaced, not merged, on each later one.
     */
    List deviceList = null;

    public ReaderEventListener(Context context) {
        this.context = context;
    }

    /**
     * Called from most callbacks, often several times per event, so the subclass receives one
     * field or line per call rather than a whole report.
     */
    public abstract void showMessage(String paramString);

    @Override
    public void onDisconnected() {
        Log.i("ttt", ">>> onDeviceDisconnected....");

        // The text comes from the app's resources through the constructor's context, so this
        // callback, onCardDetected and onConnectFailed need a non-null context.
        showMessage(this.context.getResources().getString(StringResources.deviceDisconnected));
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1011);
        }
    }

    @Override
    public void onProgress(int i) {
        Log.i("ttt", ">>> onTimeout....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1050);
        }
    }

    @Override
    public void onApduList(ArrayList logListParam)
    {
        String logDataObj;
        if (this.handler != null) {
            // The reference passed in is stored as it is, and only when a handler exists, just
            // before the message that tells the receiver to read it.
            ReaderResultsKt.getInstance().deviceLog = logListParam;
            this.handler.sendEmptyMessage(1069);
        }
        Log.i("ttt", ">>> onReturnDeviceLog....");
        // Null and empty lists both end with "device log: null"; otherwise each entry is logged
        // with its index, e.g. a two-entry list logs #0 and #1 and then "device log: finished".
        // Entries are cast to String, so any other element type throws.
        if (logListParam != null && logListParam.size() != 0) {
            int i = 0;
            while (true) {
                if (i >= logListParam.size()) {
                    logDataObj = "   device log: finished";
                    break;
                }
                Log.i("ttt", "   #" + i + ": " + (String) logListParam.get(i));
                i++;
            }
        }
        else {
            logDataObj = "   device log: null";
        }

        Log.i("ttt", logDataObj);
    }

    @Override
    public void onReset() {
        Log.i("ttt", ">>> onCancleSwipe....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1031);
        }

        showMessage("onCancleSwipe");
    }

    @Override
    public void onStarted() {
        Log.i("ttt", ">>> onLoadParameterSuccess....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1084);
        }
    }

    @Override
    public void onPowerOn() {
        Log.i("ttt", ">>> onLoadParameterFail....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1085);
        }
    }

    @Override
    public void onInsertCard() {
        Log.i("ttt", ">>> onNeedInsertICCard....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1020);
        }

        showMessage("Need to read IC card, please insert card");
    }

    @Override
    public void onCardDetected() {
        Log.i("ttt", ">>> onDeviceConnected....");

        showMessage(this.context.getResources().getString(StringResources.deviceConnected));

        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1010);
        }
    }

    @Override
    public void onAbort() {
        Log.i("ttt", ">>> onPressCancelKey....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1030);
        }

        showMessage("User clicks cancel button");
    }

    @Override
    public void onTagMap(Map map) {
        Log.i("ttt", ">>> onReturnDeviceInfo....");

        if (this.handler != null) {
            // Only deviceInfo depends on the handler; terminalSn, deviceRandom and the status
            // state below are set on the singleton either way.
            ReaderResultsKt.getInstance().deviceInfo = map;
            this.handler.sendEmptyMessage(1064);
        }

        ReaderResultsKt.getInstance().terminalSn = ((String) map.get("TERMINALSN"));
        Log.i("ttt", "   TERMINALSN: " + ReaderResultsKt.getInstance().terminalSn);
        Log.i("ttt", "   KSN: " + (String) map.get("KSN"));
        Log.i("ttt", "   INIT: " + (String) map.get("INIT"));
        Log.i("ttt", "   MPOS: " + (String) map.get("MPOS"));
        // FIRMWARE_VERSION arrives as hex text, and hexToBytes followed by new String makes it
        // readable for the log, while the showMessage call further down displays the raw hex.
        Log.i("ttt", "   FIRMWARE_VERSION: " + new String(HexUtil.hexToBytes((String) map.get("FIRMWARE_VERSION"))));
        ReaderResultsKt.getInstance().deviceRandom = ((String) map.get("DEVRANDOM"));
        Log.i("ttt", "   RANDOM: " + ReaderResultsKt.getInstance().deviceRandom);

        Log.i("ttt", "   deviceInfos");

        for (Map.Entry<String, String> entry : ((Map<String, String>) map).entrySet()) {
                Log.i("ttt", "      key=" + entry.getKey() + " value=" + (String) entry.getValue());
        }

        // The shared status goes to state 1 on every device-info callback, whether or not a
        // handler is attached.
        ReaderResultsKt.getInstance().status.setState(1);
        showMessage("deviceInfos:");
        showMessage("\tTERMINALSN: " + (String) map.get("TERMINALSN"));
        showMessage("\tKSN: " + (String) map.get("KSN"));
        showMessage("\tINIT: " + (String) map.get("INIT"));
        showMessage("\tMPOS: " + (String) map.get("MPOS"));
        showMessage("\tFIRMWARE_VERSION: " + (String) map.get("FIRMWARE_VERSION"));
        showMessage("\tRANDOM: " + (String) map.get("DEVRANDOM"));
    }

    @Override
    public void onSwipeCard(CardType paramCardType, boolean isSuccess, int cardDetectType, int param2) {
        Log.i("ttt", ">>> onDetectedCard....");
        Log.i("ttt", "    cardType=" + paramCardType);
        // The parameters are logged under other meanings: isSuccess as needPinResult,
        // cardDetectType as pinType and param2 as retriesNumber, and they are stored under those
        // meanings for IC cards.
        Log.i("ttt", "    needPinResult=" + isSuccess);
        Log.i("ttt", "    pinType=" + cardDetectType);
        Log.i("ttt", "    retriesNumber=" + param2);

        StringBuilder stringBuilderBuilder = new StringBuilder();
        stringBuilderBuilder.append("   cardType=");
        stringBuilderBuilder.append(paramCardType);
        String cardType = null;
        // The label only decorates the log line; any value outside the four named constants falls
        // to the default " (unknown)".
        switch (paramCardType) {
            default: {
                cardType = " (unknown)";
                break;
            }
            case  RF_CARD: {
                cardType = " (RF_CARD)";
                break;
            }
            case IC_CARD: {
                cardType = " (IC_CARD)";
                break;
            }
            case MAGNETIC_CARD: {
                cardType = " (MAGNETIC_CARD)";
                break;
            }
            case ALL_CARD: {
                cardType = " (ALL_CARD)";
                break;
            }
        }

        stringBuilderBuilder.append(cardType);
        Log.i("ttt", stringBuilderBuilder.toString());

        showMessage("Card detected:" + paramCardType.toString());
        if (this.handler != null) {
            // cardType is recorded for every card, but needPin, pinType and pinRetries only for
            // IC_CARD, so after a non-IC card those fields still hold the values from the last IC
            // card.
            ReaderResultsKt.getInstance().cardType = paramCardType;

            // Card - IC
            if (ReaderResultsKt.getInstance().cardType == CardType.IC_CARD) {
                ReaderResultsKt.getInstance().needPin = isSuccess;
                ReaderResultsKt.getInstance().pinType = cardDetectType;
                ReaderResultsKt.getInstance().pinRetries = param2;
            }

            this.handler.sendEmptyMessage(1022);
        }
    }

    @Override
    public void onRecordList(List listParam) {
        Log.i("ttt", ">>> onDeviceListRefresh....");
        // Every element is cast to CardReader, and the list is walked twice: once for the log and
        // once for showMessage.
        for (int i = 0; i < listParam.size(); i++) {
            Log.i("ttt", "   #" + i + "  Name=" + ((CardReader) listParam.get(i)).getName() + " Mac=" + ((CardReader) listParam.get(i)).getAddress() + " Rssi=" + ((CardReader) listParam.get(i)).getRssi());
        }

        showMessage("onDeviceListRefresh....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1001);
        }

        this.deviceList = listParam;

        int len = listParam.size();
        for (int i = 0; i < len; i++) {
            showMessage("[devicename: " + ((CardReader) listParam.get(i)).getName() + "]\n[deviceaddress: " + ((CardReader) listParam.get(i)).getAddress() + "]");
        }
    }

    @Override
    public void onFinished() {
        Log.i("ttt", ">>> onGenerateQRCodeSuccess....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1061);
        }

        showMessage("QR code generated successfully!");
    }

    @Override
    public void onTransactionMap(Map map)
    {
        Log.i("ttt", ">>> onReturnCardInfo....");
        if (this.handler != null) {
            // Only cardInfo waits for the handler; all logging and display below runs with or
            // without one.
            ReaderResultsKt.getInstance().cardInfo = map;
            this.handler.sendEmptyMessage(1023);
        }

        Log.i("ttt", "   isIC=" + (String) map.get("ICCARDFLAG"));
        Log.i("ttt", "   CardNumber: " + maskSecret((String) map.get("CARDNUMBER")));
        Log.i("ttt", "   expired: " + maskSecret((String) map.get("EXPIRED")));
        Log.i("ttt", "   CRDSQN: " + (String) map.get("CRDSQN"));
        Log.i("ttt", "   track1length: " + (String) map.get("TRACK1LENGTH"));
        Log.i("ttt", "   track1: " + maskSecret((String) map.get("TRACK1")));
        Log.i("ttt", "   track2length: " + (String) map.get("TRACK2LENGTH"));
        Log.i("ttt", "   track2: " + maskSecret((String) map.get("TRACK2")));
        Log.i("ttt", "   track3length: " + (String) map.get("TRACK3LENGTH"));
        Log.i("ttt", "   track3: " + maskSecret((String) map.get("TRACK3")));

        // ICDATA is hex text; when present it is dumped as TLV to the log and reused below to look
        // up the cryptogram tag.
        String icData = (String) map.get("ICDATA");
        Log.i("ttt", "   icdata: " + maskSecret(icData));
        if (icData != null)
            TlvParser.dump("ttt", "          ", HexUtil.hexToBytes(icData), 0, null, true);

        // Card - IC
        if ((map.get("ICCARDFLAG") != null) && (Integer.parseInt((String) map.get("ICCARDFLAG")) == 1)) {
            Log.i("ttt", "     ** Please get the GAC1 result (ARQC/AAC/TC) by checking the 9F27 value in icdata");

            // 40743 is 0x9F27, the tag named in these log lines; a missing ICDATA or a missing tag
            // leaves f27 null and logs "9F27=null".
            byte[] f27 = icData == null ? null : TlvParser.findTag(HexUtil.hexToBytes(icData), 0, 40743, true);
            if (f27 == null) {
                Log.e("ttt", "       9F27=null");
            } else {
                // The top two bits of the first byte pick the type: 0x00 gives 0 (AAC), 0x40 gives
                // 1 (TC), 0x80 gives 2 (ARQC), and 0xC0 gives 3, the unsupported branch. Masking
                // with 0xC0 after promotion to int discards sign extension, so the shift always
                // yields 0 to 3.
                byte b = (byte) ((f27[0] & 0xC0) >> 6);
                if (b == 0)
                    Log.d("ttt", "       9F27=" + HexUtil.bytesToHex(f27) + " (AAC)");
                else if (b == 1)
                    Log.d("ttt", "       9F27=" + HexUtil.bytesToHex(f27) + " (TC)");
                else if (b == 2) {
                    Log.d("ttt", "       9F27=" + HexUtil.bytesToHex(f27) + " (ARQC)");
                } else {
                    Log.e("ttt", "       9F27=" + HexUtil.bytesToHex(f27) + " (AAR) unsupported !!!");
                }

                // Bit 0x08 is tested separately from the type, e.g. a first byte of 0x88 logs ARQC
                // and then "need advice".
                b = (byte) ((f27[0] & 0x8) >> 3);
                if (b == 1)
                    Log.d("ttt", "       need advice");
            }
        }

        Log.i("ttt", "   needpin: " + (String) map.get("NEEDPIN"));
        // Card - IC
        try {
            // Wrapped because NEEDPIN may be null or non-numeric, in which case parseInt throws,
            // the trace is printed and processing continues; both flags must parse to 1.
            if ((map.get("ICCARDFLAG") != null) && (Integer.parseInt((String) map.get("ICCARDFLAG")) == 1) && (Integer.parseInt((String) map
                    .get("NEEDPIN")) == 1)) {
                Log.i("ttt", "     ** Need Online PIN of the CVM checking result");
                Log.i("ttt", "     ** Now the ICS didn't support 'Bypass PIN Entry'");
            }
        } catch (Exception localException2) {
            localException2.printStackTrace();
        }
        Log.i("ttt", "   pinblock: " + maskSecret((String) map.get("PINBLOCK")));
        Log.i("ttt", "   ENCTRACK: " + (String) map.get("ENCTRACK"));
        Log.i("ttt", "   NEEDINSERTICC: " + (String) map.get("NEEDINSERTICC"));
        try {
            // A missing NEEDINSERTICC skips the check, and a non-numeric one is caught and
            // printed.
            if ((map.get("NEEDINSERTICC") != null) && (Integer.parseInt((String) map.get("NEEDINSERTICC")) == 1)) {
                Log.i("ttt", "   ** There is chip on card, Please use MSR data for fallback, or show 'Please insert card'");
            }
        } catch (Exception localException3) {
            localException3.printStackTrace();
        }

        Log.i("ttt", "   cardInfos");
        // Every value is masked in this listing, lengths and flags included; a null value stays
        // null.
        for (Map.Entry<String, String> entry : ((Map<String, String>) map).entrySet()) {
            Log.i("ttt", "      key=" + entry.getKey() + " value=" + maskSecret((String) entry.getValue()));
        }

        showMessage("onReturnCardInfo....");
        String str = (String) map.get("ICCARDFLAG");
        // Card - IC
        if ((str != null) && (str.equals("01"))) {
            showMessage("CardNumber: " + maskSecret((String) map.get("CARDNUMBER")));
            showMessage("track2length: " + (String) map.get("TRACK2LENGTH"));
            showMessage("track2: " + maskSecret((String) map.get("TRACK2")));
            showMessage("track3length: " + (String) map.get("TRACK3LENGTH"));
            showMessage("track3: " + maskSecret((String) map.get("TRACK3")));
            showMessage("needpin: " + (String) map.get("NEEDPIN"));
            showMessage("icdata: " + maskSecret((String) map.get("ICDATA")));
            showMessage("CRDSQN: " + (String) map.get("CRDSQN"));
            showMessage("expired: " + maskSecret((String) map.get("EXPIRED")));
            showMessage("pinblock: " + maskSecret((String) map.get("PINBLOCK")));
        } else {
            showMessage("CardNumber: " + maskSecret((String) map.get("CARDNUMBER")));
            showMessage("track2length: " + (String) map.get("TRACK2LENGTH"));
            showMessage("track2: " + maskSecret((String) map.get("TRACK2")));
            showMessage("track3length: " + (String) map.get("TRACK3LENGTH"));
            showMessage("track3: " + maskSecret((String) map.get("TRACK3")));
            showMessage("needpin: " + (String) map.get("NEEDPIN"));
            showMessage("expired: " + maskSecret((String) map.get("EXPIRED")));
            showMessage("pinblock: " + maskSecret((String) map.get("PINBLOCK")));
        }

        showMessage("onReturnCardInfo..end.");
    }

    @Override
    public void onAmount(String errorMsg) {
        Log.i("ttt", ">>> onEMVErrorCode....");
        Log.i("ttt", "   errorMsg=" + errorMsg);
        try {
            // Wrapped with error type 2, so a failure inside showError is printed and the
            // showMessage below still runs; onStatus calls it unwrapped with type 1.
            showError(errorMsg, 2);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        showMessage("onError...." + errorMsg);
    }

    @Override
    public void onCardRemoved(String tlvData) {
        Log.i("ttt", ">>> onGetEMVTlvDataList....");
        Log.i("ttt", "   s=" + tlvData);
        // Stored whenever the text is non-null, handler or not; null leaves the previous value in
        // place.
        if (tlvData != null)
            ReaderResultsKt.getInstance().emvTlvData = (new String(tlvData));

        Handler handlerObj = this.handler;
        if (handlerObj != null)
            handlerObj.sendEmptyMessage(1082);
    }

    @Override
    public void onPin(String money)
    {
        Log.i("ttt", ">>> onReturnMoney....");
        Log.i("ttt", "   money=" + money);
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1080);
        }
        showMessage("money : " + money + "\n");
    }

    @Override
    public void onReadComplete() {
        Log.i("ttt", ">>> onWaitingForDevice....");
        showMessage("onWaitingForDevice....");

        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            // Sends what code 1021, the same code onTimeout sends, so the receiver gets the same
            // message for both events.
            handlerObj.sendEmptyMessage(1021);
        }
    }

    @Override
    public void onStatus(int errorCode) {
        Log.i("ttt", ">>> onError....");
        Log.i("ttt", "   errorCode=" + errorCode);

        // The int is turned into text with "" + errorCode because showError and ErrorCatalog take
        // a String.
        showError("" + errorCode, 1);
        showMessage("onError...." + errorCode);
    }

    @Override
    public void onDataMap(Map paramMap) {
        Log.i("ttt", ">>> onDeviceBatteryParam....");
        showMessage("onDeviceBatteryParam....");
        if (this.handler != null) {
            ReaderResultsKt.getInstance().batteryParam = paramMap;
            this.handler.sendEmptyMessage(1065);
        }

        // BATTERY_CHARGE_STATUS must be an Integer; a value of 1 is logged as charging and any
        // other value as not charging.
        int cs = ((Integer) paramMap.get("BATTERY_CHARGE_STATUS")).intValue();
        if (cs == 1)
            Log.i("ttt", "   charge status: " + cs + " charging");
        else {
            Log.i("ttt", "   charge status: " + cs + " not charging");
        }
        Log.i("ttt", "   power: " + paramMap.get("BATTERY_POWER") + "  level:=[0,1,2,3]");

        Log.i("ttt", "   DeviceBatteryParam");

        for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) paramMap).entrySet()) {
                Log.i("ttt", "      key=" + entry.getKey() + " value=" + entry.getValue().intValue());
        }
    }

    @Override
    public void onMessage(String s) {
        Log.i("ttt", ">>> onGetESignatureData....");
        Log.i("ttt", "   data=" + s);
        Handler handler   = this.handler;
        if (handler != null)
            handler.sendEmptyMessage(1060);
        showMessage("data : ");
        showMessage(s + "\n");
    }

    @Override
    public void onResultMap(Map paramMap) {
        Log.i("ttt", ">>> onReturnPinBlock....");
        Log.i("ttt", "   pinBlock: " + maskSecret((String) paramMap.get("PINBLOCK")));
        if (this.handler != null) {
            ReaderResultsKt.getInstance().pinInfo = paramMap;
            this.handler.sendEmptyMessage(1025);
        }
        // An empty PINBLOCK is logged as ENTER pressed with no digits, yet the display still shows
        // "****", because maskSecret masks any non-null value, including "".
        if (((String) paramMap.get("PINBLOCK")).length() == 0)
            Log.i("ttt", "   *** Pressed ENTER directlly ***");
        showMessage("pinBlock: " + maskSecret((String) paramMap.get("PINBLOCK")));
        Log.i("ttt", "   pinInfo");
        for (Map.Entry<String, String> entry : ((Map<String, String>) paramMap).entrySet()) {
                Log.i("ttt", "      key=" + entry.getKey() + " value=" + maskSecret((String) entry.getValue()));
        }
    }

    @Override
    public void onEmvTlvDataSet() {
        Log.i("ttt", ">>> onSetEMVTlvDataSuccess....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1083);
        }
    }

    @Override
    public void onError(int result, String chipData)
    {
        Log.i("ttt", ">>> onPBOCTwo....");
        // Only result 1 is labeled Approved; every other value is labeled Declined.
        Log.i("ttt", "   result=" + result + (result == 1 ? " (Approved)" : " (Declined)"));
        if (this.handler != null) {
            ReaderResultsKt.getInstance().pbocResult =  result;
            ReaderResultsKt.getInstance().chipData = (chipData);
            this.handler.sendEmptyMessage(1040);
        }
        Log.i("ttt", "   chipdata=" + chipData);
        if (chipData != null) {
            TlvParser.dump("ttt", "          ", HexUtil.hexToBytes(chipData), 0, null, true);
        }

        if (chipData != null) {
            // 57137 is 0xDF31, the tag printed in the log line that follows.
            byte[] bData = TlvParser.findTag(HexUtil.hexToBytes(chipData), 0, 57137, true);

            Log.i("ttt", bData != null ? "   ** Issuer Script Result (DF31): " + HexUtil.bytesToHex(bData) :
                    "   ** Issuer Script Result (DF31): null");
        }
    }

    /**
     * The message and type reach the singleton only when a handler exists, but the ErrorCatalog
     * description is always logged, so errors stay visible without a handler.
     */
    private void showError(String paramString, int errorType) {
        if (this.handler != null) {
            ReaderResultsKt.getInstance().errorMessage = (paramString);
            ReaderResultsKt.getInstance().errorType = (errorType);
            this.handler.sendEmptyMessage(1051);
        }
        Log.e("ttt", "   ** " + ErrorCatalog.getInstance().describe(paramString, errorType));
    }

    // Keeps card data and PIN blocks out of the system log and the displayed messages.
    private static String maskSecret(String value) {
        // Any non-null input, even "", becomes the same fixed "****", so not even the length of
        // the value shows; null is passed through.
        return value == null ? null : "****";
    }

    public void setHandler(Handler paramHandler) {
        // Passing null turns the messages and handler-gated stores off again.
        this.handler = paramHandler;
    }

    @Override
    public void onConnected() {
        Log.i("ttt", ">>> onDeviceScanStopped....");
        showMessage("onDeviceScanStopped....");
        Handler handlerObj = this.handler;
        if (handlerObj != null) {
            handlerObj.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onConnectFailed() {
        Log.i("ttt", ">>> onDeviceConnectedFailed....");
        showMessage(this.context.getResources().getString(StringResources.deviceConnectFailed));
        Handler handlerObj = this.handler;
        if (handlerObj != null)
            handlerObj.sendEmptyMessage(1012);
    }

    @Override
    public void onTimeout() {
        Log.i("ttt", ">>> onWaitingForCardSwipe....");
        Handler handlerObj = this.handler;
        if (handlerObj != null)
            handlerObj.sendEmptyMessage(1021);
        showMessage("WaitingForCardSwipe....");
    }
}
