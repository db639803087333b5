/*
 * Request to download PINs for one product. It inherits gencode and downloadQuantity from
 * DownloadOrderDetail and adds the cashier plus a flag asking for a ticket per PIN.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.CashierIdRequest;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class DownloadOrderRequest extends DownloadOrderDetail implements CashierIdRequest {

    @Schema(description = "Customize the cashier ID, which is used to record the cashier who conducts the transaction. If there are no multiple cashiers, please fill in the merchant id.",
            example = "001",
            maxLength = 20)
    private String cashierId;

    @Schema(description = "is need renturn ticket for each PIN, empty is false, if true then downloadQuantity must &lt;= 500", example = "true")
    private boolean isNeedRenturnTicket;

    /**
     * Named getIsNeedRenturnTicket rather than isNeedRenturnTicket, so under JavaBeans naming the
     * property keeps its Is prefix and reads isNeedRenturnTicket, matching the setter below.
     */
    public boolean getIsNeedRenturnTicket() {
        return isNeedRenturnTicket;
    }

    public void setIsNeedRenturnTicket(boolean isNeedRenturnTicket) {
        this.isNeedRenturnTicket = isNeedRenturnTicket;
    }
}
