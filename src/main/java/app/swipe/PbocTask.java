/*
 * Worker-thread task that runs the BlueManager's dealPbocStandTrans with the controller's
 * transaction type, amount, cashback and swiper type, and keeps the result as the response map.
 */
package app.swipe;

import logging.LogUtil;
import text.StrUtil;

public class PbocTask implements Runnable {
    public final SwipeHandler swiper;

    public PbocTask(SwipeHandler swiper) {
        this.swiper = swiper;
    }

    @Override
    public void run() {
        LogUtil.d("CAFSwipeController", StrUtil.builder("dealPBOCStandTrans before...").append(SwipeController.getTransType(swiper.controller)).toString());
        SwipeController.setResponseMap(swiper.controller, SwipeController.getBlueManager(swiper.controller).dealPbocStandTrans(SwipeController.getTransType(swiper.controller), SwipeController.getAmount(swiper.controller), SwipeController.getCashback(swiper.controller), SwipeController.getSwiperType(swiper.controller)));
        // Posted only after setResponseMap returns, so the handler reads this run's result.
        SwipeController.getMessageHandler(swiper.controller).sendEmptyMessage(1026);
    }
}
