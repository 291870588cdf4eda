/*
 * Turns an incoming push message into a grouped Android notification for a channel, and clears
 * that channel's state once the user acts on it. processMessage checks both the local store and
 * the server for the post and saves a local copy when none exists. It then gathers up to four
 * posts from allNotShownAsNotification and passes them, with the loaded user, to
 * NotificationHelperForMessagingOnly. afterAction marks posts seen and resets the channel's unread
 * count, then either calls resetShownAsNotification or queues a reply post. Notifications use the
 * channel id's hash as their id, so each channel has one notification slot.
 */
package com.priveno.messaging.core.service

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.models.Location
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostFile
import com.priveno.messaging.core.models.PostType
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.models.UserMessage
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.core.util.NotificationHelperForMessagingOnly
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationService {
    fun processMessage(
        context: Context,
        myUserId: String,
        postService: PostService,
        userService: UserService,
        channelId: String,
        postId: String,
        badge: String,
        senderId: String,
        message: String?,
        sentTime: Long,
    ) {
        // Returns without doing any work when any id is empty or when the channel equals
        // MessagingSdk.activeChannelId.
        if (channelId.isEmpty() || postId.isEmpty() || senderId.isEmpty() || MessagingSdk.activeChannelId == channelId) {
            return
        }

        // The scope is created for this call and not kept, so processMessage returns before the
        // lookups finish, and callers cannot wait for or cancel the work.
        CoroutineScope(Dispatchers.IO).launch {
            val post: Post? = postService.get(postId)
            // The server is queried even when a local post exists, but its file and location are
            // used only when the post has to be added locally.
            val postServer = postService.getFromServer(postId)

            // Stops only when there is nothing to show: no message text, and the post is unknown
            // both on the server and locally. If there is text but no post anywhere, the text
            // alone is stored.
            if (message.isNullOrEmpty() && postServer == null && post == null) {
                return@launch
            }

            if (post == null) {
                addToDb(
                    postService = postService,
                    channelId = channelId,
                    postId = postId,
                    message = message,
                    senderId = senderId,
                    myUserId = myUserId,
                    sentTime = sentTime,
                    file = postServer?.file,
                    location = postServer?.location,
                    isSystemMessage = false,
                )
            }

            val userMessages = getUserMessage(
                context = context,
                postService = postService,
                channelId = channelId,
            )

            // No notification is built when the channel has no posts to show.
            if (userMessages.isEmpty()) {
                return@launch
            }

            // If the user record cannot be loaded, the notification is dropped without any error.
            val user = userService.load(myUserId) ?: return@launch

            val notification = NotificationHelperForMessagingOnly().showNotification(
                context = context,
                myUserId = myUserId,
                userInfo = user,
                channelId = channelId,
                userMessages = userMessages,
            )

            if (notification != null) {
                // Because channelId.hashCode() is the id, a new notification for the same channel
                // replaces the earlier one.
                NotificationManagerCompat.from(context).notify(
                    /* id = */ channelId.hashCode(),
                    /* notification = */ notification,
                )
            }
        }
    }

    /**
     * Builds a post marked SENT from the push fields and runs initForSending with the current
     * user. It stores the post through the call that also updates the unread count and last-post
     * time. Delivery is reported only after the post is stored.
     */
    private suspend fun addToDb(
        postService: PostService,
        channelId: String,
        postId: String,
        message: String?,
        senderId: String,
        myUserId: String,
        sentTime: Long,
        file: PostFile? = null,
        location: Location? = null,
        isSystemMessage: Boolean,
    ) {
        val post = Post(
            id = postId,
            channelId = channelId,
            message = message,
            uploadStatus = UploadStatus.SENT.name,
            location = location,
            createAt = sentTime,
            file = file,
            userId = senderId,
            isSystemMessage = isSystemMessage,
        )

        post.initForSending(myUserId)

        postService.addPostAndUpdateUnreadCountAndUpdateLastPostAt(post)
        postService.delivered(channelId = channelId, postId = postId)
    }

    suspend fun getUserMessage(
        context: Context,
        postService: PostService,
        channelId: String,
    ): List<UserMessage> {
        // The argument 4 limits the result to at most four posts. Non-empty text takes priority
        // over a type label. A post with empty text and a content type other than the four listed
        // gets an empty message.
        return postService.allNotShownAsNotification(channelId, 4)
            .map { post ->
                val message = if (post.message?.isNotEmpty() == true) {
                    post.message!!
                } else if (post.contentType == PostType.FILE.name) {
                    context.getString(com.priveno.messaging.sdk.R.string.notification_type_file )
                } else if (post.contentType == PostType.IMAGE.name) {
                    context.getString( com.priveno.messaging.sdk.R.string.notification_type_image )
                } else if (post.contentType == PostType.LOCATION.name) {
                    context.getString(com.priveno.messaging.sdk.R.string.notification_type_location )
                } else if (post.contentType == PostType.VIDEO.name) {
                    context.getString(com.priveno.messaging.sdk.R.string.notification_type_video)
                } else {
                    ""
                }

                // A missing sender name is shown as "-".
                UserMessage(
                    id = post.id,
                    name = post.userDisplayName ?: "-",
                    iconUrl = post.userImage,
                    message = message,
                    timestamp = post.createAt,
                )
            }
    }

    suspend fun afterAction(
        context: Context,
        postService: PostService,
        channelService: ChannelService,
        myUserId: String,
        channelId: String,
        postIds: ArrayList<String>,
        message: String?
    ) {
        // Each id is marked seen on its own, with a null parentId.
        postIds.forEach { postId ->
            postService.seen(
                channelId = channelId,
                postId = postId,
                parentId = null,
            )
        }

        postService.resetUnreadMessages(channelId = channelId)

        channelService.viewChannel(channelId = channelId)

        // With no message, only resetShownAsNotification is called. With a message, the trimmed
        // text is queued as a new post from myUserId, and the reset is skipped.
        if (message == null) {
            postService.resetShownAsNotification(channelId = channelId)
        } else {
            postService.addPostToQueue(
                context = context,
                post = Post(
                    channelId = channelId,
                    message = message.trim(),
                    userId = myUserId,
                    isSystemMessage = false,
                )
            )
        }
    }
}
