// ESC/POS printer library replacement (not served here): thrown when a barcode's data does not fit its type.
package com.dantsu.escposprinter.exceptions;

public class EscPosBarcodeException extends Exception {
    public EscPosBarcodeException(String errorMessage) {
        super(errorMessage);
    }
}
