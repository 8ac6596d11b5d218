package app.swipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback notifying the current caller about available devices and the reaction to user's actions.
 */
public interface CardSwipeCallback {

    /**
     * Fires when device scanning is over.
     */
    void onConnected();

    /**
     * Fires the state when new devices are found while scanning.
     *
     * @param deviceList found devices
     */
    void onRecordList(List<HashMap<String, String>> deviceList);

    /**
     * Fires when the reader reports the connected state.
     */
    void onCardDetected();

    void onTagMap(Map dataMap);

    /**
     * Fires when the reader reports the disconnected state.
     */
    void onCardRemoved();

    /**
     * The card number read from the reader is passed here as a string.
     */
    void onCardNumber(String cardNumber);

    void onError(int errCode, String msg);

    void onMessage(String msg);

    void onTimeout();

    /**
     * Fires the state when disconnect callback comes.
     */
    void onDisconnected();

    /**
     * SwipeHandler passes the code 9001 here, so values are not limited to 0–100.
     */
    void onProgress(int percentage);

    void onAPDUList(ArrayList<String> apduArrayList);

    void onPIN(String pin);

    void onFinished();

    void onResultMap(Map resultMap);

    void onStarted();

    void onReadComplete();


    void onCardInserted();

    /**
     * SwipeHandler sends the codes 3001 and 1001 through this method.
     */
    void onStatus(int status);


    void onPowerOn();

    void onPowerOff();

    /**
     * Receives a map of reader data; the keys depend on the operation that produced it.
     */
    void onDataMap(Map dataMap);

    void onReset();

    /**
     * After an IC card transaction the map also carries ICCARDFLAG set to "01"; track results do
     * not carry it.
     */
    void onTransactionMap(Map transactionMap);

    void onAbort();

    void onAmount(String amount);

    /**
     * isOnlyChecked, cvmLimit and maxLen are passed through unchanged with the card type.
     */
    void onSwipeCard(CardType type,boolean isOnlyChecked,int cvmLimit,int maxLen);

}
