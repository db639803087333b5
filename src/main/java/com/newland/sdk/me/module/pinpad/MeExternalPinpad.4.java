package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.BaseModule;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.externalPin.MacExtParams;
import com.newland.sdk.module.pin.KeyManagement;
import com.newland.sdk.module.pin.MacResult;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.module.swiper.MSDAlgorithmType;
import com.newland.sdk.mtype.DeviceInvokeException;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

/**
 * Pinpad module whose behaviour depends on model: SP runs MAC and track encryption through local
 * key and MAC calls, while SP_OVERSEAS sends framed commands through transport and parses the
 * reply itself. Every method assumes transport has already been set.
 */
public class MeExternalPinpad extends BaseModule implements ExtPinpadModule {
    private static final int TIMEOUT_MS = 5000;
    /**
     * Static, so all instances share this value and defaultKeyIndex.
     */
    private static int defaultMode;
    private static int defaultKeyIndex;
    private PinpadModel model = PinpadModel.SP;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");
    private int state = -1;
    private int macMode = 0;
    private Context context;
    private PinpadTransport transport;

    @Override
    public void backToMainScreen() {
        logger.debug("[backToMainScreen]");
        // Only SP_OVERSEAS has this command; on other models the call does nothing.
        if (model == PinpadModel.SP_OVERSEAS) {
            byte[] cmd = {0x38, 0x38};//38h,38h
            byte[] res = transport.transceive(cmd, null, TIMEOUT_MS, true);
            // A first reply byte of 0x15 means the device refused. transport is released only on
            // success.
            if (res == null || res[0] == (byte) 0x15) {
                logger.error("[backToMainScreen] failure.res=" + ((res == null) ? "null" : InnerUtils.hexString(res)));
                throw new DeviceInvokeException("Return to main screen failure.");
            }
            transport.release();
        }
    }


    @Override
    public MacResult calcMac(KeyManagement keyManagement, int macAlgo, int masterKeyIndex, int keyIndex, byte[] inputData, MacExtParams macParams) {
        logger.debug("[calcMac] keyManagement:" + keyManagement + " ;workingKeyIndex:" + keyIndex);
        logger.debug("[calcMac] masterKeyIndex:" + masterKeyIndex + ";macAlgorithm:" + macAlgo + ";inputData:" + (inputData == null ? null : ISOUtils.hexString(inputData)));
        if (model == PinpadModel.SP) {

            // Algorithms 2, 3 and 4, or macMode 1, skip the version check and always use mode 0x31
            // with the master key index.
            if (macAlgo == 3 || macAlgo == 4 || macMode == 1 || macAlgo == 2) {
                byte[] mac = calMac(0x31, masterKeyIndex, inputData, macAlgo);
                return new MacResult(mac, null);

            } else {
                // The version is read from the device on every call and decides macType and
                // desMode below.
                String version = getVersion();
                logger.debug("[calcMac]version= " + version);
                int _modeType = 0;
                int t = 0x31;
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
                        // Unlike case 1, this comparison guards against a null version; a null
                        // version selects mode 1.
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
                // The working key must be activated before any MAC call. If activation fails,
                // control falls through to the final return null.
                if (activeWorkingKey(t, masterKeyIndex, defaultMode)) {

                    // On firmware at or above V3.2.15 with fewer than 1000 bytes, the device
                    // computes the whole MAC in one call. All version checks compare strings
                    // lexicographically, not numerically.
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
                    // Fallback path: the MAC is chained over 240-byte chunks. For 700 bytes, the
                    // first call covers bytes 0..239, count = 460 / 240 = 1 and remainderCount =
                    // 460 % 240 = 220.
                    if (inputData.length <= 240) {
                        byte[] macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, inputData);
                        return new MacResult(macResult, null);
                    }
                    byte[] cursorInputData = new byte[240];

                    System.arraycopy(inputData, 0, cursorInputData, 0, 240);
                    byte[] macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, cursorInputData);
                    if ((macResult != null) && (macResult.length > 0)) {
                        count = (inputData.length - 240) / 240;
                        remainderCount = (inputData.length - 240) % 240;
                        logger.debug("[calcMac]count:" + count + ";remainderCount:" + remainderCount);
                        // For each further chunk, its first macResult.length bytes are XORed with
                        // the previous MAC, and the rest of the 240 bytes are copied unchanged, so
                        // every call depends on the one before.
                        for (int i = 0; i < count; i++) {
                            byte[] block = new byte[macResult.length];
                            System.arraycopy(inputData, (i + 1) * 240, block, 0, macResult.length);
                            block = this.transport.xorEncrypt(macResult, block);

                            System.arraycopy(block, 0, cursorInputData, 0, block.length);
                            System.arraycopy(inputData, (i + 1) * 240 + block.length, cursorInputData, block.length, 240 - block.length);

                            logger.debug("[calcMac]i:" + i + ";macResult:" + InnerUtils.hexString(block));
                            logger.debug("[calcMac]i:" + i + ";cursorInputData:" + InnerUtils.hexString(cursorInputData));
                            macResult = calcMacX919((byte) _modeType, t, masterKeyIndex, defaultMode, cursorInputData);
                            // If any intermediate call fails, the whole MAC fails and null is
                            // returned.
                            if (macResult == null || (macResult.length <= 0)) {
                                logger.error("[calcMac] i:" + i + "---cal mac return null");
                                return null;
                            }

                        }

                        // A short tail is zero-filled up to the MAC length before the XOR, because
                        // a new Java array starts as zeros.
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
            // Every algorithm first gets the macStepA form of the input. For algorithms 9, 5 and 6
            // the macStepB form replaces it.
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
            // The frame is the payload plus 8 bytes: [0] key index, [1] key scheme (0 MKSK, 1
            // DUKPT, 2 for algorithm 7), [2] device algorithm code, [3] segment flag, [4..5]
            // payload length, then the payload, then two trailing zero bytes. A 16-byte payload
            // gives a 24-byte frame whose length field is 16.
            byte[] data = new byte[tempdata.length + 8];
            data[0] = (byte) keyIndex;
            // A keyManagement other than MKSK or DUKPT leaves bytes 1 and 2 at zero.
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
            // payloads are sent in a loop with flag 0 on the first frame, 1 on middle frames and 2
            // on the last. The loop ends when remaindata is empty, and only the reply to the last
            // frame is checked. For example, 2500 bytes leave 1476 after the first frame and 452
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
                        data[3] = (byte) 0;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(tempdata, 0, data, 6, tempdata.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                        isTrue = false;
                    } else if (remaindata.length <= 1024) {
                        data[3] = (byte) 2;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(tempdata, 0, data, 6, tempdata.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                        remaindata = new byte[0];
                    } else {
                        Inputseg = new byte[1024];
                        System.arraycopy(remaindata, 0, Inputseg, 0, Inputseg.length);
                        byte[] tp = new byte[remaindata.length - Inputseg.length];
                        System.arraycopy(remaindata, Inputseg.length, tp, 0, tp.length);
                        remaindata = tp;
                        data[3] = (byte) 1;
                        byte[] len = InnerUtils.intToBytes(data.length - 8, 2, true);
                        System.arraycopy(len, 0, data, 4, len.length);
                        System.arraycopy(tempdata, 0, data, 6, tempdata.length);
                        data[data.length - 2] = 0x00;
                        data[data.length - 1] = 0x00;
                    }
                    res = transport.transceive(cmd, data, TIMEOUT_MS, true);
                } while (remaindata.length > 0);

            }

            // A reply whose first byte is 0x15, or no reply at all, is a failure. Otherwise
            // transport is released before parsing, so it is also released when a parse check
            // throws.
            if (res != null && res[0] != (byte) 0x15) {
                transport.release();
                byte[] temp = {res[0], res[1]};
                byte[] check = {0x38, 0x44};
                // A successful reply must start with 0x38 0x44 and carry status 0x30 0x30 in bytes
                // 4..5. The 8-byte MAC starts at offset 6.
                if (!Arrays.equals(temp, check)) {
                    throw new DeviceRTException(-103, "calcaute mac failure,res=" + InnerUtils.hexString(res));
                }
                byte[] temp1 = {res[4], res[5]};
                byte[] check1 = {0x30, 0x30};
                if (Arrays.equals(temp1, check1)) {
                    logger.debug("[calcMac]Mac success");
                    byte[] mac = new byte[8];
                    if (res.length > 6)
                        System.arraycopy(res, 6, mac, 0, mac.length);
                    return new MacResult(mac, null);
                } else {
                    logger.error("[calcMac]Mac failure");
                    // Bytes 4..5 are read as two characters and mapped to a message. Unknown codes
                    // report "Error".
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

        // Reached when SP working key activation fails, or when the model is neither SP nor
        // SP_OVERSEAS.
        return null;


    }


    @Override
    public byte[] calculateTrackData(KeyManagement keyManagement, MSDAlgorithmType msdAlgorithmType, int keyIndex, int macAlgorithm, byte[] data) {
        // The index is checked before the model, so an out-of-range index is rejected with this
        // exception even on models that don't support the method.
        if (keyIndex < 0 || keyIndex > 0xa7) {
            logger.error("[calcTrackData]Parameter error, master key is beyond the scope of 0-167.");
            throw new DeviceInvokeException("The master key index is not in the 0-167.");
        }
        int t = 0x31;
        if (msdAlgorithmType == MSDAlgorithmType.SM4_MODEL) {
            t = 0x32;
        }

        // Null or empty data returns null without touching the device.
        if (data == null || data.length == 0)
            return null;

        String track = new String(data);
        logger.debug("[calcTrackData]The track data length：" + track.length());
        if (model == PinpadModel.SP) {
            // The track is treated as hex text. length is the byte count rounded up, end drops the
            // last byte, and start is 8 bytes before end. A 40-character track gives length 20,
            // start 22, end 38, so 16 characters are encrypted. Tracks of 18 characters or fewer
            // give start <= 0 and return null.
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
            // A macAlgorithm of 199 is passed on as 199; any other value uses defaultKeyIndex.
            if (activeAndLoadKey(t, keyIndex, macAlgorithm == 199 ? 199 : defaultKeyIndex)) {
                switch (msdAlgorithmType) {
                    case SM4_MODEL:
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
                    // Only the characters between start and end are replaced. The leading part and
                    // the final byte of the track are kept as they were.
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
            // Only the SP model supports track encryption.
            throw new UnsupportedOperationException("Don`t support this method");
        }


        return null;
    }




    @Override
    public void cancelPinInput() {
        logger.debug("[cancelPinInput] pinpadModel:" + model);
        if (model == PinpadModel.SP) {
            // Runs on a separate thread so the caller never waits on the device. Exceptions are
            // printed and dropped.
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
}
