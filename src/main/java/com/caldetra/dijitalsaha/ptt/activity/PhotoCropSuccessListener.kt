/*
 * Callback that receives the cropped photo's URI, which may be null; its body takes no action.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.net.Uri

internal object PhotoCropSuccessListener : Function1<Uri?, Unit> {
	override fun invoke(uri: Uri?) {
	}
}
