/*
 * A Scarlet lifecycle that follows the device's network state. When created, and again on every
 * connectivity broadcast, it reads the active network and pushes Started or Stopped.AndAborted
 * into the registry it delegates to. Subscribers all observe that registry, so the connection they
 * drive opens and drops with the network.
 */
package com.priveno.messaging.core.network.websocket

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import org.reactivestreams.Subscriber

/**
 * Started while the device has a network connection, stopped while it has none.
 */
class ConnectivityOnLifecycle(
    private val application: Application,
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry()
) : Lifecycle by lifecycleRegistry {

    init {
        // The current state is emitted first, so subscribers get a value before any broadcast
        // arrives.
        emitCurrentState()
        // The receiver is registered on the application, not on an activity, so it is not tied to
        // any screen.
        @Suppress("DEPRECATION")
        application.registerReceiver(ConnectivityChangeBroadcastReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Subscriptions go straight to the registry, so all subscribers share the same states.
     */
    override fun subscribe(observer: Subscriber<in Lifecycle.State>) = lifecycleRegistry.subscribe(observer)

    private fun emitCurrentState() {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo?.isConnected == true
        // No active network, or one that is not connected, gives Stopped.AndAborted.
        lifecycleRegistry.onNext(if (connected) Lifecycle.State.Started else Lifecycle.State.Stopped.AndAborted)
    }

    private inner class ConnectivityChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast's extras are ignored; the state is read again from the manager.
            emitCurrentState()
        }
    }
}
