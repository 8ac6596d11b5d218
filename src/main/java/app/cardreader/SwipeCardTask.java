/*
 * Worker that waits on the reader for a card. startCSwiper blocks with the PIN type, amounts,
 * timeout, transaction type, flag and swiper parameter type. Its result goes into mResponseMap
 * before 1014 is posted, and the handler then calls dealOpenDevice.
 */
package app.cardreader;

import util.CommUtil;

class SwipeCardTask implements Runnable {
    final SwipeController controller; final long timeout;
    final boolean flag;
    SwipeCardTask(SwipeController controller, long timeout, boolean flag) {
        this.controller = controller;
        this.timeout = timeout;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (controller.mBlueManager != null) {
            // cardPresent is true only while startCSwiper blocks. It is cleared before 1014 is
            // posted.
            controller.mCardInSwiper = true;
            // The long timeout is cast to int, so only values up to Integer.MAX_VALUE pass through
            // unchanged.
            controller.mResponseMap = controller.mBlueManager.startCSwiper(
                    controller.pinType,
                    controller.mAmount,
                    controller.mAmountOther,
                    (int) timeout,
                    controller.mTransType,
                    flag,
                    controller.mSwiperParamType
            );
            controller.mCardInSwiper = false;
            CommUtil.logInfo("CAFSwipeController", "startCSwiper end......");
            controller.mHandler.sendEmptyMessage(1014);
        } else {
            // Without a manager, no 1014 is posted, so dealOpenDevice never runs for this request.
            CommUtil.logWarning("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }
}
