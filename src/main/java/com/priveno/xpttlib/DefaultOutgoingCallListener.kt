/*
 * No-op singleton function accepting a PttCallEvents.Events value and discarding it.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal object DefaultOutgoingCallListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {}
}
