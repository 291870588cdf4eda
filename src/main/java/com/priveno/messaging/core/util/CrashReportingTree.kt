/*
 * Timber tree that echoes every log to logcat. For priorities above INFO that carry a throwable,
 * it also reports that throwable to Crashlytics.
 */
package com.priveno.messaging.core.util

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

internal class CrashReportingTree
internal constructor(private val debugMode: Boolean) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // This runs before any filtering, so every message is written at debug level whatever its
        // priority.
        Log.d(tag, message, t)
        if (priority == Log.VERBOSE ||
            priority == Log.DEBUG ||
            priority == Log.INFO
        ) {
            return
        }
        
        // A WARN or ERROR message without a throwable is only written to logcat.
        if (t != null) {
            Crashlytics.logException(t)
        }
    }
}
