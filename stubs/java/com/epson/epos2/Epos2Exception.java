// Stand-in for the Epson ePOS2 SDK's exception (no registry serves the SDK).
package com.epson.epos2;

public class Epos2Exception extends Exception {

    public Epos2Exception(int errorStatus) {
        super("Epos2 error " + errorStatus);
    }
}
