/*
 * Response body carrying the order list beside the inherited error. The setter stores the list
 * reference as given, and toString prints both on indented lines.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import java.util.List;

/**
 * Answer of GET /getOrder/{orderType}: the merchant's pin-code stock orders.
 */
public class GetOrderResponse extends ApiResponse {
    private List<Order> orderList;

    public GetOrderResponse() {
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    @Override
    public String toString() {
        // A missing list shows as "null".
        return "{\n    error: " + getError() + "\n    orderList: " + orderList + "\n}";
    }
}
