/*
 * Runs one contactless card transaction through the L2 entry point and its per-kernel JNI calls.
 * initialize resets per-transaction state. startTransaction then loads AID and kernel-config
 * records from the configuration file, fills date, amount and type from caller TLVs, and runs the
 * first entry-point pass. handleKernelResult powers up the card, loops through entry-point and
 * kernel processing, and maps the outcome to an LED state, a finishReason code and a return value.
 * completeOnline feeds the host response back. epOptions, transData, kernelId, cvmRequired and
 * erLimitExceeded carry state between these calls, so initialize must precede them.
 */
package com.newland.sdk.emvl3.transaction;

import com.newland.emvl2.jni.service.EmvL2JNIService;
import com.newland.emvl2.jni.type.aidlist_clss;
import com.newland.emvl2.jni.type.config_clss;
import com.newland.emvl2.jni.type.ep_opt;
import com.newland.emvl2.jni.type.rf_transdata;
import com.newland.sdk.emvl3.configuration.Aid;
import com.newland.sdk.emvl3.listener.EmvL3Listener;
import com.newland.sdk.emvl3.util.BytesUtils;
import com.newland.sdk.emvl3.util.EmvTLV;
import com.newland.sdk.emvl3.util.LoggerUtils;
import com.newland.sdk.emvl3.util.NDKJniService;
import com.newland.sdk.emvl3.util.TLVUtils;
import com.newland.sdk.emvl3.util.TimeUtils;

import java.util.ArrayList;

class TransCLSS {
  /**
   * Kernel chosen by the entry point, copied from transData.usKernelId[0] in
   * runContactlessTransaction; 0 until then, and read later by handleOnlineResult and
   * handleKernelResult to pick a branch.
   */
  private int kernelId;
  /**
   * Bit 0x80 lets failure paths return -517 instead of the mapped error; set to 0x80 by initialize
   * and overridable by tag 0x1F8123 in startTransaction.
   */
  private int fallbackFlag;
  private Aid aidConfig = new Aid(2);
  /**
   * aidList goes to the entry point as its terminal AID list; aidlistEntries wraps the same
   * entries with their file offsets for onlinePinHandler.
   */
  private ArrayList<aidlist_clss> aidList;
  private ArrayList<Aidlist_l3> aidlistEntries;
  /**
   * Both structures are passed in and out of every entry-point and kernel call; the kernel writes
   * outcome fields (_OP_*, _UI_message_id, nSignatureReq) that later branches read.
   */
  private ep_opt epOptions;
  private rf_transdata transData;
  private EmvJniCallbacks onlinePinHandler;
  private EmvL3Listener listener;
  private EmvL2JNIService l2Service;
  /**
   * Sticky until initialize; once set, the default failure branch of handleKernelResult may fall
   * back even when the error code is not -2105.
   */
  private boolean erLimitExceeded;
  /**
   * Set when an outcome shows message 26, a signature request or _OP_cvm 16, or by checkCvmLimit;
   * cleared only by initialize.
   */
  private boolean cvmRequired;
  
  class OnlineResult {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
  }
  
  /**
   * These values match what getCvmResult returns and checkCvmLimit switches on: 0 no CVM, 1 fail,
   * 2 online PIN, 4 signature.
   */
  class CvmType {
    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_FOUR = 4;
  }
  
  /**
   * Must run before startTransaction, because it creates the lists and structures that loadAidList
   * and the entry-point calls fill. Each call starts with empty AID lists, so loading does not
   * accumulate entries across transactions.
   */
  public int initialize() {
    aidList = new ArrayList<>();
    aidlistEntries = new ArrayList<>();
    epOptions = new ep_opt();
    transData = new rf_transdata();
    kernelId = 0;
    fallbackFlag = 128;
    erLimitExceeded = false;
    cvmRequired = false;
    return 0;
  }
  
  public int stopAll() {
    suspendKernels(0);
    return 0;
  }
  
  public int getKernelId() {
    return kernelId;
  }
  
  /**
   * Suspends the entry point once with 0 and once with nExceptKernel, then every kernel with
   * nExceptKernel, and returns the sum of all eleven return codes.
   */
  private int suspendKernels(int nExceptKernel) {
    int ret = 0;
    ret += l2Service.jniNAPICLL2EntryPointSuspend(0);
    ret += l2Service.jniNAPICLL2EntryPointSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2PayPassSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2PayWaveSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2ExpressPaySuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2JCBSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2DiscoverPaySuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2QpbocSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2PureSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2InteracSuspend(nExceptKernel);
    ret += l2Service.jniNAPICLL2RupaySuspend(nExceptKernel);
    return ret;
  }
  
  /**
   * The length is taken from the array itself, so data must be non-null.
   */
  private int setEntryPointData(int tag, byte[] data) {
    return l2Service.jniNAPICLL2EntryPointSetData(tag, data, data.length);
}
  
  /**
   * Forwards caller TLVs to the L2 data store after the kernel's first pass. 0x9A, 0x9C, 0x9F02,
   * 0x9F03 and 0x9F21 are skipped because startTransaction already placed them into transData or
   * epOptions. Fixed-length tags are forwarded only at their exact length, so a 3-byte 0x5F2A is
   * dropped silently. All other tags go through unless EmvL3Module.checkL3Tag claims them.
   */
  private void setKernelData(EmvTLV[] tlvList) {
    for (int i = 0; i < tlvList.length; i++) {
      int nLen = tlvList[i].getLen();
      int nTag = tlvList[i].getTag();
      switch (nTag) {
        case 154:
        case 156:
        case 0x9F02:
        case 0x9F03:
        case 0x9F21:
          break;
        case 0x5F2A:
          if (nLen == 2)
            l2Service.jniNAPIEMVL2SetData(nTag, tlvList[i].getValue(), nLen);
          break;
        case 0x5F36:
          if (nLen == 1)
            l2Service.jniNAPIEMVL2SetData(nTag, tlvList[i].getValue(), nLen);
          break;
        case 0x5F57:
          if (nLen == 1)
            l2Service.jniNAPIEMVL2SetData(nTag, tlvList[i].getValue(), nLen);
          break;
        case 0x9F53:
          if (nLen == 1)
            l2Service.jniNAPIEMVL2SetData(nTag, tlvList[i].getValue(), nLen);
          break;
        default:
          if (!EmvL3Module.checkL3Tag(nTag))
            l2Service.jniNAPIEMVL2SetData(nTag, tlvList[i].getValue(), nLen);
          break;
      }
    }
  }
  
  public boolean isCvmRequired() {
    return cvmRequired;
  }
  
  /**
   * Dispatches to the kernel's L2 process call by id. Ids 45, 8455747 and 12668226 return 0
   * without any call, so the caller continues as if the kernel succeeded. Any unknown id logs the
   * AID and returns -10000.
   */
  private int processKernel(int kernelId, ep_opt epOptions, rf_transdata transData) {
    int ret = 0;
    switch (kernelId) {
      case 2:
        ret = l2Service.jniNAPICLL2PayPassProcess(epOptions, transData);
        break;
      case 3:
        ret = l2Service.jniNAPICLL2PayWaveProcess(epOptions, transData);
        break;
      case 4:
        ret = l2Service.jniNAPICLL2ExpressPayProcess(epOptions, transData);
        break;
      case 5:
        ret = l2Service.jniNAPICLL2JCBProcess(epOptions, transData);
        break;
      case 6:
        ret = l2Service.jniNAPICLL2DiscoverPayProcess(epOptions, transData);
        break;
      case 7:
        ret = l2Service.jniNAPICLL2QpbocProcess(epOptions, transData);
        break;
      case 13:
        ret = l2Service.jniNAPICLL2RupayProcess(epOptions, transData);
        break;
      case 45:
      case 8455747:
      case 12668226:
        ret = 0;
        break;
      case 32:
        ret = l2Service.jniNAPICLL2PureProcess(epOptions, transData);
        break;
      case 33:
        ret = l2Service.jniNAPICLL2InteracProcess(epOptions, transData);
        break;
      default:
        LoggerUtils.d("111 kernelId=" + kernelId + "is unsupported");
        LoggerUtils.d("" + BytesUtils.bytesToHex(transData.usAid, 0, transData.nAidLen));
        ret = -10000;
        break;
    }
    return ret;
  }
  
  public int startTransaction(EmvTLV[] tlvData, int[] finishReason) {
    // finishReason 1 with the loader's code: -34 when no AIDs are configured, -1 on a read
    // failure.
    int ret = loadAidList();
    if (ret < 0) {
      finishReason[0] = 1;
      return ret;
    }
    byte uscTransMode = 0;
    // usDate gets 7 bytes from the clock string read as hex. Tag 0x9A then overwrites bytes 1-3
    // and 0x9F21 bytes 4-6, so only byte 0 always comes from the clock.
    String sDateTime = TimeUtils.getCurrentTime("");
    BytesUtils.hexToBytes(sDateTime);
    System.arraycopy(BytesUtils.hexToBytes(sDateTime), 0, transData.usDate, 0, 7);
    for (int i = 0; i < tlvData.length; i++) {
      int nLen = tlvData[i].getLen();
      switch (tlvData[i].getTag()) {
        case 154:
          if (nLen == 3)
            System.arraycopy(tlvData[i].getValue(), 0, transData.usDate, 1, 3);
          break;
        case 156:
          if (nLen == 1)
            epOptions.ucTransType = tlvData[i].getValue()[0];
          break;
        case 40706:
          // The 6-byte amount is read as BCD: its hex digits are parsed as decimal, so 00 00 00 00
          // 12 34 gives "000000001234", which is 1234. A nibble above 9 makes parseLong throw
          // NumberFormatException.
          if (nLen == 6)
            transData.nAmount = Long.parseLong(BytesUtils.bytesToHex(tlvData[i].getValue()));
          break;
        case 0x9F21:
          if (nLen == 3)
            System.arraycopy(tlvData[i].getValue(), 0, transData.usDate, 4, 3);
          break;
        case 40707:
          if (nLen == 6)
            transData.nAmountOther = Long.parseLong(BytesUtils.bytesToHex(tlvData[i].getValue()));
          break;
        case 0x1F8123:
          if (nLen == 1)
            fallbackFlag = tlvData[i].getValue()[0];
          break;
        case 0x1F8126:
          if (nLen == 1)
            epOptions.nForceOnlineEnable = tlvData[i].getValue()[0];
          break;
        case 0x1F8164:
          if (nLen == 1)
            uscTransMode = tlvData[i].getValue()[0];
          break;
      } 
    } 
    // Bit 0x02 of ucCtrl is always set; bit 0x08 is added only when the 0x1F8164 mode byte has bit
    // 0x40.
    epOptions.ucCtrl = (byte)(epOptions.ucCtrl | 0x2);
    if ((uscTransMode & 0x40) == 64)
      epOptions.ucCtrl = (byte)(epOptions.ucCtrl | 0x8); 
    // Fixed entry-point start values; as bytes, -16 is 0xF0, -1 is 0xFF and -95 is 0xA1.
    epOptions.emSeqTo = 8;
    epOptions.ucCardNo = -95;
    epOptions.emSeqStart = 0;
    epOptions._UI_message_id = 22;
    epOptions._UI_status = 1;
    epOptions._OP_status = -16;
    epOptions._OP_start = -16;
    epOptions._OP_cvm = -16;
    epOptions._OP_ui_request_on_outcome_present = 0;
    epOptions._OP_data_record_present = 0;
    epOptions._OP_discretionary_data_present = 0;
    epOptions._OP_receipt = 0;
    epOptions._OP_alternate_interface_preference = -16;
    epOptions._OP_field_off_request = -1;
    epOptions._OP_online_response_data = -16;
    LoggerUtils.d("" + BytesUtils.byteToHex(epOptions.ucCtrl));
    ret = l2Service.jniNAPICLL2EntryPointProcess(epOptions, transData);
    LoggerUtils.d("" + ret);
    // Only 16 lets the transaction continue. Any other code suspends the entry point with that
    // code and sets finishReason 2 for 17, else 1. The result is -517 when fallback is enabled and
    // the L2 error is -2105, otherwise the mapped error code.
    if (ret != 16) {
      LoggerUtils.d("" + getErrorCode());
      l2Service.jniNAPICLL2EntryPointSuspend(ret);
      if (ret == 17) {
        finishReason[0] = 2;
      } else {
        finishReason[0] = 1;
      } 
      if ((fallbackFlag & 0x80) == 128 && -2105 == getErrorCode())
        return -517; 
      return mapErrorCode();
    } 
    return 0;
  }
  
  /**
   * Type 1 copies field 55 and the response code into epOptions. nOnlineResult becomes 6 for "00"
   * (0x30 0x30), 8 for two zero bytes, and 7 otherwise; any other Type gives 5. If pusField55 is
   * shorter than field55, the arraycopy throws.
   */
  private int handleOnlineResult(int Type, byte[] cRespCode, byte[] field55) {
    int ret = 0;
    if (Type == 1) {
      epOptions.nField55Len = field55.length;
      System.arraycopy(field55, 0, epOptions.pusField55, 0, field55.length);
      System.arraycopy(cRespCode, 0, epOptions.pusAuthRespCode, 0, 2);
      if (BytesUtils.compareBytes(cRespCode, new byte[] {0x30, 0x30}, 2)) {
        epOptions.nOnlineResult = 6;
      } else if (BytesUtils.compareBytes(cRespCode, new byte[2], 2)) {
        epOptions.nOnlineResult = 8;
      } else {
        epOptions.nOnlineResult = 7;
      } 
    } else {
      epOptions.nOnlineResult = 5;
    } 
    // Kernels 4 and 6 run the kernel again so it can process the host response, and succeed only
    // on 11 or 15. Other kernels just stop, and succeed only when the response code was "00".
    // Every failure here is -501.
    if (kernelId == 4 || kernelId == 6) {
      ret = processKernel(kernelId, epOptions, transData);
      LoggerUtils.d("111 kernelProcess, ret=" + ret + ",errCode=" + getErrorCode());
      suspendKernels(0);
      if (ret == 11 || ret == 15) {
        if (epOptions._UI_message_id == 26 || epOptions.nSignatureReq == 1 || epOptions._OP_cvm == 16)
          cvmRequired = true; 
        return 0;
      } 
      ret = -501;
    } else {
      suspendKernels(0);
      if (epOptions.nOnlineResult == 6) {
        if (epOptions._UI_message_id == 26 || epOptions.nSignatureReq == 1 || epOptions._OP_cvm == 16)
          cvmRequired = true; 
        ret = 0;
      } else {
        ret = -501;
      } 
    } 
    return ret;
  }
  
  /**
   * Builds a new config_clss from one configuration record, so fields absent from the record keep
   * the defaults of a new object. Fixed-size copies need values of at least 5, 4 or 7 bytes, or
   * arraycopy throws. Transaction mode, card number and branch are forced before the config is
   * handed to the entry point.
   */
  private void loadKernelConfig(EmvTLV[] tlvList) {
    config_clss stConfig = new config_clss();
    for (int i = 0; i < tlvList.length; i++) {
      switch (tlvList[i].getTag()) {
        case 40826:
          stConfig.ucEcIndicator = tlvList[i].getValue()[0];
          break;
        case 57105:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usTacDefault, 0, 5);
          break;
        case 57106:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usTacOnline, 0, 5);
          break;
        case 57107:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usTacDenial, 0, 5);
          break;
        case 57109:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usThresholdValue, 0, 4);
          break;
        case 57110:
          stConfig.ucMaxTargetPercent = tlvList[i].getValue()[0];
          break;
        case 57111:
          stConfig.ucTargetPercent = tlvList[i].getValue()[0];
          break;
        case 57122:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usTransRefConv, 0, 4);
          break;
        case 57124:
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usIcs, 0, 7);
          LoggerUtils.d("" + BytesUtils.bytesToHex(stConfig.usIcs));
          break;
        case 57125:
          stConfig.ucStatus = tlvList[i].getValue()[0];
          break;
        case 57134:
          stConfig.ucDataExchangeSupport = tlvList[i].getValue()[0];
          break;
        case 57135:
          stConfig.ucKernelConfig = tlvList[i].getValue()[0];
          break;
        case 57138:
          stConfig.ucMaxNumTornLog = tlvList[i].getValue()[0];
          break;
        case 57149:
          stConfig.ucDrlStatus = tlvList[i].getValue()[0];
          break;
        case 57187:
          stConfig.ucIOOption = tlvList[i].getValue()[0];
          break;
        case 57188:
          // The terminal AID length comes from the TLV length itself and is cast to byte before it
          // sizes the copy.
          stConfig.ucTerminalAidLen = (byte)tlvList[i].getLen();
          LoggerUtils.d("111 stConfig.ucTerminalAidLen=" + stConfig.ucTerminalAidLen);
          System.arraycopy(tlvList[i].getValue(), 0, stConfig.usTerminalAid, 0, stConfig.ucTerminalAidLen);
          break;
        case 0x1F8102:
          stConfig.ucSelectAidListFlag = tlvList[i].getValue()[0];
      } 
    } 
    stConfig.ucTransMod = 0;
    stConfig.ucCardNo = -95;
    stConfig.ucTransBranch = 0;
    l2Service.jniNAPICLL2EntryPointSetEmvConfig(stConfig);
  }
  
  /**
   * Reads a tag of up to 256 bytes from the entry point and trims the result to the returned
   * length. It returns null when the length is zero or negative, and every caller treats null as
   * an absent tag.
   */
  private byte[] getData(int iTag) {
    byte[] buf = new byte[256];
    int length = l2Service.jniNAPICLL2EntryPointGetData(iTag, buf, buf.length);
    if (length <= 0)
      return null; 
    byte[] out = new byte[length];
    System.arraycopy(buf, 0, out, 0, length);
    return out;
  }
  
  /**
   * Concatenates the values of tags 0x71, 0x72 and 0x91, in input order, into at most 256 bytes
   * for field 55, and takes the 2-byte response code from tag 0x8A. finishReason is 4 on success
   * and 3 otherwise.
   */
  public int completeOnline(int Type, EmvTLV[] tlvData, int[] finishReason) {
    byte[] cRespCode = new byte[2];
    byte[] field55Buf = new byte[256];
    NDKJniService.jniLedStatus(170);
    int nLen = 0;
    for (int i = 0; i < tlvData.length; i++) {
      int nTag = tlvData[i].getTag();
      switch (nTag) {
        case 113:
        case 114:
        case 145: {
          int tlvLen = tlvData[i].getLen();
          byte[] tlvValue = tlvData[i].getValue();
          // Bad or overflowing entries are skipped, not truncated: with 250 bytes already used, a
          // 10-byte value fails 10 > 6 and is dropped.
          if (tlvValue == null || tlvLen < 0 || tlvLen > tlvValue.length || tlvLen > field55Buf.length - nLen) {
            LoggerUtils.d("111 field55 tag=" + nTag + " len=" + tlvLen + " skipped");
            break;
          }
          System.arraycopy(tlvValue, 0, field55Buf, nLen, tlvLen);
          nLen += tlvLen;
          break;
        }
        case 138:
          if (tlvData[i].getLen() == 2)
            System.arraycopy(tlvData[i].getValue(), 0, cRespCode, 0, 2);
          break;
      } 
    } 
    LoggerUtils.d("111 field55 len=" + nLen);
    byte[] field55 = new byte[nLen];
    System.arraycopy(field55Buf, 0, field55, 0, nLen);
    int emvRet = handleOnlineResult(Type, cRespCode, field55);
    if (emvRet == 0) {
      finishReason[0] = 4;
    } else {
      finishReason[0] = 3;
    } 
    byte bErrMsgId = epOptions._ER_MSG_ON_ERROR;
    if (finishReason[0] == 4) {
      emvRet = 0;
    } else {
      // The -501 from handleOnlineResult is not returned. The caller gets the L2 error code, or
      // -514 when that is 0.
      emvRet = mapErrorCode();
    } 
    return emvRet;
  }
  
  /**
   * Used only for kernel 7, after the second kernel pass. For card types 1 and 2 the CVM result is
   * forced to 0 when amount plus other amount is within cvmLimit: 5000 + 0 against 30000 needs no
   * CVM. Result 1 returns -501, 4 sets cvmRequired, and 2 prompts for an online PIN.
   */
  private int checkCvmLimit(long cvmLimit) {
    int ret = 0;
    int cvmResult = getCvmResult();
    int type = getCardType();
    if (1 == type || 2 == type) {
      long transmount = transData.nAmount + transData.nAmountOther;
      LoggerUtils.d("Trans Amout:" + transmount);
      LoggerUtils.d("QPS Limit:" + cvmLimit);
      if (transmount <= cvmLimit) {
        LoggerUtils.v("Credit Card, AMT<=QPS LIMIT, NO PIN, NO signature");
        cvmResult = 0;
      } 
    } 
    switch (cvmResult) {
      case 0:
        break;
      case 1:
        return -501;
      case 4:
        cvmRequired = true;
        break;
      case 2:
        ret = onlinePinHandler.getOnlinePIN();
        // Any PIN-handler result except -508 is returned as is. After -508, type 3 with bit 0x40
        // in byte 1 of tag 0x9F66 falls back to signature and returns 0; otherwise -508 is
        // returned.
        if (ret != -508)
          return ret; 
        byte[] terminalCap = getData(40806);
        if (terminalCap != null && (terminalCap[1] & 0x40) != 0 && type == 3) {
          cvmRequired = true;
          ret = 0;
        } 
        break;
    } 
    return ret;
  }
  
  /**
   * Power-up failure gives -513 for -99 and -512 otherwise. After that, the run result decides the
   * LED, finishReason and return: 11/15 give 4 and return the code, 13/14 give 5 and return it, 17
   * gives 2, and 12/20 give 3. Other codes give 1 and may return -517 (fallback) or -518
   * (restart).
   */
  public int handleKernelResult(EmvTLV[] tlvData, int[] finishReason) {
    int ret = 0;
    ret = CardDetector.getInstance().powerUpCard();
    if (ret != 0) {
      NDKJniService.jniLedStatus(170);
      if (ret == -99)
        return -513; 
      return -512;
    } 
    NDKJniService.jniLedStatus(102);
    ret = runContactlessTransaction(tlvData);
    switch (ret) {
      case 11:
      case 15:
        NDKJniService.jniLedStatus(86);
        finishReason[0] = 4;
        suspendKernels(ret);
        if (epOptions._UI_message_id == 26 || epOptions.nSignatureReq == 1 || epOptions._OP_cvm == 16)
          cvmRequired = true; 
        epOptions._OP_status = 16;
        break;
      case 13:
      case 14:
        NDKJniService.jniLedStatus(86);
        if (epOptions._OP_cvm == 32) {
          LoggerUtils.d("111 ---cvm request online pin---");
          int iRet = onlinePinHandler.getOnlinePIN();
          // -508 from the PIN handler is tolerated, and the transaction still goes online without
          // a PIN.
          if (iRet != 0 && iRet != -508) {
            finishReason[0] = 1;
            return iRet;
          } 
        } 
        finishReason[0] = 5;
        if (kernelId == 6) {
          // For kernel 6, bit 0x80 of the first byte of tag 0x95 is set before going online, when
          // that tag exists.
          byte[] ddi = getData(149);
          if (ddi != null) {
            ddi[0] = (byte)(ddi[0] | 0x80);
            setEntryPointData(149, ddi);
          } 
        } 
        epOptions._OP_status = 48;
        break;
      case 17:
        NDKJniService.jniLedStatus(169);
        suspendKernels(ret);
        finishReason[0] = 2;
        if ((fallbackFlag & 0x80) == 128 && getErrorCode() == -2105) {
          LoggerUtils.v("111 ---FALLBACK---1");
          return -517;
        } 
        return mapErrorCode();
      case 12:
      case 20:
        NDKJniService.jniLedStatus(169);
        suspendKernels(ret);
        finishReason[0] = 3;
        epOptions._OP_status = 32;
        return mapErrorCode();
      default:
        NDKJniService.jniLedStatus(169);
        finishReason[0] = 1;
        suspendKernels(ret);
        if ((fallbackFlag & 0x80) == 128 && (getErrorCode() == -2105 || erLimitExceeded)) {
          LoggerUtils.v("111 ---FALLBACK---2");
          return -517;
        } 
        // Message 32 or result -15 sends uiEvent 3. The call asks for a restart (-518), unless the
        // kernel is 3 and no restart UI request is present; then it returns 0 with finishReason
        // left at 1.
        if (epOptions._UI_message_id == 32 || ret == -15) {
          LoggerUtils.v("111 see phone");
          listener.uiEvent(3, null);
          if (kernelId != 3 || epOptions._OP_ui_request_on_restart_present == 1) {
            epOptions.emSeqStart = 2;
            epOptions.ucRestart = 1;
            return -518;
          } 
          ret = 0;
          break;
        } 
        // A restart needs emSeqStart 2 and ucRestart 1 in the shared options before the next
        // entry-point pass.
        if (epOptions._OP_start == 16) {
          epOptions.emSeqStart = 2;
          LoggerUtils.v("111 Try Again");
          epOptions.ucRestart = 1;
          return -518;
        } 
        return mapErrorCode();
    } 
    return ret;
  }
  
  /**
   * Reads the CVM limit from tag 0x1F8124 as 6-byte BCD, then loops. The entry point must return
   * 18, or it is suspended and its code returned. The kernel's first pass must return 0. Caller
   * data is then set and final selection reported, followed by a second kernel pass. Result 19
   * repeats the loop with a new entry-point pass.
   */
  private int runContactlessTransaction(EmvTLV[] tlvData) {
    long cvmLimit = 0L;
    for (int i = 0; i < tlvData.length; i++) {
      int nLen = tlvData[i].getLen();
      if (tlvData[i].getTag() == 0x1F8124 && nLen == 6)
        cvmLimit = Long.parseLong(BytesUtils.bytesToHex(tlvData[i].getValue())); 
    } 
    l2Service.jniNAPICLL2EntryPointSetRunToFinalSel(1);
    while (true) {
      int endPointRet = l2Service.jniNAPICLL2EntryPointProcess(epOptions, transData);
      LoggerUtils.d("" + endPointRet);
      if (endPointRet != 18) {
        l2Service.jniNAPICLL2EntryPointSuspend(endPointRet);
        return endPointRet;
      } 
      LoggerUtils.d("111 kernel id=0x" + BytesUtils.byteToHex(transData.usKernelId[0]));
      LoggerUtils.d("" + BytesUtils.bytesToHex(transData.usAid, 0, transData.nAidLen));
      kernelId = transData.usKernelId[0];
      // Kernel 3 with transaction type 0x20 gets _refund_request_aac 0x40 before its first pass.
      if (kernelId == 3 && epOptions.ucTransType == 32)
        epOptions._refund_request_aac = 64; 
      int ret = processKernel(kernelId, epOptions, transData);
      LoggerUtils.d("111 kernelProcess, ret=" + ret + ",errCode=" + getErrorCode());
      if (ret != 0)
        return ret; 
      setKernelData(tlvData);
      finalSelect();
      // Only kernel 4 has its tag 0x9F33 bit aligned with the card's tag 0x9F6E before the second
      // pass.
      if (kernelId == 4)
        adjustCvmFlags(); 
      int result = processKernel(kernelId, epOptions, transData);
      LoggerUtils.d("111 kernelProcess, ret=" + result + ",errCode=" + getErrorCode());
      if (result != 19) {
        if (kernelId == 7) {
          int cvmRet = checkCvmLimit(cvmLimit);
          // -502 is passed through, and any other CVM failure is turned into 12, which
          // handleKernelResult maps to finishReason 3.
          if (cvmRet != 0) {
            if (cvmRet == -502)
              return -502; 
            result = 12;
          } 
        } 
        return result;
      } 
      // Indication 5 marks the amount limit as exceeded, which later lets the default failure
      // branch fall back.
      if (epOptions._ER_L2_indication == 5) {
        LoggerUtils.v("111 ER_L2_MAX_LIMIT_EXCEEDED");
        erLimitExceeded = true;
      } 
    } 
  }
  
  // The high bits of Bit give the byte index, the low byte the mask to test.
  private boolean checkBit(int Bit, byte[] inbuf) {
    // Example: Bit 0x0140 tests byte 1 with mask 0x40. The result is true only when every mask bit
    // is set, and false for an index outside inbuf.
    int index = Bit >> 8;
    Bit = (byte)(Bit & 0xFF);
    if (index < 0 || index >= inbuf.length)
      return false; 
    if ((inbuf[index] & Bit) == Bit)
      return true; 
    return false;
  }
  
  /**
   * True when the first five bytes of the tag 0x9F06 value are zero; loadAidList sends such
   * records to loadKernelConfig instead of the AID list. A record without the tag gives false.
   */
  private boolean isAidZero(EmvTLV[] emvTlvList) {
    byte[] acquirer = TLVUtils.getValueFromTLVlist(40710, emvTlvList);
    if (acquirer != null) {
      LoggerUtils.d("" + BytesUtils.bytesToHex(acquirer));
      return BytesUtils.compareBytes(acquirer, new byte[5], 5);
    } 
    return false;
  }
  
  public void setListener(EmvL3Listener listener) {
    this.listener = listener;
  }
  
  public void setOnlinePinHandler(EmvJniCallbacks handler) {
    onlinePinHandler = handler;
  }
  
  /**
   * Only the L2 service is stored. The listener and the online-PIN handler must be set before
   * startTransaction and handleKernelResult, because loadAidList, finalSelect and the PIN paths
   * call them.
   */
  public TransCLSS(EmvL2JNIService l2Service) {
    this.l2Service = l2Service;
  }
  
  /**
   * A zero L2 error is replaced by -514, so failure paths never return 0.
   */
  private int mapErrorCode() {
    int errCode = getErrorCode();
    LoggerUtils.d("" + errCode);
    if (errCode == 0)
      errCode = -514; 
    return errCode;
  }
  
  /**
   * Walks the configuration file from offset 8, reading records of up to 2000 bytes and stepping
   * by each record's offset length plus 3: a record at 8 with length 120 puts the next at 131.
   * -5010 skips a record and -5005 ends the walk, handing both lists over and returning 0. Any
   * other failure returns -1.
   */
  private int loadAidList() {
    int ret, nTlvLen[], aidCnt = aidConfig.getAidCount();
    LoggerUtils.d("" + aidCnt);
    if (aidCnt < 1)
      return -34; 
    byte[] tlvData = null;
    EmvTLV[] emvTlv = null;
    int nFilePos = 8;
    while (true) {
      tlvData = new byte[2000];
      nTlvLen = new int[1];
      int[] nOfsetLen = new int[1];
      if ((ret = aidConfig.getConfigFromFile(tlvData, nTlvLen, nOfsetLen, nFilePos)) < 0) {
        if (ret == -5005) {
          onlinePinHandler.setAidList(aidlistEntries);
          l2Service.jniNAPICLL2EntryPointSetTerminalAid(aidList);
          return 0;
        } 
        if (ret == -5010) {
          nFilePos += nOfsetLen[0] + 3;
          continue;
        } 
        LoggerUtils.d("111 GetAidFromFile faill, ret=" + ret);
        return -1;
      } 
      LoggerUtils.d("" + nTlvLen[0]);
      LoggerUtils.d("" + BytesUtils.bytesToHex(tlvData, 0, nTlvLen[0]));
      emvTlv = TLVUtils.getTLVList(tlvData, 0, nTlvLen[0]);
      aidlist_clss aidEntryClss = new aidlist_clss();
      Aidlist_l3 aidEntryL3 = new Aidlist_l3();
      if (isAidZero(emvTlv)) {
        loadKernelConfig(emvTlv);
        nFilePos += nOfsetLen[0] + 3;
        continue;
      } 
      for (int i = 0; i < emvTlv.length; i++) {
        switch (emvTlv[i].getTag()) {
          case 40710:
            // The AID is copied at its TLV length. The 0xDF20 limit and the kernel-id field are
            // fixed 6- and 8-byte copies, which assume the value is at least that long.
            System.arraycopy(emvTlv[i].getValue(), 0, aidEntryClss.usAid, 0, emvTlv[i].getLen());
            aidEntryClss.ucAidLen = emvTlv[i].getLen();
            break;
          case 57089:
            aidEntryClss.ucPartialMatch = emvTlv[i].getValue()[0];
            break;
          case 57120:
            System.arraycopy(emvTlv[i].getValue(), 0, aidEntryClss.usDF20_CLlimit, 0, 6);
            break;
          case 57127:
            aidEntryClss.ucLimitExist = emvTlv[i].getValue()[0];
            break;
          case 57135:
            aidEntryClss.ucKernelConfig = emvTlv[i].getValue()[0];
            break;
          case 57143:
            System.arraycopy(emvTlv[i].getValue(), 0, aidEntryClss.usKernelId, 0, 8);
            break;
          case 57146:
            aidEntryClss.ucZeroAmtFlag = emvTlv[i].getValue()[0];
            break;
          case 57147:
            aidEntryClss.ucExtendAidSupport = emvTlv[i].getValue()[0];
            break;
          case 57189:
            aidEntryClss.ucTerminalPriority = emvTlv[i].getValue()[0];
            break;
          case 57213:
            aidEntryClss.ucTransType = emvTlv[i].getValue()[0];
            break;
          case 0x1F8101:
            aidEntryClss.ucTransTypeCheckFlag = emvTlv[i].getValue()[0];
            break;
        } 
      } 
      aidList.add(aidEntryClss);
      aidEntryL3.aidlist = aidEntryClss;
      // The offset recorded is where this record started, taken before nFilePos advances.
      aidEntryL3.fileOffset = nFilePos;
      aidlistEntries.add(aidEntryL3);
      nFilePos += nOfsetLen[0] + 3;
    } 
  }
  
  private int getErrorCode() {
    return l2Service.jniNAPICLL2GetErrorCode();
  }
  
  /**
   * Tries tags 0x4F, 0x84 and 0x9F06 in that order and returns the first one present, or null.
   */
  private byte[] getFinalSelectData() {
    byte[] terminalAid = getData(79);
    if (terminalAid == null) {
      terminalAid = getData(132);
      if (terminalAid == null)
        terminalAid = getData(40710); 
    } 
    return terminalAid;
  }
  
  /**
   * Returns -10000 when no AID is available, otherwise the listener's result.
   * runContactlessTransaction does not check this value.
   */
  private int finalSelect() {
    byte[] terminalAid = getFinalSelectData();
    if (terminalAid == null)
      return -10000; 
    return listener.onFinalSelect(1, terminalAid, terminalAid.length);
  }
  
  /**
   * Makes bit 0x80 of byte 1 of tag 0x9F33 equal to the same bit of tag 0x9F6E, writing back only
   * on a change. With 0x9F6E byte 1 at 0x80 and 0x9F33 byte 1 at 0x00, the byte becomes 0x80 and
   * is stored.
   */
  private void adjustCvmFlags() {
    byte[] CVR = getData(40814);
    byte[] TTQ = getData(40755);
    if (TTQ != null && CVR != null) {
      if ((CVR[1] & 0x80) != 0) {
        if ((TTQ[1] & 0x80) != 0)
          return; 
        TTQ[1] = (byte)(TTQ[1] | 0x80);
      } else {
        if ((TTQ[1] & 0x80) != 128)
          return; 
        TTQ[1] = (byte)(TTQ[1] & 0xFFFFFF7F);
      } 
      setEntryPointData(40755, TTQ);
    } 
  }
  
  /**
   * Without tag 0x9F66 the result is 0. Without tag 0x9F6C, and with bit 0x40 set in byte 1 of
   * 0x9F66, the result is 4 for byte 0 bit 0x02, 2 for byte 0 bit 0x04, 1 for byte 2 bit 0x40, and
   * 0 otherwise.
   */
  private int getCvmResult() {
    LoggerUtils.d("");
    byte[] terminalCap = getData(40806);
    if (terminalCap == null) {
      LoggerUtils.d("111 没有9F66,返回成功");
      return 0;
    } 
    LoggerUtils.d("" + BytesUtils.bytesToHex(terminalCap));
    byte[] CVR = getData(40812);
    if (CVR == null) {
      LoggerUtils.d("");
      if ((terminalCap[1] & 0x40) != 0) {
        if ((terminalCap[0] & 0x2) != 0) {
          LoggerUtils.d("111 没有9F6C,9F66要求signature");
          return 4;
        } 
        if ((terminalCap[0] & 0x4) != 0) {
          LoggerUtils.d("111 没有9F6C,9F66要求online pin");
          return 2;
        } 
        if ((terminalCap[2] & 0x40) != 0) {
          LoggerUtils.d("");
          return 1;
        } 
      } 
      LoggerUtils.d("");
      return 0;
    } else {
      LoggerUtils.d("" + BytesUtils.bytesToHex(CVR));
      // 0x9F6C byte 0 bit 0x80 gives online PIN only if byte 0 of 0x9F66 has bit 0x04.
      if ((CVR[0] & 0x80) != 0 && (terminalCap[0] & 0x4) != 0) {
        LoggerUtils.d("");
        return 2;
      } 
      // Compares 0x9F6C bytes 0-1 with bytes 5-6 of tag 0x9F69: equal gives 0, different gives 1.
      // If 0x9F69 is missing, the top two bits of tag 0x9F27 decide: binary 10 gives 0, 01 gives
      // 1, and anything else gives 0. If both are missing, the checks below run.
      if ((CVR[1] & 0x80) != 0 && (terminalCap[2] & 0x40) != 0) {
        byte[] cvmRcp = getData(40809);
        if (cvmRcp != null) {
          LoggerUtils.d("" + BytesUtils.bytesToHex(cvmRcp));
          if (CVR[0] == cvmRcp[5] && CVR[1] == cvmRcp[6]) {
            LoggerUtils.d("");
            return 0;
          } 
          LoggerUtils.d("");
          return 1;
        } 
        LoggerUtils.d("");
        byte[] TVR = getData(40743);
        if (TVR != null) {
          LoggerUtils.d("" + BytesUtils.bytesToHex(TVR));
          if ((TVR[0] & 0xC0) == 128) {
            LoggerUtils.d("");
            return 0;
          } 
          if ((TVR[0] & 0xC0) == 64) {
            LoggerUtils.d("");
            return 1;
          } 
          LoggerUtils.d("");
          return 0;
        } 
      } 
      // Byte 0 bit 0x40 gives signature when 0x9F66 byte 0 bit 0x02 is set, else failure when
      // 0x9F66 byte 1 bit 0x40 is set.
      if ((CVR[0] & 0x40) == 64) {
        if ((0x2 & terminalCap[0]) != 0) {
          LoggerUtils.d("");
          return 4;
        } 
        if ((terminalCap[1] & 0x40) != 0) {
          LoggerUtils.d("终端要求CVM,CDCVM未执行,卡片请求sigature,终端不支持sigature");
          return 1;
        } 
      } 
      // Failure when the card sets none of these bits but 0x9F66 byte 1 bit 0x40 is set.
      if ((CVR[0] & 0xC0) == 0 && (CVR[1] & 0x80) == 0 && (terminalCap[1] & 0x40) != 0) {
        LoggerUtils.d("111 CDCVM未执行,卡片不请求sigature,也不请求online pin,终端要求CVM,此时返回失败");
        return 1;
      } 
    } 
    LoggerUtils.d("111 CDCVM未执行,卡片不请求sigature,也不请求online pin,终端不要求CVM,返回成功");
    return 0;
  }
  
  /**
   * Matches the first 8 bytes of the final-select AID against three fixed AIDs that differ only in
   * the last byte: 01 gives 3, 02 gives 1, and 03 gives 2. No match gives -2, and no AID gives -1.
   */
  private int getCardType() {
    byte[] terminalAid = getFinalSelectData();
    if (terminalAid == null)
      return -1; 
    if (BytesUtils.compareBytes(terminalAid, new byte[] {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x01}, 8)) {
      LoggerUtils.d("111 ---Debit---");
      return 3;
    } 
    if (BytesUtils.compareBytes(terminalAid, new byte[] {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x02}, 8)) {
      LoggerUtils.d("111 ---Credit---");
      return 1;
    } 
    if (BytesUtils.compareBytes(terminalAid, new byte[] {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01, 0x03}, 8)) {
      LoggerUtils.d("111 ---Quasi-Credit---");
      return 2;
    } 
    LoggerUtils.d("" + BytesUtils.bytesToHex(terminalAid));
    return -2;
  }
  
  /**
   * Pairs an AID entry with the file offset of its record, for onlinePinHandler.setAidList.
   */
  public class Aidlist_l3 {
    aidlist_clss aidlist = new aidlist_clss();
    
    int fileOffset;
  }
}
