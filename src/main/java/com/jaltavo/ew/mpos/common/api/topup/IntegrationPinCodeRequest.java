/*
 * Request that carries the cashier id and the step data collected from the customer for an
 * integration PIN code product. It implements CashierIdRequest, so code that handles any such
 * request can read or replace the cashier id.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;
import com.jaltavo.ew.mpos.common.api.model.StepCollection;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

import javax.validation.Valid;

import org.hibernate.validator.constraints.Length;

public class IntegrationPinCodeRequest implements CashierIdRequest {
    @Schema(description = "Cashier Id. When terminal type is ME, it can be null")
    @Length(max = 20)
    private String cashierId;

    @Schema(description = "return all collection list data from customer")
    @Valid
    private List<StepCollection> collectionList;

    @Override
    public String getCashierId() {
        return cashierId;
    }

    public List<StepCollection> getCollectionList() {
        return collectionList;
    }

    @Override
    public void setCashierId(String cashierId) {
        this.cashierId = cashierId;
    }

    public void setCollectionList(List<StepCollection> collectionList) {
        this.collectionList = collectionList;
    }
}
