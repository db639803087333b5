package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.externalPin.PinpadExtParams;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.PinInputListener;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceInvokeException;
import com.newland.sdk.mtype.ProcessTimeoutException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;
import java.util.Map;

/** ME 外接密码键盘
 * 相关接口采用同步阻塞调用方式
 */
public class MeExternalPinpad extends AmountFormatter implements ExtPinpadModule{
    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");

    private static final int TIMEOUT_MS = 5000;
    private static final byte TAG_DUKPT = 0x03;
    private static int defaultKeyIndex;

    private PinpadModel model = PinpadModel.SP;
    private PinpadTransport transport;
    private int activeKeyIndex = -1;
    private int activeTrackIndex = -1;
    private int activeDataIndex = -1;
    private WorkingKeyType workingKeyType = null;
    private Context context;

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
        String workingKey = getWorkingKey(key, algorithmCode == 49?"PIN":"PIN_SM4");
        if(workingKey==null||workingKey.length()==0){listener.onError(-1,"Don`t exist pin key");return;}
        boolean pinSent = loadWorkingKey2(algorithmCode,key,defaultKeyIndex,InnerUtils.hex2byte(workingKey),WorkingKeyType.PIN);
        if(!pinSent){listener.onError(-1,"Don`t exist pin key");return;}
        //Make sure to load the working key
        this.activeKeyIndex = -1;
        this.activeTrackIndex = -1;
        this.activeDataIndex = -1;
        this.workingKeyType = null;
        boolean result = activeWorkingKey(algorithmCode,key,defaultKeyIndex);
        boolean result2 = setPinLen(boardcastumin,boardcastumax);
        if(!result){listener.onError(-1,"Activation pin key failure.");return;}
        if(!result2){listener.onError(-1,"Set pin length failure.");return;}
        if(!(key >=0 && key <= 167)){listener.onError(-1,"master key is beyond the scope of 0-167.");return;}
        if(amount == null || "".equals(amount)){
            logger.debug("[startExternalPinInput]Don't have pan.");
            amount = "0000000000000000";
        }
        logger.debug("[startExternalPinInput]Pan length："+amount.length());
        amount = amount.substring(amount.length()-13,amount.length()-1);
        byte[]cmd0 = new byte[17];
        cmd0[0] = 0x1B;
        cmd0[1] = 0x58;
        cmd0[2] = 0x30;
        System.arraycopy(amount.getBytes(),0,cmd0,3, 12);
        cmd0[15] = 0x0D;
        cmd0[16] = 0x0A;

        if(transport.send(null, cmd0, cardNoStr * 1000, true) == null){
            listener.onError(-1,"Serial port communication failure.");return;
        }
        byte[] arrayTimeOutMih = PinpadTransport.toTwoBytes(cardNoStr);
        try {
            byte[] cmd1 = {(byte)0xC0,(byte)0x02,arrayTimeOutMih[0],arrayTimeOutMih[1],(byte)0x00, (byte)0x01};
            byte[] response = transport.read(cmd1,(cardNoStr + 5) * 1000);
            logger.debug("[startExternalPinInput]Get pin，response:"+(response==null?"null":InnerUtils.hexString(response)));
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
        if(plainPinParams == null)plainPinParams = new PinpadExtParams(0,6);
        if(model != PinpadModel.SP)
            throw new UnsupportedOperationException("The overseas of sp100 does not support this method");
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
                byte[] timeoutBytes = PinpadTransport.toTwoBytes(TIMEOUT_MS);
                rdResult = transport.read(new byte[]{}, TIMEOUT_MS + 3);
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
        if(!(maxLength >=0 && maxLength <= 0x1e)||
                !(minLength >=0 && minLength <= 0x1e)){
            logger.error("[setPinLen] Parameters failure，the length of pin between 0x00 to 0x1E");
            return false;
        }
        byte[] sentResult = new byte[5];
        byte[] bytCma = new byte[]{};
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
        byte[] makeActive = new byte[7];
        makeActive[0] = 0x1B;
        makeActive[1] = 0x41;
        makeActive[2] = (byte)(key & 0xFF);
        makeActive[3] = (byte)(defaultKeyIndex & 0xFF);
        makeActive[4] = (byte)(algorithmCode & 0xFF);
        System.arraycopy(new byte[]{}, 0, makeActive, 5,2);
        if(transport.send(null, makeActive, TIMEOUT_MS, true) == null){
            logger.error("[activeWorkingKey] Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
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
        if(algorithmCode == this.activeKeyIndex && key == this.activeTrackIndex
                && defaultKeyIndex == this.activeDataIndex &&
                workingKeyType.equals(this.workingKeyType)){
            logger.debug("[loadWorkingKey]The workingkey has been loaded.");
            return true;
        }
        if(workingKeyType != WorkingKeyType.MAC){
            this.activeKeyIndex = algorithmCode;
            this.activeTrackIndex = key;
            this.activeDataIndex = defaultKeyIndex;
            this.workingKeyType = workingKeyType;
        }
        if(bytKey.length == 8 || bytKey.length == 16){
        }else{
            logger.error("[loadWorkingKey] Parameter error,the length of key isn`t 8 or 16..");
            return false;
        }
        /*Activate before write operation*/
        activeWorkingKey(algorithmCode,key,defaultKeyIndex);
        int tk = bytKey.length;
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
            return true;
        }
        return false;
    }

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

        if(destinationKeyIndex < 0|| destinationKeyIndex > 167){
            logger.error("[loadMasterKeyByMk]key index error,not 0-167");
            throw new DeviceInvokeException("[loadMasterKeyByMk]key index error");
        }

        if(algorithmMode == AlgorithmMode.AES){
            throw new DeviceInvokeException("unsupport AES algorithm mode");
        }

        if(!clearMainKey(destinationKeyIndex)){
            logger.error("[loadMasterKeyByMk]clearMainKey failed----");
            return false;
        }

        int algorithmCode = algorithmMode ==  AlgorithmMode.SM4?50:49;

        if(!activeWorkingKey(algorithmCode,destinationKeyIndex,0)){
            logger.error("[loadMasterKeyByMk]active failed");
            return false;
        }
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
        byte[] bytCma = new byte[]{};
        System.arraycopy(bytCma,0,sentResult,4+passwd.length+pinpad_serialNumber.length, 2);
        if(transport.send(null, sentResult, TIMEOUT_MS, true) == null){
            logger.error("");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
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
        if(!clearMainKey(keyIndex))return false;
        int pwdByteSize = new byte[]{0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38,0x38}.length;
        int pinpad_byteSize = 0;
        pinpad_byteSize = pinpad_byteSize+keyData.length;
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
        byte[] bytCma = new byte[]{};
        System.arraycopy(bytCma,0,sentResult,3+passwd.length+pinpad_serialNumber.length,
                2);
        if(transport.send(null, sentResult, TIMEOUT_MS, true) == null) {
            logger.error("[loadMasterKey()]Serial port communication failure");
            return false;
        }
        byte[] result = transport.read(new byte[]{}, TIMEOUT_MS);
        byte[] compareA = new byte[]{result[result.length-1]};
        byte[] compareB = new byte[]{(byte) 0xAA};
        if(Arrays.equals(compareA,compareB)){
            return true;
        };
        return false;
    }

}
