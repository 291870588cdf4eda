/*
 * Plain holder for one user search result: numeric id, GSM number, alias, title and picture
 * details.
 */
package com.priveno.xpttlib.entities;

public class SearchUserInfo {

	/**
	 * Defaults are 0, empty strings and false rather than null, so a new instance gives non-null
	 * strings from every getter.
	 */
	private int id = 0;
	private String gsmNumber = "";
	private String userAlias = "";
	private String userTitle = "";
	private String userPictureId = "";
	private String userPictureUrl = "";
	/**
	 * Stored on its own: setting a picture id or URL leaves this flag unchanged, so callers keep
	 * the flag and the picture fields consistent.
	 */
	private boolean hasPicture = false;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGsmNumber() {
		return gsmNumber;
	}
	public void setGsmNumber(String gsmNumber) {
		this.gsmNumber = gsmNumber;
	}
	public String getUserAlias() {
		return userAlias;
	}
	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}
	public String getUserTitle() {
		return userTitle;
	}
	public void setUserTitle(String newUserTitle) {
		userTitle = newUserTitle;
	}
	public String getUserPictureId() {
		return userPictureId;
	}
	public void setUserPictureId(String userPictureId) {
		this.userPictureId = userPictureId;
	}
	public String getUserPictureUrl() {
		return userPictureUrl;
	}
	public void setUserPictureUrl(String userPictureUrl) {
		this.userPictureUrl = userPictureUrl;
	}
	public boolean isHasPicture() {
		return hasPicture;
	}
	public void setHasPicture(boolean newHasPicture) {
		hasPicture = newHasPicture;
	} 
	
	
}
