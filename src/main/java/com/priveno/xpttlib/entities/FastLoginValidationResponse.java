/*
 * Holds the result of a fast-login check: success flag, msisdn, session id and error text.
 */
package com.priveno.xpttlib.entities;

public class FastLoginValidationResponse {
    public boolean isSuccess = false;
    public String msisdn;
    public String sessionId;
    public String error;

    /**
     * Leaves isSuccess false and the three strings null.
     */
    public FastLoginValidationResponse() {

    }

    public FastLoginValidationResponse(String msisdn, String sessId, boolean isSuccess, String error) {
        this.msisdn = msisdn;
        this.sessionId = sessId;
        this.isSuccess = isSuccess;
        this.error = error;
    }


}
