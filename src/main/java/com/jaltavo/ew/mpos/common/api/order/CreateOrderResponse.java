package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;

/**
 * Answer of POST /order/create: the order as the server registered it.
 */
public class CreateOrderResponse extends ApiResponse {
    private Order order;

    public CreateOrderResponse() {
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "{\n    error: " + getError() + "\n    order: " + order + "\n}";
    }
}
