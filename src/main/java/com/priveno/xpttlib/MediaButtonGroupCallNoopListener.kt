/*
 * A shared singleton function that accepts group PTT call events and ignores every one.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * Drops media button events.
 */
internal object MediaButtonGroupCallNoopListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {}
}
