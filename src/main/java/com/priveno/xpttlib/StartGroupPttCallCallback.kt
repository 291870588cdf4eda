/*
 * Forwards each group PTT call event unchanged and synchronously to the wrapped listener.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * Passes the events of a group PTT call to the caller's listener.
 */
internal class StartGroupPttCallCallback(private val listener: (PttCallEvents.Events) -> Unit) : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
        listener(event)
    }
}
