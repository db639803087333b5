// Stand-in for the Newland SDK's external-pinpad module interface (no registry serves the SDK):
// the operations the tree's pinpad driver implements.
package com.newland.sdk.module.externalPin;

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
import com.newland.sdk.module.swiper.MSDAlgorithmType;
import com.newland.sdk.mtype.ModuleType;

import java.util.List;

public interface ExtPinpadModule {
    void backToMainScreen();

    MacResult calcMac(KeyManagement keyManagement, int macAlgo, int masterKeyIndex, int keyIndex, byte[] inputData, MacExtParams macParams);

    byte[] calculateTrackData(KeyManagement keyManagement, MSDAlgorithmType msdAlgorithmType, int keyIndex, int macAlgorithm, byte[] data);

    void cancelPinInput();

    boolean clearScreen();

    CipherResult decrypt(KeyManagement keyManagement, AlgorithmMode algorithmMode, CipherMode cipherMode, int masterKeyIndex, int workingKeyIndex, byte[] input, CipherExtParams params);

    boolean deleteAllKeys();

    boolean deleteKey(KeyType keyType, AlgorithmMode algorithmMode, int keyIndex);

    boolean checkKeyIsExist(KeyType keyType, AlgorithmMode algorithmMode, int keyIndex, byte[] checkValue);

    CipherResult encrypt(KeyManagement keyManagement, AlgorithmMode algorithmMode, CipherMode cipherMode, int masterKeyIndex, int workingKeyIndex, byte[] input, CipherExtParams params);

    byte[] getDukptKsn(int dukptIndex);

    String getExModuleType();

    String getInfo(String infoKey);

    ModuleType getStandardModuleType();

    boolean init(PinpadInitExtParams params);

    boolean isStandardModule();

    boolean ksnIncrease(int dukptKeyIndex);

    boolean loadIPEK(LoadKeyMode keyMode, int dukptKeyIndex, byte[] ipek, byte[] initKsn, LoadDuktpExtParams params);

    boolean loadMasterKey(LoadKeyMode keyMode, AlgorithmMode algorithmMode, int masterKeyIndex, byte[] keyData, byte[] checkValue, LoadMKExtParams params);

    boolean loadRSA(int rsaKeyIndex, int keyLength, byte[] modulus, byte[] exponent);

    boolean loadWorkingKey(WorkingKeyType keyType, AlgorithmMode algorithmMode, int masterKeyIndex, int workingKeyIndex, byte[] workingKey, byte[] kcv);

    byte[] rsaEncryDecry(int keyIndex, byte[] data);

    boolean showMessage(List<byte[]> messages);

    void startExternalPinInput(KeyManagement keyManagement, AlgorithmMode algorithmMode, int masterKeyIndex, int workingKeyIndex, String panBlock, int timeout, PinInputListener listener, PinpadExtParams params);

    void startOfflinePinInput(int keyIndex, AlgorithmMode algorithmMode, int timeout, byte[] publicKeyModulus, byte[] publicKeyExponent, PinInputListener listener, PinpadExtParams params);

    void startPlainPinInput(int timeout, PinInputListener listener, PinpadExtParams params);
}
