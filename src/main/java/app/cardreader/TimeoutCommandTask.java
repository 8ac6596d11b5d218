/*
 * Calls pairDevice on a worker thread with slot, data and the timeout scaled by 1000, so 30
 * becomes 30000. It posts no message when done.
 */
package app.cardreader;

class TimeoutCommandTask implements Runnable {

    final SwipeController controller;
    final long timeoutSeconds; final int slot;
    final String data;
    TimeoutCommandTask(SwipeController controller, int slot, String data, long timeoutSeconds) {
        this.controller = controller;
        this.slot = slot;
        this.data = data;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public void run() {
        // The 1000L literal keeps the product in long arithmetic.
        controller.mBlueManager.pairDevice(
                this.slot,
                this.data,
                this.timeoutSeconds * 1000L
        );
    }

}
