package com.jaltavo.ew.mpos.common.api.model;

/**
 * Card reload data that a ticket shows; sent only inside TicketClientValue. No field of it is read
 * or written by the app.
 */
public class CardReload {
}
