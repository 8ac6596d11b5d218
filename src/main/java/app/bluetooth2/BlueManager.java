package app.bluetooth2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import app.bluetooth.BluetoothClient;
import app.cardreader.BlueDevice;
import app.cardreader.StateChangeListener;
import util.CommUtil;
import util.FrameBuilder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BlueManager {

    private static BlueManager instance;                               // blueManager实例对象
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat timeFormat;

    StateChangeListener callback;
    static WeakReference contextRef;
    List foundDevices;
    List bondedDevices;
    private boolean isBle;                                             // 是否BLE
    List devices;
    private boolean receiverRegistered;

    BluetoothClient transport;
    private BluetoothAdapter adapter;                                  // 蓝牙适配器
    private boolean discovering;                                       // 是否扫描中
    private char sequence;                                             // 命令序列
    private byte[] lastFrame;                                          // 最近发出的命令
    private int maxFrameSize;
    BlueDevice settings;
    private int state;
    long timeout;
    private int firstCounter;
    private int secondCounter;
    private int thirdCounter;
    private int fourthCounter;
    String deviceAddress;                                              // 连接设备的地址
    private Map cache;
    private BroadcastReceiver receiver;                                // 扫描蓝牙广播接收
    private Handler handler;

    private BlueManager() {
        foundDevices = null;
        bondedDevices = null;
        isBle = false;
        devices = new ArrayList();
        adapter = BluetoothAdapter.getDefaultAdapter();
        discovering = false;
        sequence = 0;
        lastFrame = null;
        maxFrameSize = 256;
        state = 1;
        firstCounter = 0;
        secondCounter = 0;
        thirdCounter = 0;
        fourthCounter = 0;
        cache = new HashMap();
        receiver =  new ScanReceiver(this);
        handler =  new MessageHandler(this);
    }

    private void unregistReceiver() {
        CommUtil.logInfo("BlueManager", "unRegistReceive...isRegist::" + receiverRegistered);
        if (receiverRegistered) {
            ((Context) contextRef.get()).getApplicationContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    // 序列号每次加 2，超过 255 时回到 1
    private void nextSequence() {
        sequence = (char) (sequence + 2 > 255 ? 1 : (sequence + 2));
    }

    // 长度按字节计：短格式，或带 81 / 82 前缀的长格式
    public static String buildTlv(String tag, String value) {
        int len = value.length();
        if (len <= 254) {
            return tag
                    + CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) (len / 2))))
                    + value;
        } else if (len >= 256 && len <= 510) {
            return tag
                    + "81"
                    + CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) (len / 2))))
                    + value;
        } else {
            return tag
                    + "82"
                    + CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) ((len / 2) >> 8))))
                    + CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) ((len / 2) & 0xFF))))
                    + value;
        }
    }

    public static BlueManager getInstance(Context activity, StateChangeListener callback) {
        contextRef = new WeakReference(activity);
        if (instance == null) {
            CommUtil.logInfo("BlueManager", "blueManager is null and new instance");
            instance = new BlueManager();
            instance.isBle = false;
            CommUtil.logInfo("BlueManager", "isBLE::" + instance.isBle);
            instance.transport = new BluetoothClient();
            if (instance.receiverRegistered) {
                instance.unregistReceiver();
            }
            CommUtil.logInfo("BlueManager", "regisitBluetoothReceiver...");
            instance.receiverRegistered = true;
            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction("android.bluetooth.device.action.FOUND");
            scanFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
            scanFilter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
            scanFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            scanFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
            scanFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
            scanFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
            scanFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
            ((Context) contextRef.get()).getApplicationContext().registerReceiver(instance.receiver, scanFilter);
        }
        instance.callback = callback;
        return instance;
    }

    private static boolean checkResponse(byte[] res, char stx, char etx) {
        if (res != null && res.length >= 6) {
            CommUtil.logInfo("BlueManager", "id::" + CommUtil.bytesToHex(new byte[] { res[1], res[2] }));
            if (CommUtil.byteToChar(res[1]) == stx && CommUtil.byteToChar(res[2]) == etx) {
                CommUtil.logInfo("BlueManager", "id::" + CommUtil.bytesToHex(new byte[] { res[4], res[5] }));
                return CommUtil.byteToChar(res[4]) == 48 && CommUtil.byteToChar(res[5]) == 48;
            }
        }
        return false;
    }

    private static String buildLengthPrefixed(String tagHex, String valueHex) {
        return tagHex
                + CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) (valueHex.length() / 2))))
                + valueHex;
    }

    // 第 2、3 字节为数据长度，LRC 校验通过后取出数据
    private static byte[] unpackFrame(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            return null;
        }

        byte byteHigh = buffer[2];
        byte byteLow = buffer[3];
        CommUtil.logInfo("BlueManager", "lenH::" + (int) CommUtil.byteToChar(byteHigh) + ">>>lenL::" + (int) CommUtil.byteToChar(byteLow));
        int dataLength = (CommUtil.byteToChar(byteHigh) << 8) + CommUtil.byteToChar(byteLow);
        CommUtil.logInfo("BlueManager", "dataLen::" + dataLength);
        if (dataLength + 4 > buffer.length - 2) {
            CommUtil.logInfo("BlueManager", "dataLen exceeds buffer length::" + buffer.length);
            return null;
        }
        byte[] dataBytes = new byte[dataLength + 4];
        System.arraycopy(buffer, 2, dataBytes, 0, dataBytes.length);

        String dataHex = new String(CommUtil.decodeBytes(dataBytes));
        if (!CommUtil.checkLrc(dataHex)) {
            CommUtil.logInfo("BlueManager", "LRC 校验失败...");
            return null;
        }

        byte[] result = new byte[dataLength];
        System.arraycopy(buffer, 4, result, 0, result.length);
        return result;
    }

    private byte[] transceive(byte[] data, int delayMs) {
        if (delayMs <= 0) {
            delayMs = 30;
        }

        if (data != null) {
            CommUtil.logInfo("BlueManager", "sendBytes::length::" + data.length);
        } else {
            CommUtil.logWarn("BlueManager", "sendBytes is null...");
        }

        byte[] response = transport.sendAndReceive(data, delayMs);
        if (response == null) {
            return null;
        }

        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            return response;
        }

        CommUtil.logInfo("BlueManager", "revBytes::" + CommUtil.bytesToHex(response));
        byte[] payload = unpackFrame(response);
        CommUtil.logInfo("BlueManager", "verifyReVXXX return::" + CommUtil.bytesToHex(payload));
        return payload;
    }

    public final Map getDeviceLog() {
        CommUtil.logInfo("BlueManager", "getDeviceLog...");
        Map result = new HashMap();
        nextSequence();
        lastFrame = FrameBuilder.build('A', 'F', '/', (char) 209, '\u0002', sequence, null, '\u0003');
        CommUtil.logWarn("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logWarn("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }

        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }

        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                String logData = "";
                if (response.length > 6) {
                    byte[] logBytes = new byte[response.length - 6];
                    System.arraycopy(response, 6, logBytes, 0, response.length - 6);
                    logData = CommUtil.bytesToHex(logBytes);
                }
                result.put("LOG_DATA", logData);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map getCardNumber() {
        CommUtil.logInfo("BlueManager", "getCardNumber...");
        Map result = new HashMap();
        String tlv01 = buildTlv("01", "06");
        String tlv02 = buildTlv("02", "00000000ffffff000000");
        String tlv03 = buildTlv("03", "00");
        byte[] payload = CommUtil.hexToBytes(tlv01 + tlv02 + tlv03);
        lastFrame = FrameBuilder.build('A', 'F', '/', (char) 209, '\"', sequence, payload, '\u0003');
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }

        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }

        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] tlvBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvBytes, 0, tlvBytes.length);
                ArrayList tlvList = CommUtil.parseTlv(tlvBytes);
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                result.putAll(tlvMap);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 54) {
                result.put("0000", "0003");
                return result;
            }
            if (status1 == 48 && status2 == 57) {
                result.put("0000", "0005");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final boolean cancelTrans() {
        CommUtil.logInfo("BlueManager", "cancleTrans()");
        nextSequence();
        byte[] payload = CommUtil.hexToBytes("00");
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001d', '\b', sequence, payload, '\u0003');
        byte[] response = transceive(lastFrame, 10);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));
        return checkResponse(response, '\u001d', '\b');
    }

    public final boolean sendCancelOnly() {
        nextSequence();
        byte[] cmdBytes = CommUtil.hexToBytes("00");
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001d', '\b', sequence, cmdBytes, '\u0003');

        if (lastFrame != null) {
            CommUtil.logInfo("BlueManager", "sendOrder_onlySend::endBytes::" + CommUtil.bytesToHex(lastFrame));
        } else {
            CommUtil.logWarn("BlueManager", "sendBytes is null...");
        }

        int code1 = transport.sendOnly(lastFrame, 30);
        CommUtil.logInfo("BlueManager", "cancleTrans_onlySend::sendCount::" + code1);
        return code1 > 0;
    }

    public final boolean disconnect() {
        return transport.disconnect();
    }

    public final List getDevices() {
        return devices;
    }

    public final Map getESignatureData(int totalPages, int pageIndex) {
        CommUtil.logInfo("BlueManager", "getESignatureData...");
        Map result = new HashMap();
        nextSequence();
        byte[] totalBytes = new byte[]{(byte) (totalPages >> 8), (byte) totalPages};
        byte[] indexBytes = new byte[]{(byte) (pageIndex >> 8), (byte) pageIndex};
        String totalHex = CommUtil.bytesToHex(totalBytes);
        String indexHex = CommUtil.bytesToHex(indexBytes);
        String tlv01 = buildTlv("01", totalHex);
        String tlv02 = buildTlv("02", indexHex);
        byte[] payload = CommUtil.hexToBytes(tlv01 + tlv02);
        lastFrame = FrameBuilder.build('A', 'F', '/', (char) 149, '\u0002', sequence, payload, '\u0003');
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] tlvBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvBytes, 0, tlvBytes.length);
                ArrayList tlvList = CommUtil.parseTlv(tlvBytes);
                if (tlvList != null) {
                    Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                    if (tlvMap != null) {
                        result.putAll(tlvMap);
                    }
                    return result;
                }
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 56) {
                result.put("0000", "0006");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map getPinBlock(int algorithmType, int keyId, int cardId, String cardNumber, int[] pinDigits, boolean withCvv, int timeout) {
        CommUtil.logInfo("BlueManager", "getPinBlock...");
        Map result = new HashMap();
        StringBuffer pinBuffer = new StringBuffer();
        for (int i = 1; i < pinDigits.length; i++) {
            String digitHex = Integer.toHexString(pinDigits[i]);
            int len = digitHex.length();

            if (len == 1) {
                digitHex = "0" + digitHex;
            } else if (len > 2) {
                int startIndex = len - 2;
                digitHex = digitHex.substring(startIndex);
            }
            pinBuffer.append(digitHex);
        }
        nextSequence();
        int keyFlag = keyId == 1 ? 1 : 0;
        int panFlag = 1;
        if (cardId == 2 || cardId == 0 || cardId == 1) {
            panFlag = 0;
        }
        String pan;
        if (panFlag == 1) {
            pan = "000000000000";
        } else {
            pan = CommUtil.formatNumber(cardNumber);
        }
        int pinFlag = pinDigits[0] == 0 ? 0 : 1;
        String tlv01 = buildTlv("01", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) algorithmType))));
        String tlv02 = buildTlv("02", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) keyFlag))));
        String tlv03 = buildTlv("03", pan);
        String tlv04 = buildTlv("04", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) panFlag))));
        String tlv05 = buildTlv("05", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) pinFlag))));
        String tlv06 = buildTlv("06", pinBuffer.toString());
        pinBuffer.setLength(0);
        String confirmFlag = withCvv ? "01" : "00";
        String tlv07 = buildTlv("07", confirmFlag);
        String tlv08 = buildTlv("08", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) timeout))));
        byte[] payload = CommUtil.hexToBytes(tlv01 + tlv02 + tlv03 + tlv04 + tlv05 + tlv06 + tlv07 + tlv08);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001e', '!', sequence, payload, '\u0003');
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte cmd1 = response[1];
            byte cmd2 = response[2];
            byte status1 = response[4];
            byte status2 = response[5];
            if (cmd1 == 29 && cmd2 == 8) {
                if (status1 == 48 && status2 == 48) {
                    result.put("0000", "0007");
                } else {
                    result.put("0000", "0001");
                }
                return result;
            }
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] tlvBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvBytes, 0, tlvBytes.length);
                ArrayList tlvList = CommUtil.parseTlv(tlvBytes);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                if (tlvMap == null) {
                    result.put("0000", "0001");
                    return result;
                }
                result.putAll(tlvMap);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 56) {
                result.put("0000", "0006");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map processPbocTwo(int flag, String inhex) {
        CommUtil.logInfo("BlueManager", "dealPBOCStandTrans_Two...");
        Map result = new HashMap();
        if (inhex == null || inhex.equals("")) {
            inhex = "";
        }

        if (flag == 1 || inhex.compareTo("") == 0) {
            lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0006', sequence, null, '\u0003');
        } else {
            CommUtil.logInfo("BlueManager", "tlvStr::" + inhex);
            byte[] inBytes = CommUtil.hexToBytes(inhex);

            String tag8A;
            String tag89;
            String tag71;
            String tag72;
            String tag91;
            CommUtil.applyFlag(flag);
            if (inBytes != null) {
                ArrayList tlvList = CommUtil.parseTlv(inBytes);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);

                tag8A = (String) tlvMap.get("8A");
                if (tag8A == null || "".equals(tag8A)) {
                    tag8A = "";
                }

                tag89 = (String) tlvMap.get("89");
                if (tag89 == null || "".equals(tag89)) {
                    tag89 = "";
                }

                tag71 = (String) tlvMap.get("71");
                if (tag71 == null || "".equals(tag71)) {
                    tag71 = "";
                }

                tag72 = (String) tlvMap.get("72");
                if (tag72 == null || "".equals(tag72)) {
                    tag72 = "";
                }

                tag91 = (String) tlvMap.get("91");
                if (tag91 == null || "".equals(tag91)) {
                    tag91 = "";
                }
            } else {
                tag8A = "";
                tag89 = "";
                tag71 = "";
                tag72 = "";
                tag91 = "";
            }

            if (!"".equals(tag8A)) {
                buildTlv("8A", tag8A);
            }
            if (!"".equals(tag89)) {
                buildTlv("89", tag89);
            }
            if (!"".equals(tag71)) {
                buildTlv("71", tag71);
            }
            if (!"".equals(tag72)) {
                buildTlv("72", tag72);
            }
            if (!"".equals(tag91)) {
                buildTlv("91", tag91);
            }

            String tlv01 = buildTlv("01", inhex);
            byte[] payload = CommUtil.hexToBytes(tlv01);
            lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0006', sequence, payload, '\u0003');
        }

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }

        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }

        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] finalBuffer = new byte[response.length - 6];
                System.arraycopy(response, 6, finalBuffer, 0, finalBuffer.length);

                ArrayList tlvList = CommUtil.parseTlv(finalBuffer);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }

                CommUtil.tlvToMap(tlvList, 2);
                Object itemObj = tlvList.get(0);
                String dataField = ((TlvItem) itemObj).getValue();
                if (dataField == null || "".equals(dataField)) {
                    result.put("0000", "0001");
                    return result;
                }

                byte[] innerBytes = CommUtil.hexToBytes(dataField);
                ArrayList innerTlvList = CommUtil.parseTlv(innerBytes);
                if (innerTlvList == null) {
                    result.put("0000", "0001");
                } else {
                    Map resultMap = CommUtil.tlvToMap(innerTlvList, 2);
                    result.putAll(resultMap);
                }
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map processPbocStandTrans(int command, String inhex, String input, int mode) {
        CommUtil.logInfo("BlueManager", "dealPBOCStandTrans...tradeType::" + command + "::money::" + inhex + "\tTransTypeCase:" + mode);
        Map result = new HashMap();

        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String amount = "000000000000";
        String transType;
        String tlv9F33;
        String otherAmount;

        if (mode == 1) {
            if (command == 4) {
                transType = "31";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                otherAmount = "000000000000";
            } else if (command == 2) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                CommUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + amount);
                transType = "01";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (command == 3) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                transType = "20";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else {
                tlv9F33 = "";
                transType = "";
                amount = "";
                otherAmount = "000000000000";
            }
        } else {
            transType = String.format("%02d", new Object[] { command });
            CommUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + transType);
            if (command == 0 || command == 1 || command == 9 || command == 20) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (command == 30) {
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                otherAmount = amount;
            } else {
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "";
                otherAmount = "000000000000";
            }
        }

        String final9F33 = "";
        if (dateStr != null && !"".equals(dateStr)) {
            final9F33 = buildTlv("9A", dateStr);
        }
        if (timeStr != null && !"".equals(timeStr)) {
            final9F33 += buildTlv("9F21", timeStr);
        }
        if (amount != null && !"".equals(amount)) {
            final9F33 += buildTlv("9F02", amount);
        }
        if (otherAmount != null && !"".equals(otherAmount)) {
            final9F33 += buildTlv("9F03", otherAmount);
        }
        if (!"".equals(transType)) {
            final9F33 += buildTlv("9C", transType);
        }

        final9F33 += buildTlv("DF7C", "01");
        final9F33 += buildTlv("DF70", "00");
        final9F33 += buildTlv("DF71", "06");
        final9F33 += buildTlv("DF72", "01");
        final9F33 += buildTlv("DF73", "00");
        if (!"".equals(tlv9F33)) {
            final9F33 += buildTlv("DF35", tlv9F33);
        }

        CommUtil.logInfo("BlueManager", "tlvStr::" + final9F33);
        String tlv01 = buildTlv("01", final9F33);
        byte[] payload01 = CommUtil.hexToBytes(tlv01);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0005', sequence, payload01, '\u0003');

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }

        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tempBuf = new byte[response.length - 6];
                System.arraycopy(response, 6, tempBuf, 0, tempBuf.length);

                ArrayList tlvList = CommUtil.parseTlv(tempBuf);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }

                String tag71Data = ((TlvItem) tlvList.get(0)).getValue();
                if (tag71Data == null || "".equals(tag71Data)) {
                    result.put("0000", "0001");
                    return result;
                }

                byte[] innerBytes = CommUtil.hexToBytes(tag71Data);
                ArrayList innerTlvList = CommUtil.parseTlv(innerBytes);
                Map resultMap = CommUtil.tlvToMap(innerTlvList, 2);

                if (resultMap == null || resultMap.size() <= 1) {
                    if (resultMap != null && resultMap.containsKey("DF75")) {
                        return resultMap;
                    }
                    result.put("0000", "0001");
                    return result;
                }

                String p5A = resultMap.get("5A") == null
                        ? ""
                        : ((String) resultMap.get("5A")).substring(0, 6);
                String p82 = resultMap.get("82") == null ? "" : (String) resultMap.get("82");
                String p84 = resultMap.get("84") == null ? "" : (String) resultMap.get("84");
                String p95 = resultMap.get("95") == null ? "" : (String) resultMap.get("95");
                String p9A = resultMap.get("9A") == null ? "" : (String) resultMap.get("9A");
                String p9C = resultMap.get("9C") == null ? "" : (String) resultMap.get("9C");
                String p5F2A = resultMap.get("5F2A") == null ? "" : (String) resultMap.get("5F2A");
                String p9F02 = resultMap.get("9F02") == null ? "" : (String) resultMap.get("9F02");
                String p9F03 = resultMap.get("9F03") == null ? "" : (String) resultMap.get("9F03");
                String p9F10 = resultMap.get("9F10") == null ? "" : (String) resultMap.get("9F10");
                String p9F1A = resultMap.get("9F1A") == null ? "" : (String) resultMap.get("9F1A");
                String p9F26 = resultMap.get("9F26") == null ? "" : (String) resultMap.get("9F26");
                String p9F27 = resultMap.get("9F27") == null ? "" : (String) resultMap.get("9F27");
                String p9F33 = resultMap.get("9F33") == null ? "" : (String) resultMap.get("9F33");
                String p9F34 = resultMap.get("9F34") == null ? "" : (String) resultMap.get("9F34");
                String p9F36 = resultMap.get("9F36") == null ? "" : (String) resultMap.get("9F36");
                String p9F37 = resultMap.get("9F37") == null ? "" : (String) resultMap.get("9F37");
                String p9F35 = resultMap.get("9F35") == null ? "" : (String) resultMap.get("9F35");
                String p9F41 = resultMap.get("9F41") == null ? "" : (String) resultMap.get("9F41");
                String p5F24 = resultMap.get("5F24") == null ? "" : (String) resultMap.get("5F24");
                String p9F06 = resultMap.get("9F06") == null ? "" : (String) resultMap.get("9F06");
                String p9F07 = resultMap.get("9F07") == null ? "" : (String) resultMap.get("9F07");
                String p42 = resultMap.get("42") == null || "".equals(resultMap.get("42"))
                        ? p5A
                        : (String) resultMap.get("42");
                String p9F08 = resultMap.get("9F08") == null ? "" : (String) resultMap.get("9F08");
                String p9F09 = resultMap.get("9F09") == null ? "" : (String) resultMap.get("9F09");

                String constructData = "";
                constructData += buildLengthPrefixed("9F33", p9F33);
                constructData += buildLengthPrefixed("95", p95);
                constructData += buildLengthPrefixed("9F1A", p9F1A);
                constructData += buildLengthPrefixed("9A", p9A);
                constructData += buildLengthPrefixed("9F37", p9F37);
                constructData += buildLengthPrefixed("82", p82);
                constructData += buildLengthPrefixed("9F36", p9F36);
                constructData += buildLengthPrefixed("9F26", p9F26);
                constructData += buildLengthPrefixed("9F10", p9F10);
                constructData += buildLengthPrefixed("9C", p9C);
                constructData += buildLengthPrefixed("9F02", p9F02);
                constructData += buildLengthPrefixed("5F2A", p5F2A);
                constructData += buildLengthPrefixed("9F03", p9F03);
                constructData += buildLengthPrefixed("9F34", p9F34);
                constructData += buildLengthPrefixed("9F27", p9F27);
                constructData += buildLengthPrefixed("84", p84);
                constructData += buildLengthPrefixed("9F35", p9F35);
                constructData += buildLengthPrefixed("9F41", p9F41);
                constructData += buildLengthPrefixed("9F06", p9F06);
                constructData += buildLengthPrefixed("9F07", p9F07);
                constructData += buildLengthPrefixed("42", p42);
                constructData += buildLengthPrefixed("9F08", p9F08);
                constructData += buildLengthPrefixed("9F09", p9F09);
                constructData += "9F1E083132333435363738";

                resultMap.put("55", constructData);
                resultMap.put("5F24", p5F24);
                result.putAll(resultMap);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 50 || status1 == 48 && status2 == 54) {
                result.put("0000", "0003");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map startCSwiper(int showTimeout, String amount, String otherAmount, int randomLength,
            int command, boolean inputPIN, int mode) {
        CommUtil.logInfo("BlueManager", "startCSwiper...");
        Map result = new HashMap();
        nextSequence();

        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String transType = "";
        String amountStr = "";
        String otherAmountStr = "000000000000";

        if (mode == 1) {
            if (command == 4) {
                amountStr = "000000000000";
                otherAmountStr = "000000000000";
                transType = "31";
            } else if (command == 2) {
                amountStr = CommUtil.formatNumber(amount);
                otherAmountStr = CommUtil.formatNumber(otherAmount);
                CommUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + amountStr);
                transType = "01";
            } else if (command == 3) {
                amountStr = CommUtil.formatNumber(amount);
                otherAmountStr = CommUtil.formatNumber(otherAmount);
                transType = "20";
            }
        } else {
            transType = String.format("%02d", new Object[] { command });
            CommUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + transType);
            if (command == 0 || command == 1 || command == 9 || command == 20) {
                amountStr = CommUtil.formatNumber(amount);
                otherAmountStr = CommUtil.formatNumber(otherAmount);
                command = 2;
            } else if (command == 30) {
                otherAmountStr = "000000000000";
                amountStr = "000000000000";
                command = 4;
            }
        }

        String field9F33 = "";
        if (dateStr != null && !"".equals(dateStr)) {
            field9F33 = buildTlv("9A", dateStr);
        }
        if (timeStr != null && !"".equals(timeStr)) {
            field9F33 += buildTlv("9F21", timeStr);
        }
        if (amountStr != null && !"".equals(amountStr)) {
            field9F33 += buildTlv("9F02", amountStr);
        }
        if (otherAmountStr != null && !"".equals(otherAmountStr)) {
            field9F33 += buildTlv("9F03", otherAmountStr);
        }
        if (!"".equals(transType)) {
            field9F33 += buildTlv("9C", transType);
        }

        String tlv01 = buildTlv("01", String.format("%02d", new Object[] {
                showTimeout
        }));

        String hexLength = Integer.toHexString(randomLength);
        int len = hexLength.length();
        if (len == 1) {
            hexLength = "0" + hexLength;
        } else if (len > 2) {
            hexLength = hexLength.substring(len - 2);
        }

        String tlv02 = buildTlv("02", hexLength);
        String tlv03 = buildTlv("03", amount != null && amount.length() != 0
                ? CommUtil.formatNumber(amount) : "000000000000");
        String requestTransTime = dateFormat.format(new Date());
        String tlv04 = buildTlv("04", requestTransTime);
        String tlv05 = buildTlv("05", command != 4 ? "00" : "31");
        String tlv06 = buildTlv("06", otherAmount != null && otherAmount.length() != 0
                ? CommUtil.formatNumber(otherAmount) : "000000000000");

        String confirmPin = inputPIN ? "00" : "01";
        String tlv07 = buildTlv("07", confirmPin);
        String tlv08 = buildTlv("08", field9F33);

        String payloadStr = tlv01 + tlv02 + tlv03 + tlv04 + tlv05 + tlv06 + tlv07 + tlv08;

        byte[] payload = CommUtil.hexToBytes(payloadStr);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u00d1', '!', sequence, payload, '\u0003');

        byte[] response = transceive(lastFrame, randomLength + 10);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte cmd1 = response[1];
            byte cmd2 = response[2];
            byte status1 = response[4];
            byte status2 = response[5];

            if (cmd1 == 29 && cmd2 == 8) {
                if (status1 == 48 && status2 == 48) {
                    result.put("0000", "0007");
                } else {
                    result.put("0000", "0001");
                }
                return result;
            }
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tlvBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvBytes, 0, tlvBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvBytes);
                if (tlvList == null) {
                    return result;
                }

                Map resultMap = CommUtil.tlvToMap(tlvList, 2);
                if (resultMap == null) {
                    return result;
                }
                result.putAll(resultMap);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 56) {
                result.put("0000", "0006");
                return result;
            }
            if (status1 == 48 && status2 == 54) {
                result.put("0000", "0006");
                return result;
            }

            byte[] innerBuffer = new byte[response.length - 4];
            System.arraycopy(response, 4, innerBuffer, 0, innerBuffer.length);

            ArrayList innerTlvList = CommUtil.parseTlv(innerBuffer);
            if (innerTlvList == null) {
                return result;
            }

            Map innerMap = CommUtil.tlvToMap(innerTlvList, 2);
            if (innerMap == null || innerMap.size() <= 1) {
                if (innerMap == null || !innerMap.containsKey("DF75")) {
                    result.put("0000", "0001");
                    return result;
                }
                Object dfVal = innerMap.get("DF75");
                result.put("0000", dfVal);
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public final Map setEmvTlvData(String tlv) {
        CommUtil.logInfo("BlueManager", "setEMVTlvData...");
        Map result = new HashMap();
        nextSequence();
        String payloadStr = buildTlv("01", tlv);
        byte[] payload = CommUtil.hexToBytes(payloadStr);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0002', sequence, payload, '\u0003');
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tlvRevBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvRevBytes, 0, tlvRevBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvRevBytes);
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                if (tlvMap != null && tlvMap.containsKey("01")) {
                    result.putAll(tlvMap);
                    return result;
                }
                return null;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 57) {
                result.put("0000", "0005");
                return result;
            }
            result.put("0000", "0001");
            return result;
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map getEncTrack(byte[] keyBytes, int keyId) {
        CommUtil.logInfo("BlueManager", "getEncTrack...");
        Map result = new HashMap();
        String keyStr = CommUtil.bytesToHex(keyBytes);
        nextSequence();
        String tlv01 = buildTlv("01", keyStr);
        String tlv02 = buildTlv("02", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) keyId))));
        String payloadStr = tlv01 + tlv02;

        byte[] payload = CommUtil.hexToBytes(payloadStr);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0002', sequence, payload, '\u0003');
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];

            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tlvBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvBytes, 0, tlvBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvBytes);
                Map resultMap = CommUtil.tlvToMap(tlvList, 2);
                result.putAll(resultMap);
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final void startDiscovery() {
        CommUtil.logInfo("BlueManager", "startDiscovery...");
        devices.clear();
        discovering = adapter.startDiscovery();
    }

    public final void stopDiscovery() {
        CommUtil.logInfo("BlueManager", "stopDiscovery...");
        if (discovering) {
            discovering = false;
            CommUtil.logInfo("BlueManager", "\n\n *******************************  stopDiscovery...【1】");
            adapter.cancelDiscovery();
        }
    }

    public final void pairDevice(int pairingMode, String address, long timeOut) {
        deviceAddress = address;
        timeout = timeOut;

        if (pairingMode == 0) {
            BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            try {
                if (device.getBondState() != 10) {
                    if (device.getBondState() == 12) {
                        startConnect(deviceAddress, timeout);
                        CommUtil.logDebug("BlueManager", "设备已配对");
                    }
                } else {
                    Method method = BluetoothDevice.class.getMethod("createBond");
                    CommUtil.logDebug("BlueManager", "开始配对");
                    method.invoke(device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pairingMode == 1) {
            startConnect(deviceAddress, timeout);
        }
    }

    public final void startConnect(String addStr, long timeOut) {
        stopDiscovery();
        CommUtil.logInfo("BlueManager", "startConnect>>>addStr::" + addStr);
        Thread newTh = new Thread(new ConnectTask(this, addStr, timeOut));
        newTh.start();
    }

    public final boolean sendKeyCommand(int keyId, byte[] keyBytes, int keyType) {
        nextSequence();
        String keyStr = CommUtil.bytesToHex(keyBytes);
        String tlv01 = buildTlv("01", keyStr);
        String tlv02 = buildTlv("02", String.format("%02d", new Object[] {
                keyType
        }));
        String tlv03 = buildTlv("03", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) keyId))));
        String payloadStr = tlv01 + tlv02 + tlv03;
        byte[] payload = CommUtil.hexToBytes(payloadStr);

        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0003', sequence, payload, '\u0003');
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));
        return checkResponse(response, '\u001e', '\u0003');
    }

    public final boolean sendSignedCommand(int tmkIndex, byte[] tmkData, byte[] infoBytes, byte[] macBytes, int macKeyType) {
        nextSequence();
        String tmkHex = CommUtil.bytesToHex(tmkData);
        String infoHex = CommUtil.bytesToHex(infoBytes);
        String macHex = CommUtil.bytesToHex(macBytes);

        String tlv01 = buildTlv("01", tmkHex);
        String tlv02 = buildTlv("02", infoHex);
        String tlv03 = buildTlv("03", macHex);
        String tlv04 = buildTlv("04", String.format("%02d", new Object[] {
                macKeyType
        }));
        String tlv05 = buildTlv("05", CommUtil.bytesToHex(CommUtil.stringToBytes("" + ((char) tmkIndex))));

        String payloadStr = tlv01 + tlv02 + tlv03 + tlv04 + tlv05;
        byte[] payload = CommUtil.hexToBytes(payloadStr);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001e', '\u0004', sequence, payload, '\u0003');

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));
        return checkResponse(response, '\u001e', '\u0004');
    }

    public final Map getDeviceInfo() {
        CommUtil.logInfo("BlueManager", "getDeviceInfo...");
        Map result = new HashMap();
        nextSequence();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowStr = sdf.format(new Date());
        String tlv = buildTlv("01", nowStr);
        byte[] payload = CommUtil.hexToBytes(tlv);
        lastFrame = FrameBuilder.build('A', 'F', '/', (char) 241, '\u0001', sequence, payload, '\u0003');
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] tlvRevBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvRevBytes, 0, tlvRevBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvRevBytes);
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                if (tlvMap != null && tlvMap.containsKey("01") && tlvMap.containsKey("06")) {
                    String tag01 = ((String) tlvMap.get("01")).replace("FF", "");
                    String tag06 = ((String) tlvMap.get("06")).replace("FF", "");
                    byte[] tag01Bytes = CommUtil.hexToBytes(tag01);
                    byte[] tag06Bytes = CommUtil.hexToBytes(tag06);
                    tag01 = new String(CommUtil.decodeBytes(tag01Bytes));
                    tlvMap.put("01", tag01);
                    tag06 = new String(CommUtil.decodeBytes(tag06Bytes));
                    tlvMap.put("06", tag06);
                    result.putAll(tlvMap);
                    return result;
                }
                return null;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
        }
        result.put("0000", "0001");
        return result;
    }

    public final Map processPbocRfCard(int command, String inhex, String input, int mode) {
        CommUtil.logInfo("BlueManager", "dealPBOCStandTrans_RFCard...tradeType::" + command + "::money::" + inhex + "\tTransTypeCase:" + mode);
        Map result = new HashMap();

        String dateStr = dateFormat.format(new Date());
        String timeStr = timeFormat.format(new Date());
        String amount = "000000000000";
        String transType;
        String tlv9F33;
        String otherAmount;

        if (mode == 1) {
            if (command == 4) {
                transType = "31";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                otherAmount = "000000000000";
            } else if (command == 2) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                CommUtil.logInfo("BlueManager", "dealPBOCStandTrans...v2::" + amount);
                transType = "01";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (command == 3) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                transType = "20";
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else {
                tlv9F33 = "";
                transType = "";
                amount = "";
                otherAmount = "000000000000";
            }
        } else {
            transType = String.format("%02d", new Object[] { command });
            CommUtil.logInfo("BlueManager", "transType 02 TAG 9C:" + transType);
            if (command == 0 || command == 1 || command == 9 || command == 20) {
                amount = CommUtil.formatNumber(inhex);
                otherAmount = CommUtil.formatNumber(input);
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
            } else if (command == 30) {
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                otherAmount = amount;
            } else {
                tlv9F33 = "9F33959F1A9A9F37829F369F269F109C9F025F2A9F039F349F27849F74"
                        + "DF75DF785A575F245F349F359F419F069F07429F089F09";
                amount = "";
                otherAmount = "000000000000";
            }
        }

        String final9F33 = "";
        if (dateStr != null && !"".equals(dateStr)) {
            final9F33 = buildTlv("9A", dateStr);
        }
        if (timeStr != null && !"".equals(timeStr)) {
            final9F33 += buildTlv("9F21", timeStr);
        }
        if (amount != null && !"".equals(amount)) {
            final9F33 += buildTlv("9F02", amount);
        }
        if (otherAmount != null && !"".equals(otherAmount)) {
            final9F33 += buildTlv("9F03", otherAmount);
        }
        if (!"".equals(transType)) {
            final9F33 += buildTlv("9C", transType);
        }

        final9F33 += buildTlv("DF7C", "01");
        final9F33 += buildTlv("DF70", "00");
        final9F33 += buildTlv("DF71", "06");
        final9F33 += buildTlv("DF72", "01");
        final9F33 += buildTlv("DF73", "00");
        if (!"".equals(tlv9F33)) {
            final9F33 += buildTlv("DF35", tlv9F33);
        }

        CommUtil.logInfo("BlueManager", "tlvStr::" + final9F33);
        String tlv01 = buildTlv("01", final9F33);
        byte[] payload = CommUtil.hexToBytes(tlv01);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\b', sequence, payload, '\u0003');

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }

        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");
                byte[] tempBuf = new byte[response.length - 6];
                System.arraycopy(response, 6, tempBuf, 0, tempBuf.length);

                ArrayList tlvList = CommUtil.parseTlv(tempBuf);
                if (tlvList == null) {
                    result.put("0000", "0001");
                    return result;
                }

                String tag71Data = ((TlvItem) tlvList.get(0)).getValue();
                if (tag71Data == null || "".equals(tag71Data)) {
                    result.put("0000", "0001");
                    return result;
                }

                byte[] innerBytes = CommUtil.hexToBytes(tag71Data);
                ArrayList innerTlvList = CommUtil.parseTlv(innerBytes);
                Map resultMap = CommUtil.tlvToMap(innerTlvList, 2);

                if (resultMap != null && resultMap.size() > 1) {
                    String p5A = resultMap.get("5A") == null
                            ? ""
                            : ((String) resultMap.get("5A")).substring(0, 6);
                    String p82 = resultMap.get("82") == null ? "" : (String) resultMap.get("82");
                    String p84 = resultMap.get("84") == null ? "" : (String) resultMap.get("84");
                    String p95 = resultMap.get("95") == null ? "" : (String) resultMap.get("95");
                    String p9A = resultMap.get("9A") == null ? "" : (String) resultMap.get("9A");
                    String p9C = resultMap.get("9C") == null ? "" : (String) resultMap.get("9C");
                    String p5F2A = resultMap.get("5F2A") == null ? "" : (String) resultMap.get("5F2A");
                    String p9F02 = resultMap.get("9F02") == null ? "" : (String) resultMap.get("9F02");
                    String p9F03 = resultMap.get("9F03") == null ? "" : (String) resultMap.get("9F03");
                    String p9F10 = resultMap.get("9F10") == null ? "" : (String) resultMap.get("9F10");
                    String p9F1A = resultMap.get("9F1A") == null ? "" : (String) resultMap.get("9F1A");
                    String p9F26 = resultMap.get("9F26") == null ? "" : (String) resultMap.get("9F26");
                    String p9F27 = resultMap.get("9F27") == null ? "" : (String) resultMap.get("9F27");
                    String p9F33 = resultMap.get("9F33") == null ? "" : (String) resultMap.get("9F33");
                    String p9F34 = resultMap.get("9F34") == null ? "" : (String) resultMap.get("9F34");
                    String p9F36 = resultMap.get("9F36") == null ? "" : (String) resultMap.get("9F36");
                    String p9F37 = resultMap.get("9F37") == null ? "" : (String) resultMap.get("9F37");
                    String p9F35 = resultMap.get("9F35") == null ? "" : (String) resultMap.get("9F35");
                    String p9F41 = resultMap.get("9F41") == null ? "" : (String) resultMap.get("9F41");
                    String p5F24 = resultMap.get("5F24") == null ? "" : (String) resultMap.get("5F24");
                    String p9F06 = resultMap.get("9F06") == null ? "" : (String) resultMap.get("9F06");
                    String p9F07 = resultMap.get("9F07") == null ? "" : (String) resultMap.get("9F07");
                    String p42 = resultMap.get("42") == null || "".equals(resultMap.get("42"))
                            ? p5A
                            : (String) resultMap.get("42");
                    String p9F08 = resultMap.get("9F08") == null ? "" : (String) resultMap.get("9F08");
                    String p9F09 = resultMap.get("9F09") == null ? "" : (String) resultMap.get("9F09");

                    String constructData = "";
                    constructData += buildLengthPrefixed("9F33", p9F33);
                    constructData += buildLengthPrefixed("95", p95);
                    constructData += buildLengthPrefixed("9F1A", p9F1A);
                    constructData += buildLengthPrefixed("9A", p9A);
                    constructData += buildLengthPrefixed("9F37", p9F37);
                    constructData += buildLengthPrefixed("82", p82);
                    constructData += buildLengthPrefixed("9F36", p9F36);
                    constructData += buildLengthPrefixed("9F26", p9F26);
                    constructData += buildLengthPrefixed("9F10", p9F10);
                    constructData += buildLengthPrefixed("9C", p9C);
                    constructData += buildLengthPrefixed("9F02", p9F02);
                    constructData += buildLengthPrefixed("5F2A", p5F2A);
                    constructData += buildLengthPrefixed("9F03", p9F03);
                    constructData += buildLengthPrefixed("9F34", p9F34);
                    constructData += buildLengthPrefixed("9F27", p9F27);
                    constructData += buildLengthPrefixed("84", p84);
                    constructData += buildLengthPrefixed("9F35", p9F35);
                    constructData += buildLengthPrefixed("9F41", p9F41);
                    constructData += buildLengthPrefixed("9F06", p9F06);
                    constructData += buildLengthPrefixed("9F07", p9F07);
                    constructData += buildLengthPrefixed("42", p42);
                    constructData += buildLengthPrefixed("9F08", p9F08);
                    constructData += buildLengthPrefixed("9F09", p9F09);
                    constructData += "9F1E083132333435363738";

                    resultMap.put("55", constructData);
                    resultMap.put("5F24", p5F24);
                    result.putAll(resultMap);
                    return result;
                }

                result.put("0000", "0001");
                return result;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 50 || status1 == 48 && status2 == 54) {
                result.put("0000", "0003");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    public final Map getEmvTlvDataList(String tag) {
        CommUtil.logInfo("BlueManager", "getEMVTlvDataList...");
        Map result = new HashMap();
        nextSequence();
        String tlv = buildTlv("01", tag);
        byte[] payload = CommUtil.hexToBytes(tlv);
        lastFrame = FrameBuilder.build('A', 'F', '/', '\u001c', '\u0001', sequence, payload, '\u0003');
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));

        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tlvRevBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvRevBytes, 0, tlvRevBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvRevBytes);
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                if (tlvMap != null && tlvMap.containsKey("01")) {
                    result.putAll(tlvMap);
                    return result;
                }
                return null;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
            if (status1 == 48 && status2 == 57) {
                result.put("0000", "0005");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }

    static {
        dateFormat = new SimpleDateFormat("yyMMdd");
        timeFormat = new SimpleDateFormat("HHmmss");
    }

    public final Map getBatteryInfo() {
        CommUtil.logInfo("BlueManager", "getBatteryInfo...");
        Map result = new HashMap();
        nextSequence();
        lastFrame = FrameBuilder.build('A', 'F', '/', (char) 241, '\u0001', sequence, null, '\u0003');
        CommUtil.logInfo("BlueManager", "sendMsg::" + CommUtil.bytesToHex(lastFrame));
        byte[] response = transceive(lastFrame, 0);
        CommUtil.logInfo("BlueManager", "receiveRes::" + CommUtil.bytesToHex(response));

        if (response == null) {
            result.put("0000", "0001");
            return result;
        }
        if (response.length == 2 && response[0] == 48 && response[1] == 55) {
            result.put("0000", "0002");
            return result;
        }
        if (response.length > 5) {
            byte status1 = response[4];
            byte status2 = response[5];
            if (status1 == 48 && status2 == 48) {
                result.put("0000", "0000");

                byte[] tlvRevBytes = new byte[response.length - 6];
                System.arraycopy(response, 6, tlvRevBytes, 0, tlvRevBytes.length);

                ArrayList tlvList = CommUtil.parseTlv(tlvRevBytes);
                Map tlvMap = CommUtil.tlvToMap(tlvList, 2);
                if (tlvMap != null && tlvMap.containsKey("04") && tlvMap.containsKey("05")) {
                    result.put("04", String.valueOf(tlvMap.get("04")));
                    result.put("05", String.valueOf(tlvMap.get("05")));
                    return result;
                }
                return null;
            }
            if (status1 == 48 && status2 == 55) {
                result.put("0000", "0002");
                return result;
            }
        }

        result.put("0000", "0001");
        return result;
    }
}
