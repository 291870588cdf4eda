/*
 * Singleton function that receives a PttCallEvents.Events value and performs no action.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal object DefaultPttButtonListener : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {}
}
