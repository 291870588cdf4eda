/*
 * Registers the messaging notification channel and builds one chat notification per channel.
 * createNotificationChannel has to run on Android O and later before anything is shown, because
 * every notification is created with CHANNEL_ID. showNotification turns a channel's messages into
 * a messaging-style notification. Its inline reply goes to NotificationReceiver along with the
 * channel id and the ids of the posts shown.
 */
package com.priveno.messaging.core.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.UserMessage
import com.priveno.messaging.core.receiver.KEY_TEXT_REPLY
import com.priveno.messaging.core.receiver.NotificationReceiver
import com.priveno.messaging.sdk.R

/**
 * Builds the chat notifications of the messaging SDK: one conversation notification a channel,
 * with the channel's unread messages and an inline reply handled by [NotificationReceiver].
 */
class NotificationHelperForMessagingOnly {

    fun createNotificationChannel(context: Context) {
        // Notification channels exist only from Android O on, so nothing is registered on older
        // versions. Repeating the call with the same id doesn't create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_HIGH
            )
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * The notification for the channel's messages, or null when there are none. A refreshed
     * notification (after a reply) is posted silently.
     */
    fun showNotification(
        context: Context,
        myUserId: String,
        userInfo: User,
        channelId: String,
        userMessages: List<UserMessage>,
        alertAgain: Boolean = true
    ): Notification? {
        // With no messages there is nothing to build, so the caller gets null.
        if (userMessages.isEmpty()) return null
        // The signed-in user is the conversation's own person. The name falls back from display
        // name to username to an empty string.
        val me = Person.Builder().setKey(myUserId).setName(userInfo.displayName ?: userInfo.username ?: "").build()
        val style = NotificationCompat.MessagingStyle(me)
        // Messages are added in list order, each with its sender from getPerson.
        userMessages.forEach { style.addMessage(it.message, it.timestamp, it.getPerson()) }

        // The reply intent carries the channel id and the ids of every post in this notification.
        val replyIntent = Intent(context, NotificationReceiver::class.java)
            .putExtra(NotificationReceiver.Args.CHANNEL_ID.name, channelId)
            .putStringArrayListExtra(NotificationReceiver.Args.POST_IDS.name, ArrayList(userMessages.map { it.id }))
        // The channel id's hash is the request code, which keeps one pending intent per channel.
        // FLAG_UPDATE_CURRENT replaces its extras with the newest post ids, and FLAG_MUTABLE lets
        // the system add the typed reply text.
        val replyPendingIntent = PendingIntent.getBroadcast(
            context, channelId.hashCode(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val remoteInput = RemoteInput.Builder(KEY_TEXT_REPLY).setLabel(context.getString(R.string.notification_reply)).build()
        val replyAction = NotificationCompat.Action.Builder(
            MessagingSdk.notificationIcon, context.getString(R.string.notification_reply), replyPendingIntent
        ).addRemoteInput(remoteInput).build()

        // setOnlyAlertOnce is the inverse of alertAgain. With alertAgain false, updating a
        // notification that is already showing makes no sound or vibration, and tapping it opens
        // the chat page and dismisses it.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(MessagingSdk.notificationIcon)
            .setStyle(style)
            .setContentIntent(MessagingSdk.chatPageActionIntent(context, channelId))
            .addAction(replyAction)
            .setAutoCancel(true)
            .setOnlyAlertOnce(!alertAgain)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .build()
    }

    companion object {
        /**
         * All message notifications are posted to this channel id.
         */
        const val CHANNEL_ID = "messaging"
    }
}
