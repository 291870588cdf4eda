/*
 * Zero-argument callback for a headset button press; its body takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

internal object HeadsetButtonPressAction : Function0<Unit> {
	override fun invoke() {
	}
}
