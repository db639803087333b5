package com.jaltavo.ew.mpos.common.api;

import io.swagger.v3.oas.annotations.media.Schema;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Error payload holding a numeric code, a message shown to the end user, and an optional throwable
 * kept for debugging.
 */
public class ApiError {
	/**
	 * Default code, kept when no code is given. Any non-zero code, -1 included, makes
	 * ApiResponse.errorExists return true.
	 */
	public static final int UNDEFINED_CODE = -1;


	/**
	 * error code
	 */
	@Schema(description = "The response code of EVD, \"0\" means success, the rest means error", example = "0",
			allowableValues = {"0", //Success
					"997",
					"9998",
					"9999",
					"22008",
					"22010",
					"23003",
					"23004",
					"24002",
					"25003",
					"25009",
					"28101",
					"28201",
					"28202",
					"28203",
					"28205",
					"28206",
					"28208",
					"28801",
					"28802",
					"28804",
					"28808",
					"31001",
					"31201",
					"31005",
					"31006",
					"33001"
			}
	)
	private int code = UNDEFINED_CODE;

	/**
	 * the error detail information for debugging
	 */
	@Schema(hidden=true)
	private Throwable detail;

	@Schema(description = "If the code is \"0\", the message is \"null\", otherwise the corresponding error message will be displayed.", example = "null",
			allowableValues = {"null", //Success
					"From external error(Third party error)",//External or third party error
					"Unexpected Error",//Unexpected Error
					"Token expired",//Token expired
					"Incorrect merchant password", //Incorrect merchant password
					"Authorization Fail", //Authorization Fail
					"Unknown or Invalid Merchant parameter",//Unknown or Invalid Merchant parameter
					"Low salesman credit",//Low salesman credit
					"Low merchant credit",//Low merchant credit
					"Forbid sales outside opening hours",//Forbid sales outside opening hours
					"Unknown Gencod",//Unknown Gencod
					"Unknown Pincode",//Unknown Pincode
					"PINCODE already sold",//PINCODE already sold
					"Out of stock",//Out of stock
					"Already claimed",//Already claimed
					"Not sold, can't be claimed",//Not sold, can't be claimed
					"Not allowed to sell",//Not allowed to sell
					"Unknown reference",
					"Transaction confirmed, cannot be canceled",//Transaction confirmed, cannot be canceled
					"Confirmation failed",//Confirmation failed
					"Transaction amount error", //Transaction amount error
					"Incorrect parameters",
					"Parameter's length is out of limit",
					"CollectionKey not match",
					"CollectionData not match",
					"Step order error",
			}
	)
	/**
	 * the error message. The message will be shown to end user
	 */
	private String message;

	public ApiError() {

	}
	/**
	 * Sets the message through the message constructor first, then overwrites the default code.
	 */
	public ApiError(int code, String message) {
		this(message);

		this.code = code;
	}

	public ApiError(int code, String message, Throwable detail) {
		this(code, message);

		this.detail = detail;
	}

	/**
	 * The code stays UNDEFINED_CODE (-1), so a response carrying this error counts as an error.
	 */
	public ApiError(String message) {
		this.message = message;
	}
	
	private int changeCode(int code) {
		return 0;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Returns the full stack trace as text, or null when no throwable was set.
	 */
	public String getDetail() {
		if(null == detail){
			return null;
		}

		return ExceptionUtils.getStackTrace(detail);
	}

	public String getMessage() {
		return this.message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDetail(Throwable detail) {
		this.detail = detail;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Only the throwable's class name and message are included, not its stack trace. An absent
	 * detail prints as an empty string. Each line is indented by eight spaces.
	 */
	public String toString(){
		String detailString = null;
		if(null != this.detail){
			detailString = detail.getClass().getName() + "\n" + detail.getMessage();
		}else{
			detailString = "";
		}

		String result = "        code: " + this.code + "\n";
		result = result + "        message: " + this.message + "\n";
		result = result + "        detail: " + detailString + "\n";

		return result;
	}
}
