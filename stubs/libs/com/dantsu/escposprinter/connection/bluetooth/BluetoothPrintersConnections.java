// Stand-in for the ESC/POS thermal printer library's BluetoothPrintersConnections (escposprinter, not
// served by a registry); written from the app's calls. There is no Bluetooth device here: the first
// "paired" printer is a plain stand-in that records what it was sent (DeviceConnection.sent).
package com.dantsu.escposprinter.connection.bluetooth;

public class BluetoothPrintersConnections {
    public static BluetoothConnection selectFirstPaired() {
        return new BluetoothConnection("Printer stand-in");
    }
}
