/*
 * Holds the frame settings for a serial port: data bits, parity and stop bits. Each setting is
 * read and replaced through its own getter and setter.
 */
package com.newland.sdk.module.serialport;

public class SerialExtParams {
    private DataBit dataBit = DataBit.DATA_BIT_8;      //数据位
    private CheckBit oddEvenCheck = CheckBit.NO_CHECK;//奇偶校验位
    private StopBit stopBit = StopBit.STOP_BIT_TWO;   //停止位

    /**
     * Overrides the field default of two stop bits with one, so a default instance means 8 data
     * bits, no parity and one stop bit.
     */
    public SerialExtParams(){
        stopBit= StopBit.STOP_BIT_ONE;
    }

    /**
     * Stores each argument as passed, so a null argument leaves that setting null instead of
     * keeping its default.
     */
    public SerialExtParams(DataBit dataBit, CheckBit oddEvenCheck, StopBit stopBit) {
        this.dataBit = dataBit;
        this.oddEvenCheck = oddEvenCheck;
        this.stopBit = stopBit;
    }

    public DataBit getDataBit() {
        return dataBit;
    }

    public CheckBit getOddEvenCheck() {
        return oddEvenCheck;
    }

    public StopBit getStopBit() {
        return stopBit;
    }

    public void setDataBit(DataBit dataBit) {
        this.dataBit = dataBit;
    }

    public void setOddEvenCheck(CheckBit oddEvenCheck) {
        this.oddEvenCheck = oddEvenCheck;
    }

    public void setStopBit(StopBit stopBit) {
        this.stopBit = stopBit;
    }
}
