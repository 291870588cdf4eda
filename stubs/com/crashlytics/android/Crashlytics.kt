// Stand-in for Fabric Crashlytics, which the registry does not serve: a crash-report service, not
// rebuilt; reported exceptions are written to the device log instead.
package com.crashlytics.android

import android.util.Log

object Crashlytics {
    private const val TAG = "Crashlytics"

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, throwable.toString(), throwable)
    }
}
