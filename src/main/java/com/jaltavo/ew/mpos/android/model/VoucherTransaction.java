/*
 * Transaction_V_1_4_8 made parcelable so a voucher transaction can be passed between Android
 * components, with its reference number serving as the Identifiable id. writeToParcel writes
 * fourteen plain fields, then the integration status as a Gson JSON string, then the claim flag as
 * one byte. The Parcel constructor reads them back in exactly that order.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;

import com.google.gson.Gson;
import com.jaltavo.ew.mpos.common.api.model.IntegrationTransactionStatus;
import com.jaltavo.ew.mpos.common.api.model.Transaction_V_1_4_8;

import java.math.BigDecimal;

import com.google.gson.reflect.TypeToken;

public class VoucherTransaction extends Transaction_V_1_4_8 implements Identifiable {

    public static final Creator<VoucherTransaction> CREATOR = new Creator<VoucherTransaction>() {
        public VoucherTransaction createFromParcel(Parcel in) {
            return new VoucherTransaction(in);
        }

        public VoucherTransaction[] newArray(int size) {
            return new VoucherTransaction[size];
        }
    };


    public VoucherTransaction() {
        super();
    }


    @Override
    public String getId() {
        // The id is the reference number, so two transactions with the same reference share an id.
        return super.getReferenceNumber();
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.getReferenceNumber());
        out.writeString(this.getProviderId());
        out.writeString(this.getProductName());
        // Amounts go through writeValue, and the constructor reads them back with readValue and
        // BigDecimal's class loader, then casts them to BigDecimal.
        out.writeValue(this.getFaceValue());
        out.writeValue(this.getNetPrice());
        out.writeString(this.getEanCode());
        out.writeString(this.getPinCodeSerial());
        out.writeString(this.getDatetime());
        out.writeString(this.getPhoneNumber());
        out.writeString(this.getIsTopupReprint());
        out.writeString(this.getCashierId());
        out.writeString(this.getDeliveryType());
        out.writeString(this.getDeliveryInfo());
        out.writeString(this.getTransactionStatus());

        // The integration status is carried as JSON text rather than as a Parcelable, so it needs
        // no Parcel support of its own; the reading side parses it with Gson.
        Gson gson = new Gson();
        String integrationTransactionStatus = gson.toJson(this.getIntegrationTransactionStatus());
        out.writeString(integrationTransactionStatus);

        // One byte, 1 for true and 0 for false; the reader treats any non-zero byte as true.
        out.writeByte((byte) (this.getIsCanClaim() ? 1 : 0));
    }


    public VoucherTransaction(Parcel in) {
        super();

        // This order must mirror writeToParcel; a mismatch would put values into the wrong fields
        // or make the casts fail.
        this.setReferenceNumber(in.readString());
        this.setProviderId(in.readString());
        this.setProductName(in.readString());
        this.setFaceValue((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setNetPrice((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        this.setEanCode(in.readString());
        this.setPinCodeSerial(in.readString());
        this.setDatetime(in.readString());
        this.setPhoneNumber(in.readString());
        this.setIsTopupReprint(in.readString());
        this.setCashierId(in.readString());
        this.setDeliveryType(in.readString());
        this.setDeliveryInfo(in.readString());
        this.setTransactionStatus(in.readString());

        Gson gson = new Gson();
        String integrationTransactionStatus = in.readString();
        // getType() of the anonymous TypeToken subclass gives Gson the target type.
        this.setIntegrationTransactionStatus((IntegrationTransactionStatus)
                gson.fromJson(integrationTransactionStatus, new TypeToken<IntegrationTransactionStatus>() {
                }.getType()));

        this.setIsCanClaim(in.readByte() != 0);
    }

}
