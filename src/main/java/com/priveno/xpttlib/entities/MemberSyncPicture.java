/*
 * Gson-mapped pair read from the JSON keys member and member_type, both defaulting to empty
 * strings.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class MemberSyncPicture
{
	@SerializedName("member")
	public String Member="";
	@SerializedName("member_type")
	public String MemberType="";
}
