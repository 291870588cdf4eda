/*
 * Mutable holder for the fields of one message terminate package, filled through setters and read
 * through getters with no logic; the ids stay Strings while the last package id is the one numeric
 * field.
 */
package com.priveno.xpttlib.vxPackages;

import com.priveno.xpttlib.VodaxiAllData;

/**
 * Header values of an MT (message terminate) package, read by VodaxiSocket.parseMT.
 */
public class VodaxiPackageMessageTerminate {
    private String from;
    private String messageId;
    private String commandId;
    private String groupId;
    private String signature;
    private String to;
    /**
     * An int that reads 0 when the parser never set it, so 0 cannot be told apart from a missing
     * value here.
     */
    private int messageLastPackageId;
    /**
     * Keeps the whole parse result for header values without a field of their own.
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
    public int getMessageLastPackageId() { return messageLastPackageId; }
    public void setMessageLastPackageId(int messageLastPackageId) { this.messageLastPackageId = messageLastPackageId; }
    public VodaxiAllData getAllData() { return allData; }
    public void setAllData(VodaxiAllData allData) { this.allData = allData; }
}
