/*
 * Declares Retrofit suspend endpoints for channels: creating group and direct channels, adding and
 * removing members, listing members and memberships, reading unread counts, patching channel
 * details, marking a channel viewed, and syncing through a plugin route. Each call takes the full
 * Authorization header value from the caller and returns a Retrofit Response, so HTTP errors
 * arrive as a non-successful response rather than as an exception. Endpoints that return no parsed
 * model use ResponseBody.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.ChannelMember
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.request.ChannelAddMemberReq
import com.priveno.messaging.core.models.request.ChannelCreateReq
import com.priveno.messaging.core.models.request.ChannelViewReq
import com.priveno.messaging.core.models.request.EditChannelReq
import com.priveno.messaging.core.models.request.SyncUserAndChatReq
import com.priveno.messaging.core.models.response.SyncChannelResp
import com.priveno.messaging.core.models.response.UnreadMessageResp

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelApi {
    /**
     * channelId fills the {channel-id} path segment, and Retrofit URL-encodes path values by
     * default.
     */
    @POST("api/v4/channels/{channel-id}/members")
    suspend fun addMember(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Body body: ChannelAddMemberReq
    ): Response<ResponseBody>

    @POST("api/v4/channels")
    suspend fun create(
        @Header("Authorization") authorization: String,
        @Body body: ChannelCreateReq
    ): Response<Channel>

    /**
     * The id list itself is the body, converted by the configured converter.
     */
    @POST("api/v4/channels/direct")
    suspend fun createDirectChannel(
        @Header("Authorization") authorization: String,
        @Body ids: List<String>
    ): Response<Channel>

    @DELETE("api/v4/channels/{channel-id}/members/{user-id}")
    suspend fun deleteMember(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Path("user-id") userId: String
    ): Response<ResponseBody>

    /**
     * Lists the current user's channel memberships within one team, selected by teamId.
     */
    @GET("api/v4/users/me/teams/{team-id}/channels/members")
    suspend fun info(
        @Header("Authorization") authorization: String,
        @Path("team-id") teamId: String
    ): Response<List<ChannelMember>>

    /**
     * The defaults fetch the first page of up to 1000 users, so larger channels need further
     * pages.
     */
    @GET("api/v4/users")
    suspend fun members(
        @Header("Authorization") authorization: String,
        @Query("in_channel") channel: String,
        @Query("page") page: Int = 0,
        @Query("per_page") perPage: Int = 1000
    ): Response<List<User>>

    /**
     * The URL puts the user id first, although channelId is the first parameter.
     */
    @GET("api/v4/users/{user-id}/channels/{channel-id}/unread")
    suspend fun unread(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Path("user-id") userId: String
    ): Response<UnreadMessageResp>

    @PUT("api/v4/channels/{channel-id}/patch")
    suspend fun update(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Body body: EditChannelReq
    ): Response<Channel>

    @POST("api/v4/channels/members/me/view")
    suspend fun view(
        @Header("Authorization") authorization: String,
        @Body channelViewReq: ChannelViewReq
    ): Response<ResponseBody>

    /**
     * This goes to the com.priveno.post plugin route rather than the core api/v4 routes.
     */
    @POST("plugins/com.priveno.post/api/v1/sync/chat")
    suspend fun channels(
        @Header("Authorization") authorization: String,
        @Body body: SyncUserAndChatReq
    ): Response<SyncChannelResp>
}
