/*
 * Callback contract through which the card-reader layer reports connection, scanning, card
 * presence and transaction results to the app. It also has two entry points, sendCommand and
 * startReading, that start reader work.
 */
package app.cardreader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface CardReader {

    void sendCommand(int commandType, String command);

    void startReading(CardType cardType, boolean isChecked, int keyIndex, int timeout);

    void onOpen();

    void onClose();

    void onReset();

    void onStop();

    void onSwipeSuccess();

    void onTimeout();

    void onFailure(int failCode);

    void onWarning(int errorCode);

    void onMessage(String response);

    void onDataReceived(String str);

    void onPrompt(String message);

    void onResponse(String response);

    void onReady();

    /**
     * The device list is a raw List, so the element type is not checked at compile time and
     * implementers must cast.
     */
    void showDevices(List devices);

    void onScanFinished();

    void onConnected();

    void onDisconnected();

    void onCardInserted();

    void onCardRemoved();

    /**
     * Tag data, IC results, card info and result maps arrive as raw Map or ArrayList types, so
     * callers cast each entry themselves.
     */
    void onTagData(Map tagData);

    void onIcCardResult(Map map);

    void onCardInfo(Map map);

    void onCardDataList(ArrayList cardInfoList);

    void onResultMap(Map map);

    void onCardSwiped();

    void onWaitingForCardSwipe();

    void onWaitingForDevice();

    /**
     * SwipeController reports the detected card type, whether a card is in, its present status and
     * slot number.
     */
    void onDetectedCard(CardType cardType, boolean cardExists, int presentStatus, int slotNum);

    /**
     * Receives the reader's signature data.
     */
    void showMessage(String message);
}
