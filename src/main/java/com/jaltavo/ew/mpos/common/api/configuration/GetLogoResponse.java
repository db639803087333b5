/*
 * Response holding a list of file records, with a toString that prints them beneath the inherited
 * error value.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.FileData;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetLogoResponse extends ApiResponse {
	@Schema(description = "all logo file for ticket client side will used")
	private List<FileData> fileList;

	public List<FileData> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileData> fileList) {
		this.fileList = fileList;
	}

	/**
	 * A null list and an empty list print alike, as brackets with only blank lines between them;
	 * otherwise each file's own text is followed by a newline.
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
