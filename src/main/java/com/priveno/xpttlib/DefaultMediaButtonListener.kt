/*
 * Singleton handler for a PttCallEvents.Events value that ignores the event entirely.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal object DefaultMediaButtonListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
    }
}
