/*
 * Request body that carries a list of log entries to upload, with validation cascading into each
 * entry.
 */
package com.jaltavo.ew.mpos.common.api.resource;

import com.jaltavo.ew.mpos.common.api.model.LogList;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

public class UploadLogListRequest {
    @Schema(title = "Log List")
    @Valid
    private List<LogList> uploadLogList;

    public List<LogList> getUploadLogList() {
        return uploadLogList;
    }

    public void setUploadLogList(List<LogList> uploadLogList) {
        this.uploadLogList = uploadLogList;
    }
}
