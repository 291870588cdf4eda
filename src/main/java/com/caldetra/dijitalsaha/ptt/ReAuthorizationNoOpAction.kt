/*
 * A no-op completion passed to disconnectMediaService during reauthorization; invoking it does
 * nothing.
 */
package com.caldetra.dijitalsaha.ptt

object ReAuthorizationNoOpAction: () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
