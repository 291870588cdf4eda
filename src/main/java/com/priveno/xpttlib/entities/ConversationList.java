/*
 * Holds one conversation: its stored messages, the member to call, whether calling is enabled,
 * whether messages may be sent to it, and two send-related strings. Fields are protected so
 * subclasses can reach them directly.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class ConversationList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	protected boolean isSendMessageToThisList = false;
	protected String sendTypeAuth = "";
	/**
	 * Calling is on by default, while sending to the list is off.
	 */
	protected boolean isCallEnabled = true;
	/**
	 * Starts as an empty list, so getSmList returns a list, not null, until setSmList replaces it.
	 */
	protected ArrayList<StoredMessage> smList = new ArrayList<StoredMessage>();
	protected Member callMember = new Member();
    protected String sendUrlWithTypes = "";

    public String getSendUrlWithTypes() {
        return sendUrlWithTypes;
    }

    public void setSendUrlWithTypes(String sendUrlWithTypes) {
        this.sendUrlWithTypes = sendUrlWithTypes;
    }

    public Member getCallMember() {
		return callMember;
	}
	public void setCallMember(Member callMember) {
		this.callMember = callMember;
	}
	public boolean isCallEnabled() {
		return isCallEnabled;
	}
	public void setCallEnabled(boolean isCallEnabled) {
		this.isCallEnabled = isCallEnabled;
	}
	public String getSendTypeAuth() {
		return sendTypeAuth;
	}
	public void setSendTypeAuth(String sendTypeAuth) {
		this.sendTypeAuth = sendTypeAuth;
	}
	public boolean isSendMessageToThisList() {
		return isSendMessageToThisList;
	}
	public void setSendMessageToThisList(boolean isSendMessageToThisList) {
		this.isSendMessageToThisList = isSendMessageToThisList;
	}
	/**
	 * Returns the list itself, not a copy, so adding to it changes this conversation.
	 */
	public ArrayList<StoredMessage> getSmList() {
		return smList;
	}
	public void setSmList(ArrayList<StoredMessage> smList) {
		this.smList = smList;
	}

}
