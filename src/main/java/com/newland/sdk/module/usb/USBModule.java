package com.newland.sdk.module.usb;

/**
 * USB模块
 * <p>用于操作指定的USB设备</p>
 */
public interface USBModule {
    /**
     * 打开设备
     *
     * @param params  选则设备器
     * @return 打开结果
     */
    int open(SelectUsbDeviceListener params);

    /**
     * 关闭设备
     *
     * @return 是否成功
     */
    int close();

    /**
     * USB读数据
     *
     * @param data     存放读数据的数据区
     * @param offset   数据读取成功后存放的字节数组偏移量
     * @param szReadTimeOut    -1一直等待，其他为等待超时时间到后返回
     * @return -1获取USB传输锁超时或USB没响应
     */
    int read(byte[] data, int offset, int szReadTimeOut);

    /**
     * USB写数据
     *
     * @param data     存放写数据的数据区
     * @param offset   从数据区的偏移量开始取数据
     * @param timeout    -1一直等待，其他为等待超时时间到后返回
     * @return Returns -1获取USB传输锁超时或USB没响应
     */
    int write(byte[] data, int offset, int timeout);

    /**
     * 清除USB缓冲中的数据
     */
    boolean clearBuffer();
}
