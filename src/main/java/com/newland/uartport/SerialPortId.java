/*
 * Names four serial ports, each carrying a fixed integer from 1 to 4, read through getValue.
 */
package com.newland.uartport;

public enum SerialPortId {
    SerialPort(1),
    SerialPort2(2),
    SerialPort3(3),
    SerialPort4(4);

    private int value;

    private SerialPortId(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
