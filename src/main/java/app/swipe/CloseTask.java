/*
 * Runnable, started on a new thread by SwipeHandler for message 1065, that asks the controller's
 * BlueManager to cancel the current transaction.
 */
package app.swipe;

public class CloseTask implements Runnable {
    public final SwipeHandler swiper;

    public CloseTask(SwipeHandler swiper) {
        this.swiper = swiper;
    }

    @Override
    public void run() {
        SwipeController.getBlueManager(this.swiper.controller).cancelTransaction();
    }
}
