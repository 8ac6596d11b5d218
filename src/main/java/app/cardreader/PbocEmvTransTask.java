/*
 * Worker started by SwipeHandler for message 1025. It blocks in processPbocRfCard with the
 * controller's transaction type, amounts and swiper parameter type, stores the reply in
 * mResponseMap and posts 1026 so the handler parses it.
 */
package app.cardreader;

import util.CommUtil;

class PbocEmvTransTask implements Runnable {

    final SwipeHandler handler;

    PbocEmvTransTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CommUtil.logInfo("CAFSwipeController", "dealPBOCStandTrans before..." + String.valueOf(handler.controller.mTransType));
        handler.controller.mResponseMap = handler.controller.mBlueManager.processPbocRfCard(
                handler.controller.mTransType,
                handler.controller.mAmount,
                handler.controller.mAmountOther,
                handler.controller.mSwiperParamType
        );
        handler.controller.mHandler.sendEmptyMessage(1026);
    }

}
