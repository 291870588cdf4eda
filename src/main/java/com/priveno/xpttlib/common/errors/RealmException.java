/*
 * Adds no state or logic; it only lets callers catch this failure kind separately while keeping
 * the code chosen by the thrower.
 */
package com.priveno.xpttlib.common.errors;

public class RealmException extends BioException
{
    public RealmException(String code, String message) {
        super(code, message);
    }

    public RealmException(String code, String message, Throwable throwable) {
        super(code, message, throwable);
    }
}
