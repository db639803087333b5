/*
 * Extends the shared product model so products can be sorted and passed between Android
 * components. Sorting goes through compareTo, which orders by index and then by name. Parceling
 * writes and reads thirty-two fields in one fixed order: BigDecimal amounts travel as nullable
 * values, booleans as single bytes, and the input mode list as one comma-joined string built by
 * joinInputModes and split again by parseInputModes.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltavo.ew.mpos.common.api.model.Product_V_1_4_10;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class Product2 extends Product_V_1_4_10 implements Identifiable, Comparable {
    public static String nullCategoryMessage = "category is null";
    public static String codeM = "M";
    public static String codeB = "B";

    public Product2() {
    }

    /**
     * Splits on commas only and does not trim, so "A, B" gives "A" and " B". A null or blank
     * string gives null rather than an empty list.
     */
    public static List parseInputModes(String s) {
        return StringUtils.isBlank(s) ? null : Arrays.asList(s.split(","));
    }

    /**
     * Reverses parseInputModes, so ["A","B"] becomes "A,B". An empty list gives "", which
     * parseInputModes reads back as null, so an empty list comes back from a parcel as null. Every
     * element must be a String, or the cast fails.
     */
    public static String joinInputModes(List l) {
        if (l == null)
            return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < l.size(); i++) {
            sb.append((String) l.get(i));
            if (i < l.size() - 1)
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Products with different index values are ordered by index, so index 1 sorts before index 2.
     * When the indexes are equal, including both null, the names decide, using String's
     * case-sensitive order.
     */
    public int compareWith(Product2 other) {
        if (!Objects.equals(getIndex(), other.getIndex()))
            return getIndex().compareTo(other.getIndex());
        else
            return getName().compareTo(other.getName());
    }

    /**
     * The name is built from the gencode, so gencode 42 gives "product_default_image_42".
     */
    public String getDefaultImageName() {
        return "product_default_image_" + getGencode();
    }

    public static final Parcelable.Creator<Product2> CREATOR = new Parcelable.Creator<Product2>() {
        public Product2 createFromParcel(Parcel in) {
            return new Product2(in);
        }

        public Product2[] newArray(int size) {
            return new Product2[size];
        }
    };

    /**
     * Must mirror writeToParcel field by field. readValue can restore null BigDecimals, while
     * index and expiryDays are read as primitive ints.
     */
    public Product2(Parcel in) {
        setProviderId(in.readString());
        setId(in.readString());
        setIndex(in.readInt());
        setGencode(in.readString());
        setName(in.readString());
        setCurrency(in.readString());
        setExpiryDays(in.readInt());
        setFaceValue((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setNetPrice((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setAirtimeBonus((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setDistributionMode(in.readString());
        setDtuInputDataType(in.readString());
        setIsNewProduct(in.readString());
        setKyc(in.readString());
        setFileId(in.readString());
        setInfo(in.readString());
        setCollectedSimData(in.readString());
        setSerialNoDigit(in.readString());
        setDtuType(in.readString());
        setAmountRequired(in.readByte() != 0);
        setDtuaShortcutValuesStr(in.readString());
        setCategoryId(in.readString());
        setDefuleInputMode(in.readString());
        // The input modes arrive as one comma-joined string and are split back into a list.
        setInputModes(parseInputModes(in.readString()));
        setTicketId(in.readString());
        setPrintMessage(in.readString());
        setVatRate((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setVatAmount((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setFaceValueExVat((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setPopularCountries(in.readString());
        // Any non-zero byte is read as true.
        setIsEntrance4Product(in.readByte() != 0);
        setIsPickupFromInventory(in.readByte() != 0);
    }

    @Override
    public int compareTo(Object other) {
        return compareWith((Product2) other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints only part of the fields, and shows fileId under the label ImageUrl.
        String out = "{\n";
        out += "    providerId: " + getProviderId() + "\n";
        out += "    id: " + getId() + "\n";
        out += "    index: " + getIndex() + "\n";
        out += "    gencode: " + getGencode() + "\n";
        out += "    name: " + getName() + "\n";
        out += "    currency: " + getCurrency() + "\n";
        out += "    expiryDays: " + getExpiryDays() + "\n";
        out += "    faceValue: " + getFaceValue() + "\n";
        out += "    netPrice: " + getNetPrice() + "\n";
        out += "    airtimeBonus: " + getAirtimeBonus() + "\n";
        out += "    distributionMode: " + getDistributionMode() + "\n";
        out += "    dtuInputDataType: " + getDtuInputDataType() + "\n";
        out += "    collectedSimData: " + getCollectedSimData() + "\n";
        out += "    serialNoDigit: " + getSerialNoDigit() + "\n";
        out += "    isProductNew: " + getIsNewProduct() + "\n";
        out += "    Kyc: " + getKyc() + "\n";
        out += "    ImageUrl: " + getFileId() + "\n";
        out += "    Info: " + getInfo() + "\n";
        out += "    dtuType: " + getDtuType();
        out += "}";
        return out;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getProviderId());
        dest.writeString(getId());
        dest.writeInt(getIndex());
        dest.writeString(getGencode());
        dest.writeString(getName());
        dest.writeString(getCurrency());
        dest.writeInt(getExpiryDays());
        dest.writeValue(getFaceValue());
        dest.writeValue(getNetPrice());
        dest.writeValue(getAirtimeBonus());
        dest.writeString(getDistributionMode());
        dest.writeString(getDtuInputDataType());
        dest.writeString(getIsNewProduct());
        dest.writeString(getKyc());
        dest.writeString(getFileId());
        dest.writeString(getInfo());
        dest.writeString(getCollectedSimData());
        dest.writeString(getSerialNoDigit());
        dest.writeString(getDtuType());
        // Booleans are written as a single byte, 1 or 0, which the Parcel constructor reads back.
        dest.writeByte(getAmountRequired() ? (byte) 1 : (byte) 0);
        dest.writeString(getDtuaShortcutValuesStr());
        dest.writeString(getCategoryId());
        dest.writeString(getDefuleInputMode());
        // The list is flattened into one string here, so it needs no list support from Parcel.
        dest.writeString(joinInputModes(getInputModes()));
        dest.writeString(getTicketId());
        dest.writeString(getPrintMessage());
        dest.writeValue(getVatRate());
        dest.writeValue(getVatAmount());
        dest.writeValue(getFaceValueExVat());
        dest.writeString(getPopularCountries());
        dest.writeByte(getIsEntrance4Product() ? (byte) 1 : (byte) 0);
        dest.writeByte(getIsPickupFromInventory() ? (byte) 1 : (byte) 0);
    }
}
