/*
 * Returns merchant and terminal settings as a list of name/value parameters on top of the
 * inherited error state; toString renders them for logs and hides one entry's value.
 */
package com.jaltavo.ew.mpos.common.api.configuration;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.Parameter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

public class GetParametersResponse extends ApiResponse {
	@Schema(description = "Merchant Parameter List - "
			+ "Informations in terminal,\n"
			+ "IS_ENABLE_RTA: Is enable RTA\n"
			+ "RECEIPT_TYPE: The default value of delivery type\n"
			+ "MPOS_CHECK_LOGIN_EVERYTIME: \n"
			+ "DELIVERY_TYPES: All delivery types allowed in current terminal \n"
			+ "POS_KIND: current terminal kind\n"
			+ "LOCAL_ISO_CODE: terminal's country code\n"
			+ "LOCAL_CURRENCY: terminal's currency code\n"
			+ "IF_TASK: is this terminal have any task need to do\n"
			+ "TCP_IP_MAIN_S1: main URL\n"
			+ "TCP_PORT_MAIN_S1: mail port\n"
			+ "TCP_IP_BACKUP_S1: backup URL\n"
			+ "TCP_PORT_BACKUP_S1: backup URL\n"
			+ "MERCHANT_PASSWORD: current merchant password\n"
			+ "MPOS_DISPLAY_PRODUCT: MPOS display product: P - only picture;T - only text;PT - picture and text \n"
			+ "OPEN_DOC_PERMISSION: whether merchant can sale for open doc \n"
			+ "NEED_LIMIT_COORDINATE: whether need pass GPS before do transaction"
			)
	private List<Parameter> parameterList;

	public List<Parameter> getParameterList() {
		return parameterList;
	}

	public void setParameterList(List<Parameter> parameterList) {
		this.parameterList = parameterList;
	}

	/**
	 * Builds one "{ name: N value: V }" line per parameter. For example LOCAL_CURRENCY with value
	 * X gives "{ name: LOCAL_CURRENCY value: X }", while a parameter named exactly
	 * MERCHANT_PASSWORD (case-sensitive) gives "{ name: MERCHANT_PASSWORD value: **** }" whatever
	 * its value.
	 */
	@Override
	public String toString() {
		String parameters = "";

		if (this.parameterList != null && this.parameterList.size() > 0) {
			for (Parameter parameter : this.parameterList) {
				// The literal is the receiver of equals, so a parameter with a null name prints
				// its value instead of throwing.
				parameters += "{ name: " + parameter.getName() + " value: "
						+ ("MERCHANT_PASSWORD".equals(parameter.getName()) ? "****" : parameter.getValue()) + " }" + "\n";
			}
		}

		return "{\n    error: {\n" + this.getError() + "\n    }\n    parameterList: [\n" + parameters + "\n    ]\n}";
	}

}
