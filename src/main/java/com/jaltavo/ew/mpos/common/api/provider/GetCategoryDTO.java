package com.jaltavo.ew.mpos.common.api.provider;

import com.jaltavo.ew.mpos.common.api.model.Category;

import java.util.List;

/**
 * Parameter holder for a category lookup. The in fields are given at construction, and the out
 * fields stay null until their setters are called.
 */
public class GetCategoryDTO {

	/**
	 * 所属的商戶ID
	 */
	private String inMerchantId;
	
	/**
	 * 所屬的終端ID
	 */
	private String inTerminalId;	
	
	/**
	 * 返回代碼
	 */
	private String outReturnCode;
	
	/**
	 * 類別列表
	 */
	private List<Category> outCategoryList;

	/**
	 * constructor
	 * @param inMerchantId
	 * @param inTerminalId
	 */
	public GetCategoryDTO(String inMerchantId, String inTerminalId) {
		// The constructor goes through the setters, so any logic later added to them also runs
		// here.
		setInMerchantId(inMerchantId);
		setInTerminalId(inTerminalId);
	}
	
	/**
	 * 所屬的商戶ID
	 * @return inMerchantId
	 */
	public String getInMerchantId() {
		return inMerchantId;
	}
	
	/**
	 * 所屬的終端ID
	 * @return inTerminalId
	 */
	public String getInTerminalId() {
		return inTerminalId;
	}

	/**
	 * 返回的代碼
	 * @return outReturnCode
	 */
	public String getOutReturnCode() {
		return outReturnCode;
	}

	/**
	 * 輸出的類別列表
	 * @return outCategoryList
	 */
	public List<Category> getOutCategoryList() {
		return outCategoryList;
	}
	
	/**
	 * 設置所屬的商戶ID
	 * @param inMerchantId
	 */
	public void setInMerchantId(String inMerchantId) {
		this.inMerchantId = inMerchantId;
	}
	
	/**
	 * 設置所屬的終端ID
	 * @param inTerminalId
	 */
	public void setInTerminalId(String inTerminalId) {
		this.inTerminalId = inTerminalId;
	}

	/**
	 * 設置返回的代碼
	 * @param outReturnCode
	 */
	public void setOutReturnCode(String outReturnCode) {
		this.outReturnCode = outReturnCode;
	}
	
	/**
	 * 設置輸出的類別列表
	 * @param outCategoryList
	 */
	public void setOutCategoryList(List<Category> outCategoryList) {
		this.outCategoryList = outCategoryList;
	}
}
