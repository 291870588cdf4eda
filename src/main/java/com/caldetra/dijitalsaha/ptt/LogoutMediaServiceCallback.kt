/*
 * Wraps a no-argument listener so that each invoke call forwards straight to it.
 */
package com.caldetra.dijitalsaha.ptt

class LogoutMediaServiceCallback(private val listener: () -> Unit): () -> Unit {
    override fun invoke() {
        listener()
    }
}
