// Stand-in for the ESC/POS thermal printer library's EscPosEncodingException (escposprinter, not served by
// a registry); written from the app's catch blocks.
package com.dantsu.escposprinter.exceptions;

public class EscPosEncodingException extends Exception {
    public EscPosEncodingException(String errorMessage) {
        super(errorMessage);
    }
}
