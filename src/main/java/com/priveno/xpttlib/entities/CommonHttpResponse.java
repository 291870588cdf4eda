/*
 * Base bean for HTTP replies; code starts empty rather than null, so isSuccess is false until a
 * code is set, and comparing from the literal keeps it false even after setCode(null).
 */
package com.priveno.xpttlib.entities;

/**
 * Code and retry flag that every HTTP reply carries; the code "success" marks a successful call.
 */
public class CommonHttpResponse {
    private String code = "";
    private boolean retry;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isRetry() { return retry; }
    public void setRetry(boolean retry) { this.retry = retry; }

    public boolean isSuccess() { return "success".equals(code); }
}
