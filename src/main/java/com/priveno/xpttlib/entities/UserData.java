/*
 * Maps a user record from JSON through Gson's snake_case keys. The fields have no defaults, so
 * absent keys leave them null, 0 or false.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class UserData {

	@SerializedName("id")
	public int id;

	@SerializedName("gsm_number")
	public String gsmNumber;

	@SerializedName("user_alias")
	public String userAlias;

	@SerializedName("user_title")
	public String userTitle;

	@SerializedName("user_picture_id")
	public String userPictureId;

	@SerializedName("has_picture")
	public boolean hasPicture;

	@SerializedName("department_name")
	public String departmentName;
}
