/*
 * Redirect run by the logout call: opens the main activity from the logout action's activity, then
 * finishes that activity.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.content.Intent
import com.caldetra.dijitalsaha.ptt.MainActivity

internal class LogoutRedirect(private val owner: LogoutApplicationAction) : Function0<Unit> {
	override fun invoke() {
		owner.activity.startActivity(Intent(owner.activity, MainActivity::class.java))
		// Finishing removes this activity, so pressing back does not return to it.
		owner.activity.finish()
	}
}
