/*
 * Sends an urgent SMS through the profile API with an optional location, then reports two flags to
 * the listener: whether the send succeeded and whether a location was included.
 */
package com.priveno.xpttlib

import android.location.Location

internal class SendUrgentSmsLocationHandler(private val sdk: XPttModuleSDK,private val listener:((Boolean,Boolean) -> Unit)) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // A null location is sent as coordinates 0.0, provider text "null" and a false flag.
        sdk.profileAPI.sendUserUrgentSMS(
            location?.latitude ?: 0.0,
            location?.longitude ?: 0.0,
            location?.provider ?: "null",
            System.currentTimeMillis(),
            location != null
        ) { success ->
            if (!success)
                // A failed send always reports (false, false), even when a location was present.
                listener(false,false)
            else
                listener(true,location != null)
        }
    }
}
