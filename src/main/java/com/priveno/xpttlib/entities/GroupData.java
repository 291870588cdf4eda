/*
 * Gson-mapped record of one group, read from snake_case JSON keys into public fields that callers
 * access directly. The constructor sets defaults only for userCount, createDateMs and groupType.
 * Every String field stays null until Gson or a caller sets it.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class GroupData {
    @SerializedName("id")
    public int id;
    @SerializedName("group_creator_id")
    public String groupCreatorId;
    @SerializedName("group_alias")
    public String groupAlias;
    @SerializedName("group_picture_id")
    public String groupPictureId;
    @SerializedName("group_description")
    public String groupDescription;
    @SerializedName("group_talk_type")
    public String groupTalkType;
    @SerializedName("user_count")
    public int userCount;
    @SerializedName("created_date_ms")
    public long createDateMs;
    @SerializedName("has_picture")
    public boolean hasPicture;
    @SerializedName("group_type")
    public int groupType;
    @SerializedName("group_share_key")
    public String groupShareKey;
    @SerializedName("has_password")
    public boolean hasPassword;

    /**
     * groupType starts at 1 rather than 0, so a JSON object without "group_type" still yields 1.
     */
    public GroupData() {
        userCount = 0;
        createDateMs = 0;
        groupType = 1;
    }
}
