/*
 * Handles one incoming PTT call event by its status. BEGIN shows the PTT dialog with the pause
 * handler and a no-op action, stores a notification record and posts a system notification. ENDED
 * logs the message id, cancels that notification and stops the dialog. Any other status does
 * nothing.
 */
package com.caldetra.dijitalsaha.ptt

import android.content.Context
import com.priveno.xpttlib.module.events.CallEvent
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.priveno.xpttlib.realm.entities.AppNotification
import com.caldetra.dijitalsaha.ptt.support.NotificationHelper

class IncomingPttCallRunnable(private val model: IncomingCallModel, private val contextForGlide: Context): Runnable {
    override fun run() {
        if (model.status == CallEvent.Status.BEGIN) {
            // When mPttDialogManager is null, no dialog appears, but the notification is still
            // saved and posted.
            Application.mPttDialogManager?.show(model, model.user, model.group, contextForGlide, PttCallPauseHandler, IncomingPttCallEmptyAction)
            // The call's notification (tagged with its message id, cancelled when it ends) and its unread PTT row.
            val notification = AppNotification().apply { id = model.messageId; relatedUser = model.user.id?.let { Application.xPttModuleSDK.getContactById(it) } }
            Application.xPttModuleSDK.saveNotification(notification)
            NotificationHelper.getNewCallNotification(notification) { NotificationHelper.notificationManager.notify(model.messageId, 1001, it) }
        } else if (model.status == CallEvent.Status.ENDED) {
            Application.logE("Ended Call is: ${model.messageId}")
            NotificationHelper.notificationManager.cancel(model.messageId, 1001)
            Application.mPttDialogManager?.stop(model, true)
        }
    }
}
