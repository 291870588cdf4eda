/*
 * Extends CommonHttpResponse with GroupInfo entries kept in insertion order; GetGroups returns the
 * live list.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class UserGroupsResponse extends CommonHttpResponse {

	ArrayList<GroupInfo> groupInfos = new ArrayList<GroupInfo>();
	
	public void Add(GroupInfo g) {
		groupInfos.add(g);
	}
	
	public ArrayList<GroupInfo> GetGroups() {
		return groupInfos;
	}
}
