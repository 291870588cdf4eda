/*
 * Extends CommonHttpResponse with SearchUserInfo results kept in insertion order. Add accepts
 * duplicates, and GetSearchUserInfos returns the live list.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class UserSearchResponse extends CommonHttpResponse {
	private ArrayList<SearchUserInfo> searchUserInfos = new ArrayList<SearchUserInfo>();
	
	public void Add(SearchUserInfo searchUserInfo) {
		searchUserInfos.add(searchUserInfo);
	}
	
	public ArrayList<SearchUserInfo> GetSearchUserInfos() {
		return searchUserInfos;
	}
}
