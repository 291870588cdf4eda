package com.priveno.xpttlib

import android.os.Handler
import android.os.Looper

// Posts the given action to the main looper when run.
internal class MainThreadRunnable(private val runnable: () -> Unit) : Runnable {
    /**
     * Every run creates a new main-looper Handler, so the action always executes later on the main
     * thread, never inline.
     */
    override fun run() {
        Handler(Looper.getMainLooper())
            .post(Runnable { runnable.invoke() })
    }
}
