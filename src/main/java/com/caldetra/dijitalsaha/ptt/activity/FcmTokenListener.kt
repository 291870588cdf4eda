/*
 * Handles completion of a Firebase instance-id request: on success it stores the returned token
 * and registers it with the application; on failure it logs a warning with the exception and
 * stops.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.caldetra.dijitalsaha.ptt.Application

internal object FcmTokenListener : OnCompleteListener<InstanceIdResult> {
	override fun onComplete(task: Task<InstanceIdResult>) {
		if (!task.isSuccessful) {
			Log.w("firebase", "getInstanceId failed", task.exception)
			return
		}

		// The result or its token may be null, so only a non-null token is stored and registered.
		val newToken = task.result?.token
		if (newToken != null) {
			Application.setFcmToken(newToken)
			Application.registerAppFCMToken(newToken)
		}

		// Only the fact of receipt is logged, never the token value.
		newToken?.let { Application.logD("FCM token received") }
	}
}
