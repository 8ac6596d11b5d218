// Stand-in for the ESC/POS thermal printer library's DeviceConnection (escposprinter, not served by a
// registry); written from the app's calls: buffers what is written and, on send(), records it in
// `sent`, in place of a printer device.
package com.dantsu.escposprinter.connection;

import com.dantsu.escposprinter.exceptions.EscPosConnectionException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class DeviceConnection {
    /** Every job the printer stand-ins were sent, oldest first. */
    public static final List<byte[]> sent = new ArrayList<>();

    protected final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private boolean connected;

    public DeviceConnection connect() throws EscPosConnectionException {
        connected = true;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public void write(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
    }

    public void send() throws EscPosConnectionException {
        if (!connected) {
            throw new EscPosConnectionException("Unable to send data to device.");
        }
        synchronized (sent) {
            sent.add(data.toByteArray());
        }
        data.reset();
    }

    public DeviceConnection disconnect() {
        connected = false;
        data.reset();
        return this;
    }
}
