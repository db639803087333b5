/*
 * Carries a cashier's request to open or close a shift for a given business day. It implements
 * CashierIdRequest so code written against that interface can read and set the cashier without
 * knowing this type.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

public class ShiftActionRequest implements CashierIdRequest {

    @Schema(description = "O: open shift, C: close shift, the fisrt transaction of new Business Day need open a new shift with new Business Day, before end Business Day need close shift ,but allow close shift before open new shift new Business Day\n" +
            " when transaction make between close old and open new, this transaction will out of shift summary", example = "swagger.example.topup.shift.shiftActionRequest.actionToDo")
    @NotBlank
    @Length(max = 1)
    private String actionToDo;
    /**
     * Only non-blankness and a maximum of eight characters are enforced, so a shorter string
     * passes; the YYYYMMDD format is not checked.
     */
    @Schema(description = "Business Day of transaction", example = "swagger.example.topup.shift.shiftActionRequest.businessDay", format = "YYYYMMDD")
    @NotBlank
    @Length(max = 8)
    private String businessDay;

    @Schema(description = "cashierId", example = "swagger.example.topup.shift.shiftActionRequest.cashierId")
    @NotBlank
    @Length(max = 20)
    private String cashierId;

    public String getActionToDo() {
        return actionToDo;
    }

    public String getBusinessDay() {
        return businessDay;
    }

    /**
     * Implements the CashierIdRequest getter; the setter below pairs with it.
     */
    @Override
    public String getCashierId() {
        return cashierId;
    }

    public void setActionToDo(String actionToDo) {
        this.actionToDo = actionToDo;
    }

    public void setBusinessDay(String businessDay) {
        this.businessDay = businessDay;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }
}
