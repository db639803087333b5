/*
 * Describes a ticket by its layout id, name and content, all plain Strings that stay null until
 * set through the Lombok setters.
 */
package com.jaltavo.ew.mpos.common.api.order;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class Ticket {

    @Schema(description = "ticket layout id",
            example = "swagger.example.order.ticket.id")
    private String id;

    @Schema(description = "ticket name",
            example = "swagger.example.order.ticket.name")
    private String name;

    @Schema(description = "ticket Content",
            example = "swagger.example.order.ticket.ticketContent")
    private String ticketContent;
}
