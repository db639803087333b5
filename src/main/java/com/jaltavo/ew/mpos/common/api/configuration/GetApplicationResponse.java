package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;
import java.util.List;

/**
 * Answer of GET /application/{taskId}: the release number of the new app version and its file
 * (the APK), which the app then downloads.
 */
public class GetApplicationResponse extends ApiResponse {
    private String releaseNo;
    private List<FileData> fileList;

    public GetApplicationResponse() {
    }

    public String getReleaseNo() {
        return releaseNo;
    }

    public void setReleaseNo(String releaseNo) {
        this.releaseNo = releaseNo;
    }

    public List<FileData> getFileList() {
        return fileList;
    }

    public void setFileList(List<FileData> fileList) {
        this.fileList = fileList;
    }

    @Override
    public String toString() {
        return "{\n    error: " + getError() + "\n    releaseNo: " + releaseNo + "\n    fileList: " + fileList + "\n}";
    }
}
