/*
 * Lists the states a printer can report, from NORMAL through faults such as OUTOF_PAPER or PPSERR.
 * Each constant holds an English message.
 */
package com.newland.sdk.module.printer;

/**
 * 打印机状态枚举
 */
public enum PrinterStatus {
    /*** 正常可用.*/
    NORMAL("Printer is available."),
    /*** 缺纸.*/
    OUTOF_PAPER("Out of paper."),
    /*** 过热.*/
    OVER_HEAT("Over heat."),
    /*** 低压.*/
    LOW_VOLTAGE("Low voltage."),
    /*** 忙碌.*/
    BUSY("Printer is busy."),
    /*** 损坏.*/
    DESTROYED("Printer is destroyed."),
    /*** 换纸.*/
    PPSERR("The printing roller is not in the correct position.");
    private String description;

    PrinterStatus(String description) {
        this.description = description;
    }

    /**
     * String conversion yields the message, e.g. BUSY gives "Printer is busy.", while name() still
     * returns "BUSY".
     */
    @Override
    public String toString() {
        return description;
    }
}
