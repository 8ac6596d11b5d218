/*
 * Worker started by SwipeHandler for message 1069. It blocks in processPbocStandTrans with the
 * controller's transaction settings, stores the reply in mResponseMap, then posts 1026, the same
 * code the RF task uses, so both replies go through dealPbocTlv.
 */
package app.cardreader;

import util.CommUtil;

class PbocStandTransTask implements Runnable {

    final SwipeHandler handler;

    PbocStandTransTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CommUtil.logInfo("CAFSwipeController", "dealPBOCStandTrans before..." + String.valueOf(handler.controller.mTransType));
        handler.controller.mResponseMap = handler.controller.mBlueManager.processPbocStandTrans(
                handler.controller.mTransType,
                handler.controller.mAmount,
                handler.controller.mAmountOther,
                handler.controller.mSwiperParamType
        );
        handler.controller.mHandler.sendEmptyMessage(1026);
    }

}
