// Stand-in for the Newland pinpad SDK's record of the working keys under one master key (no
// registry serves the SDK); KeyFileStore keeps these.
package com.newland.sdk.me.module.pinpad;

class WorkingKeyRecord {

    private String masterKeyIndex;
    private String pinKey;
    private String pinSm4Key;
    private String trackKey;
    private String trackSm4Key;
    private String macKey;
    private String macSm4Key;
    private String dataEncryKey;
    private String dataEncrySm4Key;

    String getPinKey() {
        return pinKey;
    }

    String getPinSm4Key() {
        return pinSm4Key;
    }

    String getTrackKey() {
        return trackKey;
    }

    String getTrackSm4Key() {
        return trackSm4Key;
    }

    String getDataEncryKey() {
        return dataEncryKey;
    }

    String getDataEncrySm4Key() {
        return dataEncrySm4Key;
    }

    void setMasterKeyIndex(String masterKeyIndex) {
        this.masterKeyIndex = masterKeyIndex;
    }

    void setPinKey(String pinKey) {
        this.pinKey = pinKey;
    }

    void setPinSm4Key(String pinSm4Key) {
        this.pinSm4Key = pinSm4Key;
    }

    void setTrackKey(String trackKey) {
        this.trackKey = trackKey;
    }

    void setTrackSm4Key(String trackSm4Key) {
        this.trackSm4Key = trackSm4Key;
    }

    void setMacKey(String macKey) {
        this.macKey = macKey;
    }

    void setMacSm4Key(String macSm4Key) {
        this.macSm4Key = macSm4Key;
    }

    void setDataEncryKey(String dataEncryKey) {
        this.dataEncryKey = dataEncryKey;
    }

    void setDataEncrySm4Key(String dataEncrySm4Key) {
        this.dataEncrySm4Key = dataEncrySm4Key;
    }
}
