/*
 * Wraps post and channel API calls with the token from UserPref and turns each response into a
 * Result through the BaseDataSource helpers. Post pages and threads come back as one Result, while
 * direct-channel creation comes back as a Flow from the backoff helper.
 */
package com.priveno.messaging.chat.post.data

import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.PostApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.BaseDataSource
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.response.PostListResp
import kotlinx.coroutines.flow.Flow

class PostRemoteDataSource(
    private val config: UserPref,
    private val postApi: PostApi,
    private val channelApi: ChannelApi
) : BaseDataSource() {
    /**
     * Requests one page of a channel's posts and passes lastClearAt through unchanged.
     */
    suspend fun fetchData(channelId: String, page: Int, pageSize: Int, lastClearAt: Long): Result<PostListResp> =
        getResult { postApi.posts(config.token, channelId, page, pageSize, lastClearAt) }

    /**
     * Same page request, but anchored on postId.
     */
    suspend fun fetchData(channelId: String, postId: String, page: Int, pageSize: Int, lastClearAt: Long): Result<PostListResp> =
        getResult { postApi.posts(config.token, channelId, postId, page, pageSize, lastClearAt) }

    suspend fun fetchThreadData(postId: String): Result<PostListResp> =
        getResult { postApi.postThread(config.token, postId) }

    /**
     * The members are the given user plus the current user, so passing the current user's own id
     * lists that id twice.
     */
    suspend fun createChannel(userId: String): Flow<Result<Channel>> =
        getResultWithExponentialBackoffStrategy { channelApi.createDirectChannel(config.token, listOf(userId, config.userId)) }
}
