/*
 * Declares Retrofit suspend endpoints for posts: creating one, fetching one or a thread, listing a
 * channel's posts in pages, and reporting delivered, opened and read status. Each call takes the
 * caller's full Authorization header value.
 */
package com.priveno.messaging.core.apis

import com.priveno.messaging.core.models.request.PostReq
import com.priveno.messaging.core.models.request.PostStatusReq
import com.priveno.messaging.core.models.response.PostListResp
import com.priveno.messaging.core.models.response.PostResp

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The read, deliver and open status calls go to the com.priveno.post plugin routes and all take
 * PostStatusReq.
 */
interface PostApi {
    @POST("api/v4/posts")
    suspend fun add2(
        @Header("Authorization") authorization: String,
        @Body post: PostReq
    ): Response<PostResp>

    @POST("plugins/com.priveno.post/api/v1/deliver")
    suspend fun delivered(
        @Header("Authorization") authorization: String,
        @Body body: PostStatusReq
    ): Response<ResponseBody>

    @GET("api/v4/posts/{id}")
    suspend fun get(
        @Header("Authorization") authorization: String,
        @Path("id") id: String
    ): Response<PostResp>

    /**
     * Declares no return type, so the caller gets Unit rather than a Response to inspect.
     */
    @POST("plugins/com.priveno.post/api/v1/open")
    suspend fun open(
        @Header("Authorization") authorization: String,
        @Body body: PostStatusReq
    )

    /**
     * Retrofit omits a null query value, so with the default before this filters by page, per_page
     * and since alone.
     */
    @GET("api/v4/channels/{channel-id}/posts")
    suspend fun posts(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("since") since: Long,
        @Query("before") before: String? = null
    ): Response<PostListResp>

    /**
     * Same route as the overload above, with before required; the two are told apart by argument
     * order, with the String before third here and last there.
     */
    @GET("api/v4/channels/{channel-id}/posts")
    suspend fun posts(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Query("before") before: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("since") since: Long
    ): Response<PostListResp>

    /**
     * Pages only by page and per_page, sending neither since nor before.
     */
    @GET("api/v4/channels/{channel-id}/posts")
    suspend fun posts2(
        @Header("Authorization") authorization: String,
        @Path("channel-id") channelId: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): Response<PostListResp>

    /**
     * Fetches the thread for postId in the same list shape as channel pages.
     */
    @GET("api/v4/posts/{post-id}/thread")
    suspend fun postThread(
        @Header("Authorization") authorization: String,
        @Path("post-id") postId: String
    ): Response<PostListResp>

    @POST("plugins/com.priveno.post/api/v1/read")
    suspend fun seen(
        @Header("Authorization") authorization: String,
        @Body body: PostStatusReq
    ): Response<ResponseBody>
}
