/*
 * Describes the recipients of a message: a user member list and a group member list, each with its
 * own flag, so one side can be switched off without touching the other.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class SendGroupAndUsers implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Both flags default to true and both lists start empty; the fields are protected, so
	 * subclasses can set them directly.
	 */
	protected boolean isSendMessageToUser = true;
	protected boolean isSendMessageToGroup = true;
	protected ArrayList<Member> groupList = new ArrayList<Member>();
	protected ArrayList<Member> userList = new ArrayList<Member>();
	public ArrayList<Member> getUserList() {
		return userList;
	}
	public void setUserList(ArrayList<Member> userList) {
		this.userList = userList;
	}
	public boolean isSendMessageToUser() {
		return isSendMessageToUser;
	}
	public void setSendMessageToUser(boolean isSendMessageToUser) {
		this.isSendMessageToUser = isSendMessageToUser;
	}
	public boolean isSendMessageToGroup() {
		return isSendMessageToGroup;
	}
	public void setSendMessageToGroup(boolean isSendMessageToGroup) {
		this.isSendMessageToGroup = isSendMessageToGroup;
	}
	public ArrayList<Member> getGroupList() {
		return groupList;
	}
	public void setGroupList(ArrayList<Member> groupList) {
		this.groupList = groupList;
	}
	/**
	 * Appends to whatever list is current, so after setGroupList it adds into the list object the
	 * caller passed in.
	 */
	public void addGroupList(Member group) {
		this.groupList.add(group);
	}

}
