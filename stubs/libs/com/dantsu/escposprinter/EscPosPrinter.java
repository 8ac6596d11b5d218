// Stand-in for the ESC/POS thermal printer library's EscPosPrinter (escposprinter, not served by a
// registry); written from the app's calls. A printer is a device: this one sends the formatted text, as
// UTF-8 bytes, to the connection, which records it.
package com.dantsu.escposprinter;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.exceptions.EscPosBarcodeException;
import com.dantsu.escposprinter.exceptions.EscPosConnectionException;
import com.dantsu.escposprinter.exceptions.EscPosEncodingException;
import com.dantsu.escposprinter.exceptions.EscPosParserException;

import java.nio.charset.StandardCharsets;

public class EscPosPrinter extends EscPosPrinterSize {
    private DeviceConnection printerConnection;

    public EscPosPrinter(DeviceConnection printerConnection, int printerDpi, float printerWidthMM,
                         int printerNbrCharactersPerLine) throws EscPosConnectionException {
        super(printerDpi, printerWidthMM, printerNbrCharactersPerLine);
        if (printerConnection == null) {
            throw new EscPosConnectionException("No paired Bluetooth printer.");
        }
        this.printerConnection = printerConnection.connect();
    }

    public EscPosPrinter printFormattedText(String text) throws EscPosConnectionException,
            EscPosParserException, EscPosEncodingException, EscPosBarcodeException {
        if (printerConnection == null) {
            throw new EscPosConnectionException("Printer is disconnected.");
        }
        printerConnection.write(text.getBytes(StandardCharsets.UTF_8));
        printerConnection.send();
        return this;
    }

    public EscPosPrinter disconnectPrinter() {
        if (printerConnection != null) {
            printerConnection.disconnect();
            printerConnection = null;
        }
        return this;
    }
}
