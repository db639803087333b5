package com.newland.sdk.module.serialport;

/**
 * 串口类型
 */
public enum PortType{
    //系统串口
    RS232,
    //飞线mini-usb接口
    MIN_USB,

    //pinpad串口
    PINPAD;
}
