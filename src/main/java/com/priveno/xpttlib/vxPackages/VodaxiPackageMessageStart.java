/*
 * Mutable holder for the fields of one message start package: every header value is kept as a
 * String, the ids included, and the whole parsed package rides along in allData. It has no logic;
 * a parser fills it through the setters and readers take the values back through the getters.
 */
package com.priveno.xpttlib.vxPackages;

import com.priveno.xpttlib.VodaxiAllData;

/**
 * Header values of an MS (message start) package, read by VodaxiSocket.parseMS.
 */
public class VodaxiPackageMessageStart {
    private String from;
    /**
     * messageId, commandId, groupId, domainId and sessionId are Strings, so they are compared as
     * text and never checked to be numeric here.
     */
    private String messageId;
    private String commandId;
    private String groupId;
    private String signature;
    private String to;
    private String codecHeader;
    private String domainId;
    private String fromName;
    private String groupName;
    private String sessionId;
    /**
     * The full parse result, kept so a reader can reach header values this class has no field for.
     */
    private VodaxiAllData allData;

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getCommandId() { return commandId; }
    public void setCommandId(String commandId) { this.commandId = commandId; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getCodecHeader() { return codecHeader; }
    public void setCodecHeader(String codecHeader) { this.codecHeader = codecHeader; }
    public String getDomainId() { return domainId; }
    public void setDomainId(String domainId) { this.domainId = domainId; }
    public String getFromName() { return fromName; }
    public void setFromName(String fromName) { this.fromName = fromName; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public VodaxiAllData getAllData() { return allData; }
    public void setAllData(VodaxiAllData allData) { this.allData = allData; }
}
