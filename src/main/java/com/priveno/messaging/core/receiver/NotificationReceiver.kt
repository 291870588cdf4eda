/*
 * Handles broadcasts from notification actions, which carry post ids, a channel id and optional
 * inline reply text. Each broadcast first injects the receiver's services through the
 * application's Dagger injector, then hands the extras to NotificationService.afterAction on an IO
 * coroutine. Without reply text, the channel's notification is cancelled. With reply text, the
 * current user is loaded, the channel's message content is rebuilt and a new notification is
 * posted under the same id. The notification id is always channelId.hashCode().
 */
package com.priveno.messaging.core.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput

import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.service.NotificationService
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.core.util.NotificationHelperForMessagingOnly

import dagger.android.DaggerApplication

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var channelService: ChannelService

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var userPref: UserPref

    @Inject
    lateinit var userService: UserService

    enum class Args {
        POST_IDS, CHANNEL_ID
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        (context?.applicationContext as DaggerApplication).androidInjector().inject(this)
        val postIds = intent?.getStringArrayListExtra(Args.POST_IDS.name)
        val channelId = intent?.getStringExtra(Args.CHANNEL_ID.name)

        // Text typed into the notification's inline reply field, if any
        val text = try {
            // getCharSequence reads the reply typed into the field registered under
            // KEY_TEXT_REPLY, so a broadcast without that result leaves text null and falls into
            // the cancel branch.
            intent?.let { RemoteInput.getResultsFromIntent(it) }?.getCharSequence(KEY_TEXT_REPLY)
        } catch (e: Exception) {
            // Any failure while reading the reply counts as no reply.
            null
        }

        // A broadcast missing either extra is ignored and starts no work.
        if (postIds != null && channelId != null) {
            // The broadcast stays pending until the reply or read mark is done, so the process is
            // kept while it runs in the background.
            val pendingResult = goAsync()
            // Work runs off the main thread, and invokeOnCompletion calls finish whether the
            // coroutine completes, fails or is cancelled.
            CoroutineScope(Dispatchers.IO).launch {
                val userId = userPref.userId
                val service = NotificationService()
                // afterAction runs for both a plain action and a reply, before the notification is
                // updated.
                service.afterAction(
                    context, postService, channelService, userId, channelId, postIds, text?.toString()
                )

                if (text == null) {
                    // Keying on the channel id's hash gives one notification per channel, which is
                    // removed here.
                    NotificationManagerCompat.from(context!!).cancel(channelId.hashCode())
                    return@launch
                }

                // If the user can't be loaded, no replacement notification is posted.
                val user = userService.load(userPref.userId) ?: return@launch

                val content = NotificationService().getUserMessage(context!!, postService, channelId)
                val replyNotification = NotificationHelperForMessagingOnly().showNotification(
                    context!!, userPref.userId, user, channelId, content, false
                )
                if (replyNotification != null) {
                    // Notifying with the same hash-based id replaces the channel's existing
                    // notification with the refreshed content.
                    NotificationManagerCompat.from(context!!).notify(channelId.hashCode(), replyNotification)
                }
            }.invokeOnCompletion { pendingResult.finish() }
        }
    }

    private fun getMarkAsReadAction(context: Context, group: String): PendingIntent {
        val intent = Intent(context, NotificationReceiver::class.java)
        intent.putExtra(Args.CHANNEL_ID.name, group)
        return PendingIntent.getBroadcast(context, -1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
