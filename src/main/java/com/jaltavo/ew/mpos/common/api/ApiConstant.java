/*
 * Holds the fixed strings of an HTTP API, grouped into nested classes: request field keys,
 * response field keys, path-variable names, custom header names and route paths. Every member is a
 * compile-time constant String, so Java copies its value into each class that refers to it. Many
 * routes are built by joining other constants, including the UriPathVariable brace pieces, so a
 * change to a base segment or a variable name carries into every path built from it. The outer
 * class is final and its constructor private, so it is used only through its nested classes.
 */
package com.jaltavo.ew.mpos.common.api;

public final class ApiConstant {
	/**
	 * Private so no instance can be created from outside; with the class final, nothing can
	 * subclass it either.
	 */
	private ApiConstant(){
		
	}
	
	/**
	 * Variables for query
	 *
	 */
	public static class InputQueryParameter {		
		/**
		 * Each value is the literal key string, matched exactly as written; renaming a Java
		 * constant changes nothing outside, but editing a string changes the key itself.
		 */
		public static final String ACCESS_TOKEN = "accessToken";
		public static final String RESOURCE_LAST_MODIFIED = "resourceLastModified";
		public static final String TERMINAL_ID = "terminalId";
		public static final String DEVICE_ID = "deviceId";
		public static final String APP_VERSION = "appVersion";
		public static final String DEVICE_VERSION = "deviceVersion";
		public static final String CASHIER_ID = "cashierId";
		public static final String CASHIER_PASSWORD = "cashierPassword";
		public static final String PASSPHRASE = "passphrase";
		public static final String PASSWORD = "password";
		public static final String CUSTOMER_TERMINAL_ID = "customerTerminalId";
		public static final String POS_SERIAL_NO = "posSerialNo";
		public static final String CASHIER_NAME = "cashierName";
		public static final String LANGUAGE_ID = "languageId";
		public static final String SALESMAN_ID = "salesmanId";
		public static final String MERCHANT_ID = "merchantId";
		public static final String TYPE = "type";
		public static final String GENCODE = "gencode";
		public static final String PIN_CODE = "pinCode";
		public static final String USERNAME = "username";
		public static final String BEGIN_DATE = "beginDate";
		public static final String END_DATE = "endDate";
		public static final String CREATE_TIME = "createTime";
		public static final String DELIVERY_TYPE = "deliveryType";
		public static final String COMPANY_NAME = "companyName";
		public static final String COMPANY_ADDRESS = "companyAddress";
		public static final String COMPANY_CITY = "companyCity";
		public static final String QUANTITY = "quantity";
		public static final String DELIVERY_INFO = "deliveryInfo";
		public static final String CHANGE_TIME = "changeTime";
		public static final String ACTION_TYPE = "actionType";
		public static final String CONTACT_FIRST_NAME = "contactFirstName";
		public static final String CONTACT_LAST_NAME = "contactLastName";
		public static final String CONTACT_PHONE = "contactPhone";
		public static final String CONTACT_MAIL = "contactMail";
		public static final String VAT_NUMBER = "vatNumber";
		public static final String CONTACT_ZIP = "contactZip";
		public static final String CONTACT_GENDER = "contactGender";
		public static final String COMPANY_PHONE = "companyPhone";
		public static final String PHONE_NUMBER = "phoneNumber";
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public static final String TASK_ID = "taskId";
		public static final String PROVIDER_ID = "providerId";
		public static final String AMOUNT = "amount";
		public static final String TRANSACTION_DAY = "transactionDay";
		public static final String BUSINESS_DAY = "businessDay";
		public static final String REQUEST_TYPE = "requestType";
		public static final String EMAIL = "email";
		public static final String MOBILE = "mobile";


		/**
		 * Unlike the camelCase keys around them, these three values are upper case, so a
		 * case-sensitive lookup matches only this exact form.
		 */
		public static final String DINGPRODUCTSKU = "DINGPRODUCTSKU";
		public static final String DINGDENOMINATIONAMOUNT = "DINGDENOMINATIONAMOUNT";
		public static final String CURRENCY = "CURRENCY";
		/**
		 * These are the same strings as Header.LATITUDE and Header.LONGITUDE, but they are
		 * separate constants, so editing one set does not update the other.
		 */
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE= "longitude";

		public static final String DTU_AMOUNT="dtuAmount";
		public static final String DTU_TARGET="dtuTarget";
		public static final String PARAMETER_ID="parameterId";

		public static final String USER_TYPE = "userType";
		
		public static final String SMS_CREATE_USER_ID = "smsCreateUserId";
		public static final String SMS_CONTENT = "smsContent";
		public static final String SMS_CLASS_NAME = "smsClassName";
		public static final String CARD_NUMBER = "cardNumber";

		public static final String REFERENCE_NUMBER = "referenceNumber";
		public static final String RESEND_METHOD = "resendMethod";
		/**
		 * The Java name and the key differ: the key is integrationNextStepStr, not integration.
		 */
		public static final String INTEGRATION = "integrationNextStepStr";

		public static final String PRODUCT_SERIAL = "productSerial";

		public static final String DISTRIBUTOR_MID = "distributorMid";

		public static final String IS_VAILD_EXPIRE_TIME="isVaildExpireTime";

		public static final String MERCHANT_OLD_PASSOWRD="merchantOldPwd";
		public static final String MERCHANT_NEW_PASSOWRD="merchantNewPwd";

		public static final String FILE_LIST="fileList";

		public static final String LOYALTY_CARD_NUMBER = "loyaltyCardNumber";

		public static final String IDENTIFICATION_INFO = "identificationInfo";

		public static final String OLD_TERMINAL_SN = "oldTerminalSn";

		public static final String NEW_TERMINAL_SN ="newTerminalSn";
	}
	
	/**
	 * Variables for reponse
	 *
	 */
	public static class OutputQueryParameter {
		/**
		 * Several keys here, such as ACCESS_TOKEN, PASSPHRASE, CASHIER_ID, PHONE_NUMBER,
		 * APP_VERSION and USER_TYPE, hold the same strings as their InputQueryParameter
		 * counterparts, but each is its own constant.
		 */
		public static final String TASK_LIST = "taskList";
		public static final String PARAMETER_LIST = "parameterList";
		public static final String CASHIER_ID = "cashierId";
		public static final String USER_TYPE = "userType";
		public static final String APP_VERSION = "appVersion";
		public static final String GIFT_CARD_REDEMPTION = "giftCardRedemption";
		public static final String ACCESS_TOKEN = "accessToken";
		public static final String PASSPHRASE = "passphrase";
		public static final String MERCHANT_BALANCE_LIST = "merchantBalanceList";
		public static final String CATEGORY_LIST = "categorytList";
		public static final String PROVIDER_LIST = "providerList";
		public static final String PRODUCT_LIST = "productList";
		public static final String CASHIER_LIST = "cashierList";
		public static final String SALESMAN_LIST = "salesmanList";
		public static final String TRANSACTION_LIST = "transactionList";
		public static final String DELIVERY_TYPE = "deliveryType";
		public static final String CLAIM_STATUS_LIST = "claimStatusList";
		public static final String PHONE_NUMBER = "phoneNumber";
		public static final String PIN_CODE_TRANSACTION = "pinCodeTransaction";
		public static final String SMS_CONTENT = "smsContent";
		public static final String PIN_CODE_LIST = "pinCodeList";
		public static final String SERVER_LOST_LIST = "serverLostList";
		public static final String TERMINAL_LOST_LIST = "terminalLostList";
		public static final String MIS_MATCH_LIST = "mismatchList";
		public static final String TICKET_LAYOUT = "ticketLayout";
		public static final String FILE_LIST = "fileList";
		public static final String RETURN_CODE = "returnCode";
		public static final String MERCHANT_ID = "merchantId";
		public static final String TERMINAL_ID = "terminalId";
		public static final String MERCHANT_DETAIL = "merchantDetail";
		public static final String CURRENT_TIME = "currentTime";
		/**
		 * The keys are shortened forms of the constant names, todayTotalSumOfTrans and
		 * todaySucessfulRec; the string, not the Java name, is what appears as the key.
		 */
		public static final String TODAY_TOTAL_SUM_OF_TRANSACTION = "todayTotalSumOfTrans";
		public static final String TODAY_SUCESSFUL_RECONCILIATION = "todaySucessfulRec";
		public static final String EMAIL_LIST = "emailList";
		public static final String MERCHANT_VCARD = "merchantVcard";
		public static final String LOGIN_TYPE = "loginType";
		public static final String PIN_CODE_ONE = "pinCodeOne";
		public static final String RESPONSE_MESSAGES = "responseMessages";


	}
	
	/**
	 * Parameters for path which with variables in. 
	 *
	 */
	public static class UriPathVariable {
		
		/**
		 * The left piece begins with a slash, so each variable appended this way becomes its own
		 * path segment: "/{" + "orderId" + "}" gives "/{orderId}", and two appended in a row give
		 * two segments.
		 */
		public static final String TEMPLATE_VARIABLE_LEFT_BRACKET = "/{"; 
		public static final String TEMPLATE_VARIABLE_RIGHT_BRACKET = "}";
		
		/**
		 * These names are what the brace placeholders in UriPath contain, but several UriPath
		 * routes write them as inline literals such as {taskId}, {referenceNumber},
		 * {nextStepNumber} and {shiftId}, so renaming a constant here does not change those
		 * routes.
		 */
		public static final String TASK_ID = "taskId";
		public static final String MERCHANT_ID = "merchantId";
		public static final String REGISTRATION_ID = "registrationId";
		public static final String BUSINESS_DAY = "businessDay";
		public static final String RESOURCE_ID = "resourceId";
		/**
		 * The Java name is RESOURCE_TYPE but the value is just "type", matching the inline
		 * "/{type}" in UriPath.RESOURCE_GET_RESOURCE_TYPE.
		 */
		public static final String RESOURCE_TYPE = "type";
		
		public static final String REFERENCE_NUMBER = "referenceNumber";
		public static final String NEXT_STEP_NUMBER = "nextStepNumber";
		public static final String SHIFT_ID = "shiftId";
		public static final String ORDER_ID = "orderId";
		public static final String ORDER_TYPE = "orderType";
		/**
		 * Ready-made segments to append to routes: PARM_ORDER_ID is "/{orderId}" and
		 * PARM_ORDER_TYPE is "/{orderType}".
		 */
		public static final String PARM_ORDER_ID = TEMPLATE_VARIABLE_LEFT_BRACKET + ORDER_ID + TEMPLATE_VARIABLE_RIGHT_BRACKET;
		public static final String PARM_ORDER_TYPE = TEMPLATE_VARIABLE_LEFT_BRACKET + ORDER_TYPE + TEMPLATE_VARIABLE_RIGHT_BRACKET;

		public static final String TRANSACTION_NO = "transactionNo";
		public static final String PROVIDER_ID = "providerId";
		public static final String TICKET_LAYOUT_LAST_UPDATE_TIME = "ticketLayoutLastUpdateTime";

		/**
		 * Evaluates to "/{ticketLayoutLastUpdateTime}" and is appended by
		 * UriPath.GET_TICKET_LAYOUT.
		 */
		public static final String PARM_TICKET_LAYOUT_UPDATE_TIME = TEMPLATE_VARIABLE_LEFT_BRACKET + TICKET_LAYOUT_LAST_UPDATE_TIME + TEMPLATE_VARIABLE_RIGHT_BRACKET;

	}
	
	/**
	 * Http headers used by MPOS-API.
	 *
	 */
	public static class Header {
		
		/**
		 * The first seven names share the X-Mpos- prefix, while language, latitude and longitude
		 * below are bare lowercase names; HTTP header names are case-insensitive, so only their
		 * spelling matters.
		 */
		public static final String APP_ACCESSTOKEN = "X-Mpos-App-Token";
		public static final String API_KEY = "X-Mpos-Api-Key";
		public static final String APP_VERSION = "X-Mpos-App-Version";
		public static final String DEVICE_VERSION = "X-Mpos-Device-Version";
		public static final String APP_SESSION_ID = "X-Mpos-App-SessionId";
		public static final String API_VERSION = "X-Mpos-Api-Version";
		public static final String APP_ID = "X-Mpos-App-Id";
		
		public static final String LANGUAGE = "language";
		public static final String LATITUDE = "latitude";
		public static final String LONGITUDE= "longitude";

	}
	
	/**
	 * URI path
	 *
	 */
	public static class UriPath {

		/**
		 * Every joined route below is resolved at compile time, so the concatenations cost nothing
		 * at run time and each constant holds one finished path.
		 */
		public static final String CONFIGURATION_GET_PARAMETERS = "/parameters";
		public static final String CONFIGURATION_GET_MENUS = "/menus";
		public static final String CONFIGURATION_GET_TASK = "/tasks";
		/**
		 * {taskId} is written inline here and in CONFIGURATION_GET_POSEMAIL instead of being built
		 * from UriPathVariable.TASK_ID; the two spellings agree only as long as both are kept the
		 * same.
		 */
		public static final String CONFIGURATION_GET_APPLICATION = "/application/{taskId}";
		public static final String CONFIGURATION_GET_POSEMAIL = "/posEmail/{taskId}";
		public static final String CONFIGURATION_GET_POSNEWRELEASE = "/posNewRelease/{appVersion}/";
		public static final String CONFIGURATION_GET_LOGO = "/getLogo";
		public static final String CONFIGURATION_GET_SERVERTIME = "/getServerTime";
		public static final String CONFIGURATION_GET_INITIALIZATION = "/getInitialization";
		
		public static final String TOOL_PARSE_MRZ = "/tool/parseMrz";
		
		public static final String AUTHENTICATION_LOGIN = "/login";
		public static final String AUTHENTICATION_REGISTRATION = "/registration";
		public static final String AUTHENTICATION_POSIDENTIFICATION = "/posIdentification";
		public static final String AUTHENTICATION_SHIFT_TERMINAL_SN = "/shiftTerminalSn";
		public static final String AUTHENTICATION_ECR_LOGIN = "/ecrLogin";
		
		/**
		 * REPORT is the bare prefix, but the report routes below spell "/report" out as literals
		 * instead of joining REPORT, so changing REPORT alone does not move them.
		 */
		public static final String REPORT = "/report";
		public static final String REPORT_GET_MERCHANT_BALANCE = "/report/merchant/balances";
		public static final String REPORT_GET_CLAIM_STATUS = "/report/claimstatus";
		public static final String REPORT_GET_MONTHLY_TRANSACTION="/report/queryMonthlyTransaction";
		public static final String REPORT_GET_SHIFT_SALES="/report/queryShiftSales";
		public static final String REPORT_GET_PAYMENT_HISTORY="/report/queryPaymentHistory";
		public static final String REPORT_GET_PERIOD_SALES="/report/queryPeriodSales";
		public static final String REPORT_GET_DETAILED_SALES="/report/queryDetailedSales";
		public static final String REPORT_GET_BUSINESS_DAY_SALES = "/report/queryBusinessDaySales";
		public static final String REPORT_GET_LIST_OF_UNPAID_MICRO_CREDIT = "/report/unpaidMicroCredits";
		public static final String REPORT_GET_TRANSACTIONS = "/report/transactions";
		public static final String REPORT_GET_TRANSACTIONS_BY_REFNOLIST = "/report/transactionsByRefnoList";

		public static final String SALES_CHAIN_GET_WELDARIA_JWT= "/getWeldaRiaJWT";
		
		public static final String SALES_CHAIN_GET_MERCHANT_DETAIL = "/merchant";
		public static final String SALES_CHAIN_MERCHANT_ADD_BALANCE = "/merchant/addBalance";
		public static final String SALES_CHAIN_SET_MERCHANT_PASSWORD = "/setMerchantPwd";
		public static final String SALES_CHAIN_GET_MERCHANT_AVAILABLE = "/getMerchantAvailable";
		public static final String SALES_CHAIN_GET_LAST_BUSINESS_DATE = "/getLastBusinessDate";
		public static final String SALES_CHAIN_GET_MERCHANT_PARAMETERS = "/merchant/parameters";
		public static final String SALES_CHAIN_GET_CASHIERLIST = "/getCashierlist";
		public static final String SALES_CHAIN_MERCHANT_VCARD = "/merchant/vcard";
		
		public static final String SALES_CHAIN_SET_CASHIER = "/setCashier";
		/**
		 * SALES_CHAIN_MERCHANT_VCARD, SALES_CHAIN_SET_MERCHANT_VCARD and
		 * SALES_CHAIN_GET_MERCHANT_VCARD all equal "/merchant/vcard", and both merchant-parameters
		 * constants equal "/merchant/parameters"; they are separate literals, so editing one
		 * leaves the others as they are.
		 */
		public static final String SALES_CHAIN_SET_MERCHANT_VCARD="/merchant/vcard";
		public static final String SALES_CHAIN_SET_MERCHANT_PARAMETERS = "/merchant/parameters";
		public static final String SALES_CHAIN_GET_MERCHANT_VCARD="/merchant/vcard";
		public static final String SALES_CHAIN_SET_TERMINAL_COORDINATES = "/merchant/coordinates";

		
		/**
		 * Every topup route below is built from TOPUP, either directly or through
		 * TOPUP_RESERVE_PIN_CODE, so changing this prefix moves them all.
		 */
		public static final String TOPUP = "/topup";
		/**
		 * Evaluates to "/topup/ecrServerReconciliation/{merchantId}".
		 */
		public static final String TOPUP_ECR_SERVER_RECONCILIATION = TOPUP + "/ecrServerReconciliation" + UriPathVariable.TEMPLATE_VARIABLE_LEFT_BRACKET + UriPathVariable.MERCHANT_ID + UriPathVariable.TEMPLATE_VARIABLE_RIGHT_BRACKET;
		public static final String TOPUP_CLAIM_PIN_CODE = TOPUP + "/claims";
		public static final String TOPUP_PREPARE = TOPUP + "/prepare";
		/**
		 * Two brace pieces appended back to back give
		 * "/topup/prepare/integrations/{transactionNo}/{nextStepNumber}".
		 */
		public static final String TOPUP_PREPARE_INTEGRATIONS = TOPUP + "/prepare/integrations" + UriPathVariable.TEMPLATE_VARIABLE_LEFT_BRACKET + UriPathVariable.TRANSACTION_NO + UriPathVariable.TEMPLATE_VARIABLE_RIGHT_BRACKET + UriPathVariable.TEMPLATE_VARIABLE_LEFT_BRACKET + UriPathVariable.NEXT_STEP_NUMBER + UriPathVariable.TEMPLATE_VARIABLE_RIGHT_BRACKET;
		public static final String TOPUP_RESERVE_PIN_CODE = TOPUP + "/reservations";
		/**
		 * Built in layers: this is "/topup/reservations/{referenceNumber}", and the confirm,
		 * cancel and received-confirm routes append to it, so the confirm route becomes
		 * "/topup/reservations/{referenceNumber}/confirmations".
		 */
		public static final String TOPUP_RESERVE_PIN_CODE_BY_REFERENCE_NUMBER = TOPUP_RESERVE_PIN_CODE + "/{referenceNumber}";
		public static final String TOPUP_CONFIRM_PIN_CODE_RESERVATION = TOPUP_RESERVE_PIN_CODE_BY_REFERENCE_NUMBER + "/confirmations";
		public static final String TOPUP_CANCEL_PIN_CODE_RESERVATION = TOPUP_RESERVE_PIN_CODE_BY_REFERENCE_NUMBER + "/cancellations";
		/**
		 * Has the same two-variable shape as TOPUP_PREPARE_INTEGRATIONS, but its placeholders are
		 * written inline: "/topup/integrations/{referenceNumber}/{nextStepNumber}".
		 */
		public static final String TOPUP_INTEGRATIONS = TOPUP + "/integrations/{referenceNumber}/{nextStepNumber}";
		public static final String TOPUP_SHIFT = TOPUP + "/shift/{shiftId}";
		public static final String TOPUP_RECONCILIATION = TOPUP + "/reconciliation";
		public static final String TOPUP_RECEIVED_CONFIRM_PIN_CODE = TOPUP_RESERVE_PIN_CODE_BY_REFERENCE_NUMBER+"/receivedConfirm";
		/**
		 * Unlike the single received-confirm route above, this is not under the reservation path:
		 * it is "/topup/receivedConfirmList", with no reference number.
		 */
		public static final String TOPUP_RECEIVED_CONFIRM_PIN_CODE_LIST =TOPUP+"/receivedConfirmList";
		public static final String TOPUP_RESEND_PIN_CODE = TOPUP+"/resend";

		public static final String PROVIDER_GET_PROVIDERS = "/providers";
		/**
		 * The provider sub-routes repeat the "/providers" literal instead of building on
		 * PROVIDER_GET_PROVIDERS.
		 */
		public static final String PROVIDER_GET_PROVIDER_CATEGORIES = "/providers/categories";
		public static final String PROVIDER_GET_PROVIDER_PRODUCTS = "/providers/products";
		public static final String PROVIDER_CALCULATE_DTUA_NETPRICE="/providers/calculateDtuaNetPrice";

		public static final String GIFT_CARD = "/giftcard";
		public static final String GIFT_CARD_REDEEM = GIFT_CARD + "/redeem";

		public static final String RTA = "/rta";
		/**
		 * Each RTA route is joined onto RTA, so RTA_PARAMETERS is "/rta/parameters".
		 */
		public static final String RTA_PARAMETERS = RTA + "/parameters";
		public static final String RTA_PRE_PROCESSING = RTA + "/preProcessing";
		public static final String RTA_TRANS_AUTH = RTA + "/transactionAuthorization";
		public static final String RTA_RECONCILIATION = RTA + "/reconciliation";

		public static final String ORDER = "/order";
		public static final String CREATE_ORDER = ORDER + "/create";
		/**
		 * Not under ORDER: this evaluates to "/getOrder/{orderType}".
		 */
		public static final String GETORDER="/getOrder" + UriPathVariable.PARM_ORDER_TYPE;
		/**
		 * Evaluates to "/order/download/{orderId}"; the cancel and confirmReceived routes end with
		 * the same "/{orderId}" segment.
		 */
		public static final String DOWNLOAD_ORDER =  ORDER + "/download" + UriPathVariable.PARM_ORDER_ID;
		public static final String ORDER_CANCEL = ORDER + "/cancel" + UriPathVariable.PARM_ORDER_ID;
		public static final String CHECK_STOCK_QTY = ORDER + "/check/stockQty";
		public static final String CONFIRM_RECEIVED_ORDER = ORDER + "/confirmReceived" + UriPathVariable.PARM_ORDER_ID;
		public static final String GET_RECYCLING_LIST=ORDER+ "/getRecyclingList";
		/**
		 * Written as the literal "/order/stockImage" instead of being built from ORDER, so it does
		 * not follow a change to ORDER.
		 */
		public static final String STOCK_IMAGE="/order/stockImage";

		public static final String RESOURCE = "/resource";
		/**
		 * Evaluates to "/resource/{resourceId}"; the type and last-modified routes extend it to
		 * "/resource/{resourceId}/{type}/lastmodified".
		 */
		public static final String RESOURCE_GET_RESOURCE = RESOURCE + UriPathVariable.TEMPLATE_VARIABLE_LEFT_BRACKET + UriPathVariable.RESOURCE_ID + UriPathVariable.TEMPLATE_VARIABLE_RIGHT_BRACKET;
		public static final String RESOURCE_UPLOAD_FILE = "/uploadFile/{fileType}";
		/**
		 * Gives "/uploadFile/{fileType}/{holderType}/{holder}"; none of these three placeholder
		 * names has a UriPathVariable constant.
		 */
		public static final String RESOURCE_UPLOAD_FILE_WITH_HOLDER = RESOURCE_UPLOAD_FILE + "/{holderType}"+ "/{holder}";
		public static final String RESOURCE_GET_IMAGELIST = "/getImageList";
		/**
		 * Gives "/getTicketLayout/{ticketLayoutLastUpdateTime}".
		 */
		public static final String GET_TICKET_LAYOUT = "/getTicketLayout" + UriPathVariable.PARM_TICKET_LAYOUT_UPDATE_TIME;
		public static final String RESOURCE_GET_RESOURCE_TYPE = RESOURCE_GET_RESOURCE + "/{type}";
		public static final String RESOURCE_GET_RESOURCE_LAST_MODIFIED = RESOURCE_GET_RESOURCE_TYPE + "/lastmodified";
		public static final String RESOURCE_UPLOAD_LOGLIST = "/uploadLogList";

	}
}
