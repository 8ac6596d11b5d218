/*
 * Worker for message 1021: it reads the card number into mResponseMap off the handler thread, then
 * posts 1022 for parseTrackInfo.
 */
package app.cardreader;

class ReadCardTask implements Runnable {

    final SwipeHandler handler;

    ReadCardTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.controller.mResponseMap = handler.controller.mBlueManager.getCardNumber();
        handler.controller.mHandler.sendEmptyMessage(1022);
    }

}
