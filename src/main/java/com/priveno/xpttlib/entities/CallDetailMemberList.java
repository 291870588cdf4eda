/*
 * Plain bean for one row of a call detail list: private fields with matching getters and setters
 * and no logic, so every String starts null and statusId starts 0 until a setter or a deserializer
 * fills them.
 */
package com.priveno.xpttlib.entities;

/**
 * One member of a call detail list.
 */
public class CallDetailMemberList {
    private String callDate;
    private String gsmNumber;
    private String gsmNumberLong;
    private String status;
    /**
     * Kept separately from the status text; nothing here keeps the two in step, so a caller may
     * set one without the other.
     */
    private int statusId;
    private String userAlias;

    public String getCallDate() { return callDate; }
    public void setCallDate(String callDate) { this.callDate = callDate; }
    public String getGsmNumber() { return gsmNumber; }
    public void setGsmNumber(String gsmNumber) { this.gsmNumber = gsmNumber; }
    public String getGsmNumberLong() { return gsmNumberLong; }
    public void setGsmNumberLong(String gsmNumberLong) { this.gsmNumberLong = gsmNumberLong; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getStatusId() { return statusId; }
    public void setStatusId(int statusId) { this.statusId = statusId; }
    public String getUserAlias() { return userAlias; }
    public void setUserAlias(String userAlias) { this.userAlias = userAlias; }
}
