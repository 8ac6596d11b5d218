package app.device2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.cardreader.BlueDevice;
import app.cardreader.CardReader;
import app.cardreader.CardType;
import resources.StringResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relays card reader callbacks three ways: logcat under tag "ttt", the subclass's logMessage, and
 * an empty message with a numeric code to the handler. Without a handler only the logging happens,
 * plus the few ReaderResultsKt fields that are written outside the handler check.
 */
public abstract class DeviceLogListener  implements CardReader {
    Handler handler;
    Context context;
    List devices = null;

    public DeviceLogListener(Context context) {
        super();
        this.context = context;
    }

    /**
     * Called when the device scan has stopped
     */
    @Override
    public void onScanFinished() {
        Log.i("ttt", ">>> onDeviceScanStopped....");
        this.logMessage("onDeviceScanStopped....");
        if(handler!=null){
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Called with the devices found by the scan
     * @param deviceList the found devices
     */
    @Override
    public void showDevices(List deviceList) {
        Log.i("ttt", ">>> onDeviceListRefresh....");
        // deviceList must not be null. An empty list only logs, and it still sends 1001 and
        // replaces devices.
        for (int i = 0; i < deviceList.size(); i++)
            Log.i("ttt", "   #" + i + "  Name=" + ((BlueDevice) deviceList.get(i)).getName() + " Mac=" + ((BlueDevice) deviceList.get(i)).getAddress() + " Rssi=" + ((BlueDevice) deviceList.get(i)).getRssi());
        this.logMessage("onDeviceListRefresh....");
        if(handler!=null){
            handler.sendEmptyMessage(1001);
        }
        this.devices = deviceList;
        for (int i = 0; i < deviceList.size(); i++) {
            this.logMessage("[devicename: "
                    + ((BlueDevice) deviceList.get(i)).getName() + "]\n"
                    + "[deviceaddress: "
                    + ((BlueDevice) deviceList.get(i)).getAddress() + "]");
        }
    }

    /**
     * Called when the device is connected
     */
    @Override
    public void onConnected() {
        Log.i("ttt", ">>> onDeviceConnected....");
        this.logMessage(this.context.getResources().getString(StringResources.deviceConnected));
        if(handler!=null){
            handler.sendEmptyMessage(1010);
        }
    }

    /**
     * Called when the connection to the device failed
     */
    @Override
    public void onReady() {
        Log.i("ttt", ">>> onDeviceConnectedFailed....");
        this.logMessage(this.context.getResources().getString(StringResources.deviceConnectFailed));
        if(handler!=null){
            handler.sendEmptyMessage(1012);
        }
    }

    /**
     * Called when the device is disconnected
     */
    @Override
    public void onDisconnected() {
        Log.i("ttt", ">>> onDeviceDisconnected....");
        this.logMessage(this.context.getResources().getString(StringResources.deviceDisconnected));
        if(handler!=null){
            handler.sendEmptyMessage(1011);
        }
    }

    /**
     * Called with the amount returned by the device
     */
    @Override
    public void onPrompt(String money) {
        Log.i("ttt", ">>> onReturnMoney....");
        Log.i("ttt", "   money=" + money);
        if(handler!=null){
            handler.sendEmptyMessage(1080);
        }

        this.logMessage("money : "+money+"\n");

    }

    /**
     * Called when an IC card has to be inserted
     */
    @Override
    public void onOpen() {
        Log.i("ttt", ">>> onNeedInsertICCard....");
        if(handler!=null){
            handler.sendEmptyMessage(1020);
        }
        this.logMessage("Need to read IC card, please insert card");
    }

    /**
     * Called while the device waits for a card swipe
     */
    @Override
    public void onWaitingForCardSwipe() {
        Log.i("ttt", ">>> onWaitingForCardSwipe....");
        if(handler!=null){
            handler.sendEmptyMessage(1021);
        }
        this.logMessage("WaitingForCardSwipe....");
    }

    /**
     * Called while waiting for the device
     */
    @Override
    public void onWaitingForDevice() {
        Log.i("ttt", ">>> onWaitingForDevice....");
        // Sends the same code 1021 as onWaitingForCardSwipe, so the handler cannot tell these two
        // apart.
        this.logMessage("onWaitingForDevice....");
        if(handler!=null){
            handler.sendEmptyMessage(1021);
        }
    }

    /**
     * Called when a card is detected.
     * @param cardType the kind of card that was read
     * @param needPin whether a PIN is needed
     * @param pinType the PIN type
     * @param retries the number of PIN retries left
     */
    @Override
    public void onDetectedCard(CardType cardType, boolean needPin, int pinType, int retries) {
        Log.i("ttt", ">>> onDetectedCard....");
        Log.i("ttt", "    cardType=" + cardType);
        Log.i("ttt", "    needPinResult=" + needPin);
        Log.i("ttt", "    pinType=" + pinType);
        Log.i("ttt", "    retriesNumber=" + retries);
        Log.i("ttt", "   cardType=" + cardType + (cardType == CardType.MAGNETIC_CARD ? " (MAGNETIC_CARD)" : (cardType == CardType.IC_CARD ? " (IC_CARD)" : (cardType == CardType.RF_CARD ? " (RF_CARD)" : (cardType == CardType.ALL_CARD ? " (ALL_CARD)" : " (unknown)")))));
        // cardType must be non-null here. The chain above prints "(unknown)" for null, but
        // toString() throws.
        this.logMessage("Card detected:" + cardType.toString());
        if(handler!=null){
            // Card state is stored only when a handler is set, and PIN fields only for IC_CARD.
            // For other card types needPin, pinType and pinRetries keep the values of an earlier
            // card.
            ReaderResultsKt.getInstance().cardType = cardType;
            if (ReaderResultsKt.getInstance().cardType == CardType.IC_CARD) {
                ReaderResultsKt.getInstance().needPin = needPin;
                ReaderResultsKt.getInstance().pinType = pinType;
                ReaderResultsKt.getInstance().pinRetries = retries;
            }
            handler.sendEmptyMessage(1022);
        }
    }

    /**
     * Called when the cancel key is pressed on the device
     */
    @Override
    public void onReset() {
        Log.i("ttt", ">>> onPressCancelKey....");
        if(handler!=null){
            handler.sendEmptyMessage(1030);
        }
        this.logMessage("User clicks cancel button");
    }

    /**
     * Called when the card swipe is cancelled
     */
    @Override
    public void onClose() {
        Log.i("ttt", ">>> onCancleSwipe....");
        if(handler!=null){
            handler.sendEmptyMessage(1031);
        }
        this.logMessage("onCancleSwipe");
    }

    /**
     * Called when the QR code has been generated
     */
    @Override
    public void onTimeout() {
        Log.i("ttt", ">>> onGenerateQRCodeSuccess....");
        if(handler!=null){
            handler.sendEmptyMessage(1061);
        }
        this.logMessage("QR code generated successfully!");
    }

    /**
     * Called when the device reports a timeout
     */
    @Override
    public void onWarning(int i) {
        // The int argument is ignored and nothing goes to logMessage.
        Log.i("ttt", ">>> onTimeout....");
            if(handler!=null){
            handler.sendEmptyMessage(1050);
        }

    }

    /**
     * Called when the device reports an error
     * @param errorCode The error code
     */
    @Override
    public void onFailure(int errorCode) {
        Log.i("ttt", ">>> onError....");
        Log.i("ttt", "   errorCode=" + errorCode);
        this.reportError(errorCode + "", 1);
        this.logMessage("onError...." + errorCode);
    }

    /**
     * Called when an EMV error is reported
     * @param errorMessage  The error code
     */
    @Override
    public void onMessage(String errorMessage) {
        Log.i("ttt", ">>> onEMVErrorCode....");
        Log.i("ttt", "   errorMsg=" + errorMessage);
        // An exception from reportError is printed and dropped here so the logMessage below still
        // runs. In onFailure the same exception propagates.
        try {
            this.reportError(errorMessage, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.logMessage("onError...." + errorMessage);
    }

    /**
     * Called with the electronic signature data
     * @param data  the signature data
     */
    @Override
    public void showMessage(String data) {
        Log.i("ttt", ">>> onGetESignatureData....");
        Log.i("ttt", "   data=" + data);
        if(handler!=null){
            handler.sendEmptyMessage(1060);
        }
        this.logMessage("data : ");
        this.logMessage(data+"\n");
    }

    /**
     * Called with the data read from the card
     * @param cardInfo key:"CARDNUMBER" / "EXPIRED" / "CRDSQN" / "TRACK2LENGTH" / "TRACK2" / "TRACK3LENGTH" / "TRACK3" /  "NEEDPIN"/ "PINBLOCK" / "ICCARDFLAG" / "ICDATA"
     */
    @Override
    public void onIcCardResult(Map cardInfo) {
        Log.i("ttt", ">>> onReturnCardInfo....");
        // The map is handed to ReaderResultsKt before any check below, so a map that later
        // makes this method throw is still delivered.
        if(handler!=null){
            ReaderResultsKt.getInstance().cardInfo = cardInfo;
            handler.sendEmptyMessage(1023);
        }
        Log.i("ttt", "   isIC="+cardInfo.get("ICCARDFLAG"));
        Log.i("ttt", "   CardNumber: "+masked(cardInfo.get("CARDNUMBER")));
        Log.i("ttt", "   expired: "+cardInfo.get("EXPIRED"));
        Log.i("ttt", "   CRDSQN: "+cardInfo.get("CRDSQN"));
        Log.i("ttt", "   track1length: "+cardInfo.get("TRACK1LENGTH"));
        Log.i("ttt", "   track1: "+masked(cardInfo.get("TRACK1")));
        Log.i("ttt", "   track2length: "+cardInfo.get("TRACK2LENGTH"));
        Log.i("ttt", "   track2: "+masked(cardInfo.get("TRACK2")));
        Log.i("ttt", "   track3length: "+cardInfo.get("TRACK3LENGTH"));
        Log.i("ttt", "   track3: "+masked(cardInfo.get("TRACK3")));
        String icData = (String)cardInfo.get("ICDATA");
        Log.i("ttt", "   icdata: "+masked(icData));
        if(icData!=null){
            byte[] icDataInBytes = HexUtil.hexToBytes(icData);
            Log.i("ttt", "          icdata length: " + icDataInBytes.length);
        }
        if(cardInfo.get("ICCARDFLAG")!=null){
            // This parse is not inside a try, so a non-numeric ICCARDFLAG throws out of the
            // callback after the handler message has already been sent.
            if(Integer.parseInt((String)cardInfo.get("ICCARDFLAG"))==1){
                Log.i("ttt", "     ** Please get the GAC1 result (ARQC/AAC/TC) by checking the 9F27 value in icdata");
                byte[] cryptogram = TlvParser.findTag(HexUtil.hexToBytes(icData), 0, 0X9f27, true);
                if(cryptogram==null){
                    Log.e("ttt","       9F27=null");
                }else{
                    // The top two bits of the first 9F27 byte give the cryptogram type: 00 AAC, 01
                    // TC, 10 ARQC, 11 AAR. For 0x80 the byte is -128 and promotes to 0xFFFFFF80.
                    // Masking with 0xC0 and shifting by 6 then leaves 2, so ARQC.
                    byte tcHashvalue = (byte)((cryptogram[0]&0xC0)>>6);
                    if(tcHashvalue==(byte)(0x00)){
                        Log.d("ttt","       9F27="+HexUtil.bytesToHex(cryptogram)+" (AAC)");
                    }
                    else if(tcHashvalue==(byte)(0x01)){
                        Log.d("ttt","       9F27="+HexUtil.bytesToHex(cryptogram)+" (TC)");
                    }else if(tcHashvalue==(byte)(0x02)){
                        Log.d("ttt","       9F27="+HexUtil.bytesToHex(cryptogram)+" (ARQC)");
                    }else{
                        Log.e("ttt","       9F27="+HexUtil.bytesToHex(cryptogram)+" (AAR) unsupported !!!");
                    }

                    // bit 3 of 9F27 flags that an advice is needed
                    byte issuerAuth = (byte)((cryptogram[0]&0x08)>>3);
                    // Example: a first byte of 0x88 yields ARQC above and 1 here, so both lines
                    // are logged.
                    if(issuerAuth==(byte)(0x01)){
                        Log.d("ttt","       need advice");
                    }

                }
            }
        }
        Log.i("ttt", "   needpin: "+cardInfo.get("NEEDPIN"));
        // The try also absorbs a missing NEEDPIN, since Integer.parseInt(null) throws
        // NumberFormatException.
        try{
            if(cardInfo.get("ICCARDFLAG")!=null){
                if(Integer.parseInt((String)cardInfo.get("ICCARDFLAG"))==1){
                    if( Integer.parseInt((String)cardInfo.get("NEEDPIN"))==1){
                        Log.i("ttt", "     ** Need Online PIN of the CVM checking result");
                        Log.i("ttt", "     ** Now the ICS didn't support 'Bypass PIN Entry'");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.i("ttt", "   pinblock: "+masked(cardInfo.get("PINBLOCK")));
        Log.i("ttt", "   ENCTRACK: "+cardInfo.get("ENCTRACK"));
        Log.i("ttt", "   NEEDINSERTICC: "+cardInfo.get("NEEDINSERTICC"));
        try{
            if(cardInfo.get("NEEDINSERTICC")!=null){
                if(Integer.parseInt((String)cardInfo.get("NEEDINSERTICC"))==1) {
                    Log.i("ttt", "   ** There is chip on card, Please use MSR data for fallback, or show 'Please insert card'");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.i("ttt", "   cardInfos");
        // Lists every key, including ones not named above, with its value masked.
        Set<Map.Entry<String, String>> entries1 = cardInfo.entrySet();
        for(Map.Entry<String, String> entry: entries1){
            Log.i("ttt", "      key="+entry.getKey()+" value="+ masked(entry.getValue()));
        }

        this.logMessage("onReturnCardInfo....");
        // This branch needs the exact string "01", while the checks above parse the flag as an
        // integer. So "1" counts as chip there but takes the else branch here. The branches differ
        // only in adding icdata and CRDSQN.
        if(cardInfo.get("ICCARDFLAG")!=null&&cardInfo.get("ICCARDFLAG").equals("01")){
            this.logMessage("CardNumber: " + masked(cardInfo.get("CARDNUMBER")));
            this.logMessage("track2length: " + cardInfo.get("TRACK2LENGTH"));
            this.logMessage("track2: " + masked(cardInfo.get("TRACK2")));
            this.logMessage("track3length: " + cardInfo.get("TRACK3LENGTH"));
            this.logMessage("track3: " + masked(cardInfo.get("TRACK3")));
            this.logMessage("needpin: " + cardInfo.get("NEEDPIN"));
            this.logMessage("icdata: " + masked(cardInfo.get("ICDATA")));
            this.logMessage("CRDSQN: " + cardInfo.get("CRDSQN"));
            this.logMessage("expired: " + cardInfo.get("EXPIRED"));
            this.logMessage("pinblock: " + masked(cardInfo.get("PINBLOCK")));
        }else{
            this.logMessage("CardNumber: " + masked(cardInfo.get("CARDNUMBER")));
            this.logMessage("track2length: " + cardInfo.get("TRACK2LENGTH"));
            this.logMessage("track2: " + masked(cardInfo.get("TRACK2")));
            this.logMessage("track3length: " + cardInfo.get("TRACK3LENGTH"));
            this.logMessage("track3: " + masked(cardInfo.get("TRACK3")));
            this.logMessage("needpin: " + cardInfo.get("NEEDPIN"));
            this.logMessage("expired: " + cardInfo.get("EXPIRED"));
            this.logMessage("pinblock: " + masked(cardInfo.get("PINBLOCK")));
        }
        this.logMessage("onReturnCardInfo..end.");


    }

    /**
     * Called with the device information
     * @param deviceInfo key:"TERMINALSN" / "KSN" / "INIT" / "MPOS" / "FIRMWARE_VERSION" / "DEVRANDOM"
     */
    @Override
    public void onCardInfo(Map deviceInfo) {
        Log.i("ttt", ">>> onReturnDeviceInfo....");
       if(handler!=null){
            ReaderResultsKt.getInstance().deviceInfo = deviceInfo;
            handler.sendEmptyMessage(1064);
        }
        // These fields and deviceState are written whether or not a handler is set, unlike
        // deviceInfo above.
        ReaderResultsKt.getInstance().terminalSn = ((String)deviceInfo.get("TERMINALSN"));
        Log.i("ttt", "   TERMINALSN: "+ReaderResultsKt.getInstance().terminalSn);
        Log.i("ttt", "   KSN: "+(String)deviceInfo.get("KSN"));
        Log.i("ttt", "   INIT: "+(String)deviceInfo.get("INIT"));
        Log.i("ttt", "   MPOS: "+(String)deviceInfo.get("MPOS"));
        // The log shows FIRMWARE_VERSION decoded from hex to text, while logMessage below prints
        // the raw hex string.
        Log.i("ttt", "   FIRMWARE_VERSION: "+ new String(HexUtil.hexToBytes((String)deviceInfo.get("FIRMWARE_VERSION"))));
        ReaderResultsKt.getInstance().deviceRandom = ((String)deviceInfo.get("DEVRANDOM"));
        Log.i("ttt", "   RANDOM: "+ReaderResultsKt.getInstance().deviceRandom);
        // log every entry of the map
        Log.i("ttt", "   deviceInfos");
        Set<Map.Entry<String, String>> entries1 = deviceInfo.entrySet();
        for(Map.Entry<String, String> entry: entries1){
            Log.i("ttt", "      key="+entry.getKey()+" value="+ entry.getValue());
        }
        ReaderResultsKt.getInstance().deviceState.setValue(1);
        this.logMessage("deviceInfos:");
        this.logMessage("\tTERMINALSN: " + deviceInfo.get("TERMINALSN"));
        this.logMessage("\tKSN: " + deviceInfo.get("KSN"));
        this.logMessage("\tINIT: " + deviceInfo.get("INIT"));
        this.logMessage("\tMPOS: " + deviceInfo.get("MPOS"));
        this.logMessage("\tFIRMWARE_VERSION: " + (String)deviceInfo.get("FIRMWARE_VERSION"));
        this.logMessage("\tRANDOM: " + deviceInfo.get("DEVRANDOM"));

    }

    /**
     * Called to report the current device's battery information.
     * @param batteryInfo The battery param . Keys are "BATTERY_POWER" and "BATTERY_CHARGE_STATUS"
     */
    @Override
    public void onTagData(Map batteryInfo) {
        Log.i("ttt", ">>> onDeviceBatteryParam....");
        this.logMessage("onDeviceBatteryParam....");
        if(handler!=null){
            ReaderResultsKt.getInstance().batteryInfo = batteryInfo;
            handler.sendEmptyMessage(1065);
        }
        // The cast unboxes an Integer, so a missing key throws NullPointerException and any other
        // value type throws ClassCastException. 1 is logged as charging and every other value as
        // not charging.
        int tmp = (int)batteryInfo.get("BATTERY_CHARGE_STATUS");
        Log.i("ttt", "   charge status: "+tmp+(tmp==1?" charging" : " not charging"));
        Log.i("ttt", "   power: "+batteryInfo.get("BATTERY_POWER")+"  level:=[0,1,2,3]");

        // log every entry of the map
        Log.i("ttt", "   DeviceBatteryParam");
        Set<Map.Entry<String, Integer>> entries1 = batteryInfo.entrySet();
        for(Map.Entry<String,  Integer> entry: entries1){
            Log.i("ttt", "      key="+entry.getKey()+" value="+ entry.getValue());
        }
    }

    /**
     * Called to report the device log
     * @param deviceLog List of device log
     */
    @Override
    public void onCardDataList(ArrayList deviceLog) {
        if(handler!=null){
            ReaderResultsKt.getInstance().deviceLog = deviceLog;
            handler.sendEmptyMessage(1069);
        }
        Log.i("ttt", ">>> onReturnDeviceLog....");
        // Null and empty logs are reported the same way. The reference is stored above before this
        // check, so a null list is stored too.
        if (deviceLog == null || deviceLog.size() == 0) {
            Log.i("ttt", "   device log: null");
        } else {
            for (int i = 0; i < deviceLog.size(); i++) {
                Log.i("ttt", "   #" + i + ": " + (String) deviceLog.get(i));
            }
            Log.i("ttt", "   device log: finished");
        }
    }

    /**
     * Called with the result of the IC card processing
     * @param i 1 if approved, otherwise declined
     * @param s The chip data
     */
    @Override
    public void sendCommand(int i, String s) {
        Log.i("ttt", ">>> onPBOCTwo....");
        // 1 is logged as approved and every other value as declined.
        Log.i("ttt", "   result=" + i + (i == 1 ? " (Approved)" : " (Declined)"));
        if(handler!=null){
            ReaderResultsKt.getInstance().pbocResult = i;
            ReaderResultsKt.getInstance().chipData = s;
            handler.sendEmptyMessage(1040);
        }
        Log.i("ttt", "   chipdata=" + masked(s));
        if (s != null) {
            byte[] chipdata = HexUtil.hexToBytes(s);
            Log.i("ttt", "          chipdata length: " + chipdata.length);
        }

        // issuer script result, tag DF31
        if(s!=null){
            // DF31 holds the issuer script results. The chip data is decoded from hex a second
            // time for this lookup.
            byte[] result = TlvParser.findTag(HexUtil.hexToBytes(s), 0, 0xdf31, true);
            Log.i("ttt", result != null ? ("   ** Issuer Script Result (DF31): "+HexUtil.bytesToHex(result)):"   ** Issuer Script Result (DF31): null");
        }

    }

    /**
     * Called when the EMV TLV data was set
     */
    @Override
    public void onStop() {
        Log.i("ttt", ">>> onSetEMVTlvDataSuccess....");
        if(handler!=null){
            handler.sendEmptyMessage(1083);
        }
    }

    /**
     * Called when loading the parameters failed
     */
    @Override
    public void onCardInserted() {
        Log.i("ttt", ">>> onLoadParameterFail....");
        if(handler!=null){
            handler.sendEmptyMessage(1085);
        }
    }

    /**
     * Called when the parameters were loaded
     */
    @Override
    public void onCardRemoved() {
        Log.i("ttt", ">>> onLoadParameterSuccess....");
        if(handler!=null){
            handler.sendEmptyMessage(1084);
        }
    }

    /**
     * Called with the EMV TLV data list
     * @param tlvData return value
     */
    @Override
    public void onDataReceived(String tlvData) {
        Log.i("ttt", ">>> onGetEMVTlvDataList....");
        Log.i("ttt", "   s=" + tlvData);
        if (tlvData != null) {
            // Only a non-null value replaces emvTlvData. On null the earlier value stays, yet 1082
            // is still sent.
            ReaderResultsKt.getInstance().emvTlvData = new String(tlvData);
        }
        if(handler!=null){
            handler.sendEmptyMessage(1082);
        }

    }

    /**
     * Called with the PIN block entered by the user
     * @param pinInfo Return value with key "PINBLOCK"
     */
    @Override
    public void onResultMap(Map pinInfo) {
        Log.i("ttt", ">>> onReturnPinBlock....");
        Log.i("ttt", "   pinBlock: "+masked(pinInfo.get("PINBLOCK")));
        if(handler!=null){
            ReaderResultsKt.getInstance().pinInfo = pinInfo;
            handler.sendEmptyMessage(1025);
        }
        // PINBLOCK must be present as a String, and an empty one means ENTER was pressed without
        // digits. A missing key throws NullPointerException here, after the handler has been
        // notified.
        if(((String)pinInfo.get("PINBLOCK")).length()==0){
            Log.i("ttt", "   *** Pressed ENTER directlly ***");
        }
        this.logMessage("pinBlock: "+masked(pinInfo.get("PINBLOCK")));

        // log every entry of the map
        Log.i("ttt", "   pinInfo");
        Set<Map.Entry<String, String>> entries1 = pinInfo.entrySet();
        for(Map.Entry<String, String> entry: entries1){
            Log.i("ttt", "      key="+entry.getKey()+" value="+ masked(entry.getValue()));
        }
    }

    /**
     * Passing null stops all handler messages and the shared-state writes guarded by the handler
     * check.
     */
    public void setHandler(Handler h){
        handler = h;
    }

    /**
     * errorType is 1 for numeric device codes from onFailure and 2 for EMV messages from
     * onMessage. The catalog line is logged even when no handler is set.
     */
    private void reportError(String errorCode, int errorType) {
        if(handler!=null){
            ReaderResultsKt.getInstance().errorCode = errorCode;
            ReaderResultsKt.getInstance().errorType = errorType;
            handler.sendEmptyMessage(1051);
        }
        Log.e("ttt", "   ** "+ ErrorCatalog.getInstance().getMessage(errorCode, errorType));
    }

    // hides card and PIN data in logcat output
    private static String masked(Object value) {
        // Only whether a value is present survives: any non-null value, even an empty string,
        // becomes "***".
        return value == null ? "null" : "***";
    }

    /**
     * Receives the user-facing text of each callback. Card numbers, tracks and PIN blocks reach it
     * only as masked values.
     */
    public abstract void logMessage(String message);

}
