/*
 * Bundles per-user messaging permissions, alias, status, a message query string, an image string
 * and a list of group-user entries, and supports Java serialization under a fixed serialVersionUID
 * of 1L.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberGetInfoForUser implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	protected boolean isSendMessageToUser = true;
	protected boolean isSendMessageToGroup = true;
	
	protected String userAlias= "";
	protected String userStatus= "";
	protected String messageQuery= "";
	/**
	 * Starts as an empty list so addGroupUsers works on a new instance; getGroupUsers hands out
	 * this same list, so a caller that modifies it changes this object.
	 */
	protected ArrayList<MemberGetInfoUserInGroup> groupUsers = new ArrayList<MemberGetInfoUserInGroup>();
	
	protected String fromUserImg = "";
	
	public String getFromUserImg() {
		return fromUserImg;
	}

	public void setFromUserImg(String fromUserImg) {
		this.fromUserImg = fromUserImg;
	}
	
	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}



	public String getMessageQuery() {
		return messageQuery;
	}

	public void setMessageQuery(String messageQuery) {
		this.messageQuery = messageQuery;
	}
	
	public boolean isSendMessageToUser()
	{
		return isSendMessageToUser;
	}

	public void setSendMessageToUser(boolean isSendMessageToUser)
	{
		this.isSendMessageToUser = isSendMessageToUser;
	}

	public boolean isSendMessageToGroup()
	{
		return isSendMessageToGroup;
	}

	public void setSendMessageToGroup(boolean isSendMessageToGroup)
	{
		this.isSendMessageToGroup = isSendMessageToGroup;
	}

	public String getUserAlias()
	{
		return userAlias;
	}

	public void setUserAlias(String userAlias)
	{
		this.userAlias = userAlias;
	}

	public ArrayList<MemberGetInfoUserInGroup> getGroupUsers()
	{
		return groupUsers;
	}

	/**
	 * Replaces the list reference outright; passing null makes a later addGroupUsers throw
	 * NullPointerException.
	 */
	public void setGroupUsers(ArrayList<MemberGetInfoUserInGroup> groupUsers)
	{
		this.groupUsers = groupUsers;
	}
	
	/**
	 * Appends without a duplicate check, so adding the same entry twice keeps both.
	 */
	public void addGroupUsers(MemberGetInfoUserInGroup group)
	{
		groupUsers.add(group);
	}
}
