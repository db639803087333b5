package com.newland.sdk.module.printer;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Builds one print script: the set and add calls collect content and print runs it. A null
 * listener makes print block the caller; a listener makes it run asynchronously and report through
 * the callback. reverseDisplay resets the text and line-spacing settings, so set those after
 * calling it. Only one barcode and one two-dimension code fit in a single step.
 */
public interface PrintScriptUtil {

    /**
     * 设置灰度
     * <p>28kb:小于</p>
     * <p>25kb:大于28kb,小于32kb</p>
     * <p>20kb:大于32kb,小于等于40kb</p>
     * <p>15kb:大于40kb</p>
     * @param gray  灰度，取值范围:13~30
     *            <p>默认值:20</p>
     *            <p>建议灰度:20（图片在不模糊的情况下建议28kb的图片灰度30等级,25kb的图片灰度28等级,20kb的图片灰度25等级,15kb的图片灰度20等级）
     */
    void setGray(int gray);

    /**
     *设置行间距
     * @param value 值
     */
    void setLineSpacing(int value);

    /**
     * 添加字符打印内容
     * <p>传明文指定字符格式打印,可以设置字体,对齐方式,加粗</p>
     * <p>\r\n:表换行符,可在需要换行的文本内添加,</p>
     * @param format 字体属性对象
     * @param content 打印文字内容
     */
    void addText(TextFormat format, String content);

    /**
     * 添加条形码打印内容
     * <p>只能在一个打印步骤中添加1个条形码</p>
     * @param format 添加条码格式 {@link com.newland.sdk.module.printer.BarcodeFormat}
     * @param content 条形码内容
     */
    void addBarcode(BarcodeFormat format, String content);

    /**
     * 添加二维码打印内容
     * <p>只能在一个打印步骤中添加1个二维码</p>
     * @param format 二维码属性
     * @param content 二维码内容
     */
    void addTwoDimensionCode(TwoDimensionCodeFormat format, String content);

    /**
     * 添加图片打印内容
     * @param format 打印图片格式 缺省设置方向是居中,灰度为20等级
     * @param bitmap 图片数据
     */
    void addImage(ImageFormat format, Bitmap bitmap);

    /**添加虚线打印内容 */
    void addDottedLine();

    /**
     * 走纸
     * @param line 走纸的行数
     */
    void addPaperFeed(int line);

    /**
     * 字体反显
     * @param reverse 是否反显
     * <p>true：表示关闭反显</p>
     * <p>false：表示开启反显
     * <p>会复位文字打印设置项</p>
     * <p>会复行间距打印设置项</p>
     */
    void reverseDisplay(boolean reverse);

    /**
     * 设置字库路径
     *
     * @param context  上下文{@link Context}
     * @param fontPath 待安装的字库路径
     */
    void addFont(Context context, String fontPath);

    /**
     * 执行打印
     * <p>传入的{@link com.newland.sdk.module.printer.PrintListener}为NULL时为"阻塞模式".
     * @param listener 以阻塞方式,异步执行,执行结束后会回调传入的监听器.为NULL时为阻塞方式执行方法.
     */
    void print(PrintListener listener);



}
