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
        if (controller.blueManager != null) {
            // cardPresent is true only while swipeCard blocks. It is cleared before 1014 is
            // posted.
            controller.cardPresent = true;
            // The long timeout is narrowed to int, so values outside int range wrap.
            controller.responseMap = controller.blueManager.swipeCard(
                    controller.pinType,
                    controller.amount,
                    controller.cashAmount,
                    (int) timeout,
                    controller.transType,
                    flag,
                    controller.swiperParamType
            );
            controller.cardPresent = false;
            CommUtil.logInfo("CAFSwipeController", "startCSwiper end......");
            controller.handler.sendEmptyMessage(1014);
        } else {
            CommUtil.logWarning("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }
}
