/*
 * A shared singleton function that accepts user PTT call events and ignores every one.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * Drops media button events.
 */
internal object MediaButtonUserCallNoopListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
    }
}
