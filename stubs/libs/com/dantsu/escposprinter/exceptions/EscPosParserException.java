// Stand-in for the ESC/POS thermal printer library's EscPosParserException (escposprinter, not served by
// a registry); written from the app's catch blocks.
package com.dantsu.escposprinter.exceptions;

public class EscPosParserException extends Exception {
    public EscPosParserException(String errorMessage) {
        super(errorMessage);
    }
}
