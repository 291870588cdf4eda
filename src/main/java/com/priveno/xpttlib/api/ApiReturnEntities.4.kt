package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

public class ApiReturnEntities {

    data class UserLocationsList(
        @SerializedName("rqc") val requestCode: Int,
        @SerializedName("code") val statusCode: String,
        @SerializedName("user") val data: Any
    )

    data class UserInvitationProcess(
        @SerializedName("rqc") val requestCode: Int,
        @SerializedName("code") val statusCode: String,
        @SerializedName("user") val data: Any
    )

    data class GetUser(
        @SerializedName("user") val data: GetUserData
    )

    data class GetUsersAtLocation(
        @SerializedName("user") val data: GetUsersAtLocationData
    )

    data class GetUsersAtLocationData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )

    data class GenericUserReturn(
        @SerializedName("user") val data: GenericUserReturnData
    )

    data class GenericUserReturnData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean
    )

    data class SetFCMTokenReturn(
        val result: Boolean
    )

    data class SendUrgentReturn(
        val result: Boolean
    )

    data class SetUserPhoto(
        @SerializedName("user") val data: SetUserPhotoData
    )

    data class SetUserPhotoData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("avatar_id") val pictureUri: String
    )
}
