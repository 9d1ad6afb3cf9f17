// ESC/POS printer library replacement (not served here): thrown when the printer could not be reached.
package com.dantsu.escposprinter.exceptions;

public class EscPosConnectionException extends Exception {
    public EscPosConnectionException(String errorMessage) {
        super(errorMessage);
    }
}
