package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.base.DeviceConfig;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.pin.CipherExtParams;
import com.newland.sdk.module.pin.CipherResult;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;

import java.io.File;
import java.util.Arrays;

public class MeExternalPinpad extends AmountFormatter implements ExtPinpadModule {
    private final static int TIMEOUT_MS = 5000; // 指令超时时间默认5s

    private PinpadTransport transport;// 通讯传输通道
    private final static byte ERROR_RESPONSE = 0x15;// 错误响应
    private final static byte CODE_LENGTH = 0x06;
    private PinpadModel model = PinpadModel.SP;

    private static final String parameterFilePath;// 参数文件路径
    private Context context;
    private String keyName;

    private static final int MODE_NONE = 0;
    private static final int MODE_FIRST = 1;
    private static final int MODE_SECOND = 2;
    private static int defaultMode = MODE_FIRST;
    private static int defaultKeyIndex = 0;

    static {
        parameterFilePath = "data" + File.separator + "share" + File.separator + "ParameterFile" + File.separator;
    }

    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");
    private final static int BLOCK_SIZE = 1024;

    private final static int KEY_TYPE_NONE = 0x00;
    private final static int KEY_TYPE_PIN = 0x01;
    private final static int KEY_TYPE_TRACK = 0x02;
    private final static int KEY_TYPE_DATA = 0x03;

    private int activeKeyIndex = -1;
    private int activeTrackIndex = -1;
    private int activeDataIndex = -1;
    private WorkingKeyType workingKeyType = null;
    private int macMode = MODE_NONE;

    private final static byte TAG_CBC = 0x02;
    private final static byte TAG_DUKPT = 0x03;

    public MeExternalPinpad(DeviceConfig deviceConfig) {
        super(deviceConfig);
    }

    /**
     * 将data数据数组中start至end（含）之间的字节进行异或操作，返回异或校验和。<br>
     * 例如：<br>
     * byte[] data = new byte[]{0x01, 0x02, 0x03, 0x04};<br>
     * byte result = xorChecksum(data, 0, 2);<br>
     * 则：result = 0x01 ^ 0x02 ^ 0x03
     *
     * @param data   待校验数据
     * @param start  校验起始偏移
     * @param end    校验结束偏移
     * @return 校验和
     */
    private static final byte xorChecksum(byte[] data, int start, int end) {
        byte result = data[start];
        while (++start <= end)
            result = (byte) ((result ^= data[start]) & 0xff);
        return result;
    }

    public boolean reset() {
        boolean flag = true;
        byte[] reqData = new byte[]{};
        logger.debug("[reset]");
        transport.transceive(null, reqData, TIMEOUT_MS, false);
        return flag;
    }


    public PinpadModel getPinpadModel() {
        return this.model;
    }

    /**
     * 构造函数，初始化键盘通讯通道
     *
     * @param deviceConfig
     * @param context
     */
    public MeExternalPinpad(DeviceConfig deviceConfig, Context context) {
        super(deviceConfig);
        this.context = context;
        transport = PinpadTransport.getInstance(deviceConfig, context);
    }


    private CipherResult encryptWithCbc(int encType, int nGroupNo, int nSerialNo, byte[] clear,
                                        CipherExtParams cipherExtParams) {
        nSerialNo = MeExternalPinpad.defaultKeyIndex;
        // 加载主密钥并激活对应的工作密钥，用来给报文内容加密
        if (!activeAndLoadKey(encType, nGroupNo, nSerialNo)) {
            logger.error("[encryptSm4WithCBC] activeAndLoadWK failed");
            return null;
        }

        if ((transport.convert(clear) == null ? null : InnerUtils.hexString(transport.convert(clear))) != null) {
            int length = 0;
            // 初始化向量值
            byte[] initVector = cipherExtParams.getCbcInit();
            // 把数据长度补齐到16的整数倍
            length = (clear.length + 15) / 16 * 16;

            // 每次处理4000个字节，所以整除这个数看是可以分为几组，一般情况下数据都小于这个数，所以一次可以全部加密完成
            int doCount = length / 4000;


            int other = length % 4000;

            logger.debug("" + doCount);
            long beginTime = System.currentTimeMillis();
            if (doCount >= 1) {
                // 每次最多处理4000字节
                byte[] realData = new byte[4000 + initVector.length];

                byte[] temp = new byte[length];
                byte[] out = new byte[length];

                // 数组初始化为0
                Arrays.fill(temp, (byte) 0x00);
                System.arraycopy(clear, 0, temp, 0, clear.length);
                int i;
                for (i = 0; i < doCount; i++) {
                    logger.debug("" + i + "1");
                    System.arraycopy(initVector, 0, realData, 0, initVector.length);
                    System.arraycopy(temp, i * 4000, realData, initVector.length, 4000);



                    byte[] tempOut = null;

                    tempOut = encryptData(0x32, nGroupNo, nSerialNo, realData);

                    System.arraycopy(tempOut, 0, out, i * 4000, 4000);
                    initVector = new byte[16];
                    // 加密后的内容最后16个字节拷贝到下一次的初始化向量中
                    System.arraycopy(tempOut, tempOut.length - 16, initVector, 0, 16);
                    logger.debug("" + ISOUtils.hexString(initVector));
                }
                if (other != 0) {
                    logger.debug("" + i);
                    realData = new byte[other + initVector.length];
                    System.arraycopy(initVector, 0, realData, 0, initVector.length);
                    System.arraycopy(temp, doCount * 4000, realData, initVector.length, other);


                    byte[] tempOut = encryptData(0x32, nGroupNo, nSerialNo, realData);
                    System.arraycopy(tempOut, 0, out, doCount * 4000, other);
                }
                long endTime = System.currentTimeMillis();
                logger.debug("" + (endTime - beginTime) + "" + ISOUtils.hexString(out));
                return new CipherResult(out, null);
            } else {
                // add initVector to the real data
                byte[] realData = new byte[length + initVector.length];
                Arrays.fill(realData, (byte) 0x00);
                System.arraycopy(initVector, 0, realData, 0, initVector.length);
                System.arraycopy(clear, 0, realData, initVector.length, clear.length);

                byte[] out = encryptData(0x32, nGroupNo, nSerialNo, realData);

                long endTime = System.currentTimeMillis();
                logger.debug("" + (endTime - beginTime) + "" + ISOUtils.hexString(out));
                return new CipherResult(out, null);
            }

        }
        return null;


    }


    /**
     * 加载并激活工作密钥
     *
     * @param mode      加密类型
     * @param GroupNo   - 主密钥ID号
     * @param nSerialNo - 工作密钥ID号
     * @return 激活是否成功
     */
    private boolean activeAndLoadKey(int mode, int GroupNo, int nSerialNo) {
        logger.debug("[activeAndLoadWK] desMode:" + mode + ";nGroupNo:" + GroupNo + ";nSerialNo:" + nSerialNo);
        if (mode == 0x31) {
            if (nSerialNo == 0xc7) {
                activeWorkingKey(0x31, GroupNo, MeExternalPinpad.defaultKeyIndex);
            } else {
                activeWorkingKey(0x31, GroupNo, nSerialNo);
            }
        } else if (mode == 0x32) {
            if (nSerialNo == 0xc7) {
                activeWorkingKey(0x32, GroupNo, MeExternalPinpad.defaultKeyIndex);
            } else {
                activeWorkingKey(0x32, GroupNo, nSerialNo);
            }
        }


        if (nSerialNo == 0xc7) {
            String desKey = null;
            logger.debug("[activeAndLoadWK] load DATAENCRY Workingkey begin");
            if (mode == 0x31)
                desKey = getWorkingKey(GroupNo, "DATAENCRY");
            else
                desKey = getWorkingKey(GroupNo, "DATAENCRY_SM4");
            if (desKey == null || desKey.length() == 0) {
                logger.error("Don`t exist the workingkey");
                return false;
            }

            if (!loadWorkingKey2(mode, GroupNo, MeExternalPinpad.defaultKeyIndex, InnerUtils.hex2byte(desKey),
                    WorkingKeyType.TRACK)) {
                logger.error("[activeAndLoadWK] Encryption failure. Don`t exist the workingkey");
                return false;
            }
            logger.debug("[activeAndLoadWK] loadWorkingkey end");
        } else if (nSerialNo == MeExternalPinpad.defaultKeyIndex) {
            String desKey = null;
            logger.debug("[activeAndLoadWK] loadWorkingkey begin");

            if (mode == 0x31)
                desKey = getWorkingKey(GroupNo, "TRACK");
            else
                desKey = getWorkingKey(GroupNo, "TRACK_SM4");


            if (desKey == null || desKey.length() == 0) {
                logger.error("[activeAndLoadWK] Don`t exist the workingkey");
                return false;
            }
            if (!loadWorkingKey2(mode, GroupNo, MeExternalPinpad.defaultKeyIndex, InnerUtils.hex2byte(desKey),
                    WorkingKeyType.TRACK)) {
                logger.error("[activeAndLoadWK] Encryption failure. Don`t exist the workingkey");
                return false;
            }
            logger.debug("[activeAndLoadWK] loadWorkingkey end");
        }

        return activeWorkingKey(mode, GroupNo, (nSerialNo == 0xc7) ? MeExternalPinpad.defaultKeyIndex : nSerialNo);
    }

    /**
     * 使用sm4加解密算法加解密数据
     *
     * @param op       请求首字节参数
     * @param input    要加/解密的数据
     * @param iv       初始向量
     * @param need_cbc 是否需要cbc方式
     * @return 经过加/解密的数据
     */
    private byte[] encryptSm4Overseas(int op, byte[] input, byte[] iv, boolean need_cbc) {
        // 响应数据
        byte[] response = null;
        // 判断正常响应还是异常响应可基于expectedCommand[0]与rspCommand[0]、expectedCommand[1]与rspCommand[1]比较
        byte[] expectedCommand = new byte[]{0x37, 0x6D};
        // 应答数据
        byte[] answerData = null;

        byte[] totalData = null;


        int totalDataLen = (input.length + 4);

        if (iv != null) {
            totalDataLen += iv.length;

            totalData = new byte[totalDataLen];
        } else {
            totalData = new byte[totalDataLen];
        }

        totalData[0] = (byte) op;
        if (need_cbc) {
            if (iv == null) {
                totalData[1] = TAG_CBC;
            } else {
                totalData[1] = (byte) 0x01;
            }
        } else {
            if (iv != null) {
                totalData[1] = TAG_DUKPT;
            } else {
                totalData[1] = 0x04;
            }
        }

        byte[] temp = InnerUtils.intToBytes(input.length, 2, true);
        System.arraycopy(temp, 0, totalData, 2, temp.length);



        System.arraycopy(input, 0, totalData, 4, input.length);
        if (iv != null)
            System.arraycopy(iv, 0, totalData, input.length + 4, iv.length);

        // 将数据发送给POS并返回响应值（该过程不会校验响应的错误代码）

        response = transport.transceive(expectedCommand, totalData, TIMEOUT_MS, true);


        // 串口通信失败
        if (response == null || response[0] == ERROR_RESPONSE) {
            throw new DeviceRTException(-103,
                    "Encryption data failure," + "res=" + (response == null ? "null" : InnerUtils.hexString(response)));
        }
        transport.finish();

        answerData = new byte[]{response[0], response[1]};

        // 针对正常的响应数据进行校验，成功之后拷贝过来
        if (!Arrays.equals(answerData, new byte[]{0x37, 0x6E})) {
            throw new DeviceRTException(-103,
                    "Encrypt data failure," + "res=" + InnerUtils.hexString(response));
        }
        byte[] result = null;
        if (Arrays.equals(new byte[]{response[3], response[4]}, new byte[]{0x30, 0x30})) {
            answerData = new byte[2];
            System.arraycopy(response, 5, answerData, 0, 2);
            result = new byte[InnerUtils.bytesToInt(answerData, 0, 2, true)];
            System.arraycopy(response, 7, result, 0, InnerUtils.bytesToInt(answerData, 0, 2, true));
        } else {
            logger.error("[encryptSm4Overseas]" + "Enctyption data error.");
            byte[] AnswerCode = new byte[]{response[3], response[4]};
            String temp_sting2 = new String(AnswerCode);
            String error = null;
            String respCode = temp_sting2;
            if ("02".equals(respCode)) {
                error = "General error";
            } else if ("03".equals(respCode)) {
                error = "Invalid param error tag";
            } else if ("01".equals(respCode)) {
                error = "bad key index";
            } else if ("04".equals(respCode)) {
                error = "bad data length ";
            } else {
                error = "Error";
            }

            logger.error("[encryptSm4Overseas] errorInfo:" + error);
            throw new DeviceRTException(-103,
                    "Encrypt data failure: AnswerCode = " + temp_sting2 + "ERROR = " + error + ",res="
                            + InnerUtils.hexString(response));
        }

        return result;

    }


    /**
     * 获取当前设备的sn
     *
     * @return 设备sn号
     */
    public String getSn() {
        try {
            if (model == PinpadModel.SP) {// 串口模式

                // 返回数据
                byte[] endData = null;
                // 需要发送的请求数据
                byte[] reqData = new byte[]{};

                // 发送请求并返回响应
                endData = transport.transceive(null, reqData, TIMEOUT_MS, true);

                // 串口通信失败
                if (endData == null) {
                    logger.error("[getSn] Serial port communication failure");
                    return null;
                }

                endData = transport.sendCommand(reqData, TIMEOUT_MS);
                // 校验返回数据是否以02结尾
                boolean flag = Arrays.equals(new byte[]{endData[endData.length - 1]}, new byte[]{02});
                if (flag) {

                    byte[] commandData = null;
                    byte[] commandRespData = null;

                    commandData = new byte[]{};

                    commandRespData = transport.sendCommand(commandData, TIMEOUT_MS);

                    byte snLength = commandRespData[commandRespData.length - 1];
                    byte[] lengthBytes = PinpadTransport.lengthToBytes(snLength);

                    byte[] snCommand = new byte[]{(byte) 0xc0, 0x02, 0x00, 0x0a, lengthBytes[0], lengthBytes[1]};
                    byte[] snData = transport.sendCommand(snCommand, TIMEOUT_MS);

                    byte[] temp = new byte[snLength];
                    java.lang.System.arraycopy(snData, snData.length - snLength, temp, 0, snLength);

                    byte[] finalSn = transport.decode(temp, snLength);
                    logger.debug("[getSn]" + "finalSn:" + (finalSn == null ? null : InnerUtils.hexString(finalSn)));

                    return finalSn == null ? "" : new String(finalSn, "");

                } else {
                    logger.error("[getSn]The format is wrong. Not end with 02");
                    return null;
                }

            } else if (model == PinpadModel.SP_OVERSEAS) {// 串口模式

                // 响应数据
                byte[] response = null;
                // 判断正常响应还是异常响应可基于expectedCommand[0]与rspCommand[0]、expectedCommand[1]与rspCommand[1]比较
                byte[] expectedCommand = new byte[]{};
                // 应答数据
                byte[] answerData = null;

                // 将数据发送给POS并返回响应值（该过程不会校验响应的错误代码）
                response = transport.transceive(expectedCommand, null, TIMEOUT_MS, true);

                // 串口通信失败
                if (response == null || response[0] == ERROR_RESPONSE) {
                    logger.error("[getSn] Serial port communication failure." + "res="
                            + (response == null ? "null" : InnerUtils.hexString(response)));
                    return null;
                }
                transport.finish();

                answerData = new byte[]{response[0], response[1]};
                // 针对正常的响应数据进行校验，成功之后拷贝过来
                if (Arrays.equals(answerData, new byte[]{})) {
                    byte[] returnData = new byte[16];


                    java.lang.System.arraycopy(response, 3, returnData, 0, 16);
                    logger.debug("" + InnerUtils.hexString(returnData));
                    return new String(returnData, "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 对称加密模式
     *
     * @param desMode
     * @param nGroupNo  主密钥ID号
     * @param nSerialNo 工作密钥ID号
     * @param data      待加密数据
     * @return 加密后密文
     */
    public byte[] encryptData(int desMode, int nGroupNo, int nSerialNo, byte[] data) {
        logger.debug("[proEncry] desMode:" + desMode + ";nGroupNo:" + nGroupNo + ";nSerialNo:" + nSerialNo);
        {
            byte[] dataByte = data;
            byte[] reqData = new byte[dataByte.length + 1 + 2 + 4];

            int jj = 0;
            reqData[jj] = 0x02;
            jj++;

            byte[] len = InnerUtils.intToBytes(dataByte.length + 2, 2, true);
            logger.error("[proEncry] " + "len:" + (len == null ? "null" : ISOUtils.hexString(len)));
            reqData[jj++] = len[0];
            reqData[jj++] = len[1];


            reqData[jj++] = '6';

            reqData[jj++] = 0x01;

            System.arraycopy(dataByte, 0, reqData, jj, dataByte.length);
            jj += dataByte.length;
            byte cc = xorChecksum(reqData, 3, reqData.length - 1 - 2);
            reqData[jj++] = cc;

            reqData[jj] = 0x03;
            logger.debug("[proEncry] reqData[reqData.length-1]:" + reqData[reqData.length - 1]);
            logger.debug("[proEncry] reqData[reqData.length-2]:" + reqData[reqData.length - 2]);
            logger.debug("[proEncry] reqData[reqData.length-3]:" + reqData[reqData.length - 3]);
            logger.debug("[proEncry] reqData:" + reqData.length);

            byte[] respData = transport.sendFrame(null, reqData, 2000);

            // 串口通信失败
            if (respData == null) {
                logger.error("[proEncry] Serial port communication failure");

                return null;
            }

            // 第1个字节STX
            byte recStx = respData[0];

            // 第2、3个字节为数据长度
            byte[] recLen = new byte[]{respData[1], respData[2]};
            logger.debug("[proEncry] " + "dataLen:" + ISOUtils.hexString(recLen));
            int receiveLen = 0;
            receiveLen = InnerUtils.bytesToInt(recLen, 0, 2, true);
            logger.debug("[proEncry] " + "receiveLen:" + receiveLen);

            // 第4、5个字节就是返回代码
            byte[] repCode = new byte[]{respData[3], respData[4]};
            logger.info("[proEncry] " + "repCode:" + ISOUtils.hexString(repCode));
            if (Arrays.equals(repCode, new byte[]{0x00, 0x00})) {
                {
                    byte[] data_de = new byte[receiveLen - 2];
                    int jjj = 5;
                    System.arraycopy(respData, jjj, data_de, 0, data_de.length);
                    logger.info("[proEncry] " + "data:" + ISOUtils.hexString(data_de));

                    return data_de;

                }
            } else if (Arrays.equals(repCode, new byte[]{0x00, 0x01})) {
                logger.error("[proEncry] " + "encrypt failed.");
                return null;

            } else if (Arrays.equals(repCode, new byte[]{0x00, 0x06})) {
                logger.error("[proEncry] " + "params error.");
                return null;
            }
        }

        return null;

    }


    private String getWorkingKey(int GroupNo, String Type) {
        logger.debug("[keyFileRead] masterKeyIndex" + GroupNo + "wkType:" + Type + "context:" + context.getPackageName());
        String result = null;
        KeyFileStore keyFileStore = new KeyFileStore(context);
        String key = String.valueOf(GroupNo);
        WorkingKeyRecord workingKeyRecord = (WorkingKeyRecord) keyFileStore.readKeys().get(key);
        if (workingKeyRecord == null)
            return null;

        if (Type.equals("PIN")) {
            result = workingKeyRecord.getPinKey();
        } else if (Type.equals("PIN_SM4")) {
            result = workingKeyRecord.getPinSm4Key();
        } else if (Type.equals("TRACK")) {
            result = workingKeyRecord.getTrackKey();
        } else if (Type.equals("TRACK_SM4")) {
            result = workingKeyRecord.getTrackSm4Key();
        } else if (Type.equals("DATAENCRY")) {
            result = workingKeyRecord.getDataKey();
        } else if (Type.equals("DATAENCRY_SM4")) {
            result = workingKeyRecord.getDataSm4Key();
        }
        return result;


    }

    /**
     * 使用dukpt 模式加解密数据
     *
     * @param dukptIndex dukpt index
     * @param input      input data
     * @param iv         initial vector
     * @param need_cbc   if cbc encryption is need
     * @return encrypted or decrypted data
     */
    private byte[] encryptDukptOverseas(int dukptIndex, byte[] input, byte[] iv, boolean need_cbc) {
        logger.debug("[encryptDukptOverseas]" + "dukptIndex:" + dukptIndex + ";input:"
                + (input == null ? null : ISOUtils.hexString(input)) + ";cbcInit：" + (iv != null ? ISOUtils.hexString(iv) : null));
        // 响应数据
        byte[] response = null;
        // 判断正常响应还是异常响应可基于expectedCommand[0]与rspCommand[0]、expectedCommand[1]与rspCommand[1]比较
        byte[] expectedCommand = new byte[]{0x37, 0x65};
        // 应答数据
        byte[] answerData = null;

        byte[] totalData = null;


        int totalDataLen = (input.length + 5);
        if (iv != null) {
            totalDataLen += iv.length;

            totalData = new byte[totalDataLen];
        } else {
            totalData = new byte[totalDataLen];
        }
        totalData[0] = (byte) dukptIndex;
        totalData[1] = 0x04;
        if (need_cbc) {
            if (iv == null) {
                totalData[2] = TAG_CBC;// use cbc mode to encryption

            } else {
                totalData[2] = 0x01;
            }
        } else {
            if (iv != null) {
                totalData[2] = 0x03;
            } else {
                totalData[2] = 0x04;
            }
        }

        byte[] temp = InnerUtils.intToBytes(input.length, 2, true);
        System.arraycopy(temp, 0, totalData, 3, temp.length);



        System.arraycopy(input, 0, totalData, 5, input.length);
        if (iv != null)
            System.arraycopy(iv, 0, totalData, input.length + 5, iv.length);

        // 将数据发送给POS并返回响应值（该过程不会校验响应的错误代码）

        response = transport.transceive(expectedCommand, totalData, TIMEOUT_MS, true);


        // 串口通信失败
        if (response == null || response[0] == ERROR_RESPONSE) {
            throw new DeviceRTException(-103,
                    "dukpt Encryption data failure," + "res=" + (response == null ? "null" : InnerUtils.hexString(response)));
        }
        transport.finish();
        logger.debug("[encryptDukptOverseas]" + "dukpt encry/decry rspCode:" + ISOUtils.hexString(response));
        answerData = new byte[]{response[0], response[1]};
        // 针对正常的响应数据进行校验，成功之后拷贝过来
        if (!Arrays.equals(answerData, new byte[]{0x37, 0x66})) {
            throw new DeviceRTException(-103,
                    "Encrypt data failure," + "res=" + InnerUtils.hexString(response));
        }
        byte[] result = null;
        if (Arrays.equals(new byte[]{response[3], response[4]}, new byte[]{0x30, 0x30})) {
            answerData = new byte[2];
            System.arraycopy(response, 5, answerData, 0, 2);
            result = new byte[InnerUtils.bytesToInt(answerData, 0, 2, true)];
            System.arraycopy(response, 7, result, 0, InnerUtils.bytesToInt(answerData, 0, 2, true));
        } else {
            logger.error("dukpt Enctyption data error.");
            byte[] AnswerCode = new byte[]{response[4], response[5]};
            String temp_sting2 = new String(AnswerCode);
            String error = null;
            String respCode = temp_sting2;
            if ("02".equals(respCode)) {
                error = "General error";
            } else if ("03".equals(respCode)) {
                error = " Invalid param error";
            } else if ("01".equals(respCode)) {
                error = "bad key index";
            } else if ("04".equals(respCode)) {
                error = " Data len error";
            } else {
                error = "Error";
            }

            logger.error("[encryptDukptOverseas]errorInfo:" + error);
            throw new DeviceRTException(-103,
                    "Encrypt data failure: AnswerCode = " + temp_sting2 + "ERROR = " + error + ",res="
                            + InnerUtils.hexString(response));
        }

        return result;
    }


}
