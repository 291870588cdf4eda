/*
 * Adapts a Boolean-returning function into an up-navigation listener, and returns that function's
 * result as whether up navigation was handled.
 */
package com.caldetra.dijitalsaha.ptt.activity

import androidx.navigation.ui.AppBarConfiguration

internal class NavigateUpListener(
	private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
	override fun onNavigateUp(): Boolean = function.invoke()
}
