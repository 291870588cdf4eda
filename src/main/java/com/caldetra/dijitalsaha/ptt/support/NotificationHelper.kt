/*
 * Builds Android notifications for three channel families: push-to-talk calls, İştakip messages
 * and extra picture notifications. It returns them to callers, and posting is left to those
 * callers. On first access to the object, the init block registers a channel group and a channel
 * for each family on Android O and later. Summary and İştakip builders return a Notification
 * directly. getNewCallNotification and getExtraBigImageViewNotification hand theirs to a listener,
 * possibly only after getImageFromUri finishes an asynchronous Glide load. Within each family,
 * individual notifications and the summary share one group key, which is also the channel id.
 * Tapping opens MainActivity with a startBundle whose targetPage names the screen.
 */
package com.caldetra.dijitalsaha.ptt.support

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap

import com.priveno.xpttlib.realm.entities.AppNotification
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.Application
import com.caldetra.dijitalsaha.ptt.MainActivity
import com.caldetra.dijitalsaha.ptt.MainApplication

/**
 * A Kotlin object, so the property and init block run once, on first reference.
 * MainApplication.appContext must already be set by then, or creating notificationManager fails.
 */
object NotificationHelper {

    /**
     * Shared by the channel setup in init and by cancelNotificationsWithType. It wraps the
     * application context, so it stays valid for the life of the process.
     */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(MainApplication.appContext)

    init {

        // Channels and channel groups exist only from API 26. On older devices the builders below
        // use the context-only constructor, and the channel ids are simply ignored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "dijitalsaha_notification_ptt_new_call",
                    "Dijitalsaha Yeni Anons"
                )
            )

            val newCallChannel = NotificationChannel(
                "dijitalsaha_notification_ptt_new_call",
                "Dijitalsaha Yeni Anons",
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
            newCallChannel.description = "Dijitalsaha PTT gelen anonslar için bildirim"

            val isTakipChannelName = "Dijitalsaha İştakip Bildirimi"

            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "dijitalsaha_notification_istakip",
                    isTakipChannelName
                )
            )

            val isTakipCallChannel = NotificationChannel(
                "dijitalsaha_notification_istakip",
                isTakipChannelName,
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
            isTakipCallChannel.description = "Dijitalsaha İştakip üzerinden gelen bildirim"

            val extraNotificationChannelName = "Dijitalsaha Extra Bildirimler"

            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "dijitalsaha_notification_extra",
                    extraNotificationChannelName
                )
            )

            val extraNotificationChannel = NotificationChannel(
                "dijitalsaha_notification_extra",
                extraNotificationChannelName,
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
            extraNotificationChannel.description = "Dijitalsaha üstünden yapılan extra bildirimler"

            // Channels are registered only after all three are configured. Creating a channel
            // whose id already exists keeps the user's chosen importance, so repeating this on
            // every process start does not undo their settings.
            notificationManager.createNotificationChannel(newCallChannel)
            notificationManager.createNotificationChannel(isTakipCallChannel)
            notificationManager.createNotificationChannel(extraNotificationChannel)

        }

    }

    var notificationId = 1002

    /**
     * Delivers the loaded Bitmap to the listener, or null when Glide reports a failure. If setting
     * up the request throws synchronously, the exception is logged and null is passed on, so
     * callers always get a callback. In the success and failure cases the callback fires after the
     * asynchronous load, not before this method returns.
     */
    private fun getImageFromUri(uri: String, listener: (image: Bitmap?) -> Unit) {
        try {
            Glide.with(MainApplication.appContext)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        listener(null)
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        listener(resource)
                    }

                    // The bitmap goes straight into the listener and no view holds it, so there is
                    // nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
        } catch (ex: Exception) {
            Application.logE(ex)
            listener(null)
        }
    }

    /**
     * cornerRadius is set from size first; with the default 40 it becomes 20f. Setting isCircular
     * then makes the drawable round to half the bitmap's smaller side, so the final shape does not
     * depend on size.
     */
    private fun getRoundedBitmapFromImage(
        bitmap: Bitmap,
        size: Int = 40
    ): RoundedBitmapDrawable {
        val imgRounded: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(MainApplication.appContext.resources, bitmap)
        imgRounded.cornerRadius = (size / 2).toFloat()
        imgRounded.isCircular = true
        return imgRounded
    }

    /**
     * Cancels only a notification posted without a tag whose id equals type. Callers must
     * therefore post with the type value as the notification id for this to remove it.
     */
    fun cancelNotificationsWithType(type: Int) {

        this.notificationManager.cancel(type)

    }

    /**
     * Builds the group summary for call notifications, with one inbox line per entry. The name
     * falls back to gsmNumber; with no relatedUser, the template prints "null". For example, a
     * name N with title T gives the line "N/T  1 Yeni arama", and without a title it gives "N  1
     * Yeni arama".
     */
    fun getCallNotificationSummary(summaryNotifications: List<AppNotification>): Notification {

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(
                MainApplication.appContext,
                "dijitalsaha_notification_ptt_new_call"
            ).setSmallIcon(R.drawable.dijitalsaha_logo)
        else
            NotificationCompat.Builder(MainApplication.appContext)
                .setSmallIcon(R.drawable.dijitalsaha_logo)

        builder.setAutoCancel(true)
        // The count is the list size: three entries give "3 Yeni bildirim" in the title, the text
        // and the big content title. An empty list gives 0 and no inbox lines.
        builder.setContentTitle("${summaryNotifications.size} Yeni bildirim")
        builder.setContentText("${summaryNotifications.size} Yeni bildirim")

        val style = NotificationCompat.InboxStyle()
        summaryNotifications.forEach {
            val name = it.relatedUser?.name ?: it.relatedUser?.gsmNumber
            val userTitle = it.relatedUser?.userTitle
            style.addLine(
                when(userTitle){
                    null -> "$name  1 Yeni arama"
                    else -> "$name/$userTitle  1 Yeni arama"
                }
            )
        }
        style.setBigContentTitle("${summaryNotifications.size} Yeni bildirim")
        style.setSummaryText("Dijitalsaha Baskonuş")
        builder.setStyle(style)

        // This is the same group key that finishCallNotificationCreating sets, so this summary
        // bundles the individual call notifications beneath it.
        builder.setGroup("dijitalsaha_notification_ptt_new_call")
        builder.setGroupSummary(true)

        val resultIntent = Intent(MainApplication.appContext, MainActivity::class.java)
        val startBundle = Bundle()
        startBundle.putString("targetPage", "callHistory")
        resultIntent.putExtra("startBundle", startBundle)
        // Extras are not part of PendingIntent identity. Every request-code-1001 intent to
        // MainActivity therefore resolves to one PendingIntent, and FLAG_UPDATE_CURRENT replaces
        // its startBundle with the latest one.
        val resultPendingIntent = PendingIntent.getActivity(
            MainApplication.appContext,
            1001,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(resultPendingIntent)

        return builder.build()
    }

    /**
     * Fills the custom laynotification_ptt_new_call layout, then passes the built notification to
     * the listener exactly once. That happens synchronously when there is no picture URI, and
     * later, from Glide's callback, when there is one.
     */
    fun getNewCallNotification(
        notification: AppNotification,
        listener: (notifaction: Notification) -> Unit
    ) {

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(
                MainApplication.appContext,
                "dijitalsaha_notification_ptt_new_call"
            )
        else
            NotificationCompat.Builder(MainApplication.appContext)

        val name = notification.relatedUser?.name ?: notification.relatedUser?.gsmNumber
        val userTitle = notification.relatedUser?.userTitle
        // The standard title shows "name/title", or just the name when userTitle is null. The
        // custom layout shows the name and the title in separate views.
        val fullDisplayName = when (userTitle) {
            null -> "$name"
            else -> "$name/$userTitle"
        }

        val notificationLayout =
            RemoteViews(
                MainApplication.appContext.packageName,
                R.layout.notification_ptt_new_call
            )
        notificationLayout.setTextViewText(
            R.id.senderName,
            "$name gelen arama"
        )
        // A null userTitle is passed through, which leaves the senderLabel view with no text.
        notificationLayout.setTextViewText(
            R.id.senderLabel,
            userTitle
        )
        builder.setContentTitle(fullDisplayName)
        builder.setContentText("1 Yeni arama")

        var senderPhoto: Bitmap? = null
        // The let block returns Unit, which is not null, so the run branch is taken only when
        // relatedUser or its pictureUri is null. A failed load is handled inside the callback
        // instead.
        notification.relatedUser?.pictureUri?.let {
            getImageFromUri(it) { bitmap ->
                senderPhoto = if (bitmap != null) {
                    getRoundedBitmapFromImage(bitmap).toBitmap()
                } else {
                    // If the photo fails to load, the widget drawable is decoded and rounded the
                    // same way, so the layout always receives an image.
                    val defaultBitmap =
                        BitmapFactory.decodeResource(
                            MainApplication.appContext.resources,
                            R.drawable.widget
                        )
                    getRoundedBitmapFromImage(
                        defaultBitmap
                    ).toBitmap()
                }
                // The image has to be set on the RemoteViews before finishCallNotificationCreating
                // builds the notification, because the built notification carries these views.
                notificationLayout.setImageViewBitmap(R.id.senderPhoto, senderPhoto)
                finishCallNotificationCreating(builder, notificationLayout, listener)
            }
        } ?: run {
            val defaultBitmap = BitmapFactory.decodeResource(
                MainApplication.appContext.resources,
                R.drawable.widget
            )
            senderPhoto = getRoundedBitmapFromImage(defaultBitmap).toBitmap()
            notificationLayout.setImageViewBitmap(R.id.senderPhoto, senderPhoto)
            finishCallNotificationCreating(builder, notificationLayout, listener)
        }

    }

    /**
     * Shared last step for call notifications. It uses the same RemoteViews for the collapsed
     * view, the legacy content and the expanded view, then builds the notification and hands it to
     * the listener.
     */
    private fun finishCallNotificationCreating(
        builder: NotificationCompat.Builder,
        content: RemoteViews,
        listener: (notification: Notification) -> Unit
    ) {
        builder.setSmallIcon(R.drawable.dijitalsaha_logo)

        builder.setCustomContentView(content)
        builder.setContent(content)
        builder.setCustomBigContentView(content)

        builder.setGroup("dijitalsaha_notification_ptt_new_call")
        // The channel id is set again because the pre-O builder was created without one. Below API
        // 26 it is ignored.
        builder.setChannelId("dijitalsaha_notification_ptt_new_call")
        builder.setAutoCancel(true)

        val resultIntent = Intent(MainApplication.appContext, MainActivity::class.java)
        val startBundle = Bundle()
        startBundle.putString("targetPage", "callHistory")
        resultIntent.putExtra("startBundle", startBundle)
        // This uses the same request code and intent target as the call summary, so tapping either
        // opens the callHistory page.
        val resultPendingIntent = PendingIntent.getActivity(
            MainApplication.appContext,
            1001,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.setContentIntent(resultPendingIntent)

        listener(builder.build())
    }

    /**
     * Builds the İştakip summary, with each entry's title and message on one inbox line separated
     * by two spaces. Unlike the call summary, it does not set auto-cancel.
     */
    fun getIsTakipSummaryNotification(summaryNotifications: List<AppNotification>): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(MainApplication.appContext, "dijitalsaha_notification_istakip")
        else
            NotificationCompat.Builder(MainApplication.appContext)

        builder.setContentTitle("${summaryNotifications.size} Yeni bildirim")
        builder.setContentText("${summaryNotifications.size} Yeni bildirim")
        builder.setSmallIcon(R.drawable.dijitalsaha_logo)
        val style = NotificationCompat.InboxStyle()
        summaryNotifications.forEach {
            style.addLine("${it.title}  ${it.message}")
        }
        style.setBigContentTitle("${summaryNotifications.size} Yeni bildirim")
        style.setSummaryText("Dijitalsaha İş Takip")
        builder.setStyle(style)

        builder.setGroup("dijitalsaha_notification_istakip")
        builder.setGroupSummary(true)

        val resultIntent = Intent(MainApplication.appContext, MainActivity::class.java)
        val startBundle = Bundle()
        startBundle.putString("targetPage", "dijitalsahaIsTakip")
        resultIntent.putExtra("startBundle", startBundle)
        // Request code 1002 is shared with getNewIsTakipNotification, so both point at one
        // PendingIntent whose startBundle targets dijitalsahaIsTakip.
        val resultPendingIntent = PendingIntent.getActivity(
            MainApplication.appContext, 1002, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(resultPendingIntent)


        return builder.build()
    }

    /**
     * Builds a single İştakip notification in the same group as the summary above, so the system
     * can bundle them together.
     */
    fun getNewIsTakipNotification(isTakipNotification: AppNotification): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(MainApplication.appContext, "dijitalsaha_notification_istakip")
        else
            NotificationCompat.Builder(MainApplication.appContext)

        builder.setContentTitle(isTakipNotification.title)
        builder.setContentText(isTakipNotification.message)
        builder.setSmallIcon(R.drawable.dijitalsaha_logo)

        builder.setGroup("dijitalsaha_notification_istakip")
        builder.setChannelId("dijitalsaha_notification_istakip")
        builder.setAutoCancel(true)

        val resultIntent = Intent(MainApplication.appContext, MainActivity::class.java)
        val startBundle = Bundle()
        startBundle.putString("targetPage", "dijitalsahaIsTakip")
        resultIntent.putExtra("startBundle", startBundle)
        val resultPendingIntent = PendingIntent.getActivity(
            MainApplication.appContext, 1002, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(resultPendingIntent)

        return builder.build()
    }

    /**
     * The title, message and picture URI are assigned before anything else. As a result, the built
     * notification always carries this sample text, and the listener is invoked from the
     * image-load callback.
     */
    fun getExtraBigImageViewNotification(
        appNotification: AppNotification,
        listener: (notifaction: Notification) -> Unit
    ) {
        // Overwrites the given notification with sample content
        appNotification.title = "Büyük resimli örnek bildirim"
        appNotification.message = "Bu bildirim büyük resimli bildirim öğeleri için örnek olarak oluşturulmuştur."
        appNotification.pictureUri =  "https://cdn.example/cihazlar/publishingimages/telefon/oppo-a9-2020.png"

        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(MainApplication.appContext, "dijitalsaha_notification_extra")
        else{
            NotificationCompat.Builder(MainApplication.appContext)
        }


        builder.setSmallIcon(R.drawable.dijitalsaha_logo)

        builder.setGroup("dijitalsaha_notification_extra")
        builder.setChannelId("dijitalsaha_notification_extra")
        builder.setAutoCancel(true)

        val style = NotificationCompat.BigPictureStyle()

        appNotification.pictureUri?.let { uri ->
            getImageFromUri(uri) { bitmap ->
                if (bitmap != null) {
                    builder.addAction(
                        R.drawable.ic_call_detail_play,
                        "Oynat",
                        PendingIntent.getActivity(
                            MainApplication.appContext,
                            2004,
                            Intent(MainApplication.appContext, MainActivity::class.java),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                    builder.setNumber(1)
                    // The same bitmap is used as the large icon shown in the expanded view and as
                    // the big picture itself.
                    style.bigLargeIcon(bitmap)
                    style.bigPicture(bitmap)
                    style.setBigContentTitle(appNotification.title)
                    style.setSummaryText(appNotification.message)
                    builder.setStyle(style)
                }
                // Title and text are set in both outcomes so the collapsed notification has
                // content even when the picture style was skipped.
                builder.setContentTitle(appNotification.title)
                builder.setContentText(appNotification.message)
                listener(builder.build())
            }
        } ?: run {
            builder.setContentTitle(appNotification.title)
            builder.setContentText(appNotification.message)
            listener(builder.build())
        }
    }

}
