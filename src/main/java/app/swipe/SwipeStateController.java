/*
 * Turns reader scan and connection callbacks into messages for the controller's SwipeHandler, so
 * listener calls run on the handler's thread. onStateChanged drives the device-list path, and
 * onStateUpdated keeps the connected flag in step before posting.
 */
package app.swipe;

import logging.LogUtil;

public class SwipeStateController implements SwipeStateListener {
    public final SwipeController controller;

    public SwipeStateController(SwipeController controller) {
        this.controller = controller;
    }

    @Override
    public void onStateChanged(int state, CardReader reader) {
        LogUtil.d("CAFSwipeController", "state::" + state);
        // State 1 refreshes the device list before posting 1063; state 0 posts 1064; any other
        // value is only logged.
        if (state == 1) {

            SwipeController.handleRefreshDevices(this.controller);
            if (SwipeController.getMessageHandler(this.controller) != null)
                SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1063);
        } else {
            if (state == 0)
                if (SwipeController.getMessageHandler(this.controller) != null)
                    SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1064);
        }
    }

    @Override
    public void onStateUpdated(int state, CardReader reader) {
        LogUtil.d("CAFSwipeController", "state::" + state);
        if (state == 0) {
            // The connected flag is set before the null-handler check, so it is updated even when
            // no message can be posted.
            SwipeController.setConnected(this.controller, false);
            if (SwipeController.getMessageHandler(this.controller) == null)
                return;
            SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1002);
        } else if (state == 1) {
            SwipeController.setConnected(this.controller, true);
            if (SwipeController.getMessageHandler(this.controller) == null)
                return;
            SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1001);
        } else {

            // Any state other than 0 or 1, for example 2, counts as disconnected but posts 1004
            // rather than 1002.
            SwipeController.setConnected(this.controller, false);
            if (SwipeController.getMessageHandler(this.controller) == null)
                return;
            SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1004);
        }
    }
}
