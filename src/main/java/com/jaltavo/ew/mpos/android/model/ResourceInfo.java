/*
 * Holds the metadata kept for a resource: id, last-modified time, checked version, type, CRC and
 * file size. Instances sort by lastModified through compareTo, travel between components as a
 * Parcel, and print as a multi-line listing in braces through toString.
 */
package com.jaltavo.ew.mpos.android.model;

import android.os.Parcel;

public class ResourceInfo implements Identifiable, Comparable {

    private String id;

    /**
     * Boxed, so it can be null; both compareByLastModified and writeToParcel unbox it and need it
     * to be set.
     */
    private Long lastModified;

    /**
     * Also boxed; writeToParcel unboxes it for writeInt, so it must be set before parceling.
     */
    private Integer versionChecked;

    private String resourceType;

    /**
     * crc and fileSize are primitives and stay 0 until set.
     */
    private long crc;

    private long fileSize;


    public ResourceInfo() {
    }


    public static final Creator<ResourceInfo> CREATOR = new Creator<ResourceInfo>() {
        public ResourceInfo createFromParcel(Parcel in) {
            return new ResourceInfo(in);
        }

        public ResourceInfo[] newArray(int size) {
            return new ResourceInfo[size];
        }
    };


    public int compareByLastModified(ResourceInfo resourceInfo) {
        // Long.compareTo orders by numeric value; a null lastModified on either side throws
        // NullPointerException.
        return this.lastModified.compareTo(resourceInfo.getLastModified());
    }


    public long getCrc() {
        return crc;
    }


    public long getFileSize() {
        return fileSize;
    }


    public Long getLastModified() {
        return lastModified;
    }


    public String getResourceType() {
        return resourceType;
    }


    public Integer getVersionChecked() {
        return versionChecked;
    }


    @Override
    public String getId() {
        return this.id;
    }


    public void setCrc(long crc) {
        this.crc = crc;
    }


    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }


    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }


    public void setVersionChecked(Integer versionChecked) {
        this.versionChecked = versionChecked;
    }


    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when o is not a ResourceInfo.
        return this.compareByLastModified((ResourceInfo) o);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "{\n" +
                "    id: " + this.id + "\n" +
                "    lastModified: " + this.lastModified + "\n" +
                "    versionChecked: " + this.versionChecked + "\n" +
                "    resourceType: " + this.resourceType + "\n" +
                "    crc: " + this.crc + "\n" +
                "    fileSize: " + this.fileSize + "\n" +
                "}";
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order the Parcel constructor reads them back: id, lastModified,
        // versionChecked, type, crc, fileSize.
        out.writeString(this.getId());
        out.writeLong(this.getLastModified());
        out.writeInt(this.getVersionChecked());
        out.writeString(this.getResourceType());
        out.writeLong(this.getCrc());
        out.writeLong(this.getFileSize());
    }


    public ResourceInfo(Parcel in) {
        // readLong and readInt return primitives, so after unparceling the two boxed fields are
        // never null.
        this.setId(in.readString());
        this.setLastModified(in.readLong());
        this.setVersionChecked(in.readInt());
        this.setResourceType(in.readString());
        this.setCrc(in.readLong());
        this.setFileSize(in.readLong());
    }

}
