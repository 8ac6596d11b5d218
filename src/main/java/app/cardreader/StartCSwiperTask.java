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
        if (controller.blueManager != null) {
            controller.cardPresent = true;
            // The CardType ordinal is sent, so the constant order decides the value. cardPresent
            // brackets only this blocking call.
            controller.responseMap = controller.blueManager.startCSwiper(
                    mode,
                    controller.cardType.ordinal(),
                    controller.transType,
                    controller.amount,
                    channels,
                    flag,
                    option
            );
            controller.cardPresent = false;
            // The handler passes this result to dealPinBlock.
            controller.handler.sendEmptyMessage(1032);
        } else {
            CommUtil.logWarning("CAFSwipeController", "startCSwiper... mBlueManager is null");
        }
    }

}
