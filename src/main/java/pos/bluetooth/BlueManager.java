package pos.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import connect.ConnectDevice;
import app.cardreader.CardReader;
import app.swipe.SwipeStateListener;
import text.StrUtil;
import trans.TransResult;
import util.FrameBuilder;
import util.LogUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BlueManager {
    private static WeakReference context;
    private static BlueManager instance;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
    private SwipeStateListener callback;
    public ConnectDevice connectDevice;
    private CardReader mPosManager;
    public String address;
    public long timeout;
    private boolean mRegisted;
    private List foundDevices = null;
    public List pairedDevices = null;
    private boolean bleSupported = false;
    public List scanResults = new ArrayList<>();
    public BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    public boolean scanning = false;
    private char keyId = '\0';
    private byte[] mLastMsgBuf = null;
    private int mReceiveBufLen = 256;
    private int mTransPort = 1;
    private int totalSendCount = 0;
    private int mLastReceiveLogin = 0;
    private int errorCount = 0;
    private int mStatus = 0;
    private Map mGVExtraInfo = new HashMap<>();
    private BroadcastReceiver mBluetoothBroadcastReceiver = new StateReceiver(this);
    public Handler mHandler = new BlueHandler(this);

    public static TransResult transResultOf(BlueManager manager) {
        return null;
    }

    public static List scanResultsOf(BlueManager manager) {
        return manager.scanResults;
    }

    public static List foundDevicesOf(BlueManager manager) {
        return manager.foundDevices;
    }

    public static List pairedDevicesOf(BlueManager manager) {
        return manager.pairedDevices;
    }

    public static String addressOf(BlueManager manager) {
        return manager.address;
    }

    private void unRegistBluetoothReceive() {
        LogUtil.info("BlueManager", StrUtil.builder("unRegistReceive...isRegist::").append(this.mRegisted).toString());
        if (this.mRegisted) {
            ((Context) BlueManager.context.get()).getApplicationContext().unregisterReceiver(this.mBluetoothBroadcastReceiver);
        }
        this.mRegisted = false;
    }

    public static long timeoutOf(BlueManager manager) {
        return manager.timeout;
    }

    // advances the frame sequence id carried in every message
    private void nextKeyId() {
        int current = this.keyId;
        char next;
        if (current >= 254) {
            next = '\u0001';
        } else {
            current += 2;
            next = (char) current;
        }
        this.keyId = next;
    }

    public static BlueManager getInstance(Context context, SwipeStateListener listener) {
        BlueManager.context = new WeakReference<>(context);
        if (BlueManager.instance == null) {
            LogUtil.info("BlueManager", "blueManager is null and new instance");
            (BlueManager.instance = new BlueManager()).bleSupported = false;
            LogUtil.info("BlueManager", StrUtil.builder("isBLE::").append(false).toString());
            BlueManager.instance.connectDevice = new ConnectDevice();
            final BlueManager manager = BlueManager.instance;
            if (manager.mRegisted) {
                manager.unRegistBluetoothReceive();
            }
            LogUtil.info("BlueManager", "regisitBluetoothReceiver...");
            manager.mRegisted = true;
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.bluetooth.device.action.FOUND");
            filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            ((Context) BlueManager.context.get()).getApplicationContext().registerReceiver(manager.mBluetoothBroadcastReceiver, filter);
        }
        final BlueManager manager = BlueManager.instance;
        manager.callback = listener;
        return manager;
    }

    public static CardReader setPosManager(BlueManager manager, CardReader posManager) {
        manager.mPosManager = posManager;
        return posManager;
    }

    // builds a TLV: tag + length (short form, 0x81 or 0x82 long form) + hex value
    public static String buildMsg(String tag, String value) {
        final int length = value.length();
        if (length <= 254) {
            return StrUtil.builder(tag).append(LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) (length / 2)).toString()))).append(value)
                    .toString();
        }
        if (256 <= length && length <= 510) {
            return tag + "81" + LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) (length / 2)).toString())) + value;
        }
        final int half = length / 2;
        return tag + "82" + LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) (half >> 8)).toString()))
                + LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) (half & 0xff)).toString())) + value;
    }

    public static WeakReference getContextRef() {
        return BlueManager.context;
    }

    public static boolean isLogin(BlueManager manager) {
        return false;
    }

    // true when the reply carries the expected command id and status "00"
    private static boolean checkResponse(byte[] revBytes, char cmd, char subCmd) {
        if (revBytes != null && revBytes.length >= 6) {
            final byte idHigh = revBytes[1];
            final byte idLow = revBytes[2];
            LogUtil.info("BlueManager", StrUtil.builder("id::").append(LogUtil.bytesToHex(new byte[]{idHigh, idLow})).toString());
            if ((char) ((char) idHigh & 0xff) == cmd && (char) ((char) idLow & 0xff) == subCmd) {
                final byte statusHigh = revBytes[4];
                final byte statusLow = revBytes[5];
                LogUtil.info("BlueManager", StrUtil.builder("id::").append(LogUtil.bytesToHex(new byte[]{statusHigh, statusLow})).toString());
                if ((char) ((char) statusHigh & 0xff) == '0' && (char) ((char) statusLow & 0xff) == '0') {
                    return true;
                }
            }
        }
        return false;
    }

    public static ConnectDevice connectDeviceOf(BlueManager manager) {
        return manager.connectDevice;
    }

    private static String buildTagLengthValue(String tag, String value) {
        return StrUtil.builder(tag).append(LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) (value.length() / 2)).toString()))).append(value)
                .toString();
    }

    // checks the LRC of a received frame and returns its payload
    private static byte[] verifyResponse(byte[] revBytes) {
        if (revBytes == null || revBytes.length < 4) {
            return null;
        }
        final byte lenHigh = revBytes[2];
        final byte lenLow = revBytes[3];
        final StringBuilder builder = StrUtil.builder("lenH::");
        final char high = (char) ((char) lenHigh & 0xff);
        final StringBuilder lenBuilder = builder.append((int) high).append(">>>lenL::");
        final char low = (char) ((char) lenLow & 0xff);
        LogUtil.info("BlueManager", lenBuilder.append((int) low).toString());
        final int dataLen = low + (high << 8);
        LogUtil.info("BlueManager", "dataLen::" + dataLen);
        final int checkLen = dataLen + 4;
        if (checkLen > revBytes.length - 2) {
            LogUtil.warn("BlueManager", "dataLen exceeds received length::" + revBytes.length);
            return null;
        }
        final byte[] checked = new byte[checkLen];
        System.arraycopy(revBytes, 2, checked, 0, checkLen);
        if (!LogUtil.checkLrc(new String(LogUtil.decodeBytes(checked)))) {
            LogUtil.info("BlueManager", "LRC \u6821\u9a8c\u5931\u8d25...");
            return null;
        }
        final byte[] data = new byte[dataLen];
        System.arraycopy(revBytes, 4, data, 0, dataLen);
        return data;
    }

    private byte[] sendMsgAndRevMsgSync(byte[] sendBytes, int waitSeconds) {
        if (waitSeconds <= 0) {
            waitSeconds = 30;
        }
        if (sendBytes != null) {
            StrUtil.logBytes(sendBytes, StrUtil.builder("sendBytes::"), "BlueManager");
        } else {
            LogUtil.warn("BlueManager", "sendBytes is null...");
        }
        final byte[] revBytes = this.connectDevice.sendAndReceive(sendBytes, waitSeconds);
        if (revBytes == null) {
            return null;
        }
        // a bare "07" reply is passed through unchanged
        if (revBytes.length == 2 && revBytes[0] == 48 && revBytes[1] == 55) {
            return revBytes;
        }
        StrUtil.logBytes(revBytes, StrUtil.builder("revBytes::"), "BlueManager");
        final byte[] verified = verifyResponse(revBytes);
        StrUtil.logBytes(verified, StrUtil.builder("verifyReVXXX return::"), "BlueManager");
        return verified;
    }

    public static CardReader posManagerOf(BlueManager manager) {
        return manager.mPosManager;
    }

    public static SwipeStateListener callbackOf(BlueManager manager) {
        return manager.callback;
    }

    public final Map getBatteryInfo() {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getBatteryInfo...");
        this.nextKeyId();
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u00f1', '\u0001', this.keyId, null, '\u0003');
        final StringBuilder builder = StrUtil.builder("sendMsg::");
        StrUtil.logBytes(this.mLastMsgBuf, builder, "BlueManager");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(body), 2);
                if (tagMap != null && tagMap.containsKey("04") && tagMap.containsKey("05")) {
                    hashMap.put("04", String.valueOf(tagMap.get("04")));
                    hashMap.put("05", String.valueOf(tagMap.get("05")));
                    return hashMap;
                }
                return null;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map getDeviceLog() {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getDeviceLog...");
        this.nextKeyId();
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u00d1', '\u0002', this.keyId, null, '\u0003');
        LogUtil.warn("BlueManager", StrUtil.builder("sendMsg::").append(LogUtil.bytesToHex(this.mLastMsgBuf)).toString());
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        LogUtil.warn("BlueManager", StrUtil.builder("receiveRes::").append(LogUtil.bytesToHex(revMsgSync)).toString());
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                String logData;
                if (revMsgSync.length > 6) {
                    final int bodyLen = revMsgSync.length - 6;
                    final byte[] body = new byte[bodyLen];
                    System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                    logData = LogUtil.bytesToHex(body);
                } else {
                    logData = "";
                }
                hashMap.put("LOG_DATA", logData);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            hashMap.put("0000", "0001");
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map getCardNumber() {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getCardNumber...");
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", "06") + buildMsg("02", "00000000ffffff000000") + buildMsg("03", "00"));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u00d1', '"', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                hashMap.putAll(LogUtil.tlvToMap(LogUtil.parseTlv(body), 2));
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 54) {
                hashMap.put("0000", "0003");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 57) {
                hashMap.put("0000", "0005");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final boolean cancelTransaction() {
        LogUtil.info("BlueManager", "cancleTrans()");
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes("00");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001d', '\b', this.keyId, data, '\u0003'), 10);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        return checkResponse(revMsgSync, '\u001d', '\b');
    }

    public final boolean sendCancelOnly() {
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes("00");
        final byte[] msg = FrameBuilder.build('A', 'F', '/', '\u001d', '\b', this.keyId, data, '\u0003');
        this.mLastMsgBuf = msg;
        if (msg != null) {
            StrUtil.logBytes(msg, StrUtil.builder("sendOrder_onlySend::endBytes::"), "BlueManager");
        } else {
            LogUtil.warn("BlueManager", "sendBytes is null...");
        }
        final ConnectDevice connectDevice = this.connectDevice;
        int sendCount;
        // writes the frame without waiting for a reply
        if ((connectDevice.online = connectDevice.transport.connected) && msg != null) {
            StrUtil.logBytes(msg, StrUtil.builder("orderStr::"), "ConnectDevice");
            sendCount = connectDevice.transport.write(msg, 30);
            LogUtil.info("ConnectDevice", "l::" + sendCount);
            if (sendCount != msg.length) {
                sendCount = 0;
            }
        } else {
            sendCount = 0;
        }
        LogUtil.info("BlueManager", "cancleTrans_onlySend::sendCount::" + sendCount);
        return sendCount > 0;
    }

    public final Map getESignatureData(final int width, final int height) {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getESignatureData...");
        this.nextKeyId();
        final byte[] widthBytes = {(byte) (width >> 8), (byte) width};
        final byte[] heightBytes = {(byte) (height >> 8), (byte) height};
        final String widthHex = LogUtil.bytesToHex(widthBytes);
        final String heightHex = LogUtil.bytesToHex(heightBytes);
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", widthHex) + buildMsg("02", heightHex));
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u0095', '\u0002', this.keyId, data, '\u0003');
        final StringBuilder builder = StrUtil.builder("sendMsg::");
        StrUtil.logBytes(this.mLastMsgBuf, builder, "BlueManager");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    return hashMap;
                }
                final Map tagMap = LogUtil.tlvToMap(tlvList, 2);
                if (tagMap == null) {
                    return hashMap;
                }
                hashMap.putAll(tagMap);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 56) {
                hashMap.put("0000", "0006");
                return hashMap;
            }
            hashMap.put("0000", "0001");
            return hashMap;
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map getPinBlock(int mode, int pinFlag, int transType, String money, int[] pinLengths, boolean flag, int waitSeconds) {
        LogUtil.info("BlueManager", "getPinBlock...");
        final StringBuffer buffer = new StringBuffer();
        for (int index = 1; index < pinLengths.length; index++) {
            String hex = Integer.toHexString(pinLengths[index]);
            int length = hex.length();
            if (length == 1) {
                hex = StrUtil.concat("0", hex);
            } else if (length > 2) {
                length -= 2;
                hex = hex.substring(length);
            }
            buffer.append(hex);
        }
        final Map hashMap = new HashMap<>();
        this.nextKeyId();
        final int pinFlagValue = pinFlag == 1 ? 1 : 0;
        int noAmount;
        if (transType != 2 && transType != 0 && transType != 1) {
            noAmount = 1;
        } else {
            noAmount = 0;
        }
        final String amount = noAmount == 1 ? "000000000000" : LogUtil.formatAmount(money);
        final int firstFlag = pinLengths[0] == 0 ? 0 : 1;
        final String tlv01 = buildMsg("01", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) mode).toString())));
        final String tlv02 = buildMsg("02", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) pinFlagValue).toString())));
        final String tlv03 = buildMsg("03", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) noAmount).toString())));
        final String tlv04 = buildMsg("04", amount);
        final String tlv05 = buildMsg("05", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) firstFlag).toString())));
        final String tlv06 = buildMsg("06", buffer.toString());
        buffer.setLength(0);
        final byte[] data = LogUtil.hexToBytes(tlv01 + tlv02 + tlv03 + tlv04 + tlv05 + tlv06 + buildMsg("07", !flag ? "00" : "01")
                + buildMsg("08", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) waitSeconds).toString()))));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001e', '!', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte cmdHigh = revMsgSync[1];
            final byte cmdLow = revMsgSync[2];
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            String resultCode;
            // a cancel reply arrived instead of the pin block
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh != 48 || statusLow != 48) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                resultCode = "0007";
                hashMap.put("0000", resultCode);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                final Map tagMap = LogUtil.tlvToMap(tlvList, 2);
                if (tagMap == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                hashMap.putAll(tagMap);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 56) {
                resultCode = "0006";
                hashMap.put("0000", resultCode);
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }

    public final Map dealPbocTwoStage(final int mode, final String s) {
        String tlvStr = s;
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "dealPBOCStandTrans_Two...");
        if (s == null || s.equals("")) {
            tlvStr = "";
        }
        if (mode != 1 && tlvStr.compareTo("") != 0) {
            LogUtil.info("BlueManager", "tlvStr::" + tlvStr);
            final byte[] data = LogUtil.hexToBytes(tlvStr);
            String tag8A;
            String tag91;
            String tag71;
            String tag72;
            String tag89;
            if (data != null) {
                final ArrayList tlvList = LogUtil.parseTlv(data);
                if (tlvList == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                final Map tagMap = LogUtil.tlvToMap(tlvList, 2);
                tag8A = (String) tagMap.get("8A");
                if (tag8A == null || "".equals(tag8A)) {
                    tag8A = "";
                }
                tag89 = (String) tagMap.get("89");
                if (tag89 == null || "".equals(tag89)) {
                    tag89 = "";
                }
                tag71 = (String) tagMap.get("71");
                if (tag71 == null || "".equals(tag71)) {
                    tag71 = "";
                }
                tag72 = (String) tagMap.get("72");
                if (tag72 == null || "".equals(tag72)) {
                    tag72 = "";
                }
                tag91 = (String) tagMap.get("91");
                if (tag91 == null || "".equals(tag91)) {
                    tag91 = "";
                }
            } else {
                tag8A = "";
                tag89 = "";
                tag72 = "";
                tag71 = "";
                tag91 = "";
            }
            if (!"".equals(tag8A)) {
                buildMsg("8A", tag8A);
            }
            if (!"".equals(tag89)) {
                buildMsg("89", tag89);
            }
            if (!"".equals(tag71)) {
                buildMsg("71", tag71);
            }
            if (!"".equals(tag72)) {
                buildMsg("72", tag72);
            }
            if (!"".equals(tag91)) {
                buildMsg("91", tag91);
            }
            final byte[] msgData = LogUtil.hexToBytes(buildMsg("01", tlvStr));
            this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.keyId, msgData, '\u0003');
        } else {
            this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0006', this.keyId, null, '\u0003');
        }
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                LogUtil.tlvToMap(tlvList, 2);
                final String value = ((TlvItem) tlvList.get(0)).value;
                if (value != null && !"".equals(value)) {
                    final ArrayList innerList = LogUtil.parseTlv(LogUtil.hexToBytes(value));
                    if (innerList == null) {
                        hashMap.put("0000", "0001");
                    } else {
                        hashMap.putAll(LogUtil.tlvToMap(innerList, 2));
                    }
                    return hashMap;
                }
                hashMap.put("0000", "0001");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map dealPbocStandTrans(final int tradeType, final String money, final String otherMoney, final int transTypeCase) {
        LogUtil.info("BlueManager", "dealPBOCStandTrans...tradeType::" + tradeType + "::money::" + money + "\tTransTypeCase:" + transTypeCase);
        final Map hashMap = new HashMap<>();
        final String date = BlueManager.dateFormat.format(new Date());
        final String time = BlueManager.timeFormat.format(new Date());
        String otherAmount = "000000000000";
        String transType;
        String tagList;
        String amount;
        if (transTypeCase == 1) {
            if (tradeType != 4) {
                if (tradeType == 2) {
                    amount = LogUtil.formatAmount(money);
                    otherAmount = LogUtil.formatAmount(otherMoney);
                    LogUtil.info("BlueManager", "dealPBOCStandTrans...v2::" + amount);
                    transType = "01";
                    tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                } else if (tradeType == 3) {
                    amount = LogUtil.formatAmount(money);
                    otherAmount = LogUtil.formatAmount(otherMoney);
                    transType = "20";
                    tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                } else {
                    transType = "";
                    tagList = "";
                    amount = "";
                    otherAmount = "000000000000";
                }
            } else {
                transType = "31";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "000000000000";
                otherAmount = "000000000000";
            }
        } else {
            transType = String.format("%02d", Integer.valueOf(tradeType));
            LogUtil.info("BlueManager", "transType 02 TAG 9C:" + transType);
            if (tradeType == 0 || tradeType == 1 || tradeType == 9 || tradeType == 20) {
                amount = LogUtil.formatAmount(money);
                otherAmount = LogUtil.formatAmount(otherMoney);
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (tradeType != 30) {
                amount = "";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else {
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "000000000000";
                otherAmount = "000000000000";
            }
        }
        final String tlvStr = (date != null && !"".equals(date) ? buildMsg("9A", date) : "")
                + (time != null && !"".equals(time) ? buildMsg("9F21", time) : "")
                + (amount != null && !"".equals(amount) ? buildMsg("9F02", amount) : "")
                + (otherAmount != null && !"".equals(otherAmount) ? buildMsg("9F03", otherAmount) : "") + (!"".equals(transType) ? buildMsg("9C", transType) : "")
                + buildMsg("DF7C", "01") + buildMsg("DF70", "00") + buildMsg("DF71", "06") + buildMsg("DF72", "01") + buildMsg("DF73", "00")
                + ("".equals(tagList) ? "" : buildMsg("DF35", tagList));
        LogUtil.info("BlueManager", "tlvStr::" + tlvStr);
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", tlvStr));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0005', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                final String value = ((TlvItem) tlvList.get(0)).value;
                if (value != null && !"".equals(value)) {
                    final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(LogUtil.hexToBytes(value)), 2);
                    if (tagMap != null && tagMap.size() > 1) {
                        final String panPrefix = tagMap.get("5A") == null ? "" : ((String) tagMap.get("5A")).substring(0, 6);
                        final String tag82 = tagMap.get("82") == null ? "" : (String) tagMap.get("82");
                        String tag84;
                        if (tagMap.get("84") == null) {
                            tag84 = "";
                        } else {
                            tag84 = (String) tagMap.get("84");
                        }
                        final String tag95 = tagMap.get("95") == null ? "" : (String) tagMap.get("95");
                        final String tag9A = tagMap.get("9A") == null ? "" : (String) tagMap.get("9A");
                        String tag9C;
                        if (tagMap.get("9C") == null) {
                            tag9C = "";
                        } else {
                            tag9C = (String) tagMap.get("9C");
                        }
                        String tag5F2A;
                        if (tagMap.get("5F2A") == null) {
                            tag5F2A = "";
                        } else {
                            tag5F2A = (String) tagMap.get("5F2A");
                        }
                        String tag9F02;
                        if (tagMap.get("9F02") == null) {
                            tag9F02 = "";
                        } else {
                            tag9F02 = (String) tagMap.get("9F02");
                        }
                        String tag9F03;
                        if (tagMap.get("9F03") == null) {
                            tag9F03 = "";
                        } else {
                            tag9F03 = (String) tagMap.get("9F03");
                        }
                        String tag9F10;
                        if (tagMap.get("9F10") == null) {
                            tag9F10 = "";
                        } else {
                            tag9F10 = (String) tagMap.get("9F10");
                        }
                        final String tag9F1A = tagMap.get("9F1A") == null ? "" : (String) tagMap.get("9F1A");
                        String tag9F26;
                        if (tagMap.get("9F26") == null) {
                            tag9F26 = "";
                        } else {
                            tag9F26 = (String) tagMap.get("9F26");
                        }
                        final String tag9F27 = tagMap.get("9F27") == null ? "" : (String) tagMap.get("9F27");
                        String tag9F33;
                        if (tagMap.get("9F33") == null) {
                            tag9F33 = "";
                        } else {
                            tag9F33 = (String) tagMap.get("9F33");
                        }
                        final String tag9F34 = tagMap.get("9F34") == null ? "" : (String) tagMap.get("9F34");
                        String tag9F36;
                        if (tagMap.get("9F36") == null) {
                            tag9F36 = "";
                        } else {
                            tag9F36 = (String) tagMap.get("9F36");
                        }
                        String tag9F37;
                        if (tagMap.get("9F37") == null) {
                            tag9F37 = "";
                        } else {
                            tag9F37 = (String) tagMap.get("9F37");
                        }
                        final String tag9F35 = tagMap.get("9F35") == null ? "" : (String) tagMap.get("9F35");
                        final String tag9F41 = tagMap.get("9F41") == null ? "" : (String) tagMap.get("9F41");
                        final String tag5F24 = tagMap.get("5F24") == null ? "" : (String) tagMap.get("5F24");
                        final String tag9F06 = tagMap.get("9F06") == null ? "" : (String) tagMap.get("9F06");
                        final String tag9F07 = tagMap.get("9F07") == null ? "" : (String) tagMap.get("9F07");
                        // tag 42 falls back to the first six digits of the card number
                        final String tag42 = tagMap.get("42") != null && !"".equals(tagMap.get("42")) ? (String) tagMap.get("42") : panPrefix;
                        final String tag9F08 = tagMap.get("9F08") == null ? "" : (String) tagMap.get("9F08");
                        final String tag9F09 = tagMap.get("9F09") != null ? (String) tagMap.get("9F09") : "";
                        tagMap.put("55",
                                buildTagLengthValue("9F33", tag9F33) + buildTagLengthValue("95", tag95) + buildTagLengthValue("9F1A", tag9F1A) + buildTagLengthValue("9A", tag9A) + buildTagLengthValue("9F37", tag9F37)
                                + buildTagLengthValue("82", tag82) + buildTagLengthValue("9F36", tag9F36) + buildTagLengthValue("9F26", tag9F26) + buildTagLengthValue("9F10", tag9F10) + buildTagLengthValue("9C", tag9C)
                                + buildTagLengthValue("9F02", tag9F02) + buildTagLengthValue("5F2A", tag5F2A) + buildTagLengthValue("9F03", tag9F03) + buildTagLengthValue("9F34", tag9F34) + buildTagLengthValue("9F27", tag9F27)
                                + buildTagLengthValue("84", tag84) + buildTagLengthValue("9F35", tag9F35) + buildTagLengthValue("9F41", tag9F41) + buildTagLengthValue("9F06", tag9F06) + buildTagLengthValue("9F07", tag9F07)
                                + buildTagLengthValue("42", tag42) + buildTagLengthValue("9F08", tag9F08) + buildTagLengthValue("9F09", tag9F09) + "9F1E083132333435363738");
                        tagMap.put("5F24", tag5F24);
                        hashMap.putAll(tagMap);
                        return hashMap;
                    }
                    if (tagMap != null && tagMap.containsKey("DF75")) {
                        return tagMap;
                    }
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                hashMap.put("0000", "0001");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 50 || statusHigh == 48 && statusLow == 54) {
                hashMap.put("0000", "0003");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map startCSwiper(int mode, String money, String otherMoney, int waitSeconds, int tradeType, boolean flag, int transTypeCase) {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "startCSwiper...");
        this.nextKeyId();
        final String date = BlueManager.dateFormat.format(new Date());
        final String time = BlueManager.timeFormat.format(new Date());
        final String queryCode = "31";
        final String noFlag = "01";
        final String empty = "";
        final String zeroAmount = "000000000000";
        String transType;
        String otherAmount;
        String amount;
        if (transTypeCase == 1) {
            if (tradeType == 4) {
                transType = "31";
                otherAmount = "000000000000";
                amount = "000000000000";
            } else if (tradeType == 2) {
                amount = LogUtil.formatAmount(money);
                otherAmount = LogUtil.formatAmount(otherMoney);
                LogUtil.info("BlueManager", "dealPBOCStandTrans...v2::" + amount);
                transType = "01";
            } else if (tradeType != 3) {
                transType = "";
                amount = "";
                otherAmount = "000000000000";
            } else {
                amount = LogUtil.formatAmount(money);
                otherAmount = LogUtil.formatAmount(otherMoney);
                transType = "20";
            }
        } else {
            transType = String.format("%02d", Integer.valueOf(tradeType));
            LogUtil.info("BlueManager", "transType 02 TAG 9C:" + transType);
            if (tradeType == 0 || tradeType == 1 || tradeType == 9 || tradeType == 20) {
                amount = LogUtil.formatAmount(money);
                otherAmount = LogUtil.formatAmount(otherMoney);
                tradeType = 2;
            } else if (tradeType == 30) {
                otherAmount = "000000000000";
                amount = "000000000000";
                tradeType = 4;
            } else {
                amount = "";
                otherAmount = "000000000000";
            }
        }
        final String tlvStr = (date != null && !"".equals(date) ? buildMsg("9A", date) : "")
                + (time != null && !"".equals(time) ? buildMsg("9F21", time) : "")
                + (amount != null && !"".equals(amount) ? buildMsg("9F02", amount) : "")
                + (otherAmount != null && !"".equals(otherAmount) ? buildMsg("9F03", otherAmount) : "") + (!"".equals(transType) ? buildMsg("9C", transType) : empty);
        final String tlv01 = buildMsg("01", String.format("%02d", Integer.valueOf(mode)));
        String hexTimeout = Integer.toHexString(waitSeconds);
        final int length = hexTimeout.length();
        if (length == 1) {
            hexTimeout = StrUtil.concat("0", hexTimeout);
        } else if (length > 2) {
            hexTimeout = hexTimeout.substring(length - 2);
        }
        final byte[] data = LogUtil.hexToBytes(tlv01 + buildMsg("02", hexTimeout) + buildMsg("03", money != null && money.length() != 0 ? LogUtil.formatAmount(money) : "000000000000")
                + buildMsg("04", BlueManager.dateFormat.format(new Date())) + buildMsg("05", tradeType != 4 ? "00" : queryCode)
                + buildMsg("06", otherMoney != null && otherMoney.length() != 0 ? LogUtil.formatAmount(otherMoney) : zeroAmount) + buildMsg("07", flag ? "00" : noFlag) + buildMsg("08", tlvStr));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u00d1', '!', this.keyId, data, '\u0003'), waitSeconds + 10);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte cmdHigh = revMsgSync[1];
            final byte cmdLow = revMsgSync[2];
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            Object resultCode;
            // a cancel reply arrived instead of the card data
            if (cmdHigh == 29 && cmdLow == 8) {
                if (statusHigh != 48 || statusLow != 48) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                resultCode = "0007";
                hashMap.put("0000", resultCode);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    return hashMap;
                }
                final Map tagMap = LogUtil.tlvToMap(tlvList, 2);
                if (tagMap == null) {
                    return hashMap;
                }
                hashMap.putAll(tagMap);
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 56) {
                hashMap.put("0000", "0006");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 54) {
                hashMap.put("0000", "0006");
                return hashMap;
            }
            final int bodyLen = revMsgSync.length - 4;
            final byte[] body = new byte[bodyLen];
            System.arraycopy(revMsgSync, 4, body, 0, bodyLen);
            final ArrayList tlvList = LogUtil.parseTlv(body);
            if (tlvList == null) {
                return hashMap;
            }
            final Map tagMap = LogUtil.tlvToMap(tlvList, 2);
            if (tagMap == null || tagMap.size() <= 1) {
                if (tagMap == null || !tagMap.containsKey("DF75")) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                resultCode = tagMap.get("DF75");
                hashMap.put("0000", resultCode);
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map setEmvTlvData(final String tlvData) {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "setEMVTlvData...");
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", tlvData));
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0002', this.keyId, data, '\u0003');
        final StringBuilder builder = StrUtil.builder("sendMsg::");
        StrUtil.logBytes(this.mLastMsgBuf, builder, "BlueManager");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(body), 2);
                if (tagMap != null && tagMap.containsKey("01")) {
                    hashMap.putAll(tagMap);
                    return hashMap;
                }
                return null;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 57) {
                hashMap.put("0000", "0005");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map getEncTrack(final byte[] track, final int encMode) {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getEncTrack...");
        final String trackHex = LogUtil.bytesToHex(track);
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", trackHex) + buildMsg("02", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) encMode).toString()))));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0002', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                hashMap.putAll(LogUtil.tlvToMap(LogUtil.parseTlv(body), 2));
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final void startConnect(final String addStr, final long connectTimeout) {
        this.stopDiscovery();
        LogUtil.info("BlueManager", "startConnect>>>addStr::" + addStr);
        new Thread(new ConnectRunnable(this, addStr, connectTimeout)).start();
    }

    public final boolean sendOfflinePin(final int mode, final byte[] pinData, final int index) {
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", LogUtil.bytesToHex(pinData)) + buildMsg("02", String.format("%02d", Integer.valueOf(index)))
                + buildMsg("03", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) mode).toString()))));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0003', this.keyId, data, '\u0003'), 0);
        LogUtil.info("BlueManager", StrUtil.builder("sendMsg::").append(LogUtil.bytesToHex(this.mLastMsgBuf)).toString());
        StrUtil.logBytes(revMsgSync, new StringBuilder("receiveRes::"), "BlueManager");
        return checkResponse(revMsgSync, '\u001e', '\u0003');
    }

    public final boolean sendMacData(final int mode, final byte[] first, final byte[] second, final byte[] third, final int index) {
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", LogUtil.bytesToHex(first)) + buildMsg("02", LogUtil.bytesToHex(second)) + buildMsg("03", LogUtil.bytesToHex(third))
                + buildMsg("04", String.format("%02d", Integer.valueOf(index)))
                + buildMsg("05", LogUtil.bytesToHex(LogUtil.stringToBytes(StrUtil.builder("").append((char) mode).toString()))));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0004', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        return checkResponse(revMsgSync, '\u001e', '\u0004');
    }

    public final Map dealPbocRfCard(final int tradeType, final String money, final String otherMoney, final int transTypeCase) {
        LogUtil.info("BlueManager",
                "dealPBOCStandTrans_RFCard...tradeType::" + tradeType + "::money::" + money + "\tTransTypeCase:" + transTypeCase);
        final Map hashMap = new HashMap<>();
        final String date = BlueManager.dateFormat.format(new Date());
        final String time = BlueManager.timeFormat.format(new Date());
        String otherAmount = "000000000000";
        String transType;
        String tagList;
        String amount;
        if (transTypeCase == 1) {
            if (tradeType != 4) {
                if (tradeType == 2) {
                    amount = LogUtil.formatAmount(money);
                    otherAmount = LogUtil.formatAmount(otherMoney);
                    LogUtil.info("BlueManager", "dealPBOCStandTrans...v2::" + amount);
                    transType = "01";
                    tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                } else if (tradeType == 3) {
                    amount = LogUtil.formatAmount(money);
                    otherAmount = LogUtil.formatAmount(otherMoney);
                    transType = "20";
                    tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                } else {
                    transType = "";
                    tagList = "";
                    amount = "";
                    otherAmount = "000000000000";
                }
            } else {
                transType = "31";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "000000000000";
                otherAmount = "000000000000";
            }
        } else {
            transType = String.format("%02d", Integer.valueOf(tradeType));
            LogUtil.info("BlueManager", "transType 02 TAG 9C:" + transType);
            if (tradeType == 0 || tradeType == 1 || tradeType == 9 || tradeType == 20) {
                amount = LogUtil.formatAmount(money);
                otherAmount = LogUtil.formatAmount(otherMoney);
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (tradeType != 30) {
                amount = "";
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else {
                tagList = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "000000000000";
                otherAmount = "000000000000";
            }
        }
        final String tlvStr = (date != null && !"".equals(date) ? buildMsg("9A", date) : "")
                + (time != null && !"".equals(time) ? buildMsg("9F21", time) : "")
                + (amount != null && !"".equals(amount) ? buildMsg("9F02", amount) : "")
                + (otherAmount != null && !"".equals(otherAmount) ? buildMsg("9F03", otherAmount) : "") + (!"".equals(transType) ? buildMsg("9C", transType) : "")
                + buildMsg("DF7C", "01") + buildMsg("DF70", "00") + buildMsg("DF71", "06") + buildMsg("DF72", "01") + buildMsg("DF73", "00")
                + ("".equals(tagList) ? "" : buildMsg("DF35", tagList));
        LogUtil.info("BlueManager", "tlvStr::" + tlvStr);
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", tlvStr));
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\b', this.keyId, data, '\u0003'), 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final ArrayList tlvList = LogUtil.parseTlv(body);
                if (tlvList == null) {
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                final String value = ((TlvItem) tlvList.get(0)).value;
                if (value != null && !"".equals(value)) {
                    final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(LogUtil.hexToBytes(value)), 2);
                    if (tagMap != null && tagMap.size() > 1) {
                        final String panPrefix = tagMap.get("5A") == null ? "" : ((String) tagMap.get("5A")).substring(0, 6);
                        final String tag82 = tagMap.get("82") == null ? "" : (String) tagMap.get("82");
                        String tag84;
                        if (tagMap.get("84") == null) {
                            tag84 = "";
                        } else {
                            tag84 = (String) tagMap.get("84");
                        }
                        final String tag95 = tagMap.get("95") == null ? "" : (String) tagMap.get("95");
                        final String tag9A = tagMap.get("9A") == null ? "" : (String) tagMap.get("9A");
                        String tag9C;
                        if (tagMap.get("9C") == null) {
                            tag9C = "";
                        } else {
                            tag9C = (String) tagMap.get("9C");
                        }
                        String tag5F2A;
                        if (tagMap.get("5F2A") == null) {
                            tag5F2A = "";
                        } else {
                            tag5F2A = (String) tagMap.get("5F2A");
                        }
                        String tag9F02;
                        if (tagMap.get("9F02") == null) {
                            tag9F02 = "";
                        } else {
                            tag9F02 = (String) tagMap.get("9F02");
                        }
                        String tag9F03;
                        if (tagMap.get("9F03") == null) {
                            tag9F03 = "";
                        } else {
                            tag9F03 = (String) tagMap.get("9F03");
                        }
                        String tag9F10;
                        if (tagMap.get("9F10") == null) {
                            tag9F10 = "";
                        } else {
                            tag9F10 = (String) tagMap.get("9F10");
                        }
                        final String tag9F1A = tagMap.get("9F1A") == null ? "" : (String) tagMap.get("9F1A");
                        String tag9F26;
                        if (tagMap.get("9F26") == null) {
                            tag9F26 = "";
                        } else {
                            tag9F26 = (String) tagMap.get("9F26");
                        }
                        final String tag9F27 = tagMap.get("9F27") == null ? "" : (String) tagMap.get("9F27");
                        String tag9F33;
                        if (tagMap.get("9F33") == null) {
                            tag9F33 = "";
                        } else {
                            tag9F33 = (String) tagMap.get("9F33");
                        }
                        final String tag9F34 = tagMap.get("9F34") == null ? "" : (String) tagMap.get("9F34");
                        String tag9F36;
                        if (tagMap.get("9F36") == null) {
                            tag9F36 = "";
                        } else {
                            tag9F36 = (String) tagMap.get("9F36");
                        }
                        String tag9F37;
                        if (tagMap.get("9F37") == null) {
                            tag9F37 = "";
                        } else {
                            tag9F37 = (String) tagMap.get("9F37");
                        }
                        final String tag9F35 = tagMap.get("9F35") == null ? "" : (String) tagMap.get("9F35");
                        final String tag9F41 = tagMap.get("9F41") == null ? "" : (String) tagMap.get("9F41");
                        final String tag5F24 = tagMap.get("5F24") == null ? "" : (String) tagMap.get("5F24");
                        final String tag9F06 = tagMap.get("9F06") == null ? "" : (String) tagMap.get("9F06");
                        final String tag9F07 = tagMap.get("9F07") == null ? "" : (String) tagMap.get("9F07");
                        // tag 42 falls back to the first six digits of the card number
                        final String tag42 = tagMap.get("42") != null && !"".equals(tagMap.get("42")) ? (String) tagMap.get("42") : panPrefix;
                        final String tag9F08 = tagMap.get("9F08") == null ? "" : (String) tagMap.get("9F08");
                        final String tag9F09 = tagMap.get("9F09") != null ? (String) tagMap.get("9F09") : "";
                        tagMap.put("55",
                                buildTagLengthValue("9F33", tag9F33) + buildTagLengthValue("95", tag95) + buildTagLengthValue("9F1A", tag9F1A) + buildTagLengthValue("9A", tag9A) + buildTagLengthValue("9F37", tag9F37)
                                + buildTagLengthValue("82", tag82) + buildTagLengthValue("9F36", tag9F36) + buildTagLengthValue("9F26", tag9F26) + buildTagLengthValue("9F10", tag9F10) + buildTagLengthValue("9C", tag9C)
                                + buildTagLengthValue("9F02", tag9F02) + buildTagLengthValue("5F2A", tag5F2A) + buildTagLengthValue("9F03", tag9F03) + buildTagLengthValue("9F34", tag9F34) + buildTagLengthValue("9F27", tag9F27)
                                + buildTagLengthValue("84", tag84) + buildTagLengthValue("9F35", tag9F35) + buildTagLengthValue("9F41", tag9F41) + buildTagLengthValue("9F06", tag9F06) + buildTagLengthValue("9F07", tag9F07)
                                + buildTagLengthValue("42", tag42) + buildTagLengthValue("9F08", tag9F08) + buildTagLengthValue("9F09", tag9F09) + "9F1E083132333435363738");
                        tagMap.put("5F24", tag5F24);
                        hashMap.putAll(tagMap);
                        return hashMap;
                    }
                    hashMap.put("0000", "0001");
                    return hashMap;
                }
                hashMap.put("0000", "0001");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 50 || statusHigh == 48 && statusLow == 54) {
                hashMap.put("0000", "0003");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final Map getEmvTlvDataList(final String tagList) {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getEMVTlvDataList...");
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", tagList));
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0001', this.keyId, data, '\u0003');
        final StringBuilder builder = StrUtil.builder("sendMsg::");
        StrUtil.logBytes(this.mLastMsgBuf, builder, "BlueManager");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(body), 2);
                if (tagMap != null && tagMap.containsKey("01")) {
                    hashMap.putAll(tagMap);
                    return hashMap;
                }
                return null;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
            if (statusHigh == 48 && statusLow == 57) {
                hashMap.put("0000", "0005");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }

    public final void stopDiscovery() {
        LogUtil.info("BlueManager", "stopDiscovery...");
        if (this.scanning) {
            this.scanning = false;
            LogUtil.info("BlueManager", "\n\n *******************************  stopDiscovery...\u30101\u3011");
            this.btAdapter.cancelDiscovery();
        }
    }

    public final Map getDeviceInfo() {
        final Map hashMap = StrUtil.logAndNewMap("BlueManager", "getDeviceInfo...");
        this.nextKeyId();
        final byte[] data = LogUtil.hexToBytes(buildMsg("01", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        this.mLastMsgBuf = FrameBuilder.build('A', 'F', '/', '\u00f1', '\u0001', this.keyId, data, '\u0003');
        final StringBuilder builder = StrUtil.builder("sendMsg::");
        StrUtil.logBytes(this.mLastMsgBuf, builder, "BlueManager");
        final byte[] revMsgSync = this.sendMsgAndRevMsgSync(this.mLastMsgBuf, 0);
        StrUtil.logBytes(revMsgSync, StrUtil.builder("receiveRes::"), "BlueManager");
        if (revMsgSync == null) {
            hashMap.put("0000", "0001");
            return hashMap;
        }
        if (revMsgSync.length == 2 && revMsgSync[0] == 48 && revMsgSync[1] == 55) {
            hashMap.put("0000", "0002");
            return hashMap;
        }
        if (revMsgSync.length > 5) {
            final byte statusHigh = revMsgSync[4];
            final byte statusLow = revMsgSync[5];
            if (statusHigh == 48 && statusLow == 48) {
                hashMap.put("0000", "0000");
                final int bodyLen = revMsgSync.length - 6;
                final byte[] body = new byte[bodyLen];
                System.arraycopy(revMsgSync, 6, body, 0, bodyLen);
                final Map tagMap = LogUtil.tlvToMap(LogUtil.parseTlv(body), 2);
                if (tagMap != null && tagMap.containsKey("01") && tagMap.containsKey("06")) {
                    // strip the 0xFF padding before decoding
                    final String first = ((String) tagMap.get("01")).replace("FF", "");
                    tagMap.put("01", new String(LogUtil.decodeBytes(LogUtil.hexToBytes(first))));
                    final String sixth = ((String) tagMap.get("06")).replace("FF", "");
                    tagMap.put("06", new String(LogUtil.decodeBytes(LogUtil.hexToBytes(sixth))));
                    hashMap.putAll(tagMap);
                    return hashMap;
                }
                return null;
            }
            if (statusHigh == 48 && statusLow == 55) {
                hashMap.put("0000", "0002");
                return hashMap;
            }
        }
        hashMap.put("0000", "0001");
        return hashMap;
    }
}
