/*
 * Brings up AbkService and binds the SDK's connection to it. It checks the SDK's running and bound
 * flags so that neither step is repeated.
 */
package com.priveno.xpttlib

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * Starts the PTT service when it is not running yet and binds the SDK to it.
 */
internal class ServiceStarterAndBinderRunnable(private val sdk: XPttModuleSDK, private val context: Context) : Runnable {
    override fun run() {
        val intent = Intent(context, AbkService::class.java)
        if (!sdk.isServiceRunning(context)) {
            ContextCompat.startForegroundService(context, intent)
        }
        // The flag is set whether or not this run started the service.
        sdk.isServiceAlreadyStarted = true
        if (!sdk.mServiceBind) {
            // BIND_AUTO_CREATE creates the service if it is absent, and the bind result arrives on
            // sdk.mConnection.
            context.bindService(intent, sdk.mConnection, Context.BIND_AUTO_CREATE)
        }
    }
}
