package app.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cardreader.BlueDevice;
import util.CommUtil;

/**
 * Bluetooth broadcasts for BlueManager: found readers join its device list, a finished scan is
 * reported as state update 1, a finished pairing with the chosen reader starts the connection,
 * and a dropped link is reported as state 0.
 */
class ScanReceiver extends BroadcastReceiver {

    final BlueManager manager;

    ScanReceiver(BlueManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        CommUtil.logInfo("BlueManager", "action::" + action);
        if (BluetoothDevice.ACTION_FOUND.equals(action) && device != null) {
            for (Object known : manager.devices) {
                if (device.getAddress().equals(((BlueDevice) known).getAddress())) {
                    return;
                }
            }
            short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            manager.devices.add(new BlueDevice(device.getName(), device.getAddress(), (int) rssi));
        } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            if (manager.callback != null) {
                manager.callback.onStateUpdate(1, null);
            }
        } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action) && device != null) {
            if (device.getBondState() == BluetoothDevice.BOND_BONDED && device.getAddress().equals(manager.deviceAddress)) {
                manager.startConnect(manager.deviceAddress, manager.timeout);
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) && manager.callback != null) {
            manager.callback.onStateChange(0, manager.settings);
        }
    }
}
