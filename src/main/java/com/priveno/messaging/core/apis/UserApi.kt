/*
 * Declares Retrofit suspend endpoints for the current user and for other users: attaching a device
 * id to the session, changing status and notification settings, patching profile fields, uploading
 * a profile image, reading members and status, and plugin-based user sync. Most calls take the
 * caller's full Authorization header value and return a Retrofit Response.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.request.AttachDeviceIdReq
import com.priveno.messaging.core.models.request.EditUserReq
import com.priveno.messaging.core.models.request.NotificationSettingReq
import com.priveno.messaging.core.models.request.SyncUserAndChatReq
import com.priveno.messaging.core.models.response.SyncUserResp
import com.priveno.messaging.core.models.response.UserStatusResp

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface UserApi {
    @PUT("api/v4/users/sessions/device")
    suspend fun attachDeviceId(
        @Header("Authorization") authorization: String,
        @Body request: AttachDeviceIdReq
    ): Response<ResponseBody>

    /**
     * Shares the me/patch route with update; called without a body, it sends a default
     * NotificationSettingReq.
     */
    @PUT("api/v4/users/me/patch")
    suspend fun changeNotificationSettingToGetAllNotificationsAllTime(
        @Header("Authorization") authorization: String,
        @Body body: NotificationSettingReq = NotificationSettingReq()
    ): Response<ResponseBody>

    /**
     * user_id and status travel as query parameters on the me/status route.
     */
    @PUT("api/v4/users/me/status")
    suspend fun changeStatus(
        @Header("Authorization") authorization: String,
        @Query("user_id") userId: String,
        @Query("status") status: String
    ): Response<ResponseBody>

    /**
     * The defaults fetch the first page, up to 1000 users of the channel.
     */
    @GET("api/v4/users")
    suspend fun getChannelMembers(
        @Query("in_channel") channelId: String,
        @Query("page") page: Int = 0,
        @Query("per_page") perPage: Int = 1000
    ): Response<List<User>>

    /**
     * userId fills the path, so this can read any user's status, not just the current one.
     */
    @GET("api/v4/users/{user-id}/status")
    suspend fun getStatus(
        @Header("Authorization") authorization: String,
        @Path("user-id") userId: String
    ): Response<UserStatusResp>

    @PUT("api/v4/users/me/patch")
    suspend fun update(
        @Header("Authorization") authorization: String,
        @Body body: EditUserReq
    ): Response<User>

    /**
     * Multipart image upload, where each map key becomes a part name for its RequestBody.
     */
    @Multipart
    @POST("api/v4/users/{user-id}/image")
    suspend fun uploadPhoto(
        @Header("Authorization") authorization: String,
        @Path("user-id") userId: String,
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<ResponseBody>

    /**
     * Syncs users through the com.priveno.post plugin route, sharing the request type with the
     * channel sync.
     */
    @POST("plugins/com.priveno.post/api/v1/sync/user")
    suspend fun users(
        @Header("Authorization") authorization: String,
        @Body body: SyncUserAndChatReq
    ): Response<SyncUserResp>
}
