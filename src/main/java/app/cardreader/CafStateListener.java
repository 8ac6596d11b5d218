/*
 * Turns the reader's connection and scan state codes into handler messages and keeps
 * controller.openDeviceBL in step. onStateChange treats only state 1 as open and posts 1001, 1002
 * or 1004; onStateUpdate reloads the address list and posts 1063 for state 1, or posts 1064 for
 * state 0. When controller.mHandler is null, nothing is posted.
 */
package app.cardreader;

import util.CommUtil;

class CafStateListener implements StateChangeListener {

    final SwipeController controller;

    CafStateListener(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChange(int state, BlueDevice blueDevice) {
        CommUtil.logInfo("CAFSwipeController", "state::" + state);
        switch (state) {
            case 1: {
                // The flag is written before the null check, so it stays current even when no
                // handler exists to notify.
                controller.openDeviceBL = true;
                if (controller.mHandler == null) {
                    break;
                }
                controller.mHandler.sendEmptyMessage(1001);
                break;
            }
            case 0: {
                controller.openDeviceBL = false;
                if (controller.mHandler == null) {
                    break;
                }
                controller.mHandler.sendEmptyMessage(1002);
                break;
            }
            default: {
                // Any state other than 0 or 1, such as 2, counts as not open and goes out as 1004,
                // which SwipeHandler turns into onDisconnected.
                controller.openDeviceBL = false;
                if (controller.mHandler != null) {
                    controller.mHandler.sendEmptyMessage(1004);
                }
            }
        }
    }

    @Override
    public void onStateUpdate(int state, BlueDevice blueDevice) {
        CommUtil.logInfo("CAFSwipeController", "state::" + state);
        if (state == 1) {
            // The list is reloaded before 1063 is posted, so the handler that shows devices on
            // 1063 runs after the reload.
            controller.loadAddressList();
            if (controller.mHandler != null) {
                controller.mHandler.sendEmptyMessage(1063);
            }
        } else if (state == 0) {
            if (controller.mHandler != null) {
                controller.mHandler.sendEmptyMessage(1064);
            }
        }
    }

}
