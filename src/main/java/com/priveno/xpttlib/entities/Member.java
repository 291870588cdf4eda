/*
 * Holds the mutable state of one member entry: numeric id and type, alias, name, status text and
 * color, two phone-number strings, online and total counts, a mode string, selection and group
 * settings, and several per-member boolean switches. Each field has a plain getter and setter with
 * no validation, so any value, including null strings and negative counts, is stored as given.
 * Identity rests on memberId alone: equals and hashCode both use only it, so list lookups, sets
 * and maps treat two instances with the same id as one member even when every other field differs.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class Member implements Serializable
{
	//Üyelerin kendi aralarında nasıl gruplandırıldığı
	public enum GroupTypes
	{
		SPECIAL ,       //0
		COMMON ,        //1
		PERSONAL,       //2
		COMMON_IN_LIST, //3
	}

	/**
	 * Identity key for equals and hashCode; changing it while the object sits in a HashSet or
	 * serves as a HashMap key leaves it in the wrong bucket, so lookups stop finding it.
	 */
	protected int memberId;
	protected int memberType;
	protected String memberAlias;
	protected String memberName;
	/**
	 * Both counts start at 0 and are independent: nothing ties memberOnlineCount to
	 * memberTotalCount or keeps it at or below the total.
	 */
	protected int memberOnlineCount=0;
	protected int memberTotalCount=0;

	
	protected String memberStatus;
	protected String memberGsmNumber;
	protected String memberStatusColor;
	protected String memberCreatorGsmNumber;
	protected String memberMode;
	
	/**
	 * A fresh member is not selectable and has reason code 0.
	 */
	protected boolean memberIsSelectable=false;
	protected int memberSelectableReason = 0; //Bu grup seçilemez ise bunun nedeni
	/**
	 * Defaults for a new instance: group status 1, group type COMMON and talk-to-group enabled,
	 * held until the setters overwrite them.
	 */
	protected int memberGroupStatus= 1;
	protected Member.GroupTypes memberGroupType = Member.GroupTypes.COMMON;
	protected boolean memberTalkToGroup=true;
	
	/**
	 * Of these list, map and messaging switches, isGetMcCallInfo, isGetGroupUserMcCallInfo and
	 * isSendMessage default to true and the rest to false.
	 */
	protected boolean isSelectedInList = false;
	protected boolean isGetMcCallInfo = true;
	protected boolean isGetGroupUserMcCallInfo = true;
	
	protected boolean isSendSubscribed=false;
	
	protected boolean isShowOnMap = false;
	protected boolean isListInCallWithLocation = false;
	
	protected boolean isSendMessage = true;
	


	public boolean isSendMessage() {
		return isSendMessage;
	}

	public void setSendMessage(boolean isSendMessage) {
		this.isSendMessage = isSendMessage;
	}

	public boolean isShowOnMap() {
		return isShowOnMap;
	}

	public void setShowOnMap(boolean isShowOnMap) {
		this.isShowOnMap = isShowOnMap;
	}

	public boolean isListInCallWithLocation() {
		return isListInCallWithLocation;
	}

	public void setListInCallWithLocation(boolean isListInCallWithLocation) {
		this.isListInCallWithLocation = isListInCallWithLocation;
	}

	public boolean isGetGroupUserMcCallInfo() {
		return isGetGroupUserMcCallInfo;
	}

	public void setGetGroupUserMcCallInfo(boolean isGetGroupUserMcCallInfo) {
		this.isGetGroupUserMcCallInfo = isGetGroupUserMcCallInfo;
	}

	public boolean isGetMcCallInfo() {
		return isGetMcCallInfo;
	}

	public void setGetMcCallInfo(boolean isGetMcCallInfo) {
		this.isGetMcCallInfo = isGetMcCallInfo;
	}

	public boolean isSendSubscribed() {
		return isSendSubscribed;
	}

	public void setSendSubscribed(boolean isSendSubscribed) {
		this.isSendSubscribed = isSendSubscribed;
	}

	public boolean isSelectedInList() {
		return isSelectedInList;
	}

	public void setSelectedInList(boolean isSelectedInList) {
		this.isSelectedInList = isSelectedInList;
	}
	
	public String getMemberMode()
	{
		return memberMode;
	}

	public void setMemberMode(String memberMode) {
		this.memberMode = memberMode;
	}

	public boolean isMemberIsSelectable()
	{
		return memberIsSelectable;
	}

	public void setMemberIsSelectable(boolean memberIsSelectable)
	{
		this.memberIsSelectable = memberIsSelectable;
	}

	public int getMemberSelectableReason()
	{
		return memberSelectableReason;
	}

	public void setMemberSelectableReason(int memberSelectableReason)
	{
		this.memberSelectableReason = memberSelectableReason;
	}

	public String getMemberCreatorGsmNumber() {
		return memberCreatorGsmNumber;
	}

	public void setMemberCreatorGsmNumber(String memberCreatorGsmNumber) {
		this.memberCreatorGsmNumber = memberCreatorGsmNumber;
	}

	public int getMemberTotalCount() {
		return memberTotalCount;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberTotalCount(int memberTotalCount) {
		this.memberTotalCount = memberTotalCount;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public String getMemberAlias() {
		return memberAlias;
	}

	public void setMemberAlias(String memberAlias) {
		this.memberAlias = memberAlias;
	}

	public int getMemberOnlineCount() {
		return memberOnlineCount;
	}

	public void setMemberOnlineCount(int memberOnlineCount) {
		this.memberOnlineCount = memberOnlineCount;
	}

	public String getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}

	public String getMemberStatusColor() {
		return memberStatusColor;
	}

	public void setMemberStatusColor(String memberStatusColor) {
		this.memberStatusColor = memberStatusColor;
	}

	public String getMemberGsmNumber() {
		return memberGsmNumber;
	}

	public void setMemberGsmNumber(String memberGsmNumber) {
		this.memberGsmNumber = memberGsmNumber;
	}
	
	public int getMemberGroupStatus()
	{
		return memberGroupStatus;
	}

	public void setMemberGroupStatus(int memberGroupStatus)
	{
		this.memberGroupStatus = memberGroupStatus;
	}

	/**
	 * Prints every field in declaration order, with strings in single quotes; a null string shows
	 * as 'null', so an unset alias and the literal text null look alike.
	 */
	@Override
	public String toString() {
		
		return "Member{" +
		        "memberId=" + memberId +
		        ", memberType=" + memberType +
		        ", memberAlias='" + memberAlias + '\'' +
		        ", memberName='" + memberName + '\'' +
		        ", memberOnlineCount=" + memberOnlineCount +
		        ", memberTotalCount=" + memberTotalCount +
		        ", memberStatus='" + memberStatus + '\'' +
		        ", memberGsmNumber='" + memberGsmNumber + '\'' +
		        ", memberStatusColor='" + memberStatusColor + '\'' +
		        ", memberCreatorGsmNumber='" + memberCreatorGsmNumber + '\'' +
		        ", memberMode='" + memberMode + '\'' +
		        ", memberIsSelectable=" + memberIsSelectable +
		        ", memberSelectableReason=" + memberSelectableReason +
		        ", memberGroupStatus=" + memberGroupStatus +
		        ", memberGroupType=" + memberGroupType +
		        ", memberTalkToGroup=" + memberTalkToGroup +
		        ", isSelectedInList=" + isSelectedInList +
		        ", isGetMcCallInfo=" + isGetMcCallInfo +
		        ", isGetGroupUserMcCallInfo=" + isGetGroupUserMcCallInfo +
		        ", isSendSubscribed=" + isSendSubscribed +
		        ", isShowOnMap=" + isShowOnMap +
		        ", isListInCallWithLocation=" + isListInCallWithLocation +
		        ", isSendMessage=" + isSendMessage +
		        '}';
	}
	

	
	/**
	 * Returns true only when obj is a Member, including a subclass instance since instanceof
	 * accepts it, with the same memberId; for example ids 5 and 5 with aliases A and B are equal,
	 * while ids 5 and 6 never are.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean result=false;
		if ((obj != null) && (obj instanceof Member))
		{
			Member objMember = (Member) obj;
			if(this.memberId == objMember.memberId)
			{
				result =true;
			}
		}
		return result;
	}

	/**
	 * Returning memberId itself keeps hashCode consistent with equals, because equal ids always
	 * give equal hashes; id 42 hashes to 42.
	 */
	@Override
	public int hashCode()
	{
		return memberId;
	}

	public Member.GroupTypes getMemberGroupType()
	{
		return memberGroupType;
	}

	/**
	 * Accepts null, and toString then prints memberGroupType=null.
	 */
	public void setMemberGroupType(Member.GroupTypes memberGroupType)
	{
		this.memberGroupType = memberGroupType;
	}
	
	public boolean isMemberTalkToGroup()
	{
		return memberTalkToGroup;
	}

	public void setMemberTalkToGroup(boolean memberTalkToGroup)
	{
		this.memberTalkToGroup = memberTalkToGroup;
	}

}
