/*
 * Response body carrying the changed ticket layouts beside the inherited error. The setter keeps
 * the passed list reference, and toString prints both values on separate indented lines.
 */
package com.jaltavo.ew.mpos.common.api.order;

import com.jaltavo.ew.mpos.common.api.ApiResponse;
import java.util.List;

/**
 * Answer of GET /getTicketLayout/{ticketLayoutLastUpdateTime}: the ticket layouts changed since
 * that time.
 */
public class GetTicketLayoutResponse extends ApiResponse {
    private List<Ticket> ticketList;

    public GetTicketLayoutResponse() {
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    @Override
    public String toString() {
        // An empty or null list prints as "[]" or "null".
        return "{\n    error: " + getError() + "\n    ticketList: " + ticketList + "\n}";
    }
}
