// Stand-in for the ESC/POS thermal printer library's EscPosConnectionException (escposprinter, not served by
// a registry); written from the app's catch blocks.
package com.dantsu.escposprinter.exceptions;

public class EscPosConnectionException extends Exception {
    public EscPosConnectionException(String errorMessage) {
        super(errorMessage);
    }
}
