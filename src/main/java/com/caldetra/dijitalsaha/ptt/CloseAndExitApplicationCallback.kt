/*
 * Wraps a no-argument listener so that each invoke call forwards straight to it.
 */
package com.caldetra.dijitalsaha.ptt

class CloseAndExitApplicationCallback(private val listener: () -> Unit): () -> Unit {
    override fun invoke() {
        listener()
    }
}
