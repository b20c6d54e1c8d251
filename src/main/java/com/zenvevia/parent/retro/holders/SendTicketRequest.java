package com.zenvevia.parent.retro.holders;

/**
 * Reply of addTicket: only the result code.
 */
public class SendTicketRequest {
    public String error;
}
