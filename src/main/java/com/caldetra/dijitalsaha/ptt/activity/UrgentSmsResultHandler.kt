/*
 * Turns an urgent SMS result into a dialog on the owning action's activity. Each dialog gets a
 * bundle with title, message and icon keys, and the title is the same in all three cases.
 */
package com.caldetra.dijitalsaha.ptt.activity

import android.os.Bundle
import com.caldetra.dijitalsaha.R

internal class UrgentSmsResultHandler(
	private val owner: HeaderMenuItemSelectedAction) : Function2<Boolean, Boolean, Unit> {
	override fun invoke(isSent: Boolean, withLocation: Boolean) {
		if (isSent) {
			// withLocation is read only when isSent is true; for example, (true, false) gives the
			// success message for a send without location.
			if (withLocation) {
				val bundle = Bundle()
				bundle.putString("title", owner.activity.resources.getString(R.string.process_label_emergency_call))
				bundle.putString("message", owner.activity.resources.getString(R.string.success_message_emergency_call))
				bundle.putInt("icon", R.drawable.ic_available_mini)
				owner.activity.showSuccessDialog(bundle)
			} else {
				val bundle = Bundle()
				bundle.putString("title", owner.activity.resources.getString(R.string.process_label_emergency_call))
				bundle.putString("message", owner.activity.resources.getString(R.string.success_message_emergency_call_without_location))
				bundle.putInt("icon", R.drawable.ic_available_mini)
				owner.activity.showSuccessDialog(bundle)
			}
		} else {
			// A failed send uses the offline icon and the error dialog, whatever withLocation
			// holds; for example, (false, true) still gives the not-available message.
			val bundle = Bundle()
			bundle.putString("title", owner.activity.resources.getString(R.string.process_label_emergency_call))
			bundle.putString("message", owner.activity.resources.getString(R.string.error_message_emergency_call_not_available))
			bundle.putInt("icon", R.drawable.ic_offline_mini)
			owner.activity.showErrorDialog(bundle)
		}
	}
}
