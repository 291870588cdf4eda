/*
 * Checked exception base that pairs a message and an optional cause with a string error code, kept
 * in the public, mutable code field.
 */
package com.priveno.xpttlib.common.errors;

public class BioException extends Exception {

    public String code;

    public BioException(String code, String message) {
        super(message);
        this.code = code;
    }

    public BioException(String code, String message, Throwable throwable) {
        super(message, throwable);
        this.code = code;
    }
}
