/*
 * Handles a successful last-known-location lookup from a Play services task. A non-null fix is
 * logged and copied onto the default profile, stamped with the service's current timestamp. The
 * profile write is then handed to MainThreadRunner, while the listener receives the location
 * without waiting for that write.
 */
package com.priveno.xpttlib

import android.location.Location

import com.google.android.gms.tasks.OnSuccessListener

// Stores the received location on the default profile and passes it to the listener.
internal class LastKnownLocationListener<TResult>(private val service: AbkService, private val listener: (Location?) -> Unit) :
    OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        // A null location is passed straight to the listener.
        if (location == null) listener(null)
        location?.let {
            XPttModule.logD("onSuccess: GotLocation:${it.latitude} / ${it.longitude}")
            try {
                val profile = service.realmStore.profileRQS?.defaultUnManaged
                profile?.let { profile ->
                    profile.latitude = it.latitude
                    profile.longitude = it.longitude
                    profile.lastLocationUpdate = service.currentTimestamp
                    // Only the store write goes through the runner; the field assignments above
                    // happen on the calling thread.
                    AbkService.MainThreadRunner().runOnThread {
                        service.realmStore.profileRQS?.update(profile)
                    }
                }
                // The listener still gets the location when no default profile exists; only the
                // write is skipped.
                listener(location)
            } catch (e: Exception) {
                // If the profile lookup or field edits throw, the listener gets null instead of
                // the fix.
                listener(null)
                service.log_e("on Location error: ${e.message}", e)
            }
        }
    }
}
