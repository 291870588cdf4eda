/*
 * Gson-mapped pair of a group id ("gid") and its online count ("onc"). Both start at -1, so a key
 * missing from the JSON leaves -1 instead of 0.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class GroupOnlineCount {
    public GroupOnlineCount() {
        groupId = -1;
        onlineCount = -1;
    }

    @SerializedName("gid")
    public int groupId;

    @SerializedName("onc")
    public int onlineCount;
}
