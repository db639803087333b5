/*
 * Response listing the files of a new release, printed by toString beneath the inherited error
 * value in the same layout as the logo response.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetPosNewReleaseResponse extends ApiResponse {

	@Schema(description = "New release file list")
	private List<FileData> fileList;

	public List<FileData> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	/**
	 * Null and empty lists print identically, as an empty bracket pair with blank lines; otherwise
	 * each file's own text is followed by a newline.
	 */
	@Override
	public String toString() {
		String files = "";

		if (this.fileList != null && this.fileList.size() > 0) {
			for (FileData fileData : this.fileList) {
				files += fileData.toString() + "\n";
			}
		}

		return "{\n    error: {\n" + this.getError() + //
				"\n    }\n    fileList: [\n" + files + "\n    ]\n}";
	}

}
