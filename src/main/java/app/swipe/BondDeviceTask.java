/*
 * Points the controller's BlueManager at one device address and a connect timeout, then either
 * connects straight away or first goes through Android bonding. The choice depends on the integer
 * held in timeout. Failures are only printed.
 */
package app.swipe;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

import logging.LogUtil;
import pos.bluetooth.BlueManager;

public class BondDeviceTask implements Runnable {
    public final SwipeController swiperController;
    /**
     * Despite its name, run uses this as a mode: 0 pairs or connects, 1 connects directly, and any
     * other value only stores the address and timeout.
     */
    public final int timeout;
    public final String deviceId;
    public final long seconds;

    public BondDeviceTask(SwipeController swiperController, int timeout, String deviceId, long seconds) {
        this.swiperController = swiperController;
        this.timeout = timeout;
        this.deviceId = deviceId;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        BlueManager blueManager = SwipeController.getBlueManager(this.swiperController);
        // The timeout is given in seconds, so a value of 15 becomes 15000 ms for both the stored
        // timeout and the connect call.
        long timeoutMillis = seconds * 1000L;
        // These are written before any branch, so they stay set on the shared BlueManager even
        // when no connection starts.
        blueManager.deviceAddress = this.deviceId;
        blueManager.connectTimeout = timeoutMillis;
        if (this.timeout != 0) {
            // mode 1 connects directly without pairing
            if (this.timeout == 1) {
                blueManager.connectDevice(this.deviceId, timeoutMillis);
                return;
            }
        } else {
            // mode 0 pairs the device first, or connects if it is already paired
            BluetoothDevice remoteDevice = blueManager.bluetoothAdapter.getRemoteDevice(this.deviceId);
            try {
                // An unbonded device only gets createBond invoked, and no connect follows in this
                // run; a device still bonding matches neither check and nothing happens.
                if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    Method method = BluetoothDevice.class.getMethod("createBond", null);
                    LogUtil.i("BlueManager", "\u5f00\u59cb\u914d\u5bf9");
                    method.invoke(remoteDevice, null);
                    return;
                }
                if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    blueManager.connectDevice(this.deviceId, timeoutMillis);
                    LogUtil.i("BlueManager", "\u8bbe\u5907\u5df2\u914d\u5bf9");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
