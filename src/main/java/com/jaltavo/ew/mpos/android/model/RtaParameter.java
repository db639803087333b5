/*
 * Extends RtaParametersResponse with three raw JSON strings and supports building an instance from
 * an Android Parcel or from a database Cursor row. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order and types, because Parcel data is read by position. The
 * Cursor constructor reads each column by name, then uses Gson to parse the three JSON strings
 * into the business entity, reload and menu lists. The Parcel path carries only the JSON strings
 * and does not call the three list setters. Identity, through getId and setId, is the device id.
 */
package com.jaltavo.ew.mpos.android.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltavo.ew.mpos.common.api.model.RtaBusinessEntitie;
import com.jaltavo.ew.mpos.common.api.model.RtaMenu;
import com.jaltavo.ew.mpos.common.api.model.RtaReload;
import com.jaltavo.ew.mpos.common.api.topup.RtaParametersResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RtaParameter extends RtaParametersResponse implements Identifiable {
    /**
     * These three fields hold raw JSON text as stored in the database and as carried across a
     * Parcel; the parsed lists live in the superclass.
     */
    private String businessEntitiesJson;
    private String reloadsJson;
    private String rtaMenuJson;

    public RtaParameter() {
    }

    /**
     * Each read must line up with the matching write in writeToParcel. Parcel values have no
     * names, so swapping two readInt calls silently swaps the age limits. The BigDecimal is read
     * with readValue and its class loader, to match writeValue on the writing side.
     */
    public RtaParameter(Parcel in) {
        setDeviceId(in.readString());
        setBeId(in.readString());
        setBeName(in.readString());
        setPurseMaxA((BigDecimal) in.readValue(BigDecimal.class.getClassLoader()));
        setCardExpiryGracePeriod(in.readInt());
        setExpiryNotifyPeriod(in.readInt());
        setBabyAgeLower(in.readInt());
        setBabyAgeUpper(in.readInt());
        setChildAgeLower(in.readInt());
        setChildAgeUpper(in.readInt());
        setStudentAgeLower(in.readInt());
        setStudentAgeUpper(in.readInt());
        setDultAgeLower(in.readInt());
        setDultAgeUpper(in.readInt());
        setSeniorAgeLower(in.readInt());
        setSeniorAgeUpper(in.readInt());
        setBlkVersion(in.readInt());
        setInterimBlkVersion(in.readInt());
        setWlVersion(in.readInt());
        setEodVersion(in.readInt());
        setBusinessEntitiesJson(in.readString());
        setReloadsJson(in.readString());
        setRtaMenuJson(in.readString());
    }

    /**
     * Android looks up this static CREATOR to rebuild parcelled instances, and createFromParcel
     * just delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<RtaParameter> CREATOR = new Parcelable.Creator<RtaParameter>() {
        @Override
        public RtaParameter createFromParcel(Parcel in) {
            return new RtaParameter(in);
        }

        @Override
        public RtaParameter[] newArray(int size) {
            return new RtaParameter[size];
        }
    };

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDeviceId());
        dest.writeString(getBeId());
        dest.writeString(getBeName());
        // writeValue accepts null and Serializable values, so a missing purse maximum comes back
        // as null instead of failing.
        dest.writeValue(getPurseMaxA());
        dest.writeInt(getCardExpiryGracePeriod());
        dest.writeInt(getExpiryNotifyPeriod());
        dest.writeInt(getBabyAgeLower());
        dest.writeInt(getBabyAgeUpper());
        dest.writeInt(getChildAgeLower());
        dest.writeInt(getChildAgeUpper());
        dest.writeInt(getStudentAgeLower());
        dest.writeInt(getStudentAgeUpper());
        dest.writeInt(getDultAgeLower());
        dest.writeInt(getDultAgeUpper());
        dest.writeInt(getSeniorAgeLower());
        dest.writeInt(getSeniorAgeUpper());
        dest.writeInt(getBlkVersion());
        dest.writeInt(getInterimBlkVersion());
        dest.writeInt(getWlVersion());
        dest.writeInt(getEodVersion());
        dest.writeString(getBusinessEntitiesJson());
        dest.writeString(getReloadsJson());
        dest.writeString(getRtaMenuJson());
    }

    /**
     * The cursor must already be on a row. Column names are looked up one by one, so a renamed
     * column in the table breaks only the field that reads it.
     */
    public RtaParameter(Cursor cursor) {
        Gson gson = new Gson();
        this.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
        this.setBeId(cursor.getString(cursor.getColumnIndex("beid")));
        this.setBeName(cursor.getString(cursor.getColumnIndex("bename")));
        // The purse maximum is stored as text and parsed with new BigDecimal, so a null value
        // throws NullPointerException and non-numeric text throws NumberFormatException.
        this.setPurseMaxA(new BigDecimal(cursor.getString(cursor.getColumnIndex("purse_max_a"))));

        this.setCardExpiryGracePeriod(cursor.getInt(cursor.getColumnIndex("card_expiry_grace_period")));
        this.setExpiryNotifyPeriod(cursor.getInt(cursor.getColumnIndex("expiry_notify_period")));
        this.setBabyAgeLower(cursor.getInt(cursor.getColumnIndex("baby_age_lower")));

        this.setBabyAgeUpper(cursor.getInt(cursor.getColumnIndex("baby_age_upper")));
        this.setChildAgeLower(cursor.getInt(cursor.getColumnIndex("child_age_lower")));

        this.setChildAgeUpper(cursor.getInt(cursor.getColumnIndex("child_age_upper")));
        this.setStudentAgeLower(cursor.getInt(cursor.getColumnIndex("student_age_lower")));
        this.setStudentAgeUpper(cursor.getInt(cursor.getColumnIndex("student_age_upper")));

        this.setDultAgeLower(cursor.getInt(cursor.getColumnIndex("dult_age_lower")));
        this.setDultAgeUpper(cursor.getInt(cursor.getColumnIndex("dult_age_upper")));
        this.setSeniorAgeLower(cursor.getInt(cursor.getColumnIndex("senior_age_lower")));
        this.setSeniorAgeUpper(cursor.getInt(cursor.getColumnIndex("senior_age_ipper")));

        this.setBlkVersion(cursor.getInt(cursor.getColumnIndex("blk_version")));
        this.setInterimBlkVersion(cursor.getInt(cursor.getColumnIndex("interim_blk_version")));
        this.setWlVersion(cursor.getInt(cursor.getColumnIndex("wl_version")));
        this.setEodVersion(cursor.getInt(cursor.getColumnIndex("eod_version")));

        this.setBusinessEntitiesJson(cursor.getString(cursor.getColumnIndex("business_entities")));
        this.setReloadsJson(cursor.getString(cursor.getColumnIndex("reloads")));
        this.setRtaMenuJson(cursor.getString(cursor.getColumnIndex("rtaMenu")));

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RtaBusinessEntitie objects rather than generic maps. A null JSON string gives a null
        // list.
        this.setBusinessEntities(gson.fromJson(this.getBusinessEntitiesJson(), new TypeToken<ArrayList<RtaBusinessEntitie>>() {
        }.getType()));
        this.setReloadList(gson.fromJson(this.getReloadsJson(), new TypeToken<ArrayList<RtaReload>>() {
        }.getType()));

        this.setRtaMenu(gson.fromJson(this.getRtaMenuJson(), new TypeToken<ArrayList<RtaMenu>>() {
        }.getType()));
    }

    public String getBusinessEntitiesJson() {
        return businessEntitiesJson;
    }

    public String getReloadsJson() {
        return reloadsJson;
    }

    public String getRtaMenuJson() {
        return rtaMenuJson;
    }

    public void setBusinessEntitiesJson(String businessEntitiesJson) {
        this.businessEntitiesJson = businessEntitiesJson;
    }

    public void setReloadsJson(String reloadsJson) {
        this.reloadsJson = reloadsJson;
    }

    public void setRtaMenuJson(String rtaMenuJson) {
        this.rtaMenuJson = rtaMenuJson;
    }

    /**
     * getId and setId both go through the device id, so the identifier and deviceId can never
     * differ.
     */
    @Override
    public String getId() {
        return getDeviceId();
    }

    public void setId(String id) {
        setDeviceId(id);
    }
}
