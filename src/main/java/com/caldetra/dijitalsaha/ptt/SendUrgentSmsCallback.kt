/*
 * Forwards both Boolean results unchanged, in the same order, to the wrapped callback.
 */
package com.caldetra.dijitalsaha.ptt

class SendUrgentSmsCallback(private val callback: (Boolean, Boolean) -> Unit): (Boolean, Boolean) -> Unit {
    override fun invoke(first: Boolean, second: Boolean) {
        callback(first, second)
    }
}
