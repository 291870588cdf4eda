/*
 * Bean for the reply to an enrollment OTP call: reply code, retry flag, session id, SMS code and
 * an int duration, with plain accessors.
 */
package com.priveno.xpttlib.entities.ui;

/**
 * Reply to an enrollment OTP request or check.
 */
public class RNEnrollementOtpResponse {
    /**
     * Starts as an empty string rather than null, so reading the code never meets null unless
     * setCode(null) is called.
     */
    private String code = "";
    private boolean retry;
    private String sessionId;
    private String smsCode;
    private int duration;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public boolean isRetry() { return retry; }
    public void setRetry(boolean retry) { this.retry = retry; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getSmsCode() { return smsCode; }
    public void setSmsCode(String smsCode) { this.smsCode = smsCode; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
