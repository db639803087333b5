/*
 * Pairs an image file id with a change time used in image update checks.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Image {

    /**
     * A boxed Long, so it can be null. Per its description it holds epoch milliseconds such as
     * 1679637308335, or 0 on a first call.
     */
    @Schema(description = "The last time call GetImageListRequest(last time to check all image update status), value should be last time call GetImageListResponse.currentTime, if first time or init process will be 0, Epoch and unix timestamp in milliseconds, 13 digits\n" +
            "API will return all list of changeTime < image.lastUpdateTime, it mean image should be update", example = "1679637308335")
    private Long changeTime;

    @Schema(description = "Image File Id, need call getProduct getProvider getLogo to collect all fileId and store it then put in here", example = "028")
    private String fileId;

    public Long getChangeTime() {
        return changeTime;
    }

    public String getFileId() {
        return fileId;
    }

    public void setChangeTime(Long changeTime) {
        this.changeTime = changeTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
