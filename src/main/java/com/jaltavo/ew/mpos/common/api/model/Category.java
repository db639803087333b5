/*
 * Product category as shown to clients: name, image file ID, category ID and index, each read and
 * written through plain accessors.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Category {
	@Schema(description = "Category Name", 
			example = "Mobily")
	private String categoryName;

	@Schema(description = "Category image file Id, can used on client side screen.", 
			example = "rKYXuF0yh17y4daF")
	private String fileId;

	/**
	 * The ID is a string even though the example is numeric, so callers receive it as text, not a
	 * number.
	 */
	@Schema(description = "Category ID", 
			example = "61")
	private String id;

	@Schema(description = "Index", 
			example = "1")
	private Integer index;

	public String getCategoryName() {
		return this.categoryName;
	}

	public String getFileId() {
		return this.fileId;
	}

	public String getId() {
		return this.id;
	}

	public Integer getIndex() {
		return this.index;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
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
}
