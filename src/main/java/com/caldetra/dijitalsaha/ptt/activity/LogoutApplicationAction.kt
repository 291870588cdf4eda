/*
 * Logs the application out from the held activity, passing a redirect callback that opens the main
 * screen.
 */
package com.caldetra.dijitalsaha.ptt.activity

import com.caldetra.dijitalsaha.ptt.Application

internal class LogoutApplicationAction(val activity: ApplicationActivity) : Function0<Unit> {
	override fun invoke() {
		Application.logoutApplication(this.activity, LogoutRedirect(this))
	}
}
