/*
 * Worker-thread task that reads the card number through the BlueManager and stores it as the
 * controller's response map.
 */
package app.swipe;

public class InitTask implements Runnable {
    public final SwipeHandler owner;

    public InitTask(SwipeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwipeController.setResponseMap(owner.controller, SwipeController.getBlueManager(owner.controller).getCardNumber());
        // Message 1022 makes SwipeHandler parse the stored result as track info.
        SwipeController.getMessageHandler(owner.controller).sendEmptyMessage(1022);
    }
}
