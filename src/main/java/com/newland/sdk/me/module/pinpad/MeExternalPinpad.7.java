package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.LoadDuktpExtParams;
import com.newland.sdk.module.pin.LoadKeyMode;
import com.newland.sdk.module.pin.LoadMKExtParams;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

public class MeExternalPinpad extends AmountFormatter implements ExtPinpadModule {
    private static final int TIMEOUT_MS = 5000;
    private int activeKeyIndex = -1;
    private int activeTrackIndex = -1;
    private int activeDataIndex = -1;
    private Context context;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");
    private PinpadModel model = PinpadModel.SP;
    private PinpadTransport transport;
    private WorkingKeyType workingKeyType = null;

    @Override // com.newland.sdk.module.externalPin.ExtPinpadModule
    public boolean ksnIncrease(int dukptKeyIndex) {
        this.logger.debug("[ksnIncrease] dukptKeyIndex:" + dukptKeyIndex);
        if (this.model == PinpadModel.SP) {
            throw new UnsupportedOperationException("Don't support this method");
        }
        try {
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
                if (Arrays.equals(new byte[]{rspCode2[rspCode2.length - 1]}, new byte[]{-86})) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        byte[] msgType = {55, 105};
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
        if (rspData == null && rspData[0] != 6) {
            this.logger.error("[loadRSA] load RSA failure,response code:" + InnerUtils.hexString(rspData));
            return false;
        }
        this.transport.acknowledge();
        return true;
    }
}
