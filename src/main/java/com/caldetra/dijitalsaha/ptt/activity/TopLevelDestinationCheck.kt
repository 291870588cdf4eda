/*
 * Top-level destination check that answers false on every call.
 */
package com.caldetra.dijitalsaha.ptt.activity

internal object TopLevelDestinationCheck : Function0<Boolean> {
	override fun invoke(): Boolean = false
}
