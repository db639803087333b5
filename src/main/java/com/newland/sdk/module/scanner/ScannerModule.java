package com.newland.sdk.module.scanner;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 扫描器模块
 * <p>模块用于识别二维码信息,识别条形码信息,并识别图片中的二维码信息</p>
 * <p>本模块可以识别pdf417,二维码,条信息</p>
 */
public interface ScannerModule {

    /**
     * 操作补光灯
     *
     * @param lightType 灯的类型 {@link ScanLightType}
     * @param oper 操作的名称 打开灯、关闭灯 {@link LightOperType}
     * @return 打开/关闭/闪动 是否成功
     */
    boolean operateLight(ScanLightType lightType, LightOperType oper);

    /**
     * 启动扫描器进行扫码
     *
     * @param context 上下文
     * @param type    指定扫码器的类型 {@link ScannerType}
     * @param tp      扫描预览界面
     * @param timeout 超时时间(单位：毫秒)
     * @param listener 扫码监听器
     */
    void startScan(Context context, ScannerType type, SurfaceView tp,
                   int timeout, final ScannerListener listener, ScannerExtParams params);


    /**
     * 是否开始补光
     * <p>开始扫描之前要确认是否开启补光</p>
     * @param bool 是否开启补光 true开启，false关闭
     * @return true:执行成功  false执行失败
     */
    public boolean setIlluminateLight(boolean bool);

    /**
     * 初始化
     * <p>仅仅在识别图片二维码{@link #startYUVDecode(byte[], int, int, DecodeListener)}前调用</p>
     * <p>调用startScan无需调用本方法</p>
     *
     * @param context	需要设置为全局context
     * @return 执行是否成功
     */
    boolean initDecode(Context context);

    /**
     * 停止扫码
     * <p>
     * 用于退出程序时关闭扫码器,执行程序<code>onPause()</code>中将自动调用停止扫码方法
     * </p>
     */
    void stopDecode();

    /**
     * 判断是否支持正在扫码
     *
     * @param type 扫码器类型
     * @return 是否支持
     */
    boolean isSupScanCode(ScannerType type);


    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 解析已知的yuv图片
     * @param imgdata 字节数组
     * @param width 宽度
     * @param hight 高度
     * @param listener 结果监听
     */
    void startYUVDecode(byte[] imgdata, int width, int hight, DecodeListener listener);


}
