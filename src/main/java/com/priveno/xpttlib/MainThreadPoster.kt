/*
 * When run from any thread, queues the wrapped function on the main looper, so it executes later
 * rather than inline.
 */
package com.priveno.xpttlib

import android.os.Handler
import android.os.Looper

internal class MainThreadPoster(private val runnable: () -> Unit) : Runnable {
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            runnable()
        }
    }
}
