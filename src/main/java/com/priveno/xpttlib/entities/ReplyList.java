/*
 * Pairs a list of CallDetailMemberList entries with a ReplyStats object, both created up front so
 * the getters return objects until a setter replaces them.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class ReplyList {
	
	/**
	 * Package-private, so classes in this package can reach both fields without the setters.
	 */
	ArrayList<CallDetailMemberList> replyList = new ArrayList<CallDetailMemberList>();
	ReplyStats replyStats = new ReplyStats();
	
	public ArrayList<CallDetailMemberList> getReplyList() {
		return replyList;
	}
	public void setReplyList(ArrayList<CallDetailMemberList> replyList) {
		this.replyList = replyList;
	}
	public ReplyStats getReplyStats() {
		return replyStats;
	}
	public void setReplyStats(ReplyStats replyStats) {
		this.replyStats = replyStats;
	}
}
