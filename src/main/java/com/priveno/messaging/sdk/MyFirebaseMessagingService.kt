/*
 * Receives Firebase Cloud Messaging callbacks and turns them into token uploads and notifications.
 * Fields are injected in onCreate. A refreshed token is handed to the user service on an IO
 * coroutine. Each data message that carries a channel, post, badge and sender goes to a new
 * NotificationService, along with the stored user id and both services. Both callbacks check the
 * lateinit service fields before use, so a callback that arrives before injection is ignored.
 */
package com.priveno.messaging.sdk

import android.content.Context
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.service.NotificationService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var userPref: UserPref

    override fun onCreate() {
        // Injects the three lateinit fields; the isInitialized checks below cover callbacks that
        // arrive before this has run.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // The scope is created per call and never cancelled, so the token upload is not tied to
        // this service's lifetime.
        CoroutineScope(context = Dispatchers.IO).launch {
            if (this@MyFirebaseMessagingService::userService.isInitialized) {
                userService.attachUserId(token)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Injection may not have happened yet
        if (this::postService.isInitialized) {
            val channelId = remoteMessage.data["channel_id"]
            val postId = remoteMessage.data["post_id"]
            val badge = remoteMessage.data["badge"]
            val senderId = remoteMessage.data["sender_id"]
            val title = remoteMessage.data["message"]
            val sent = remoteMessage.sentTime

            // The title and sent time are not checked, so the message text may be null. A message
            // missing any of the four other keys produces no notification.
            if (channelId != null && postId != null && badge != null && senderId != null) {
                val notificationService = NotificationService()
                notificationService.processMessage(
                    baseContext,
                    userPref.userId,
                    postService,
                    userService,
                    channelId,
                    postId,
                    badge,
                    senderId,
                    title,
                    sent
                )
            }
        }
    }
}
