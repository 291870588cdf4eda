/*
 * Carries a friendship-request count and a list of requests; the count defaults to 0 but the list
 * stays null until set, and nothing keeps the count equal to the list size.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class MessageFromServer
{
	protected int friendShipRequestCount =0;
	protected ArrayList<FriendShipRequest> friendShipRequest;
	
	public int getFriendShipRequestCount() {
		return friendShipRequestCount;
	}
	public void setFriendShipRequestCount(int friendShipRequestCount) {
		this.friendShipRequestCount = friendShipRequestCount;
	}
	public ArrayList<FriendShipRequest> getFriendShipRequest() {
		return friendShipRequest;
	}
	public void setFriendShipRequest(ArrayList<FriendShipRequest> friendShipRequest) {
		this.friendShipRequest = friendShipRequest;
	}
	
	
}
