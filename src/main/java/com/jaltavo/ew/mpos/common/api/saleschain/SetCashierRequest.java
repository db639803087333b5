/*
 * Request to add, modify or delete a cashier, chosen by action type A, M or D. Only the action
 * type carries a validation constraint. Which other fields must be present depends on that type
 * and is stated only in the schema text.
 */
package com.jaltavo.ew.mpos.common.api.saleschain;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

public class SetCashierRequest {
    @Schema(description = "Action Type, A = Add, M = Modify, D = Delete", example = "swagger.example.salesChain.setCashier.setCashierRequest.actionType", required = true)
    @NotBlank
    private String actionType;

    /**
     * Not sent for A. SetCashierResponse carries a cashier ID back to the caller.
     */
    @Schema(description = "Cashier ID, no need for action type = A,  action type = M & D is required", example = "swagger.example.salesChain.setCashier.setCashierRequest.cashierId")
    private String cashierId;

    @Schema(description = "Cashier name, no need for action type = D,  action type = A & M is required", example = "swagger.example.salesChain.setCashier.setCashierRequest.cashierName")
    private String cashierName;

    @Schema(description = "Cashier password, no need for action type = D,  action type = A & M is required", example = "swagger.example.salesChain.setCashier.setCashierRequest.cashierPassword")
    private String cashierPassword;

    public String getActionType() {
        return actionType;
    }

    public String getCashierId() {
        return cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getCashierPassword() {
        return cashierPassword;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCashierPassword(String cashierPassword) {
        this.cashierPassword = cashierPassword;
    }
}
