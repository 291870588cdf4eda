/*
 * Declares the Retrofit contract for the library's HTTP back end, where each method turns one
 * server action into a POST whose reply is parsed into a type from ApiReturnEntities. In most
 * methods two field maps are merged into a single form-encoded body. Many actions post to the
 * shared service/ path and differ only in the op query parameter, while others use their own path,
 * sometimes with an op as well. Calls that declare a token send it as the Authorization header,
 * and the rest declare no such header. Nothing is sent until the returned Call is executed or
 * enqueued on an implementation that Retrofit has built from this interface.
 */
package com.priveno.xpttlib.api

import com.priveno.xpttlib.api.ApiReturnEntities.AuthorizationDomainList
import com.priveno.xpttlib.api.ApiReturnEntities.AuthorizationSetDomain
import com.priveno.xpttlib.api.ApiReturnEntities.AuthorizationVerifyEnclosingApp
import com.priveno.xpttlib.api.ApiReturnEntities.AuthorizationVerifyGsm
import com.priveno.xpttlib.api.ApiReturnEntities.AuthorizationVerifySms
import com.priveno.xpttlib.api.ApiReturnEntities.CountryList
import com.priveno.xpttlib.api.ApiReturnEntities.GenericAPIReturn
import com.priveno.xpttlib.api.ApiReturnEntities.GenericGroupReturn
import com.priveno.xpttlib.api.ApiReturnEntities.GenericUserReturn
import com.priveno.xpttlib.api.ApiReturnEntities.GetCallDetail
import com.priveno.xpttlib.api.ApiReturnEntities.GetGroup
import com.priveno.xpttlib.api.ApiReturnEntities.GetGroupJoinableUsers
import com.priveno.xpttlib.api.ApiReturnEntities.GetGroupUsers
import com.priveno.xpttlib.api.ApiReturnEntities.GetGroupUsersAtLocation
import com.priveno.xpttlib.api.ApiReturnEntities.GetUser
import com.priveno.xpttlib.api.ApiReturnEntities.GroupSave
import com.priveno.xpttlib.api.ApiReturnEntities.GroupSearch
import com.priveno.xpttlib.api.ApiReturnEntities.LoginData
import com.priveno.xpttlib.api.ApiReturnEntities.SetFCMTokenReturn
import com.priveno.xpttlib.api.ApiReturnEntities.SetUserPhoto
import com.priveno.xpttlib.api.ApiReturnEntities.SyncCallHistory
import com.priveno.xpttlib.api.ApiReturnEntities.SyncCheckSync
import com.priveno.xpttlib.api.ApiReturnEntities.SyncDeletedGroupsList
import com.priveno.xpttlib.api.ApiReturnEntities.SyncDeletedUsersList
import com.priveno.xpttlib.api.ApiReturnEntities.SyncGroupCounts
import com.priveno.xpttlib.api.ApiReturnEntities.SyncGroupPictureList
import com.priveno.xpttlib.api.ApiReturnEntities.SyncGroupsList
import com.priveno.xpttlib.api.ApiReturnEntities.SyncUserPictureList
import com.priveno.xpttlib.api.ApiReturnEntities.SyncUsersLastStatuses
import com.priveno.xpttlib.api.ApiReturnEntities.SyncUsersList
import com.priveno.xpttlib.api.ApiReturnEntities.UploadGroupPhoto
import com.priveno.xpttlib.api.ApiReturnEntities.UserInvitationProcess
import com.priveno.xpttlib.api.ApiReturnEntities.UserLocationsList
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit implements this interface as a proxy and reads each method's annotations the first time
 * that method is invoked. The paths below have no leading slash, so they resolve under the base
 * URL's own path when that URL ends with a slash. Kotlin default arguments still work, because the
 * calling side fills them in before the proxy sees the call.
 */
interface IAPI {
    // Authorization Actions

    @POST ("service/enrollment/domain")
    @FormUrlEncoded
    fun authorizationDomainList (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "enrollment/domainList",
        @Header("Authorization") enrollmentToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<AuthorizationDomainList>

    /**
     * Unlike the other enrollment calls, this one sends no op query, so the path alone selects the
     * action. Its Authorization header still defaults to the same fixed literal as its siblings.
     */
    @POST ("service/enrollment/enclosingapp")
    @FormUrlEncoded
    fun authorizationVerifyEnclosingApp (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") enrollmentToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<AuthorizationVerifyEnclosingApp>

    /**
     * The op value is a Kotlin default argument. A call site that omits it sends
     * enrollment/setDomain, while passing any other string changes only the query and leaves the
     * path as it is.
     */
    @POST ("service/enrollment/set/domain")
    @FormUrlEncoded
    fun authorizationSetDomain (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "enrollment/setDomain",
        @Header("Authorization") enrollmentToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<AuthorizationSetDomain>

    /**
     * Despite its method name, both the path and the op name an OTP send by SMS. The matching
     * verify step is the smsverify endpoint declared next.
     */
    @POST ("service/enrollment/otp/smssend")
    @FormUrlEncoded
    fun authorizationVerifyGsm (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "enrollment/sendOtp",
        @Header("Authorization") enrollmentToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<AuthorizationVerifyGsm>

    /**
     * Takes the same arguments as the send call above. The two differ only in path, op and the
     * reply type that is parsed.
     */
    @POST ("service/enrollment/otp/smsverify")
    @FormUrlEncoded
    fun authorizationVerifySms (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "enrollment/smsVerify",
        @Header("Authorization") enrollmentToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<AuthorizationVerifySms>

    /**
     * Declares no Authorization parameter, unlike the enrollment calls around it, so this
     * declaration adds no such header. Anything that identifies the caller has to come from the
     * field maps or from outside this interface.
     */
    @POST ("service/user/accept/contract")
    @FormUrlEncoded
    fun authorizationAcceptContract (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/acceptContract"
    ): Call<GenericUserReturn>

    /**
     * op has a default and comes before the header parameter. A caller who wants to pass a token
     * but keep the default op must therefore name it, as loginToken = value. If it is omitted, the
     * same literal as the enrollment calls is sent.
     */
    @POST ("service/user/login")
    @FormUrlEncoded
    fun authorizationLogin (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "user/login",
        @Header("Authorization") loginToken: String = "ENROLLMENT_TOKEN_PLACEHOLDER"
    ): Call<LoginData>

    /**
     * The token has no default, so every caller must supply the header value. There is no op, so
     * the path alone routes the request.
     */
    @POST ("service/user/logout")
    @FormUrlEncoded
    fun authorizationLogout (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") token: String
    ): Call<GenericAPIReturn>

    //Sync Operations
    @POST ("service/sync/hassync")
    /**
     * There is no op between the maps and the token, so the token can be passed as the third
     * positional argument.
     */
    @FormUrlEncoded
    fun syncCheck (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") token: String
    ): Call<SyncCheckSync>

    /**
     * From here on, most token-bearing calls place a defaulted op before the token. A call such as
     * syncUsers(a, b, token = t) needs the name, because a positional third argument would land in
     * op and leave token unset, which does not compile.
     */
    @POST ("service/sync/user/picture")
    @FormUrlEncoded
    fun syncUserPicures (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/userpicture",
        @Header("Authorization") token: String
    ): Call<SyncUserPictureList>

    /**
     * The path is the user list endpoint rather than a sync path, even though the reply type is
     * SyncUsersList. Changing the op alters only the query, and the path stays service/user/list.
     */
    @POST ("service/user/list")
    @FormUrlEncoded
    fun syncUsers (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "user/list",
        @Header("Authorization") token: String
    ): Call<SyncUsersList>

    /**
     * Posts to the bare service/ path, so the op query is the only thing that names the action. A
     * mistyped default would send a request that the path alone cannot identify.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun syncUsersLastStatus (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/userlaststatus",
        @Header("Authorization") token: String
    ): Call<SyncUsersLastStatuses>

    @POST ("service/sync/user/delete")
    @FormUrlEncoded
    fun syncUsersDeleted (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/userdelete",
        @Header("Authorization") token: String
    ): Call<SyncDeletedUsersList>

    /**
     * Uses the same shape as syncUsers, applied to groups: a non-sync list path, a list op and a
     * required token.
     */
    @POST ("service/group/list")
    @FormUrlEncoded
    fun syncGroups (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "group/list",
        @Header("Authorization") token: String
    ): Call<SyncGroupsList>

    @POST ("service/sync/group/picture")
    @FormUrlEncoded
    fun syncGroupPictures (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/grouppicture",
        @Header("Authorization") token: String
    ): Call<SyncGroupPictureList>

    @POST ("service/sync/group/delete")
    @FormUrlEncoded
    fun syncGroupsDeleted (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/groupdelete",
        @Header("Authorization") token: String
    ): Call<SyncDeletedGroupsList>

    /**
     * Another call on the shared service/ path. Unlike most calls on that path, it also requires a
     * token header.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun syncGroupCounts (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "sync/groupcounts",
        @Header("Authorization") token: String
    ): Call<SyncGroupCounts>

    /**
     * The op carries a callv2 prefix while the path is service/call/last. callGetDetails below
     * follows the same pairing.
     */
    @POST ("service/call/last")
    @FormUrlEncoded
    fun syncCallHistory (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "callv2/lastcalls",
        @Header("Authorization") token: String
    ): Call<SyncCallHistory>

    //User Operations
    @POST ("service/")
    /**
     * This is the first of many user and group calls that post to service/ with only an op and no
     * header parameter. For each of them, the op string is the only routing key and the two field
     * maps are the only request data.
     */
    @FormUrlEncoded
    fun userAddUser (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/add"
    ): Call<GenericUserReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun userCancelAddUser (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/cancelRequest"
    ): Call<GenericUserReturn>

    /**
     * Has no op and no default arguments. All three arguments are required, the path routes the
     * request, and the token travels as Authorization.
     */
    @POST ("service/user/urgent/status")
    @FormUrlEncoded
    fun userSendUrgentMessage (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") token: String
    ): Call<GenericUserReturn>

    /**
     * Has the same shape and reply type as userRemoveProhibit below and differs only in its op
     * value. Swapping the two defaults would invert the action without any compile error.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun userSetProhibit (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/setProhibit"
    ): Call<GenericUserReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun userRemoveProhibit (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/removeProhibit"
    ): Call<GenericUserReturn>

    /**
     * Returns UserInvitationProcess rather than the GenericUserReturn that most user calls here
     * parse.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun userInvitationProcess (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/invitation"
    ): Call<UserInvitationProcess>

    /**
     * Has a dedicated path, an op and a required token, so the token must be passed by name to
     * keep the default op.
     */
    @POST ("service/user/update/title")
    @FormUrlEncoded
    fun userSetTitle (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/updateTitle",
        @Header("Authorization") token: String
    ): Call<GenericUserReturn>

    @POST ("service/user/alias")
    @FormUrlEncoded
    fun userSetAlias (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/saveAlias",
        @Header("Authorization") token: String
    ): Call<GenericUserReturn>

    @POST ("service/user/upload/avatar")
    @Headers ("Content-type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    fun userSetPhoto (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/uploadAvatar",
        @Header("Authorization") token: String
    ): Call<SetUserPhoto>

    /**
     * Posts to the shared path with no header parameter and parses the reply as GetUser.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun userGet (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/info"
    ): Call<GetUser>

    /**
     * Like syncCallHistory, this pairs a call/ path with a callv2 op and requires a token.
     */
    @POST ("service/call/detail")
    @FormUrlEncoded
    fun callGetDetails (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "callv2/callDetail",
        @Header("Authorization") token: String
    ): Call<GetCallDetail>

    /**
     * Has no op, so the path alone routes the request, and a token is required.
     */
    @POST ("service/user/position/last")
    @FormUrlEncoded
    fun sendLocation (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") token: String
    ): Call<GenericAPIReturn>

    /**
     * Has no op and a required token. The reply is parsed as SetFCMTokenReturn rather than a
     * generic return type.
     */
    @POST ("service/user/notification/token")
    @FormUrlEncoded
    fun userSetFCMToken (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Header("Authorization") token: String
    ): Call<SetFCMTokenReturn>

    /**
     * Although it sits among the user calls, its op is a groupv2 action, and the reply is
     * GroupSearch, the same type that groupSearch returns.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun userCommonGroups (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/commonGroups"
    ): Call<GroupSearch>

    /**
     * Paired with userRemoveLocation below. Both use the shared path and the same reply type, and
     * only the op differs.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun userSaveLocation (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/saveLocation"
    ): Call<GenericUserReturn>

    @POST("service/")
    @FormUrlEncoded
    fun userRemoveLocation (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/removeStoredLocation"
    ): Call<GenericUserReturn>

    /**
     * Returns the same GetGroupUsersAtLocation type as groupGetUsersAtLocation. The two differ
     * only in their op prefix, userv2 versus groupv2.
     */
    @POST("service/")
    @FormUrlEncoded
    fun userGetUsersAtLocation (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/findUsersWithLocation"
    ): Call<GetGroupUsersAtLocation>

    /**
     * Parses a UserLocationsList. Like the location calls above, it relies only on its op for
     * routing.
     */
    @POST("service/")
    @FormUrlEncoded
    fun userLocationsList (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "userv2/storedlocationlist"
    ): Call<UserLocationsList>

    // Group Operations
    @POST ("service/")
    /**
     * Paired with groupRemoveDefault further down. The two have identical shapes, so only the op
     * value keeps them apart.
     */
    @FormUrlEncoded
    fun groupAddDefault (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/addDefault"
    ): Call<GenericGroupReturn>

    /**
     * Paired with groupRemoveFavorite. As with the default pair, a wrong op string would still
     * compile and would perform the opposite action.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupAddFavorite (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/addFavorite"
    ): Call<GenericGroupReturn>

    /**
     * Uses a separate op from groupInvitationProcess below, although both share the same arguments
     * and reply type.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupAdminInvitationProcess (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/adminInvitationActions"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupCancelJoin (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/cancelRequest"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupClose (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/close"
    ): Call<GenericGroupReturn>

    /**
     * Parses GetGroup, while most group calls in this section parse GenericGroupReturn.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupGet (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/info"
    ): Call<GetGroup>

    /**
     * This op uses an underscore where the surrounding ops use camelCase. The string has to match
     * the server exactly, so it cannot be normalised to fit the rest.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupGetJoinableUsers (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/joinable_users"
    ): Call<GetGroupJoinableUsers>

    /**
     * This is the only group call here with a dedicated path and a required token. The token must
     * be named to keep the default op.
     */
    @POST ("service/group/users")
    @FormUrlEncoded
    fun groupGetUsers (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/users",
        @Header("Authorization") token: String
    ): Call<GetGroupUsers>

    @POST ("service/")
    @FormUrlEncoded
    fun groupGetUsersAtLocation (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/findUsersWithLocation"
    ): Call<GetGroupUsersAtLocation>

    @POST ("service/")
    @FormUrlEncoded
    fun groupInvitationProcess (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/invitation"
    ): Call<GenericGroupReturn>

    /**
     * Inviting users and joinUsersToGroup below take the same arguments and return the same type,
     * but each uses its own op.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupInviteUsers (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/invite"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupJoin (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/join"
    ): Call<GenericGroupReturn>

    /**
     * The method name and the op differ: this sends groupv2/remove, whereas groupRemoveUser sends
     * groupv2/removeUser. Confusing the two methods changes which server action runs.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupQuit (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/remove"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupRemoveDefault (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/removeDefault"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupRemoveFavorite (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/removeFavorite"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupRemoveUser (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/removeUser"
    ): Call<GenericGroupReturn>

    /**
     * Reverses groupSetUserDisable below. The pair differs only in op.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupRemoveUserDisabled (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/userRemoveDisabled"
    ): Call<GenericGroupReturn>

    /**
     * Reverses groupSetUserProhibit below. The pair differs only in op.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupRemoveUserProhibit (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/userRemoveProhibit"
    ): Call<GenericGroupReturn>

    /**
     * Returns GroupSearch, the same type parsed by userCommonGroups.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupSearch (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/search"
    ): Call<GroupSearch>

    /**
     * Named setAlias, but the op it sends is groupv2/saveName.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupSetAlias (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/saveName"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupSetRole (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/setRole"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupSetUserDisable (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/userDisable"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupSetUserProhibit (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/userProhibit"
    ): Call<GenericGroupReturn>

    /**
     * groupSetVoiceMode and groupSetVolume share their shape and reply type, and only the op
     * decides which setting the server changes.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupSetVoiceMode (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/setVoiceMode"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupSetVolume (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/setVolumeLevel"
    ): Call<GenericGroupReturn>

    /**
     * This and the two update calls that follow differ only in their change op.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun groupUpdateDescription (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/changeDescription"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupUpdatePassword (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/changePassword"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun groupUpdateType (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/changeType"
    ): Call<GenericGroupReturn>

    @POST ("service/")
    @FormUrlEncoded
    fun joinUsersToGroup (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/joinUsers"
    ): Call<GenericGroupReturn>

    /**
     * The only group call that parses a GroupSave reply.
     */
    @POST ("service/")
    @FormUrlEncoded
    fun saveGroup (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/save"
    ): Call<GroupSave>

    @POST ("service/")
    @FormUrlEncoded
    fun uploadGroupPhoto (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/uploadAvatar"
    ): Call<UploadGroupPhoto>

    // Broadcast Operations (Using Group API)
    @POST ("service/")
    /**
     * Goes through the group API on the shared path. The broadcastGroup op is all that sets it
     * apart from the other group calls.
     */
    @FormUrlEncoded
    fun broadcastGroup (
        @FieldMap staticFields: Map<String, String?>,
        @FieldMap extraFields: Map<String, String?>,
        @Query("op") operation: String = "groupv2/broadcastGroup"
    ): Call<GenericGroupReturn>

    // Utility
    @POST ("service/")
    @FormUrlEncoded
    fun getCountryList (
        @Query("op") operation: String,
        @FieldMap staticFields: Map<String,String?>,
        @QueryMap extraFields: Map<String,String?>
    ): Call<CountryList>

}
