/*
 * Starts an urgent SMS send and passes a handler that reports its outcome as a dialog on this
 * action's activity.
 */
package com.caldetra.dijitalsaha.ptt.activity

import com.caldetra.dijitalsaha.ptt.Application

internal class HeaderMenuItemSelectedAction(val activity: ApplicationActivity) : Function0<Unit> {
	override fun invoke() {
		Application.sendUrgentSMS(UrgentSmsResultHandler(this))
	}
}
