/*
 * Forwards a possibly null Location to the wrapped urgent SMS handler, so it can be passed on as a
 * plain (Location?) -> Unit.
 */
package com.priveno.xpttlib

import android.location.Location

internal class SendUrgentSmsLocationForwarder(private val smsSendApi: SendUrgentSmsLocationHandler) :
    (Location?) -> Unit {
    override fun invoke(location: Location?) {
        smsSendApi(location)
    }
}
