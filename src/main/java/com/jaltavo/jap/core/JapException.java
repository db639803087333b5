package com.jaltavo.jap.core;

/**
 * Unchecked base exception that carries a numeric error code next to its message. Codes default
 * to -1 (undefined) when none is given.
 */
public class JapException extends RuntimeException {
    public static final int UNDEFINED_CODE = -1;

    private final int code;

    public JapException() {
        this(UNDEFINED_CODE);
    }

    public JapException(int code) {
        super();
        this.code = code;
    }

    public JapException(int code, String message) {
        super(message);
        this.code = code;
    }

    public JapException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public JapException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public JapException(String message) {
        this(UNDEFINED_CODE, message);
    }

    public JapException(String message, Throwable cause) {
        this(UNDEFINED_CODE, message, cause);
    }

    public JapException(Throwable cause) {
        this(UNDEFINED_CODE, cause);
    }

    public int getCode() {
        return code;
    }
}
