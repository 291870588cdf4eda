/*
 * Holds a member id, its Utils.MemberType and a result string for one member query.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;

public class SelectedMemberQuery {

	private int memberId = 0;
	/**
	 * Unlike the other fields, it has no default and stays null until setMemberType is called.
	 */
	private Utils.MemberType memberType;
	private String result = "";
	
	
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int newMemberId) {
		memberId = newMemberId;
	}
	public Utils.MemberType getMemberType() {
		return memberType;
	}
	public void setMemberType(Utils.MemberType newMemberType) {
		memberType = newMemberType;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String newResult) {
		result = newResult;
	}
	
	
}
