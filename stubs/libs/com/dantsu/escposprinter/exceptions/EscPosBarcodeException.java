// Stand-in for the ESC/POS thermal printer library's EscPosBarcodeException (escposprinter, not served by
// a registry); written from the app's catch blocks.
package com.dantsu.escposprinter.exceptions;

public class EscPosBarcodeException extends Exception {
    public EscPosBarcodeException(String errorMessage) {
        super(errorMessage);
    }
}
