package app.cardreader;

import android.os.Handler;
import android.os.Message;

import util.CommUtil;

/**
 * The no-arg constructor binds to the constructing thread's Looper. Blocking device calls run on
 * new threads and post codes back here.
 */
class SwipeHandler extends Handler {
    final SwipeController controller;

    SwipeHandler(SwipeController controller) {
        super();
        this.controller = controller;
    }

    // Message codes are posted by the state listener and the worker tasks
    @Override
    public void handleMessage(Message message) {
        // Result codes clear transferring, and 1021, 1069 and 1025 set it before starting a
        // worker. 1063, 1064, 1074, 1078, 1079, 1065 and 1066 leave it as is. Unknown codes are
        // ignored.
        switch (message.what) {
            case 1001: {
                // Worker threads all write the shared responseMap, so only one transfer should be
                // outstanding at a time. Otherwise a later result overwrites an earlier one before
                // it is read.
                controller.transferring = false;
                controller.callback.onConnected();
                return;
            }
            case 1002: {
                controller.transferring = false;
                controller.callback.onClose();
                return;
            }
            case 1004: {
                controller.transferring = false;
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
                controller.callback.onDisconnected();
                return;
            }
            case 1063: {
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
                controller.callback.showDevices(controller.addressList);
                return;
            }
            case 1064: {
                CommUtil.logInfo("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
                controller.callback.onScanFinished();
                return;
            }
            case 1014: {
                controller.transferring = false;
                controller.dealOpenDevice(controller.responseMap);
                return;
            }
            case 1022: {
                controller.transferring = false;
                // A null result sends no callback and leaves cardMap null.
                controller.cardMap = controller.parseTrackInfo(controller.responseMap);
                if (controller.cardMap != null) {
                    controller.callback.onIcCardResult(controller.cardMap);
                }
                return;
            }
            case 1021: {
                controller.transferring = true;
                // ReadCardTask posts 1022 when readCard returns.
                new Thread(new ReadCardTask(this)).start();
                return;
            }
            case 1028: {
                controller.transferring = false;
                controller.dealResponseData(controller.responseMap);
                return;
            }
            case 1032: {
                controller.transferring = false;
                controller.dealPinBlock(controller.responseMap);
                return;
            }
            case 1068: {
                controller.transferring = false;
                controller.dealPbocTwoTlv(controller.responseMap);
                return;
            }
            case 1069: {
                controller.transferring = true;
                // Both PBOC tasks post 1026, handled below.
                new Thread(new PbocStandTransTask(this)).start();
                return;
            }
            case 1026: {
                controller.transferring = false;
                controller.cardMap = controller.dealPbocTlv(controller.responseMap);
                if (controller.cardMap != null) {
                    // Only results from this path carry the ICCARDFLAG "01" entry.
                    controller.cardMap.put("ICCARDFLAG", "01");
                    controller.callback.onIcCardResult(controller.cardMap);
                }
                return;
            }
            case 1073: {
                controller.transferring = false;
                controller.dealSignatureLength(controller.responseMap);
                return;
            }
            case 1074: {
                controller.dealScreenDisplayMsg(controller.responseMap);
                return;
            }
            case 1077: {
                controller.transferring = false;
                controller.dealMoneyBlock(controller.responseMap);
                return;
            }
            case 1078: {
                controller.callback.onCardInserted();
                return;
            }
            case 1079: {
                controller.callback.onCardRemoved();
                return;
            }
            case 1025: {
                controller.transferring = true;
                new Thread(new PbocEmvTransTask(this)).start();
                return;
            }
            case 1003: {
                controller.transferring = false;
                controller.callback.onTimeout();
                return;
            }
            case 1070: {
                controller.transferring = false;
                controller.callback.onFailure(3001);
                return;
            }
            case 1072: {
                controller.transferring = false;
                controller.callback.onFailure(1001);
                return;
            }
            case 1071: {
                controller.transferring = false;
                controller.callback.onWarning(9001);
                return;
            }
            case 1065: {
                // The scan tasks post nothing back; results arrive through the state listener.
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
