package com.caldetra.dijitalsaha.ptt.activity

import android.content.Intent

/**
 * Ignores every activity result.
 */
internal object ActivityResultListener : Function3<Int, Int, Intent?, Unit> {
	override fun invoke(requestCode: Int, resultCode: Int, data: Intent?) {}
}
