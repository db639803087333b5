/*
 * Answer to the image-change query: the server's current time and the file entries whose images
 * need updating, carried beside the shared ApiResponse fields.
 */
package com.jaltavo.ew.mpos.common.api.resource;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetImageListResponse extends ApiResponse {
    @Schema(description = "Server current time, the time of client check image update status, Epoch and unix timestamp in milliseconds, 13 digits, need save this value and next time call GetImageList put in GetImageList.changeTime", example="1679281624695")
    private Long currentTime;

    @Schema(description = "The compare list of Image File, server will use this value to compare all image last moidfy time to check which image need to update, only need file ID. Example:[ID1,ID2,ID3]")
    private List<FileData> fileList;

    public Long getCurrentTime() {
        return currentTime ;
    }

    public List<FileData> getFileList() {
        return fileList;
    }

    /**
     * Takes a primitive long and boxes it into the Long field, so getCurrentTime returns null only
     * until this setter is first called.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setFileList(List<FileData> fileList) {
        this.fileList = fileList;
    }
}
