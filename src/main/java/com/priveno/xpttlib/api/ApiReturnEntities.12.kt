package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

class ApiReturnEntities {

    data class UploadGroupPhoto (
        @SerializedName("group")
        val data: UploadGroupPhotoData
    )

    data class GenericGroupReturnData (
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean
    )

    data class GenericGroupReturn (
        @SerializedName("group")
        val data: GenericGroupReturnData
    )

    data class GroupSearchListItem (
        val id: Int,
        @SerializedName("group_name")
        val name: String,
        @SerializedName("has_password")
        val hasPassword: Boolean,
        @SerializedName("has_picture")
        val hasPicture: Boolean,
        @SerializedName("group_picture_id")
        val pictureId: String,
        @SerializedName("picture_url")
        val pictureUri: String
    )

    data class GroupsSearchData (
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,

        @SerializedName("groupList")
        val groupList: List<GroupSearchListItem>
    )

    data class GroupSearch (
        @SerializedName("group")
        val data: GroupsSearchData
    )

    /**
     * Gson fills these non-null fields reflectively, so a key absent from the JSON leaves a String
     * null or a number zero despite the Kotlin types.
     */
    data class GroupUser (
        @SerializedName("user_alias")
        val userAlias: String,
        @SerializedName("user_title")
        val userTitle: String,
        @SerializedName("department_name")
        val departmentName: String,
        @SerializedName("gsm_number")
        val gsmNumber: String,
        @SerializedName("picture_url")
        val pictureUrl: String,
        @SerializedName("has_picture")
        val hasPicture: Boolean,
        @SerializedName("last_status")
        val lastStatus: Int,
        @SerializedName("user_group_role")
        val userGroupRole: Int,
        @SerializedName("distance")
        val distance: Double,
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double,
        @SerializedName("irqw")
        val isRequestWaiting: Boolean,
        @SerializedName("irsw")
        val isResponseWaiting: Boolean
    )
}
