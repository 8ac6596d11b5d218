/*
 * Drives a Bluetooth card reader through BlueManager and turns its reply maps into calls on a
 * CardReader callback. Public methods either call BlueManager directly and interpret the reply on
 * the calling thread, or start a worker task on a new thread. The deal* and parse* methods read
 * reply maps keyed by hex-like tags. Key "0000" holds the status, and in these handlers status
 * "0001" leads to onFailure(1001) and "0002" to a warning. The isTransfering flag is shared with
 * the tasks and marks an exchange in progress. Card state recorded by dealOpenDevice and the
 * amount set by startPos decide what getPinBlock and dealPinBlock do later.
 */
package app.cardreader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import app.bluetooth2.BlueManager;
import util.CommUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwipeController {
    private static String TAG = "CAFSwipeController";
    private Context mContext = null;
    /**
     * Results and errors all go to this callback, and it is called without a null check, so it
     * must be set before any method runs.
     */
    public CardReader mCallback = null;

    /**
     * Obtained from BlueManager.getInstance with mBlueListener, so device events reach the
     * CafStateListener built for this controller.
     */
    BlueManager mBlueManager = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Refilled by loadAddressList, which clears it first and then adds every device BlueManager
     * reports.
     */
    List mAddressList = new ArrayList();    //地址目录
    /**
     * Written by dealSignatureLength for each block it reads, and read by dealResponseData, so it
     * holds whichever reply was stored last.
     */
    Map mResponseMap = null;
    Map mCardInfoMap = null;

    /**
     * Set by setSwiperParameters; a value of 3 makes getPinBlock refuse with 2007.
     */
    int mTransType = 0x00;
    /**
     * Starts empty, so getPinBlock reports 2007 until startPos has stored an amount, which is
     * "0.00" when none is given.
     */
    String mAmount = "";
    String mAmountOther = "";
    /**
     * Holds the card number with every 'F' removed, as set by dealPbocTlv or parseTrackInfo.
     */
    private String mCardNumber = "";

    /**
     * Set to 1 by dealOpenDevice when it finds a card in the reader; dealPinBlock continues the
     * flow only when this is 1.
     */
    private int mCardExists = 0;
    /**
     * Slot index 0 to 3, taken from IC card statuses 9080 to 9083 in dealOpenDevice.
     */
    private int mCardSlotNum = 0;
    private int mCardPresentStatus = 0;

    /**
     * Null until dealOpenDevice recognises a card type; getPinBlock refuses with 2007 while it is
     * null.
     */
    CardType mCardType;
    /**
     * Busy flag for a device exchange. Synchronous methods set it around their BlueManager call
     * and report 1008 if it is already set. It is package-visible so the task classes can use it.
     */
    boolean isTransfering = false;
    private boolean isFind = false;
    boolean mCardInSwiper = false;

    /*
     * 固件版本以 4146 开头的设备
     */
    private boolean isAfDevice = false;

    /**
     * Checked first by the device operations. When it is false, they report onSwipeSuccess and
     * return without contacting the device.
     */
    public boolean openDeviceBL = false;//设备是否已经打开
    //监听接口
    private StateChangeListener mBlueListener = new CafStateListener(this);
    /**
     * Receives message codes 1021, 1025 and 1069, which the deal methods post to continue a
     * transaction.
     */
    Handler mHandler = null;

    private int swipeNoRandom = 0;
    /**
     * Records the last type passed to setSwiperParameters, even a type that method rejects.
     */
    int mSwiperParamType = 0;

    /**
     * Static, so it is shared by every SwipeController instance.
     */
    private static List cmdMsgList = new ArrayList();
    private static List AAduList = new ArrayList();
    private int cmdMsgStatus = 0;

    //===================接口方法====================//
    /*
     * 构造方法
     *
     * @param context                               上下文
     * @param swipeListener                         外部传入一个监听接口
     */
    public SwipeController(Context context, CardReader swipeListener) {
        this.mHandler = new SwipeHandler(this);
        this.mContext = context;
        this.mCallback = swipeListener;
        // mBlueListener is non-null here because of the field initialiser above.
        mBlueManager = BlueManager.getInstance(mContext, this.mBlueListener);
        // BluetoothAdapter.getDefaultAdapter returns null on hardware without Bluetooth, and
        // connectDevice needs this to be non-null.
        this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * Checks only the status of a screen-message reply. A null map or status "0001" gives 1001,
     * "0002" gives 9007, "0006" gives reset and "0007" gives close. Any other status, including
     * "0000", is only logged and no callback is made.
     */
    final void dealScreenDisplayMsg(Map retMap) {
        CommUtil.logInfo(TAG, "dealScreenDisplayMsgForListener...");
        if (retMap == null) {
            this.mCallback.onFailure(1001);
            return;
        }
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9007);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        if ("0007".equals(status)) {
            this.mCallback.onClose();
            return;
        }
        CommUtil.logInfo(TAG, "MSG Success........");
    }

    /**
     * After the same status checks as dealScreenDisplayMsg, this takes the PIN block from key "01"
     * and reports it as PINBLOCK in a new map. A missing "01" gives 1001.
     */
    final void dealPinBlock(Map retMap) {
        CommUtil.logInfo(TAG, "dealPinBlock...");
        if (retMap == null) {
            this.mCallback.onFailure(1001);
            return;
        }
        HashMap resultMap = new HashMap();
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9007);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        if ("0007".equals(status)) {
            this.mCallback.onClose();
            return;
        }
        String pinData = (String) retMap.get("01");
        if (pinData == null) {
            this.mCallback.onFailure(1001);
            return;
        }
        resultMap.put("PINBLOCK", pinData);
        this.mCallback.onResultMap(resultMap);
        // The transaction continues only when dealOpenDevice recorded a card in the reader. An IC
        // card posts 1025 and an RF card posts 1069, each only while no exchange is running. Other
        // card types post nothing.
        if (this.mCardExists == 1) {
            switch (mCardType) {
                case IC_CARD:
                    if (!this.isTransfering)
                        this.mHandler.sendEmptyMessage(1025);
                    break;
                case RF_CARD:
                    if (!this.isTransfering) {
                        this.mHandler.sendEmptyMessage(1069);
                    }
                    break;
            }
        }
    }

    /**
     * The map must be non-null because its status is read without a check. "0002" here gives
     * warning 9008, and the text under "01" is passed to onPrompt.
     */
    final void dealMoneyBlock(Map retMap) {
        CommUtil.logInfo(TAG, "dealMoneyBlock...");
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9008);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        String cardInfo = (String) retMap.get("01");
        if (cardInfo == null) {
            this.mCallback.onFailure(1001);
            return;
        }
        this.mCallback.onPrompt(cardInfo);
    }

    final void loadAddressList() {
        this.mAddressList.clear();
        // The raw list from getDevices is cast to BlueDevice elements, so it must hold only
        // BlueDevice objects.
        for (BlueDevice elem : (List<BlueDevice>) this.mBlueManager.getDevices()) {
            CommUtil.logWarn(TAG, "address::" + elem.getAddress());
            this.mAddressList.add(elem);
        }
    }

    /**
     * The status comes from the mResponseMap field, the last stored reply, and retMap is not read.
     * A status other than "0001", "0002" or "0006" ends in onTimeout.
     */
    final void dealResponseData(Map retMap) {
        CommUtil.logInfo(TAG, "responseDataMap...");
        String status = (String) this.mResponseMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9008);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        this.mCallback.onTimeout();
    }

    /**
     * Reads the signature length as hex from key "01", then fetches the data in 200-unit blocks
     * and joins them. A missing, empty or longer-than-4-character length gives 4001, so the
     * largest accepted length is 0xFFFF.
     */
    final void dealSignatureLength(Map retMap) {
        CommUtil.logInfo(TAG, "dealGetESignatureLength...");
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9008);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        if ("0007".equals(status)) {
            this.mCallback.onClose();
            return;
        }

        String len = (String) retMap.get("01");
        if (len == null || len.length() == 0 || len.length() > 4) {
            this.mCallback.onFailure(4001);
            return;
        }
        int iDataLen = 0;
        iDataLen = Integer.parseInt(len, 16);
        CommUtil.logInfo(TAG, "dealGetESignatureLength...iDataLen = " + iDataLen);
        // 签名数据按每块 200 读取
        int count = iDataLen / 200;
        int resudise = iDataLen % 200;
        String signatureData = "";
        int i;
        for (i = 0; i < count; i++) {
            if (this.mBlueManager == null) {
                CommUtil.logWarn(TAG, "dealGetESignatureLength... mBlueManager is null");
                return;
            }
            // Each block replaces mResponseMap. Any block whose status is not "0000" stops the
            // read with 1001.
            this.mResponseMap = this.mBlueManager.getESignatureData(i * 200, 200);
            if (!"0000".equals((String) this.mResponseMap.get("0000"))) {
                this.mCallback.onFailure(1001);
                return;
            }

            signatureData = signatureData + (String) this.mResponseMap.get("01");
        }
        if (resudise > 0) {
            if (this.mBlueManager == null) {
                CommUtil.logWarn(TAG, "dealGetESignatureLength... mBlueManager is null");
                return;
            }
            // After the loop, i equals count, so i * 200 is the offset just past the last full
            // block.
            this.mResponseMap = this.mBlueManager.getESignatureData(i * 200, resudise);
            if (!"0000".equals((String) this.mResponseMap.get("0000"))) {
                this.mCallback.onFailure(1001);
                return;
            }
            signatureData = signatureData + (String) this.mResponseMap.get("01");
        }
        // Only non-empty joined data is shown. An empty result is logged and reported as 1001.
        if (signatureData.length() > 0) {
            this.mCallback.showMessage(signatureData);
            return;
        }
        CommUtil.logWarn(TAG, "dealGetESignatureLength... error,signatureData::" + signatureData);
        this.mCallback.onFailure(1001);
    }


    /**
     * "0002" gives warning 9010 and "0003" gives 2006. The data under key "02" is forwarded
     * through the callback's own sendCommand, with the command type chosen by tag DF75.
     */
    final void dealPbocTwoTlv(Map retMap) {
        CommUtil.logInfo(TAG, "dealPBOCTransTwoTLV...");
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9010);
            return;
        }
        if ("0003".equals(status)) {
            this.mCallback.onFailure(2006);
            return;
        }
        String cutPose = (String) retMap.get("02");
        if (retMap.containsKey("DF75")) {
            String pos = (String) retMap.get("DF75");
            // DF75 "01" sends type 1 and "02" sends type 2. "00" gives 2008, "05" gives 1005, and
            // any other value gives 1006. A DF75 key present with a null value reports nothing.
            if (pos != null) {
                if (pos.equals("01")) {
                    this.mCallback.sendCommand(1, cutPose);
                } else if (pos.equals("02")) {
                    this.mCallback.sendCommand(2, cutPose);
                } else if (pos.equals("00")) {
                    this.mCallback.onFailure(2008);
                } else {
                    if (pos.equals("05")) {
                        this.mCallback.onFailure(1005);
                    } else {
                        this.mCallback.onFailure(1006);
                    }
                }
            }
        } else {
            this.mCallback.onFailure(2008);
        }
    }


    /**
     * Builds the card data map from an EMV reply. A null return means a callback has already been
     * told why. When DF75 is absent, the result is an empty map and no callback is made.
     */
    final Map dealPbocTlv(Map retMap) {
        CommUtil.logInfo(TAG, "dealPBOCTransTLV...");
        Map cardInfo = new HashMap();
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return null;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9011);
            return null;
        }
        if ("0003".equals(status)) {
            this.mCallback.onFailure(2006);
            return null;
        }
        String result = (String) retMap.get("DF75");
        if (result != null) {
            int intResult = 0;
            try {
                // DF75 is parsed as decimal. Text that is not a number goes to onMessage as is.
                intResult = Integer.parseInt(result);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                this.mCallback.onMessage(result);
                return null;
            }
            // Only 9000, 9099 and 0 count as success. Any other value, such as 6985, is passed
            // directly as the failure code.
            if ((intResult != 9000) && (intResult != 9099) && (intResult != 0)) {
                this.mCallback.onFailure(intResult);
                return null;
            }
            String iccData = (String) retMap.get("55");
            // ICDATA is stored even when tag 55 is absent, in which case it holds null.
            cardInfo.put("ICDATA", iccData);
            String track2 = (String) retMap.get("57");
            if (track2 == null) {
                this.mCallback.onFailure(2002);
                return null;
            }
            // replaceAll removes every uppercase 'F', not only padding. For example, "1234D5678F"
            // becomes "1234D5678" and TRACK2LENGTH becomes "9".
            track2 = track2.replaceAll("F", "");
            cardInfo.put("TRACK2LENGTH", String.valueOf(track2.length()));
            cardInfo.put("TRACK2", track2);

            String cardNo = (String) retMap.get("5A");
            if (cardNo != null) {
                // The card number is optional. When it is present, a value made only of 'F'
                // becomes empty and gives 1002.
                this.mCardNumber = cardNo.replaceAll("F", "");
                if ("".equals(this.mCardNumber)) {
                    this.mCallback.onFailure(1002);
                    return null;
                }
                cardInfo.put("CARDNUMBER", this.mCardNumber);
            }
            String cardSeq = (String) retMap.get("5F34");
            // A missing or empty sequence number or expiry is stored as "00", so both keys are
            // always present once DF75 has been accepted.
            if ((cardSeq == null) || ("".equals(cardSeq)))
                cardInfo.put("CRDSQN", "00");
            else {
                cardInfo.put("CRDSQN", cardSeq);
            }
            String expired = (String) retMap.get("5F24");
            if ((expired == null) || ("".equals(expired))) {
                cardInfo.put("EXPIRED", "00");
            } else {
                cardInfo.put("EXPIRED", expired);
            }
        }
        CommUtil.logDebug(TAG, "cardInfo：" + cardInfo.keySet().toString());
        return cardInfo;
    }

    /**
     * Appends the decimal form of each entry with no separator. {1, 4} gives "14", {12, 3} and {1,
     * 23} both give "123", and an empty array gives "".
     */
    public static String joinInts(int[] data) {
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < data.length; ++i) {
            result.append(data[i]);
        }
        return result.toString();
    }

    /**
     * Records the detected card type and state, reports it through onDetectedCard, and may post
     * the next handler step. Only status "0000" continues past the checks. Any unmatched status,
     * including null, goes to onMessage.
     */
    final void dealOpenDevice(Map retMap) {
        CommUtil.logInfo(TAG, "dealOpenDevice...");
        if (retMap == null) {
            CommUtil.logInfo(TAG, "dealOpenDevice...tMap is null");
            this.mCallback.onFailure(1001);
            return;
        }
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9003);
            return;
        }
        if ("0006".equals(status)) {
            this.mCallback.onReset();
            return;
        }
        if ("0007".equals(status)) {
            this.mCallback.onClose();
            return;
        }
        if ("0000".equals(status)) {
            String cardType = (String) retMap.get("01");
            if (cardType != null) {
                // Key "01" is parsed as decimal: 1 is magnetic, 2 is IC and 3 is RF. Any other
                // number gives 1001 without reporting a card.
                int iCardType = Integer.parseInt(cardType);
                if (iCardType == 0x02) {
                    this.mCardType = CardType.IC_CARD;
                    String cardStatus = (String) retMap.get("02");
                    if (cardStatus != null) {
                        int iCardStatus = 0;
                        try {
                            // An IC status that is not a number is shown through onMessage and
                            // treated as 0, which matches no case, so the card state fields keep
                            // their earlier values.
                            iCardStatus = Integer.parseInt(cardStatus);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            this.mCallback.onMessage(cardStatus);
                            iCardStatus = 0;
                        }

                        // 9080 to 9083 mean a card is present in slot 0 to 3. 9000 means no card.
                        // 9099 means a card exists with present status 0. These fields are never
                        // reset here, so a field not set by the matching case keeps its value from
                        // an earlier call.
                        switch (iCardStatus) {
                            case 9080:
                                this.mCardExists = 1;
                                this.mCardSlotNum = 0x00;
                                this.mCardPresentStatus = 1;
                                break;
                            case 9081:
                                this.mCardExists = 1;
                                this.mCardSlotNum = 0x01;
                                this.mCardPresentStatus = 1;
                                break;
                            case 9082:
                                this.mCardExists = 1;
                                this.mCardSlotNum = 0x02;
                                this.mCardPresentStatus = 1;
                                break;
                            case 9083:
                                this.mCardExists = 1;
                                this.mCardSlotNum = 0x03;
                                this.mCardPresentStatus = 1;
                                break;
                            case 9000:
                                this.mCardExists = 0;
                                break;
                            case 9099:
                                this.mCardExists = 1;
                                this.mCardPresentStatus = 0;
                                break;
                        }

                    }
                } else if (iCardType == 0x01) {
                    this.mCardType = CardType.MAGNETIC_CARD;
                    this.mCardExists = 0;
                } else if (iCardType == 0x03) {
                    this.mCardType = CardType.RF_CARD;
                    this.mCardExists = 1;
                } else {
                    this.mCallback.onFailure(1001);
                    return;
                }
                // This runs for every known card type and reports the type set above.
                this.mCallback.onDetectedCard(this.mCardType, this.mCardExists == 1, this.mCardPresentStatus, this.mCardSlotNum);
                // An IC reply without a card posts 1025, and a magnetic card posts 1021, each only
                // while no exchange is running. An RF card posts nothing here.
                if ((this.mCardExists == 0) && (iCardType == 2)) {
                    if (!this.isTransfering)
                        this.mHandler.sendEmptyMessage(1025);
                } else if ((iCardType == 1) && (!this.isTransfering))
                    this.mHandler.sendEmptyMessage(1021);
            }
        } else {
            this.mCallback.onMessage(status);
        }
    }

    /**
     * Builds the magnetic track data map. A null return means a callback has already been
     * notified. Status "0005" returns a map holding only NEEDINSERTICC "1".
     */
    final Map parseTrackInfo(Map retMap) {
        Map cardInfo = new HashMap();
        CommUtil.logInfo(TAG, "getTrackInfoTLV...");
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return null;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9004);
            return null;
        }
        if ("0003".equals(status)) {
            this.mCallback.onFailure(2005);
            return null;
        }
        if ("0005".equals(status)) {
            cardInfo.put("NEEDINSERTICC", "1");
            return cardInfo;
        }
        cardInfo.put("NEEDINSERTICC", "0");
        String result = (String) retMap.get("01");
        // Key "01" must be exactly "00", otherwise the result is 1002.
        if ((result == null) || (!"00".equals(result))) {
            this.mCallback.onFailure(1002);
            return null;
        }

        result = (String) retMap.get("02");
        // Key "02" can override NEEDINSERTICC: "00" gives "0" and "01" gives "1". Any other value
        // is only logged and leaves "0".
        if (result != null) {
            if ("00".equals(result))
                cardInfo.put("NEEDINSERTICC", "0");
            else if ("01".equals(result))
                cardInfo.put("NEEDINSERTICC", "1");
            else {
                CommUtil.logWarn(TAG, "ERROR-Abnormal response data");
            }
        }
        result = (String) retMap.get("05");
        // The card number under "05" and the expiry under "06" are both required. If either is
        // missing, the result is 1002.
        if (result != null) {
            this.mCardNumber = result.replaceAll("F", "");
            cardInfo.put("CARDNUMBER", this.mCardNumber);

            result = (String) retMap.get("06");
            if (result != null) {
                cardInfo.put("EXPIRED", result);

                result = (String) retMap.get("08");
                // Key "08" must be present, non-empty, and neither "00" nor "FF", otherwise the
                // result is 2002.
                if ((result == null) || (result.length() == 0) || ("00".equals(result)) || ("FF".equals(result))) {
                    this.mCallback.onFailure(2002);
                    return null;
                }

                result = (String) retMap.get("09");

                result = (String) retMap.get("0A");
                // Track 2 is optional and has every 'F' removed. Track 3 is optional and stored as
                // received, with its length counted in characters.
                if ((result != null) && (result.length() > 0)) {
                    result = result.replaceAll("F", "");
                    cardInfo.put("TRACK2", result);
                    cardInfo.put("TRACK2LENGTH", String.valueOf(result.length()));
                }

                result = (String) retMap.get("0B");
                if (result != null) {
                    cardInfo.put("TRACK3", result);
                    cardInfo.put("TRACK3LENGTH", String.valueOf(result.length()));
                }
                CommUtil.logDebug(TAG, "cardInfo：" + cardInfo.keySet().toString());
                return cardInfo;
            }
            this.mCallback.onFailure(1002);
            return null;
        }

        this.mCallback.onFailure(1002);
        return null;
    }


    /**
     * Returns the value under "01" after the status checks. Null can mean a callback was made, or
     * simply that "01" was absent.
     */
    private String dealMacTlv(Map retMap) {
        CommUtil.logInfo(TAG, "dealMacTLV...");
        String status = (String) retMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            return null;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9005);
            return null;
        }
        return (String) retMap.get("01");
    }

    /**
     * Splits the log text on the marker "533A" and skips the piece before the first marker. Each
     * later piece is split on "523A". Its first part is added with an "S:" prefix, its second with
     * "R:", and any further parts are dropped. Example: "X533AAA523ABB533ACC" gives "S:AA",
     * "R:BB", "S:CC".
     */
    private ArrayList parseLogs(String logData) {
        String[] lstlog = logData.split("533A");
        int i = 0;
        ArrayList transList = new ArrayList();
        transList.clear();
        for (i = 1; i < lstlog.length; i++) {
            String logStr = lstlog[i];
            // String.split drops trailing empty strings, and empty pieces between markers are
            // skipped here.
            if (logStr.length() > 0) {
                String[] templog = logStr.split("523A");
                for (int j = 0; j < templog.length; j++) {
                    switch (j) {
                        case 0:
                            transList.add("S:" + templog[j]);
                            break;
                        case 1:
                            transList.add("R:" + templog[j]);
                            break;
                    }
                }
            }
        }
        return transList;
    }


    // 获取电池信息
    public void getBatteryInfo() {
        CommUtil.logInfo(TAG, "enter getBatteryInfo ...");
        Map batteryInfoMap = new HashMap();
        // This open check and the busy check below follow the same pattern as the other device
        // operations.
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (isTransfering) {
            this.mCallback.onFailure(1008);
            return;
        }
        // The flag is set only for the duration of the synchronous call and is cleared before the
        // reply is interpreted.
        this.isTransfering = true;
        Map resMap = this.mBlueManager.getBatteryInfo();
        this.isTransfering = false;
        if ((resMap != null)) {
            String status = (String) resMap.get("0000");
            if ("0001".equals(status)) {
                this.mCallback.onFailure(1001);
                return;
            }
            if ("0002".equals(status)) {
                this.mCallback.onWarning(9001);
                return;
            }
            // Both "04" and "05" are required and are parsed as decimal integers. If either is
            // missing, or the reply is null, the result is 4006.
            if (resMap.containsKey("04") && resMap.containsKey("05")) {
                batteryInfoMap.put("BATTERY_POWER", Integer.parseInt((String) resMap.get("04")));
                batteryInfoMap.put("BATTERY_CHARGE_STATUS", Integer.parseInt((String) resMap.get("05")));
            } else {
                this.mCallback.onFailure(4006);
                return;
            }
            this.mCallback.onTagData(batteryInfoMap);
        } else {
            CommUtil.logInfo(TAG, "getBatteryInfo...resMap is null");
            this.mCallback.onFailure(4006);
        }
    }


    public void getEmvLogs() {
        CommUtil.logWarn(TAG, "enter getEMVLogs ......");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return;
        }
        this.isTransfering = true;
        Map deviceLogMap = this.mBlueManager.getDeviceLog();
        this.isTransfering = false;
        // The log reply is read without a null check. The parsed list of "S:" and "R:" entries
        // goes to onCardDataList.
        String status = (String) deviceLogMap.get("0000");
        if ("0001".equals(status)) {
            this.mCallback.onFailure(1001);
            CommUtil.logWarn(TAG, "AFErrorCode.AF_ERROR_CODE_FAILED");
            return;
        }
        if ("0002".equals(status)) {
            this.mCallback.onWarning(9013);
            return;
        }
        String logData = (String) deviceLogMap.get("LOG_DATA");
        CommUtil.logWarn(TAG, "deviceLogMap:\n" + logData);
        ArrayList mList = parseLogs(logData);
        this.mCallback.onCardDataList(mList);
    }


    //断开连接
    public void disconnectDevice() {
        CommUtil.logInfo(TAG, "enter disconnectDevice ......");
        CommUtil.logInfo(TAG, "enter disconnectDevice mBlueManager is "+mBlueManager);
        // This method does not check isTransfering and does not change openDeviceBL.
        if (this.mBlueManager != null) {
            CommUtil.logInfo(TAG, "mBlueManager != null");
            // The current transfer is cancelled before the link is closed.
            this.mBlueManager.cancelTrans();
            this.mBlueManager.disconnect();
        }
    }

    public void setSwiperParameters(int type, Object param) {
        CommUtil.logInfo(TAG, "enter setSwiperParameters ......");
        // The type is stored before it is validated, so even a rejected type replaces
        // mSwiperParamType.
        this.mSwiperParamType = type;
        switch (type) {
            case 0x01://交易输入参数
                this.mTransType = Integer.parseInt(String.valueOf(param));
                break;
            case 0x02:
                // Converts the decimal input to hex digits and reads those digits back as decimal.
                // For example, 20 becomes "14" and then 14. The input's hex form must therefore
                // use only the digits 0 to 9.
                this.mTransType = Integer.parseInt(Integer.toHexString(Integer.parseInt(String.valueOf(param))));
                CommUtil.logDebug(TAG, "mTransType:" + this.mTransType);
                break;
            default:
                this.mCallback.onFailure(1001);
                break;
        }
    }

    // 发送命令
    public void sendCommand(int cmdType, String cmdData) {
        // Only non-empty data is checked, so null or empty data passes to the task. For example,
        // "9F02" passes, while "9G" gives 2004. This method checks neither openDeviceBL nor
        // isTransfering.
        if (cmdData != null && cmdData.length() != 0) {
            String regex = "^[A-Fa-f0-9]+$";
            if (!cmdData.matches(regex)) {
                this.mCallback.onFailure(2004);
                return;
            }
        }
        new Thread(new ReadCommandTask(this, cmdType, cmdData)).start();
    }

    //连接+绑定设备
    public void connectDevice(int segmentation, String blueTime, long timeOut) {
        CommUtil.logInfo(TAG, "enter connectDevice ......");
        // While busy, this returns without any callback.
        if (this.isTransfering) {
            CommUtil.logInfo(TAG, "return because isTransfering...");
            return;
        }
        // The flag is set before the adapter check and cleared again only on the 1003 path. This
        // method leaves it set when the task starts.
        this.isTransfering = true;
        if (!this.mBluetoothAdapter.isEnabled()) {
            this.mCallback.onFailure(1003);
            this.isTransfering = false;
            return;
        }
        new Thread(new TimeoutCommandTask(this, segmentation, blueTime, timeOut)).start();
    }

    // 获取密码（密码键盘）
    public void getPinBlock(int type, int[] pinInfo, int pinIndex, boolean pinCommand, int pinWaitTime) {
        CommUtil.logInfo(TAG, "enter getPinBlock ......");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.mCardType == null) {
            this.mCallback.onFailure(2007);
            return;
        }
        if (this.mTransType == 3) {
            this.mCallback.onFailure(2007);
            return;
        }
        if ((this.mAmount == null) || (this.mAmount.length() == 0)) {
            this.mCallback.onFailure(2007);
            return;
        }
        if ((pinInfo == null) || (pinInfo.length <= 0)) {
            this.mCallback.onFailure(4004);
            return;
        }
        // The task starts when the first entry is 0 or when there are several entries. For
        // example, {0} and {1, 4} start it, while {2} gives 4004. The busy flag is set without
        // first checking it.
        if ((pinInfo[0] == 0) || (pinInfo.length > 1)) {
            this.isTransfering = true;
            new Thread(new StartCSwiperTask(this, type, pinInfo, pinCommand, pinWaitTime)).start();
            return;
        }
        this.mCallback.onFailure(4004);
    }

    public void setEmvTlvData(String tlv) {
        CommUtil.logInfo(TAG, "enter setEMVTlvData ...");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return;
        }
        this.isTransfering = true;
        Map resMap = this.mBlueManager.setEmvTlvData(tlv);
        this.isTransfering = false;
        // A null reply or status "0001" gives 1001, and "0002" gives 9021. Any other status is
        // reported as onStop.
        if (resMap == null) {
            CommUtil.logInfo(TAG, "setEMVTlvData is null");
            this.mCallback.onFailure(1001);
        } else {
            String status = (String) resMap.get("0000");
            if ("0001".equals(status)) {
                this.mCallback.onFailure(1001);
            } else if ("0002".equals(status)) {
                this.mCallback.onWarning(9021);
            } else {
                this.mCallback.onStop();
            }
        }
    }

    // 开始刷卡
    public void startPos(String transAmount, String cashBackAmount, long timeOut, int[] pinInfo, boolean pinCommand) {
        CommUtil.logInfo(TAG, "enter startPos ......");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return;
        }
        // A null or empty amount is stored as "0.00". getPinBlock later needs mAmount to be
        // non-empty, which this guarantees.
        if ((transAmount == null) || ("".equals(transAmount)))
            this.mAmount = "0.00";
        else
            this.mAmount = transAmount;
        if ((cashBackAmount == null) || ("".equals(cashBackAmount)))
            this.mAmountOther = "0.00";
        else
            this.mAmountOther = cashBackAmount;
        // A single entry is used directly as pinType. For several entries, their joined digits
        // select the type: "14" or "41" gives 5, "24" or "42" gives 6, and "12" or "21" gives 7.
        // Any other combination, such as "142", or an empty array gives 3.
        if (pinInfo.length == 1) {
            this.pinType = pinInfo[0];
        } else if (pinInfo.length >= 2) {
            String pinString = joinInts(pinInfo);
            if (("14".equals(pinString)) || ("41".equals(pinString))) {
                this.pinType = 5;
            } else if (("24".equals(pinString)) || ("42".equals(pinString))) {
                this.pinType = 6;
            } else if (("12".equals(pinString)) || ("21".equals(pinString))) {
                this.pinType = 7;
            } else {
                this.pinType = 3;
            }
        } else {
            this.pinType = 3;
        }
        this.isTransfering = true;
        // onWaitingForCardSwipe runs on the caller's thread before the swipe task starts.
        this.mCallback.onWaitingForCardSwipe();
        new Thread(new SwipeCardTask(this, timeOut, pinCommand)).start();
    }

    /**
     * Defaults to 3 and is replaced on each startPos.
     */
    int pinType = 0x03;

    // 导入主密钥
    public boolean importMainKey(String key, int keyIndex, int encrSegmentation) {
        CommUtil.logInfo(TAG, "enter importMainKey ......");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return false;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return false;
        }
        if ((key == null) || (key.length() == 0)) {
            this.mCallback.onFailure(2004);
            return false;
        }
        int length = key.length();

        // keyData takes half the hex length in bytes. For example, 32 hex characters give 16
        // bytes, which are copied from the start of the decoded key.
        length /= 2;
        byte[] keyData = new byte[length];
        byte[] sceretData = CommUtil.hexToBytes(key);
        if (sceretData == null) {
            this.mCallback.onFailure(2004);
            return false;
        }
        System.arraycopy(sceretData, 0, keyData, 0, length);
        this.isTransfering = true;
        boolean isOk =
                this.mBlueManager.sendKeyCommand(encrSegmentation, keyData, keyIndex);
        this.isTransfering = false;
        return isOk;
    }


    // 导入工作密钥
    public boolean importWorkingKey(String pin, String mac, String track, int keyIndex, int encrSegmentation) {
        CommUtil.logInfo(TAG, "enter importWorkingKey ......");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return false;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return false;
        }
        byte[] pinByte = null;
        int pinLength = 0;
        if (pin != null) {
            pinLength = pin.length();
            pinLength /= 2;
            pinByte = CommUtil.hexToBytes(pin);
            if (pinByte == null) {
                this.mCallback.onFailure(2004);
                return false;
            }
        }
        byte[] macByte = null;
        int macLength = 0;
        if (mac != null) {
            macLength = mac.length();
            macLength /= 2;
            macByte = CommUtil.hexToBytes(mac);
            if (macByte == null) {
                this.mCallback.onFailure(2004);
                return false;
            }
        }
        int trackLength = 0;
        byte[] trackByte = null;
        if (track != null) {
            trackLength = track.length();
            trackLength /= 2;
            trackByte = CommUtil.hexToBytes(track);
            if (trackByte == null) {
                this.mCallback.onFailure(2004);
                return false;
            }
        }
        // The lengths serve only this check. If every part is null or empty, for example pin ""
        // with mac and track null, the result is 2004.
        if ((trackLength == 0) && (macLength == 0) && (pinLength == 0)) {
            this.mCallback.onFailure(2004);
            return false;
        }
        this.isTransfering = true;
        boolean isOk =
                this.mBlueManager.sendSignedCommand(encrSegmentation, pinByte, macByte, trackByte, keyIndex);
        this.isTransfering = false;
        return isOk;
    }


    public String getEncTrack(String data, int encrSegmentation, int segmentation) {
        CommUtil.logInfo(TAG, "enter getEncTrack ......");
        // 判断是否开启设备
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return null;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return null;
        }
        // The data must be non-empty with an even length. For example, "ABC" gives 1001.
        if ((data == null) || (data.length() == 0) || (data.length() % 2 != 0)) {
            this.mCallback.onFailure(1001);
            return null;
        }

        byte[] dataBl = CommUtil.hexToBytes(data);
        this.isTransfering = true;
        Map encTrackResMap = this.mBlueManager.getEncTrack(dataBl, segmentation);
        this.isTransfering = false;
        // The reply is used without a null check, and the value under "01" from dealMacTlv is
        // returned.
        CommUtil.logInfo(TAG, "getEncTrackResMap:" + encTrackResMap.toString());
        return dealMacTlv(encTrackResMap);
    }

    public void getEmvTlvDataList(String tags) {
        CommUtil.logInfo(TAG, "enter getEMVTlvDataList ...");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            CommUtil.logInfo(TAG, "ERROR 1008  The device is communicating ...");
            return;
        }
        this.isTransfering = true;
        Map resMap = this.mBlueManager.getEmvTlvDataList(tags);
        this.isTransfering = false;
        // A null reply or status "0001" gives 1001, "0002" gives 9020, and "0005" is reported as
        // onOpen. Otherwise the value under "01", possibly null, goes to onDataReceived.
        if (resMap == null) {
            CommUtil.logInfo(TAG, "getEMVTlvDataListResMap is null");
            this.mCallback.onFailure(1001);
        } else {
            String status = (String) resMap.get("0000");
            if ("0001".equals(status)) {
                this.mCallback.onFailure(1001);
            } else if ("0002".equals(status)) {
                this.mCallback.onWarning(9020);
            } else if ("0005".equals(status)) {
                this.mCallback.onOpen();
            } else {
                String data = (String) resMap.get("01");
                this.mCallback.onDataReceived(data);
            }
        }
    }

    public boolean isOpened() {
        return openDeviceBL;
    }

    public void getDeviceInfo() {
        CommUtil.logInfo(TAG, "enter getDeviceInfo ...202201251716");
        if (!this.openDeviceBL) {
            this.mCallback.onSwipeSuccess();
            return;
        }
        if (this.isTransfering) {
            this.mCallback.onFailure(1008);
            return;
        }
        this.isTransfering = true;
        Map resMap = this.mBlueManager.getDeviceInfo();
        this.isTransfering = false;
        // A null reply gives 3003 here, unlike the 1001 used by the other operations.
        if (resMap == null) {
            CommUtil.logInfo(TAG, "getDeviceInfo...resMap is null");
            this.mCallback.onFailure(3003);
        } else {
            String status = (String) resMap.get("0000");
            if ("0001".equals(status)) {
                this.mCallback.onFailure(1001);
            } else if ("0002".equals(status)) {
                this.mCallback.onWarning(9001);
            } else {
                // Copies reply tags into named keys; a missing tag is stored as null. DEVRANDOM is
                // added only when tag "09" is present.
                Map deviceMap = new HashMap();
                deviceMap.put("TERMINALSN", resMap.get("01"));
                deviceMap.put("INIT", resMap.get("02"));
                deviceMap.put("KSN", resMap.get("06"));
                deviceMap.put("MPOS", resMap.get("08"));
                if (resMap.containsKey("09"))
                    deviceMap.put("DEVRANDOM", resMap.get("09"));
                String firmwareVersion = (String) resMap.get("0C");
                deviceMap.put("FIRMWARE_VERSION", firmwareVersion);
                // isAfDevice is set from this reply's firmware prefix, so a missing or empty
                // version clears it.
                if ((firmwareVersion != null) && (firmwareVersion.length() != 0) && (firmwareVersion.startsWith("4146")))
                    this.isAfDevice = true;
                else
                    this.isAfDevice = false;
                this.mCallback.onCardInfo(deviceMap);
            }
        }
    }
}
