/*
 * Holds the PIN code result of one top-up: the raw returned data, two PIN codes, serial, status
 * and expiry date. It is a plain bean.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.Date;

public class DtuPinCodeInfo {

    /**
     * Kept as received text, separate from the fields below; nothing here parses it into them.
     */
    private String dataFromDtu;
    private Date expireDate;
    private String pinCode1;
    private String pinCode2;
    private String serial;
    private String status;

    public String getDataFromDtu() {
        return this.dataFromDtu;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public String getPinCode1() {
        return this.pinCode1;
    }

    public String getPinCode2() {
        return this.pinCode2;
    }

    public String getSerial() {
        return this.serial;
    }

    public String getStatus() {
        return this.status;
    }

    public void setDataFromDtu(String dataFromDtu) {
        this.dataFromDtu = dataFromDtu;
    }

    /**
     * Stores the given Date instance itself, and the getter returns that same instance, so
     * changing it outside changes this object.
     */
    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public void setPinCode1(String pinCode1) {
        this.pinCode1 = pinCode1;
    }

    public void setPinCode2(String pinCode2) {
        this.pinCode2 = pinCode2;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
