/*
 * Receives PTT call key events with their pressed state; its body takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal object KeyDownListener : Function2<PttCallEvents.Events, Boolean, Unit> {
	override fun invoke(event: PttCallEvents.Events, isPressed: Boolean) {}
}
