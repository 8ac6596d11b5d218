/*
 * Runs stopDiscovery on a new thread for message 1066, keeping the handler thread free.
 */
package app.cardreader;

class StopScanTask implements Runnable {

    final SwipeHandler handler;

    StopScanTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.controller.mBlueManager.stopDiscovery();
    }

}
