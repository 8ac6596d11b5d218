package app.bluetooth2;

import android.content.Context;

import util.CommUtil;

/**
 * Opens the Bluetooth link to the reader off the main thread, then reports state 1 (open) or 0
 * (closed) to BlueManager's listener.
 */
class ConnectTask implements Runnable {

    final BlueManager manager;
    final String address;
    final long timeout;

    ConnectTask(BlueManager manager, String address, long timeout) {
        this.manager = manager;
        this.address = address;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        manager.transport.connectDevice(address, (Context) BlueManager.contextRef.get(), timeout);
        boolean connected = manager.transport.isConnected();
        CommUtil.logInfo("BlueManager", "connect " + address + "::" + connected);
        if (connected) {
            manager.settings = manager.transport.getDeviceInfo();
        }
        if (manager.callback != null) {
            manager.callback.onStateChange(connected ? 1 : 0, manager.settings);
        }
    }
}
