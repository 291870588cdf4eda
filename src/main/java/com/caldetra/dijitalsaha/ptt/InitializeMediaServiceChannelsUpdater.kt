/*
 * Ignores its Long argument, refreshes channels through MessagingSdk, and always returns null.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.messaging.core.MessagingSdk

object InitializeMediaServiceChannelsUpdater: (Long) -> Void? {
    override fun invoke(value: Long): Void? {
        MessagingSdk.updateChannels()
        return null
    }
}
