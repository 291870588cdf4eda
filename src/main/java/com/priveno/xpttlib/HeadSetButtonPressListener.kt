/*
 * Turns a one-argument event callback into a call on a two-argument listener, and always passes
 * true as the second argument.
 */
package com.priveno.xpttlib

import com.zallalio.kurentobioteknosdk.events.PttCallEvents

internal class HeadSetButtonPressListener(private val listener:((PttCallEvents.Events, Boolean) -> Unit)) : (PttCallEvents.Events) -> Unit {
    override fun invoke(event: PttCallEvents.Events) {
        listener(event,true)
    }
}
