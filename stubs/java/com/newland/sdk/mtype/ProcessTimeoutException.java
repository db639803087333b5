// Stand-in for an exception of the Newland terminal SDK (no registry serves it).
package com.newland.sdk.mtype;

public class ProcessTimeoutException extends RuntimeException {

    public ProcessTimeoutException(String message) {
        super(message);
    }
}
