/*
 * Callback that receives a new intent; its body takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.content.Intent

internal object NewIntentListener : Function1<Intent, Unit> {
	override fun invoke(intent: Intent) {}
}
