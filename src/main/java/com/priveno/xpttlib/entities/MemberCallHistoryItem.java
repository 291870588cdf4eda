/*
 * Records one call-history entry: a session id, the caller and callee with their aliases, a
 * duration, and flags for group call, expired media and direction. Every string starts empty and
 * the number and flags start at 0 and false, so getters return "" rather than null until a setter
 * runs; setters store any value unchanged, null included.
 */
package com.priveno.xpttlib.entities;

public class MemberCallHistoryItem
{
	private String sessionId="";
	private String callFrom="";
	private String callFromAlias="";
	private String callTo="";
	private String callToAlias="";
	
	/**
	 * No unit or range is enforced; the value is kept exactly as passed, negative included.
	 */
	private int callDuration=0;
	
	private boolean isGroupCall =false;
	private boolean isMediaExpired=false;
	private boolean isOutgoing=false;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCallFrom()
	{
		return callFrom;
	}

	public void setCallFrom(String callFrom)
	{
		this.callFrom = callFrom;
	}

	public String getCallTo()
	{
		return callTo;
	}

	public void setCallTo(String callTo)
	{
		this.callTo = callTo;
	}

	public int getCallDuration()
	{
		return callDuration;
	}

	public void setCallDuration(int callDuration)
	{
		this.callDuration = callDuration;
	}

	public boolean isGroupCall()
	{
		return isGroupCall;
	}

	public void setGroupCall(boolean isGroupCall)
	{
		this.isGroupCall = isGroupCall;
	}

	public boolean isMediaExpired()
	{
		return isMediaExpired;
	}

	public void setMediaExpired(boolean isMediaExpired)
	{
		this.isMediaExpired = isMediaExpired;
	}

	public boolean isOutgoing()
	{
		return isOutgoing;
	}

	public void setOutgoing(boolean isOutgoing)
	{
		this.isOutgoing = isOutgoing;
	}

	public String getCallFromAlias() {
		return callFromAlias;
	}

	public void setCallFromAlias(String callFromAlias) {
		this.callFromAlias = callFromAlias;
	}

	public String getCallToAlias() {
		return callToAlias;
	}

	public void setCallToAlias(String callToAlias) {
		this.callToAlias = callToAlias;
	}
	
}
