/*
 * Runnable that sends only a cancel command through the controller's BlueManager; SwipeHandler
 * starts it for message 1066.
 */
package app.swipe;

public class ReleaseTask implements Runnable {
    public final SwipeHandler owner;

    public ReleaseTask(SwipeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwipeController.getBlueManager(owner.controller).sendCancelOnly();
    }
}
