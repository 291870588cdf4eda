/*
 * A stateless no-op listener: invoking it performs no work and returns Unit.
 */
package com.caldetra.dijitalsaha.ptt

object MediaServiceConnectedListener: () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
