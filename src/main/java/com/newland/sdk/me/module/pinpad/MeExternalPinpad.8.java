package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MeExternalPinpad extends AmountFormatter implements ExtPinpadModule{
	private static final int MODE_NONE = 0;
	private static int defaultMode;
	private PinpadModel model = PinpadModel.SP;
	private static final int TIMEOUT_MS=5000;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");
	private int activeKeyIndex = -1;
	private int activeTrackIndex = -1;
	private int activeDataIndex = -1;
    private WorkingKeyType workingKeyType = null;
	private Context context;
	private SerialTransport transport;

	@Override
	public boolean loadWorkingKey(WorkingKeyType keyType,
			AlgorithmMode encryptType, int masterKeyIndex, int workingKeyIndex,
			byte[] inputWorkingKey, byte[] kcv){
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
				if(isOk){
				return true;
			}
			logger.error("[loadWorkingKey] Load working key failure.");
			return false;
		}else if (model==PinpadModel.SP_OVERSEAS) {

			byte[] cmdBytes = new byte[]{0x35,0x30};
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
				if (length == 1 && Arrays.equals(realData, new byte[]{(byte) 0x55})) {
					realData = null;
				}
				if (realData == null || realData.length < 3) {
					logger.error("[rsaEncryDecry] RSA result data too short");
					return null;
				}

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

}
