/*
 * Acts as the reader side of a BluetoothConnection. It loops on the input stream and appends bytes
 * to the connection's shared buffer while no earlier frame is pending. Once five bytes are in, it
 * parses the frame header, and it publishes a complete frame by setting bufferLength under the
 * write lock. receiveData on the other thread then copies and clears it. Any read failure tears
 * the connection down and ends the thread.
 */
package app.bluetooth;

import util.CommUtil;

import java.io.IOException;

/**
 * Reads from the connection's input stream and collects a frame in the connection's buffer.
 * A frame starts with 'A', 'F' followed by a 16-bit length; it is handed over once
 * at least length + 6 bytes have arrived.
 */
final class ReceiveThread extends Thread {
    private BluetoothConnection owner;
    /**
     * Scratch buffer for a single read of at most 1024 bytes.
     */
    private byte[] buffer = new byte[1024];

    public ReceiveThread(BluetoothConnection connection) {
        this.owner = connection;
        setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public final void run() {
        BluetoothConnection bluetoothConnection = this.owner;
        bluetoothConnection.receiving = true;
        // Assembly state is cleared at start so leftovers from an earlier run are not treated as
        // part of a new frame.
        bluetoothConnection.bufferLength = 0;
        bluetoothConnection.receivedLength = 0;
        bluetoothConnection.expectedLength = 0;
        readLoop:
        while (bluetoothConnection.connected && bluetoothConnection.receiving) {
            try {
                while (true) {
                    CommUtil.logInfo("BlueSocket", "starting receive data...");
                    int iReadCnt = bluetoothConnection.inputStream.read(this.buffer, 0, 1024);
                    CommUtil.logInfo("BlueSocket", "len::" + iReadCnt + ">>>miBufDataSite::" + bluetoothConnection.bufferLength);
                    // Bytes are only taken while bufferLength is zero, so anything read while a
                    // published frame is still unclaimed is dropped. Reads returning zero or -1
                    // just loop.
                    if (iReadCnt > 0 && bluetoothConnection.bufferLength == 0) {
                        bluetoothConnection.receivedLength += iReadCnt;
                        // The buffer grows by 1024 at most once per read, which is enough since
                        // one read adds at most 1024 bytes. For example, 3000 held plus 500 read
                        // gives 3500 > 3072, so bufferSize becomes 4096 and the old contents are
                        // copied over.
                        if (bluetoothConnection.receivedLength > BluetoothConnection.bufferSize) {
                            byte[] oldBuffer = new byte[BluetoothConnection.bufferSize];
                            System.arraycopy(bluetoothConnection.buffer, 0, oldBuffer, 0, BluetoothConnection.bufferSize);
                            BluetoothConnection.bufferSize += 1024;
                            bluetoothConnection.buffer = new byte[BluetoothConnection.bufferSize];
                            System.arraycopy(oldBuffer, 0, bluetoothConnection.buffer, 0, oldBuffer.length);
                        }
                        System.arraycopy(this.buffer, 0, bluetoothConnection.buffer, bluetoothConnection.receivedLength - iReadCnt, iReadCnt);
                        // The header is parsed once at least five bytes are in and no length is
                        // known yet. A first chunk below five bytes just waits for the next read.
                        if (bluetoothConnection.receivedLength >= 5) {
                            if (bluetoothConnection.expectedLength == 0) {
                                byte startByte1 = bluetoothConnection.buffer[0];
                                byte startByte2 = bluetoothConnection.buffer[1];
                                if (CommUtil.byteToChar(startByte1) == 'A' && CommUtil.byteToChar(startByte2) == 'F') {
                                    byte lenH = bluetoothConnection.buffer[2];
                                    byte lenL = bluetoothConnection.buffer[3];
                                    CommUtil.logInfo("BlueSocket", "lenH::" + ((int) CommUtil.byteToChar(lenH)) + ">>>lenL::" + ((int) CommUtil.byteToChar(lenL)));
                                    // Bytes 2 and 3 give the payload length big-endian, and the
                                    // frame counts as complete at length + 6 bytes. For bytes 0x00
                                    // and 0x0A the length is 10, so 16 bytes are needed.
                                    bluetoothConnection.expectedLength = (CommUtil.byteToChar(lenH) << 8) + CommUtil.byteToChar(lenL);
                                    CommUtil.logInfo("BlueSocket", "dataLen::" + bluetoothConnection.expectedLength);
                                    int i = bluetoothConnection.receivedLength;
                                    if (i < bluetoothConnection.expectedLength + 6) {
                                        bluetoothConnection.dataReady = false;
                                    } else {
                                        bluetoothConnection.dataReady = true;
                                    }
                                } else {
                                    // Without the 'A','F' start, the collected bytes are discarded
                                    // and assembly starts over with the next read.
                                    bluetoothConnection.expectedLength = 0;
                                    bluetoothConnection.receivedLength = 0;
                                }
                            }
                            // dataReady is a one-shot flag from header parsing. When it is false,
                            // the completeness test is repeated here for frames whose header came
                            // in an earlier read.
                            if (bluetoothConnection.dataReady) {
                                bluetoothConnection.dataReady = false;
                            } else {
                                // Frame not complete yet: keep reading.
                                if (bluetoothConnection.expectedLength == 0 || bluetoothConnection.receivedLength < bluetoothConnection.expectedLength + 6) {
                                    continue;
                                }
                                bluetoothConnection.expectedLength = 0;
                            }
                            // The write lock waits while receiveData holds the read lock, so
                            // bufferLength is not set while an older frame is being copied.
                            bluetoothConnection.acquireLock((byte) 3);
                            bluetoothConnection.totalReceived += (long) bluetoothConnection.receivedLength;
                            if (bluetoothConnection.buffer != null) {
                                CommUtil.logInfo("BlueSocket", "iReadCnt::" + bluetoothConnection.receivedLength);
                                // Setting bufferLength publishes the frame: receiveData polls for
                                // it, and further reads are ignored until it is cleared.
                                bluetoothConnection.bufferLength = bluetoothConnection.receivedLength;
                                bluetoothConnection.receivedLength = 0;
                                bluetoothConnection.expectedLength = 0;
                                bluetoothConnection.releaseLock((byte) 4);
                            }
                            // Goes back to the outer check so the thread stops once connected or
                            // receiving is cleared.
                            continue readLoop;
                        }
                    }
                }
            } catch (IOException e) {
                CommUtil.logError("BlueSocket", "IOException e" + e.toString());
                // A read failure closes the socket, clears the shared references and both flags,
                // and ends the thread.
                if (bluetoothConnection.socket != null) {
                    try {
                        bluetoothConnection.socket.close();
                    } catch (IOException closeException) {
                        CommUtil.logError("BlueSocket", "IOException e" + closeException.toString());
                    }
                }
                bluetoothConnection.inputStream = null;
                bluetoothConnection.outputStream = null;
                bluetoothConnection.socket = null;
                bluetoothConnection.connected = false;
                bluetoothConnection.receiving = false;
                return;
            }
        }
    }
}
