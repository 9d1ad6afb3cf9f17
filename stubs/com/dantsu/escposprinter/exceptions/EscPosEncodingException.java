// ESC/POS printer library replacement (not served here): thrown when text could not be encoded for the printer.
package com.dantsu.escposprinter.exceptions;

public class EscPosEncodingException extends Exception {
    public EscPosEncodingException(String errorMessage) {
        super(errorMessage);
    }
}
