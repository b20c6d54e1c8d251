package com.zenvevia.parent.retro.holders;

/**
 * A reply that carries only its result code ("0" success).
 */
public class SimpleRequest {
    public String error;

    public String getError() {
        return error;
    }
}
