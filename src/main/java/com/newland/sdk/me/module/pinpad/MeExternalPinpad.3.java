package com.newland.sdk.me.module.pinpad;

import android.content.Context;
import com.newland.sdk.base.AmountFormatter;
import com.newland.sdk.module.externalPin.ExtPinpadModule;
import com.newland.sdk.module.pin.AlgorithmMode;
import com.newland.sdk.module.serialport.PinpadModel;
import com.newland.sdk.mtype.DeviceInvokeException;
import com.newland.sdk.mtype.DeviceRTException;
import com.newland.sdk.mtype.log.DeviceLogger;
import com.newland.sdk.mtype.log.DeviceLoggerFactory;
import com.newland.sdk.mtype.util.InnerUtils;
import com.newland.sdk.utils.ISOUtils;
import java.util.Arrays;

/**
 * <pre>
 * 应用场景   : 外置键盘模块.
 * </pre>
 */
public class MeExternalPinpad extends AmountFormatter implements
		ExtPinpadModule {
	private PinpadModel model = PinpadModel.SP;
	private PinpadTransport transport;

	private static int defaultKeyIndex;
	private static int decryptKeyIndex;

	private Context context;
	private DeviceLogger logger = DeviceLoggerFactory
			.getLogger("MEExternalPinInput");

	private int activeKeyIndex = -1;

	private int macMode = 0;

	public byte[] calcMacX919(byte identifier, int nGroupIndex,
							  int nSerialNo, int algorithm, byte[] sourceBytes) {
		byte[] resultBytes = null;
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

		byte[] rsp = transport.exchange(new byte[] {}, 5000);

		logger.debug("[calcMacByPinpad]calcMacX919 response code:"
				+ (rsp == null ? "null" : InnerUtils.hexString(rsp)));

		byte[] compareBytes = { 0x02 };
		byte[] endTailBytes = new byte[] { rsp[rsp.length - 1] };

		if (Arrays.equals(endTailBytes, compareBytes)) {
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
		byte[] payload = new byte[sourceBytes.length * 2 + 6];

		/**
		 * Instruction header
		 */
		payload[0] = 0x1B;
		payload[1] = 0x48;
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

	public byte[] calMac(int macGenAlgo, int masterKeyIndex, byte[] input,
						 int calType) {
		byte[] cursorSourceBytes = input;

		if (!activeAndLoadKey(macGenAlgo, masterKeyIndex, defaultKeyIndex)) {
			logger.error("[calMac]activeAndLoadWK failed");
			return null;
		}

		if (masterKeyIndex < 0 || masterKeyIndex > 167) {
			logger.error("[calMac]Parameter error, master key is beyond the scope of 0-167.");
			throw new DeviceInvokeException(
					"The master key index is not in the 0-167.");
		}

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

		if (hexStr == null) {
			return null;
		}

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

			if (calType == 3) {
				byte[] result = this.desEncrypt(macGenAlgo,
						masterKeyIndex, defaultKeyIndex, temp);
				return result;
			}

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

	private byte[] transceiveEncrypt(int modeAndAlogrithm,
								 byte[] sourceData, byte[] sn, boolean isActiveKey) {
		byte[] responseBytes;
		byte[] instructionHeadBytes = new byte[] { 0x38, 0x30 };
		byte[] instructionBytes = new byte[sn == null ? sourceData.length + 6
				: sourceData.length + sn.length + 6];
		instructionBytes[0] = (byte) modeAndAlogrithm;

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
		return len >= 0 && queryResult != null && len <= queryResult.length;
	}

}
