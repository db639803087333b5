package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.ndk.NdkApiManager;
import com.newland.ndk.h.ST_SEC_RSA_KEY;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.base.DeviceConfig;
import com.newland.sdk.me.utils.PropertiesUtils;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.externalPin.MacExtParams;
import com.newland.sdk.module.externalPin.PinpadExtParams;
import com.newland.sdk.module.externalPin.PinpadInitExtParams;
import com.newland.sdk.module.pin.AccountInputType;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.CipherExtParams;
import com.newland.sdk.module.pin.CipherMode;
import com.newland.sdk.module.pin.CipherResult;
import com.newland.sdk.module.pin.KeyManagement;
import com.newland.sdk.module.pin.KeyType;
import com.newland.sdk.module.pin.LoadDuktpExtParams;
import com.newland.sdk.module.pin.LoadKeyMode;
import com.newland.sdk.module.pin.LoadMKExtParams;
import com.newland.sdk.module.pin.MacResult;
import com.newland.sdk.module.pin.PinInputListener;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.Baudrate;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.module.swiper.MSDAlgorithmType;
import com.newland.sdk.mtype.DeviceInvokeException;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.ModuleType;
import com.newland.sdk.mtype.ProcessTimeoutException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeExternalPinpad extends AmountFormatter implements ExtPinpadModule {
    /**
     * Most transport calls use this value in milliseconds; several methods pass a literal 5000 or
     * 2000 instead, so changing it does not change those calls.
     */
    private final static int TIMEOUT_MS = 5000; // 指令超时时间默认5s

    /**
     * Set only by the (DeviceConfig, Context) constructor through PinpadTransport.getInstance; the
     * single-argument constructor leaves it unset. Every command in this class goes through it.
     */
    private PinpadTransport transport;// 通讯传输通道
    /**
     * A reply whose first byte equals this value is treated as a failed exchange on the
     * SP_OVERSEAS paths. Other methods compare against the literals 0x15 and 21, which are the
     * same value.
     */
    private final static byte ERROR_RESPONSE = 0x15;// 错误响应
    private final static byte CODE_LENGTH = 0x06;
    /**
     * Starts as SP, so every model-dependent method takes the SP branch until init replaces it
     * with transport.getPinpadModel().
     */
    private PinpadModel model = PinpadModel.SP;

    private static final String parameterFilePath;// 参数文件路径
    /**
     * Used to open the KeyFileStore that holds the SP working keys, and in getWorkingKey's log
     * line; it is null when the single-argument constructor was used.
     */
    private Context context;
    /**
     * getVersion uses this field to cache the pad's version string. loadWorkingKey declares a
     * local variable with the same name, which does not touch this field.
     */
    private String keyName;

    private static final int MODE_NONE = 0;
    private static final int MODE_FIRST = 1;
    private static final int MODE_SECOND = 2;
    /**
     * Static, so it is shared by every instance. It holds 1 and is passed as the working key slot
     * when MAC keys are loaded in loadWorkingKey and when calcMac activates the key and calls
     * calcMacX919.
     */
    private static int defaultMode = MODE_FIRST;
    /**
     * Static working key slot, 0, used by nearly every SP operation, so PIN, track and data keys
     * are pushed into the same slot in turn. A requested working index of 0xc7 (199) selects the
     * data-encryption key, but that key is still loaded into this slot.
     */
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

    /**
     * The next four fields cache the last successful loadWorkingKey2 call: this one holds its
     * algorithm code, activeTrackIndex the master key index, activeDataIndex the working slot, and
     * workingKeyType the key type. A value of -1 or null means nothing is cached. init,
     * loadMasterKey, loadWorkingKey, decrypt and startExternalPinInput2 reset them so that the
     * next load is always sent.
     */
    private int activeKeyIndex = -1;
    private int activeTrackIndex = -1;
    private int activeDataIndex = -1;
    private WorkingKeyType workingKeyType = null;
    /**
     * Read by calcMac and by calMac's calType 5 path. In calMac, 0 selects chained 16-byte
     * encryption, 1 selects the XOR-then-hex scheme, and any other value falls through to the
     * 8-byte processing.
     */
    private int macMode = MODE_NONE;

    /**
     * Used as the mode byte in encryptSm4Overseas and encryptDukptOverseas when CBC is requested
     * without an IV; TAG_DUKPT is written by encryptSm4Overseas when no CBC is requested but an IV
     * is supplied.
     */
    private final static byte TAG_CBC = 0x02;
    private final static byte TAG_DUKPT = 0x03;

    /**
     * Only hands the config to AmountFormatter; transport and context stay unset, so this instance
     * cannot talk to a pad.
     */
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
        // Folds in each byte after start up to and including end. The range must lie inside data;
        // when start equals end the result is just data[start]. The & 0xff mask changes nothing
        // once the value is cast back to byte.
        byte result = data[start];
        while (++start <= end)
            result = (byte) ((result ^= data[start]) & 0xff);
        return result;
    }

    public boolean reset() {
        // Returns true whatever the pad answers, because the reply from transceive is not
        // inspected. cancelPinInput calls this on a background thread, and both PIN entry methods
        // call it after an exception before reporting timeout or error.
        boolean flag = true;
        byte[] reqData = new byte[]{};
        logger.debug("[reset]");
        transport.transceive(null, reqData, TIMEOUT_MS, false);
        return flag;
    }


    public PinpadModel getPinpadModel() {
        // Reflects the model chosen by init; before init it is SP.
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
        // The context must be set before any key-file access, because getWorkingKey and
        // writeKeyFile build a KeyFileStore from it.
        this.context = context;
        transport = PinpadTransport.getInstance(deviceConfig, context);
    }


    private CipherResult encryptWithCbc(int encType, int nGroupNo, int nSerialNo, byte[] clear,
                                        CipherExtParams cipherExtParams) {
        // The caller's working key index is replaced by slot defaultKeyIndex, so activeAndLoadKey
        // always takes its track-key branch here (TRACK or TRACK_SM4 depending on encType).
        nSerialNo = MeExternalPinpad.defaultKeyIndex;
        // 加载主密钥并激活对应的工作密钥，用来给报文内容加密
        if (!activeAndLoadKey(encType, nGroupNo, nSerialNo)) {
            logger.error("[encryptSm4WithCBC] activeAndLoadWK failed");
            return null;
        }

        // Proceeds only when transport.convert accepts the clear data; the converted bytes are not
        // used afterwards, and the unconverted clear array is what gets padded and sent.
        if ((transport.convert(clear) == null ? null : InnerUtils.hexString(transport.convert(clear))) != null) {
            int length = 0;
            // 初始化向量值
            byte[] initVector = cipherExtParams.getCbcInit();
            // 把数据长度补齐到16的整数倍
            length = (clear.length + 15) / 16 * 16;

            // 每次处理4000个字节，所以整除这个数看是可以分为几组，一般情况下数据都小于这个数，所以一次可以全部加密完成
            int doCount = length / 4000;


            // With length 9000, doCount is 2 and other is 1000: two full 4000-byte chunks followed
            // by one 1000-byte chunk at offset 8000.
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
                // temp holds clear data followed by zero bytes up to the rounded length, so the
                // last chunk is zero-padded.
                System.arraycopy(clear, 0, temp, 0, clear.length);
                int i;
                for (i = 0; i < doCount; i++) {
                    logger.debug("" + i + "1");
                    System.arraycopy(initVector, 0, realData, 0, initVector.length);
                    System.arraycopy(temp, i * 4000, realData, initVector.length, 4000);



                    byte[] tempOut = null;

                    // Each full chunk goes through encryptData with mode 0x32, and only the first
                    // 4000 bytes of its reply are copied into out at the chunk's offset.
                    tempOut = encryptData(0x32, nGroupNo, nSerialNo, realData);

                    System.arraycopy(tempOut, 0, out, i * 4000, 4000);
                    // Chaining: the IV for the next chunk is the last 16 bytes of this chunk's
                    // reply, so the chunks must be sent in order.
                    initVector = new byte[16];
                    // 加密后的内容最后16个字节拷贝到下一次的初始化向量中
                    System.arraycopy(tempOut, tempOut.length - 16, initVector, 0, 16);
                    logger.debug("" + ISOUtils.hexString(initVector));
                }
                if (other != 0) {
                    logger.debug("" + i);
                    // The trailing partial chunk is sent with the IV from the last full chunk, and
                    // its reply is trimmed to other bytes.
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
        // Reached only when transport.convert returned null; a failed key load has already
        // returned null above.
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
        // First activation, done before any key is loaded: 0xc7 is mapped to slot defaultKeyIndex,
        // and its result is not checked. Modes other than 0x31 and 0x32 skip this step.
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


        // Data-encryption request: reads DATAENCRY (mode 0x31) or DATAENCRY_SM4 (any other mode)
        // hex for master index GroupNo from the key file; a missing or empty key makes the method
        // return false without any further command.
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

            // The data key goes into the track key's slot: neither load may be skipped as done
            this.workingKeyType = null;
            if (!loadWorkingKey2(mode, GroupNo, MeExternalPinpad.defaultKeyIndex, InnerUtils.hex2byte(desKey),
                    WorkingKeyType.TRACK)) {
                logger.error("[activeAndLoadWK] Encryption failure. Don`t exist the workingkey");
                return false;
            }
            this.workingKeyType = null;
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

        // The final activation decides the result. For example, mode 0x32, GroupNo 3 and nSerialNo
        // 0xc7 activate (0x32, 3, 0), load the DATAENCRY_SM4 key into slot 0 as TRACK, then
        // activate (0x32, 3, 0) again and return whether that activation succeeded.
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

        // Request layout: op, mode byte, 2-byte input length from InnerUtils.intToBytes, the
        // input, then the IV if one is given; for example a 32-byte input with a 16-byte IV makes
        // a 52-byte request.
        byte[] totalData = null;


        int totalDataLen = (input.length + 4);

        if (iv != null) {
            totalDataLen += iv.length;

            totalData = new byte[totalDataLen];
        } else {
            totalData = new byte[totalDataLen];
        }

        totalData[0] = (byte) op;
        // The mode byte depends on need_cbc and on whether an IV is given: CBC without IV gives
        // TAG_CBC, CBC with IV gives 0x01, no CBC with IV gives TAG_DUKPT, and neither gives 0x04.
        // decrypt passes need_cbc false, and encrypt passes true on both its CBC and ECB paths.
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

        // A good reply starts with 0x37 0x6E, the type that answers the 0x37 0x6D request.
        answerData = new byte[]{response[0], response[1]};

        // 针对正常的响应数据进行校验，成功之后拷贝过来
        if (!Arrays.equals(answerData, new byte[]{0x37, 0x6E})) {
            throw new DeviceRTException(-103,
                    "Encrypt data failure," + "res=" + InnerUtils.hexString(response));
        }
        byte[] result = null;
        // Success requires the ASCII answer code "00" at bytes 3-4. The data length is at bytes
        // 5-6 and the data starts at byte 7; if the length field reads 32, bytes 7 to 38 are
        // returned.
        if (Arrays.equals(new byte[]{response[3], response[4]}, new byte[]{0x30, 0x30})) {
            answerData = new byte[2];
            System.arraycopy(response, 5, answerData, 0, 2);
            result = new byte[InnerUtils.bytesToInt(answerData, 0, 2, true)];
            System.arraycopy(response, 7, result, 0, InnerUtils.bytesToInt(answerData, 0, 2, true));
        } else {
            logger.error("[encryptSm4Overseas]" + "Enctyption data error.");
            // Any other answer code is turned into a short text for the exception. The listed
            // codes get names and anything else becomes "Error".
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
            // SP path: an empty request must get a reply, a second command's reply must end in 2,
            // and a third command's last byte gives the SN length. That length is then used to
            // query and decode the SN bytes.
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
                    // lengthToBytes turns the one-byte SN length into the two bytes that close the
                    // 0xC0 0x02 query frame; the SN is taken from the tail of that query's reply.
                    byte[] lengthBytes = PinpadTransport.lengthToBytes(snLength);

                    byte[] snCommand = new byte[]{(byte) 0xc0, 0x02, 0x00, 0x0a, lengthBytes[0], lengthBytes[1]};
                    byte[] snData = transport.sendCommand(snCommand, TIMEOUT_MS);

                    byte[] temp = new byte[snLength];
                    // The SN occupies the last snLength bytes of the reply and is decoded by
                    // transport.decode with the same length.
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
            // The frame is data.length + 7 bytes: start byte 0x02, two length bytes, '6', 0x01,
            // the data, one checksum byte and the end byte 0x03. A 32-byte block gives a 39-byte
            // frame.
            byte[] reqData = new byte[dataByte.length + 1 + 2 + 4];

            int jj = 0;
            reqData[jj] = 0x02;
            jj++;

            // The length field counts the two bytes '6' and 0x01 along with the data, so 32 data
            // bytes are announced as 34.
            byte[] len = InnerUtils.intToBytes(dataByte.length + 2, 2, true);
            logger.error("[proEncry] " + "len:" + (len == null ? "null" : ISOUtils.hexString(len)));
            reqData[jj++] = len[0];
            reqData[jj++] = len[1];


            reqData[jj++] = '6';

            reqData[jj++] = 0x01;

            System.arraycopy(dataByte, 0, reqData, jj, dataByte.length);
            jj += dataByte.length;
            // The checksum covers indexes 3 through length - 3, that is '6', 0x01 and the data,
            // leaving out the start byte, the length and the two trailing slots; for a 39-byte
            // frame it XORs indexes 3 to 36.
            byte cc = xorChecksum(reqData, 3, reqData.length - 1 - 2);
            reqData[jj++] = cc;

            reqData[jj] = 0x03;
            logger.debug("[proEncry] reqData[reqData.length-1]:" + reqData[reqData.length - 1]);
            logger.debug("[proEncry] reqData[reqData.length-2]:" + reqData[reqData.length - 2]);
            logger.debug("[proEncry] reqData[reqData.length-3]:" + reqData[reqData.length - 3]);
            logger.debug("[proEncry] reqData:" + reqData.length);

            // This exchange uses a 2000 ms timeout rather than TIMEOUT_MS. A null reply is logged
            // and returns null.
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
            // The received length includes the two code bytes at indexes 3-4, so on code 00 00 the
            // returned data is receiveLen - 2 bytes copied from index 5; a length of 34 yields 32
            // bytes.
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
        // The whole key file is read through a new KeyFileStore on every call, and the record is
        // looked up by the decimal string of the master key index.
        logger.debug("[keyFileRead] masterKeyIndex" + GroupNo + "wkType:" + Type + "context:" + context.getPackageName());
        String result = null;
        KeyFileStore keyFileStore = new KeyFileStore(context);
        String key = String.valueOf(GroupNo);
        WorkingKeyRecord workingKeyRecord = (WorkingKeyRecord) keyFileStore.read().get(key);
        // A master index that was never written has no record, and the result is null; callers
        // treat null or empty as a missing key.
        if (workingKeyRecord == null)
            return null;

        // Recognises PIN, PIN_SM4, TRACK, TRACK_SM4, DATAENCRY and DATAENCRY_SM4; any other type
        // name leaves the result null.
        if (Type.equals("PIN")) {
            result = workingKeyRecord.getPinKey();
        } else if (Type.equals("PIN_SM4")) {
            result = workingKeyRecord.getPinSm4Key();
        } else if (Type.equals("TRACK")) {
            result = workingKeyRecord.getTrackKey();
        } else if (Type.equals("TRACK_SM4")) {
            result = workingKeyRecord.getTrackSm4Key();
        } else if (Type.equals("DATAENCRY")) {
            result = workingKeyRecord.getDataEncryKey();
        } else if (Type.equals("DATAENCRY_SM4")) {
            result = workingKeyRecord.getDataEncrySm4Key();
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


        // Request layout: DUKPT index, fixed 0x04, mode byte, 2-byte input length, input, then the
        // optional IV. A 16-byte input with an 8-byte IV gives a 29-byte request.
        int totalDataLen = (input.length + 5);
        if (iv != null) {
            totalDataLen += iv.length;

            totalData = new byte[totalDataLen];
        } else {
            totalData = new byte[totalDataLen];
        }
        totalData[0] = (byte) dukptIndex;
        totalData[1] = 0x04;
        // The mode byte at offset 2 follows the same rule as in encryptSm4Overseas: need_cbc
        // without IV gives TAG_CBC, with IV 0x01; no CBC with IV gives 0x03, without 0x04.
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
            // The failure text is built from bytes 4-5 and mapped to a short description before
            // the -103 exception is thrown.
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

    /**
     * @ClassDescription: start a pin entry with the pin working key
     * @param algorithmCode :algorithm code, 49 selects the PIN key, otherwise the PIN_SM4 key
     * @param boardcastumin :minimum pin length
     * @param boardcastumax :maximum pin length
     * @param key :master key index, scope of 0 to 167
     * @param amount :card number, the 12 digits before the last one are sent to the pinpad
     * @param cardNoStr :timeout in seconds
     * @param listener :receives the pin data, cancel, timeout or error
     *
     * @MethodName: startExternalPinInput2
     */
    public void startExternalPinInput2(int algorithmCode,
                                       int boardcastumin ,int boardcastumax,int key,
                                       String amount,int cardNoStr,PinInputListener listener) {
        // The parameter names do not match their use; the javadoc above gives the real roles.
        // algorithmCode 49 (0x31) takes the stored PIN key and any other code takes PIN_SM4, both
        // read for master index key.
        String workingKey = getWorkingKey(key, algorithmCode == 49?"PIN":"PIN_SM4");
        if(workingKey==null||workingKey.length()==0){listener.onError(-1,"Don`t exist pin key");return;}
        // The PIN key goes into slot defaultKeyIndex; loadWorkingKey2 may skip the send if the
        // same algorithm, master index, slot and PIN type were the last load.
        boolean pinSent = loadWorkingKey2(algorithmCode,key,defaultKeyIndex,InnerUtils.hex2byte(workingKey),WorkingKeyType.PIN);
        if(!pinSent){listener.onError(-1,"Don`t exist pin key");return;}
        //Make sure to load the working key
        this.activeKeyIndex = -1;
        this.activeTrackIndex = -1;
        this.activeDataIndex = -1;
        this.workingKeyType = null;
        // Activation and setting the length limits both run before either result is checked, and
        // the 0-167 range check on key comes only after the key was already used.
        boolean result = activeWorkingKey(algorithmCode,key,defaultKeyIndex);
        boolean result2 = setPinLen(boardcastumin,boardcastumax);
        if(!result){listener.onError(-1,"Activation pin key failure.");return;}
        if(!result2){listener.onError(-1,"Set pin length failure.");return;}
        if(!(key >=0 && key <= 167)){listener.onError(-1,"master key is beyond the scope of 0-167.");return;}
        if(amount == null || "".equals(amount)){
            logger.debug("[startExternalPinInput]Don't have pan.");
            // With no card number, sixteen '0' characters stand in so that the substring below has
            // enough characters.
            amount = "0000000000000000";
        }
        logger.debug("[startExternalPinInput]Pan length："+amount.length());
        // Keeps the 12 characters before the last one and needs at least 13 characters:
        // "1234567890123456" becomes "456789012345". A shorter string throws
        // StringIndexOutOfBoundsException, which startExternalPinInput catches and reports through
        // onError.
        amount = amount.substring(amount.length()-13,amount.length()-1);
        // 17-byte frame: three header bytes, the 12 card-number characters, and 0x0D 0x0A.
        byte[]cmd0 = new byte[17];
        cmd0[0] = 0x1B;
        cmd0[1] = 0x58;
        cmd0[2] = 0x30;
        System.arraycopy(amount.getBytes(),0,cmd0,3, 12);
        cmd0[15] = 0x0D;
        cmd0[16] = 0x0A;

        // cardNoStr holds the timeout in seconds, so the send waits cardNoStr * 1000 ms.
        if(transport.send(null, cmd0, cardNoStr * 1000, true) == null){
            listener.onError(-1,"Serial port communication failure.");return;
        }
        // The timeout goes into the 0xC0 0x02 query as two bytes, and the first read waits five
        // seconds longer than the entry timeout.
        byte[] arrayTimeOutMih = PinpadTransport.toTwoBytes(cardNoStr);
        try {
            byte[] cmd1 = {(byte)0xC0,(byte)0x02,arrayTimeOutMih[0],arrayTimeOutMih[1],(byte)0x00, (byte)0x01};
            byte[] response = transport.read(cmd1,(cardNoStr + 5) * 1000);
            logger.debug("[startExternalPinInput]Get pin，response:"+(response==null?"null":InnerUtils.hexString(response)));
            // The last reply byte decides the outcome: a null reply or 0x55 calls onCancel, 0x56
            // finishes with an empty PIN, 0x02 means data is ready, 0x00 calls onCancel, and
            // anything else reports a format error.
            if(response == null || Arrays.equals(new byte[]{response[response.length-1]},new byte[]{0x55})){
                logger.debug("[startExternalPinInput]Press cancel key");
                listener.onCancel();
                return;
            }else if(Arrays.equals(new byte[]{response[response.length-1]},new byte[]{0x56})){
                logger.debug("[startExternalPinInput]Press confirmation key");
                listener.onFinish(0,new byte[]{},null);
                return;
            }else if(Arrays.equals(new byte[]{response[response.length-1]},new byte[]{0x02})){
                response = transport.read(cmd1, 5000);
                // After the 0x02 status, one more read supplies the PIN data length in its last
                // byte; that length closes the data query and selects the tail of its reply.
                byte passwordLength =  response[response.length-1];
                logger.debug("[startExternalPinInput]Password length"+passwordLength);
                cmd1 = PinpadTransport.toTwoBytes(passwordLength);
                //读取密码数据
                response = transport.read(new byte[]{(byte) 0xC0, (byte)0x02,arrayTimeOutMih[0],arrayTimeOutMih[1],cmd1[0],cmd1[1]}, 5000);
                logger.debug("[startExternalPinInput]Get pin，response length:"+(response==null?"null":String.valueOf(response.length)));
                byte[] endARR = new byte[passwordLength];
                System.arraycopy(response, response.length-passwordLength,endARR,0, passwordLength);
                //解码数据并返回
                listener.onFinish((int)passwordLength/2,transport.decode(endARR, passwordLength),null);
                return;
            }else if(Arrays.equals(new byte[]{response[response.length-1]},new byte[]{0x00})){
                logger.debug("[startExternalPinInput]Invoke cancel interface");
                listener.onCancel();
                return;
            }
            listener.onError(-1, "The format is wrong.");
        } catch (Exception e) {
            e.printStackTrace();
            e.getCause();
            Throwable thrown = e.fillInStackTrace();
            // fillInStackTrace returns the exception itself, so this tests whether e is a
            // ProcessTimeoutException. reset() runs before either callback, and only a timeout
            // calls onTimeout.
            boolean isTimeOut = thrown instanceof ProcessTimeoutException;
            reset();
            if(isTimeOut)listener.onTimeout();
            else listener.onError(-1, e.getMessage());
        }
    }

    /**
     * @ClassDescription: 开始客户输入明文密码，返回输入的明文密码
     * 长度设置:未传入参数时默认最小长度0，最大长度6
     *
     * @param timeOutSeconds 超时时间，单位秒
     * @param listener 输入密码后的监听器，或返回错误信息
     * @param plainPinParams 密码长度参数
     */
    private void startExternalPlainPinInput(int timeOutSeconds, PinInputListener listener
            ,PinpadExtParams plainPinParams) {
        // With no parameters the limits default to minimum 0 and maximum 6.
        if(plainPinParams == null)plainPinParams = new PinpadExtParams(0,6);
        // Only the SP model supports plain PIN entry; other models throw before any command is
        // sent.
        if(model != PinpadModel.SP)
            throw new UnsupportedOperationException("The overseas of sp100 does not support this method");
        // The length limits must be set before the entry command; if that fails, onError is called
        // and nothing else is sent.
        boolean isSetSuccess = setPinLen(plainPinParams.getInputMinLen(), plainPinParams.getInputMaxLen());
        if(!isSetSuccess){
            logger.error("[startExternalPlainPinInput]Set pin length failure");
            listener.onError(-1, "Set pin length failure.");
            return;
        }
        byte[] bCmd = new byte[]{};
        int convertTimesOutMih = timeOutSeconds * 1000;
        /*Send the command to start entering pin code*/
        if(transport.send(null, bCmd, convertTimesOutMih , true) == null){
            listener.onError(-1
                    , "Serial port communication failure");
            return;
        }
        try {
            /*Get the result of the input*/
            byte[] rdResult = transport.read(new byte[]{}, convertTimesOutMih);
            /*Judgment return success*/
            if(Arrays.equals(new byte[]{rdResult[rdResult.length - 1]},new byte[]{(byte) 0xAA})){
                byte[] allResult;
                bCmd = new byte[]{};
                if(transport.send(null, bCmd, TIMEOUT_MS, true) == null){
                    listener.onError(-1, "Serial port communication failure");
                    return;
                }
                // The query carries TIMEOUT_MS (5000) as its two timeout bytes, and each read
                // waits TIMEOUT_MS + 3 ms.
                byte[] timeoutBytes = PinpadTransport.toTwoBytes(TIMEOUT_MS);
                rdResult = transport.read(new byte[]{}, TIMEOUT_MS + 3);
                // A final byte of 2 means the length is available; the next read's last byte is
                // the data length, and the last bLen bytes of the query reply are decoded and
                // reported with length bLen / 2.
                if(Arrays.equals(new byte[]{rdResult[rdResult.length - 1]},new byte[]{2})){
                    rdResult = transport.read(new byte[]{}, TIMEOUT_MS + 3);
                    byte bLen = rdResult[rdResult.length - 1];
                    logger.debug("[startExternalPlainPinInput]Password length:"+bLen);
                    byte[] wtCmd = PinpadTransport.toTwoBytes(bLen);
                    allResult = transport.read(new byte[]{(byte) 0xC0, 0x02
                            ,timeoutBytes[0], timeoutBytes[1]
                            ,wtCmd[0],wtCmd[1]}, TIMEOUT_MS + 3);
                    logger.debug("[startExternalPlainPinInput]Get plain pin ，result length:"+(allResult==null?"null":String.valueOf(allResult.length)));
                    //Decode and return
                    byte[] endARR = new byte[(int)bLen];
                    System.arraycopy(allResult, allResult.length-(int)bLen,endARR,0, (int)bLen);
                    listener.onFinish((int)bLen/2,transport.decode(endARR, (int)bLen),null);
                }else {
                    listener.onError(-1, "The format is wrong.");
                }
            }else{
                /*Pin Failed*/
                if(Arrays.equals(new byte[]{rdResult[rdResult.length - 1]},new byte[]{(byte) 0x55})){
                    logger.debug("[startExternalPlainPinInput]Press cancal key");
                    listener.onCancel();return;
                }else if(Arrays.equals(new byte[]{rdResult[rdResult.length - 1]},new byte[]{(byte) 0x00})){
                    logger.debug("[startExternalPlainPinInput]Invoke cancel interface");
                    listener.onCancel();return;
                }
                listener.onError(-1, "Input pin failure.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Throwable thrown = e.fillInStackTrace();
            // As in startExternalPinInput2, the pad is reset first, and then only a
            // ProcessTimeoutException leads to onTimeout.
            boolean isTimeOut = thrown instanceof ProcessTimeoutException;
            reset();
            if(isTimeOut)listener.onTimeout();
            else listener.onError(-1, "Input pin failure:"+e.getMessage());
        }

    }

    /**
     * @ClassDescription: clear the main key
     * @param keyIndex: index of the master key to clear; for a negative index the
     * command is sent without an index
     *
     * @return true if the operation succeeded else false
     * @MethodName: clearMainKey
     */
    public boolean clearMainKey(int keyIndex) {
        // A negative index sends an empty frame, which deleteAllKeys uses with -1 to clear every
        // key. A non-negative index builds a 6-byte frame with the index masked to one byte and
        // encoded by transport.encode into two bytes.
        byte[] bytCma = new byte[]{};
        if((keyIndex >= 0)){
            bytCma = new byte[6];
            bytCma[0] = 0x1B;
            bytCma[1] = 0x52;
            byte[] bs= transport.encode(new byte[]{(byte)(keyIndex&(0xff))}, 1);
            System.arraycopy(bs,0,bytCma, 2,2);
            bytCma[4] = 0x0D;
            bytCma[5] = 0x0A;
        }
        if(transport.send(null, bytCma, TIMEOUT_MS, true) == null){
            logger.error("[clearMainKey]Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        // Success is a final byte of 0xAA in the reply that follows the send; anything else logs
        // the reply and returns false.
        if(Arrays.equals(compareA,compareB)){
        }else{
            logger.debug("[clearMainKey]clearMainKey failure，response:"+InnerUtils.hexString(result));
            return false;
        };
        return true;
    }

    /**
     * @ClassDescription: set the pin length
     * @param minLength: minimum length, scope 0x00-0x1E
     * @param maxLength: maximum length, scope 0x00-0x1E
     *
     * @return true if the operation succeeds else false
     * @MethodName: setPinLen
     */
    public boolean setPinLen(int minLength, int maxLength) {
        logger.debug("[setPinLen] minPinLen:"+minLength+"; maxPinLen:"+maxLength);
        // Both limits must lie between 0 and 0x1E (30); otherwise nothing is sent.
        if(!(maxLength >=0 && maxLength <= 0x1e)||
                !(minLength >=0 && minLength <= 0x1e)){
            logger.error("[setPinLen] Parameters failure，the length of pin between 0x00 to 0x1E");
            return false;
        }
        // The maximum is sent first in a 5-byte frame, and the minimum only after the maximum gets
        // 0xAA. If the minimum step fails, the new maximum is already set on the pad.
        byte[] sentResult = new byte[5];
        byte[] bytCma = new byte[]{0x0D, 0x0A};
        System.arraycopy(new byte[]{(byte)0x1B, (byte)0x4C}, 0, sentResult, 0,2);
        sentResult[2] = (byte)maxLength;
        System.arraycopy(bytCma, 0, sentResult, 3,2);
        if(transport.send(null, sentResult, TIMEOUT_MS, true) == null){
            logger.error("[setPinLen]Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        if(Arrays.equals(compareA,compareB)){
            sentResult = new byte[5];
            System.arraycopy(new byte[]{(byte)0x1B, (byte)0x4E}, 0, sentResult, 0,2);
            sentResult[2] = (byte)minLength;
            System.arraycopy(bytCma, 0, sentResult, 3,2);
            if(transport.send(null, sentResult, TIMEOUT_MS, true) == null){
                logger.error("[setPinLen]Serial port communication failure");
                return false;
            }
            result = transport.read(new byte[]{}, TIMEOUT_MS);
            compareA = new byte[]{result[result.length-1]};
            compareB = new byte[]{(byte) 0xAA};
            if(Arrays.equals(compareA,compareB)){
            }else{
                logger.error("[setPinLen]Set pin min length failure，result"+InnerUtils.hexString(result));
                return false;
            }
        }else{
            logger.error("[setPinLen]Set pin max length failure，result"+InnerUtils.hexString(result));
            return false;
        }
        return true;
    }
    /**
     * @ClassDescription: activate the working key
     * @param algorithmCode: algorithm code
     * @param key: master key index
     * @param defaultKeyIndex: working key index
     *
     * @return true if the operation succeeds
     * @MethodName: activeWorkingKey
     */
    public boolean activeWorkingKey(int algorithmCode,int key ,int defaultKeyIndex) {
        logger.debug("[activeWorkingKey]:"+activeKeyIndex+""+activeTrackIndex+""+activeDataIndex+":"+workingKeyType);
        // The 7-byte frame holds two header bytes, master index, working slot and algorithm code,
        // each masked to one byte, then 0x0D 0x0A. For example (0x31, 5, 0) becomes 1B 41 05 00 31
        // 0D 0A. The parameter defaultKeyIndex hides the static field of the same name.
        byte[] makeActive = new byte[7];
        makeActive[0] = 0x1B;
        makeActive[1] = 0x41;
        makeActive[2] = (byte)(key & 0xFF);
        makeActive[3] = (byte)(defaultKeyIndex & 0xFF);
        makeActive[4] = (byte)(algorithmCode & 0xFF);
        System.arraycopy(new byte[]{0x0D, 0x0A}, 0, makeActive, 5,2);
        if(transport.send(null, makeActive, TIMEOUT_MS, true) == null){
            logger.error("[activeWorkingKey] Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        // Returns true only when the reply ends in 0xAA; this method does not touch the load
        // cache.
        if(Arrays.equals(compareA,compareB)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @ClassDescription: write the working key; a key that is already loaded
     * with the same parameters is not written again
     * @param bytKey: working key, 8 or 16 bytes
     *
     * @return true if the operation succeeded else false
     * @MethodName: loadWorkingKey2
     */
    public boolean loadWorkingKey2(int algorithmCode,int key ,int defaultKeyIndex, byte[] bytKey,WorkingKeyType workingKeyType) {
        logger.debug("[loadWorkingKey] loadWorkingKey:"+activeKeyIndex+""+key+""+defaultKeyIndex+":"+this.workingKeyType);
        // Shortcut: if algorithm code, master index, slot and key type all equal the cached last
        // load, the key is assumed present and nothing is sent. workingKeyType must not be null
        // here, because equals is called on it.
        if(algorithmCode == this.activeKeyIndex && key == this.activeTrackIndex
                && defaultKeyIndex == this.activeDataIndex &&
                workingKeyType.equals(this.workingKeyType)){
            logger.debug("[loadWorkingKey]The workingkey has been loaded.");
            return true;
        }
        // Only 8- or 16-byte keys are accepted.
        if(bytKey.length == 8 || bytKey.length == 16){
        }else{
            logger.error("[loadWorkingKey] Parameter error,the length of key isn`t 8 or 16..");
            return false;
        }
        /*Activate before write operation*/
        activeWorkingKey(algorithmCode,key,defaultKeyIndex);
        int tk = bytKey.length;
        // transport.encode expands each key byte to two, so the frame is 2 * keyLength + 7 bytes:
        // header, master index, slot, encoded length byte, encoded key and trailer. A 16-byte key
        // gives a 39-byte frame with length byte 32.
        byte[] sendCmd = new byte[tk * 2 + 7];
        sendCmd[0] = 0x1B;
        sendCmd[1] = 0x53;
        sendCmd[2] = (byte)(key & 0xFF);
        sendCmd[3] = (byte)(defaultKeyIndex & 0xFF);
        sendCmd[4] = (byte)(2 * tk);
        byte[] bs= transport.encode(bytKey,tk);
        System.arraycopy(bs,0,sendCmd,5, bs.length);
        sendCmd[5+bs.length] = 0x0D;
        sendCmd[5+bs.length + 1] = 0x0A;
        byte[] sRsult = transport.send(null, sendCmd, TIMEOUT_MS, true);
        if(sRsult == null){
            logger.error("[loadWorkingKey] Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        if(Arrays.equals(compareA,compareB)){
            logger.debug("[loadWorkingKey]Load workingkey success.");
            // MAC loads are never cached, so they cannot cause a later load to be skipped, and
            // they leave the existing cache as it was.
            if(workingKeyType != WorkingKeyType.MAC){
                this.activeKeyIndex = algorithmCode;
                this.activeTrackIndex = key;
                this.activeDataIndex = defaultKeyIndex;
                this.workingKeyType = workingKeyType;
            }
            return true;
        }
        return false;
    }

    /**
     * Read-modify-write of the whole key map: the record for the master index is created if
     * missing and the chosen field is replaced. An unrecognised field name still rewrites the
     * record with only its master index set. Returns the result of the store write.
     */
    private boolean writeKeyFile(int index,String field,String key){
        logger.debug("[keyFileWriter] masterKeyIndex:"+index+";wkType:"+field);
        KeyFileStore keyFileStore = new KeyFileStore(context);
        Map<String, WorkingKeyRecord> result = keyFileStore.read();
        WorkingKeyRecord record = result.get(String.valueOf(index));
        if(record==null){
            record = new WorkingKeyRecord();
        }
        if(field.equals("PIN")){
            record.setPinKey(key);
        }else if(field.equals("PIN_SM4")){
            record.setPinSm4Key(key);
        }else if(field.equals("TRACK")){
            record.setTrackKey(key);
        }else if(field.equals("TRACK_SM4")){
            record.setTrackSm4Key(key);
        }else if(field.equals("MAC")){
            record.setMacKey(key);
        }else if(field.equals("MAC_SM4")){
            record.setMacSm4Key(key);
        }else if(field.equals("DATAENCRY")){
            record.setDataEncryKey(key);
        }else if(field.equals("DATAENCRY_SM4")){
            record.setDataEncrySm4Key(key);
        }
        record.setMasterKeyIndex(String.valueOf(index));
        result.put(String.valueOf(index),record);
        return keyFileStore.write(result);
    }

    /**
     * @param algorithmMode :算法模式，不支持 AES
     * @param keyValueCipher :加密主密钥
     * @param destinationKeyIndex :目标主密钥索引
     * @param sourceKeyIndex :源主密钥索引
     * @return true：成功
     */
    private boolean loadMasterKeyByMk(AlgorithmMode algorithmMode, byte[] keyValueCipher
            , int destinationKeyIndex, int sourceKeyIndex) {

        // An out-of-range destination throws DeviceInvokeException instead of returning false.
        if(destinationKeyIndex < 0|| destinationKeyIndex > 167){
            logger.error("[loadMasterKeyByMk]key index error,not 0-167");
            throw new DeviceInvokeException("[loadMasterKeyByMk]key index error");
        }

        if(algorithmMode == AlgorithmMode.AES){
            throw new DeviceInvokeException("unsupport AES algorithm mode");
        }

        // The destination slot is cleared first; if clearing fails, nothing else is sent.
        if(!clearMainKey(destinationKeyIndex)){
            logger.error("[loadMasterKeyByMk]clearMainKey failed----");
            return false;
        }

        // SM4 maps to algorithm code 50 (0x32) and DES to 49 (0x31); the destination is then
        // activated with working slot 0 before the load command.
        int algorithmCode = algorithmMode ==  AlgorithmMode.SM4?50:49;

        if(!activeWorkingKey(algorithmCode,destinationKeyIndex,0)){
            logger.error("[loadMasterKeyByMk]active failed");
            return false;
        }
        // Frame size is 2 * cipherLength + 38: four header bytes (two command bytes, source and
        // destination index), a fixed 16-byte block encoded to 32 bytes, the encoded cipher key
        // and a two-byte trailer. A 16-byte key gives 70 bytes.
        byte[] sentResult = new byte[keyValueCipher.length*2+38];
        sentResult[0] = 0x1B;
        sentResult[1] = 0x6D;
        sentResult[2] = (byte)(sourceKeyIndex & 0xFF);
        sentResult[3] = (byte)(destinationKeyIndex & 0xFF);

        byte[] pan = new byte[]{0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38};

        byte[] passwd = transport.encode(pan,16);
        System.arraycopy(passwd,0,sentResult,4, passwd.length);

        byte[] pinpad_serialNumber = transport.encode(keyValueCipher,keyValueCipher.length);
        System.arraycopy(pinpad_serialNumber,0,sentResult,4+passwd.length, pinpad_serialNumber.length);
        byte[] bytCma = new byte[]{0x0D, 0x0A};
        System.arraycopy(bytCma,0,sentResult,4+passwd.length+pinpad_serialNumber.length, 2);
        if(transport.send(null, sentResult, TIMEOUT_MS, true) == null){
            logger.error("");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        // Success is a reply ending in 0xAA; any other reply is logged in hex.
        if(Arrays.equals(compareA,compareB)){
            logger.debug("[loadMasterKeyByMk]装载秘文主密钥成功");
            return true;
        }else{
            logger.error(""
                    +ISOUtils.hexString(result));
        }
        return false;
    }

    public boolean loadMasterKey2(byte[] keyData, int keyIndex) {
        // The target slot is cleared first, and a failed clear returns false before the key is
        // sent.
        if(!clearMainKey(keyIndex))return false;
        int pwdByteSize = new byte[]{0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38}.length;
        int pinpad_byteSize = 0;
        pinpad_byteSize = pinpad_byteSize+keyData.length;
        // Frame size is 3 + 2 * 16 + 2 * keyLength + 2: three header bytes, the fixed 16-byte
        // block and the key both doubled by encode, and the trailer. A 16-byte key gives 69 bytes.
        byte[] sentResult = new byte[1+1+1+pwdByteSize*2+pinpad_byteSize*2+2];
        sentResult[0] = 0x1B;
        sentResult[1] = 0x4D;
        sentResult[2] = (byte)(keyIndex & 0xFF);

        byte[] pan = new byte[]{0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38};
        byte[] passwd = transport.encode(pan,16);
        System.arraycopy(passwd,0,sentResult,3, passwd.length);

        byte[] pinpad_serialNumber = transport.encode(keyData,keyData.length);
        System.arraycopy(pinpad_serialNumber,0,sentResult,
                3+passwd.length, pinpad_serialNumber.length);
        byte[] bytCma = new byte[]{0x0D, 0x0A};
        System.arraycopy(bytCma,0,sentResult,3+passwd.length+pinpad_serialNumber.length,
                2);
        if(transport.send(null, sentResult, TIMEOUT_MS, true) == null) {
            logger.error("[loadMasterKey()]Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        // True only for a reply ending in 0xAA.
        if(Arrays.equals(compareA,compareB)){
            return true;
        };
        return false;
    }
	/**
	 * Sent by desDecrypt as the working key index; it holds the default 0 unless it is assigned.
	 */
	private static int decryptKeyIndex;

	/**
	 * The frame carries only the identifier byte and the data, so the key used is whatever calcMac
	 * activated just before; the group, serial and algorithm parameters are not placed in the
	 * frame.
	 */
	public byte[] calcMacX919(byte identifier, int nGroupIndex,
							  int nSerialNo, int algorithm, byte[] sourceBytes) {
		byte[] resultBytes = null;
		// Frame size is 2 * inputLength + 5: three header bytes, the data as hex ASCII, and 0x0D
		// 0x0A. A 240-byte block gives 485 bytes.
		byte[] payload = new byte[sourceBytes.length * 2 + 5];
		/**
		 * Instruction header
		 */
		payload[0] = 0x1B;
		payload[1] = 0x54;
		payload[2] = (byte) identifier;

		/**
		 * Send packets after HEX conversion;
		 */
		byte[] aimsBytes = transport.toHexAscii(sourceBytes, sourceBytes.length);
		System.arraycopy(aimsBytes, 0, payload, 3, sourceBytes.length * 2);

		/**
		 * End of instruction
		 */
		payload[sourceBytes.length * 2 + 3] = 0x0D;
		payload[sourceBytes.length * 2 + 4] = 0x0A;

		byte[] confirmBytes = transport
				.sendCommand(null, payload, 5000, true);
		if (confirmBytes == null) {
			logger.error("[calcMacByPinpad]calcMacX919--Serial port communication failure");
			return null;
		}

		// After the send, a second exchange must end in 0x02 before the result length can be read.
		byte[] rsp = transport.exchange(new byte[] {}, 5000);

		logger.debug("[calcMacByPinpad]calcMacX919 response code:"
				+ (rsp == null ? "null" : InnerUtils.hexString(rsp)));

		byte[] compareBytes = { 0x02 };
		byte[] endTailBytes = new byte[] { rsp[rsp.length - 1] };

		if (Arrays.equals(endTailBytes, compareBytes)) {
			// The last byte of the next exchange gives the result length, which lengthToBytes
			// places into the closing bytes of the 0xC0 0x02 0x00 0x3C query.
			byte[] nLenBytes = transport.exchange(new byte[] {}, 5000);
			if (nLenBytes == null || nLenBytes.length < 1) {
				logger.error("[calcMacByPinpad]calcMacX919--Invalid length response");
				return null;
			}
			byte byteLen = nLenBytes[nLenBytes.length - 1];
			byte[] byteLenBytes = PinpadTransport.lengthToBytes(byteLen);
			byte[] queryBytes = new byte[] { (byte) 0xC0, 0x02, 0x00, 0x3C,
					byteLenBytes[0], byteLenBytes[1] };

			byte[] queryResultBytes = transport.exchange(queryBytes, 5000);

			logger.debug("[calcMacByPinpad]calcMacX919 result:"
					+ (queryResultBytes == null ? "null"
							: InnerUtils.hexString(queryResultBytes)));
			// Rejects a result length that is negative, which happens when the byte is above 127,
			// or longer than the reply, so the copy below stays inside the reply.
			if (!isResultLengthValid(byteLen, queryResultBytes)) {
				logger.error("[calcMacByPinpad]calcMacX919--Invalid result length:" + byteLen);
				return null;
			}
			byte[] calcResultBytes = new byte[byteLen];
			System.arraycopy(queryResultBytes, queryResultBytes.length - byteLen
					, calcResultBytes, 0, byteLen);
			logger.debug("[calcMacByPinpad]The final mac："
					+ (transport.fromHexAscii(calcResultBytes, byteLen)
					== null ? "null" : InnerUtils.hexString(transport.fromHexAscii(calcResultBytes, byteLen))));
			// The result is the last byteLen bytes of the query reply, converted back from hex
			// ASCII.
			resultBytes = transport.fromHexAscii(calcResultBytes, byteLen);
		} else {
			logger.error("[calcMacByPinpad]The format is wrong. Not end with 02");
			return null;
		}
		return resultBytes;
	}

	public byte[] desEncrypt(int desMode, int nGroupIndex, int nSerialNo,
							 byte[] sourceBytes) {
		logger.debug("[proDesEncry] desMode:" + desMode + ";nGroupNo:"
				+ nGroupIndex + ";nSerialNo:" + nSerialNo + ";srcValue:"
				+ (sourceBytes == null ? null : ISOUtils.hexString(sourceBytes)));

		byte[] aimsBytes = null;
		// Frame size is 2 * inputLength + 6: three header bytes, a length byte of 2 * inputLength,
		// the hex ASCII data and the trailer; an 8-byte block gives 22 bytes with length byte 16.
		byte[] payload = new byte[sourceBytes.length * 2 + 6];

		/**
		 * Instruction header
		 */
		payload[0] = 0x1B;
		payload[1] = 0x48;
		// The third byte is 0x31 whatever desMode is; desMode, group and serial only appear in the
		// log, so the key and algorithm come from the activation done before the call.
		payload[2] = 0x31;
		payload[3] = (byte) (sourceBytes.length * 2);

		/**
		 * Send packets after HEX conversion;
		 */
		aimsBytes = transport.toHexAscii(sourceBytes, sourceBytes.length);
		System.arraycopy(aimsBytes, 0, payload, 4, sourceBytes.length * 2);

		/**
		 * End of instruction
		 */
		payload[sourceBytes.length * 2 + 4] = 0x0D;
		payload[sourceBytes.length * 2 + 5] = 0x0A;

		byte[] confirmBytes = transport
				.sendCommand(null, payload, 5000, true);
		if (confirmBytes == null) {
			logger.error("[proDesEncry]Serial port communication failure");
			return null;
		}

		byte[] rsp = transport.exchange(new byte[] {}, 5000);

		byte[] compareBytes = { 0x02 };
		byte[] endTailBytes = new byte[] { rsp[rsp.length - 1] };

		// The result is fetched the same way as in calcMacX919: status ending in 0x02, a length
		// exchange, then the 0xC0 0x02 0x00 0x3C query and a hex ASCII conversion of the tail.
		if (Arrays.equals(endTailBytes, compareBytes)) {

			byte[] nLenBytes = transport.exchange(new byte[] {}, 5000);
			if (nLenBytes == null || nLenBytes.length < 1) {
				logger.error("[proDesEncry]Invalid length response");
				return null;
			}
			byte byteLen = nLenBytes[nLenBytes.length - 1];
			byte[] byteLenBytes = PinpadTransport.lengthToBytes(byteLen);

			byte[] queryBytes = new byte[] { (byte) 0xC0, 0x02, 0x00, 0x3C,
					byteLenBytes[0], byteLenBytes[1] };

			byte[] queryResultBytes = transport.exchange(queryBytes, 5000);

			if (!isResultLengthValid(byteLen, queryResultBytes)) {
				logger.error("[proDesEncry]Invalid result length:" + byteLen);
				return null;
			}
			byte[] calcResultBytes = new byte[byteLen];
			System.arraycopy(queryResultBytes, queryResultBytes.length - byteLen
					, calcResultBytes, 0, byteLen);
			logger.debug("[proDesEncry]the result:："
					+ (transport.fromHexAscii(calcResultBytes, byteLen)
					== null ? "null" : InnerUtils.hexString(transport.fromHexAscii(calcResultBytes, byteLen))));
			return transport.fromHexAscii(calcResultBytes, byteLen);
		} else {
			logger.error("[proDesEncry]The format is wrong. Not end with 02");
			return null;
		}

	}

	/**
	 * Computes a MAC on the host by chaining desEncrypt calls, each encrypting one block on the
	 * pad with the key that activeAndLoadKey has just loaded.
	 */
	public byte[] calMac(int macGenAlgo, int masterKeyIndex, byte[] input,
						 int calType) {
		byte[] cursorSourceBytes = input;

		// Loads the TRACK key (or TRACK_SM4 when macGenAlgo is not 0x31) into slot
		// defaultKeyIndex; the master index range is checked only after this load.
		if (!activeAndLoadKey(macGenAlgo, masterKeyIndex, defaultKeyIndex)) {
			logger.error("[calMac]activeAndLoadWK failed");
			return null;
		}

		if (masterKeyIndex < 0 || masterKeyIndex > 167) {
			logger.error("[calMac]Parameter error, master key is beyond the scope of 0-167.");
			throw new DeviceInvokeException(
					"The master key index is not in the 0-167.");
		}

		// calType 5 works on 16-byte blocks padded by padMacData16; other calTypes use 8-byte
		// blocks.
		if (calType == 5) {

			String hexStr = transport.padMacData16(input) == null ? null : InnerUtils
					.hexString(transport.padMacData16(input));
			logger.debug("[calMac]cursorSourceBytessrc" + hexStr);
			cursorSourceBytes = InnerUtils.hex2byte(hexStr);

			// 判断模式
			if (macMode == 0) {
				byte[] temp = new byte[16];
				System.arraycopy(cursorSourceBytes, 0, temp, 0, 16);
				byte[] encBlock = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, temp);
				if (encBlock == null) {
					return null;
				} else {
					logger.debug("[calMac]cursorSourceBytes-des"
							+ InnerUtils.hexString(encBlock)
							+ cursorSourceBytes.length);
				}
				int calCount = 0;
				if (cursorSourceBytes.length > 16) {
					calCount = cursorSourceBytes.length / 16 - 1;
					for (int i = 0; i < calCount; i++) {
						byte[] tempBytes = new byte[16];
						System.arraycopy(cursorSourceBytes, (i + 1) * 16,
								tempBytes, 0, 16);
						byte[] xorResult = transport.xor(encBlock, tempBytes);
						logger.debug("[calMac]cursorSourceBytes-xor"
								+ InnerUtils.hexString(xorResult));
						encBlock = this.desEncrypt(macGenAlgo,
								masterKeyIndex, defaultKeyIndex, xorResult);
						if (encBlock == null) {
							logger.error("[calMac]proDesEncry return null");
							return null;
						}
						logger.debug("[calMac]cursorSourceBytes"
								+ InnerUtils.hexString(encBlock));
					}
				}
				logger.debug("[calMac]cursorSourceBytes"
						+ InnerUtils.hexString(encBlock));
				byte[] result = new byte[16];
				System.arraycopy(encBlock, 0, result, 0, 16);
				return result;
			} else if (macMode == 1) {
				// macMode 1 XORs all 16-byte blocks together with no encryption, then finishes
				// with two encryptions on the hex form of the result.
				byte[] xorBlock = new byte[16];
				System.arraycopy(cursorSourceBytes, 0, xorBlock, 0, 16);
				logger.debug("[calMac]cursorSourceBytes"
						+ InnerUtils.hexString(xorBlock)
						+ cursorSourceBytes.length);

				int calCount = cursorSourceBytes.length / 16 - 1;
				if (cursorSourceBytes.length > 16) {
					for (int i = 0; i < calCount; i++) {
						byte[] tempBytes = new byte[16];
						System.arraycopy(cursorSourceBytes, (i + 1) * 16,
								tempBytes, 0, 16);
						xorBlock = transport.xor(xorBlock, tempBytes);
						logger.debug("[calMac]cursorSourceBytes-xor"
								+ InnerUtils.hexString(xorBlock));
					}
				}
				logger.debug("[calMac]cursorSourceBytes"
						+ (xorBlock == null ? null : InnerUtils
						.hexString(xorBlock)));

				// The 16-byte XOR becomes 32 hex characters: the first 16 are encrypted, the
				// result is XORed with the other 16 and encrypted again, and the first 16 hex
				// characters of that result are returned.
				byte[] xorResult32Hex = InnerUtils.hexString(xorBlock)
						.getBytes();
				logger.debug("[calMac]cursorSourceBytes 32hex:"
						+ (xorResult32Hex == null ? null : InnerUtils
						.hexString(xorResult32Hex)));

				byte[] encInputBytes = new byte[16];
				byte[] tempInputBytes = new byte[16];
				System.arraycopy(xorResult32Hex, 0, encInputBytes, 0, 16);
				System.arraycopy(xorResult32Hex, 16, tempInputBytes, 0, 16);
				logger.debug(InnerUtils.hexString(encInputBytes));
				logger.debug(InnerUtils.hexString(tempInputBytes));

				byte[] encBlock = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, encInputBytes);
				if (encBlock == null) {
					logger.error("[calMac]encBlock return null");
					return null;
				}
				logger.debug(InnerUtils.hexString(encBlock));
				byte[] tempBlock = transport.xor(encBlock, tempInputBytes);
				logger.debug("[calMac]tempBlock"
						+ (tempBlock == null ? null : InnerUtils
						.hexString(tempBlock)));

				byte[] result = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, tempBlock);
				logger.debug(""
						+ (result == null ? null : InnerUtils
						.hexString(result)));
				if (null != result) {
					byte[] mac16 = InnerUtils.hexString(result).getBytes();
					byte[] retBytes = new byte[16];
					System.arraycopy(mac16, 0, retBytes, 0, 16);

					return retBytes;
				}
				return null;
			}

		}

		// Other MAC modes continue with the 8-byte block processing
		String hexStr = transport.padMacData8(cursorSourceBytes) == null ? null : InnerUtils
				.hexString(transport.padMacData8(cursorSourceBytes));
		logger.debug("[calMac]cursorSourceBytessrc" + hexStr);

		// A null here means the 8-byte padding failed, and the method returns null before any
		// encryption.
		if (hexStr == null) {
			return null;
		}

		// temp is the first 8-byte block; each branch below starts from it.
		cursorSourceBytes = InnerUtils.hex2byte(hexStr);
		byte[] temp = new byte[8];
		System.arraycopy(cursorSourceBytes, 0, temp, 0, 8);

		/**
		 * X919
		 */
		if (calType == 1) {
			if (cursorSourceBytes.length > 8) {
				byte[] endEightBytes = new byte[8];
				byte[] beginBytes = new byte[cursorSourceBytes.length - 8];

				System.arraycopy(cursorSourceBytes,
						cursorSourceBytes.length - 8, endEightBytes, 0, 8);
				System.arraycopy(cursorSourceBytes, 0, beginBytes, 0,
						cursorSourceBytes.length - 8);

				logger.debug("[calMac]cursorSourceBytes, the end 8 bytes data:"
						+ InnerUtils.hexString(endEightBytes));
				logger.debug("[calMac]cursorSourceBytes the begin data"
						+ InnerUtils.hexString(beginBytes));
				logger.debug("[calMac]cursorSourceBytes"
						+ InnerUtils.hexString(temp));

				byte[] tempBlock = this.desEncrypt(
						48, masterKeyIndex,
						defaultKeyIndex, temp);
				if (tempBlock == null) {
					logger.error("[calMac]X919-cursorSourceBytes return null");
					return null;
				}

				logger.debug("[calMac]cursorSourceBytes----des--"
						+ InnerUtils.hexString(tempBlock));

				// beginBytes already excludes the last 8 bytes and its first block was encrypted
				// above, so the loop runs beginBytes.length / 8 - 1 times.
				int calCount = beginBytes.length / 8 - 1;
				for (int i = 0; i < calCount; i++) {
					byte[] tempBytes = new byte[8];
					System.arraycopy(beginBytes, (i + 1) * 8, tempBytes, 0,
							8);
					logger.debug("[calMac]cursorSourceBytes-tempBytes--"
							+ InnerUtils.hexString(tempBytes));

					tempBytes = transport.xor(tempBlock, tempBytes);
					logger.debug("[calMac]cursorSourceBytes--xor-"
							+ InnerUtils.hexString(tempBytes));

					tempBlock = this.desEncrypt(48,
							masterKeyIndex, defaultKeyIndex, tempBytes);
					if (tempBlock == null) {
						logger.error("[calMac]cursorSourceBytes return null");
						return null;
					}

					logger.debug("[calMac]cursorSourceBytes----des--"
							+ InnerUtils.hexString(tempBlock));
				}

				tempBlock = transport.xor(tempBlock, endEightBytes);
				byte[] res = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, tempBlock);

				logger.debug("[calMac]the end 8 bytes encryption result:"
						+ (res == null ? "null" : InnerUtils.hexString(res)));
				return res;
			} else {
				byte[] tempBlock = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, temp);
				return tempBlock;
			}

		} else if (calType == 0) {

			// calType 0 is a plain chain over all 8-byte blocks: 24 bytes give 3 encryptions, and
			// the last result is returned whole.
			if (cursorSourceBytes.length > 8) {
				logger.debug("[calMac]cursorSourceBytes"
						+ InnerUtils.hexString(temp));
				byte[] encBlock = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, temp);
				if (encBlock == null) {
					logger.error("[calMac]X99-cursorSourceBytes return null");
					return null;
				}

				logger.debug("[calMac]cursorSourceBytes----des--"
						+ InnerUtils.hexString(encBlock));
				int calCount = cursorSourceBytes.length / 8 - 1;
				for (int i = 0; i < calCount; i++) {
					byte[] tempBytes = new byte[8];
					System.arraycopy(cursorSourceBytes, (i + 1) * 8,
							tempBytes, 0, 8);
					logger.debug("[calMac]cursorSourceBytes-tempBytes--"
							+ InnerUtils.hexString(tempBytes));
					byte[] xorResult = transport.xor(encBlock, tempBytes);
					logger.debug("[calMac]cursorSourceBytes--xor-"
							+ InnerUtils.hexString(xorResult));
					encBlock = this.desEncrypt(macGenAlgo,
							masterKeyIndex, defaultKeyIndex, xorResult);
					if (encBlock == null) {
						logger.error("[calMac]proDesEncry--cursorSourceBytes return null");
						return null;
					}

					logger.debug("[calMac]cursorSourceBytes----des--"
							+ InnerUtils.hexString(encBlock));
				}

				return encBlock;
			} else {
				return this.desEncrypt(macGenAlgo, masterKeyIndex,
						defaultKeyIndex, temp);
			}

		} else {

			// Every other calType XORs all 8-byte blocks together with no encryption between them.
			if (cursorSourceBytes.length > 8) {
				int calCount = cursorSourceBytes.length / 8 - 1;
				for (int i = 0; i < calCount; i++) {
					byte[] tempBytes = new byte[8];
					System.arraycopy(cursorSourceBytes, (i + 1) * 8,
							tempBytes, 0, 8);
					temp = transport.xor(temp, tempBytes);
				}
			}

			logger.debug("[calMac]cursorSourceBytes"
					+ InnerUtils.hexString(temp) + "cursorSourceByteslen"
					+ temp.length);

			// calType 3 encrypts the XOR result once and returns it.
			if (calType == 3) {
				byte[] result = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, temp);
				return result;
			}

			// For the remaining calTypes the 8-byte XOR becomes 16 hex characters: the first 8 are
			// encrypted, XORed with the last 8 and encrypted again, and the first 8 hex characters
			// of the result are returned.
			byte[] xorResult32Hex = InnerUtils.hexString(temp).getBytes();
			logger.debug("[calMac]cursorSourceBytes"
					+ InnerUtils.hexString(xorResult32Hex));
			byte[] encInputBytes = new byte[8];
			byte[] tempInputBytes = new byte[8];
			System.arraycopy(xorResult32Hex, 0, encInputBytes, 0, 8);
			System.arraycopy(xorResult32Hex, 8, tempInputBytes, 0, 8);

			logger.debug(InnerUtils.hexString(encInputBytes));
			logger.debug(InnerUtils.hexString(tempInputBytes));

			byte[] encBlock = this.desEncrypt(macGenAlgo,
					masterKeyIndex, defaultKeyIndex, encInputBytes);
			if (encBlock == null) {
				logger.error("[calMac]proDesEncry--encBlock return null");
				return null;
			}

			logger.debug(InnerUtils.hexString(encBlock));
			byte[] tempBlock = transport.xor(encBlock, tempInputBytes);
			logger.debug("[calMac]tempBlock"
					+ (tempBlock == null ? null : InnerUtils
					.hexString(tempBlock)));
			byte[] result = this.desEncrypt(macGenAlgo,
					masterKeyIndex, defaultKeyIndex, tempBlock);
			logger.debug(""
					+ (result == null ? null : InnerUtils
							.hexString(result)));
			if (null != result) {

				byte[] mac16 = InnerUtils.hexString(result).getBytes();
				byte[] retBytes = new byte[8];
				System.arraycopy(mac16, 0, retBytes, 0, 8);
				return retBytes;
			}
		}

		return null;

	}

	/**
	 * Builds a non-DUKPT overseas cipher request with message type 0x38 0x30 that carries mode
	 * byte, flag byte, length, data, two marker bytes and an optional IV passed as sn. Like the
	 * other overseas helpers, every failure throws.
	 */
	private byte[] transceiveEncrypt(int modeAndAlogrithm,
								 byte[] sourceData, byte[] sn, boolean isActiveKey) {
		byte[] responseBytes;
		byte[] instructionHeadBytes = new byte[] { 0x38, 0x30 };
		// Size is data length + 6, plus the IV length when one is given; 16 data bytes with an
		// 8-byte IV give 30 bytes.
		byte[] instructionBytes = new byte[sn == null ? sourceData.length + 6
				: sourceData.length + sn.length + 6];
		instructionBytes[0] = (byte) modeAndAlogrithm;

		// Flag byte: isActiveKey true gives 0x02 without IV and 0x01 with one; false gives 0x04
		// and 0x03. encrypt passes true and decrypt passes false.
		if (isActiveKey) {
			if (sn == null) {
				instructionBytes[1] = 0x02;
			} else {
				instructionBytes[1] = 0x01;
			}
		} else {
			if (sn == null) {
				instructionBytes[1] = 0x04;
			} else {
				instructionBytes[1] = 0x03;
			}
		}

		/**
		 * Send data length to module
		 */
		byte[] sourceDataLengthBytes = InnerUtils.intToBytes(sourceData.length,
				2, true);
		System.arraycopy(sourceDataLengthBytes, 0, instructionBytes, 2,
				sourceDataLengthBytes.length);

		/**
		 * Send data to module
		 */
		System.arraycopy(sourceData, 0, instructionBytes, 4, sourceData.length);
		// The byte after the data is 0x01 without IV and 0x00 with one, and the next byte is
		// always 0x00.
		if (sn == null) {
			instructionBytes[sourceData.length + 4] = 0x01;
		} else {
			instructionBytes[sourceData.length + 4] = 0x00;
		}
		instructionBytes[sourceData.length + 5] = 0x00;

		/**
		 * Send SN to module
		 */
		if (sn != null) {
			System.arraycopy(sn, 0, instructionBytes, sourceData.length + 6,
					sn.length);
		}

		responseBytes = transport.sendCommand(instructionHeadBytes,
				instructionBytes, 5000, true);

		// A null reply or a first byte of 0x15 throws before transport.reset() runs.
		if (responseBytes == null || responseBytes[0] == 0x15) {
			throw new DeviceRTException(
					-103,
					"Encryption data failure,res="
							+ (responseBytes == null ? "null" : InnerUtils
									.hexString(responseBytes)));
		}

		transport.reset();

		byte[] compareBytes = new byte[] { responseBytes[0],
				responseBytes[1] };

		if (!Arrays.equals(compareBytes, new byte[] {})) {
			throw new DeviceRTException(
					-103,
					"Encrypt data failure,res="
							+ InnerUtils.hexString(responseBytes));
		}

		// This reply has its answer code at bytes 4-5, its length at bytes 6-7 and its data from
		// byte 8, one byte later than in encryptSm4Overseas and encryptDukptOverseas.
		byte[] sAnswerCode = new byte[] { responseBytes[4], responseBytes[5] };
		// right condition
		if (Arrays.equals(sAnswerCode,
				new byte[] { 0x30, 0x30 })) {

			byte[] keyValidity = new byte[2];
			System.arraycopy(responseBytes, 6, keyValidity, 0, 2);
			byte[] encryptionData = new byte[InnerUtils.bytesToInt(
					keyValidity, 0, 2, true)];
			System.arraycopy(responseBytes, 8, encryptionData, 0,
					InnerUtils.bytesToInt(keyValidity, 0, 2, true));

			return encryptionData;
		} else {
			logger.error("encryptOverseas Enctyption data error.");
		}

		// Any code other than "00" reaches this point, where it is mapped to a short text and
		// thrown as -103.
		String AnswerCode = new String(sAnswerCode);

		String ERROR;
		if ("02".equals(AnswerCode)) {
			ERROR = "General error";
		} else if ("42".equals(AnswerCode)) {
			ERROR = "bad key tag";
		} else if ("43".equals(AnswerCode)) {
			ERROR = "bad key index";
		} else if ("45".equals(AnswerCode)) {
			ERROR = "bad data length ";
		} else {
			ERROR = "Error";
		}
		logger.error("[encryptOverseas] errorInfo:" + ERROR);
		throw new DeviceRTException(
				-103,
				"Encrypt data failure: AnswerCode = "
						+ AnswerCode + "ERROR = "
						+ ERROR + ",res="
						+ InnerUtils.hexString(responseBytes));

	}

	public byte[] desDecrypt(AlgorithmMode algorithmMode,
			int groupIndex, byte[] sourceBytes) {
		byte[] aimsBytes = transport.toHexAscii(
				sourceBytes, sourceBytes.length);

		// Frame size is hex length + 6: 0x1B, the command byte, group, key index, the hex ASCII
		// data and the trailer. An 8-byte block gives 22 bytes. An algorithm other than DES or SM4
		// leaves the command byte 0.
		byte[] decryptSngBytes = new byte[aimsBytes.length + 6];
		decryptSngBytes[0] = 0x1B;

		/**Decrypt command for the algorithm**/
		if (algorithmMode == AlgorithmMode.DES) {
			decryptSngBytes[1] = 0x6B;
		} else if (algorithmMode == AlgorithmMode.SM4) {
			decryptSngBytes[1] = 0x61;
		}

		/***Key group and key index*******/
		decryptSngBytes[2] = (byte) groupIndex;
		// The working index is the static decryptKeyIndex, not a parameter.
		decryptSngBytes[3] = (byte) decryptKeyIndex;

		System.arraycopy(aimsBytes, 0, decryptSngBytes, 4, aimsBytes.length);
		/**Tail character end**/
		decryptSngBytes[aimsBytes.length + 4] = 0x0D;
		decryptSngBytes[aimsBytes.length + 5] = 0x0A;
		logger.debug("[proDesdecrypt]payload:"+InnerUtils.hexString(decryptSngBytes));

		byte[] rspDecryKeyCode = transport.sendCommand(null,
				decryptSngBytes, 5000, true);

		if (rspDecryKeyCode == null || rspDecryKeyCode.length < 1) {
			logger.error("[proDesdecrypt] decrypt() Serial port communication failure");
			return null;
		}

		// The result is fetched the same way as in desEncrypt: status ending in 0x02, a length
		// exchange, a 0xC0 query, then a hex ASCII conversion of the tail.
		rspDecryKeyCode = transport.exchange(new byte[] {}, 5000);
		logger.debug("[proDesdecrypt] rspDecryKeyCode:"+InnerUtils.hexString(rspDecryKeyCode));
		byte[] compareBytes = { 0x02 };
		byte[] endTailBytes = new byte[] { rspDecryKeyCode[rspDecryKeyCode.length - 1] };


		if (Arrays.equals(endTailBytes, compareBytes)) {

			byte[] nLenBytes = transport.exchange(new byte[] {}, 5000);
			if (nLenBytes == null || nLenBytes.length < 1) {
				logger.error("[proDesdecrypt] Invalid length response");
				return null;
			}
			byte byteLen = nLenBytes[nLenBytes.length - 1];
			logger.debug("[proDesdecrypt] Decryption len:"+byteLen);
			byte[] byteLenBytes = PinpadTransport.lengthToBytes(byteLen);

			byte[] queryBytes = new byte[] { (byte) 0xC0, 0x02, 0x00, 0x3C,
					byteLenBytes[0], byteLenBytes[1] };

			byte[] queryResultBytes = transport.exchange(queryBytes, 5000);
			logger.debug("[proDesdecrypt]Decryption result:"+(queryResultBytes == null ? "null" : InnerUtils.hexString(queryResultBytes)));
			if (!isResultLengthValid(byteLen, queryResultBytes)) {
				logger.error("[proDesdecrypt] Invalid result length:" + byteLen);
				return null;
			}
			byte[] calcResultBytes = new byte[byteLen];
			System.arraycopy(queryResultBytes, queryResultBytes.length - byteLen
					, calcResultBytes, 0, byteLen);
			logger.debug("[proDesdecrypt] Decryption result2:"+InnerUtils.hexString(calcResultBytes));
			logger.debug("[proDesdecrypt] Decryption result3:"+(transport.fromHexAscii(calcResultBytes, byteLen)
					== null ? "null" : InnerUtils.hexString(transport.fromHexAscii(calcResultBytes, byteLen))));
			return transport.fromHexAscii(calcResultBytes, byteLen);
		} else {
			logger.error("The format is wrong. Not end with 02");
			return null;
		}

	}

	private static boolean isResultLengthValid(byte len, byte[] queryResult) {
		// Example: len 16 with a 20-byte reply passes, and the caller copies bytes 4 to 19; a
		// length byte above 127 is negative and fails.
		return len >= 0 && queryResult != null && len <= queryResult.length;
	}
    private int state = -1;

    /**
     * Only SP_OVERSEAS sends anything; on SP this method does nothing. A missing reply or 0x15
     * throws DeviceInvokeException, otherwise the transport is released.
     */
    @Override
    public void backToMainScreen() {
        logger.debug("[backToMainScreen]");
        if (model == PinpadModel.SP_OVERSEAS) {
            byte[] cmd = {0x38, 0x38};//38h,38h
            byte[] res = transport.transceive(cmd, null, TIMEOUT_MS, true);
            if (res == null || res[0] == (byte) 0x15) {
                logger.error("[backToMainScreen] failure.res=" + ((res == null) ? "null" : InnerUtils.hexString(res)));
                throw new DeviceInvokeException("Return to main screen failure.");
            }
            transport.release();
        }
    }


    /**
     * SP takes either a host-side chain (calMac) or pad-side MAC frames; SP_OVERSEAS sends one or
     * more segmented frames; any other model returns null.
     */
    @Override
    public MacResult calcMac(KeyManagement keyManagement, int macAlgo, int masterKeyIndex, int keyIndex, byte[] inputData, MacExtParams macParams) {
        logger.debug("[calcMac] keyManagement:" + keyManagement + " ;workingKeyIndex:" + keyIndex);
        logger.debug("[calcMac] masterKeyIndex:" + masterKeyIndex + ";macAlgorithm:" + macAlgo + ";inputData:" + (inputData == null ? null : ISOUtils.hexString(inputData)));
        if (model == PinpadModel.SP) {

            // macAlgo 2, 3 or 4, or macMode 1, use calMac with algorithm 0x31 and calType equal to
            // macAlgo.
            if (macAlgo == 3 || macAlgo == 4 || macMode == 1 || macAlgo == 2) {
                byte[] mac = calMac(0x31, masterKeyIndex, inputData, macAlgo);
                return new MacResult(mac, null);

            } else {
                String version = getVersion();
                logger.debug("[calcMac]version= " + version);
                int _modeType = 0;
                int t = 0x31;
                // Maps macAlgo to the calcMacX919 identifier (_modeType) and an algorithm code t.
                // The version checks use String.compareTo, which compares text: "V3.2.2" counts as
                // later than "V3.2.18" because '2' sorts after '1'.
                switch (macAlgo) {
                    case 1:
                        if ("000056332E322E3137".compareTo(version) <= 0) {
                            _modeType = 3;
                        } else {
                            _modeType = 2;
                        }
                        t = 0x31;
                        break;
                    case 6:
                        if ((version != null) && ("V3.2.18".compareTo(version) <= 0)) {
                            _modeType = 4;
                        } else {
                            _modeType = 1;
                        }
                        t = 0x32;
                        break;
                    case 9:
                        _modeType = 1;
                        t = 0x32;
                        break;
                    case 8:
                        _modeType = 2;
                        t = 0x31;
                        break;
                    case 5:
                        _modeType = 0;
                        t = 0x32;
                        break;
                    case 0:
                        _modeType = 0;
                        t = 0x31;
                        break;
                    default:
                        _modeType = 1;
                        t = 0x31;
                        break;
                }
                logger.debug("[calcMac]macType:" + _modeType + ";desMode:" + t + ";masterKeyIndex:" + masterKeyIndex);
                // Activates slot defaultMode (1), where loadWorkingKey puts MAC keys. If
                // activation fails, the method logs and returns null at the end.
                if (activeWorkingKey(t, masterKeyIndex, defaultMode)) {

                    // When the version is not earlier than "V3.2.15" by text order and the input
                    // is under 1000 bytes, the whole input goes to one calcMacX919 call.
                    if ((version != null) && "V3.2.15".compareTo(version) <= 0 && inputData.length < 1000) {

                        //单独计算
                        byte[] mac = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, inputData);

                        logger.debug("[calcMac]new version cal mac Result:" + (mac == null ? null : InnerUtils.hexString(mac)));
                        return new MacResult(mac, null);
                    } else if ((version != null) && "V3.2.15".compareTo(version) > 0 && macAlgo == 1) {
                        byte[] mac = calMac(t, masterKeyIndex, inputData, macAlgo);
                        logger.debug("[calcMac] macAlgorithm:" + macAlgo + ";mac:" + (mac == null ? null : InnerUtils.hexString(mac)));
                        return new MacResult(mac, null);
                    }


                    int count = 0;
                    int remainderCount = 0;
                    // Up to 240 bytes fit in one calcMacX919 call.
                    if (inputData.length <= 240) {
                        byte[] macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, inputData);
                        return new MacResult(macResult, null);
                    }
                    // Longer input: MAC the first 240 bytes, then for each next 240-byte block
                    // combine its first MAC-length bytes with the previous MAC through xorEncrypt
                    // and MAC again. For 600 bytes, count is (600 - 240) / 240 = 1 and
                    // remainderCount is 120, so bytes 240-479 form the one loop block.
                    byte[] cursorInputData = new byte[240];

                    System.arraycopy(inputData, 0, cursorInputData, 0, 240);
                    byte[] macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, cursorInputData);
                    if ((macResult != null) && (macResult.length > 0)) {
                        count = (inputData.length - 240) / 240;
                        remainderCount = (inputData.length - 240) % 240;
                        logger.debug("[calcMac]count:" + count + ";remainderCount:" + remainderCount);
                        for (int i = 0; i < count; i++) {
                            byte[] block = new byte[macResult.length];
                            System.arraycopy(inputData, (i + 1) * 240, block, 0, macResult.length);
                            block = this.transport.xorEncrypt(macResult, block);

                            System.arraycopy(block, 0, cursorInputData, 0, block.length);
                            System.arraycopy(inputData, (i + 1) * 240 + block.length, cursorInputData, block.length, 240 - block.length);

                            logger.debug("[calcMac]i:" + i + ";macResult:" + InnerUtils.hexString(block));
                            logger.debug("[calcMac]i:" + i + ";cursorInputData:" + InnerUtils.hexString(cursorInputData));
                            macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, cursorInputData);
                            if (macResult == null || (macResult.length <= 0)) {
                                logger.error("[calcMac] i:" + i + "---cal mac return null");
                                return null;
                            }

                        }

                        // A remainder no longer than the MAC is padded to MAC length before it is
                        // combined; a longer remainder has only its first MAC-length bytes
                        // combined and keeps the rest. A zero remainder keeps the MAC of the last
                        // full block.
                        if (remainderCount > 0 && remainderCount <= macResult.length) {
                            byte[] _inputData = new byte[macResult.length];
                            System.arraycopy(inputData, inputData.length - remainderCount, _inputData, 0, remainderCount);
                            _inputData = this.transport.xorEncrypt(macResult, _inputData);
                            logger.debug("[calcMac]last inputdata:" + (_inputData == null ? null : InnerUtils.hexString(_inputData)));
                            macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, _inputData);

                        } else if (remainderCount > macResult.length) {
                            byte[] _inputData = new byte[remainderCount];
                            byte[] xorData = new byte[macResult.length];
                            System.arraycopy(inputData, inputData.length - remainderCount, xorData, 0, macResult.length);
                            logger.debug("[calcMac]xorData:" + InnerUtils.hexString(xorData));
                            byte[] result = this.transport.xorEncrypt(macResult, xorData);
                            System.arraycopy(result, 0, _inputData, 0, result.length);
                            logger.debug("[calcMac]input.length-remainderCount-macResult.length" + (inputData.length - remainderCount - result.length));
                            System.arraycopy(inputData, inputData.length - remainderCount + result.length, _inputData, result.length, remainderCount - result.length);
                            logger.debug("[calcMac]remainderCount>macResult.length" + "  last inputdata:" + InnerUtils.hexString(_inputData));
                            macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, _inputData);
                        }


                        logger.debug("[calcMac]final macResult:" + (macResult == null ? null : InnerUtils.hexString(macResult)));
                        return new MacResult(macResult, null);
                    } else {
                        logger.error("[calcMac] cal mac return null");
                        return null;
                    }
                } else {
                    logger.error("[calcMac] activeAndLoadWK failed");
                }
            }


        } else if (model == PinpadModel.SP_OVERSEAS) {
            byte[] cmd = {'8', 'C'};
            String hexinputData = null;
            // The input is prepared by transport.macStepA; for macAlgo 9, 5 and 6 the macStepB
            // form replaces it.
            if (transport.macStepA(inputData) == null) {
                hexinputData = null;
            } else {
                hexinputData = InnerUtils.hexString(transport.macStepA(inputData));
            }
            if ((macAlgo == 9) || (macAlgo == 5) || (macAlgo == 6)) {

                if (transport.macStepB(inputData) == null) {
                    hexinputData = null;
                } else {
                    hexinputData = InnerUtils.hexString(transport.macStepB(inputData));
                }
            }
            logger.debug("[calcMac]mac inputData：" + hexinputData);

            byte[] tempdata = InnerUtils.hex2byte(hexinputData);
            // Frame layout: key index, key-system byte, algorithm byte, segment flag, 2-byte
            // payload length, payload, two zero bytes, so the frame is payload + 8 bytes.
            byte[] data = new byte[tempdata.length + 8];
            data[0] = (byte) keyIndex;
            // For MKSK, macAlgo 0-3 map to the same algorithm byte; 5 and 9 map to 4, 6 to 6, and
            // 7 switches the key-system byte to 2 with algorithm 5. Other values throw. For DUKPT
            // only macAlgo 0-3 are accepted. Any other keyManagement leaves both bytes 0.
            if (keyManagement == KeyManagement.MKSK) {
                data[1] = (byte) 0;
                if (macAlgo == 0) {
                    data[2] = (byte) 0;
                } else if (macAlgo == 1) {
                    data[2] = (byte) 1;
                } else if (macAlgo == 2) {
                    data[2] = (byte) 2;
                } else if (macAlgo == 3) {
                    data[2] = (byte) 3;
                } else if (macAlgo == 5) {
                    data[2] = (byte) 4;
                } else if (macAlgo == 9) {
                    data[2] = (byte) 4;
                } else if (macAlgo == 6) {
                    data[2] = (byte) 6;
                } else if (macAlgo == 7) {
                    data[1] = (byte) 2;
                    data[2] = (byte) 5;
                } else {
                    throw new UnsupportedOperationException("The overseas  of sp100 does not support this macAlgorithm:" + macAlgo);
                }

            } else if (keyManagement == KeyManagement.DUKPT) {
                data[1] = (byte) 1;
                if (macAlgo == 0) {
                    data[2] = (byte) 0;
                } else if (macAlgo == 1) {
                    data[2] = (byte) 1;
                } else if (macAlgo == 2) {
                    data[2] = (byte) 2;
                } else if (macAlgo == 3) {
                    data[2] = (byte) 3;
                } else {
                    throw new UnsupportedOperationException("The overseas  of sp100 does not support this macAlgorithm");
                }
            }

            byte[] res = null;
            byte[] Inputseg;
            byte[] remaindata;
            // Up to 1024 payload bytes go out in a single frame with segment flag 3. Larger
            // payloads are sent in segments of up to 1024 bytes, one frame each (the segment plus
            // 8 bytes), with flag 0 on the first frame, 1 on middle frames and 2 on the last. The
            // loop ends when remaindata is empty, and only the reply to the last frame is checked.
            // For example, 2500 bytes leave 1476 after the first frame and 452
            // after the second, so the third frame is the last.
            if (data.length - 8 <= 1024) {
                data[3] = (byte) 3;
                byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                System.arraycopy(len, 0, data, 4, len.length);
                System.arraycopy(tempdata, 0, data, 6, tempdata.length);
                data[data.length - 2] = 0x00;
                data[data.length - 1] = 0x00;
                res = transport.transceive(cmd, data, TIMEOUT_MS, true);
            } else {
                boolean isTrue = true;
                remaindata = tempdata;
                do {
                    if (isTrue) {
                        Inputseg = new byte[1024];
                        System.arraycopy(remaindata, 0, Inputseg, 0, Inputseg.length);
                        byte[] tp = new byte[remaindata.length - Inputseg.length];
                        System.arraycopy(remaindata, Inputseg.length, tp, 0, tp.length);
                        remaindata = tp;
                        data = Arrays.copyOf(data, Inputseg.length + 8);
                        data[3] = (byte) 0;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(Inputseg, 0, data, 6, Inputseg.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                        isTrue = false;
                    } else if (remaindata.length <= 1024) {
                        Inputseg = remaindata;
                        data = Arrays.copyOf(data, Inputseg.length + 8);
                        data[3] = (byte) 2;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(Inputseg, 0, data, 6, Inputseg.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                        remaindata = new byte[0];
                    } else {
                        Inputseg = new byte[1024];
                        System.arraycopy(remaindata, 0, Inputseg, 0, Inputseg.length);
                        byte[] tp = new byte[remaindata.length - Inputseg.length];
                        System.arraycopy(remaindata, Inputseg.length, tp, 0, tp.length);
                        remaindata = tp;
                        data = Arrays.copyOf(data, Inputseg.length + 8);
                        data[3] = (byte) 1;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(Inputseg, 0, data, 6, Inputseg.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                    }
                    res = transport.transceive(cmd, data, TIMEOUT_MS, true);
                } while (remaindata.length > 0);

            }

            // The reply must not be null or start with 0x15, and it must carry message type 0x38
            // 0x44; the transport is released before the type is checked.
            if (res != null && res[0] != (byte) 0x15) {
                transport.release();
                byte[] temp = {res[0], res[1]};
                byte[] check = {0x38, 0x44};
                if (!Arrays.equals(temp, check)) {
                    throw new DeviceRTException(-103, "calcaute mac failure,res=" + InnerUtils.hexString(res));
                }
                byte[] temp1 = {res[4], res[5]};
                byte[] check1 = {0x30, 0x30};
                // Answer "00" at bytes 4-5 means success: 8 MAC bytes are copied from byte 6 when
                // the reply is longer than 6, otherwise the MAC stays all zero. Other codes are
                // mapped to text and thrown.
                if (Arrays.equals(temp1, check1)) {
                    logger.debug("[calcMac]Mac success");
                    byte[] mac = new byte[8];
                    if (res.length > 6)
                        System.arraycopy(res, 6, mac, 0, mac.length);
                    return new MacResult(mac, null);
                } else {
                    logger.error("[calcMac]Mac failure");
                    String answerCode = new String(new byte[]{res[4], res[5]});
                    String errorInfo;
                    if ("02".equals(answerCode)) {
                        errorInfo = "General error";
                    } else if ("04".equals(answerCode)) {
                        errorInfo = "Invalid command sequenc";
                    } else if ("42".equals(answerCode)) {
                        errorInfo = "bad key usage ";
                    } else if ("43".equals(answerCode)) {
                        errorInfo = "bad key index";
                    } else if ("45".equals(answerCode)) {
                        errorInfo = "bad data length ";
                    } else {
                        errorInfo = "Error";
                    }
                    logger.error("[calcMac] errorInfo:" + errorInfo);
                    throw new DeviceRTException(-103, "calcaute mac failure: AnswerCode = " + answerCode + "ERROR = " + errorInfo + "," + "res=" + InnerUtils.hexString(res));
                }
            } else {
                logger.debug("[calcMac]Mac failure:" + ((res == null) ? "null" : InnerUtils.hexString(res)));
                throw new DeviceRTException(-103, "Calculate mac failure," + "res=" + ((res != null) ? InnerUtils.hexString(res) : "null"));
            }
        }

        return null;


    }


    @Override
    public byte[] calculateTrackData(KeyManagement keyManagement, MSDAlgorithmType msdAlgorithmType, int keyIndex, int macAlgorithm, byte[] data) {
        // 0xa7 is 167, the same master key range checked elsewhere.
        if (keyIndex < 0 || keyIndex > 0xa7) {
            logger.error("[calcTrackData]Parameter error, master key is beyond the scope of 0-167.");
            throw new DeviceInvokeException("The master key index is not in the 0-167.");
        }
        int t = 0x31;
        if (msdAlgorithmType == MSDAlgorithmType.SM4_MODEL) {
            t = 0x32;
        }

        if (data == null || data.length == 0)
            return null;

        // data is read as text of hex digits, so the positions below count characters.
        String track = new String(data);
        logger.debug("[calcTrackData]The track data length：" + track.length());
        if (model == PinpadModel.SP) {
            // length is the byte count rounded up, and the block taken is the 16 characters that
            // end one byte before the end. With 40 characters, length is 20, start is 22 and end
            // is 38. Input of 18 characters or fewer makes start 0 or less and returns null.
            int length = (track.length() + 1) / 2;
            int end = (length - 1) * 2;
            int start = (length - 9) * 2;
            byte[] enctdb;
            String enc = "";
            logger.debug("[calcTrackData]length:" + length + ",start:" + start + ", end:" + end);
            if (start <= 0) {
                logger.debug("[calcTrackData]encryptTrackData length error, length:" + track.length());
                return null;
            }
            // macAlgorithm 199 loads the data-encryption key; anything else loads the track key
            // into slot defaultKeyIndex.
            if (activeAndLoadKey(t, keyIndex, macAlgorithm == 199 ? 199 : defaultKeyIndex)) {
                switch (msdAlgorithmType) {
                    case SM4_MODEL:
                        // SM4: the block is expanded by macStepB and encrypted 16 bytes (32 hex
                        // characters) at a time with desEncrypt, and the hex results are joined.
                        String tdb = track.substring(start, end);

                        String src;
                        if (this.transport.macStepB(InnerUtils.hex2byte(tdb)) == null) {
                            src = null;
                        } else {
                            src = InnerUtils.hexString(this.transport.macStepB(InnerUtils.hex2byte(tdb)));
                        }
                        logger.debug("[calculateTrackData]TDB length:" + tdb.length());

                        // encrypt the data block by block
                        for (int i = 0; i < src.length() / 32; i++) {
                            byte[] input = InnerUtils.hex2byte(src.substring(i * 32, (i + 1) * 32));
                            byte[] result = desEncrypt(0x32, keyIndex, defaultKeyIndex, input);
                            if (result == null) {
                                logger.error("[calculateTrackData] proDesEncry 0x32 return null");
                                return null;
                            } else {
                                logger.debug("[calculateTrackData]calTrackData:" + result);
                                enc += InnerUtils.hexString(result);
                            }
                        }
                        logger.debug("[calculateTrackData]result:" + enc);
                        enctdb = InnerUtils.hex2byte(enc);
                        break;
                    case UNIONPAY_MODEL:
                        // UnionPay: the loop count comes from the macStepA output, taken 16 hex
                        // characters (8 bytes) at a time, and each 8-byte slice of tdb2 is
                        // encrypted with desEncrypt.
                        String tdb2 = track.substring(start, end);
                        String src2;
                        if (this.transport.macStepA(InnerUtils.hex2byte(tdb2)) == null) {
                            src2 = null;
                        } else {
                            src2 = InnerUtils.hexString(this.transport.macStepA(InnerUtils.hex2byte(tdb2)));
                        }

                        logger.debug("[calculateTrackData]TDB length:" + tdb2.length());
                        // encrypt the data block by block
                        for (int i = 0; i < src2.length() / 16; i++) {
                            byte[] input = InnerUtils.hex2byte(tdb2.substring(i * 16, (i + 1) * 16));

                            byte[] result = desEncrypt(0x31, keyIndex, defaultKeyIndex, input);
                            if (result == null) {
                                logger.error("[calculateTrackData]calTrackData proDesEncry 0x31 return null");
                                return null;
                            } else {
                                logger.debug("[calculateTrackData]calTrackData:" + result);
                                enc += InnerUtils.hexString(result);
                            }
                        }
                        logger.debug("[calculateTrackData]result:" + enc);
                        enctdb = InnerUtils.hex2byte(enc);
                        break;
                    default:
                        enctdb = null;
                        break;
                }

                logger.debug("[calculateTrackData]The final track data：" + ((enctdb == null) ? "null" : InnerUtils.hexString(enctdb)));
                String ENC_TDB = (enctdb != null) ? InnerUtils.hexString(enctdb) : "null";
                if (ENC_TDB.length() != 0) {
                    // Splices the ciphertext hex in place of characters start to end; the SM4
                    // output is longer than the 16 characters it replaces, so the result grows.
                    // The text is returned as bytes.
                    enc = track.substring(0, start) + ENC_TDB + track.substring(end);

                    logger.debug("[calculateTrackData] ENC_TDB :" + ENC_TDB);
                    return enc.getBytes();
                } else {
                    return null;
                }

            } else {
                logger.error("[calculateTrackData]activeAndLoadWK failed");
            }


        } else {
            // Only SP supports this; other models throw.
            throw new UnsupportedOperationException("Don`t support this method");
        }


        return null;
    }




    @Override
    public void cancelPinInput() {
        logger.debug("[cancelPinInput] pinpadModel:" + model);
        // SP cancels by calling reset() on a new thread, so this call returns without waiting for
        // the pad. SP_OVERSEAS sends a '3' '8' message and only logs the reply.
        if (model == PinpadModel.SP) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        reset();//取消密码输入用reset方式，不用返回值结果
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else if (model == PinpadModel.SP_OVERSEAS) {
            byte[] cmd = {'3', '8'};
            byte[] res = transport.transceive(cmd, null, TIMEOUT_MS, false);
            logger.debug("[cancelPinInput]cancel pin result：" + (res == null ? "null" : InnerUtils.hexString(res)));
        }
    }

	/**
	 * <p>Clear the pinpad advertising screen.
	 *
	 * @return boolean Clear screen || Failed to clear the screen
	 */
	@Override
	public boolean clearScreen() {
		try {
			// SP: the empty command must get a reply, and the following response must end in 0xaa.
			// SP_OVERSEAS needs a reply starting with 0x06 and then clears the pending response.
			// Any exception, or any other model, yields false.
			if (model == PinpadModel.SP) {
				byte[] timeOut = transport.sendCommand(null, new byte[0],
						TIMEOUT_MS, true);
				if (timeOut == null) {
					logger.error("[clearScreen] Serial port communication failure");
					return false;
				}
				byte[] bytes = transport.readResponse(new byte[0], TIMEOUT_MS);
				if (bytes != null && Arrays.equals(new byte[]{bytes[bytes.length - 1]}, new byte[]{(byte) 0xaa})) {
					return true;
				}
			} else if (model == PinpadModel.SP_OVERSEAS) {
				byte[] res = transport.sendCommand(new byte[0], null, TIMEOUT_MS, true);
				if (res == null || res[0] != 0x06) {
					logger.error("[clearScreen] Clear screen failure,response code:" + InnerUtils.hexString(res));
					return false;
				}
				transport.clearResponse();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Hands out the same transport this instance uses, so commands sent through it share the
	 * channel with this class.
	 */
	public PinpadTransport getTransport() {
		return transport;
	}

	/**
	 *
	 * 解密数据
	 */
	@Override
	public CipherResult decrypt(KeyManagement keyManagement,
								AlgorithmMode algorithmMode, CipherMode cipherMode,
								int masterKeyIndex, int workingKeyIndex,
								byte[] putInData, CipherExtParams params) {
		logger.debug("[decrypt] keyManagement:" + keyManagement
				+ ";algorithmMode:" + algorithmMode + ";cipherMode:"
				+ cipherMode + ";masterKeyIndex:" + masterKeyIndex
				+ ";workingKeyIndex:" + workingKeyIndex);
		logger.debug("[decrypt] params:" + params + "input:"
				+ (putInData == null ? null : ISOUtils.hexString(putInData)));
		// A missing IV replaces params with a new one holding a zero IV sized for the algorithm: 8
		// bytes for DES, 16 for SM4 and AES.
		if (params == null || params.getCbcInit() == null) {
			params = new CipherExtParams();
			switch (algorithmMode) {
				case DES:
					params.setCbcInit(new byte[8]);
					break;

				case SM4:
				case AES:
					// SM4/AES 的 IV 长度为16 字节
					params.setCbcInit(new byte[16]);
					break;
				default:
					break;
			}
		}

		if (model == PinpadModel.SP) {
			// SP decrypts only in ECB mode, one block per desDecrypt call.
			if (cipherMode == CipherMode.CBC) {//SP 不支持CBC加解密
				logger.error("");
				throw new UnsupportedOperationException(
						" Don`t support CBC way.");
			}
			if (putInData == null || putInData.length < 1) {
				logger.error("[decrypt]inputData should not be null.");
				return null;
			}
			String wkData;
			int msg_class = 0x31;
			// DES activates with 0x31 and reads DATAENCRY for working index 199, otherwise TRACK;
			// SM4 uses 0x32 and the _SM4 names. Any other algorithm gets an empty key and returns
			// null.
			if (algorithmMode == AlgorithmMode.DES) {
				activeWorkingKey(0x31, masterKeyIndex, defaultKeyIndex);
				wkData = getWorkingKey(masterKeyIndex, workingKeyIndex == 199 ? "DATAENCRY" : "TRACK");
			} else if (algorithmMode == AlgorithmMode.SM4) {
				activeWorkingKey(0x32, masterKeyIndex, defaultKeyIndex);
				wkData = getWorkingKey(masterKeyIndex, workingKeyIndex == 199 ? "DATAENCRY_SM4" : "TRACK_SM4");
				msg_class = 0x32;
			} else {
				wkData = "";
			}
			logger.debug("[decrypt]wkData:" + wkData);
			if (wkData == null || wkData.length() == 0) {
				logger.error("Don`t exist the workingkey");
				return null;
			}

			// The stored key is loaded as TRACK into slot defaultKeyIndex, and then the cache is
			// cleared so the next operation sends its own key even if it has the same parameters.
			boolean bResult = loadWorkingKey2(msg_class, masterKeyIndex, defaultKeyIndex, InnerUtils.hex2byte(wkData), WorkingKeyType.TRACK);
			if (!bResult) {
				logger.error("[decrypt]Don`t exist the workingkey");
				return null;
			}
			activeKeyIndex = -1;
			activeTrackIndex = -1;
			activeDataIndex = -1;
			workingKeyType = null;
			logger.debug("[decrypt]input length:" + putInData.length + "input data:" + InnerUtils.hexString(putInData));
			byte[] out = transport.padData(putInData);
			String dataToDecry = out == null ? null : InnerUtils.hexString(transport.padData(putInData));
			logger.debug("[decrypt]dataToDecry src:" + dataToDecry);

			if (algorithmMode == AlgorithmMode.DES) {
				String outData = "";
				// The padded hex is cut into 16-character (8-byte) blocks for DES; 48 hex
				// characters make 3 desDecrypt calls. Each call uses masterKeyIndex as group and
				// decryptKeyIndex as slot.
				for (int i = 0; i < (dataToDecry.length() / 16); i++) {
					byte[] KsnData = InnerUtils.hex2byte(dataToDecry
							.substring(i * 16, (i + 1) * 16));
					logger.debug("[decrypt]input"
							+ (KsnData == null ? null : InnerUtils.hexString(KsnData)));
					byte[] decryResult = desDecrypt(algorithmMode, masterKeyIndex, KsnData);
					if (decryResult == null) {
						logger.error("[decrypt]ECB proDesEncry 0x31 return null");
						return null;
					} else {
						outData += InnerUtils.hexString(decryResult);
					}
					logger.debug("[decrypt]outData" + outData);
				}

				if ((outData == null || outData == "")) {
					return null;
				}
				return new CipherResult(InnerUtils.hex2byte(outData), null);
			}
			if (algorithmMode == AlgorithmMode.SM4) {
				String outData = "";
				// SM4 uses 32-character (16-byte) blocks and otherwise works as the DES loop.
				for (int i = 0; i < (dataToDecry.length() / 32); i++) {
					byte[] KsnData = InnerUtils.hex2byte(dataToDecry
							.substring(i * 32, (i + 1) * 32));
					logger.debug("[decrypt]input"
							+ (KsnData == null ? null : InnerUtils.hexString(KsnData)));
					byte[] decryResult = desDecrypt(algorithmMode, masterKeyIndex, KsnData);
					if (decryResult == null) {
						logger.error("[decrypt]ECB proDesEncry 0x32 return null");
						return null;
					} else {
						outData += InnerUtils.hexString(decryResult);
					}
					logger.debug("[decrypt]outData" + outData);
				}
				if ((outData == null || outData == "")) {
					return null;
				}
				return new CipherResult(InnerUtils.hex2byte(outData), null);
			}
		} else if (model == PinpadModel.SP_OVERSEAS) {
			String dataToDecry = transport.padData(putInData) == null ? null : InnerUtils
					.hexString(transport.padData(putInData));
			if (algorithmMode == AlgorithmMode.SM4) {
				String sm4DataToDecry = transport.padDataSm4(putInData) == null ? null : InnerUtils
						.hexString(transport.padDataSm4(putInData));
				String outData = "";
				switch (cipherMode) {
					case ECB:
						// Data over 7968 hex characters (3984 bytes) is sent in full
						// 7968-character chunks plus one remainder chunk; 10000 characters make
						// one full chunk and a 2032-character remainder. Shorter data is sent as
						// the original unpadded bytes.
						if (sm4DataToDecry.length() > 7968) {
							for (int i = 0; i < (sm4DataToDecry.length() / 7968); i++) {
								byte[] KsnData = InnerUtils.hex2byte(sm4DataToDecry
										.substring(i * 7968, (i + 1) * 7968));
								logger.debug("[decrypt]input"
										+ (KsnData == null ? null : InnerUtils
										.hexString(KsnData)));
								// need_cbc false with no IV selects mode byte 0x04 in
								// encryptSm4Overseas.
								byte[] ecbOutData = encryptSm4Overseas(workingKeyIndex,
										KsnData, null, false);
								if (ecbOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(ecbOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if ((sm4DataToDecry.length() / 7968) * 7968 != sm4DataToDecry
									.length()) {
								byte[] KsnData = InnerUtils.hex2byte(sm4DataToDecry.substring((sm4DataToDecry.length() / 7968) * 7968,sm4DataToDecry.length()));
								logger.error("[decrypt]ECB---" + KsnData.length);
								logger.debug("[decrypt]input" + InnerUtils.hexString(KsnData));
								byte[] ecbOutData = encryptSm4Overseas(workingKeyIndex, KsnData, null, false);
								if (ecbOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(ecbOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if (outData == "") {
								return null;
							}
							logger.debug("[decrypt]outData" + outData);
							return new CipherResult(InnerUtils.hex2byte(outData), null);
						} else {
							byte[] ecbOutData = encryptSm4Overseas(workingKeyIndex,
									putInData, null, false);
							if (ecbOutData == null) {
								logger.error("[decrypt]ECB proDesEncry 0x31 return null");
								return null;
							} else {
								return new CipherResult(ecbOutData, null);
							}
						}
					case CBC:
						if (sm4DataToDecry.length() > 7968) {
							for (int i = 0; i < (sm4DataToDecry.length() / 7968); i++) {
								byte[] KsnData = InnerUtils.hex2byte(sm4DataToDecry
										.substring(i * 7968, (i + 1) * 7968));
								logger.debug("[decrypt]input"
										+ (KsnData == null ? null : InnerUtils
										.hexString(KsnData)));
								// SM4 CBC sends every chunk with the IV from params, and that IV
								// is not changed between chunks.
								byte[] cbcOutData = encryptSm4Overseas(workingKeyIndex,
										KsnData, params.getCbcInit(), false);
								if (cbcOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(cbcOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if ((sm4DataToDecry.length() / 7968) * 7968 != sm4DataToDecry
									.length()) {
								byte[] KsnData = InnerUtils.hex2byte(sm4DataToDecry.substring((sm4DataToDecry.length() / 7968) * 7968,sm4DataToDecry.length()));
								logger.error("[decrypt]ECB---" + KsnData.length);
								logger.debug("[decrypt]input" + InnerUtils.hexString(KsnData));
								byte[] cbcOutData = encryptSm4Overseas(workingKeyIndex, KsnData, params.getCbcInit(), false);
								if (cbcOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(cbcOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if (outData == "") {
								return null;
							}
							logger.debug("[decrypt]outData" + outData);
							return new CipherResult(InnerUtils.hex2byte(outData), null);
						} else {
							byte[] cbcOutData = encryptSm4Overseas(workingKeyIndex,
									putInData, params.getCbcInit(), false);
							if (cbcOutData == null) {
								logger.error("[decrypt]ECB proDesEncry 0x31 return null");
								return null;
							} else {
								return new CipherResult(cbcOutData, null);
							}
						}
					default:
						break;
				}
			} else {
				String outData = "";
				switch (cipherMode) {
					case ECB:
						if (dataToDecry.length() > 7968) {
							for (int i = 0; i < (dataToDecry.length() / 7968); i++) {
								byte[] KsnData = InnerUtils.hex2byte(dataToDecry
										.substring(i * 7968, (i + 1) * 7968));
								logger.debug("[decrypt]input"
										+ (KsnData == null ? null : InnerUtils
										.hexString(KsnData)));
								byte[] ecbOutData;
								// DUKPT data goes through encryptDukptOverseas, and other key
								// systems through transceiveEncrypt with isActiveKey false.
								if(keyManagement == KeyManagement.DUKPT){
									ecbOutData = encryptDukptOverseas(workingKeyIndex,
											KsnData, null, false);
								} else {
									ecbOutData = transceiveEncrypt(workingKeyIndex,
											KsnData, null, false);
								}
								if (ecbOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(ecbOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if ((dataToDecry.length() / 7968) * 7968 != dataToDecry
									.length()) {
								byte[] KsnData = InnerUtils.hex2byte(dataToDecry.substring((dataToDecry.length() / 7968) * 7968,dataToDecry.length()));
								logger.error("[decrypt]ECB---" + KsnData.length);
								logger.debug("[decrypt]input" + InnerUtils.hexString(KsnData));
								byte[] ecbOutData;
								if(keyManagement == KeyManagement.DUKPT){
									ecbOutData = encryptDukptOverseas(workingKeyIndex, KsnData, null, false);
								} else {
									ecbOutData = transceiveEncrypt(workingKeyIndex, KsnData, null, false);
								}
								if (ecbOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(ecbOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}

							if (outData == "") {
								return null;
							}
							logger.debug("[decrypt]outData" + outData);
							return new CipherResult(InnerUtils.hex2byte(outData), null);
						} else {
							byte[] ecbOutData;
							if(keyManagement == KeyManagement.DUKPT){
								ecbOutData = encryptDukptOverseas(workingKeyIndex, putInData, null, false);
							} else {
								ecbOutData = transceiveEncrypt(workingKeyIndex, putInData, null, false);
							}
							if (ecbOutData == null) {
								logger.error("[decrypt]ECB proDesEncry 0x31 return null");
								return null;
							} else {
								return new CipherResult(ecbOutData, null);
							}
						}
					case CBC:
						// The DES CBC IV starts from params and is then updated after each full
						// chunk.
						byte[] cbcIv = params.getCbcInit();
						if (dataToDecry.length() > 7968) {
							for (int i = 0; i < (dataToDecry.length() / 7968); i++) {
								byte[] KsnData = InnerUtils.hex2byte(dataToDecry
										.substring(i * 7968, (i + 1) * 7968));
								logger.debug("[decrypt]input"
										+ (KsnData == null ? null : InnerUtils
										.hexString(KsnData)));
								byte[] cbcOutData;
								if(keyManagement == KeyManagement.DUKPT){
									cbcOutData = encryptDukptOverseas(workingKeyIndex,
											KsnData, cbcIv, false);
								} else {
									cbcOutData = transceiveEncrypt(workingKeyIndex,
											KsnData, cbcIv, false);
								}
								if (cbcOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(cbcOutData);
									logger.debug("[decrypt]outData" + outData.length());
									// The next chunk's IV is the last 8 bytes of this chunk's ciphertext (its input)
									cbcIv = new byte[8];
									System.arraycopy(KsnData, KsnData.length - 8, cbcIv, 0, 8);
									logger.debug("[decrypt]i:" + i + "--cbcIv:" + ISOUtils.hexString(cbcIv));
								}
							}
							if ((dataToDecry.length() / 7968) * 7968 != dataToDecry
									.length()) {
								byte[] KsnData = InnerUtils.hex2byte(dataToDecry.substring((dataToDecry.length() / 7968) * 7968,dataToDecry.length()));
								logger.error("[decrypt]ECB---" + KsnData.length);
								logger.debug("[decrypt]input" + InnerUtils.hexString(KsnData));
								byte[] cbcOutData;
								if(keyManagement == KeyManagement.DUKPT){
									cbcOutData = encryptDukptOverseas(workingKeyIndex, KsnData, cbcIv, false);
								} else {
									cbcOutData = transceiveEncrypt(workingKeyIndex, KsnData, cbcIv, false);
								}
								if (cbcOutData == null) {
									logger.error("[decrypt]ECB proDesEncry 0x31 return null");
									return null;
								} else {
									outData += InnerUtils.hexString(cbcOutData);
									logger.debug("[decrypt]outData" + outData.length());
								}
							}
							if (outData == "") {
								return null;
							}
							logger.debug("[decrypt]outData" + outData);
							return new CipherResult(InnerUtils.hex2byte(outData), null);
						} else {
							byte[] cbcOutData;
							if(keyManagement == KeyManagement.DUKPT){
								cbcOutData = encryptDukptOverseas(workingKeyIndex, putInData, cbcIv, false);
							} else {
								cbcOutData = transceiveEncrypt(workingKeyIndex, putInData, cbcIv, false);
							}
							if (cbcOutData == null) {
								logger.error("[decrypt]ECB proDesEncry 0x31 return null");
								return null;
							} else {
								return new CipherResult(cbcOutData, null);
							}
						}
					default:
						// Any cipher mode other than ECB or CBC ends in null.
						break;
				}
			}
		}

		return null;
	}

	@Override
	public boolean deleteAllKeys() {
		logger.debug("[deleteAllKeys]");

		// SP clears every master key by sending clearMainKey's empty frame. Other models send a
		// '6' '0' message, and a missing reply or 0x15 returns false before the response is
		// cleared.
		if (model == PinpadModel.SP) {
			return clearMainKey(-1);
		} else {
			byte[] msg_class = new byte[]{(byte) 0x36, (byte) '0'};

			byte[] res = transport.sendCommand(msg_class, null, TIMEOUT_MS, true);
			if (res == null || res[0] == 0x15) {
				logger.error("[deleteAllKeys] failure.res="
						+ (res == null ? "null" : InnerUtils.hexString(res)));
				return false;
			}
			transport.clearResponse();
			byte[] status = new byte[]{res[0], res[1]};
			if (Arrays.equals(status, new byte[0])) {
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean deleteKey(KeyType keyType, AlgorithmMode algorithmMode,
							 int keyIndex) {
		PinpadModel model = PinpadModel.SP;
		// Deleting a single key is not supported on any model.
		throw new UnsupportedOperationException("Don't support this method");
	}

	@Override
	public boolean checkKeyIsExist(KeyType keyType,
								   AlgorithmMode algorithmMode, int keyIndex, byte[] checkValue) {

		logger.debug("[checkKeyIsExist] keyType:" + keyType
				+ ";algorithmMode:" + algorithmMode + ";keyIndex:" + keyIndex
				+ ";checkValue:" + (checkValue == null ? null : ISOUtils.hexString(checkValue)));
		// SP cannot query keys. The code for the other models combines key type and algorithm:
		// master 0/8/4, PIN 1/9/5, MAC 2/10/6 and track 3/11/7 for DES/SM4/AES. An algorithm
		// outside these leaves the code 0.
		if (model == PinpadModel.SP) {
			throw new UnsupportedOperationException("Don't support this method");
		}
		int type = 0;

		switch (keyType) {
			case MASTER_KEY:
				if (algorithmMode == AlgorithmMode.DES) {
					type = 0;
				} else if (algorithmMode == AlgorithmMode.SM4) {
					type = 8;
				} else if (algorithmMode == AlgorithmMode.AES) {
					type = 4;
				}
				break;
			case PIN_KEY:
				if (algorithmMode == AlgorithmMode.DES) {
					type = 1;
				} else if (algorithmMode == AlgorithmMode.SM4) {
					type = 9;
				} else if (algorithmMode == AlgorithmMode.AES) {
					type = 5;
				}
				break;
			case MAC_KEY:
				if (algorithmMode == AlgorithmMode.DES) {
					type = 2;
				} else if (algorithmMode == AlgorithmMode.SM4) {
					type = 10;
				} else if (algorithmMode == AlgorithmMode.AES) {
					type = 6;
				}
				break;
			case TRACK_KEY:
				type = 3;
				if (algorithmMode == AlgorithmMode.DES) {
					type = 3;
				} else if (algorithmMode == AlgorithmMode.SM4) {
					type = 11;
				} else if (algorithmMode == AlgorithmMode.AES) {
					type = 7;
				} else {
					type = 0;
				}
				break;

			default:
				throw new UnsupportedOperationException(
						"Don't support this KeyType:" + keyType);
		}

		// The request is a '5' '2' message with the key index and type code; a missing reply or
		// 0x15 throws DeviceRTException.
		byte[] sendData = new byte[]{(byte) '5', (byte) '2'};
		byte[] msg_class = new byte[]{(byte) keyIndex, (byte) type};

		byte[] res = transport.sendCommand(sendData, msg_class, TIMEOUT_MS, true);
		logger.debug("[checkKeyIsExist] check key is exist rspCode:"
				+ (res == null ? null : ISOUtils.hexString(res)));
		if (res == null || res[0] == 0x15) {
			throw new DeviceRTException(-103,
					"check key is exist failure,res="
							+ (res == null ? "null" : InnerUtils
							.hexString(res)));
		}
		transport.clearResponse();
		byte[] status = new byte[]{res[0], res[1]};
		if (Arrays.equals(status, new byte[0])) {
			if (res.length > 4) {
				return true;
			} else {
				logger.error("the key doesn't exist");
				return false;
			}
		} else {
			logger.error("[checkKeyIsExist],message type error");
		}
		return false;
	}

	/**
	 * Returns the cached version information, querying it first when not yet known.
	 */
	public String getVersion() {
		// When the cached value is null or empty, the version is read from the pad through
		// getInfo("VERSION") and stored; if that read also returns nothing, the next call asks the
		// pad again.
		String version = this.keyName;
		if (version == null || "".equals(version)) {
			this.keyName = getInfo("VERSION");
		}
		return this.keyName;
	}

    @Override
    public CipherResult encrypt(KeyManagement keyManagement, AlgorithmMode algorithms, CipherMode cipherMode, int masterIndex, int workingIndex, byte[] input, CipherExtParams params) {
        logger.debug("[encrypt] keyManagement:" + keyManagement + ";algorithms:" + algorithms + ";cipherMode:" + cipherMode + ";masterKeyIndex:" + masterIndex + ";workingKeyIndex:" + workingIndex);
        logger.debug("[encrypt] params:" + params + ";input:" + (input == null ? null : ISOUtils.hexString(input)));

        // SM4 uses algorithm code 0x32; DES and AES both use 0x31.
        int flag = algorithms == AlgorithmMode.SM4 ? 0x32 : 0x31;
        CipherExtParams params_param = null;
        // As in decrypt, a missing IV is replaced by a zero IV of 8 bytes for DES or 16 for AES
        // and SM4.
        if (params != null && params.getCbcInit() != null) {
            params_param = params;
        } else {
            params_param = new CipherExtParams();
            switch (algorithms) {
                case DES: {
                    byte iv[] = new byte[8];
                    params_param.setCbcInit(iv);
                    break;
                }
                case AES: {
                    byte iv[] = new byte[16];
                    params_param.setCbcInit(iv);
                    break;
                }
                case SM4: {
                    byte iv[] = new byte[16];
                    params_param.setCbcInit(iv);
                    break;
                }
            }
        }
        if (model == PinpadModel.SP) {
            // Working index 199 selects the data-encryption key; any other index uses the track
            // key in slot defaultKeyIndex.
            int pinIndex = defaultKeyIndex;
            if (workingIndex == 199) {
                pinIndex = 199;
            }
            if (!activeAndLoadKey(flag, masterIndex, pinIndex)) {
                logger.error("[encrypt]activeAndLoadWK failed");
                return null;
            }
            String strSrcData = transport.padData(input) == null ? null : InnerUtils.hexString(transport.padData(input));

            if (strSrcData != null) {
                byte[] cbcInit = params_param.getCbcInit();
                switch (cipherMode) {
                    // Host-side CBC for DES: XOR the IV with each 8-byte block, encrypt it on the
                    // pad, and use the result as the next IV. 16 padded bytes make 2 rounds.
                    case CBC: {
                        switch (algorithms) {
                            case DES:
                                int count = 0;
                                byte[] proDesCbcData = new byte[8];
                                String CBCdst = "";
                                byte[] inData = new byte[8];
                                while (count < strSrcData.length() / 16) {
                                    inData = InnerUtils.hex2byte(strSrcData.substring(count * 16, (count + 1) * 16));
                                    for (int i = 0; i < 8; i++) {
                                        proDesCbcData[i] = (byte) (cbcInit[i] ^ inData[i]);
                                    }

                                    cbcInit = desEncrypt(0x31, masterIndex, defaultKeyIndex, proDesCbcData);
                                    if (cbcInit == null) {
                                        logger.error("[encrypt] CBC--proDesEncry 0x31 return null");
                                        return null;
                                    }
                                    CBCdst = CBCdst + InnerUtils.hexString(cbcInit);
                                    count++;
                                }
                                if (CBCdst == null || CBCdst == "") {
                                    return null;
                                }
                                return new CipherResult(InnerUtils.hex2byte(CBCdst), null);
                            case SM4:
                                int sm4Count = 0;
                                String version = getVersion();
                                logger.debug("[encrypt] version= " + version);
                                // A version not earlier than "V3.2.18" by text order hands SM4 CBC
                                // to encryptWithCbc, which loads the track key itself and encrypts
                                // on the pad in 4000-byte chunks.
                                if (version != null && "V3.2.18".compareTo(version) <= 0) {
                                    return encryptWithCbc(flag, masterIndex, workingIndex, input, params_param);
                                }
                                byte[] sm4InData = new byte[16];
                                byte[] sm4ProCbcData = new byte[16];
                                String SM4CBCdst = "";
                                // Older versions run the same host-side chain as DES, on 16-byte
                                // blocks.
                                while (sm4Count < strSrcData.length() / 32) {
                                    sm4InData = InnerUtils.hex2byte(strSrcData.substring(sm4Count * 32, (sm4Count + 1) * 32));
                                    for (int i = 0; i < 16; i++) {
                                        sm4ProCbcData[i] = (byte) (cbcInit[i] ^ sm4InData[i]);
                                    }
                                    cbcInit = desEncrypt(0x32, masterIndex, defaultKeyIndex, sm4ProCbcData);
                                    if (cbcInit == null) {
                                        logger.error("[encrypt] CBC--proDesEncry 0x32 return null");
                                        return null;
                                    }
                                    SM4CBCdst = SM4CBCdst + InnerUtils.hexString(cbcInit);
                                    sm4Count++;
                                }
                                if (SM4CBCdst == null || SM4CBCdst == "") {
                                    return null;
                                }
                                return new CipherResult(InnerUtils.hex2byte(SM4CBCdst), null);
                        }
                        // AES in CBC on SP matches no case and ends in null at the end of the
                        // method.
                        break;
                    }
                    case ECB: {
                        if (algorithms == AlgorithmMode.DES) {
                            int count = 0;
                            byte[] device_data = new byte[8];
                            String ECBdst = "";
                            // ECB encrypts each block on its own; an empty result string returns
                            // null.
                            while (count < strSrcData.length() / 16) {
                                device_data = InnerUtils.hex2byte(strSrcData.substring(count * 16, (count + 1) * 16));
                                byte[] tmp = desEncrypt(0x31, masterIndex, defaultKeyIndex, device_data);
                                if (tmp == null) {
                                    logger.error("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                ECBdst = ECBdst + InnerUtils.hexString(tmp);
                                count++;
                            }
                            if (ECBdst == null || ECBdst == "") {
                                return null;
                            }
                            return new CipherResult(InnerUtils.hex2byte(ECBdst), null);
                        } else if (algorithms == AlgorithmMode.SM4) {
                            int count = 0;
                            byte[] sm4EcbInData = new byte[16];
                            String sm4ECBdata = "";
                            while (count < strSrcData.length() / 32) {
                                sm4EcbInData = InnerUtils.hex2byte(strSrcData.substring(count * 32, (count + 1) * 32));
                                byte[] tmp = desEncrypt(0x32, masterIndex, defaultKeyIndex, sm4EcbInData);
                                if (tmp == null) {
                                    logger.error("[encrypt] ECB proDesEncry 0x32 return null");
                                    return null;
                                }
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(tmp);
                                count++;
                            }
                            if (sm4ECBdata == null || sm4ECBdata == "") {
                                return null;
                            }
                            return new CipherResult(InnerUtils.hex2byte(sm4ECBdata), null);
                        }
                        break;
                    }
                }
            }
        } else if (model == PinpadModel.SP_OVERSEAS) {
            String sourceData = transport.padData(input) == null ? null : InnerUtils.hexString(transport.padData(input));
            switch (algorithms) {
                case SM4:
                    // SM4 data is padded by padSm4Data; other algorithms use padData.
                    sourceData = transport.padSm4Data(input) == null ? null : InnerUtils.hexString(transport.padSm4Data(input));
                    break;
            }
            logger.debug("[encrypt] keyManagement:" + keyManagement + "Encryption data:" + sourceData);
            if (sourceData == null) {
                return null;
            }
            byte[] resData = null;
            byte[] srcData = InnerUtils.hex2byte(sourceData);
            byte[] cbcInit = params_param.getCbcInit();
            // Long data is sent to the pinpad in chunks of 7968 hex characters
            if (cipherMode == CipherMode.CBC) {
                switch (algorithms) {
                    case SM4:
                        if (sourceData.length() > 7968) {
                            logger.debug("[encrypt] 4000--len：" + sourceData.length());
                            logger.debug("[encrypt] 4000--len：" + sourceData.length() / 7968);
                            int i = 0;
                            String sm4ECBdata = "";
                            byte[] tmpData = null;
                            while (i < sourceData.length() / 7968) {
                                logger.debug("[encrypt] CBC---");
                                tmpData = InnerUtils.hex2byte(sourceData.substring(i * 7968, (i + 1) * 7968));
                                logger.debug("[encrypt] 4000--len：" + tmpData.length);
                                // need_cbc true with an IV selects mode byte 0x01 in
                                // encryptSm4Overseas.
                                byte[] dd = encryptSm4Overseas(workingIndex, tmpData, cbcInit, true);
                                if (dd == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(dd);
                                i++;
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                resData = dd;
                                // The next chunk's IV is the last SM4 block (16 bytes) of this chunk's output
                                cbcInit = Arrays.copyOfRange(dd, dd.length - 16, dd.length);
                            }
                            if ((sourceData.length() / 7968) * 7968 != sourceData.length()) {
                                tmpData = InnerUtils.hex2byte(sourceData.substring((sourceData.length() / 7968) * 7968, sourceData.length()));
                                logger.debug("[encrypt] ECB---" + tmpData.length);
                                byte[] d = encryptSm4Overseas(workingIndex, tmpData, cbcInit, true);
                                if (d == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(d);
                                resData = d;
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                            }
                            if (sm4ECBdata == "") {
                                return null;
                            }
                            logger.debug("[encrypt] outData:" + sm4ECBdata);
                            return new CipherResult(InnerUtils.hex2byte(sm4ECBdata), null);
                        }
                        resData = encryptSm4Overseas(workingIndex, srcData, cbcInit, true);
                        if (resData == null) {
                            logger.error("[encrypt]ECB proDesEncry 0x31 return null");
                            return null;
                        }
                        return new CipherResult(resData, null);
                    case DES:
                        if (sourceData.length() > 7968) {
                            logger.debug("[encrypt] 4000--len：" + sourceData.length());
                            logger.debug("[encrypt] 4000--len：" + sourceData.length() / 7968);
                            int i = 0;
                            String sm4ECBdata = "";
                            byte[] tmpData;
                            while (i < sourceData.length() / 7968) {
                                logger.debug("[encrypt] CBC---");
                                tmpData = InnerUtils.hex2byte(sourceData.substring(i * 7968, (i + 1) * 7968));
                                // DES CBC chunks use encryptDukptOverseas for DUKPT and
                                // transceiveEncrypt otherwise, and each chunk's IV is the last 8
                                // bytes of the previous chunk's output.
                                if (keyManagement == KeyManagement.DUKPT) {
                                    resData = encryptDukptOverseas(workingIndex, tmpData, cbcInit, true);
                                } else {
                                    resData = transceiveEncrypt(workingIndex, tmpData, cbcInit, true);
                                }
                                if (resData == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(resData);
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                cbcInit = new byte[8];
                                System.arraycopy(resData, resData.length - 8, cbcInit, 0, 8);
                                logger.debug("[encrypt] i:" + i + "--cbcInit:" + ISOUtils.hexString(cbcInit));
                                i++;
                            }
                            if ((sourceData.length() / 7968) * 7968 != sourceData.length()) {
                                tmpData = InnerUtils.hex2byte(sourceData.substring((sourceData.length() / 7968) * 7968, sourceData.length()));
                                logger.debug("[encrypt] ECB input.length" + tmpData.length);
                                if (keyManagement == KeyManagement.DUKPT) {
                                    resData = encryptDukptOverseas(workingIndex, tmpData, cbcInit, true);
                                } else {
                                    resData = transceiveEncrypt(workingIndex, tmpData, cbcInit, true);
                                }
                                if (resData == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(resData);
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                            }
                            if (sm4ECBdata == "") {
                                return null;
                            }
                            logger.debug("[encrypt] outData:" + sm4ECBdata);
                            return new CipherResult(InnerUtils.hex2byte(sm4ECBdata), null);
                        }
                        if (keyManagement == KeyManagement.DUKPT) {
                            resData = encryptDukptOverseas(workingIndex, srcData, cbcInit, true);
                        } else {
                            resData = transceiveEncrypt(workingIndex, srcData, cbcInit, true);
                        }
                        if (resData == null) {
                            logger.error("[encrypt] ECB proDesEncry 0x31 return null");
                            return null;
                        }
                        return new CipherResult(resData, null);
                }

            } else {
                // Every non-CBC mode lands here, and AES matches no case in either switch, which
                // returns null.
                switch (algorithms) {
                    case SM4:
                        if (sourceData.length() > 7968) {
                            logger.debug("[encrypt] 4000--len：" + sourceData.length());
                            logger.debug("[encrypt] 4000--len：" + sourceData.length() / 7968);
                            int i = 0;
                            String sm4ECBdata = "";
                            byte[] tmpData = null;
                            while (i < sourceData.length() / 7968) {
                                logger.debug("[encrypt] ECB---");
                                tmpData = InnerUtils.hex2byte(sourceData.substring(i * 7968, (i + 1) * 7968));
                                logger.debug("[encrypt] 4000--len：" + tmpData.length);
                                // The ECB path passes need_cbc true with no IV, which selects mode
                                // byte TAG_CBC in encryptSm4Overseas; transceiveEncrypt and
                                // encryptDukptOverseas likewise get a null IV, giving flag 0x02.
                                byte[] dd = encryptSm4Overseas(workingIndex, tmpData, null, true);
                                if (dd == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(dd);
                                i++;
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                resData = dd;
                            }
                            if ((sourceData.length() / 7968) * 7968 != sourceData.length()) {
                                tmpData = InnerUtils.hex2byte(sourceData.substring((sourceData.length() / 7968) * 7968, sourceData.length()));
                                logger.debug("[encrypt] ECB---" + tmpData.length);
                                byte[] d = encryptSm4Overseas(workingIndex, tmpData, null, true);
                                if (d == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(d);
                                resData = d;
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                            }
                            if (sm4ECBdata == "") {
                                return null;
                            }
                            logger.debug("[encrypt] outData:" + sm4ECBdata);
                            return new CipherResult(InnerUtils.hex2byte(sm4ECBdata), null);
                        }
                        resData = encryptSm4Overseas(workingIndex, srcData, null, true);
                        if (resData == null) {
                            logger.error("[encrypt]ECB proDesEncry 0x31 return null");
                            return null;
                        }
                        return new CipherResult(resData, null);
                    case DES:
                        if (sourceData.length() > 7968) {
                            logger.debug("[encrypt]4000--len：" + sourceData.length());
                            logger.debug("[encrypt]4000--len：" + sourceData.length() / 7968);
                            int i = 0;
                            String sm4ECBdata = "";
                            byte[] tmpData;
                            while (i < sourceData.length() / 7968) {
                                logger.debug("[encrypt] ECB---");
                                tmpData = InnerUtils.hex2byte(sourceData.substring(i * 7968, (i + 1) * 7968));
                                if (keyManagement == KeyManagement.DUKPT) {
                                    resData = encryptDukptOverseas(workingIndex, tmpData, null, true);
                                } else {
                                    resData = transceiveEncrypt(workingIndex, tmpData, null, true);
                                }
                                if (resData == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(resData);
                                i++;
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                            }
                            if ((sourceData.length() / 7968) * 7968 != sourceData.length()) {
                                tmpData = InnerUtils.hex2byte(sourceData.substring((sourceData.length() / 7968) * 7968, sourceData.length()));
                                logger.debug("[encrypt] ECB---" + tmpData.length);
                                if (keyManagement == KeyManagement.DUKPT) {
                                    resData = encryptDukptOverseas(workingIndex, tmpData, null, true);
                                } else {
                                    resData = transceiveEncrypt(workingIndex, tmpData, null, true);
                                }
                                if (resData == null) {
                                    logger.debug("[encrypt] ECB proDesEncry 0x31 return null");
                                    return null;
                                }
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                                sm4ECBdata = sm4ECBdata + InnerUtils.hexString(resData);
                                logger.debug("[encrypt] outData:" + sm4ECBdata.length());
                            }
                            if (sm4ECBdata == "") {
                                return null;
                            }
                            logger.debug("[encrypt] outData:" + sm4ECBdata);
                            return new CipherResult(InnerUtils.hex2byte(sm4ECBdata), null);
                        }
                        if (keyManagement == KeyManagement.DUKPT) {
                            resData = encryptDukptOverseas(workingIndex, srcData, null, true);
                        } else {
                            resData = transceiveEncrypt(workingIndex, srcData, null, true);
                        }
                        if (resData == null) {
                            logger.error("[encrypt] ECB proDesEncry 0x31 return null");
                            return null;
                        }
                        return new CipherResult(resData, null);
                }
            }
        }
        return null;
    }

    @Override
    public byte[] getDukptKsn(int dukptIndex) {
        logger.debug("[getDukptKsn] dukptKeyIndex:" + dukptIndex);
        // SP has no DUKPT and throws.
        if (model == PinpadModel.SP) {
            throw new UnsupportedOperationException("Don't support this method");
        } else {
            try {
                byte[] ksn = null;
                byte msgType[] = {0x33, 0x34};
                byte msgData[] = {(byte) dukptIndex};
                // Request 0x33 0x34 with the DUKPT index. The reply must be 0x33 0x35 with "00" at
                // bytes 3-4, and the KSN is the 10 bytes from byte 5. The exception thrown for a
                // missing reply is caught below, so every failure returns null.
                byte[] rspCode = transport.sendCommand(msgType, msgData, TIMEOUT_MS, true);
                logger.debug("[getDukptKsn] rspCode:" + (rspCode == null ? null : ISOUtils.hexString(rspCode)));
                if (rspCode == null || rspCode[0] == 0x15) {
                    throw new DeviceRTException(-103, "getDukptKsn failure,res=" + (rspCode == null ? "null" : InnerUtils.hexString(rspCode)));
                }
                transport.finishCommand();
                byte[] msgTypeResp = new byte[2];
                msgTypeResp[0] = rspCode[0];
                msgTypeResp[1] = rspCode[1];
                if (Arrays.equals(msgTypeResp, new byte[]{0x33, 0x35})) {
                    byte[] errorCode = new byte[2];
                    errorCode[0] = rspCode[3];
                    errorCode[1] = rspCode[4];
                    if (Arrays.equals(errorCode, new byte[]{0x30, 0x30})) {
                        ksn = new byte[10];
                        System.arraycopy(rspCode, 5, ksn, 0, 10);
                        logger.debug("[getDukptKsn]ksn:" + ISOUtils.hexString(ksn));
                        return ksn;
                    } else {
                        logger.error("[getDukptKsn] error code:" + InnerUtils.hexString(errorCode));
                        return null;
                    }
                } else {
                    logger.error("[getDukptKsn] message type error-------");
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    @Override
    public String getExModuleType() {
        return "EXTERNAL_PINPAD";
    }

    @Override
    public String getInfo(String infoKey) {
        logger.debug("[getInfo] key:" + infoKey);
        // Keys are matched case-insensitively through toUpperCase; unknown keys return null.
        infoKey = infoKey.toUpperCase();
        if ("VERSION".equals(infoKey)) {
            return transport.readVersion();
        } else if ("SN".equals(infoKey)) {
            return getSn();
        } else if ("BAUDRATE".equals(infoKey)) {
            // EXT_PARAM holds '|'-separated fields: for "A|B", BAUDRATE treats A as a Baudrate
            // constant name and returns its numeric value, and PORTTYPE returns B.
            PropertiesUtils propertiesUtils = PropertiesUtils.getInstance("COMMParam", "/data/share/SDK_EXT_PINPAD/COMMParam.properties");
            String configValue = propertiesUtils.getValue("EXT_PARAM");
            if (configValue != null) {
                String configParam = configValue.split("\\|")[0];
                int baudrate = Baudrate.valueOf(configParam).toValue();
                return String.valueOf(baudrate);
            } else {
                return null;
            }
        } else if ("PORTTYPE".equals(infoKey)) {
            PropertiesUtils propertiesUtils = PropertiesUtils.getInstance("COMMParam", "/data/share/SDK_EXT_PINPAD/COMMParam.properties");
            String configValue = propertiesUtils.getValue("EXT_PARAM");
            if (configValue != null) {
                String portType = configValue.split("\\|")[1];
                return portType;
            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    @Override
    public ModuleType getStandardModuleType() {
        return null;
    }

    @Override
    public boolean init(PinpadInitExtParams params) {
        logger.debug("[init] params:" + params);
        // Clears the load cache, then initialises the transport and takes the model from it;
        // model-dependent methods need this call first. The model is updated even when initDevice
        // returns false.
        activeKeyIndex = -1;
        activeTrackIndex = -1;
        activeDataIndex = -1;
        workingKeyType = null;
        boolean ret = transport.initDevice(params, false);
        model = transport.getPinpadModel();
        return ret;
    }

    @Override
    public boolean isStandardModule() {
        return false;
    }

    @Override // com.newland.sdk.module.externalPin.ExtPinpadModule
    public boolean ksnIncrease(int dukptKeyIndex) {
        this.logger.debug("[ksnIncrease] dukptKeyIndex:" + dukptKeyIndex);
        if (this.model == PinpadModel.SP) {
            throw new UnsupportedOperationException("Don't support this method");
        }
        try {
            // Request 55,103 (0x37 0x67) with the index. A good reply is 55,104 with "00" at bytes
            // 3-4; anything else returns false.
            byte[] msgType = {55, 103};
            byte[] data = {(byte) dukptKeyIndex};
            byte[] rspData = this.transport.sendCommand(msgType, data, 5000, true);
            this.logger.debug("[ksnIncrease] rspCode:" + (rspData == null ? null : ISOUtils.hexString(rspData)));
            // the failure is logged by the catch below and reported as false
            if (rspData == null || rspData[0] == 21) {
                throw new DeviceRTException(-103, "ksnIncrease failure,res=" + (rspData == null ? "null" : InnerUtils.hexString(rspData)));
            }
            this.transport.acknowledge();
            if (Arrays.equals(new byte[]{rspData[0], rspData[1]}, new byte[]{55, 104})) {
                if (Arrays.equals(new byte[]{rspData[3], rspData[4]}, new byte[]{48, 48})) {
                    return true;
                }
                this.logger.error("[ksnIncrease] error code:" + InnerUtils.hexString(new byte[]{rspData[3], rspData[4]}));
            } else {
                this.logger.error("[ksnIncrease] message type error-------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override // com.newland.sdk.module.externalPin.ExtPinpadModule
    public boolean loadIPEK(LoadKeyMode keyMode, int DUKPTKeyIndex, byte[] ipekSec, byte[] initKSN, LoadDuktpExtParams loadDuktpExtParams) {
        this.logger.debug("[loadIPEK] loadKeyMode:" + keyMode + ";ipekIndex:" + DUKPTKeyIndex + "" + (ipekSec == null ? null : ISOUtils.hexString(ipekSec)) + ";encryptedIPEK:" + (initKSN == null ? null : ISOUtils.hexString(initKSN)));
        if (this.model == PinpadModel.SP) {
            throw new UnsupportedOperationException("Don't support this method");
        }
        try {
            byte[] msgType = {55, 99};
            // Request layout: KEK index (0 for PLAIN), DUKPT index, fixed 1, 2-byte KSN length,
            // KSN and IPEK. A 10-byte KSN and a 16-byte IPEK give 31 bytes. The reply must be
            // 55,100 with "00".
            byte[] data = new byte[initKSN.length + 5 + ipekSec.length];
            if (keyMode == LoadKeyMode.PLAIN) {
                data[0] = 0;
            } else {
                data[0] = (byte) loadDuktpExtParams.getKekIndex();
            }
            data[1] = (byte) DUKPTKeyIndex;
            data[2] = 1;
            System.arraycopy(InnerUtils.intToBytes(initKSN.length, 2, true), 0, data, 3, 2);
            System.arraycopy(initKSN, 0, data, 5, initKSN.length);
            System.arraycopy(ipekSec, 0, data, initKSN.length + 5, ipekSec.length);
            this.logger.debug("[loadIPEK],reqData:" + InnerUtils.hexString(data));
            byte[] rspData = this.transport.sendCommand(msgType, data, 5000, true);
            this.logger.debug("[loadIPEK] rspCode:" + (rspData == null ? null : ISOUtils.hexString(rspData)));
            // the failure is logged by the catch below and reported as false
            if (rspData == null || rspData[0] == 21) {
                throw new DeviceRTException(-103, "loadIPEK failure,res=" + (rspData == null ? "null" : InnerUtils.hexString(rspData)));
            }
            this.transport.acknowledge();
            if (Arrays.equals(new byte[]{rspData[0], rspData[1]}, new byte[]{55, 100})) {
                if (Arrays.equals(new byte[]{rspData[3], rspData[4]}, new byte[]{48, 48})) {
                    return true;
                }
                this.logger.error("[loadIPEK]error code:" + InnerUtils.hexString(new byte[]{rspData[3], rspData[4]}));
            } else {
                this.logger.error("[loadIPEK] message type error-------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override // com.newland.sdk.module.externalPin.ExtPinpadModule
    public boolean loadMasterKey(LoadKeyMode loadKeyMode, AlgorithmMode algorithmMode, int masterKeyIndex, byte[] inputData, byte[] checkValue, LoadMKExtParams loadMKExtParams) {
        this.logger.debug("[loadMasterKey] pinpadModel:" + this.model + ";mkMode:" + loadKeyMode + "; algorithmMode:" + algorithmMode + ";loadMKExtParams:" + loadMKExtParams);
        this.logger.debug("[loadMasterKey] masterIndex:" + masterKeyIndex + ";inputData:" + (inputData == null ? null : ISOUtils.hexString(inputData)) + "; checkValue:" + (checkValue == null ? null : ISOUtils.hexString(checkValue)));
        // SP checks the index and key, clears the cache, then loads a PLAIN key with
        // loadMasterKey2 or a CUSTOM_ENCRYPT key with loadMasterKeyByMk. That call uses KEK index
        // 1 and DES by default; checkValue is not used on SP.
        if (this.model == PinpadModel.SP) {
            if (masterKeyIndex < 0 || masterKeyIndex > 167) {
                this.logger.error("[loadMasterKey] Parameter error, master key is beyond the scope of 0-167.");
                return false;
            } else if (inputData == null) {
                this.logger.error("[loadMasterKey] Parameter error, master key is null.");
                return false;
            } else {
                this.activeKeyIndex = -1;
                this.activeTrackIndex = -1;
                this.activeDataIndex = -1;
                this.workingKeyType = null;
                switch (loadKeyMode) {
                    case PLAIN:
                        boolean loadOk = loadMasterKey2(inputData, masterKeyIndex);
                        if (!loadOk) {
                            this.logger.error("[loadMasterKey] load PLAIN master key failure.");
                            return false;
                        }
                        return true;
                    case CUSTOM_ENCRYPT:
                        byte[] encryData = inputData;
                        int kekIndex = loadMKExtParams == null ? 1 : loadMKExtParams.getKekIndex();
                        boolean loadOk2 = loadMasterKeyByMk(algorithmMode == null ? AlgorithmMode.DES : algorithmMode, encryData, masterKeyIndex, kekIndex);
                        if (!loadOk2) {
                            this.logger.error("[loadMasterKey]load CUSTOM_ENCRYPT master key failure.");
                            return false;
                        }
                        return true;
                    default:
                        throw new UnsupportedOperationException("Don`t support the loadkey mode");
                }
            }
        } else if (this.model == PinpadModel.SP_OVERSEAS) {
            switch (loadKeyMode) {
                case PLAIN:
                    byte[] msgType = {53, 48};
                    // A '5' '0' request: KEK index (0 for PLAIN), key type (DES or null 2, AES 1,
                    // SM4 3), fixed 3, master index, 2-byte length, key, and 3 check bytes when
                    // checkValue has at least 3. A 16-byte key with a check value gives 25 bytes.
                    byte[] reqData = new byte[inputData.length + 6];
                    if (checkValue != null && checkValue.length >= 3) {
                        reqData = new byte[inputData.length + 9];
                    }
                    reqData[0] = 0;
                    byte keyType = 2;
                    if (algorithmMode != null) {
                        switch (algorithmMode) {
                            case SM4:
                                keyType = 3;
                                break;
                            case AES:
                                keyType = 1;
                                break;
                            default:
                                keyType = 2;
                                break;
                        }
                    }
                    reqData[1] = keyType;
                    reqData[2] = 3;
                    reqData[3] = (byte) masterKeyIndex;
                    byte[] len = InnerUtils.intToBytes(inputData.length, 2, true);
                    System.arraycopy(len, 0, reqData, 4, len.length);
                    System.arraycopy(inputData, 0, reqData, 6, inputData.length);
                    if (checkValue != null && checkValue.length >= 3) {
                        System.arraycopy(checkValue, 0, reqData, inputData.length + 6, 3);
                    }
                    byte[] rspData = this.transport.sendCommand(msgType, reqData, 5000, true);
                    if (rspData != null && rspData[0] != 21) {
                        this.transport.acknowledge();
                        if (Arrays.equals(new byte[]{rspData[0], rspData[1]}, new byte[0])) {
                            // "00" at bytes 3-4 means loaded; other codes are mapped to text,
                            // logged, and return false.
                            if (Arrays.equals(new byte[]{rspData[3], rspData[4]}, new byte[]{48, 48})) {
                                this.logger.debug("[loadMasterKey] load master key success");
                                return true;
                            }
                            String AnswerCode = new String(new byte[]{rspData[3], rspData[4]});
                            String ERROR = "Error";
                            if ("02".equals(AnswerCode)) {
                                ERROR = "General error";
                            } else if ("42".equals(AnswerCode)) {
                                ERROR = "bad key tag";
                            } else if ("43".equals(AnswerCode)) {
                                ERROR = "bad key index";
                            } else if ("45".equals(AnswerCode)) {
                                ERROR = "bad data length ";
                            } else if ("46".equals(AnswerCode)) {
                                ERROR = "Invalid block";
                            }
                            this.logger.error("[loadMasterKey]load master key failure: AnswerCode = " + AnswerCode + "ERROR = " + ERROR + ",res=" + InnerUtils.hexString(rspData));
                            return false;
                        }
                        this.logger.error("[loadMasterKey]load master key failure,res=" + InnerUtils.hexString(rspData));
                        return false;
                    }
                    this.logger.error("[loadMasterKey]load master key failed,res=" + (rspData == null ? "null" : InnerUtils.hexString(rspData)));
                    return false;
                case CUSTOM_ENCRYPT:
                    byte[] msgType2 = {53, 48};
                    // Same layout as PLAIN, except that the first byte is the KEK index from
                    // loadMKExtParams, defaulting to 1.
                    byte[] reqData2 = new byte[inputData.length + 6];
                    if (checkValue != null && checkValue.length >= 3) {
                        reqData2 = new byte[inputData.length + 9];
                    }
                    byte keyType2 = 2;
                    switch (algorithmMode) {
                        case SM4:
                            keyType2 = 3;
                            break;
                        case AES:
                            keyType2 = 1;
                            break;
                    }
                    reqData2[0] = (byte) (loadMKExtParams != null ? loadMKExtParams.getKekIndex() : 1);
                    reqData2[1] = keyType2;
                    reqData2[2] = 3;
                    reqData2[3] = (byte) masterKeyIndex;
                    byte[] len2 = InnerUtils.intToBytes(inputData.length, 2, true);
                    System.arraycopy(len2, 0, reqData2, 4, len2.length);
                    System.arraycopy(inputData, 0, reqData2, 6, inputData.length);
                    if (checkValue != null && checkValue.length >= 3) {
                        System.arraycopy(checkValue, 0, reqData2, inputData.length + 6, 3);
                    }
                    byte[] rspData2 = this.transport.sendCommand(msgType2, reqData2, 5000, true);
                    if (rspData2 != null && rspData2[0] != 21) {
                        this.transport.acknowledge();
                        if (Arrays.equals(new byte[]{rspData2[0], rspData2[1]}, new byte[0])) {
                            if (Arrays.equals(new byte[]{rspData2[3], rspData2[4]}, new byte[]{48, 48})) {
                                this.logger.debug("[loadMasterKey]load master key success");
                                return true;
                            }
                            String AnswerCode2 = new String(new byte[]{rspData2[3], rspData2[4]});
                            String ERROR2 = "Error";
                            if ("02".equals(AnswerCode2)) {
                                ERROR2 = "General error";
                            } else if ("42".equals(AnswerCode2)) {
                                ERROR2 = "bad key tag";
                            } else if ("43".equals(AnswerCode2)) {
                                ERROR2 = "bad key index";
                            } else if ("45".equals(AnswerCode2)) {
                                ERROR2 = "bad data length ";
                            } else if ("46".equals(AnswerCode2)) {
                                ERROR2 = "Invalid block";
                            }
                            this.logger.error("[loadMasterKey]load master key failure: AnswerCode = " + AnswerCode2 + "ERROR = " + ERROR2 + ",res=" + InnerUtils.hexString(rspData2));
                            return false;
                        }
                        this.logger.error("[loadMasterKey]load master key failure,res=" + InnerUtils.hexString(rspData2));
                        return false;
                    }
                    this.logger.error("[loadMasterKey]load encry master key failed,res=" + (rspData2 == null ? "null" : InnerUtils.hexString(rspData2)));
                    return false;
                default:
                    throw new UnsupportedOperationException("Don`t support the loadkey mode");
            }
        } else {
            // Models other than SP and SP_OVERSEAS send nothing and report success.
            return true;
        }
    }

    @Override // com.newland.sdk.module.externalPin.ExtPinpadModule
    public boolean loadRSA(int rsaKeyIndex, int keyLength, byte[] moduleBytes, byte[] exponentBytes) {
        byte[] keyLengthBytes = InnerUtils.intToBytes(keyLength, 2, true);
        this.logger.debug("[loadRSA] keyLength:" + (keyLengthBytes == null ? null : ISOUtils.hexString(keyLengthBytes)));
        byte[] moduleLen = InnerUtils.intToBytes(moduleBytes.length, 2, true);
        this.logger.debug("[loadRSA] moduleLen:" + (moduleLen == null ? null : ISOUtils.hexString(moduleLen)));
        byte[] exponentLen = InnerUtils.intToBytes(exponentBytes.length, 2, true);
        this.logger.debug("[loadRSA] exponentLen:" + (exponentLen == null ? null : ISOUtils.hexString(exponentLen)));
        if (this.model == PinpadModel.SP) {
            try {
                // SP frame: 0x1B 0x67, index, 2-byte key length, 2-byte modulus length, modulus,
                // 2-byte exponent length, exponent, four zero bytes and two more bytes. A 256-byte
                // modulus and 3-byte exponent give 274 bytes.
                byte[] sendData = new byte[moduleBytes.length + 9 + exponentBytes.length + 6];
                sendData[0] = 27;
                sendData[1] = 103;
                sendData[2] = (byte) rsaKeyIndex;
                System.arraycopy(keyLengthBytes, 0, sendData, 3, 2);
                System.arraycopy(moduleLen, 0, sendData, 5, 2);
                this.logger.debug("[loadRSA] sendData:" + ISOUtils.hexString(sendData));
                System.arraycopy(moduleBytes, 0, sendData, 7, moduleBytes.length);
                this.logger.debug("[loadRSA] sendData:" + ISOUtils.hexString(sendData));
                System.arraycopy(exponentLen, 0, sendData, moduleBytes.length + 7, 2);
                this.logger.debug("[loadRSA] sendData:" + ISOUtils.hexString(sendData));
                System.arraycopy(exponentBytes, 0, sendData, moduleBytes.length + 9, exponentBytes.length);
                this.logger.debug("[loadRSA] sendData:" + ISOUtils.hexString(sendData));
                System.arraycopy(new byte[]{0, 0, 0, 0}, 0, sendData, moduleBytes.length + 9 + exponentBytes.length, 4);
                System.arraycopy(new byte[0], 0, sendData, moduleBytes.length + 13 + exponentBytes.length, 2);
                this.logger.debug("[loadRSA] sendData:" + ISOUtils.hexString(sendData));
                byte[] rspCode = this.transport.sendCommand(null, sendData, 5000, true);
                if (rspCode == null) {
                    this.logger.error("[loadRSA] oversea sp100 loadRSA()---Serial port communication failure");
                    return false;
                }
                byte[] rspCode2 = this.transport.exchange(new byte[0], 5000);
                // -86 is the byte 0xAA, the SP success status.
                if (Arrays.equals(new byte[]{rspCode2[rspCode2.length - 1]}, new byte[]{-86})) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        byte[] msgType = {55, 105};
        // Overseas 55,105 request with the same fields and no leading header or index prefix,
        // ending with four zero bytes; 256 + 3 bytes of key give 270. Success is a reply starting
        // with 6, followed by acknowledge().
        byte[] reqData = new byte[moduleBytes.length + 5 + exponentBytes.length + 6];
        reqData[0] = (byte) rsaKeyIndex;
        System.arraycopy(keyLengthBytes, 0, reqData, 1, 2);
        System.arraycopy(moduleLen, 0, reqData, 3, 2);
        this.logger.debug("[loadRSA] reqData:" + ISOUtils.hexString(reqData));
        System.arraycopy(moduleBytes, 0, reqData, 5, moduleBytes.length);
        this.logger.debug("[loadRSA] reqData:" + ISOUtils.hexString(reqData));
        System.arraycopy(exponentLen, 0, reqData, moduleBytes.length + 5, 2);
        this.logger.debug("[loadRSA] reqData:" + ISOUtils.hexString(reqData));
        System.arraycopy(exponentBytes, 0, reqData, moduleBytes.length + 7, exponentBytes.length);
        this.logger.debug("[loadRSA] reqData:" + ISOUtils.hexString(reqData));
        System.arraycopy(new byte[]{0, 0, 0, 0}, 0, reqData, moduleBytes.length + 7 + exponentBytes.length, 4);
        byte[] rspData = this.transport.sendCommand(msgType, reqData, 5000, true);
        this.logger.debug("[loadRSA] load rsa rspCode:" + (rspData == null ? null : ISOUtils.hexString(rspData)));
        if (rspData == null || rspData[0] != 6) {
            this.logger.error("[loadRSA] load RSA failure,response code:" + (rspData == null ? null : InnerUtils.hexString(rspData)));
            return false;
        }
        this.transport.acknowledge();
        return true;
    }

	@Override
	public boolean loadWorkingKey(WorkingKeyType keyType,
			AlgorithmMode encryptType, int masterKeyIndex, int workingKeyIndex,
			byte[] inputWorkingKey, byte[] kcv){
		// On SP, PIN and track keys are only stored in the key file and are pushed to the pad
		// later by the operation that uses them; MAC keys are loaded at once into slot
		// defaultMode. Working index 199 stores a track key under the DATAENCRY names.
		if(model==PinpadModel.SP){
			if(!(masterKeyIndex >= 0 && masterKeyIndex <= 167)){
				logger.error("[loadWorkingKey] Parameter error, master key is beyond the scope of 0-167.");
				return false;
			}
			activeKeyIndex = -1;
			activeTrackIndex = -1;
			activeDataIndex = -1;
			workingKeyType = null;

			boolean isOk=false;
			String keyName = null;
			switch (keyType) {
				case PIN:
					switch (encryptType) {
						case DES:
							keyName = "PIN";
							break;
						case SM4:
							keyName = "PIN_SM4";
							break;
						default:
							throw new UnsupportedOperationException("Don`t support the algorithmMode");
					}
					isOk = writeKeyFile(masterKeyIndex, keyName, InnerUtils.hexString(inputWorkingKey));

					break;
				case MAC:
					switch (encryptType) {
						case DES:
							keyName = "MAC";
							isOk = loadWorkingKey2(49, masterKeyIndex, defaultMode, inputWorkingKey, WorkingKeyType.MAC);
							break;
						case SM4:
							keyName = "MAC_SM4";
							isOk = loadWorkingKey2(50, masterKeyIndex, defaultMode, inputWorkingKey,WorkingKeyType.MAC);
							break;
						default:
							throw new UnsupportedOperationException("Don`t support the algorithmMode");
					}
					// the MAC result comes from the load above; the key file write result is not checked
					writeKeyFile(masterKeyIndex,keyName,InnerUtils.hexString(inputWorkingKey));
					break;
				case TRACK:
					switch (encryptType) {
						case DES:
							keyName = "TRACK";
							if (workingKeyIndex == 199) {
								keyName = "DATAENCRY";
							}
							break;
						case SM4:
							keyName = "TRACK_SM4";
							if (workingKeyIndex == 199) {
								keyName = "DATAENCRY_SM4";
							}
							break;
						default:
							throw new UnsupportedOperationException("Don`t support the algorithmMode");
					}
					isOk = writeKeyFile(masterKeyIndex, keyName, InnerUtils.hexString(inputWorkingKey));
					break;
			}
				// A keyType other than PIN, MAC or TRACK leaves isOk false and returns false.
				if(isOk){
				return true;
			}
			logger.error("[loadWorkingKey] Load working key failure.");
			return false;
		}else if (model==PinpadModel.SP_OVERSEAS) {

			byte[] cmdBytes = new byte[]{0x35,0x30};
			// Overseas '5' '0' request: master index, algorithm (AES 1, DES 2, SM4 3), usage (PIN
			// 0, MAC 1, TRACK 2), working index, 2-byte length, key and optional 3-byte KCV. A
			// 16-byte key with a KCV gives 25 bytes.
			byte[] reqData = new byte[6 + inputWorkingKey.length];
			if(kcv != null && kcv.length >= 3)
			{
				reqData = new byte[6 + inputWorkingKey.length + 3];
			}

			reqData[0] = (byte)masterKeyIndex;
			int encryptTypeInt = 2;
			switch(encryptType){
				case AES:
					encryptTypeInt = 1;
					break;
				case DES:
					encryptTypeInt = 2;
					break;
				case SM4:
					encryptTypeInt = 3;
					break;
			}
			reqData[1] = (byte)encryptTypeInt;
			switch(keyType){
				case PIN:
					reqData[2] = (byte)0;
					break;
				case MAC:
					reqData[2] = (byte)1;
					break;
				case TRACK:
					reqData[2] = (byte)2;
					break;
				default:
					throw new UnsupportedOperationException("The overseas  of sp100 does not support this workingkey type");
			}
			reqData[3] = (byte)workingKeyIndex;

			byte[] keyLenBytes = InnerUtils.intToBytes(inputWorkingKey.length, 2, true);
			System.arraycopy(keyLenBytes, 0, reqData, 4, keyLenBytes.length);
			System.arraycopy(inputWorkingKey, 0, reqData, 6, inputWorkingKey.length);
			if(kcv != null && kcv.length >= 3)
			{
				System.arraycopy(kcv, 0, reqData, 6 + inputWorkingKey.length, 3);
			}
			byte[] respDataByte = transport.transceive(cmdBytes, reqData, TIMEOUT_MS,true);
			if (respDataByte == null || respDataByte[0]==0x15) {
				logger.error("[loadWorkingKey]load working key failed,res="+((respDataByte == null)?"null":InnerUtils.hexString(respDataByte)));
				return false;
			}
			transport.flush();

			byte[] methodCode = new byte[]{respDataByte[0],respDataByte[1]};
			byte[] crspCode = new byte[]{};

			if (!Arrays.equals(methodCode, crspCode)) {
				logger.error("[loadWorkingKey] load working key failed,res="+InnerUtils.hexString(respDataByte));
				return false;
			}

			// "00" at bytes 3-4 means loaded; other codes are mapped to text and logged.
			byte[] answerCode = new byte[]{respDataByte[3],respDataByte[4]};
			byte[] rspCode = new byte[]{0x30,0x30};
			if(!Arrays.equals(answerCode, rspCode)){
				logger.error("Load workingkey failure.");
				String answercode = new String(new byte[]{respDataByte[3],respDataByte[4]});
				String error = "Error";
				if("02".equals(answercode)){
					error = "General error";
				}else if("42".equals(answercode)){
					error = "bad key tag";
				}else if("43".equals(answercode)){
					error = "bad key index";
				}else if("45".equals(answercode)){
					error = "bad data length ";
				}else if("46".equals(answercode)){
					error = "Invalid block";
				}
				logger.error("[loadWorkingKey] load working key failed: AnswerCode = "+answercode+"ERROR = "+error+",res="+InnerUtils.hexString(respDataByte));
				return false;
			}
			logger.debug("[loadWorkingKey] Load workingkey success.");
			return true;
		}
		return true;
	}


	@Override
	public byte[] rsaEncryDecry(int keyindex, byte[] data) {
		logger.debug("[rsaEncryDecry] index:" + keyindex+";data:"+((data == null)?null:ISOUtils.hexString(data)));

	    if(model == PinpadModel.SP){
	    	if (data == null || data.length < 1) {
				logger.error("[rsaEncryDecry] input data shouldn't be null");
				return null;
			}

			logger.debug("[rsaEncryDecry] data.length:" + data.length);

			// SP frame: 0x1b 0x69, index, 2-byte data length, data and two closing bytes, so 7
			// bytes longer than the data.
			byte[] sendData = new byte[7 + data.length];
			sendData[0] = 0x1b;
			sendData[1] = 0x69;
			sendData[2] = (byte) keyindex;
			byte[] datalen = InnerUtils.intToBytes(data.length, 2, true);

			System.arraycopy(datalen, 0, sendData, 3, 2);
			System.arraycopy(data, 0, sendData, 5, data.length);
			byte[] des = new byte[0];
			System.arraycopy(des, 0, sendData, 5 + data.length, 2);
			logger.debug("[rsaEncryDecry] sendData:" + ISOUtils.hexString(sendData));
			byte[] respDataByte = transport.transceive(null, sendData, 5000, true);

			if (respDataByte == null) {
				logger.error("[rsaEncryDecry] Serial port communication failure");
				return null;
			}
			logger.debug("[rsaEncryDecry] rsa-respData1:" + ISOUtils.hexString(respDataByte));
			respDataByte = transport.receive(des, 5000);
			logger.debug("[rsaEncryDecry] rsa-respData2:" + ISOUtils.hexString(respDataByte));

			logger.debug("[rsaEncryDecry] the result：" + ((respDataByte == null)?"null":InnerUtils.hexString(respDataByte)));
			if (respDataByte != null) {
				if (respDataByte.length < 6) {
					logger.error("[rsaEncryDecry] response too short, length:" + respDataByte.length);
					return null;
				}
				// The second reply must be at least 6 bytes, start with 0xC0 0x02, carry 00 00 at
				// bytes 2-3, and hold exactly the length from bytes 4-5 after byte 6.
				byte[] status = new byte[2];
				System.arraycopy(respDataByte, 0, status, 0, 2);
				if (!Arrays.equals(status, new byte[]{(byte) 0xC0, (byte) 0x02})) {
					return null;
				}

				byte[] code = new byte[2];
				System.arraycopy(respDataByte, 2, code, 0, 2);
				if (!Arrays.equals(code, new byte[]{0x00, 0x00})) {
					logger.error("[rsaEncryDecry]  failed,status:" + ISOUtils.hexString(status));
					return null;
				}


				byte[] lenbyte = new byte[2];
				System.arraycopy(respDataByte, 4, lenbyte, 0, 2);
				int length = (int) InnerUtils.bytesToInt(lenbyte, 0, lenbyte.length, true);
				byte[] realData = new byte[length];
				if ((respDataByte.length - 6) != length) {
					logger.error("[rsaEncryDecry] RSrspEncryDecryCode.lengthAEncryDecry failed,encrypt data length error,expected:" + length
							+ ", but received:" + (respDataByte.length - 6));
					return null;
				}
				System.arraycopy(respDataByte, 6, realData, 0, length);
				logger.debug("[rsaEncryDecry] the result：" + InnerUtils.hexString(realData));
				// A single 0x55 data byte counts as no result.
				if (length == 1 && Arrays.equals(realData, new byte[]{(byte) 0x55})) {
					realData = null;
				}
				if (realData == null || realData.length < 3) {
					logger.error("[rsaEncryDecry] RSA result data too short");
					return null;
				}

				// Inside the data, byte 0 is skipped and bytes 1-2 give the length of the RSA
				// result that follows. For example, a 131-byte data part with inner length 128
				// returns 128 bytes.
				byte[] rsarealDataLenBytes = new byte[2];
				System.arraycopy(realData, 1, rsarealDataLenBytes, 0, 2);
				int rsarealDataLen = (int) InnerUtils.bytesToInt(rsarealDataLenBytes, 0, 2, true);


				if ((realData.length - 3) != rsarealDataLen) {
					logger.error("[rsaEncryDecry] RSrspEncryDecryCode.lengthAEncryDecry failed, expected:" + rsarealDataLen
							+ ", but received:" + (respDataByte.length - 6));
					return null;
				}

				byte[] datar = new byte[rsarealDataLen];
				System.arraycopy(realData, 3, datar, 0, rsarealDataLen);
				logger.debug("[rsaEncryDecry] the result：" + InnerUtils.hexString(datar));

				return datar;


			}
	    }else{

			byte[] cmdBytes = new byte[]{0x37,0x6b};

			// Overseas request 0x37 0x6b: index, 2-byte length and data. The reply 0x37 0x6C must
			// carry "00" at bytes 3-4 and a length at bytes 5-6 that fits the rest of the reply,
			// with the data from byte 7.
			byte[] reqData = new byte[3 + data.length];
			reqData[0] = (byte)keyindex;
			byte[] rsaDataLenBytes = InnerUtils.intToBytes(data.length, 2, true);
			System.arraycopy(rsaDataLenBytes, 0, reqData, 1, rsaDataLenBytes.length);
			System.arraycopy(data, 0, reqData, 3, data.length);
			logger.debug("[rsaEncryDecry] rsa encry reqData:" + ISOUtils.hexString(reqData));

			byte[] rspCode = transport.transceive(cmdBytes, reqData, 5000, true);
			logger.debug("[rsaEncryDecry] rsa encry rspCode:" + ((rspCode==null)?null:ISOUtils.hexString(rspCode)));
			if (rspCode == null||rspCode[0]==(byte)0x15) {
				throw new DeviceRTException(-103, "RSA Encryption data failure,res="+((rspCode == null)?"null":InnerUtils.hexString(rspCode)));
			}
			transport.flush();

			if (rspCode.length < 5) {
				logger.error("[rsaEncryDecry] response too short,res=" + InnerUtils.hexString(rspCode));
				return null;
			}
			byte[] rsaEncryDecryRspBytes = new byte[]{rspCode[0],rspCode[1]};
			byte[] rsarspCode = new byte[]{0x37,0x6C};

			byte[] rsaEncryDecryData = null;

			if(Arrays.equals(rsaEncryDecryRspBytes, rsarspCode)){
				byte[] resultCodeBytes = new byte[]{rspCode[3],rspCode[4]};
				byte[] crspcode = new byte[]{0x30,0x30};

				if(Arrays.equals(resultCodeBytes, crspcode)){
					if (rspCode.length < 7) {
						logger.error("[rsaEncryDecry] response too short,res=" + InnerUtils.hexString(rspCode));
						return null;
					}
					byte[] rsalenbytes = new byte[]{rspCode[5],rspCode[6]};
					int rsalen = (int)InnerUtils.bytesToInt(rsalenbytes, 0, 2, true);
					logger.debug("[rsaEncryDecry] rsa len :"+rsalen);
					if (rsalen < 0 || rsalen > rspCode.length - 7) {
						logger.error("[rsaEncryDecry] rsa data length error,expected:" + rsalen
								+ ", but received:" + (rspCode.length - 7));
						return null;
					}

					rsaEncryDecryData = new byte[rsalen];
					System.arraycopy(rspCode, 7, rsaEncryDecryData, 0, rsalen);
					logger.debug("[rsaEncryDecry] rsa encry/decry result:" + ISOUtils.hexString(rsaEncryDecryData));
					return rsaEncryDecryData;
				}else{
					logger.error("[rsaEncryDecry] error code:"+ISOUtils.hexString(new byte[]{rspCode[3],rspCode[4]}));
				}
			}else{
				logger.error("[rsaEncryDecry] message type error---");
			}
			return null;
	    }
    	return null;

	}

	@Override
	public boolean showMessage(List<byte[]> msgList){
		try {
			if (msgList == null || msgList.size() < 1) {
				logger.error("[showMessage] inputData should not be null");
				return false;
			}
			if(model==PinpadModel.SP){
					// Each non-empty entry is sent as its own frame. The counter starts at 1 and
					// advances only for non-empty entries, and every frame must be answered with
					// 0xAA.
					int index = 1;
					for (byte[] msgBuff : msgList) {
						if (msgBuff != null && msgBuff.length > 0) {
							byte[] send_msgbuff = new byte[msgBuff.length + 5];
							send_msgbuff[0] = 0x1b;
							send_msgbuff[1] = 0x44;
							byte subindex = (byte) ("" + index).getBytes("")[0];
							send_msgbuff[2] = subindex;
							index++;
							System.arraycopy(msgBuff, 0, send_msgbuff, 3, msgBuff.length);
							send_msgbuff[3 + msgBuff.length] = (byte) 0x0D;
							send_msgbuff[4 + msgBuff.length] = (byte) 0x0A;
							byte[] randomRe_TmpBytes = transport.transceive(null, send_msgbuff, 5000, true);
							if (randomRe_TmpBytes==null) {
								logger.error("[showMessage] Serial port communication failure");
								return false;
							}
							byte[] rspShowMsgCode = transport.receive(new byte[]{}, 5000);
							logger.debug("[showMessage] rspShowMsgCode="+(rspShowMsgCode==null?null:InnerUtils.hexString(rspShowMsgCode)));
							if(rspShowMsgCode != null){
								byte[] showmsg = new byte[]{rspShowMsgCode[rspShowMsgCode.length - 1]};
								byte[] showmsg_sm = new byte[]{(byte) 0xAA};
								if (!Arrays.equals(showmsg, showmsg_sm)) {
									return false;
								}
							}
						}
					}
					return true;
			}else if(model==PinpadModel.SP_OVERSEAS){
				byte[] resData = null;
				byte[] cmdBytes = null;
				if(!Locale.getDefault().getCountry().equalsIgnoreCase("")){
					// Entries are joined, each followed by 0x1C, with a null or empty entry giving
					// just 0x1C; i tracks the total so far. ["AB", null] becomes 'A' 'B' 0x1C
					// 0x1C, 4 bytes, sent as one message.
					cmdBytes = new byte[]{0x33,0x43};
					int i = 0;
					for (byte[] msgBuff : msgList) {
						byte[] datasBytes = new byte[]{};
						if (msgBuff != null && msgBuff.length > 0) {
							datasBytes = new byte[msgBuff.length+1];
							System.arraycopy(msgBuff, 0, datasBytes, 0, msgBuff.length);
							i = i + msgBuff.length;
							System.arraycopy(new byte[]{0x1C}, 0,datasBytes, msgBuff.length, 1);
							i++;
						}else{
							datasBytes = new byte[]{0x1C};
							i++;
						}


						if(resData != null && resData.length > 0){
							logger.debug("[showMessage] offset2======" + i);
							byte[] z = new byte[resData.length];
							System.arraycopy(resData, 0, z, 0, resData.length);
							logger.debug("[showMessage] lastData="+InnerUtils.hexString(z));
							resData = new byte[i];
							System.arraycopy(z, 0, resData, 0, z.length);
							logger.debug("[showMessage] finalReqData1="+InnerUtils.hexString(resData));
							System.arraycopy(datasBytes, 0, resData, z.length, datasBytes.length);
							logger.debug("[showMessage] finalReqData2="+InnerUtils.hexString(resData));
						}else{
							logger.debug("[showMessage] offset2======" + i);
							resData = new byte[i];
							System.arraycopy(datasBytes, 0, resData, 0, datasBytes.length);
							logger.debug("[showMessage] finalReqData="+InnerUtils.hexString(resData));
						}
					}
					byte[] respDataByte = transport.transceive(cmdBytes, resData, TIMEOUT_MS,true);
					if (respDataByte != null && respDataByte[0]==0x06) {
						return true;
					}else{
						logger.error("[showMessage] Show message failure, the result:"+InnerUtils.hexString(respDataByte));
					}
				}else{
					// The '8' '4' message: 0x01 0x00 0x00, a 2-byte text length, then the text.
					// Only null entries change the layout, since array lengths are never negative.
					cmdBytes = new byte[]{0x38,0x34};
					if(msgList.size() == 1){
						if(msgList.get(0)==null || msgList.get(0).length<0){
							return false;
						}
						byte[] reqData = new byte[5+msgList.get(0).length];
						reqData[0] = 0x01;
						reqData[1] = 0x00;
						reqData[2] = 0x00;
						byte[] rend_index = InnerUtils.intToBytes(msgList.get(0).length, 2, true);
						System.arraycopy(rend_index, 0, reqData, 3, rend_index.length);
						System.arraycopy(msgList.get(0), 0, reqData, 5, msgList.get(0).length);
						byte[] respDataByte = transport.transceive(cmdBytes, reqData, TIMEOUT_MS,true);
						if (respDataByte != null && respDataByte[0]==0x06) {
							return true;
						}else{
							logger.error("[showMessage] failure, the result:"+InnerUtils.hexString(respDataByte));
						}
					}else if(msgList.size() == 2){

						byte[] reqData = null;
						if(msgList.get(0)!=null && msgList.get(0).length>=0){
							if(msgList.get(1)!=null && msgList.get(1).length>=0){
								// Two entries are joined by 0x1C and the length counts the
								// separator: 3- and 5-byte entries give length 9 and a 14-byte
								// request. A null first entry leaves a leading 0x1C, and lists of
								// more than two entries return false.
								reqData = new byte[5+msgList.get(0).length + msgList.get(1).length+1];
								reqData[0] = 0x01;
								reqData[1] = 0x00;
								reqData[2] = 0x00;
								byte[] rend_index = InnerUtils.intToBytes((msgList.get(0).length+msgList.get(1).length+1), 2, true);
								System.arraycopy(rend_index, 0, reqData, 3, rend_index.length);
								System.arraycopy(msgList.get(0), 0, reqData, 5, msgList.get(0).length);
								reqData[5+msgList.get(0).length] = 0x1C;
								System.arraycopy(msgList.get(1), 0, reqData, 5+msgList.get(0).length + 1, msgList.get(1).length);
							}else{
								reqData = new byte[5+msgList.get(0).length];
								reqData[0] = 0x01;
								reqData[1] = 0x00;
								reqData[2] = 0x00;
								byte[] rend_index = InnerUtils.intToBytes(msgList.get(0).length, 2, true);
								System.arraycopy(rend_index, 0, reqData, 3, rend_index.length);
								System.arraycopy(msgList.get(0), 0, reqData, 5, msgList.get(0).length);
							}
						}else{
							if(msgList.get(1)!=null && msgList.get(1).length>=0){
								reqData = new byte[6+msgList.get(1).length];
								reqData[0] = 0x01;
								reqData[1] = 0x00;
								reqData[2] = 0x00;
								byte[] rend_index = InnerUtils.intToBytes(msgList.get(1).length+1, 2, true);
								System.arraycopy(rend_index, 0, reqData, 3, rend_index.length);
								reqData[5] = 0x1C;
								System.arraycopy(msgList.get(1), 0, reqData, 6, msgList.get(1).length);
							}else{
								return false;
							}
						}
						byte[] respDataByte = transport.transceive(cmdBytes, reqData, TIMEOUT_MS,true);
						if (respDataByte != null && respDataByte[0]==0x06) {
							return true;
						}else{
							logger.error("[showMessage] failure, the result:"+InnerUtils.hexString(respDataByte));
						}
					}else{
						return false;
					}
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
     * 启动外接密码卡输入，发送请求报文，通过callback返回结果
     *
     * @param keyManagement     ：密钥管理体系
     * @param algorithmMode     ：算法模式
     * @param masterKeyIndex    : 主密钥索引（SP100使用）
     * @param workingKeyIndex   : 工作密钥索引（海外版使用）
     * @param panBlock_value    : 卡号明文
     * @param timeOut           : 超时时间s为单位
     * @param pinInputListener  
     * @param pinpadExtParams   : 扩展参数
     */
	@Override
	public void startExternalPinInput(KeyManagement keyManagement,
                                      AlgorithmMode algorithmMode, int masterKeyIndex,
                                      int workingKeyIndex, String panBlock_value, int timeOut,
                                      PinInputListener pinInputListener, PinpadExtParams pinpadExtParams) {

        logger.debug("[startExternalPinInput] pinpadModel:" + model);
        logger.debug("[startExternalPinInput] keyManagement:" + keyManagement
                + "; algorithmMode:" + algorithmMode + "; masterKeyIndex:"
                + masterKeyIndex + "; workingKeyIndex");
        logger.debug("[startExternalPinInput] pan:" + panBlock_value
                + "; timeOut:" + timeOut + ": pinInputListener:"
                + pinInputListener + "; pinpadExtParams:" + pinpadExtParams);
		
		// Without parameters, PIN length is 0 to 6, and a card number is used only when one is
		// given.
		if (pinpadExtParams == null) {
			if (panBlock_value == null) {
				pinpadExtParams = new PinpadExtParams(
						AccountInputType.UNUSE_ACCOUNT, 0, 6);
			} else {
				pinpadExtParams = new PinpadExtParams(AccountInputType.USE_ACCOUNT,
						0,6);
			}
		}
        //  处理SP100
        if (model == PinpadModel.SP) {
            // SP supports only MKSK with DES (algorithm 0x31) or SM4 (0x32), and passes the card
            // number only for USE_ACCOUNT. Exceptions from startExternalPinInput2 reach the
            // listener as onError.
            if (keyManagement == KeyManagement.MKSK
                    && algorithmMode == AlgorithmMode.DES) {
			
                if (pinpadExtParams.getAcctInputType() == AccountInputType.USE_ACCOUNT){
                    try {
                        startExternalPinInput2(0x31,pinpadExtParams.getInputMinLen(),pinpadExtParams.getInputMaxLen(),
                                masterKeyIndex, panBlock_value, timeOut, pinInputListener);
                    } catch (Exception e) {
                        pinInputListener.onError(-1, e.getMessage());
                    }
                }else if (pinpadExtParams.getAcctInputType() == AccountInputType.UNUSE_ACCOUNT){
                    try {
                        startExternalPinInput2(0x31,pinpadExtParams.getInputMinLen(),pinpadExtParams.getInputMaxLen(),
                                masterKeyIndex, null, timeOut, pinInputListener);
                    } catch (Exception e) {
                        pinInputListener.onError(-1, e.getMessage());
                    }
                }else {
                    throw new UnsupportedOperationException("Don`t support this account type.");
                }
            } else if(keyManagement == KeyManagement.MKSK
                    && algorithmMode == AlgorithmMode.SM4) {
                if (pinpadExtParams.getAcctInputType() == AccountInputType.USE_ACCOUNT){
                    try {
                        startExternalPinInput2(0x32,pinpadExtParams.getInputMinLen(),pinpadExtParams.getInputMaxLen(),
                                masterKeyIndex, panBlock_value, timeOut, pinInputListener);
                    } catch (Exception e) {
                        pinInputListener.onError(-1, e.getMessage());
                    }
                }else if (pinpadExtParams.getAcctInputType() == AccountInputType.UNUSE_ACCOUNT){
                    try {
                        startExternalPinInput2(0x32,pinpadExtParams.getInputMinLen(),pinpadExtParams.getInputMaxLen(),
                                masterKeyIndex, null, timeOut, pinInputListener);
                    } catch (Exception e) {
                        pinInputListener.onError(-1, e.getMessage());
                    }
                }else {
                    throw new UnsupportedOperationException("Don`t support this account type.");
                }
            } else {
                throw new UnsupportedOperationException(
                        "Don`t support this key manage type or algorithm");
            }
        } else if (model == PinpadModel.SP_OVERSEAS) {

			/* 设置pin 范围 */
			if (pinpadExtParams.getPwdRange() != null) {
				// A PIN range of up to 12 bytes is sent as a 'B' 'H' message with a length prefix.
				// A missing reply or 0x15 throws; otherwise the result is only logged, and the
				// code waits 10 ms before the PIN request.
				byte[] reqCmd;
				byte[] reqData;
				final int PIN_RANGE_MAX_LEN = 12;
				int pinRangeLen = 0;
				int pwdRanageLen = pinpadExtParams.getPwdRange().length;
				if (pwdRanageLen > PIN_RANGE_MAX_LEN) {
					pinRangeLen = PIN_RANGE_MAX_LEN;
				} else {
					pinRangeLen = pinpadExtParams.getPwdRange().length;
				}
				reqCmd = new byte[] { (byte) 'B', (byte) 'H' };
				reqData = new byte[pinRangeLen + 1];
				reqData[0] = (byte) (pinRangeLen & 0x000000FF);
				System.arraycopy(pinpadExtParams.getPwdRange(), 0, reqData, 1,
						pinRangeLen);
				byte[] resp = transport.sendAndReceive(reqCmd, reqData,
						1000 * (timeOut + 5), true);
				if (resp == null || (resp[0] == (byte) 0x15)) {
					StringBuilder sb = new StringBuilder("set pwd range");
					sb.append(",res=");
					if (resp == null)
						sb.append("null");
					else
						sb.append(InnerUtils.hexString(resp));
					throw new DeviceRTException(-103, sb.toString());

				} else {
					logger.debug("set pwdrange ....." + ISOUtils.hexString(resp));
					transport.clearBuffer();
					if (Arrays.equals(new byte[] { resp[0], resp[1] },
							new byte[] { 'B', 'I' })) {
						if (Arrays.equals(new byte[] { resp[3], resp[4] },
								new byte[] { '0', '0' })) {
							logger.debug("set pwdrange succ");

						} else {
							logger.debug("set pwdrange fail..");
						}

					} else {
						logger.debug("set pwdrange fail");
					}

				}
				try

				{
					Thread.sleep(10);
				}

				catch (

				Exception e)

				{
					e.printStackTrace();
				}

			}

			// 如果没有卡号，则传0000000000000000
			String clearPan;
			if(null != panBlock_value && !"".equals(panBlock_value)){
				clearPan = panBlock_value;
			}else{
				logger.debug("[startExternalPinInput]Don't have pan.");
				clearPan = "0000000000000000";
			}
			byte[] clearPanByte = clearPan.getBytes();
			// Request layout: working index, key system, 0, card number ASCII, 0x1C, 0x01, 0x00,
			// max length, 0x00, timeout, algorithm byte and four 0x1C. A 16-digit card number
			// gives 30 bytes.
			byte[] reqData = new byte[3+ clearPanByte.length + 11];
			// masterKeyIndex不用了
			byte[] pinReq= new byte[]{(byte)'3',(byte)'2'};
			// 设置KeyIndex
			reqData[0] = (byte)workingKeyIndex;

			// 设置keydir
			switch(keyManagement){
				// Key system byte: DUKPT 1; MKSK 0, or 3 for SM4 and 2 for AES; other systems
				// throw.
				case DUKPT:
					reqData[1] = (byte) 0x01;
					break;
				case MKSK:
					reqData[1] = (byte) 0x00;
					switch(algorithmMode){
						case SM4:
							reqData[1] = (byte) 0x03;
							break;
						case AES:
							reqData[1] = (byte) 0x02;
							break;
					}
					break;
				default:
					throw new UnsupportedOperationException("Don`t support this key manage type.");

			}
			reqData[2] = 0;

			// 设置账号
			logger.debug("[startExternalPinInput] clearPan：" + InnerUtils.hexString(clearPanByte));
			System.arraycopy(clearPanByte, 0, reqData, 3, clearPanByte.length);

			reqData[3 + clearPanByte.length] = 0x1C;
			reqData[3 + clearPanByte.length + 1] = 0x01;

			// 设置maxInputLimit
			reqData[3 + clearPanByte.length + 2] = 0x00;
			reqData[3 + clearPanByte.length + 3] = (byte)pinpadExtParams.getInputMaxLen();

			// 设置超时
			reqData[3 + clearPanByte.length + 4] = 0;
			logger.debug("[startExternalPinInput] timeOut：" + timeOut);
			reqData[3 + clearPanByte.length + 5] = (byte) timeOut;


			// 设置算法
			switch (algorithmMode){
				case SM4:
					reqData[3 + clearPanByte.length + 6] = 0x06;
					break;
				default:
					reqData[3 + clearPanByte.length + 6] = 0x00;
					break;
			}
			reqData[3 + clearPanByte.length + 7] = 0x1C;
			reqData[3 + clearPanByte.length + 8] = 0x1C;
			reqData[3 + clearPanByte.length + 9] = 0x1C;
			reqData[3 + clearPanByte.length + 10] = 0x1C;

			// The wait covers the entry timeout plus 5 seconds.
			byte[] resp = transport.sendAndReceive(pinReq,reqData, (timeOut + 5) * 1000, true);
			if (resp == null || resp[0] == (byte) 0x15) {

				StringBuilder sb = new StringBuilder("Input pin failure");
				sb.append(",res=");
				if (resp == null)
					sb.append("null");
				else
					sb.append(InnerUtils.hexString(resp));

				throw new DeviceRTException(-103, sb.toString());

			}
			transport.clearBuffer();
			// The reply must be '3' '3' with answer "00". Answer "01" calls onTimeout and "04"
			// calls onCancel; other codes, or another message type, throw.
			if(Arrays.equals(new byte[]{resp[0],resp[1]}, new byte[]{'3','3'})){
				if(Arrays.equals(new byte[]{resp[3],resp[4]}, new byte[]{0x30,0x30})){
					logger.debug("[startExternalPinInput] Input pin successful，key value"+resp[5]);
				}else{
					logger.error("[startExternalPinInput] Input pin failure");
					String answerCode = new String(new byte[]{resp[3],resp[4]});
					String errorInfo = "Error" ;
					switch(answerCode){
						case "02":
							errorInfo = "General error";
							break;
						case "43":
							errorInfo = "Bad Key Index";
							break;
						case "42":
							errorInfo = " Bad Key Tag";
							break;
						case "01":
							pinInputListener.onTimeout();
							return;
						case "04":
							errorInfo = "Press cancel key";
							pinInputListener.onCancel();
							return;
					}
					logger.error("[startExternalPinInput] Input pin failure,errorInfo:"+errorInfo);

					throw new DeviceRTException(-103, "input pin failed: AnswerCode = "+answerCode+"ERROR = "+errorInfo+",res=" + InnerUtils.hexString(resp));
				}
			}else{
				throw new DeviceRTException(-103, "input pin  failed,res=" + InnerUtils.hexString(resp));
			}
			// Byte 5 of 0x36 means cancel, and 0x30 with length 0 finishes with an empty PIN.
			// Otherwise the PIN block (16 bytes for SM4, 8 otherwise) starts at byte 7, or is
			// empty when the length is 0, and for DUKPT the 10-byte KSN follows it.
			if(Arrays.equals(new byte[]{resp[5]}, new byte[]{0x36})) {
				logger.info("[startExternalPinInput] Press cancel key");
				pinInputListener.onCancel();
			}else if(Arrays.equals(new byte[]{resp[5]}, new byte[]{0x30}) && resp[6] == 0){
				logger.debug("[startExternalPinInput] Press confirmation key");
				pinInputListener.onFinish(0,new byte[]{},null);
				return;
			}else{
				byte pinLen = resp[6];

				logger.debug("[startExternalPinInput] Password length:"+pinLen);
				byte[]pinBlock;
				if(algorithmMode == AlgorithmMode.SM4)
					pinBlock = new byte[16];
				else
					pinBlock = new byte[8];
				if(pinLen > 0) {
					System.arraycopy(resp,7,pinBlock,0,pinBlock.length);
					logger.debug("[startExternalPinInput] Get pin，response"+InnerUtils.hexString(pinBlock));
				}else
					pinBlock = new byte[]{};

				byte[] ksn = null;
				if(keyManagement == KeyManagement.DUKPT){
					ksn = new byte[10];
					System.arraycopy(resp,7+pinBlock.length,ksn,0,ksn.length);
				}
				pinInputListener.onFinish(pinBlock.length,pinBlock,ksn);
			}
		}
	}

	 /**
     * 启动离线PIN输入，仅适用于SP100 海外版本
     * @param keyIndex             密钥索引
     * @param algorithmMode        算法模式
     * @param timeout              超时时间
     * @param publicKeyModulus     rsa模
     * @param publicKeyexponent    rsa指
     * @param pinInputListener     输入结果监听器
     * @param pinpadExtParams      密码键盘扩展参数
     */
	@Override
    public void startOfflinePinInput(int keyIndex, AlgorithmMode algorithmMode,
			int timeout, byte[] publicKeyModulus, byte[] publicKeyexponent, PinInputListener pinInputListener, PinpadExtParams pinpadExtParams) {
		try{
			logger.debug("[startOfflinePinInput] algorithmMode:" + algorithmMode);
			// 模为null时不输出指数
			logger.debug("[startOfflinePinInput],keyIndex:" + keyIndex + ";timeout:" + timeout
					+ ";pinInputListener:" + pinInputListener+";pinpadExtParams:"+pinpadExtParams
					+";modulus:" + (publicKeyModulus==null?null:(ISOUtils.hexString(publicKeyModulus)
					+ ";exponent:" + (publicKeyexponent==null?null:(ISOUtils.hexString(publicKeyexponent))))));
			// SP throws, but the catch at the end turns that into onError(-1, ...).
			if(model == PinpadModel.SP) {
				logger.error("[startOfflinePinInput] unsupport this operation");
				throw new UnsupportedOperationException("unsupport this operation");
			}else if (model == PinpadModel.SP_OVERSEAS) {
				int pinType = 1;
				ST_SEC_RSA_KEY ndkRsaKey = null;

				// 固定的卡号数据
				String clearPan = "1111111111111111111";
				byte[] headTailPanBlockBinary = clearPan.getBytes();
				// masterKeyIndex不用了
				byte[] pinReq= new byte[]{(byte)'d',(byte)'8'};
				// Request layout: 0x01, key index, algorithm (DES 0, AES 1, SM4 2), card number
				// length, the fixed card number, max length (12 unless a positive one is given),
				// 0, timeout, 0 and four 0x1C. The 19-character number gives 33 bytes.
				byte[] reqData = new byte[4 + headTailPanBlockBinary.length + 10];

				reqData[0] = (byte)0x01;
				// 设置keyindex
				byte ndkKeyIndex = reqData[1] = (byte) keyIndex;

				// 设置algorithmMode
				int algorithmId;
				if (algorithmMode == AlgorithmMode.DES) {
					reqData[2] = (byte) 0x00;
					algorithmId = 0;
				} else if (algorithmMode == AlgorithmMode.AES) {
					reqData[2] = (byte) 0x01;
					algorithmId = 1;
				} else if (algorithmMode == AlgorithmMode.SM4) {
					reqData[2] = (byte) 0x02;
					algorithmId = 2;
				} else {
					throw new UnsupportedOperationException("unsupport this AlgorithmMode");
				}

				// 设置headTailPanBlock长度
				reqData[3] = (byte)headTailPanBlockBinary.length;
				System.arraycopy(headTailPanBlockBinary, 0, reqData, 4,headTailPanBlockBinary.length);

				// 设置maxInputLimit
				byte maxInputLimit = 0x0C;
				if(pinpadExtParams != null && pinpadExtParams.getInputMaxLen() > 0){
					maxInputLimit = (byte)pinpadExtParams.getInputMaxLen();
				}
				reqData[4 + headTailPanBlockBinary.length] = maxInputLimit;
				reqData[4 + headTailPanBlockBinary.length + 1] = 0x00;

				// 设置超时
				reqData[4 + headTailPanBlockBinary.length + 2] = (byte)timeout;
				reqData[4 + headTailPanBlockBinary.length + 3] = 0;

				reqData[4 + headTailPanBlockBinary.length + 4] = 0x1C;
				reqData[4 + headTailPanBlockBinary.length + 5] = 0x1C;
				reqData[4 + headTailPanBlockBinary.length + 6] = 0x1C;
				reqData[4 + headTailPanBlockBinary.length + 7] = 0x1C;

				byte[] resp = transport.sendAndReceive(pinReq,reqData, (timeout + 3) * 1000, true);
				if (resp == null || resp[0] == (byte) 0x15) {

					StringBuilder sb = new StringBuilder("Input pin failure");
					sb.append(",res=");
					if (resp == null)
						sb.append("null");
					else
						sb.append(InnerUtils.hexString(resp));

					throw new DeviceRTException(-103, sb.toString());

				}
				transport.clearBuffer();
				// The reply must be 'd' '9' with "00". Answer "04" cancels, and other answers or
				// types go to onError(-2) instead of throwing.
				if(Arrays.equals(new byte[]{resp[0],resp[1]}, new byte[]{'d','9'})){
					if(Arrays.equals(new byte[]{resp[3],resp[4]}, new byte[]{0x30,0x30})){
						logger.debug("[startOfflinePinInput]Input pin successful，key value" + resp[5]);
					}else{
						logger.debug("[startOfflinePinInput] Input pin failure");
						String answerCode = new String(new byte[]{resp[3],resp[4]});
						String errorInfo = "Error";
						switch(answerCode){
							case "02":
								errorInfo = "General error";
								break;
							case "43":
								errorInfo = "Bad Key Index";
								break;
							case "42":
								errorInfo = " Bad Key Tag";
								break;
							case "04":
								errorInfo = "Press cancel key";
								pinInputListener.onCancel();
								return;
						}
						logger.error("[startOfflinePinInput] errorInfo:" + errorInfo);
						pinInputListener.onError(-2, errorInfo);
						return ;
					}
				}else{
					pinInputListener.onError(-2,"input pin  failed,res=" + InnerUtils.hexString(resp));
					return;
				}
				if(Arrays.equals(new byte[]{resp[5]}, new byte[]{0x36})) {
					logger.info("[startOfflinePinInput]Press cancel key");
					pinInputListener.onCancel();
					return;
				}else if(Arrays.equals(new byte[]{resp[5]}, new byte[]{0x30}) && resp[6] == 0){
					logger.debug("[startOfflinePinInput]Press confirmation key");
					pinInputListener.onFinish(0,new byte[]{},null);
					return;
				}
				byte pinLen = resp[6];

				logger.debug("[startOfflinePinInput]Password length:"+pinLen);
				// The PIN block starts at byte 7, 8 bytes or 16 for AES and SM4. The next byte
				// gives the encrypted key length, which must be non-negative and fit the reply,
				// and the key bytes follow it.
				byte[]pinBlock = new byte[8];
				if(algorithmMode != null && (algorithmMode == AlgorithmMode.AES || algorithmMode == AlgorithmMode.SM4))
					pinBlock = new byte[16];
				System.arraycopy(resp,7,pinBlock,0,pinBlock.length);
				logger.debug("[startOfflinePinInput]Get pin，response"+InnerUtils.hexString(pinBlock));
				if (resp.length < 8 + pinBlock.length) {
					throw new DeviceRTException(-103, "input pin failed, response too short,res=" + InnerUtils.hexString(resp));
				}
				byte encryptedPinKeyLen = resp[7+pinBlock.length];
				if (encryptedPinKeyLen < 0 || encryptedPinKeyLen > resp.length - (8 + pinBlock.length)) {
					throw new DeviceRTException(-103, "input pin failed, invalid key length,res=" + InnerUtils.hexString(resp));
				}
				byte[] encryptedPinKey = new byte[encryptedPinKeyLen];
				System.arraycopy(resp, 8+pinBlock.length, encryptedPinKey, 0, encryptedPinKeyLen);
				logger.debug("[startOfflinePinInput]encryptedPinKey:"+ISOUtils.hexString(encryptedPinKey));
				// 如果指数不为null，则使用公钥加密
				if(publicKeyexponent != null){
					ndkRsaKey = new ST_SEC_RSA_KEY();
					ndkRsaKey.usBits = publicKeyModulus.length*8;
					ndkRsaKey.sExponent = publicKeyexponent;
					ndkRsaKey.sModulus = publicKeyModulus;
				} else {
					ndkRsaKey = null;
					pinType = 0;
				}
				// 传入NDK计算明文密码块
				byte[] finalPinBlock = new byte[16];
				byte[] cipherPan = "1111111111111111111\0".getBytes();
				logger.debug("[startOfflinePinInput] cipherPan:" + ISOUtils.hexString(cipherPan) + ";offlinePinType:" + pinType);
				logger.debug("[startOfflinePinInput] rsaKey:" + ndkRsaKey);
				// NDK_SecVerifyPIN writes a 16-byte block; a non-zero return goes to onError, and
				// on success the first 8 bytes are reported.
				int error = NdkApiManager.getNdkApiManager().getSecN()
						.NDK_SecVerifyPIN(ndkKeyIndex, (byte)algorithmId,
								encryptedPinKeyLen, encryptedPinKey,
								cipherPan,
								pinBlock.length,pinBlock,ndkRsaKey,finalPinBlock,(byte)pinType);

				if(error != 0) {
					logger.error("[startOfflinePinInput] NDK_SecVerifyPIN failed,ret=" + error);
					pinInputListener.onError(-1, "NDK_SecVerifyPIN failed,ret="+error);
				} else {
					byte[] finalPinBlock8 = new byte[8];
					System.arraycopy(finalPinBlock, 0, finalPinBlock8, 0, 8);
					logger.debug("[startOfflinePinInput] finalPinBlock:"+ISOUtils.hexString(finalPinBlock8));
					pinInputListener.onFinish(finalPinBlock8.length, finalPinBlock8, null);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			pinInputListener.onError(-1, e + "");
		}
    }

	/**
	 * 启动外接密码卡明文密码输入，通过callback返回结果，仅SP100
	 *
	 * @param timeOut
	 *            ：超时时间s为单位
	 * @param pinInputListener
	 * @param pinpadExtParams
	 */
	@Override
	public void startPlainPinInput(int timeOut, PinInputListener pinInputListener,
			PinpadExtParams pinpadExtParams) {

        logger.debug("[startPlainPinInput] pinpadModel:" + model + "; timeout:"
                + timeOut + ";pinInputListener:" + pinInputListener+ ";pinpadExtParams:"+pinpadExtParams);
		// Only SP supports plain PIN entry; exceptions become onError, and other models throw.
		if(model == PinpadModel.SP){
			try {
				startExternalPlainPinInput(timeOut,pinInputListener,pinpadExtParams);
			} catch (Exception e) {
                e.printStackTrace();
                pinInputListener.onError(-1, "Exception:" + e);
			}
		} else {
			throw new UnsupportedOperationException("The overseas of sp100 does not support this method");
		}
	}



}
