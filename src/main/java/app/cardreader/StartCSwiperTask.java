/*
 * Worker that asks the reader for a PIN block. The result lands in mResponseMap before 1032 is
 * posted for dealPinBlock, and mCardInSwiper is true only while getPinBlock blocks.
 */
package app.cardreader;

import util.CommUtil;

class StartCSwiperTask implements Runnable {

    final SwipeController controller; final int mode;
    final int[] channels; final int option;
    final boolean flag;
    StartCSwiperTask(
            SwipeController controller,
            int mode,
            int[] channels,
            boolean flag,
            int option) {
        this.controller = controller;
        this.mode = mode;
        this.channels = channels;
        this.flag = flag;
        this.option = option;
    }

    @Override
    public void run() {
        if (controller.mBlueManager != null) {
            controller.mCardInSwiper = true;
            // The card type goes over as its enum ordinal: ALL_CARD 0, MAGNETIC_CARD 1, IC_CARD 2,
            // RF_CARD 3. Reordering CardType changes what the reader receives.
            controller.mResponseMap = controller.mBlueManager.getPinBlock(
                    mode,
                    controller.mCardType.ordinal(),
                    controller.mTransType,
                    controller.mAmount,
                    channels,
                    flag,
                    option
            );
            controller.mCardInSwiper = false;
            controller.mHandler.sendEmptyMessage(1032);
        } else {
            // Without a manager, 1032 is never posted, so dealPinBlock never runs for this
            // request.
            CommUtil.logWarning("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }

}
