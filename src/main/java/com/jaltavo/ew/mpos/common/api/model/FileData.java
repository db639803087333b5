/*
 * Describes one file entry, with its id, name, type, size, CRC, index and last modified time all
 * kept as strings, and prints them as a readable block. No field is checked or converted, so
 * numeric-looking values such as the CRC or size are never parsed here.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class FileData {

    /**
     * Held as a string, so a CRC like 1379037765 is kept as text, and comparing it with a computed
     * numeric CRC means converting one side.
     */
    @Schema(description = "CRC of current file, client side can check with this value and file real CRC, info only.", example = "1379037765")
    private String crc;

    @Schema(description = "File ID, when file is logo, need use this ID to replace @LGO:{fileId}; in ticket.", example = "028")
    private String fileId;

    @Schema(description = "File Name, info only.", example = "Logo.bmp")
    private String fileName;

    @Schema(description = "Size of current file, info only.", example = "2078")
    private String fileSize;

    @Schema(description = "File type, info only.", example = "image/bmp")
    private String fileType;

    @Schema(description = "Index", example = "1")
    private String index;

    /**
     * Text in the example's twelve-digit form; no layout is enforced.
     */
    @Schema(description = "File last modified time, info only.", example = "202012201451")
    private String modifiedDateTime;

    public String getCrc() {
        return crc;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getIndex() {
        return index;
    }

    public String getModifiedDateTime() {
        return modifiedDateTime;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setModifiedDateTime(String modifiedDateTime) {
        this.modifiedDateTime = modifiedDateTime;
    }

    /**
     * Builds a brace-wrapped block with one indented line per field in a fixed order. A null field
     * prints as the word null, and the closing brace is appended as a char.
     */
    @Override
    public String toString() {
        return "{\n" +
                "    index: " + index + "\n" +
                "    fileId: " + fileId + "\n" +
                "    fileName: " + fileName + "\n" +
                "    modifiedDateTime: " + modifiedDateTime + "\n" +
                "    fileType: " + fileType + "\n" +
                "    fileSize: " + fileSize + "\n" +
                "    crc: " + crc + "\n" +
                '}';
    }
}
