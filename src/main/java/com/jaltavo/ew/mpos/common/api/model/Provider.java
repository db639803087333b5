/*
 * Describes one provider entry as a plain mutable bean, with getters, setters and a multi-line
 * toString; no field is validated.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Provider {

    @Schema(description = "Provider image file Id, can used on client side screen.", example = "RlKVka4Ql7rfLQzn")
    private String fileId;

    /**
     * Held as a String even though the example is numeric, so ids compare as text, and "21" and
     * "021" count as different ids.
     */
    @Schema(description = "Provider ID", example = "21")
    private String id;

    /**
     * A boxed Integer, so it is null until set.
     */
    @Schema(description = "Index", example = "1")
    private Integer index;

    /**
     * allowableValues only documents Y and N in the API description; with no validation
     * annotation, any string, including null, can be stored.
     */
    @Schema(description = "Check if provider add to client's catalog in 10 days will be new, Y/N", example = "N", allowableValues = {"Y", "N"})
    private String isNewProvider;

    @Schema(description = "Provider local name", example = "Mobily")
    private String localName;

    @Schema(description = "Provider Name", example = "Mobily")
    private String name;

    public String getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public Integer getIndex() {
        return index;
    }

    public String getIsNewProvider() {
        return isNewProvider;
    }

    public String getLocalName() {
        return localName;
    }

    public String getName() {
        return name;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setIsNewProvider(String isNewProvider) {
        this.isNewProvider = isNewProvider;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints the fields in the order id, index, name, localName, fileId, isNewProvider, which
     * differs from the declaration order; a null field prints as "null".
     */
    @Override
    public String toString() {
        return "{" +
                "\n" +
                "    id: " + id +
                "\n" +
                "    index: " + index +
                "\n" +
                "    name: " + name +
                "\n" +
                "    localName: " + localName +
                "\n" +
                "    fileId: " + fileId +
                "\n" +
                "    isNewProvider: " + isNewProvider +
                "\n" +
                "}";
    }

}
