/*
 * Provides the channel list for the forward screen and copies chosen posts into another channel's
 * upload queue. channelList turns the channel service's flow into LiveData and, for each emission,
 * attaches every channel's latest message on the IO dispatcher. forward rebuilds each post as a
 * fresh pending post owned by the current user and hands the whole batch to PostService in one
 * call. It runs in its own IO scope rather than viewModelScope, so clearing the ViewModel when the
 * screen navigates away does not cancel it.
 */
package com.priveno.messaging.chat.forward.ui

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostFile
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ForwardViewModel @Inject constructor(
    private val applicationContext: Context,
    private val channelService: ChannelService,
    private val postService: PostService,
    private val userPref: UserPref,
) : ViewModel() {
    // Channels with their last message attached
    val channelList by lazy {
        // switchMap drops the previous inner liveData when the channel flow emits again, so a slow
        // last-message pass for an older list cannot replace a newer one. The lazy delegate builds
        // this chain on first access, which comes from observeChannels.
        Transformations.switchMap(channelService.observe().asLiveData(viewModelScope.coroutineContext)) { channels ->
            liveData(context = Dispatchers.IO) {
                emit(channels.map { channel ->
                    postService.lastMessageOf(channel.id)?.let {
                        channel.lastPost = it
                    }

                    channel
                })
            }
        }
    }

    /**
     * Each copy takes the target channelId, the current userPref.userId and PENDING status, and
     * fields not named here come from Post's defaults. Types are matched by enum name string, and
     * any other type maps to null and is dropped. Forwarding TEXT, IMAGE and an unlisted type
     * therefore queues two posts, and an empty input still calls addPostToQueue with an empty
     * list.
     */
    fun forward(channelId: String, originalPosts: List<Post>) = CoroutineScope(Dispatchers.IO).launch {
        postService.addPostToQueue(
            applicationContext,
            originalPosts.map {
                when (it.contentType) {
                    // Only the message text is carried over.
                    PostType.TEXT.name -> {
                        Post(
                            channelId = channelId,
                            message = it.message,
                            userId = userPref.userId,
                            uploadStatus = UploadStatus.PENDING.name
                        )
                    }
                    // Same as text, plus the source location.
                    PostType.LOCATION.name -> {
                        Post(
                            channelId = channelId,
                            message = it.message,
                            location = it.location,
                            userId = userPref.userId,
                            uploadStatus = UploadStatus.PENDING.name
                        )
                    }
                    // Builds a new PostFile whose id and originalRef are both the source file's
                    // id; a post without a file is forwarded without one.
                    PostType.IMAGE.name -> {
                        Post(
                            channelId = channelId,
                            message = it.message,
                            file = it.file?.let { file ->
                                PostFile(
                                    file.id,
                                    extension = file.extension,
                                    mimeType = file.mimeType,
                                    name = file.name,
                                    hasPreview = file.hasPreview,
                                    originalRef = file.id
                                )
                            },
                            userId = userPref.userId,
                            uploadStatus = UploadStatus.PENDING.name
                        )
                    }
                    // Same file copy as for images.
                    PostType.VIDEO.name -> {
                        Post(
                            channelId = channelId,
                            message = it.message,
                            file = it.file?.let { file ->
                                PostFile(
                                    file.id,
                                    extension = file.extension,
                                    mimeType = file.mimeType,
                                    name = file.name,
                                    hasPreview = file.hasPreview,
                                    originalRef = file.id
                                )
                            },
                            userId = userPref.userId,
                            uploadStatus = UploadStatus.PENDING.name
                        )
                    }
                    // Same file copy as for images and videos.
                    PostType.FILE.name -> {
                        Post(
                            channelId = channelId,
                            message = it.message,
                            file = it.file?.let { file ->
                                PostFile(
                                    file.id,
                                    extension = file.extension,
                                    mimeType = file.mimeType,
                                    name = file.name,
                                    hasPreview = file.hasPreview,
                                    originalRef = file.id
                                )
                            },
                            userId = userPref.userId,
                            uploadStatus = UploadStatus.PENDING.name
                        )
                    }
                    else -> null
                }
            }.filterNotNull()
        )
    }
}
