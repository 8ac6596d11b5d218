/*
 * Watches one connect attempt from a separate thread and closes the half-open socket when the
 * attempt does not succeed in time. It polls the owner's connected, connectError and
 * connectStartTime fields every 100 ms. It stops as soon as the connection is up, connect reports
 * an error, or more than timeoutMillis have elapsed.
 */
package app.bluetooth;

import android.os.SystemClock;

import util.CommUtil;

import java.io.IOException;

/** Closes a pending connection attempt once it runs longer than the given timeout. */
final class ConnectTimeoutTask implements Runnable {
    private BluetoothConnection owner;
    private long timeoutMillis;

    ConnectTimeoutTask(BluetoothConnection connection, long timeout) {
        this.owner = connection;
        this.timeoutMillis = timeout;
    }

    @Override
    public final void run() {
        BluetoothConnection bluetoothConnection = this.owner;
        // Clears a leftover error flag so an earlier failure does not end this wait at once.
        bluetoothConnection.connectError = false;
        for (; ; ) {
            if (bluetoothConnection.connected) break;
            SystemClock.sleep(100L);
            bluetoothConnection.lastCheckTime = System.currentTimeMillis();
            // Example: with timeoutMillis 8000 the loop keeps going until the first check made
            // more than 8000 ms after connectStartTime.
            if (bluetoothConnection.lastCheckTime - bluetoothConnection.connectStartTime <= timeoutMillis) {
                if (!bluetoothConnection.connectError) continue;
            }
            CommUtil.logInfo("BlueSocket", "break");
            break;

        }
        CommUtil.logInfo("BlueSocket", "mbConectOk::" + bluetoothConnection.connected);
        // After an error, connect has already done the cleanup, so nothing is closed here.
        if (bluetoothConnection.connectError) {
            CommUtil.logInfo("BlueSocket", "errortag == true");
        } else if (!bluetoothConnection.connected) {
            // Only the timeout case reaches here; closing the socket makes the blocked
            // socket.connect in connect throw IOException.
            try {
                CommUtil.logInfo("BlueSocket", "timerOut");
                bluetoothConnection.closing = true;
                if (bluetoothConnection.inputStream != null) bluetoothConnection.inputStream.close();
                if (bluetoothConnection.outputStream != null)
                    bluetoothConnection.outputStream.close();
                if (bluetoothConnection.socket != null) bluetoothConnection.socket.close();
                bluetoothConnection.connected = false;
            } catch (IOException e) {
                CommUtil.logInfo("BlueSocket", "connect e" + e);
                bluetoothConnection.inputStream = null;
                bluetoothConnection.outputStream = null;
                bluetoothConnection.socket = null;
                bluetoothConnection.connected = false;
            } finally {
                bluetoothConnection.disconnectedAt = System.currentTimeMillis();
            }
        }
    }
}
