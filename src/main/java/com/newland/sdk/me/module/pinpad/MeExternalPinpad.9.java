package com.newland.sdk.me.module.pinpad;

import android.content.Context;

import com.newland.ndk.NdkApiManager;
import com.newland.ndk.h.ST_SEC_RSA_KEY;
import com.newland.sdk.base.AbstractModule;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.externalPin.PinpadExtParams;
import com.newland.sdk.module.pin.AccountInputType;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.KeyManagement;
import com.newland.sdk.module.pin.PinInputListener;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

/**
 * 外接密码卡模组外接
 * 
 */
public class MeExternalPinpad extends AbstractModule implements ExtPinpadModule {

	// sp100版本
	private PinpadModel model = PinpadModel.SP;

	private DeviceLogger logger = DeviceLoggerFactory.getLogger("MEExternalPinInput");

	private Context context;
	private PinpadTransport transport;

	private static final int TIMEOUT_MS = 1000 * 5;

	private int activeKeyIndex = -1;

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
		
		// With no extended parameters the length limits default to 0 to 6. Whether the account is
		// used follows from whether a PAN was given.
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
            // The SP model handles only MKSK with DES (mode 0x31) or SM4 (mode 0x32). Any other
            // combination throws to the caller.
            if (keyManagement == KeyManagement.MKSK
                    && algorithmMode == AlgorithmMode.DES) {
			
                if (pinpadExtParams.getAcctInputType() == AccountInputType.USE_ACCOUNT){
                    try {
                        startExternalPinInput2(0x31,pinpadExtParams.getInputMinLen(),pinpadExtParams.getInputMaxLen(),
                                masterKeyIndex, panBlock_value, timeOut, pinInputListener);
                    } catch (Exception e) {
                        // Failures while entry is running reach the listener as -1. An unsupported
                        // account type is thrown to the caller instead.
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
				byte[] reqCmd;
				byte[] reqData;
				final int PIN_RANGE_MAX_LEN = 12;
				int pinRangeLen = 0;
				int pwdRanageLen = pinpadExtParams.getPwdRange().length;
				// The PIN range sent to the pinpad is cut to its first 12 bytes. The count goes in
				// a single leading byte.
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
				// This reply is read at bytes 0, 1, 3 and 4 once it is not 0x15.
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
					// The buffer is cleared before the reply is checked. A missing 'BI' header or
					// a non-"00" code is only logged, and PIN entry still goes ahead.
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
					// Short pause between the range command and the PIN request.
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
			// A null or empty PAN is replaced by sixteen '0' characters, so the request always
			// carries an account field.
			if(null != panBlock_value && !"".equals(panBlock_value)){
				clearPan = panBlock_value;
			}else{
				logger.debug("[startExternalPinInput]Don't have pan.");
				clearPan = "0000000000000000";
			}
			byte[] clearPanByte = clearPan.getBytes();
			// Request layout is 3 header bytes (key index, key type, zero), the PAN as ASCII, then
			// 11 trailing bytes. With the 16-digit default PAN this is 3 + 16 + 11 = 30 bytes, and
			// the trailer starts at offset 19.
			byte[] reqData = new byte[3+ clearPanByte.length + 11];
			// masterKeyIndex不用了
			byte[] pinReq= new byte[]{(byte)'3',(byte)'2'};
			// 设置KeyIndex
			reqData[0] = (byte)workingKeyIndex;

			// 设置keydir
			switch(keyManagement){
				case DUKPT:
					reqData[1] = (byte) 0x01;
					break;
				case MKSK:
					// For MKSK the key type byte is 0x00 for DES and any other algorithm, 0x02 for
					// AES and 0x03 for SM4. DUKPT is always 0x01 whatever the algorithm.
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
			// Only the low 8 bits of the timeout are sent, so any value above 255 wraps: 300 s
			// goes out as 44.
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

			// The host waits 5 s longer than the timeout given to the pinpad, so the pinpad's own
			// timeout answer arrives before the read gives up.
			byte[] resp = transport.sendAndReceive(pinReq,reqData, (timeOut + 5) * 1000, true);
			// A reply whose first byte is 0x15 is treated as a refusal. Any other reply is assumed
			// to hold at least bytes 0 to 6, which are indexed below.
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
			// A '33' reply answers the '32' request. Bytes 3 and 4 hold an ASCII answer code, and
			// "00" means the entry went through.
			if(Arrays.equals(new byte[]{resp[0],resp[1]}, new byte[]{'3','3'})){
				if(Arrays.equals(new byte[]{resp[3],resp[4]}, new byte[]{0x30,0x30})){
					logger.debug("[startExternalPinInput] Input pin successful，key value"+resp[5]);
				}else{
					logger.error("[startExternalPinInput] Input pin failure");
					String answerCode = new String(new byte[]{resp[3],resp[4]});
					String errorInfo = "Error" ;
					// Codes "01" and "04" end the call through the listener. Every other code
					// reaches the caller as a DeviceRTException.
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
			// Byte 5 tells how entry ended: 0x36 is cancel, and 0x30 with a zero length in byte 6
			// is confirm with no digits, reported as an empty PIN.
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
				// The encrypted block is 16 bytes for SM4 and 8 for every other algorithm. It is
				// read from offset 7.
				if(algorithmMode == AlgorithmMode.SM4)
					pinBlock = new byte[16];
				else
					pinBlock = new byte[8];
				// A zero or negative length gives an empty block. The KSN offset then becomes 7
				// instead of 15 or 23.
				if(pinLen > 0) {
					System.arraycopy(resp,7,pinBlock,0,pinBlock.length);
					logger.debug("[startExternalPinInput] Get pin，response"+InnerUtils.hexString(pinBlock));
				}else
					pinBlock = new byte[]{};

				byte[] ksn = null;
				if(keyManagement == KeyManagement.DUKPT){
					ksn = new byte[10];
					// For DUKPT a 10-byte KSN follows the block. With DES the reply must be at
					// least 7 + 8 + 10 = 25 bytes.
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
			if(model == PinpadModel.SP) {
				logger.error("[startOfflinePinInput] unsupport this operation");
				throw new UnsupportedOperationException("unsupport this operation");
			}else if (model == PinpadModel.SP_OVERSEAS) {
				int pinType = 1;
				ST_SEC_RSA_KEY ndkRsaKey = null;

				// 固定的卡号数据
				String clearPan = "1111111111111111111";
				// This fixed 19-character PAN fills the PAN field of the offline request. It gives
				// 4 + 19 + 10 = 33 request bytes.
				byte[] headTailPanBlockBinary = clearPan.getBytes();
				// masterKeyIndex不用了
				byte[] pinReq= new byte[]{(byte)'d',(byte)'8'};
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

				// The host waits 3 s longer than the timeout given to the pinpad.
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
				// A 'd9' reply answers 'd8'. Unlike online entry, offline failures go to the
				// listener as -2 and are not thrown.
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
				// The block is 16 bytes for AES or SM4 and 8 for DES.
				byte[]pinBlock = new byte[8];
				if(algorithmMode != null && (algorithmMode == AlgorithmMode.AES || algorithmMode == AlgorithmMode.SM4))
					pinBlock = new byte[16];
				System.arraycopy(resp,7,pinBlock,0,pinBlock.length);
				logger.debug("[startOfflinePinInput]Get pin，response"+InnerUtils.hexString(pinBlock));
				// The key-length byte sits right after the block, at offset 7 + block length.
				if (resp.length < 8 + pinBlock.length) {
					throw new DeviceRTException(-103, "input pin failed, response too short,res=" + InnerUtils.hexString(resp));
				}
				byte encryptedPinKeyLen = resp[7+pinBlock.length];
				// The length byte is signed. It is rejected when negative or larger than what
				// remains: a 30-byte DES reply leaves at most 30 - 16 = 14 bytes.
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
				// The same fixed PAN plus a trailing NUL, 20 bytes.
				byte[] cipherPan = "1111111111111111111\0".getBytes();
				logger.debug("[startOfflinePinInput] cipherPan:" + ISOUtils.hexString(cipherPan) + ";offlinePinType:" + pinType);
				logger.debug("[startOfflinePinInput] rsaKey:" + ndkRsaKey);
				int error = NdkApiManager.getNdkApiManager().getSecN()
						.NDK_SecVerifyPIN(ndkKeyIndex, (byte)algorithmId,
								encryptedPinKeyLen, encryptedPinKey,
								cipherPan,
								pinBlock.length,pinBlock,ndkRsaKey,finalPinBlock,(byte)pinType);

				if(error != 0) {
					logger.error("[startOfflinePinInput] NDK_SecVerifyPIN failed,ret=" + error);
					pinInputListener.onError(-1, "NDK_SecVerifyPIN failed,ret="+error);
				} else {
					// The NDK fills a 16-byte buffer, but only its first 8 bytes are handed to the
					// listener.
					byte[] finalPinBlock8 = new byte[8];
					System.arraycopy(finalPinBlock, 0, finalPinBlock8, 0, 8);
					logger.debug("[startOfflinePinInput] finalPinBlock:"+ISOUtils.hexString(finalPinBlock8));
					pinInputListener.onFinish(finalPinBlock8.length, finalPinBlock8, null);
				}
			}
		}catch (Exception e){
			// Every exception, including the unsupported-model and DeviceRTException cases above,
			// reaches the listener as -1 instead of the caller.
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
		if(model == PinpadModel.SP){
			try {
				startExternalPlainPinInput(timeOut,pinInputListener,pinpadExtParams);
			} catch (Exception e) {
                e.printStackTrace();
                pinInputListener.onError(-1, "Exception:" + e);
			}
		} else {
			// Only the SP model is served. Its exceptions become onError(-1), while other models
			// throw to the caller.
			throw new UnsupportedOperationException("The overseas of sp100 does not support this method");
		}
	}
}
