package com.priveno.xpttlib.api

import com.google.gson.annotations.SerializedName

// Nested data holders for authorization and group payloads.
class ApiReturnEntities {

    data class AuthorizationSetDomainData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("contract")
        val contract: AuthorizationContract
    )

    /**
     * Gson reads this wrapper from a JSON object whose payload sits under the "enrollment" key, so
     * the Kotlin property name data does not have to match the wire name.
     */
    data class AuthorizationSetDomain(@SerializedName("enrollment") val data: AuthorizationSetDomainData)

    /**
     * Gson fills these fields reflectively and skips Kotlin null checks, so a key missing from the
     * response leaves a non-null declared field null at runtime.
     */
    data class GroupV2(
        @SerializedName("id") val id: Int,
        @SerializedName("group_alias") val groupAlias: String,
        @SerializedName("group_talk_type") val groupTalkType: String,
        @SerializedName("group_creator_id") val groupCreatorId: String,
        @SerializedName("group_share_key") val groupShareKey: String,
        @SerializedName("has_picture") val hasPicture: Boolean,
        @SerializedName("has_password") val hasPassword: Boolean,
        @SerializedName("group_picture_id") val groupPictureId: String,
        @SerializedName("group_description") val groupDescription: String,
        @SerializedName("user_count") val userCount: Int,
        @SerializedName("created_date_ms") val createDateMs: Long,
        @SerializedName("group_type") val groupType: Int,
    )

    data class GetGroupData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("data")
        val data: GroupV2
    )

    /**
     * The envelope key is "group", while the inner GroupV2 sits under "data" in GetGroupData.
     */
    data class GetGroup(@SerializedName("group") val data: GetGroupData)

    data class GroupSaveData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("id")
        val id: String
    )

    /**
     * Here id is a String, unlike the Int id in GroupV2.
     */
    data class GroupSave(@SerializedName("group") val data: GroupSaveData)

    data class UploadGroupPhotoData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("avatar_id")
        val photoId: String
    )

}
