/*
 * Manages one outgoing RFCOMM link to a device given by MAC address and a simple request/response
 * exchange over it. connect() opens the socket, takes its streams and starts a ReceiveThread,
 * which writes each completed frame into the shared buffer and sets bufferLength. sendData()
 * clears that buffer state and writes a request; receiveData() then polls bufferLength until a
 * frame is there or the per-request timeout passes, and copies the frame out. The two threads
 * coordinate through plain fields and a pair of busy-wait flags set by acquireLock and
 * releaseLock. sendData must come before receiveData, because the timeout is measured from the
 * time sendData records.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.SystemClock;

import util.CommUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * BluetoothConnection — Classic Bluetooth (SPP/RFCOMM) connection to a remote device
 * identified by its MAC address.
 *
 * Incoming data is collected by a background {@link ReceiveThread}; a
 * {@link ConnectTimeoutTask} closes the connection attempt when it takes too long.
 */
public final class BluetoothConnection {
    private int state = 1;

    /**
     * Shared receive buffer, filled by ReceiveThread and emptied by receiveData. bufferSize is a
     * static field, already 3072 when this initializer runs, and ReceiveThread may grow it in
     * steps of 1024.
     */
    byte[] buffer = new byte[bufferSize];
    static int bufferSize = 3072;
    /**
     * Length of a completed frame waiting in buffer. Zero means none is pending, and ReceiveThread
     * only accepts new bytes while it is zero.
     */
    int bufferLength = 0;

    boolean connected = false;
    BluetoothSocket socket = null;
    private BluetoothDevice remoteDevice;

    InputStream inputStream = null;
    OutputStream outputStream = null;

    private long totalSent = 0;
    long totalReceived = 0;
    long disconnectedAt = 0;
    
    private long connectedAt = 0;
    private String macAddress;
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // Set while the receive thread is running.
    boolean receiving = false;
    
    private ReceiveThread receiveThread = new ReceiveThread(this);
    private boolean timedOut = false;
    
    /**
     * Set when a connect attempt begins, before the timeout task is started.
     */
    long connectStartTime = 0;
    private long sendTime = 0;
    /**
     * Reply timeout in seconds for the current request, taken from sendData. receiveData and
     * disconnect reset it to zero.
     */
    private int timeoutSeconds = 0;
    long lastCheckTime = 0;
    boolean dataReady = false;
    boolean connectError = false;
    /**
     * Bytes gathered so far for the frame being assembled, and the payload length parsed from its
     * header. Both are updated by ReceiveThread while it runs.
     */
    int receivedLength = 0;
    int expectedLength = 0;
    /**
     * Lock codes passed by receiveData: 1 takes the read lock and 2 releases it.
     */
    private static final byte RECV_LOCK_CLEAR = 2;
    private static final byte RECV_LOCK_SET = 1;
    private static final int SDK_VER;
    boolean closing = false;
    private boolean readLocked = false;
    private boolean readWaiting = false;
    private boolean writeLocked = false;
    static {
        Executors.newCachedThreadPool();
        // The SDK level is read once at class load. It selects the socket type in connect and
        // decides whether receiveData restarts the receive thread.
        SDK_VER = Build.VERSION.SDK_INT;
    }

    public BluetoothConnection() {
        this.sendTime = 0L;
        this.lastCheckTime = 0L;
        this.dataReady = false;
        this.connectError = false;
        this.receivedLength = 0;
        this.expectedLength = 0;
    }

    public BluetoothConnection(String macAddress) {
        this.dataReady = false;
        this.connectError = false;
        this.receivedLength = 0;
        this.expectedLength = 0;
        this.timeoutSeconds = 0;
        this.sendTime = 0L;
        this.lastCheckTime = 0L;
        CommUtil.logInfo("BlueSocket", "BlueSocket::");
        this.macAddress = macAddress;
    }

    public final String getDeviceName() {
        if (this.connected) {
            return this.remoteDevice.getName();
        }
        return null;
    }

    public final String getDeviceAddress() {
        if (this.connected) {
            return this.remoteDevice.getAddress();
        }
        return null;
    }

    /** Code 1 takes the read lock, code 3 the write lock; each waits until the other is free. */
    final void acquireLock(byte lockCode) {
        // Each branch polls the other flag every 2 ms and then sets its own. Other codes do
        // nothing.
        if (1 == lockCode) {
            while (this.writeLocked) {
                SystemClock.sleep(2L);
            }
            this.readLocked = true;
        } else if (3 == lockCode) {
            while (this.readLocked) {
                SystemClock.sleep(2L);
            }
            this.writeLocked = true;
        }
    }

    /** Code 2 releases the read lock, code 4 the write lock. */
    final void releaseLock(byte lockCode) {
        if (2 == lockCode) {
            this.readLocked = false;
        } else if (4 == lockCode) {
            this.writeLocked = false;
        }
    }

    public final boolean connect(long timeoutMillis) {
        boolean connectedOk;
        // Fails at once, without touching any state, when the adapter is off.
        if (!this.bluetoothAdapter.isEnabled()) {
            return false;
        }
        // An open link is torn down first, so a repeated call reconnects instead of leaving the
        // old socket open.
        if (this.connected) {
            CommUtil.logInfo("BlueSocket", "createConn::closeConn");
            disconnect();
        }
        CommUtil.logInfo("BlueSocket", "outTime::" + timeoutMillis);
        CommUtil.logInfo("BlueSocket", "MAC::" + this.macAddress);
        this.remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);

        // Standard RFCOMM UUID
        UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        try {
            CommUtil.logInfo("BlueSocket", "start outTimetask...");
            this.connectStartTime = System.currentTimeMillis();
            // The timeout task runs on its own thread because socket.connect() below blocks this
            // one.
            new Thread(new ConnectTimeoutTask(this, timeoutMillis)).start();

            int sdk = SDK_VER;
            CommUtil.logInfo("BlueSocket", "SDK_VER::" + sdk);
            // Discovery is cancelled because an ongoing scan slows down an RFCOMM connect.
            this.bluetoothAdapter.cancelDiscovery();
            // From API level 10 the insecure variant is used, which does not require an
            // authenticated link. Older levels use the secure call.
            if (sdk >= 10) {
                this.socket = this.remoteDevice.createInsecureRfcommSocketToServiceRecord(sppUuid);
            } else {
                this.socket = this.remoteDevice.createRfcommSocketToServiceRecord(sppUuid);
            }

            CommUtil.logInfo("BlueSocket", "mbsSocket.connect()...");

            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.socket.connect();
            CommUtil.logInfo("BlueSocket", "mbsSocket.connect()...End");

            // Streams are taken and connected is set before the receive thread starts, because its
            // loop exits at once while connected is false.
            this.closing = false;
            this.outputStream = this.socket.getOutputStream();
            this.inputStream = this.socket.getInputStream();
            
            this.connected = true;
            this.connectedAt = System.currentTimeMillis();
            this.receiveThread.start();
            this.outputStream.flush();
            SystemClock.sleep(200L);
            connectedOk = true;
        } catch (IOException e) {

            CommUtil.logError("BlueSocket", "createConn IOException e::closeConn::" + e);
            // If the failure came before connected was set, disconnect() returns early. That is
            // why the half-open socket is closed explicitly below.
            disconnect();
            BluetoothSocket failedSocket = this.socket;
            if (failedSocket != null) {
                try {
                    failedSocket.close();
                } catch (IOException closeError) {
                    CommUtil.logError("BlueSocket", "createConn socket close::" + closeError);
                }
            }
            this.connectError = true;
            connectedOk = false;
        } finally {
            // Runs on success and on failure, so disconnectedAt is zero after any attempt.
            this.disconnectedAt = 0;
        }
        return connectedOk;
    }

    public final void disconnect() {
        CommUtil.logInfo("BlueSocket", "closeConn");
        CommUtil.logInfo("BlueSocket", "Bluetooth Connect State ："+"\t\t" + this.connected);
        // Calling this when not connected does nothing.
        if (!this.connected) return;
        // With sendTime and timeoutSeconds at zero, a receiveData wait in progress sees an elapsed
        // time far above zero on its next check and times out.
        this.timeoutSeconds = 0;
        this.sendTime = 0L;
        this.lastCheckTime = 0L;

        try {
            // closing is raised before the streams close; connect lowers it again after a new
            // socket opens.
            this.closing = true;
            InputStream in = this.inputStream;
            if (in != null) {
                in.close();
                CommUtil.logInfo("BlueSocket", "closeConn::this.misIn.close()");
            }
            OutputStream out = this.outputStream;
            if (out != null) out.close();
            BluetoothSocket btSocket = this.socket;
            if (btSocket != null) btSocket.close();
            this.connected = false;
        } catch (IOException e) {
            CommUtil.logInfo("BlueSocket", "**************Bluetooth Connect IOException**************");
            this.inputStream = null;
            this.outputStream = null;
            this.socket = null;
            this.connected = false;
        } finally {
            // The disconnect time is recorded whether or not closing succeeded.
            disconnectedAt = System.currentTimeMillis();
        }
    }

    public final boolean isConnected() {
        return this.connected;
    }

    protected final int sendData(byte[] data, int timeoutSec) {
        if (!this.connected) {
            // Returns -2 when not connected and -3 when the write fails (after disconnecting).
            // Otherwise it returns the number of bytes written.
            return -2;
        }
        try {
            // Receive state is reset and a fresh 3072-byte buffer is installed before writing. The
            // reply is then assembled from an empty buffer, and stale bytes are not returned as
            // the answer.
            this.bufferLength = 0;
            this.receivedLength = 0;
            this.expectedLength = 0;
            bufferSize = 3072;
            buffer = new byte[bufferSize];

            this.timeoutSeconds = timeoutSec; // record timeout snapshot
            // This is the start of the reply timeout that receiveData measures.
            this.sendTime = System.currentTimeMillis();
            CommUtil.logInfo("BlueSocket", "sendTime.in.SendData::" + this.sendTime);

            this.timedOut = false;
            this.dataReady = false;
            SystemClock.sleep(100L);

            this.outputStream.flush();
            this.outputStream.write(data);
            this.outputStream.flush();
            this.totalSent += (long) data.length;
            return data.length;
        } catch (IOException e) {
            CommUtil.logInfo("BlueSocket", "SendData IOException e::closeConn");
            disconnect();
            return -3;
        }
    }

    protected final byte[] receiveData() {
        byte[] data;
        // Returns null when not connected and a two-byte array of the characters '0' and '7' on
        // timeout. Otherwise it returns a copy of the completed frame.
        if (!this.connected) {
            return null;
        }

        CommUtil.logInfo("BlueSocket", "mbReceiveThread::" + this.receiving);
        // If the receive thread is not running, it is started again on API level 11 and up, then
        // given 50 ms to begin.
        if (!this.receiving) {
            if (SDK_VER >= 11) {
                this.receiveThread.start();
            }
            SystemClock.sleep(50L);
        }

        CommUtil.logInfo("BlueSocket", "outTime* 1000::" + (this.timeoutSeconds * 1000));
        this.readWaiting = false;

        // Polls every 500 ms, so a timeout is noticed up to about half a second late. With
        // timeoutSeconds 5 and sendTime t, it gives up at the first check after t + 5000 ms.
        while (true) {
            if (this.bufferLength <= 0) {
                SystemClock.sleep(500);
                long curTime = System.currentTimeMillis();
                CommUtil.logInfo("BlueSocket", "curTime::" + curTime);

                if (curTime - this.sendTime > this.timeoutSeconds * 1000) {
                    CommUtil.logInfo("BlueSocket", "\u8d85\u65f6(curTime - sendTime)>outTime * 1000::" + (curTime - this.sendTime) + ">" + (this.timeoutSeconds * 1000));
                    CommUtil.logInfo("BlueSocket", "curTime::" + curTime);
                    CommUtil.logInfo("BlueSocket", "sendTime.in.while::" + this.sendTime);
                    this.timedOut = true;
                    break;
                }
            } else {
                break;
            }
        }

        CommUtil.logInfo("BlueSocket", "isTimeOut::" + this.timedOut);
        if (this.timedOut) {
            return new byte[]{'0', '7'};
        }
        while (true) {
            if (this.connected) {
                if (this.bufferLength > 0) {
                    CommUtil.logInfo("BlueSocket", "miBufDataSite::" + this.bufferLength);
                    // The read lock keeps ReceiveThread from publishing a new frame while this one
                    // is copied and the buffer replaced.
                    acquireLock(RECV_LOCK_SET);
                    data = new byte[this.bufferLength];
                    for (int i = 0; i < this.bufferLength; i++) {
                        data[i] = buffer[i];
                    }
                    this.bufferLength = 0;
                    this.receivedLength = 0;
                    this.expectedLength = 0;
                    bufferSize = 3072;
                    buffer = new byte[bufferSize];
                    releaseLock(RECV_LOCK_CLEAR);
                    CommUtil.logInfo("BlueSocket", "set outTime = 0");
                    // With the timeout at zero, a later receiveData without a new sendData times
                    // out at its first check if no frame is waiting.
                    this.timeoutSeconds = 0;
                    return data;
                }
                SystemClock.sleep(100L);
            } else {
                return null;
            }
        }
    }
}
