/*
 * Worker-thread task that starts a card read with startCSwiper. It uses the controller's swipe
 * flag, amount, cashback, transaction type and swiper type, plus its own timeout and beep flag. It
 * then posts 1014 so SwipeHandler passes the result to handleOpenDevice.
 */
package app.swipe;

import logging.LogUtil;

public class StartCSwiperTask implements Runnable {
    public final SwipeController controller;
    public final long seconds;
    public final boolean ignoreBeep;

    public StartCSwiperTask(SwipeController controller, long seconds, boolean ignoreBeep) {
        this.controller = controller;
        this.seconds = seconds;
        this.ignoreBeep = ignoreBeep;
    }

    @Override
    public void run() {
        if (SwipeController.getBlueManager(this.controller) != null) {
            // The data-ready flag is true only while startCSwiper blocks, and it is cleared before
            // 1014 is posted.
            SwipeController.setDataReady(this.controller, true);
            // seconds is narrowed to int here, so a long above Integer.MAX_VALUE wraps.
            SwipeController.setResponseMap(this.controller, SwipeController.getBlueManager(this.controller).startCSwiper(SwipeController.getSwipeFlag(this.controller), SwipeController.getAmount(this.controller), SwipeController.getCashback(this.controller), (int) this.seconds, SwipeController.getTransType(this.controller), this.ignoreBeep, SwipeController.getSwiperType(this.controller)));
            SwipeController.setDataReady(this.controller, false);
            LogUtil.d("CAFSwipeController", "startCSwiper end......");
            SwipeController.getMessageHandler(this.controller).sendEmptyMessage(1014);
        } else
            LogUtil.e("CAFSwipeController", "startCSwiper... mBlueManager is null");
    }
}
