/*
 * Worker-thread task that asks the BlueManager for a PIN block. It passes the controller's card
 * type, transaction type and amount together with this task's timeout, currency array, beep flag
 * and highDigits. It then posts 1032 so SwipeHandler hands the result to handleSwipeResult.
 */
package app.swipe;

import logging.LogUtil;

public class StartSwiperTask implements Runnable {
    public final SwipeController swiper;
    public final int timeout;
    public final int[] currency;
    public final boolean ignoreBeep;
    public final int highDigits;

    public StartSwiperTask(SwipeController swiper, int timeout, int[] currency, boolean ignoreBeep, int highDigits) {
        this.swiper = swiper;
        this.timeout = timeout;
        this.currency = currency;
        this.ignoreBeep = ignoreBeep;
        this.highDigits = highDigits;
    }

    @Override
    public void run() {
        // Without a BlueManager only an error is logged and nothing is posted, so the handler
        // never sees 1032 for this call.
        if (SwipeController.getBlueManager(this.swiper) != null) {
            SwipeController.setDataReady(this.swiper, true);
            // The card type is sent as its ordinal, so ALL_CARD sends 0 and RF_CARD sends 3;
            // reordering CardType changes what the reader receives.
            SwipeController.setResponseMap(this.swiper, SwipeController.getBlueManager(this.swiper).getPinBlock(timeout, SwipeController.getCardType(this.swiper).ordinal(), SwipeController.getTransType(this.swiper), SwipeController.getAmount(this.swiper), this.currency, this.ignoreBeep, this.highDigits));
            SwipeController.setDataReady(this.swiper, false);
            SwipeController.getMessageHandler(this.swiper).sendEmptyMessage(1032);
        } else
            LogUtil.e("CAFSwipeController", "startCSwiper... mBlueManager is null");
    }
}
