package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.me.utils.PropertiesUtils;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.externalPin.PinpadInitExtParams;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.CipherExtParams;
import com.newland.sdk.module.pin.CipherMode;
import com.newland.sdk.module.pin.CipherResult;
import com.newland.sdk.module.pin.KeyManagement;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.Baudrate;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.ModuleType;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

public class MeExternalPinpad extends com.newland.sdk.base.AmountFormatter implements ExtPinpadModule {
    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");

    private PinpadModel model = PinpadModel.SP;
    private static int defaultKeyIndex = 0;

    private static final int TIMEOUT_MS = 5000;

    private PinpadTransport transport;
    private Context context;

    private int activeKeyIndex = -1;
    private int activeTrackIndex = -1;
    private int activeDataIndex = -1;

    private WorkingKeyType workingKeyType = null;

    @Override
    public CipherResult encrypt(KeyManagement keyManagement, AlgorithmMode algorithms, CipherMode cipherMode, int masterIndex, int workingIndex, byte[] input, CipherExtParams params) {
        logger.debug("[encrypt] keyManagement:" + keyManagement + ";algorithms:" + algorithms + ";cipherMode:" + cipherMode + ";masterKeyIndex:" + masterIndex + ";workingKeyIndex:" + workingIndex);
        logger.debug("[encrypt] params:" + params + ";input:" + (input == null ? null : ISOUtils.hexString(input)));

        int flag = algorithms == AlgorithmMode.SM4 ? 0x32 : 0x31;
        CipherExtParams params_param = null;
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
                                if (version != null && "V3.2.18".compareTo(version) <= 0) {
                                    return encryptWithCbc(flag, masterIndex, workingIndex, input, params_param);
                                }
                                byte[] sm4InData = new byte[16];
                                byte[] sm4ProCbcData = new byte[16];
                                String SM4CBCdst = "";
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
                        break;
                    }
                    case ECB: {
                        if (algorithms == AlgorithmMode.DES) {
                            int count = 0;
                            byte[] device_data = new byte[8];
                            String ECBdst = "";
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
                                byte[] dd = encryptSm4Overseas(workingIndex, tmpData, cbcInit, true);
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
                                if (keyManagement == KeyManagement.DUKPT) {
                                    resData = encryptDukptOverseas(workingIndex, tmpData, cbcInit, true);
                                } else {
                                    resData = encryptDesOverseas(workingIndex, tmpData, cbcInit, true);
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
                                    resData = encryptDesOverseas(workingIndex, tmpData, cbcInit, true);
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
                            resData = encryptDesOverseas(workingIndex, srcData, cbcInit, true);
                        }
                        if (resData == null) {
                            logger.error("[encrypt] ECB proDesEncry 0x31 return null");
                            return null;
                        }
                        return new CipherResult(resData, null);
                }

            } else {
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
                                    resData = encryptDukptOverseas(workingIndex, tmpData, cbcInit, true);
                                } else {
                                    resData = encryptDesOverseas(workingIndex, tmpData, null, true);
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
                                    resData = encryptDukptOverseas(workingIndex, tmpData, cbcInit, true);
                                } else {
                                    resData = encryptDesOverseas(workingIndex, tmpData, null, true);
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
                            resData = encryptDesOverseas(workingIndex, srcData, null, true);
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
        if (model == PinpadModel.SP) {
            throw new UnsupportedOperationException("Don't support this method");
        } else {
            try {
                byte[] ksn = null;
                byte msgType[] = {0x33, 0x34};
                byte msgData[] = {(byte) dukptIndex};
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
        infoKey = infoKey.toUpperCase();
        if ("VERSION".equals(infoKey)) {
            return transport.readVersion();
        } else if ("SN".equals(infoKey)) {
            return getSn();
        } else if ("BAUDRATE".equals(infoKey)) {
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


}
