package com.priveno.messaging.core.network.websocket

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry

/**
 * The Android Lifecycle implementations.
 */
object AndroidLifecycle {

    /**
     * Returns Lifecycle which is started while the LifecycleOwner is started and
     * the network is connected, throttled by the given timeout.
     *
     * @param application  The application instance.
     * @param lifecycleOwner The LifecycleOwner which binds to the activity or service.
     * @param throttleTimeoutMillis The duration to wait before throttling the lifecycle.
     */
    fun ofLifecycleServiceStarted(
        application: Application,
        lifecycleOwner: LifecycleOwner,
        throttleTimeoutMillis: Long = 500,
    ): Lifecycle = LifecycleOwnerStartedLifecycle(
        lifecycleOwner,
        LifecycleRegistry(throttleTimeoutMillis)
    ).combineWith(ConnectivityOnLifecycle(application))
}
