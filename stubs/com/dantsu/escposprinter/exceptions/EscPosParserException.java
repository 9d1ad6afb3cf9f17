// ESC/POS printer library replacement (not served here): thrown when formatted print text could not be parsed.
package com.dantsu.escposprinter.exceptions;

public class EscPosParserException extends Exception {
    public EscPosParserException(String errorMessage) {
        super(errorMessage);
    }
}
