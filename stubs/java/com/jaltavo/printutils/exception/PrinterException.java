// Stand-in for the separate print-utilities library's exception (not in the tree, no registry
// serves it): an unchecked error with the printer's error code.
package com.jaltavo.printutils.exception;

public class PrinterException extends RuntimeException {

    /** The printer's error code, as the callers pass it. */
    final int code;

    public PrinterException(String message) {
        this(0, message, null);
    }

    public PrinterException(int code, String message) {
        this(code, message, null);
    }

    public PrinterException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
