package com.newland.sdk.module.printer;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

/**
 * 打印机设备
 * <p>此模块用于完成热敏打印机相关的功能</p>
 * <p>完成纸张设置,脚本打印等操作</p>
 */

public interface PrinterModule extends com.newland.sdk.mtype.Module {

    /**
     * 获取打印脚本工具类
     * <p>用于构建打印时指定内容,格式的打印脚本</p>
     *
     * @return 打印脚本工具类
     */
    PrintScriptUtil getPrintScriptUtil(Context context);

    /**
     * 设置打印纸类型
     * <p>设置当前打印机所使用的打印纸</p>
     *
     * @param type 打印纸类型。
     * @return true: 设置成功 false: 设置失败
     */
    boolean setPaperSize(PaperSize type);


    /**
     * 设置字库路径
     *
     * @param context  上下文{@link Context}
     * @param fontPath 待安装的字库路径
     * @return true:字库安装成功  false:字库安装失败
     */
    String setFont(Context context, String fontPath);


    /**
     * 字体
     * @param text
     * @param family
     * @return 返回text的height,width
     */
    TextSize getTextSize(String text,String family);


    /**
     * 打印机走纸
     * @param line 走纸行数,最少一行(大于0),最大9999行.
     * @return true:走纸操作成功  false:走纸操作失败
     */
    boolean paperFeed(int line);

    /**
     * 打印机切纸
     * <p>注意：机器需要有切纸功能，否则会一直卡在调用接口处不返回</p>
     * @return true:切纸操作成功  false:切纸操作失败
     */
    boolean paperCut();
    /**
     * 打印方法
     * <p>传入带有格式占位符的字符串进行打印</p>
     * <p>图片按字符串中占位符的顺序进行排列</p>
     *
     * @param text      带有格式占位符的数据
     * @param bitmaps   待打印的图片
     * @param listener  以阻塞方式,异步执行,执行结束后会回调传入的监听器.为NULL时为阻塞方式执行方法.
     */
    void print(String text, Map<String, Bitmap> bitmaps, PrintListener listener);

    /**
     * 设置打印机打印状态监听器
     * <p>用于监听打印机状态变更</P>
     *
     * @param listener 打印机状态监听器 {@link com.newland.sdk.module.printer.PrinterStatusListener}
     * @return 是否设置成功
     */
    boolean setStatusListener(PrinterStatusListener listener);

    /**
     * 取消打印状态监听
     */
    void cancelStatusListener();

    /**
     * 获取打印机状态
     * @return 当前打印机状态
     */
    PrinterStatus getStatus();
}
