/*
 * Enumerates the ways a print job can fail. Each constant carries a fixed English message, and
 * toString returns that message in place of the constant name.
 */
package com.newland.sdk.module.printer;

/**
 * 打印失败错误码
 *
 */
public enum ErrorCode {
    /*** 执行失败.*/
    FAILED("Print failed."),
    /*** 参数错误.*/
    PARAM_ERROR("Invalid parameter."),
    /*** 文件路径错误.*/
    INVALID_FILE_PATH("Invalid file path."),
    /*** 打印机繁忙.*/
    BUSY("Printer is busy."),
    /*** 缺纸.*/
    OUTOF_PAPER("Out of paper."),
    /*** 过热.*/
    HEAT_LIMITED("Heat limit exceeded."),
    /*** 工作电压异常.*/
    ABNORMAL_VOLTAGE("abnormal voltage."),
    /*** 打印机损坏.*/
    DESTROYED("Printer is destroyed."),
    /*** 输送走纸位置错误，换纸.*/
    PPSERR("The printing roller is not in the correct position.");

    private String description;

    ErrorCode(String description) {
        this.description = description;
    }

    /**
     * String conversion therefore shows the message, e.g. OUTOF_PAPER prints "Out of paper."
     */
    @Override
    public String toString() {
        return description;
    }
}
