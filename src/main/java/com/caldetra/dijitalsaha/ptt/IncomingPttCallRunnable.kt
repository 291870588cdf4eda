package com.caldetra.dijitalsaha.ptt

import android.content.Context
import com.priveno.xpttlib.module.events.CallEvent
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.caldetra.dijitalsaha.ptt.support.NotificationHelper

class IncomingPttCallRunnable(private val model: IncomingCallModel, private val contextForGlide: Context): Runnable {
    override fun run() {
        // Only BEGIN and ENDED are handled; other statuses do nothing.
        if (model.status == CallEvent.Status.BEGIN) {
            Application.mPttDialogManager?.show(model, model.user, model.group, contextForGlide, PttCallPauseHandler, IncomingPttCallEmptyAction)
        } else if (model.status == CallEvent.Status.ENDED) {
            Application.logE("Ended Call is: ${model.messageId}")
            // Cancels the notification tagged with the message id and id 1001, so it must match
            // how it was posted.
            NotificationHelper.notificationManager.cancel(model.messageId, 1001)
            Application.mPttDialogManager?.stop(model, true)
        }
    }
}
