/*
 * Callback that receives whether an outside call started; its body takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

internal object OutsourceCallStarterListener : Function1<Boolean, Unit> {
	override fun invoke(isStarted: Boolean) {}
}
