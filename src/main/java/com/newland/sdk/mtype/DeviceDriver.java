package com.newland.sdk.mtype;

import android.content.Context;

import com.newland.sdk.mtype.conn.DeviceConnParams;
import com.newland.sdk.mtype.conn.DeviceConnType;

/**
 * 设备驱动
 */
public interface DeviceDriver {

    /**
     * 获取SDK的版本信息
     * @return 版本信息
     */
    String getSDKVersion();

    /**
     * 获取当前驱动支持的设备连接方式(可能返回null)
     * @return 支持的设备通讯方式.
     */
    DeviceConnType[] getSupportConnType();

    /**
     * 判断当前驱动是否支持指定的通讯方式(如果检测不到驱动支持列表,默认支持).
     * @param type 设备连接方式
     * @return 是否支持
     */
    boolean isSupportedConnType(DeviceConnType type);

    /**
     * 连接并获取设备
     * @param context android系统调用者
     * @param connParams 设备连接参数
     * @return 不为NULL时,连接成功返回设备实例,否则连接失败
     */
    Device connect(Context context, DeviceConnParams connParams);
}
