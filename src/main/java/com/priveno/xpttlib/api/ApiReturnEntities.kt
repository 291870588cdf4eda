/*
 * Maps the API's JSON replies onto Kotlin data classes that Gson fills field by field, with
 * @SerializedName tying each property to the server's short or snake_case key. Most replies are
 * two-level envelopes: an outer class holds one property under a key such as "user", "group",
 * "enrollment" or "call", and its payload class carries the status code, the is_retry flag and the
 * actual record or list. LoginData gathers a long set of settings and credentials, gives every
 * property a default so Gson can build it through a no-argument constructor, and overrides
 * hashCode and toString by hand. A private deserializer turns the raw "ust" element into an
 * org.json JSONObject.
 */
package com.priveno.xpttlib.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.priveno.xpttlib.entities.FusedLocationSettings
import com.priveno.xpttlib.entities.LoginResult
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Silences unused-member warnings for the whole holder. ApiReturnEntities has no state or members
 * of its own besides nested classes. Those are static nested types, so callers refer to them as
 * ApiReturnEntities.Name and need no outer instance.
 */
@Suppress("unused")
class ApiReturnEntities   {
    data class GenericAPIReturn(
        val rqc: Int
    )
    /**
     * Several parameters have no default, so Kotlin emits no no-argument constructor and Gson
     * allocates the object without running any constructor. The "= 0" defaults therefore help only
     * Kotlin callers, although a missing "cml" or "cmc" key still ends up as the JVM default 0. A
     * missing string key leaves that field null even though its Kotlin type is non-null.
     */
    data class Country(
        @SerializedName("cis")val countryISOCode: String,
        @SerializedName("cds")val countryDesc: String,
        @SerializedName("cml")val countryMaxLength: Int = 0,
        @SerializedName("cgr")val countryRegex: String,
        @SerializedName("cmc")var countryMobileCountryCode: Int = 0,
        @SerializedName("cno")var countryNetworkCode: String
    )
    /**
     * Gson uses the property's generic type to turn the "clt" array into a List of Country. Each
     * element goes through Country's own key mapping.
     */
    data class CountryList(
        @SerializedName("rqc")val requestCode: Int,
        @SerializedName("clt") val countryList: List<Country>
    )

    /**
     * Older short-key group format. "id" has no annotation, and "isAnonymous" is annotated with
     * its own name, so the JSON must use those exact spellings. createdAt and lastSyncDate are
     * Long, so millisecond-sized values fit. pictureUri and matterMostId are the only nullable
     * fields, and matterMostId is the only var.
     */
    data class Group(
        val id: String,
        @SerializedName("na") val name: String,
        @SerializedName("ugr") val userGroupRole: Int,
        @SerializedName("vl") val volumeLevel: Int,
        @SerializedName("um") val userMode: String,
        @SerializedName("gs") val isGroupMute: Boolean,
        @SerializedName("nc") val groupOnlineCount: Int,
        @SerializedName("gds") val groupDescription: String,
        @SerializedName("gps") val isPasswordRequired: Boolean,
        @SerializedName("nt") val usersCount: Int,
        @SerializedName("gca") val createdAt: Long,
        @SerializedName("gtt") val groupTalkType: String,
        @SerializedName("isAnonymous") val isAnonymous: Boolean,
        @SerializedName("isf") val isFavorite: Boolean,
        @SerializedName("isd") val isDefault: Boolean,
        @SerializedName("irqw") val isRequestWaiting: Boolean,
        @SerializedName("irsw") val isResponseWaiting: Boolean,
        @SerializedName("hp") val hasPicture: Boolean,
        @SerializedName("pt") val pictureUri: String?,
        @SerializedName("mid") var matterMostId: String?,
        @SerializedName("lsd") val lastSyncDate: Long)

    // Nested data classes for sync and group/user list responses.

data class GroupList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val groupList: List<Group>
)

/**
 * Unlike the other Sync classes it has no "rqc" field. syncTime keeps the raw string from
 * "sync_time" and is not converted to a number here.
 */
data class SyncCheckSync(
    @SerializedName("sync_list")
    val syncList: List<String>,
    @SerializedName("sync_time")
    val syncTime: String,
    @SerializedName("sync_picture_count")
    val syncPictureCount: Int
)

/**
 * Reads users from the same "gml" key that GroupList and SyncGroupsList use for groups. The class
 * picked for parsing, not the key, decides whether the array becomes User or Group objects. The
 * list is null when "gml" is absent or null.
 */
data class SyncUsersList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val userList: List<User>?
)

/**
 * Same shape as GroupList but with a nullable list, so callers must handle a null groupList when
 * "gml" is missing.
 */
data class SyncGroupsList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("gml")
    val groupList: List<Group>?
)

/**
 * Pairs an owner, read from "g", with a picture, read from "p". lastSyncDate is a var, so it can
 * be updated after parsing. Its "= 0" default applies only when Kotlin code builds the object,
 * since Gson bypasses constructors for this class.
 */
data class SyncPicture(
    @SerializedName("g")
    val credential: String,
    @SerializedName("p")
    val pictureUri: String,
    @SerializedName("lsd")
    var lastSyncDate: Long = 0
)

/**
 * Differs from SyncGroupPictureList only in its JSON key, "user_pictures" here and
 * "group_pictures" there. Both hold SyncPicture items and leave the list null when the key is
 * missing.
 */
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

/**
 * Marks one deleted user or group by its "g" value and "lsd" sync date. SyncDeletedUsersList and
 * SyncDeletedGroupsList both use it and differ only in their keys.
 */
data class SyncDeletedItem(
    @SerializedName("g")
    val credential: String,
    @SerializedName("lsd")
    val lastSyncDate: Long = 0
)

/**
 * The list sits under "deleted_users" and is null when that key is absent.
 */
data class SyncDeletedUsersList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("deleted_users")
    val userList: List<SyncDeletedItem>?
)

/**
 * The list sits under "deleted_groups" and is null when that key is absent.
 */
data class SyncDeletedGroupsList(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("deleted_groups")
    val groupList: List<SyncDeletedItem>?
)

/**
 * userList is a List<Any>, so Gson's default object adapter builds each element as a map, list,
 * string, boolean or Double. For example, an element {"sd": 2} arrives as a map whose value is
 * 2.0, not 2, and the reader must cast and convert it.
 */
data class SyncUsersLastStatuses(
    @SerializedName("rqc")
    val requestCode: Int,
    @SerializedName("user_laststatus")
    val userList: List<Any>
)

    
    /**
     * Uses the same List<Any> mapping as SyncUsersLastStatuses, so a count under "group_count"
     * arrives as a Double unless the Gson instance is set up with another number policy.
     */
    data class SyncGroupCounts(@SerializedName("rqc") val requestCode: Int,
                               @SerializedName("group_count") val groupList: List<Any>)
    /**
     * Reads the calls from a key spelled exactly "list". An absent or null "list" leaves the
     * property null rather than an empty list.
     */
    data class CallHistoryData(val list: List<Call>?)
    /**
     * The history nests as {"rqc": 1, "code": "...", "call": {"list": [...]}}, so the calls are
     * reached through data.list.
     */
    data class SyncCallHistory(@SerializedName("rqc") val requestCode: Int,
                               @SerializedName("code") val statusCode: String,
                               @SerializedName("call") val data: CallHistoryData)
    /**
     * The id comes from "ng". gsmNumber has no annotation and is read from a key spelled exactly
     * "gsmNumber". Every field is non-null in Kotlin, yet Gson leaves a missing one as null, 0 or
     * false.
     */
    data class User(@SerializedName("ng") val id: String,
                    val gsmNumber: String,
                    @SerializedName("na") val name: String,
                    @SerializedName("sd") val status: Int,
                    @SerializedName("irqw") val isRequestWaiting: Boolean,
                    @SerializedName("irsw") val isResponseWaiting: Boolean,
                    @SerializedName("ut") val title: String,
                    @SerializedName("dp") val department: String,
                    @SerializedName("iau") val isAnonymous: Boolean,
                    @SerializedName("hp") val hasPicture: Boolean,
                    @SerializedName("pt") val pictureUrl: String,
                    @SerializedName("lsd") val lastSyncDate: Long,
                    @SerializedName("mid") val matterMostId: String)
    /**
     * Unlike User, the id here is an Int taken from "id", and every key is snake_case.
     */
    data class UserData(@SerializedName("id") val id: Int,
                        @SerializedName("user_alias") val userAlias: String,
                        @SerializedName("user_title") val userTitle: String,
                        @SerializedName("gsm_number") val gsmNumber: String,
                        @SerializedName("department_name") val departmentName: String,
                        @SerializedName("has_picture") val hasPicture: Boolean,
                        @SerializedName("user_picture_id") val userPictureId: String)
    /**
     * The user record sits under the plain key "data", so a full reply looks like {"user": {"rqc":
     * 1, "code": "...", "data": {...}}}.
     */
    data class GetUserData(@SerializedName("rqc") val requestCode: Int,
                           @SerializedName("code") val statusCode: String,
                           val data: UserData)
    


    /**
     * data is typed Any, so its content stays as Gson's generic maps and lists, with numbers as
     * Double. UserInvitationProcess treats its "user" value the same way.
     */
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

    /**
     * Outer layer only. The record is reached as data.data, the first from "user" and the second
     * from GetUserData's "data".
     */
    data class GetUser(
        @SerializedName("user") val data: GetUserData
    )

    data class GetUsersAtLocation(
        @SerializedName("user") val data: GetUsersAtLocationData
    )

    /**
     * Holds GroupUser rows, including distance and coordinates, yet reads them from the key
     * "groupList". The list is non-null in Kotlin but stays null when that key is missing.
     */
    data class GetUsersAtLocationData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )

    /**
     * Envelope for user calls whose reply carries only a status. GenericUserReturnData holds just
     * code and is_retry, with no record.
     */
    data class GenericUserReturn(
        @SerializedName("user") val data: GenericUserReturnData
    )

    data class GenericUserReturnData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean
    )

    /**
     * Read from a bare {"result": true} object, with no "rqc" and no envelope. A missing key gives
     * false.
     */
    data class SetFCMTokenReturn(
        val result: Boolean
    )

    /**
     * Same bare {"result": ...} shape as SetFCMTokenReturn. The two differ only in type, which
     * keeps each call's return type distinct.
     */
    data class SendUrgentReturn(
        val result: Boolean
    )

    data class SetUserPhoto(
        @SerializedName("user") val data: SetUserPhotoData
    )

    /**
     * The new picture's identifier is read from "avatar_id" into a property named pictureUri. No
     * URI is built here.
     */
    data class SetUserPhotoData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("avatar_id") val pictureUri: String
    )

    // Nested data classes holding call records and call detail data returned by the API.

    data class Call(
        @SerializedName("record_date_ms")
        var recordDate: Long,
        @SerializedName("session_id")
        var sessionId: String,
        @SerializedName("call_to")
        var callTo: String,
        @SerializedName("call_from")
        var callFrom: String?,
        @SerializedName("call_to_group")
        var callToGroup: String?,
        @SerializedName("duration_ms")
        var duration: Int,
        @SerializedName("call_status")
        var callStatus: Int,
        @SerializedName("is_outgoing")
        var isOutgoing: Boolean,
        @SerializedName("is_group_call")
        var isGroupCall: Boolean,
        @SerializedName("count_all")
        var countAll: Int,
        @SerializedName("count_ok")
        var countOk: Int,
        @SerializedName("call_to_group_type")
        var groupType: Int,
        @SerializedName("is_geo_call")
        var isLocationCall: Boolean,
        @SerializedName("gp_id")
        var locId: Int?,
        @SerializedName("gp_name")
        var locName: String?,
        @SerializedName("gp_lat")
        var locLat: Double?,
        @SerializedName("gp_lng")
        var locLng: Double?,
        @SerializedName("gp_radius")
        var locRadius: Int?
    )

    /**
     * callTimeMs and callTime come from the separate keys "call_time_ms" and "call_time", and both
     * are Long. userAlias and pictureUrl are the only nullable fields.
     */
    data class CallDetailUser(
        @SerializedName("call_to")
        val gsmNumber: String,
        @SerializedName("user_alias")
        val userAlias: String?,
        @SerializedName("call_status")
        val callStatus: Int,
        @SerializedName("call_time_ms")
        val callTimeMs: Long,
        @SerializedName("call_time")
        val callTime: Long,
        @SerializedName("picture_url")
        val pictureUrl: String?,
        @SerializedName("is_listen")
        val isListen: Boolean,
        @SerializedName("audio_status")
        val audioStatus: Int,
        @SerializedName("user_title")
        val userTitle: String,
        @SerializedName("department_name")
        val departmentName: String,
        @SerializedName("last_status")
        val lastStatus: Int
    )

    /**
     * callUsers is nullable, so a call with no per-user rows, or with "list" missing, yields null.
     * The rows are reached through GetCallDetail as data.callUsers.
     */
    data class GetCallDetailData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("list")
        val callUsers: List<CallDetailUser>?
    )

    // Authorization verification and domain-list response models, which are nested
    // data classes that Gson maps from API JSON.
    data class AuthorizationVerifySmsData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean
    )

    /**
     * Every authorization reply here puts its payload under "enrollment": this class,
     * AuthorizationVerifyGsm, AuthorizationDomainList, AuthorizationVerifyEnclosingApp and
     * AuthorizationSetDomain.
     */
    data class AuthorizationVerifySms(
        @SerializedName("enrollment")
        val data: AuthorizationVerifySmsData
    )

    /**
     * Besides code and is_retry, it carries the session id, the sms code and an Int duration. All
     * are non-null in Kotlin, but Gson leaves them null or 0 when absent.
     */
    data class AuthorizationVerifyGsmData(
        val code: String,
        val duration: Int,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("session_id")
        val sessionId: String,
        @SerializedName("sms_code")
        val smsCode: String
    )

    /**
     * Outer layer for AuthorizationVerifyGsmData, read from "enrollment".
     */
    data class AuthorizationVerifyGsm(
        @SerializedName("enrollment")
        val data: AuthorizationVerifyGsmData
    )

    /**
     * The id is an Int here, while AuthorizationVerifyEnclosingAppData reads domain_id as a
     * String. Matching the two needs a conversion on one side.
     */
    data class Domain(
        @SerializedName("domain_id")
        val id: Int,
        @SerializedName("domain_info")
        val info: String,
        @SerializedName("domain_name")
        val name: String
    )

    /**
     * domainList is non-null in Kotlin, but Gson leaves it null if "list" is missing. An empty
     * JSON array gives an empty list.
     */
    data class AuthorizationDomainListData(
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("list")
        val domainList: List<Domain>
    )

    data class AuthorizationDomainList(
        @SerializedName("enrollment")
        val data: AuthorizationDomainListData
    )

    /**
     * Shared by AuthorizationSetDomainData, under key "contract", and LoginData, under key "ctr".
     * Both values are kept as strings, so the version is never parsed or compared numerically
     * here.
     */
    data class AuthorizationContract(
        @SerializedName("uri")
        val contractUri: String,
        @SerializedName("version")
        val contractVersion: String
    )


    /**
     * Unlike the other enrollment payloads it has no is_retry flag. country_code and domain_id are
     * kept as strings.
     */
    data class AuthorizationVerifyEnclosingAppData(
        val code: String,
        @SerializedName("gsm_number")
        val gsmNumber: String,
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("domain_id")
        val domainId: String,
        @SerializedName("domain_name")
        val domainName: String
    )

    data class AuthorizationVerifyEnclosingApp(
        @SerializedName("enrollment")
        val data: AuthorizationVerifyEnclosingAppData
    )

    // Nested data holders for authorization and group payloads.

    data class AuthorizationSetDomainData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("contract")
        val contract: AuthorizationContract
    )

    /**
     * Outer layer for AuthorizationSetDomainData. The contract is reached as data.contract.
     */
    data class AuthorizationSetDomain(@SerializedName("enrollment") val data: AuthorizationSetDomainData)

    /**
     * Newer group format with snake_case keys and an Int id, whereas Group reads its id as a
     * String. createDateMs is a Long and groupType an Int.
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

    /**
     * The group record sits under "data" inside the "group" envelope, for example {"group":
     * {"code": "...", "is_retry": false, "data": {...}}}.
     */
    data class GetGroupData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("data")
        val data: GroupV2
    )

    /**
     * Outer layer only. The GroupV2 record is reached as data.data.
     */
    data class GetGroup(@SerializedName("group") val data: GetGroupData)

    /**
     * The saved group's id comes back as a String here, while GroupV2 reads "id" as an Int.
     */
    data class GroupSaveData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("id")
        val id: String
    )

    /**
     * Outer layer for GroupSaveData, read from "group".
     */
    data class GroupSave(@SerializedName("group") val data: GroupSaveData)

    /**
     * The uploaded picture's identifier is read from "avatar_id" into photoId.
     */
    data class UploadGroupPhotoData(
        @SerializedName("code")
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,
        @SerializedName("avatar_id")
        val photoId: String
    )


    /**
     * Outer layer for UploadGroupPhotoData, read from "group".
     */
    data class UploadGroupPhoto (
        @SerializedName("group")
        val data: UploadGroupPhotoData
    )

    /**
     * Holds only the status code and retry flag, for group calls that return no data.
     */
    data class GenericGroupReturnData (
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean
    )

    /**
     * Status-only reply under the "group" key, the group counterpart of GenericUserReturn.
     */
    data class GenericGroupReturn (
        @SerializedName("group")
        val data: GenericGroupReturnData
    )

    /**
     * Search rows name the group from "group_name", unlike GroupV2's "group_alias". Both picture
     * fields are non-null in Kotlin.
     */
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

    /**
     * Results are read from the key "groupList" into a non-null list, which Gson leaves null when
     * the key is missing.
     */
    data class GroupsSearchData (
        val code: String,
        @SerializedName("is_retry")
        val isRetry: Boolean,

        @SerializedName("groupList")
        val groupList: List<GroupSearchListItem>
    )

    /**
     * Outer layer for search results. The items are reached as data.groupList.
     */
    data class GroupSearch (
        @SerializedName("group")
        val data: GroupsSearchData
    )

    /**
     * distance, latitude and longitude are Doubles and become 0.0 when missing. The short keys
     * "irqw" and "irsw" sit among snake_case ones, matching the keys Group and User use for the
     * same flags.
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


    // Response entities for group user lookups.
    data class GetGroupUsers(
        @SerializedName("group") val data: GetGroupUsersData
    )

    /**
     * Reads its users from "list" and allows null. GetGroupJoinableUsersData and
     * GetGroupUsersAtLocationData instead read "groupList" into a non-null list.
     */
    data class GetGroupUsersData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("list") val userList: List<GroupUser>?
    )

    /**
     * Outer layer for joinable users, read from "group".
     */
    data class GetGroupJoinableUsers(
        @SerializedName("group") val data: GetGroupJoinableUsersData
    )

    /**
     * Same shape as GetGroupUsersAtLocationData. The rows are GroupUser records read from
     * "groupList".
     */
    data class GetGroupJoinableUsersData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )

    /**
     * Group-side counterpart of GetUsersAtLocation. It uses the "group" envelope, where that class
     * uses "user".
     */
    data class GetGroupUsersAtLocation(
        @SerializedName("group") val data: GetGroupUsersAtLocationData
    )

    data class GetGroupUsersAtLocationData(
        val code: String,
        @SerializedName("is_retry") val isRetry: Boolean,
        @SerializedName("groupList") val userList: List<GroupUser>
    )


    /**
     * Outer layer for call details. The per-user rows are reached as data.callUsers.
     */
    data class GetCallDetail(
        @SerializedName("call")
        val data: GetCallDetailData
    )

    /**
     * isActive is a plain Boolean and becomes false when missing. The id and token are nullable.
     */
    data class IsTakipData(
        @SerializedName("is_active")
        val isActive: Boolean,
        @SerializedName("istakip_id")
        val isTakipId: String?,
        @SerializedName("pass_token")
        val isTakipToken: String?,
    )

    /**
     * All four fields are nullable, so a partial object parses without gaps turning into non-null
     * violations. The password is read from "pass".
     */
    data class MatterMostData(
        val user: String?,
        @SerializedName("pass")
        val password: String?,
        @SerializedName("team_id")
        val teamId: String?,
        @SerializedName("user_id")
        val userId: String?,
    )

    data class LoginData constructor(

        /**
         *  Device vibrate second
         */
        @SerializedName("csv")
        var callStartVibrateSecond: Int = 0,

        /**
         * İletişimi sağlamak için kabul edilen protokol türü
         *
         * Protocol type
         */
        @SerializedName("mpr")
        var mediaProtocol: String = "",

        /**
         * Kullanıcı için konumunun alınıp alınmayacağını belirtir
         */
        @SerializedName("lcugps")
        var sendLocation: Boolean = false,

        /**
         * Send location in battery level
         */
        @SerializedName("lcdb")
        var sendLocationInBattery: Int = 0,

        /**
         * Send location in charging
         */
        @SerializedName("lcdc")
        var sendLocationInCharging: Int = 0,

        /**
         * Send location force status
         */
        @SerializedName("lcfs")
        var sendLocationForceStatus: Int = 0,

        /**
         * Call with location
         */
        @SerializedName("lcclwl")
        var useCallWithLocation: Boolean = false,

        /**
         * Call with location radius
         */
        @SerializedName("lcclwlr")
        var callWithLocationRadius: Int = 0,

        /**
         * Call with location state for all groups
         */
        @SerializedName("lcclsal")
        var callWithLocationStateOfAllGroups: Int = 0,

        /**
         * Show on map state for all groups.
         */
        @SerializedName("lcsomal")
        var showOnMapOfAllGroups: Int = 0,

        /**
         * Kimlik doğrulama sonuç kodunu içerir
         *
         * Authorization result code
         */
        @SerializedName("lrc")
        var loginResultCode: Int = 0,

        /**
         * Login session key
         */
        @SerializedName("lrk")
        var loginKey: String? = null,

        /**
         * Kullanıcının bulunduğu domain id
         *
         * Domain ID in which the logged in user lives
         */
        @SerializedName("dm")
        var domainId: Int = 0,

        /**
         * Kullanıcı takma isim
         *
         * User alias
         */
        @SerializedName("ual")
        var userAlias: String = "",

        /**
         * Kullanıcı unvanı
         *
         * User title
         */
        @SerializedName("utl")
        var userTitle: String = "",

        @SerializedName("upc")
        var isPersonalCall: Boolean = true,

        @SerializedName("slc")
        var settingSendlocation: Boolean = false,

        @SerializedName("cla")
        var settingSendLocationSmsStatus: LoginResult.GpsSMSStatus = LoginResult.GpsSMSStatus.INITIAL,

        /**
         * Is gps enable
         */
        @SerializedName("sgp")
        var gpsEnable: Boolean = false,

        /**
         *  keep alive send interval
         */
        @SerializedName("ska")
        var sendKeepAliveInterval: Int = 30000,

        /**
         *  Log level
         */
        @SerializedName("sll")
        var logLevel: Int = 10,

        /**
         *  The length of the digital package to be decoded in the application
         */
        @SerializedName("spl")
        var maPackageDecodedPackageLength: Int = 15,

        /**
         *  Minimum wait for play buffer with ma count before play
         */
        @SerializedName("smfc")
        var min_buffered_ma_count_before_play: Int = 10,

        /**
         * skip initial buffered ma packets while play
         */
        @SerializedName("sibp")
        var skip_initial_buffered_ma_while_play: Int = 4,

        /**
         *  Max difference before buffered
         */
        @SerializedName("mdbb")
        var max_diff_before_buffered: Int = 10,

        /**
         *  Max difference after buffered
         */
        @SerializedName("mdab")
        var max_diff_after_buffered: Int = 10,

        @SerializedName("kait")
        var sendKeepAliveMaxLastTcpSendTime: Int = 300,

        @SerializedName("kaat")
        var sendKeepAliveMinLastTcpSendTime: Int = 5,

        /**
         *  Kullanıcı id
         *
         *  user id
         */
        @SerializedName("umi")
        var currentUserId: Int = 0,

        /**
         *  User defined notification link list
         */
        @SerializedName("udn")
        var userDefinedNotifcationList: Boolean = false,

        /**
         *  User accept voice record
         */
        @SerializedName("uvr")
        var userAcceptVoiceRecordData: Boolean = false,

        /**
         * PTT host
         */
        @SerializedName("ptt_host")
        var pttHost: String? = null,

        /**
         * PTT Port
         */
        @SerializedName("ptt_port")
        var pttPort: Int = 443,

        /**
         *  Kullanıcının tüm sistem ayarlarını içeriher
         */
        @SerializedName("ust")
        @JsonAdapter(JSONObjectDeserializer::class)
        var userSettingsAll: JSONObject = JSONObject(),

        @SerializedName("wce")
        var workingEnvironment: Int = 1,

        /**
         * Kullanıcının login sonrası online olup olmadığını belirtir
         *
         * Is user online
         */
        @SerializedName("iuo")
        var isUserOnline: Boolean = false,

        /**
         * working mode
         */
        @SerializedName("wdb")
        var isWorkingDb: Boolean = false,

        /**
         * Voice mode değişti mi
         *
         * change voice mode
         */
        var isChangeVoiceRecordState: Boolean = false,

        /**
         * Login sonucunda gelene response String olarak tutuyoruz
         */
        var responseString: String? = null,

        /**
         * Location provider
         */
        @SerializedName("lprvdr")
        var locationProvider: String = "gps",

        /**
         * LocationUser provider time
         */
        @SerializedName("lprvdrmt")
        var locationMinTime: Long = 120000L,

        /**
         * LocationUser provider min distance
         */
        @SerializedName("lprvdrmd")
        var locationMinDistance: Float = 500.0f,

        /**
         * LocationUser provider check boolean
         */
        @SerializedName("lprvdrsf")
        var isSendLocationEveryLoop: Boolean = false,

        /**
         * custom size of dummy request message
         */
        @SerializedName("dr_bc")
        var dummyRequestSize: Int = 3100,

        /**
         * Instant message mode
         */
        @SerializedName("md_im")
        var instantMessageMode: Int = 1,

        /**
         * Instant messagin type
         */
        @SerializedName("imt")
        var instantMessagingType: Int = 0,

        /**
         * Call History mode
         */
        @SerializedName("md_sc")
        var callHistoryMode: Int = 1,

        /**
         * speakerPhonePermission
         */
        @SerializedName("md_sp")
        var menuItemSpeakerPhoneStatus: Int = 0,

        /**
         * pcClientPermission
         */
        @SerializedName("md_cp")
        var menuItemPcClientPass: Int = 1,

        @SerializedName("md_ts")
        var menuItemTaskList: Int = 0,

        /**
         * Quit diaog message is show?
         */
        @SerializedName("is_show_quidlg")
        var isShowQuitDialog: Boolean = true,

        @SerializedName("is_dvlpr")
        var isDeveloperMode: Boolean = false,

        /**
         * Is cihaz bluetooth aktif cihaz
         */
        @SerializedName("dv_bt")
        var isDeviceBTEnabled: Boolean = false,

        /**
         * Is Securtiy Menu Enabled
         */
        @SerializedName("mn_se")
        var isSecurityMenuEnabled: Boolean = false,

        /**
         * Is Carrier Menu Enabled
         */
        @SerializedName("mn_cr")
        var isCarrierMenuEnabled: Boolean = false,

        var maxKeepAliveCounter: Int = 5,

        /**
         * Is send alert message enable
         */
        @SerializedName("al_ms")
        var isSendAlertMessage: Boolean = false,

        /**
         * Media Expiration
         */
        @SerializedName("md_ex")
        var mediaExpiration: Int = 1,

        /**
         * Is defined multi domain on system?
         */
        @SerializedName("is_md")
        var isDefinedMultiDomain: Boolean = false,

        /**
         * Audio player and head set ile call started from head set
         */
        @SerializedName("csfh")
        var isCallStartFromHeadset: Boolean = true,

        /**
         * Ring tone change option
         */
        @SerializedName("st_cr")
        var isChangeRingtone: Boolean = false,

        /**
         * Talk button code
         */
        @SerializedName("bt_tlk")
        var talkButtonCode: Int = 25,

        /**
         * Volume button code
         */
        @SerializedName("bt_vol")
        var volumeButtonCode: Int = 24,

        /**
         * Domain name
         */
        @SerializedName("dm_nm")
        val domainName: String? = null,

        /**
         * Http module
         */
        @SerializedName("ptt_module")
        var httpModule: String? = null,

        /**
         * Fused location settings
         */
        @SerializedName("flps")
        var fusedLocationSettings: FusedLocationSettings? = null,

        var isFusedLocationEnabled: Boolean = false,

        /**
         * Queue type
         */
        @SerializedName("qtype")
        var queueType: String = "t",

        /**
         * Picture url
         */
        @SerializedName("purl")
        var pictureUrl: String? = null,

        /**
         * Keep alive package prefix string
         */
        @SerializedName("kap")
        var keepAlivePrefix: String? = null,

        /**
         * User personal group id
         */
        @SerializedName("pgi")
        var personalGroupID: Int = 0,

        /**
         * User send location to all gorup
         *
         */
        @SerializedName("ilcsomal")
        var isShareLocation: Boolean = false,

        /**
         * Domain info
         */
        @SerializedName("dm_in")
        var domainInfo: String? = null,

        /**
         * speex quality value
         */
        @SerializedName("sq")
        var speexQuality: Int = 0,

        /**
         * clietn external ip
         */
        @SerializedName("ip")
        var clientExternalIp: String? = null,

        /**
         * awake alert time
         */
        @SerializedName("tmr_int")
        var awakeAlertDuration: Int = 0,

        /**
         * awake alarm time
         */
        @SerializedName("tmr")
        var awakeAlarmDuration: Long = 0L,
        /**
         * awake ka alarm time
         */
        @SerializedName("tmr_ka")
        var awakeAlarmKADuration: Long = 0L,

        /**
         *  Sözleşme bilgileri
         */
        @SerializedName("ctr")
        var contract: AuthorizationContract? = null,


        /**
         *  Matter most credentials
         */
        @SerializedName("im")
        var matterMostCredentials: MatterMostData? = null,


        /**
         *  audio codec type
         */
        @SerializedName("act")
        var audioCodecType: String? = null,

        /**
         * is takip
         */
        @SerializedName("istakip")
        var isTakipCredentials: IsTakipData? = null
    ) {

        // Folds every primary-constructor property, in declaration order, into one Int with the
        // multiply-by-31 scheme. The generated equals compares the same properties, so equal
        // instances get equal hashes. Overflow wraps silently in Int arithmetic. Example: with
        // callStartVibrateSecond 2, mediaProtocol "" and sendLocation true, result goes 2, then
        // 2*31+0 = 62, then 62*31+1 = 1923.
        override fun hashCode(): Int {
            // Int.hashCode is the value itself, so the seed equals callStartVibrateSecond, which
            // is 0 by default.
            var result = callStartVibrateSecond.hashCode()
            result = result * 31 + (mediaProtocol?.hashCode() ?: 0)
            // Booleans add 1 or 0 rather than Boolean.hashCode's 1231 or 1237. Switching between
            // the two changes every hash but never equality.
            result = result * 31 + (if (sendLocation) 1 else 0)
            result = result * 31 + sendLocationInBattery.hashCode()
            result = result * 31 + sendLocationInCharging.hashCode()
            result = result * 31 + sendLocationForceStatus.hashCode()
            result = result * 31 + (if (useCallWithLocation) 1 else 0)
            result = result * 31 + callWithLocationRadius.hashCode()
            result = result * 31 + callWithLocationStateOfAllGroups.hashCode()
            result = result * 31 + showOnMapOfAllGroups.hashCode()
            result = result * 31 + loginResultCode.hashCode()
            // A null loginKey adds 0, the same as an empty string would, so those two cases differ
            // only through equals.
            result = result * 31 + (loginKey?.hashCode() ?: 0)
            result = result * 31 + domainId.hashCode()
            // userAlias and userTitle are non-null in Kotlin, yet an explicit JSON null makes Gson
            // store null. The safe call turns that into 0 instead of a NullPointerException.
            result = result * 31 + (userAlias?.hashCode() ?: 0)
            result = result * 31 + (userTitle?.hashCode() ?: 0)
            result = result * 31 + (if (isPersonalCall) 1 else 0)
            result = result * 31 + (if (settingSendlocation) 1 else 0)
            // Enum.hashCode is identity-based, so this term, and with it the whole hash, can
            // differ between process runs. The hash is only comparable within one run.
            result = result * 31 + (settingSendLocationSmsStatus?.hashCode() ?: 0)
            result = result * 31 + (if (gpsEnable) 1 else 0)
            result = result * 31 + sendKeepAliveInterval.hashCode()
            result = result * 31 + logLevel.hashCode()
            result = result * 31 + maPackageDecodedPackageLength.hashCode()
            result = result * 31 + min_buffered_ma_count_before_play.hashCode()
            result = result * 31 + skip_initial_buffered_ma_while_play.hashCode()
            result = result * 31 + max_diff_before_buffered.hashCode()
            result = result * 31 + max_diff_after_buffered.hashCode()
            result = result * 31 + sendKeepAliveMaxLastTcpSendTime.hashCode()
            result = result * 31 + sendKeepAliveMinLastTcpSendTime.hashCode()
            result = result * 31 + currentUserId.hashCode()
            result = result * 31 + (if (userDefinedNotifcationList) 1 else 0)
            result = result * 31 + (if (userAcceptVoiceRecordData) 1 else 0)
            result = result * 31 + (pttHost?.hashCode() ?: 0)
            result = result * 31 + pttPort.hashCode()
            result = result * 31 + (userSettingsAll?.hashCode() ?: 0)
            result = result * 31 + workingEnvironment.hashCode()
            result = result * 31 + (if (isUserOnline) 1 else 0)
            result = result * 31 + (if (isWorkingDb) 1 else 0)
            result = result * 31 + (if (isChangeVoiceRecordState) 1 else 0)
            // Nearly every property is a var. Assigning responseString or any other one after the
            // instance is placed in a HashSet, or used as a HashMap key, makes it unfindable
            // there.
            result = result * 31 + (responseString?.hashCode() ?: 0)
            result = result * 31 + (locationProvider?.hashCode() ?: 0)
            // Long.hashCode xors the high 32 bits into the low ones. For the default 120000 the
            // high half is zero, so this term adds 120000.
            result = result * 31 + locationMinTime.hashCode()
            // Float.hashCode is the IEEE bit pattern, so the default 500.0f adds 1140457472. 0.0f
            // and -0.0f hash differently.
            result = result * 31 + locationMinDistance.hashCode()
            result = result * 31 + (if (isSendLocationEveryLoop) 1 else 0)
            result = result * 31 + dummyRequestSize.hashCode()
            result = result * 31 + instantMessageMode.hashCode()
            result = result * 31 + instantMessagingType.hashCode()
            result = result * 31 + callHistoryMode.hashCode()
            result = result * 31 + menuItemSpeakerPhoneStatus.hashCode()
            result = result * 31 + menuItemPcClientPass.hashCode()
            result = result * 31 + menuItemTaskList.hashCode()
            result = result * 31 + (if (isShowQuitDialog) 1 else 0)
            result = result * 31 + (if (isDeveloperMode) 1 else 0)
            result = result * 31 + (if (isDeviceBTEnabled) 1 else 0)
            result = result * 31 + (if (isSecurityMenuEnabled) 1 else 0)
            result = result * 31 + (if (isCarrierMenuEnabled) 1 else 0)
            // maxKeepAliveCounter has no JSON key, yet it still takes part in both hashCode and
            // equals.
            result = result * 31 + maxKeepAliveCounter.hashCode()
            result = result * 31 + (if (isSendAlertMessage) 1 else 0)
            result = result * 31 + mediaExpiration.hashCode()
            result = result * 31 + (if (isDefinedMultiDomain) 1 else 0)
            result = result * 31 + (if (isCallStartFromHeadset) 1 else 0)
            result = result * 31 + (if (isChangeRingtone) 1 else 0)
            result = result * 31 + talkButtonCode.hashCode()
            result = result * 31 + volumeButtonCode.hashCode()
            // domainName is a val but nullable, and Gson fills it through reflection even though
            // Kotlin code cannot reassign it after construction.
            result = result * 31 + (domainName?.hashCode() ?: 0)
            result = result * 31 + (httpModule?.hashCode() ?: 0)
            result = result * 31 + (fusedLocationSettings?.hashCode() ?: 0)
            result = result * 31 + (if (isFusedLocationEnabled) 1 else 0)
            result = result * 31 + (queueType?.hashCode() ?: 0)
            result = result * 31 + (pictureUrl?.hashCode() ?: 0)
            result = result * 31 + (keepAlivePrefix?.hashCode() ?: 0)
            result = result * 31 + personalGroupID.hashCode()
            result = result * 31 + (if (isShareLocation) 1 else 0)
            // From here on, the hash also covers domainInfo, speexQuality, clientExternalIp, the
            // awake durations, contract, matterMostCredentials, audioCodecType and
            // isTakipCredentials.
            result = result * 31 + (domainInfo?.hashCode() ?: 0)
            result = result * 31 + speexQuality.hashCode()
            result = result * 31 + (clientExternalIp?.hashCode() ?: 0)
            result = result * 31 + awakeAlertDuration.hashCode()
            result = result * 31 + awakeAlarmDuration.hashCode()
            result = result * 31 + awakeAlarmKADuration.hashCode()
            // contract, matterMostCredentials and isTakipCredentials are data classes whose
            // generated hashCodes cover all their fields, so a change in any nested field changes
            // this hash.
            result = result * 31 + (contract?.hashCode() ?: 0)
            result = result * 31 + (matterMostCredentials?.hashCode() ?: 0)
            result = result * 31 + (audioCodecType?.hashCode() ?: 0)
            result = result * 31 + (isTakipCredentials?.hashCode() ?: 0)
            return result
        }

        // Prints every property in the same order as hashCode. Nulls appear as "null", nested data
        // classes print all their fields through their own toString, and userSettingsAll prints as
        // its JSON text.
        override fun toString(): String {
            return "LoginData(callStartVibrateSecond=" + callStartVibrateSecond + ", mediaProtocol=" + mediaProtocol +
                    ", sendLocation=" + sendLocation + ", sendLocationInBattery=" + sendLocationInBattery +
                    ", sendLocationInCharging=" + sendLocationInCharging + ", sendLocationForceStatus=" +
                    sendLocationForceStatus + ", useCallWithLocation=" + useCallWithLocation +
                    ", callWithLocationRadius=" + callWithLocationRadius + ", callWithLocationStateOfAllGroups=" +
                    callWithLocationStateOfAllGroups + ", showOnMapOfAllGroups=" + showOnMapOfAllGroups +
                    ", loginResultCode=" + loginResultCode + ", loginKey=" + loginKey + ", domainId=" + domainId +
                    ", userAlias=" + userAlias + ", userTitle=" + userTitle + ", isPersonalCall=" + isPersonalCall +
                    ", settingSendlocation=" + settingSendlocation + ", settingSendLocationSmsStatus=" +
                    settingSendLocationSmsStatus + ", gpsEnable=" + gpsEnable + ", sendKeepAliveInterval=" +
                    sendKeepAliveInterval + ", logLevel=" + logLevel + ", maPackageDecodedPackageLength=" +
                    maPackageDecodedPackageLength + ", min_buffered_ma_count_before_play=" +
                    min_buffered_ma_count_before_play + ", skip_initial_buffered_ma_while_play=" +
                    skip_initial_buffered_ma_while_play + ", max_diff_before_buffered=" + max_diff_before_buffered +
                    ", max_diff_after_buffered=" + max_diff_after_buffered + ", sendKeepAliveMaxLastTcpSendTime=" +
                    sendKeepAliveMaxLastTcpSendTime + ", sendKeepAliveMinLastTcpSendTime=" +
                    sendKeepAliveMinLastTcpSendTime + ", currentUserId=" + currentUserId +
                    ", userDefinedNotifcationList=" + userDefinedNotifcationList + ", userAcceptVoiceRecordData=" +
                    userAcceptVoiceRecordData + ", pttHost=" + pttHost + ", pttPort=" + pttPort + ", userSettingsAll=" +
                    userSettingsAll + ", workingEnvironment=" + workingEnvironment + ", isUserOnline=" + isUserOnline +
                    ", isWorkingDb=" + isWorkingDb + ", isChangeVoiceRecordState=" + isChangeVoiceRecordState +
                    ", responseString=" + responseString + ", locationProvider=" + locationProvider +
                    ", locationMinTime=" + locationMinTime + ", locationMinDistance=" + locationMinDistance +
                    ", isSendLocationEveryLoop=" + isSendLocationEveryLoop + ", dummyRequestSize=" + dummyRequestSize +
                    ", instantMessageMode=" + instantMessageMode + ", instantMessagingType=" + instantMessagingType +
                    ", callHistoryMode=" + callHistoryMode + ", menuItemSpeakerPhoneStatus=" +
                    menuItemSpeakerPhoneStatus + ", menuItemPcClientPass=" + menuItemPcClientPass +
                    ", menuItemTaskList=" + menuItemTaskList + ", isShowQuitDialog=" + isShowQuitDialog +
                    ", isDeveloperMode=" + isDeveloperMode + ", isDeviceBTEnabled=" + isDeviceBTEnabled +
                    ", isSecurityMenuEnabled=" + isSecurityMenuEnabled + ", isCarrierMenuEnabled=" +
                    isCarrierMenuEnabled + ", maxKeepAliveCounter=" + maxKeepAliveCounter + ", isSendAlertMessage=" +
                    isSendAlertMessage + ", mediaExpiration=" + mediaExpiration + ", isDefinedMultiDomain=" +
                    isDefinedMultiDomain + ", isCallStartFromHeadset=" + isCallStartFromHeadset +
                    ", isChangeRingtone=" + isChangeRingtone + ", talkButtonCode=" + talkButtonCode +
                    ", volumeButtonCode=" + volumeButtonCode + ", domainName=" + domainName + ", httpModule=" +
                    httpModule + ", fusedLocationSettings=" + fusedLocationSettings + ", isFusedLocationEnabled=" +
                    isFusedLocationEnabled + ", queueType=" + queueType + ", pictureUrl=" + pictureUrl +
                    ", keepAlivePrefix=" + keepAlivePrefix + ", personalGroupID=" + personalGroupID +
                    ", isShareLocation=" + isShareLocation + ", domainInfo=" + domainInfo + ", speexQuality=" +
                    speexQuality + ", clientExternalIp=" + clientExternalIp + ", awakeAlertDuration=" +
                    awakeAlertDuration + ", awakeAlarmDuration=" + awakeAlarmDuration + ", awakeAlarmKADuration=" +
                    awakeAlarmKADuration + ", contract=" + contract + ", matterMostCredentials=" +
                    matterMostCredentials + ", audioCodecType=" + audioCodecType + ", isTakipCredentials=" +
                    isTakipCredentials + ")"
        }
    }
}

private class JSONObjectDeserializer : JsonDeserializer<JSONObject> {
    /**
     * JSONObject(String) throws JSONException when the text is not a JSON object, for example when
     * "ust" holds an array or a string. That exception propagates out of the Gson call that was
     * parsing the reply.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JSONObject =
        JSONObject(json.toString())
}
