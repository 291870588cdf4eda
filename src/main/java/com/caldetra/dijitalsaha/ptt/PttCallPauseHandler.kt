/*
 * Passed as the PTT dialog's pause handler, it forwards the message id to
 * Application.pausePTTCall.
 */
package com.caldetra.dijitalsaha.ptt

object PttCallPauseHandler: (String?) -> Unit {
    override fun invoke(messageId: String?) {
        Application.pausePTTCall(messageId)
    }
}
