/*
 * Keeps one BluetoothConnection at a time and offers connect, disconnect, device info and two send
 * calls over it. connectDevice swaps in a new connection for the given MAC address, so every later
 * call acts on that latest object. Each send call first refreshes the cached connected flag from
 * the connection. It returns null or 0 when the connection is down or the data is null, and
 * sendAndReceive pairs sendData with the blocking receiveData.
 */
package app.bluetooth;

import android.content.Context;

import app.cardreader.BlueDevice;

import util.CommUtil;

public final class BluetoothClient extends Thread {
    private boolean connected = false;
    private BluetoothConnection connection = new BluetoothConnection();
    /**
     * Holds the reply of the latest sendAndReceive; each call replaces the array rather than
     * filling it.
     */
    private byte[] lastReceived = new byte[5000];

    public final void connectDevice(final String macAddress, Context context, final long timeout) {
        this.connected = this.connection.isConnected();
        CommUtil.logInfo("ConnectDevice", "******connectDevice ---isConnecion:****" + this.connected);
        if (this.connected) {
            this.connection.disconnect();
        }
        // A new object is built because a BluetoothConnection takes its MAC address only in its
        // constructor.
        this.connection = new BluetoothConnection(macAddress);

        this.connected = this.connection.connect(timeout);
    }

    public final boolean disconnect() {
        this.connection.disconnect();
        this.connected = false;
        return this.connected;
    }

    public final boolean isConnected() {
        this.connected = this.connection.isConnected();
        return this.connected;
    }

    public final BlueDevice getDeviceInfo() {
        if (this.connection.isConnected()) {
            return new BlueDevice(this.connection.getDeviceName(), this.connection.getDeviceAddress(), null);
        }
        return null;
    }

    public final byte[] sendAndReceive(byte[] data, int timeoutSec) {
        this.connected = this.connection.isConnected();
        if (this.connected) {
            if (data == null) {
                return null;
            }
            int sentLength = this.connection.sendData(data, timeoutSec);
            CommUtil.logInfo("ConnectDevice", "l::" + sentLength);
            this.lastReceived = this.connection.receiveData();

            // On timeout receiveData returns the two bytes '0','7', which is non-null, so that
            // reply also reaches the caller.
            if (sentLength > 0 && this.lastReceived != null) {
                return this.lastReceived;
            }
        }
        return null;
    }

    public final int sendOnly(byte[] data, int timeoutSec) {
        this.connected = this.connection.isConnected();
        if (this.connected) {
            if (data == null) {
                return 0;
            }
            CommUtil.logInfo("ConnectDevice", "orderStr::" + CommUtil.bytesToString(data));
            int sentLength = this.connection.sendData(data, timeoutSec);
            CommUtil.logInfo("ConnectDevice", "l::" + sentLength);
            // Any other result becomes 0, including -2 when not connected and -3 after a write
            // error.
            if (sentLength == data.length) {
                return sentLength;
            }
        }
        return 0;
    }
}
