// Stand-in for the PAX DAL printer exception (no registry serves the PAX SDK).
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {

    public PrinterDevException(String message) {
        super(message);
    }
}
