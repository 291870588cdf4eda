package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

// Nested data classes for sync and group/user list responses.
class ApiReturnEntities {

/**
 * Gson fills fields by reflection and skips Kotlin null checks, so groupList can still be null at
 * runtime if "gml" is missing.
 */
data class GroupList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val groupList: List<Group>
)

data class SyncCheckSync(
    @SerializedName("sync_list")
    val syncList: List<String>,
    @SerializedName("sync_time")
    val syncTime: String,
    @SerializedName("sync_picture_count")
    val syncPictureCount: Int
)

/**
 * Reuses the "gml" key from GroupList, so the endpoint decides whether it carries users or groups.
 */
data class SyncUsersList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val userList: List<User>?
)

data class SyncGroupsList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val groupList: List<Group>?
)

/**
 * A missing "lsd" leaves lastSyncDate at 0. It is a var so it can be updated after parsing.
 */
data class SyncPicture(
    @SerializedName("g")
    val credential: String,
    @SerializedName("p")
    val pictureUri: String,
    @SerializedName("lsd")
    var lastSyncDate: Long = 0
)

data class SyncUserPictureList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("user_pictures")
    val pictureList: List<SyncPicture>?
)

data class SyncGroupPictureList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("group_pictures")
    val pictureList: List<SyncPicture>?
)

data class SyncDeletedItem(
    @SerializedName("g")
    val credential: String,
    @SerializedName("lsd")
    val lastSyncDate: Long = 0
)

data class SyncDeletedUsersList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("deleted_users")
    val userList: List<SyncDeletedItem>?
)

data class SyncDeletedGroupsList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("deleted_groups")
    val groupList: List<SyncDeletedItem>?
)

/**
 * With List<Any>, Gson turns each JSON object into a map rather than a typed class.
 */
data class SyncUsersLastStatuses(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("user_laststatus")
    val userList: List<Any>
)
}
