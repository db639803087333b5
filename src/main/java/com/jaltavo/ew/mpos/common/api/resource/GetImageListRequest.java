/*
 * Request body a client sends to ask which image files have changed. It pairs the timestamp
 * returned by its previous call with the file IDs it holds, and passes both to the service as a
 * plain bean with no checks of its own.
 */
package com.jaltavo.ew.mpos.common.api.resource;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetImageListRequest {
    /**
     * changeTime is a boxed Long, so an absent value stays null rather than 0. The schema asks for
     * 0 on a first call.
     */
    @Schema(description="The last time call GetImageListRequest(last time to check all image update status), value should be last time call GetImageListResponse.currentTime, if first time or init process will be 0, Epoch and unix timestamp in milliseconds, 13 digits\n" +
            "API will return all list of changeTime < image.lastUpdateTime, it mean image should be update", example="swagger.example.resource.getImageList.imageListRequest.changeTime")
    private Long  changeTime;
    @Schema(description = "Image File List, need call getProduct getProvider getLogo to collect all fileId and store it then put in here", allowableValues = "LIST;023")
    private List<String> fileList;

    public Long getChangeTime() {
        return changeTime;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setChangeTime(Long changeTime) {
        this.changeTime = changeTime;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }
}
