/*
 * Turns a Play services task failure into a null-location callback and discards the exception
 * itself.
 */
package com.priveno.xpttlib

import android.location.Location

import com.google.android.gms.tasks.OnFailureListener

internal class LastKnownLocationFailureListener(private val listener: (Location?) -> Unit) :
    OnFailureListener {
    override fun onFailure(exception: Exception) {
        listener(null)
    }
}
