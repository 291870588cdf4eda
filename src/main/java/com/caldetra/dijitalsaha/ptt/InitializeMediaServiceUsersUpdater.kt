/*
 * Ignores its Long argument, refreshes users through MessagingSdk, and always returns null.
 */
package com.caldetra.dijitalsaha.ptt

import com.priveno.messaging.core.MessagingSdk

object InitializeMediaServiceUsersUpdater: (Long) -> Void? {
    override fun invoke(value: Long): Void? {
        MessagingSdk.updateUsers()
        return null
    }
}
