package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

class ApiReturnEntities {

    // Response entities for group user lookups.
    data class GetGroupUsers(
        @SerializedName("group") val data: GetGroupUsersData
    )

    /**
     * Only this payload reads the key "list" and allows it to be null, so callers must handle a
     * missing user list here but not in the other two payloads.
     */
    data class GetGroupUsersData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("list") val userList: List<GroupUser>?
    )

    data class GetGroupJoinableUsers(
        @SerializedName("group") val data: GetGroupJoinableUsersData
    )

    /**
     * The user list is read from the key "groupList", not "list".
     */
    data class GetGroupJoinableUsersData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )

    data class GetGroupUsersAtLocation(
        @SerializedName("group") val data: GetGroupUsersAtLocationData
    )

    data class GetGroupUsersAtLocationData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )
}
