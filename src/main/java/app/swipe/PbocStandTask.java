/*
 * Worker-thread task that runs the BlueManager's dealPbocRfCard with the controller's transaction
 * type, amount, cashback and swiper type, and stores the result as the response map.
 */
package app.swipe;

import logging.LogUtil;
import text.StrUtil;

public class PbocStandTask implements Runnable {
    public final SwipeHandler swiper;

    public PbocStandTask(SwipeHandler swiper) {
        this.swiper = swiper;
    }

    @Override
    public void run() {
        LogUtil.d("CAFSwipeController", StrUtil.builder("dealPBOCStandTrans before...").append(SwipeController.getTransType(this.swiper.controller)).toString());
        SwipeController.setResponseMap(this.swiper.controller, SwipeController.getBlueManager(this.swiper.controller).dealPbocRfCard(SwipeController.getTransType(this.swiper.controller), SwipeController.getAmount(this.swiper.controller), SwipeController.getCashback(this.swiper.controller), SwipeController.getSwiperType(this.swiper.controller)));
        // 1026 is shared with PbocTask, so both results go through handleCardInfo and get the
        // ICCARDFLAG entry.
        SwipeController.getMessageHandler(this.swiper.controller).sendEmptyMessage(1026);
    }
}
