/*
 * Forwards each user PTT call event unchanged and synchronously to the wrapped listener.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * Passes the events of a user PTT call to the caller's listener.
 */
internal class StartUserPttCallCallback(private val listener: (PttCallEvents.Events) -> Unit) : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
        listener(event)
    }
}
