/*
 * A stateless no-op passed as the final action to the PTT dialog's show call.
 */
package com.caldetra.dijitalsaha.ptt

object IncomingPttCallEmptyAction : () -> Unit {
    override fun invoke() {
       // Do nothing
    }
}
