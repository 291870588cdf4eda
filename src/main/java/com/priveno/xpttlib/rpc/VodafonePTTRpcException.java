/*
 * Checked exception carrying a public final int code beside its message, so callers can branch on
 * the code without parsing text.
 */
package com.priveno.xpttlib.rpc;

/**
 * Thrown by HttpRpc when a request cannot be made; code tells why (1: no connection).
 */
public class VodafonePTTRpcException extends Exception {
    public final int code;

    public VodafonePTTRpcException(String message, int code) {
        super(message);
        this.code = code;
    }
}
