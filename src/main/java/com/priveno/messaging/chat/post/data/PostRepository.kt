/*
 * Reads posts for a channel from PostService as LiveData, and builds a flow that creates a direct
 * channel remotely. A successful result is stored through ChannelService before the processed
 * channel is emitted.
 */
package com.priveno.messaging.chat.post.data

import androidx.lifecycle.LiveData
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class PostRepository(
    val remoteDataSource: PostRemoteDataSource,
    private val postService: PostService,
    val channelService: ChannelService,
    val userPref: UserPref
) {

    /**
     * A null parentId is passed on as is.
     */
    fun observePosts(channelId: String, limit: Int, parentId: String? = null): LiveData<List<Post>> =
        postService.observe(channelId, limit, parentId)

    fun createAndGetChannel(coRoutineScope: CoroutineScope, userId: String): Flow<Result<Channel>> =
        flow {
            // Each item the remote flow emits is mapped to exactly one emitted Result.
            remoteDataSource.createChannel(userId).collect { result ->
                if (result.status != Result.Status.SUCCESS || result.data == null) {
                    emit(Result.error(result.message, serverError = result.serverError, code = result.code))
                } else {
                    val channel = result.data.processBeforeSavingToDatabase(userPref.userId, 0, 0L)
                    // The add call finishes before the emit, so collectors receive the channel
                    // only after storing.
                    channelService.add(listOf(result.data))
                    emit(Result.success(channel))
                }
            }
        }
}
