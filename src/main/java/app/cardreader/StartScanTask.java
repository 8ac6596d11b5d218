/*
 * Runs startDiscovery on a new thread for message 1065, keeping the handler thread free.
 */
package app.cardreader;

class StartScanTask implements Runnable {

    final SwipeHandler handler;

    StartScanTask(SwipeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.controller.mBlueManager.startDiscovery();
    }

}
