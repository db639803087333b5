/*
 * Defines an exception that carries a numeric error code along with the usual message and cause,
 * and names its codes as int constants. Its constructors add no state; each one passes its
 * arguments unchanged to the matching JapException constructor. As their comments show, the codes
 * fall into groups by their leading digits: 21xxx registration, 22xxx login and session, 23xxx
 * author checks, 31xxx parameters, 33xxx steps and 41xxx cards and pin codes.
 */
package com.jaltavo.ew.mpos.common.api;

import com.jaltavo.jap.core.JapException;

public class ApiException extends JapException {
	/**
	 * Unexpected error
	 */
	public static final int UNEXPECTED_ERROR = 9998;

	/*
	 * Incorrect parameters.
	 */
	public static final int INCORRECT_PARAMETERS = 31001; 
	
	/*
	 * No such step.
	 */
	public static final int NO_SUCH_STEP = 33002; 
	
	
	/*
	 * step order error.
	 */
	public static final int STEP_ORDER_ERROR = 33001;
	/*
	 * collectionKey not match
	 */
	public static final int COLLECTIONKEY_NOT_MATCH = 31005; 
	
	/*
	 * collectionData not match
	 */
	public static final int COLLECTIONDATA_NOT_MATCH = 31006; 

	/**
	 * Too many unconfirmed registrations
	 */
	public static final int EXCEEDED_UNCONFIRMED_REGISTER = 21001;
	/**
	 * Too many unconfirmed confirmations
	 */
	public static final int EXCEEDED_CONFIRMATION_TRY = 21002;
	/**
	 * Incorrect registration id.
	 */
	public static final int INCORRECT_REG_ID = 21003;
	/**
	 * Incorrect handset's registration token.
	 */
	public static final int INCORRECT_REG_TOKEN = 21004;
	/**
	 * Disallowed mobile.
	 */
	public static final int DISALLOWED_MOBILE = 21005;
	/**
	 * Incorrect username.
	 */
	public static final int INCORRECT_USERNAME = 22001;
	/**
	 * Incorrect password.
	 */
	public static final int INCORRECT_PASSWORD = 22002;
	/**
	 * Exceeded user login try.
	 */
	public static final int EXCEEDED_LOGIN_TRY = 22003;
	/**
	 * Invalid access token.
	 */
	public static final int INVALID_ACCESS_TOKEN = 22004;
	/**
	 * Inactive user
	 */
	public static final int INACTIVE_USER = 22005;
	/**
	 * Incorrect session id.
	 */
	public static final int INCORRECT_SESSIONID = 22006;

	/**
	 * Incorrect Author
	 */
	public static final int AUTHOR_BASE64_ENCODE_FAIL = 23003;
	/**
	 * 23003 and 23004 also appear in ApiError's documented code list, as do 9998, 31001, 31005,
	 * 31006 and 33001.
	 */
	public static final int AUTHOR_MERCHANT_ID_UNMATCH = 23004;

	/**
	 * Non-redeemable product
	 */
	public static final int NON_REDEEMABLE_PRODUCT = 41007;


	/**
	 * The 41xxx codes are declared out of numeric order, but together they use each value from
	 * 41001 to 41013 exactly once, so a new code in this group needs an unused number.
	 */
	public static final int PIN_CODE_IS_REQUIRED = 41002;

	public static final int INCORRECT_CARD_NUMBER = 41001;

	public static final int CARD_HAS_NON_CONFIRMED_ACTIVATION_RELOAD = 41012;

	public static final int CARD_DOES_NOT_ALLOWED_TO_PARTIAL_REDEEM = 41010;

	public static final int CARD_HAS_NON_CONFIRMED_CANCELLATION = 41011;

	public static final int MAGNETIC_STRIP_OR_BARCODE_IS_WRONG = 41006;

	public static final int CARD_IS_NOT_ACTIVATED = 41009;

	public static final int CARD_IS_EXPIRED = 41008;

	public static final int CARD_CONFIRM_ERROR = 41013;


	public static final int INCORRECT_PIN_CODE = 41003;

	public static final int MOBILE_NO_IS_IN_BLACK_LIST = 41005;

	public static final int INCORRECT_AMOUNT = 41004;

	public ApiException(){
		super();
	}
	
	/**
	 * Code-only form: no message is passed, so any message comes from JapException.
	 */
	public ApiException(int code){
		super(code);
	}
	
	public ApiException(int code, String message){
		super(code, message);
	}
	
	public ApiException(int code, String message, Throwable cause){
		super(code, message, cause);
	}
	
	public ApiException(int code, Throwable cause){
		super(code, cause);
	}
	
	public ApiException(String message){
		super(message);
	}
	
	public ApiException(String message, Throwable cause){
		super(message, cause);
	}
	
	public ApiException(Throwable cause){
		super(cause);
	}
}
