/*
 * Bean for one waiting friendship request: the member's int id, 0 until set, and a free-text info
 * string, with plain accessors.
 */
package com.priveno.xpttlib.entities;

/**
 * A waiting friendship request.
 */
public class FriendShipRequest {
    private int memberId;
    private String memberInfo;

    public int getMemberId() { return memberId; }
    public void setMemberId(int memberId) { this.memberId = memberId; }
    public String getMemberInfo() { return memberInfo; }
    public void setMemberInfo(String memberInfo) { this.memberInfo = memberInfo; }
}
