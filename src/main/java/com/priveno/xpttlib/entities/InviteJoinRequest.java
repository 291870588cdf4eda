/*
 * Serializable record of one invite or join request: its id, an optional user message, the request
 * type, the sender, authorizer and recipient numbers, aliases and the group type. The constructor
 * sets defaults: id 0, type Utils.RequestType.INITIAL, group type Member.GroupTypes.COMMON and ""
 * for the strings. userMessage is the only field left null. Each field is read and written only
 * through its getter and setter.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;

import java.io.Serializable;

public class InviteJoinRequest implements Serializable {
    /**
     * Boxed, but it receives values only from the constructor's 0 and from setRequestId(int), so
     * it never holds null here. Unboxing in getRequestId therefore cannot throw.
     */
    private Integer requestId;
    private String userMessage;
    private Utils.RequestType requestType;
    private String createdDate;
    private String fromUserGsmNumber;
    private String authUserGsmNumber;
    private String toUserGsmNumber;
    private String fromUserAlias;
    private String groupAlias;
    private Member.GroupTypes groupType;

    public InviteJoinRequest() {
        // The superclass is Object, so this call does nothing beyond the implicit one.
        super();
        requestId = 0;
        // The only field left null on purpose, so callers must handle a request with no message.
        userMessage = null;
        requestType = Utils.RequestType.INITIAL;
        createdDate = "";
        fromUserGsmNumber = "";
        authUserGsmNumber = "";
        toUserGsmNumber = "";
        fromUserAlias = "";
        groupAlias = "";
        groupType = Member.GroupTypes.COMMON;
    }

    /**
     * Returns an int by unboxing the Integer field. If the field type changes, this unboxing is
     * where a null would fail.
     */
    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public Utils.RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(Utils.RequestType requestType) {
        this.requestType = requestType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFromUserGsmNumber() {
        return fromUserGsmNumber;
    }

    public void setFromUserGsmNumber(String fromUserGsmNumber) {
        this.fromUserGsmNumber = fromUserGsmNumber;
    }

    public String getFromUserAlias() {
        return fromUserAlias;
    }

    public void setFromUserAlias(String fromUserAlias) {
        this.fromUserAlias = fromUserAlias;
    }

    public String getAuthUserGsmNumber() {
        return authUserGsmNumber;
    }

    public void setAuthUserGsmNumber(String authUserGsmNumber) {
        this.authUserGsmNumber = authUserGsmNumber;
    }

    public String getToUserGsmNumber() {
        return toUserGsmNumber;
    }

    public void setToUserGsmNumber(String toUserGsmNumber) {
        this.toUserGsmNumber = toUserGsmNumber;
    }

    public String getGroupAlias() {
        return groupAlias;
    }

    public void setGroupAlias(String groupAlias) {
        this.groupAlias = groupAlias;
    }

    public Member.GroupTypes getGroupType() {
        return groupType;
    }

    public void setGroupType(Member.GroupTypes groupType) {
        this.groupType = groupType;
    }
}
