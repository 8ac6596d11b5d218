package app.cardreader;

import util.CommUtil;

class PbocEmvTransTask implements Runnable {

    final SwipeHandler handler;

    PbocEmvTransTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CommUtil.logInfo("CAFSwipeController", "dealPBOCStandTrans before..." + String.valueOf(handler.controller.transType));
        handler.controller.responseMap = handler.controller.blueManager.pbocEmvTrans(
                handler.controller.transType,
                handler.controller.amount,
                handler.controller.cashAmount,
                handler.controller.swiperParamType
        );
        // Posts the same 1026 as the standard transaction, so both results pass through
        // dealPbocTlv and get ICCARDFLAG.
        handler.controller.handler.sendEmptyMessage(1026);
    }

}
