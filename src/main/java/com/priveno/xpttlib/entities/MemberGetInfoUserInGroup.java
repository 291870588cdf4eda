/*
 * Plain bean for one group user attached to a member's info reply, with getters and setters only;
 * the String fields start null and userId starts 0.
 */
package com.priveno.xpttlib.entities;

/**
 * A user of a group, as returned with a member's info.
 */
public class MemberGetInfoUserInGroup {
    private String alias;
    private String gsmNumber;
    /**
     * An int, so an id that was never set cannot be told from a real 0 id here.
     */
    private int userId;
    private String userImg64;
    private String userStatus;

    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getGsmNumber() { return gsmNumber; }
    public void setGsmNumber(String gsmNumber) { this.gsmNumber = gsmNumber; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserImg64() { return userImg64; }
    public void setUserImg64(String userImg64) { this.userImg64 = userImg64; }
    public String getUserStatus() { return userStatus; }
    public void setUserStatus(String userStatus) { this.userStatus = userStatus; }
}
