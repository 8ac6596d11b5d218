// Stand-in for the ESC/POS thermal printer library's BluetoothConnection (escposprinter, not served by a
// registry); written from the app's calls: a paired printer by name, recording what it is sent.
package com.dantsu.escposprinter.connection.bluetooth;

import com.dantsu.escposprinter.connection.DeviceConnection;

public class BluetoothConnection extends DeviceConnection {
    private final String deviceName;

    public BluetoothConnection(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
