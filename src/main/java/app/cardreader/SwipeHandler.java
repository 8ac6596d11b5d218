/*
 * Dispatches integer message codes to controller state changes and app callbacks on the handler's
 * thread. Result codes clear isTransfering and pass controller.mResponseMap to the matching
 * controller parser; 1074 is the one exception and leaves the flag alone. Start codes 1021, 1025
 * and 1069 set isTransfering and launch a worker whose task posts its result code through
 * controller.mHandler. All tasks write the one shared mResponseMap, so a result case reads
 * whatever the latest task stored. Codes not listed fall out of the switch and are ignored.
 */
package app.cardreader;

import android.os.Handler;
import android.os.Message;

import util.CommUtil;

class SwipeHandler extends Handler {
    final SwipeController controller;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this must be
     * built on a thread that has one, or the constructor throws.
     */
    SwipeHandler(SwipeController controller) {
        super();
        this.controller = controller;
    }

    // Message codes are posted by the state listener and the worker tasks
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1001: {
                // 1001 comes from listener state 1; isTransfering is cleared before the callback,
                // so onConnected already sees the controller idle.
                controller.isTransfering = false;
                controller.mCallback.onConnected();
                return;
            }
            case 1002: {
                controller.isTransfering = false;
                controller.mCallback.onClose();
                return;
            }
            // 1004 covers every listener state other than 0 and 1.
            case 1004: {
                controller.isTransfering = false;
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
                controller.mCallback.onDisconnected();
                return;
            }
            // Scan codes 1063 and 1064 leave isTransfering unchanged.
            case 1063: {
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
                // Hands over controller.mAddressList itself; 1063 is posted right after
                // loadAddressList runs.
                controller.mCallback.showDevices(controller.mAddressList);
                return;
            }
            case 1064: {
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
                controller.mCallback.onScanFinished();
                return;
            }
            case 1014: {
                controller.isTransfering = false;
                controller.dealOpenDevice(controller.mResponseMap);
                return;
            }
            case 1022: {
                controller.isTransfering = false;
                // A null parse result is dropped silently and onIcCardResult is not called.
                controller.mCardInfoMap = controller.parseTrackInfo(controller.mResponseMap);
                if (controller.mCardInfoMap != null) {
                    controller.mCallback.onIcCardResult(controller.mCardInfoMap);
                }
                return;
            }
            case 1021: {
                // The flag is set before the thread starts, so it is already true while
                // getCardNumber blocks.
                controller.isTransfering = true;
                // ReadCardTask posts 1022 when getCardNumber returns.
                new Thread(new ReadCardTask(this)).start();
                return;
            }
            case 1028: {
                controller.isTransfering = false;
                controller.dealResponseData(controller.mResponseMap);
                return;
            }
            case 1032: {
                controller.isTransfering = false;
                controller.dealPinBlock(controller.mResponseMap);
                return;
            }
            case 1068: {
                controller.isTransfering = false;
                controller.dealPbocTwoTlv(controller.mResponseMap);
                return;
            }
            case 1069: {
                controller.isTransfering = true;
                new Thread(new PbocStandTransTask(this)).start();
                return;
            }
            case 1026: {
                controller.isTransfering = false;
                controller.mCardInfoMap = controller.dealPbocTlv(controller.mResponseMap);
                if (controller.mCardInfoMap != null) {
                    // The "01" ICCARDFLAG marker is added after parsing, so both the standard
                    // (1069) and RF (1025) paths report with it, unlike the 1022 path.
                    controller.mCardInfoMap.put("ICCARDFLAG", "01");
                    controller.mCallback.onIcCardResult(controller.mCardInfoMap);
                }
                return;
            }
            case 1073: {
                controller.isTransfering = false;
                controller.dealSignatureLength(controller.mResponseMap);
                return;
            }
            case 1074: {
                // Unlike the other result codes, 1074 leaves isTransfering as it is.
                controller.dealScreenDisplayMsg(controller.mResponseMap);
                return;
            }
            case 1077: {
                controller.isTransfering = false;
                controller.dealMoneyBlock(controller.mResponseMap);
                return;
            }
            case 1078: {
                // Card inserted and removed events only forward the callback and touch no
                // controller state.
                controller.mCallback.onCardInserted();
                return;
            }
            case 1079: {
                controller.mCallback.onCardRemoved();
                return;
            }
            case 1025: {
                controller.isTransfering = true;
                new Thread(new PbocEmvTransTask(this)).start();
                return;
            }
            case 1003: {
                controller.isTransfering = false;
                controller.mCallback.onTimeout();
                return;
            }
            // The numbers passed on are callback codes, not message codes: 1070 reports failure
            // 3001, 1072 reports failure 1001, and 1071 raises warning 9001.
            case 1070: {
                controller.isTransfering = false;
                controller.mCallback.onFailure(3001);
                return;
            }
            case 1072: {
                controller.isTransfering = false;
                controller.mCallback.onFailure(1001);
                return;
            }
            case 1071: {
                controller.isTransfering = false;
                controller.mCallback.onWarning(9001);
                return;
            }
            // Discovery start and stop run on fresh threads and leave isTransfering alone.
            case 1065: {
                new Thread(new StartScanTask(this)).start();
                return;
            }
            case 1066: {
                new Thread(new StopScanTask(this)).start();
                return;
            }
        }
    }

}
