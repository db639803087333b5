/*
 * Response that returns the ID of an uploaded file, beside the shared ApiResponse fields.
 */
package com.jaltavo.ew.mpos.common.api.resource;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

import io.swagger.v3.oas.annotations.media.Schema;

public class UploadFileResponse extends ApiResponse {
    @Schema(description = "File ID", example = "swagger.example.resource.uploadFile.uploadFileResponse.fileId")
    private String fileId;

    /**
     * The constructor goes through setFileId, so any later change to that setter also applies at
     * construction. Declaring it leaves the class without a no-argument constructor.
     */
    public UploadFileResponse(String fileId) {
        setFileId(fileId);
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
