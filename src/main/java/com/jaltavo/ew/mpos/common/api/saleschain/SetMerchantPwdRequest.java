/*
 * Holds the three strings of a merchant password change: a device identifier, the new password and
 * the old one. Each is marked required only in the Schema metadata, so nothing here enforces it,
 * and the setters store values as given, including null or empty strings.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import io.swagger.v3.oas.annotations.media.Schema;

public class SetMerchantPwdRequest {

	@Schema(description = "Device ID or IMEI", example = "swagger.example.salesChain.setMerchantPwd.setMerchantPwdRequest.deviceId", required = true)
	private String deviceId;

	@Schema(description = "New password", example = "swagger.example.salesChain.setMerchantPwd.setMerchantPwdRequest.newPassword", required = true)
	private String newPassword;

	@Schema(description = "Old password", example = "swagger.example.salesChain.setMerchantPwd.setMerchantPwdRequest.oldPassword", required = true)
	private String oldPassword;

	public String getDeviceId() {

		return this.deviceId;
	}

	public String getNewPassword() {

		return this.newPassword;
	}

	public String getOldPassword() {

		return this.oldPassword;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

}
