/*
 * Singleton function that takes a PttCallEvents.Events value and leaves it unused, returning Unit.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal object DefaultStartOutgoingCallListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
    }
}
