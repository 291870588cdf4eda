package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

/**
 * Drops media button events.
 */
internal object MediaButtonNoopListener1 : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
    }
}
