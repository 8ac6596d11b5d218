/*
 * Dispatches numbered messages on the Looper of the thread that builds it, and is where work from
 * this package reaches the caller's CardSwipeCallback. Codes 1021, 1025 and 1069 set the
 * controller busy and start a worker Runnable. That worker stores its result in the controller and
 * posts a completion code such as 1022 or 1026, which clears busy and routes the cached result to
 * a SwipeController handler. Other codes, several posted by SwipeStateController, pass reader and
 * scan states straight to the listener. Codes without a case are ignored.
 */
package app.swipe;

import android.os.Handler;
import android.os.Message;

import logging.LogUtil;

public class SwipeHandler extends Handler {
    /**
     * Every case reads and changes state through static SwipeController accessors, never through
     * fields of this class.
     */
    public final SwipeController controller;

    public SwipeHandler(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Starts a dealPbocRfCard run; busy stays true until PbocStandTask posts 1026.
            case 1069: {
                SwipeController.setBusy(controller, true);
                new Thread(new PbocStandTask(this)).start();
                return;
            }
            case 1066: {
                // Release here and close under 1065 start threads without touching busy, so the
                // flag keeps its current value.
                new Thread(new ReleaseTask(this)).start();
                return;
            }
            case 1065: {
                new Thread(new CloseTask(this)).start();
                return;
            }
            case 1063: {
                LogUtil.d("CAFSwipeController", "AFConstant.STATE_SCAN_SUCCESS");
                // SwipeStateController calls handleRefreshDevices before posting 1063, so this
                // list is already refreshed.
                SwipeController.getListener(controller).onRecordList(SwipeController.getDevices(controller));
                return;
            }
            case 1032: {
                SwipeController.setBusy(controller, false);
                // Completion of StartSwiperTask's PIN-block request.
                SwipeController.handleSwipeResult(controller, SwipeController.devicesCache(controller));
                return;
            }
            case 1078: {
                SwipeController.getListener(controller).onReadComplete();
                return;
            }
            case 1077: {
                SwipeController.setBusy(controller, false);
                SwipeController.handleScreenDisplay(controller, SwipeController.devicesCache(controller));
                return;
            }
            case 1004: {
                SwipeController.setBusy(controller, false);
                LogUtil.d("CAFSwipeController", "AFConstant.STATE_DISCONNECTED");
                SwipeController.getListener(controller).onDisconnected();
                return;
            }
            // Reached from both PbocTask and PbocStandTask; if the device info map is still null
            // after handleCardInfo, nothing is reported.
            case 1026: {
                SwipeController.setBusy(controller, false);
                SwipeController.sessionList(controller, SwipeController.handleCardInfo(controller, SwipeController.devicesCache(controller)));
                if (SwipeController.getDeviceInfoMap(controller) == null)
                    return;
                // Only this path adds ICCARDFLAG; track data from 1022 reaches the listener
                // without it.
                SwipeController.getDeviceInfoMap(controller).put("ICCARDFLAG", "01");
                SwipeController.getListener(controller).onTransactionMap(SwipeController.getDeviceInfoMap(controller));
                return;
            }
            case 1025: {
                SwipeController.setBusy(controller, true);
                new Thread(new PbocTask(this)).start();
                return;
            }
            case 1022: {
                SwipeController.setBusy(controller, false);
                SwipeController.sessionList(controller, SwipeController.handleTrackInfo(controller, SwipeController.devicesCache(controller)));
                if (SwipeController.getDeviceInfoMap(controller) == null)
                    return;
                SwipeController.getListener(controller).onTransactionMap(SwipeController.getDeviceInfoMap(controller));
                return;
            }
            case 1021: {
                // Busy is raised on this thread before the worker starts, so it is already true
                // when the worker's 1022 clears it.
                SwipeController.setBusy(controller, true);
                new Thread(new InitTask(this)).start();
                return;
            }
            case 1014: {
                SwipeController.setBusy(controller, false);
                // Completion of StartCSwiperTask.
                SwipeController.handleOpenDevice(controller, SwipeController.devicesCache(controller));
                return;
            }
            // 1001, 1002 and 1004 come from SwipeStateController.onStateUpdated for reader states
            // 1, 0 and any other value.
            case 1001: {
                SwipeController.setBusy(controller, false);
                SwipeController.getListener(controller).onCardDetected();
                return;
            }
            case 1002: {
                SwipeController.setBusy(controller, false);
                SwipeController.getListener(controller).onCardRemoved();
                return;
            }
            // 1063 and 1064 neither read nor change busy.
            case 1064:{
                LogUtil.d("CAFSwipeController", "AFConstant.STATE_SCAN_OVER");
                SwipeController.getListener(controller).onConnected();
                return;
            }
            case 1003:{
                SwipeController.setBusy(controller, false);
                SwipeController.getListener(controller).onCardInserted();
                return;
            }
            case 1068:{
                SwipeController.setBusy(controller, false);
                SwipeController.handleMoneyBlock(controller, SwipeController.devicesCache(controller));
                return;
            }
            case 1070:{
                SwipeController.setBusy(controller, false);
                // 1070, 1071 and 1072 report fixed values: status 3001, progress 9001 and status
                // 1001.
                SwipeController.getListener(controller).onStatus(3001);
                return;
            }
            case 1071:{
                SwipeController.setBusy(controller, false);
                SwipeController.getListener(controller).onProgress(9001);
                return;
            }
            case 1072:{
                SwipeController.setBusy(controller, false);
                SwipeController.getListener(controller).onStatus(1001);
                return;
            }
            case 1073:{
                SwipeController.setBusy(controller, false);
                SwipeController.handleSignatureLength(controller, SwipeController.devicesCache(controller));
                return;
            }
            // Completion of ProcessDataTask's two-stage request.
            case 1028:{
                SwipeController.setBusy(controller, false);
                SwipeController.handleTwoTlv(controller, SwipeController.devicesCache(controller));
                return;
            }
            // 1079 and 1074 leave busy unchanged.
            case 1079:{
                SwipeController.getListener(controller).onPowerOn();
                return;
            }
            case 1074:{
                SwipeController.handleResponseData(controller, SwipeController.devicesCache(controller));
                return;
            }
        }
    }
}
