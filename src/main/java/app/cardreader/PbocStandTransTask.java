package app.cardreader;

import util.CommUtil;

class PbocStandTransTask implements Runnable {

    final SwipeHandler handler;

    PbocStandTransTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CommUtil.logInfo("CAFSwipeController", "dealPBOCStandTrans before..." + String.valueOf(handler.controller.transType));
        // Blocks until the device answers. responseMap is filled before 1026 is posted, so the
        // handler reads the finished map.
        handler.controller.responseMap = handler.controller.blueManager.pbocStandTrans(
                handler.controller.transType,
                handler.controller.amount,
                handler.controller.cashAmount,
                handler.controller.swiperParamType
        );
        handler.controller.handler.sendEmptyMessage(1026);
    }

}
