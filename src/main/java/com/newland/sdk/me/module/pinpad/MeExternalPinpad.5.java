package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.pin.CipherExtParams;
import com.newland.sdk.module.pin.CipherMode;
import com.newland.sdk.module.pin.CipherResult;
import com.newland.sdk.module.pin.KeyManagement;
import com.newland.sdk.module.pin.KeyType;
import com.newland.sdk.module.pin.WorkingKeyType;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

public class MeExternalPinpad extends AmountFormatter implements
		ExtPinpadModule {
	private PinpadTransport transport;
	private Context context;
	private static final int TIMEOUT_MS = 5000;
	private static int defaultKeyIndex;


	private PinpadModel model = PinpadModel.SP;
	private String keyName;


	private DeviceLogger logger = DeviceLoggerFactory
			.getLogger("MEExternalPinInput");
	private int activeKeyIndex = -1;
	private int activeTrackIndex = -1;
	private int activeDataIndex = -1;
	private WorkingKeyType workingKeyType = null;

	/**
	 * <p>Clear the pinpad advertising screen.
	 *
	 * @return boolean Clear screen || Failed to clear the screen
	 */
	@Override
	public boolean clearScreen() {
		try {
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
						if (sm4DataToDecry.length() > 7968) {
							for (int i = 0; i < (sm4DataToDecry.length() / 7968); i++) {
								byte[] KsnData = InnerUtils.hex2byte(sm4DataToDecry
										.substring(i * 7968, (i + 1) * 7968));
								logger.debug("[decrypt]input"
										+ (KsnData == null ? null : InnerUtils
										.hexString(KsnData)));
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
									// 下一段的 IV 取本段输出的最后 8 字节
									cbcIv = new byte[8];
									System.arraycopy(cbcOutData, cbcOutData.length - 8, cbcIv, 0, 8);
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
						break;
				}
			}
		}

		return null;
	}

	@Override
	public boolean deleteAllKeys() {
		logger.debug("[deleteAllKeys]");

		if (model == PinpadModel.SP) {
			clearMainKey(-1);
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
		throw new UnsupportedOperationException("Don't support this method");
	}

	@Override
	public boolean checkKeyIsExist(KeyType keyType,
								   AlgorithmMode algorithmMode, int keyIndex, byte[] checkValue) {

		logger.debug("[checkKeyIsExist] keyType:" + keyType
				+ ";algorithmMode:" + algorithmMode + ";keyIndex:" + keyIndex
				+ ";checkValue:" + (checkValue == null ? null : ISOUtils.hexString(checkValue)));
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
		String version = this.keyName;
		if (version == null || "".equals(version)) {
			this.keyName = getInfo("VERSION");
		}
		return this.keyName;
	}
}
