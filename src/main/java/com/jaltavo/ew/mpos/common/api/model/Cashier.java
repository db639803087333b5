/*
 * Cashier record with ID, index, name, password and a type code; a plain bean whose toString
 * prints each field on its own line for logging.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

public class Cashier {
	/**
	 * No validation annotation here; the maxLength of 20 and the required flags only shape the
	 * generated API documentation.
	 */
	@Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction."
			+ " If there are no multiple cashiers, please fill in the merchant id.",
			example = "swagger.example.salesChain.getCashierlist.getCashierListResponse.cashierList.id", maxLength = 20)
	private String id;

	@Schema(description = "Index", 
			example = "swagger.example.salesChain.getCashierlist.getCashierListResponse.cashierList.index")
	private Integer index;

	@Schema(description = "Cashier Name", required = true, 
			example = "swagger.example.salesChain.getCashierlist.getCashierListResponse.cashierList.name")
	private String name;

	@Schema(description = "Password", required = true, 
			example = "swagger.example.salesChain.getCashierlist.getCashierListResponse.cashierList.password")
	private String password;

	/**
	 * Stored as given; nothing in this class distinguishes the two type codes or rejects other
	 * values.
	 */
	@Schema(description = "Cashier Type, C=Cashier;S=Supervisor, S only can set in back office\n"
			+ "client side can have permission management with this setting, on API side, C or S is same", required = true, 
			example = "swagger.example.salesChain.getCashierlist.getCashierListResponse.cashierList.type")
	private String type;

	public String getId() {
		return this.id;
	}

	public Integer getIndex() {
		return this.index;
	}

	public String getName() {
		return this.name;
	}

	public String getPassword() {
		return this.password;
	}

	public String getType() {
		return this.type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Built by string concatenation, so null fields print as the word null rather than throwing.
	 */
	@Override
	public String toString() {
		return "{\n    index: " + this.index + "\n\t   id: " + this.id + "\n    password: " + this.password + "\n    name: "
				+ this.name + "\n    type: " + this.type + "\n}";
	}

}
